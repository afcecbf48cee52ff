/*
 * Lists the products a coupon applies to, with the coupon given as the couponId intent extra,
 * paging through the ProductPresenter. productList is read both by the inner ProductAdapter and by
 * the item tap handler. response with code 86 clears that list for page 0, appends the reply and
 * then tells the adapter to redraw. A tap opens ProductActivity for the product at the tapped
 * position. Pull and load-more pick the page the same way as the coupon lists, passing it to the
 * presenter as a string.
 */
package com.zaldemex.truckshop.ui.coupon.activity;

import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.gyf.immersionbar.ImmersionBar;
import com.zaldemex.truckshop.HtmlFormat;
import com.zaldemex.truckshop.R;
import com.zaldemex.truckshop.base.BaseActivity;
import com.zaldemex.truckshop.base.EntityView;
import com.zaldemex.truckshop.bean.IndexBean;
import com.zaldemex.truckshop.presenter.ProductPresenter;
import com.zaldemex.truckshop.ui.index.ProductActivity;
import com.zaldemex.truckshop.widget.SquareImageView;
import com.zaldemex.truckshop.widget.SquareWebView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class CouponProductListActivity extends BaseActivity<ProductPresenter> implements EntityView {


    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recylerView)
    RecyclerView recyclerView;

    private ProductAdapter productAdapter;
    private String couponId = "";
    /**
     * Page of the latest request. response reads it to know whether to clear the rows first.
     */
    private int page = 0;
    /**
     * The last page whose reply arrived; a load-more asks for the page after it.
     */
    private int shownPage = 0;
    /**
     * Handed to the adapter at construction and read by the tap handler. response only clears and
     * refills it, then calls notifyDataSetChanged.
     */
    private List<IndexBean.ProductBean> productList = new ArrayList<>();

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_coupon_product_list;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .titleBar(R.id.titlebar)
                .init();
    }

    @Override
    public void initView() {
        couponId = getIntent().getStringExtra("couponId");
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        productAdapter = new ProductAdapter(productList);
        productAdapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent= new Intent(this,ProductActivity.class);
            // The productId extra comes from productList at the tapped position.
            intent.putExtra("productId",productList.get(position).getProductId());
            startActivity(intent);
        });
        recyclerView.setAdapter(productAdapter);

        refreshLayout.setOnRefreshListener((layout) -> {
            page = 0;
            // The page goes as a string built by concatenation; page 0 becomes "0".
            presenter.getCouponProductList(couponId, "" + page, refreshLayout);
        });
        refreshLayout.setOnLoadMoreListener((layout) -> {
            // The page after the last that arrived, so a failed load is asked for again.
            page = shownPage + 1;
            presenter.getCouponProductList(couponId, "" + page, refreshLayout);
        });
        // autoRefresh fires the refresh listener above, so the first page loads as a pull would.
        refreshLayout.autoRefresh();
    }

    @Override
    public ProductPresenter createPresenter() {
        return new ProductPresenter();
    }

    @Override
    public void response(int requestCode, Object data) {
        switch (requestCode) {
            case 86:
                // Page 0 means the reply answers a refresh, so the old rows go before the new ones
                // are added. For example, with 20 rows shown, a refresh reply of 10 leaves 10
                // rows, while a load-more reply of 10 makes 30.
                if (page == 0) {
                    productList.clear();
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }
                // The reply is cast to a list of products and added with no null check, so code 86
                // is expected to carry a list.
                productList.addAll((List<IndexBean.ProductBean>) data);
                shownPage = page;
                // One full redraw, since rows may have been both removed and added.
                productAdapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Inner class so convert can use the enclosing activity for Glide and read the HtmlFormat
     * output per row.
     */
    class ProductAdapter extends BaseQuickAdapter<IndexBean.ProductBean, BaseViewHolder> {

        public ProductAdapter(@Nullable List<IndexBean.ProductBean> datas) {
            super(R.layout.item_search_new, datas);
        }

        @Override
        protected void convert(BaseViewHolder helper, IndexBean.ProductBean item) {
            helper.setText(R.id.tv_title, item.getProductName());
            // The price gets a currency sign in front, and the sale count gets a fixed label.
            helper.setText(R.id.tv_price, "¥" + item.getProductShowPrice());
            helper.setText(R.id.tv_sales, "销量：" + item.getSaleNum());
            // Glide is tied to the activity, so the image loads follow its lifecycle.
            Glide.with(CouponProductListActivity.this).load(item.getCoverImageUrl()).into((SquareImageView) helper.getView(R.id.iv_title));
            // The description view is filled with the text, or emptied when there is none, so a
            // recycled row does not show earlier content.
            if (!TextUtils.isEmpty(item.getProductDesc())) {
                ((SquareWebView) helper.getView(R.id.webview)).loadDataWithBaseURL(null, HtmlFormat.getNewContent(item.getProductDesc()), "text/html", "utf-8", null);
            } else {
                ((SquareWebView) helper.getView(R.id.webview)).loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            }

        }
    }


}
