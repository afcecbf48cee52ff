/*
 * Edits an existing shipping address: initView loads it by the id in the intent, response with
 * code 17 fills the form, and submit sends the form fields with areaCode and isDefault to the
 * presenter. The area is picked in a bottom sheet that walks four levels: province, city, county
 * and town. cate records the current level, each tap asks the presenter for the next level's list,
 * and response with code 1 puts that list into the shared areas list. Only the town choice ends
 * the walk, sets areaCode and closes the sheet.
 */
package com.zaldemex.truckshop.ui.me;

import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.gyf.immersionbar.ImmersionBar;
import com.zaldemex.truckshop.R;
import com.zaldemex.truckshop.base.BaseActivity;
import com.zaldemex.truckshop.base.EntityView;
import com.zaldemex.truckshop.bean.AddressInfo;
import com.zaldemex.truckshop.bean.AreaBean;
import com.zaldemex.truckshop.presenter.AdressPresenter;
import com.zaldemex.truckshop.widget.MyBottomSheetDialog;

import java.util.ArrayList;
import java.util.List;

public class UpdateAddressActivity extends BaseActivity<AdressPresenter> implements EntityView {

    @Override
    public void initView() {
        addressId = getIntent().getStringExtra("addressId");
        // Keeps isDefault as "1" or "0" in step with the box.
        defaultCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isDefault = "1";
                } else {
                    isDefault = "0";
                }
            }
        });
        // The answer arrives in response under code 17.
        presenter.addressDetail(addressId);
    }

    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.et_receiver)
    EditText etReceiver;

    @BindView(R.id.et_receivephone)
    EditText etPhone;
    @BindView(R.id.tv_area)
    TextView areaTv;
    @BindView(R.id.cb_default)
    CheckBox defaultCb;

    /**
     * Values sent on submit; areaCode holds a town's code, taken either from the loaded address or
     * from the chooser.
     */
    String isDefault = "0";
    String areaCode = "";
    String addressId = "";

    MyBottomSheetDialog bottomSheetDialog;

    AreaAdapter adapter;
    /**
     * Level being chosen in the sheet; response reads it to tell a first list, which opens a
     * sheet, from a deeper one, which refreshes the open sheet.
     */
    int cate = 0;//0为省，1为市，2为县，3为镇
    /**
     * List behind the area adapter; every area response replaces its contents.
     */
    List<AreaBean> areas = new ArrayList<>();

    AddressInfo addressInfo;

    AreaBean selectedProvince;
    AreaBean selectedCity;
    AreaBean selectedCounty;
    AreaBean selectedTown;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_address_add;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).titleBar(R.id.titlebar).init();
    }


    @OnClick({R.id.tv_area, R.id.tv_submit})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_area) {
            // cate is 0 here, because it is reset on dismiss and after a town pick, so the list
            // that comes back opens a new sheet.
            presenter.areaList("");
        } else if (id == R.id.tv_submit) {
            // If no area was picked, areaCode still holds the town code of the loaded address.
            presenter.addressSubmit(etAddress.getText().toString().trim(), addressId, areaCode, isDefault, etReceiver.getText().toString().trim(), etPhone.getText().toString().trim());
        }
    }

    @Override
    public AdressPresenter createPresenter() {
        return new AdressPresenter();
    }

    @Override
    public void response(int requestCode, Object entity) {
        switch (requestCode) {
            case 17:
                addressInfo = (AddressInfo) entity;
                etReceiver.setText(addressInfo.getName());
                etPhone.setText(addressInfo.getPhone());
                areaTv.setText(addressInfo.getProvince() + addressInfo.getCity() + addressInfo.getCounty() + addressInfo.getTown());
                etAddress.setText(addressInfo.getAddress());
                // Kept so a save without a new area choice keeps the address's town.
                areaCode = addressInfo.getTownCode();
                // setChecked goes through the checkbox listener, so isDefault follows the loaded
                // value.
                if (addressInfo.getIsDefault() == 1) {
                    defaultCb.setChecked(true);
                } else {
                    defaultCb.setChecked(false);
                }
                break;
            case 1:
                List<AreaBean> areaBeanList = (List<AreaBean>) entity;
                // The list is cleared and refilled in place rather than replaced, so the adapter
                // built on this same list sees the new rows.
                areas.clear();
                areas.addAll(areaBeanList);
                // At level 0 no sheet is open yet, so one is built; deeper levels reuse the open
                // sheet.
                if (cate == 0) {
                    showArea();
                } else {
                    adapter.notifyDataSetChanged();
                }
        }
    }

    private void showArea() {
        bottomSheetDialog = new MyBottomSheetDialog(UpdateAddressActivity.this);
        bottomSheetDialog.setContentView(R.layout.dialog_area);
        RecyclerView recyclerView = bottomSheetDialog.findViewById(R.id.reclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(UpdateAddressActivity.this));
        adapter = new AreaAdapter(areas);
        recyclerView.setAdapter(adapter);
        // Resets the level, so a sheet closed partway through the walk starts again at provinces
        // next time.
        bottomSheetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                cate = 0;
            }
        });
        bottomSheetDialog.show();
    }

    /**
     * Rows of the current level; a tap records the choice for that level and advances cate before
     * it requests the children, so the response refreshes the open sheet instead of opening
     * another.
     */
    class AreaAdapter extends BaseQuickAdapter<AreaBean, BaseViewHolder> {
        public AreaAdapter(@Nullable List<AreaBean> data) {
            super(R.layout.item_area, data);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, AreaBean item) {
            helper.setText(R.id.tv_title, item.getName());
            helper.getView(R.id.layout_container).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Example: the taps on a province, a city and a county set cate to 1, 2 and 3,
                    // and each tap requests the next list; the fourth tap, on a town, ends the
                    // walk.
                    switch (cate) {
                        case 0:
                            selectedProvince = item;
                            cate = 1;
                            presenter.areaList(selectedProvince.getCode());
                            break;
                        case 1:
                            selectedCity = item;
                            cate = 2;
                            presenter.areaList(selectedCity.getCode());
                            break;
                        case 2:
                            selectedCounty = item;
                            cate = 3;
                            presenter.areaList(selectedCounty.getCode());
                            break;
                        case 3:
                            selectedTown = item;
                            cate = 0;
                            // Only the town's code is submitted, while the label joins all four
                            // chosen names.
                            areaCode = selectedTown.getCode();
                            areaTv.setTextColor(Color.parseColor("#333333"));
                            areaTv.setText(selectedProvince.getName() + selectedCity.getName() + selectedCounty.getName() + selectedTown.getName());
                            // Dismissing also runs the listener set in showArea, which sets cate
                            // to 0 again.
                            bottomSheetDialog.dismiss();
                            break;
                    }
                }
            });
        }
    }
}
