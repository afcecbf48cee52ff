/*
 * Registration screen that checks the form and hands the values to UserPresenter.userRegister. The
 * region is chosen in a bottom-sheet list that steps through province, city, county and town: each
 * tap stores that level, moves cate forward and asks the presenter for the children of the chosen
 * code. The presenter replies through response, where code 1 refills the shared list and code 2
 * starts the verification-code countdown. cate is shared by the item taps, by response and by the
 * dialog's dismiss listener, so all three must agree on its values.
 */
package com.zaldemex.truckshop.ui;

import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zaldemex.truckshop.R;
import com.zaldemex.truckshop.base.BaseActivity;
import com.zaldemex.truckshop.base.EntityView;
import com.zaldemex.truckshop.bean.AreaBean;
import com.zaldemex.truckshop.presenter.UserPresenter;
import com.zaldemex.truckshop.utils.ToastUtils;
import com.zaldemex.truckshop.widget.CountDownTextView;
import com.zaldemex.truckshop.widget.MyBottomSheetDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class RegisterActivity extends BaseActivity<UserPresenter> implements EntityView {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_vertifer)
    EditText etVertifer;
    @BindView(R.id.tv_vertifer)
    CountDownTextView tvVertifer;
    @BindView(R.id.et_address)
    TextView etAddress;
    @BindView(R.id.et_detail)
    EditText etDetail;
    @BindView(R.id.et_invitecode)
    EditText etInvitecode;
    @BindView(R.id.et_name)
    EditText etName;
    /**
     * The single list shown by the adapter; each new level is copied into this same instance so
     * the adapter holding it sees the change.
     */
    List<AreaBean> areas = new ArrayList<>();
    MyBottomSheetDialog bottomSheetDialog;
    AreaAdapter adapter;
    /**
     * Level of the next list to show: 0 province, 1 city, 2 county, 3 town; it goes back to 0 once
     * a town is picked or the dialog is dismissed.
     */
    int cate = 0;//当前需要渲染的选择菜单
    /**
     * selectedTown is set only by a tap at the last level, so a non-null value means all four
     * levels were picked in order.
     */
    AreaBean selectedProvince,selectedCity,selectedCounty,selectedTown;

    @Override
    public void initView() {
        // Configures the idle label and the text put around the remaining count, in seconds; the
        // start, tick and finish listeners do nothing.
        tvVertifer.setNormalText("获取验证码")
                .setCountDownText("重新获取(", "s)")
                .setCloseKeepCountDown(false)
                .setCountDownClickable(false)
                .setShowFormatTime(false)
                .setIntervalUnit(TimeUnit.SECONDS)
                .setOnCountDownStartListener(new CountDownTextView.OnCountDownStartListener() {
                    @Override
                    public void onStart() {
                    }
                })
                .setOnCountDownTickListener(new CountDownTextView.OnCountDownTickListener() {
                    @Override
                    public void onTick(long seconds) {
                    }
                })
                .setOnCountDownFinishListener(new CountDownTextView.OnCountDownFinishListener() {
                    @Override
                    public void onFinish() {

                    }
                });
    }

    @OnClick({R.id.img_left, R.id.et_address, R.id.tv_vertifer, R.id.tv_register})
    public void onClick(View view) {
        // Each bound id is handled by exactly one case below.
        switch(view.getId()){
            case R.id.img_left:
                finish();
                break;
            case R.id.tv_register:
                // The fields are checked in a fixed order, and the first empty one shows its toast
                // and returns, so only one message appears per tap.
                if (TextUtils.isEmpty(etPhone.getText().toString().trim())){
                    ToastUtils.showToast("请输入手机号");
                    return;
                }
                if (TextUtils.isEmpty(etVertifer.getText().toString().trim())){
                    ToastUtils.showToast("请输入验证码");
                    return;
                }
                if (TextUtils.isEmpty(etInvitecode.getText().toString().trim())){
                    ToastUtils.showToast("请输入邀请码");
                    return;
                }
                if (TextUtils.isEmpty(etName.getText().toString().trim())){
                    ToastUtils.showToast("请输入姓名");
                    return;
                }

                // The region check looks at selectedTown, not at the address text.
                if (selectedTown==null){
                    ToastUtils.showToast("请选择地区");
                    return;
                }
                if (TextUtils.isEmpty(etDetail.getText().toString().trim())){
                    ToastUtils.showToast("请输入具体地址");
                    return;
                }
                // The trimmed arguments go in this order: invite code, phone, verification code,
                // detailed address, town code, name.
                presenter.userRegister(etInvitecode.getText().toString().trim(),
                        etPhone.getText().toString().trim(),etVertifer.getText().toString().trim(),
                        etDetail.getText().toString().trim(),selectedTown.getCode(),etName.getText().toString().trim());
                break;
            case R.id.tv_vertifer:
                //获取验证码
                presenter.sendVertiferCode(etPhone.getText().toString().trim(),"1");
                break;
            case R.id.et_address:
                //获取省份列表
                presenter.areaList("");
                break;
        }
    }
    @Override
    protected int provideContentViewId() {
        return R.layout.activity_register;
    }

    @Override
    public UserPresenter createPresenter() {
        return new UserPresenter();
    }


    @Override
    public void response(int requestCode, Object response) {
        switch(requestCode){
            case 1://获取地区列表
                List<AreaBean> areaList = (List<AreaBean>) response;
                // Clearing and refilling keeps the same list object that the adapter was built
                // with.
                areas.clear();
                areas.addAll(areaList);

                // For example, tapping the address gives cate 0, so the reply opens the sheet;
                // tapping a province sets cate to 1, so its reply only refreshes the open list.
                if (cate==0)
                    showArea();
                else
                    adapter.notifyDataSetChanged();
                break;
            case 2:

                // Starts a 60-second countdown once the verification code request has been
                // answered.
                tvVertifer.startCountDown(60);
                break;
        }
    }

    private void showArea() {
        // A new dialog and a new adapter are made each time the picker opens, so adapter always
        // points at the one currently shown.
        bottomSheetDialog = new MyBottomSheetDialog(this);
        bottomSheetDialog.setContentView(R.layout.dialog_area);
        RecyclerView reclerView = (RecyclerView) bottomSheetDialog.findViewById(R.id.reclerView);
        reclerView.setLayoutManager(new LinearLayoutManager(this));
        reclerView.setAdapter(adapter = new AreaAdapter(areas));

        bottomSheetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // Resetting cate means the next address tap starts again at provinces; the earlier
                // selections are kept until they are overwritten.
                cate = 0;
            }
        });
        bottomSheetDialog.show();
    }
    private List<String> toStringBean(List<AreaBean> area){
        List<String> res = new ArrayList<>();
        for (int i=0;i<area.size();i++){
            res.add(area.get(i).getName());
        }
        return res;
    }

    class AreaAdapter extends BaseQuickAdapter<AreaBean,BaseViewHolder>{

        public AreaAdapter(List<AreaBean> data) {
            super(R.layout.item_area,data);
        }

        @Override
        protected void convert(BaseViewHolder helper, AreaBean item) {
            helper.setText(R.id.tv_title,item.getName());
            LinearLayout layout = helper.getView(R.id.layout_container);
            // The listener is set again on every bind, and it captures that row's item, so a
            // recycled row always acts on the item it currently shows.
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //渲染菜单
                    switch(cate){
                        case 0://切换省份
                            cate = 1;
                            selectedProvince = item;
                            presenter.areaList(selectedProvince.getCode());
                            break;
                        case 1://城区
                            cate = 2;
                            selectedCity = item;
                            presenter.areaList(selectedCity.getCode());
                            break;
                        case 2://县份
                            cate = 3;
                            selectedCounty = item;
                            presenter.areaList(selectedCounty.getCode());
                            break;
                        case 3://乡
                            // The last level makes no request: it stores the town, resets cate and
                            // shows the full address.
                            selectedTown = item;
                            cate = 0;
                            etAddress.setTextColor(Color.parseColor("#333333"));
                            // The address text joins the four names with no separator, for example
                            // the names A, B, C and D show as ABCD.
                            etAddress.setText(selectedProvince.getName()+selectedCity.getName()+selectedCounty.getName()+selectedTown.getName());
                            // Dismissing also runs the dismiss listener, which sets cate to 0
                            // again.
                            bottomSheetDialog.dismiss();
                    }

                }
            });
        }
    }

}
