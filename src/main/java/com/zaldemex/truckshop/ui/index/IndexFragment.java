/*
 * Builds the home tab. initView sets up a banner, a four-column brand grid and two vertical
 * product lists, then asks IndexPresenter for the index data. The response with code 4 fills all
 * of these and the shop header from one IndexBean, and posts the shop logo on EventBus. Taps on
 * the search row open SearchActivity, and taps on the newbie image open CouponListActivity.
 */
package com.zaldemex.truckshop.ui.index;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zaldemex.truckshop.R;
import com.zaldemex.truckshop.base.BaseFragment;
import com.zaldemex.truckshop.base.EntityView;
import com.zaldemex.truckshop.bean.Brand;
import com.zaldemex.truckshop.bean.IndexBean;
import com.zaldemex.truckshop.presenter.IndexPresenter;
import com.zaldemex.truckshop.ui.cate.CategoryFragment;
import com.zaldemex.truckshop.ui.coupon.activity.CouponListActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * Home tab: banner, brand zone and two recommendation lists from the index data (code 4).
 */
public class IndexFragment extends BaseFragment<IndexPresenter> implements EntityView {
    @BindView(R.id.rv_ppzq)
    RecyclerView rvPpzq;
    @BindView(R.id.rv_tuijian1)
    RecyclerView rvTj1;
    @BindView(R.id.rv_tuijian2)
    RecyclerView rvTj2;
    @BindView(R.id.appbar)
    LinearLayout appbar;
    @BindView(R.id.iv_shop_logo)
    ImageView iv_shop_logo;
    @BindView(R.id.tv_shop_name)
    TextView tv_shop_name;
    @BindView(R.id.layout)
    LinearLayout layout;
    @BindView(R.id.banner)
    BGABanner banner;

    /**
     * The adapters are created with the fragment and filled later by response through setList. The
     * two recommendation lists reuse SearchActivity's ProductAdapter.
     */
    private BrandAdapter brandAdapter = new BrandAdapter();
    private SearchActivity.ProductAdapter tjAdapter1 = new SearchActivity.ProductAdapter();
    private SearchActivity.ProductAdapter tjAdapter2 = new SearchActivity.ProductAdapter();

    public static IndexFragment newInstance() {
        return new IndexFragment();
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_index;
    }

    @Override
    public IndexPresenter createPresenter() {
        return new IndexPresenter();
    }

    @Override
    public void initView() {
        // Each banner page is an ImageView, and Glide loads the model string into it as an image
        // address.
        banner.setAdapter(new BGABanner.Adapter<ImageView, String>() {
            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, String model, int position) {
                Glide.with(IndexFragment.this).load(model).into(itemView);
            }
        });
        // Four columns: for example, 10 brands lay out as rows of 4, 4 and 2.
        rvPpzq.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        rvPpzq.setAdapter(brandAdapter);
        rvTj1.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvTj1.setAdapter(tjAdapter1);
        rvTj2.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvTj2.setAdapter(tjAdapter2);
        // The request goes last so the views and adapters are attached before any data arrives.
        presenter.indexData();
    }

    /**
     * Two views share this handler. Any other id falls through the switch and does nothing.
     */
    @OnClick({R.id.layout, R.id.iv_newbie_receive})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout:
                startActivity(new Intent(getActivity(), SearchActivity.class));
                break;
            case R.id.iv_newbie_receive:
                startActivity(new Intent(getActivity(), CouponListActivity.class));
                break;
        }
    }

    @Override
    public void response(int requestCode, Object data) {
        // Other request codes are ignored. For code 4 the data must be an IndexBean, or the cast
        // throws ClassCastException.
        if (requestCode == 4) {
            IndexBean indexBean = (IndexBean) data;
            banner.setData(indexBean.getBannerList(), null);
            brandAdapter.setList(indexBean.getBrandList());
            tjAdapter1.setList(indexBean.getRecommendList1());
            tjAdapter2.setList(indexBean.getRecommendList2());
            tv_shop_name.setText(indexBean.getShopName());
            // Glide.with(this) ties the load to the fragment's lifecycle, so the load stops with
            // the fragment.
            Glide.with(this).load(indexBean.getShopLogo()).into(iv_shop_logo);
            // The category tab shows the same shop logo.
            EventBus.getDefault().post(new CategoryFragment.LogoSetEvent(indexBean.getShopLogo()));
        }
    }

    /**
     * Grid cell adapter for the brand zone, using the item_index_brand layout.
     */
    class BrandAdapter extends BaseQuickAdapter<Brand, BaseViewHolder> {
        public BrandAdapter() {
            super(R.layout.item_index_brand);
        }

        @Override
        protected void convert(BaseViewHolder helper, Brand item) {
            // Each cell shows the brand name and loads its logo through Glide, bound to the
            // fragment's lifecycle.
            helper.setText(R.id.tv_name, item.getBrandName());
            Glide.with(IndexFragment.this).load(item.getBrandLogo()).into((ImageView) helper.getView(R.id.iv_logo));
        }
    }
}
