/*
 * Shows a paged, pull-to-refresh product list filtered by the category id, category type and brand
 * id passed as arguments. Tapping a row opens ProductActivity for that product, and the coupon
 * button opens the brand coupon list. A refresh asks for page 0 and a load-more for the page after
 * shownPage. The presenter answers with code 8, and response then either replaces the rows (page
 * 0) or appends them, and ends the matching refresh or load-more animation. productList is the one
 * list shared by the adapter, the click listener and response.
 */
package com.zaldemex.truckshop.ui.index;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zaldemex.truckshop.HtmlFormat;
import com.zaldemex.truckshop.R;
import com.zaldemex.truckshop.base.BaseFragment;
import com.zaldemex.truckshop.base.EntityView;
import com.zaldemex.truckshop.bean.IndexBean;
import com.zaldemex.truckshop.presenter.ProductPresenter;
import com.zaldemex.truckshop.ui.coupon.activity.BrandCouponListActity;
import com.zaldemex.truckshop.widget.SquareImageView;
import com.zaldemex.truckshop.widget.SquareWebView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class ProductFragment extends BaseFragment<ProductPresenter> implements EntityView {
    @BindView(R.id.recylerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.iv_receive_coupon)
    ImageView ivReceiveCoupon;


    ProductAdapter productAdapter;
    List<IndexBean.ProductBean> productList = new ArrayList<>();
    /**
     * The page last requested; response uses it to decide between replacing and appending.
     */
    int page = 0;
    /**
     * The last page whose products arrived; a load-more asks for the page after it.
     */
    int shownPage = 0;
    String categoryId = "";
    String categoryType = "";
    String brandId = "";

    /**
     * Stores the three filters as arguments, which initView reads back.
     */
    public static ProductFragment newInstance(String categoryId, String categoryType,String brandId) {

        ProductFragment fragment = new ProductFragment();

        Bundle bundle = new Bundle();

        bundle.putString("categoryId", categoryId);

        bundle.putString("categoryType", categoryType);

        bundle.putString("brandId", brandId);

        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void initView() {
        // Without arguments the three filters stay empty strings.
        if (getArguments() != null) {
            categoryId = getArguments().getString("categoryId");
            categoryType = getArguments().getString("categoryType");
            brandId = getArguments().getString("brandId");
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        productAdapter = new ProductAdapter(productList);
        productAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), ProductActivity.class);
                // Position indexes productList directly, because the adapter is backed by this
                // same list.
                intent.putExtra("productId", productList.get(position).getProductId());
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(productAdapter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // A refresh always starts again from page 0, and its response clears the old rows.
                page = 0;
                presenter.productList(categoryId, categoryType,brandId, page + "", refreshLayout);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // The page is the one after the last that arrived, so a failed load is asked for
                // again by the next load-more.
                page = shownPage + 1;
                presenter.productList(categoryId, categoryType, brandId,page + "", refreshLayout);
            }

        });
        // Triggers onRefresh, so the first page loads as soon as the view is set up.
        refreshLayout.autoRefresh();

        ivReceiveCoupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), BrandCouponListActity.class);
                intent.putExtra("brandId",brandId);
                startActivity(intent);
            }
        });

    }

    @Override
    public ProductPresenter createPresenter() {
        return new ProductPresenter();
    }

    @Override
    public void response(int requestCode, Object data) {
        // Only code 8 is handled; other codes are ignored.
        if (requestCode == 8) {
            if (page == 0) {
                productList.clear();
                refreshLayout.finishRefresh();
            } else {
                refreshLayout.finishLoadMore();
            }
            // Rows are appended, e.g. 10 from page 0 and then 10 from page 1 give 20 rows.
            productList.addAll((List<IndexBean.ProductBean>) data);
            shownPage = page;
            productAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_product;
    }

    /**
     * Spaces a two-column grid: even positions get the full space on the left and half on the
     * right, odd positions the reverse. E.g. space 20 gives an even item left 20 and right 10, and
     * every item top and bottom 20.
     */
    class ProductItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public ProductItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            if (parent.getChildAdapterPosition(view) % 2 == 0) {//这里应该取余于你加载的列数
                outRect.right = space / 2;
                outRect.left = space;
            } else {
                outRect.left = space / 2;
                outRect.right = space;
            }
            // 设置 top 和 bottom
            outRect.top = space;
            outRect.bottom = space;
        }
    }

    /**
     * Binds each product row with its name, price, sales count, cover image and description.
     */
    class ProductAdapter extends BaseQuickAdapter<IndexBean.ProductBean, BaseViewHolder> {

        public ProductAdapter(List<IndexBean.ProductBean> data) {
            super(R.layout.item_search_new, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, IndexBean.ProductBean item) {
            helper.setText(R.id.tv_title, item.getProductName());
            helper.setText(R.id.tv_price, "¥" + item.getProductShowPrice());
            helper.setText(R.id.tv_sales, "销量：" + item.getSaleNum());
            // Glide is tied to the fragment's lifecycle, so loads stop with the fragment.
            Glide.with(ProductFragment.this).load(item.getCoverImageUrl()).into(((SquareImageView) helper.getView(R.id.iv_title)));
            // The description web view is loaded with the text, or emptied when there is none, so
            // a recycled row does not keep the previous product's content.
            if (!TextUtils.isEmpty(item.getProductDesc())) {
                ((SquareWebView) helper.getView(R.id.webview)).loadDataWithBaseURL(null, HtmlFormat.getNewContent(item.getProductDesc()), "text/html", "utf-8", null);
            } else {
                ((SquareWebView) helper.getView(R.id.webview)).loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            }
        }
    }
}
