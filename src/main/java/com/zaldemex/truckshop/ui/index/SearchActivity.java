/*
 * Both the keyboard's editor action and the search button send the trimmed text to the presenter,
 * which answers through response. Only code 7 is handled there, and its payload replaces the whole
 * adapter list rather than adding to it. The nested adapter binds the name, price, sales, cover
 * image and an HTML description page for each row. It starts the detail screen with the tapped
 * row's productId.
 */
package com.zaldemex.truckshop.ui.index;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.gyf.immersionbar.ImmersionBar;
import com.zaldemex.truckshop.HtmlFormat;
import com.zaldemex.truckshop.R;
import com.zaldemex.truckshop.base.BaseActivity;
import com.zaldemex.truckshop.base.EntityView;
import com.zaldemex.truckshop.bean.IndexBean;
import com.zaldemex.truckshop.presenter.IndexPresenter;
import com.zaldemex.truckshop.widget.SquareImageView;
import com.zaldemex.truckshop.widget.SquareWebView;

import java.util.List;

/**
 * Product search by keyword (code 7); a row opens the product.
 */
public class SearchActivity extends BaseActivity<IndexPresenter> implements EntityView {
    @BindView(R.id.et_search)
    EditText searchEt;
    @BindView(R.id.recylerView)
    RecyclerView recyclerView;

    /**
     * Created with the activity and attached in initView; rows come only from response.
     */
    private ProductAdapter productAdapter = new ProductAdapter();

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_search;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).titleBar(R.id.titlebar).init();
    }

    @Override
    public IndexPresenter createPresenter() {
        return new IndexPresenter();
    }

    @Override
    public void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(productAdapter);
        // Any editor action, whatever its actionId, starts a search. Returning true marks the
        // action as handled.
        searchEt.setOnEditorActionListener((v, actionId, event) -> {
            // trim drops surrounding spaces, so "  bolt " is sent as "bolt".
            presenter.searchProduct(searchEt.getText().toString().trim());
            return true;
        });
    }

    @OnClick(R.id.tv_search)
    public void onClick(View view) {
        presenter.searchProduct(searchEt.getText().toString().trim());
    }

    @Override
    public void response(int requestCode, Object data) {
        if (requestCode == 7) {
            // setList replaces the rows, so an empty result clears the earlier hits.
            productAdapter.setList((List<IndexBean.ProductBean>) data);
        }
    }

    /**
     * Product rows on item_search_new; a tap opens ProductActivity. Also used by the home lists.
     */
    static class ProductAdapter extends BaseQuickAdapter<IndexBean.ProductBean, BaseViewHolder> {
        ProductAdapter() {
            super(R.layout.item_search_new);
            // getItem reads this adapter's own data, so the id belongs to the tapped row.
            setOnItemClickListener((adapter, view, position) -> {
                Intent intent = new Intent(getContext(), ProductActivity.class);
                intent.putExtra("productId", getItem(position).getProductId());
                getContext().startActivity(intent);
            });
        }

        @Override
        protected void convert(BaseViewHolder helper, IndexBean.ProductBean item) {
            helper.setText(R.id.tv_title, item.getProductName());
            // The price is shown as given, after the yuan sign; sales gets the label 销量 (sales).
            helper.setText(R.id.tv_price, "¥" + item.getProductShowPrice());
            helper.setText(R.id.tv_sales, "销量：" + item.getSaleNum());
            Glide.with(getContext()).load(item.getCoverImageUrl()).into((SquareImageView) helper.getView(R.id.iv_title));
            // Rows are recycled with their WebView, so an empty description loads an empty page to
            // wipe the previous row's HTML.
            if (!TextUtils.isEmpty(item.getProductDesc())) {
                ((SquareWebView) helper.getView(R.id.webview)).loadDataWithBaseURL(null, HtmlFormat.getNewContent(item.getProductDesc()), "text/html", "utf-8", null);
            } else {
                ((SquareWebView) helper.getView(R.id.webview)).loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            }
        }
    }
}
