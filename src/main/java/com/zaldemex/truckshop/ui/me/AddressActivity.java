/*
 * Loads the address list from the presenter each time the screen resumes. A tapped row is either
 * returned to the caller or opened for editing, depending on the isSelect extra. The add button
 * opens the same edit screen with no address id. Data comes back through response, where code 16
 * replaces the list.
 */
package com.zaldemex.truckshop.ui.me;

import android.content.Intent;
import android.view.View;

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
import com.zaldemex.truckshop.bean.AddressBean;
import com.zaldemex.truckshop.presenter.AdressPresenter;

import java.util.List;

/**
 * Address list (code 16). With isSelect a row is returned to the order screen as "address";
 * otherwise a row opens the address for editing.
 */
public class AddressActivity extends BaseActivity<AdressPresenter> implements EntityView {
    @BindView(R.id.recylerView)
    RecyclerView recyclerView;

    /**
     * Read from the launching intent. It is false when the extra is absent, so a plain launch
     * opens rows for editing.
     */
    boolean isSelect;
    private AddressAdapter adapter = new AddressAdapter();

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_address;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).titleBar(R.id.titlebar).init();
    }

    @Override
    public AdressPresenter createPresenter() {
        return new AdressPresenter();
    }

    @Override
    public void initView() {
        isSelect = getIntent().getBooleanExtra("isSelect", false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // Only position is used. getItem reads from the adapter's current list, which the latest
        // response filled.
        adapter.setOnItemClickListener((a, view, position) -> {
            AddressBean address = adapter.getItem(position);
            if (isSelect) {
                // The caller receives the whole AddressBean under "address" together with
                // RESULT_OK, and this screen closes.
                setResult(RESULT_OK, new Intent().putExtra("address", address));
                finish();
            } else {
                // Only the address id is passed, under "addressId".
                startActivity(new Intent(this, UpdateAddressActivity.class).putExtra("addressId", address.getAddressId()));
            }
        });
    }

    /**
     * Reloads on every return, so addresses added or edited meanwhile show.
     */
    @Override
    protected void onResume() {
        super.onResume();
        presenter.addressList();
    }

    @OnClick(R.id.tv_add)
    public void onClick(View view) {
        // Unlike a row tap, this opens the edit screen with no addressId extra.
        startActivity(new Intent(this, UpdateAddressActivity.class));
    }

    @Override
    public void response(int requestCode, Object entity) {
        if (requestCode == 16) {
            // setList replaces the rows, so an address deleted elsewhere disappears on the next
            // resume.
            adapter.setList((List<AddressBean>) entity);
        }
    }

    class AddressAdapter extends BaseQuickAdapter<AddressBean, BaseViewHolder> {
        public AddressAdapter() {
            super(R.layout.item_address);
        }

        @Override
        protected void convert(BaseViewHolder helper, AddressBean item) {
            // Name and phone share one line, separated by four spaces.
            helper.setText(R.id.tv_name, item.getName() + "    " + item.getPhone());
            helper.setText(R.id.tv_address, item.getAddress());
            // The default badge shows only when isDefault is exactly 1; any other value hides it.
            helper.setGone(R.id.tv_default, item.getIsDefault() != 1);
        }
    }
}
