/*
 * The product is given once in the constructor and there is no setter, so showing another product
 * needs a new adapter. Each bind builds a new banner adapter and reads every field again. The
 * coupon row, the shop block and the description are each guarded against missing data, while the
 * banner, name and price are set without checks.
 */
package com.zaldemex.truckshop.ui.index.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zaldemex.truckshop.HtmlFormat;
import com.zaldemex.truckshop.R;
import com.zaldemex.truckshop.bean.ProductInfo;
import com.zaldemex.truckshop.ui.dialog.CouponProductBottomDialog;
import com.lxj.xpopup.XPopup;

import cn.bingoogolapple.bgabanner.BGABanner;

/**
 * Product detail as one row: image banner, name, price, coupon row (opens the coupon sheet), shop
 * and the description page.
 */
public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ViewHolder> {
    private Context mContext;
    private ProductInfo productInfo;

    public ProductAdapter(Context context, ProductInfo productInfo) {
        this.mContext = context;
        this.productInfo = productInfo;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_product_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Each bind creates a new banner adapter that loads each model, a URL string, with Glide;
        // the image list must hold those strings.
        holder.banner.setAdapter(new BGABanner.Adapter<ImageView, String>() {
            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, String model, int position) {
                Glide.with(mContext).load(model).into(itemView);
            }
        });
        // null as the second argument means no caption under each image.
        holder.banner.setData(productInfo.getImageList(), null);
        holder.nameTv.setText(productInfo.getProductName());
        holder.priceTv.setText("¥" + productInfo.getProductShowPrice());
        // A null list and an empty list both hide the row. Three coupons show "3张优惠券可领" (3 coupons
        // to claim) and make the row open the sheet.
        if (productInfo.getCouponBeanList() == null || productInfo.getCouponBeanList().isEmpty()) {
            holder.couponLayout.setVisibility(View.GONE);
        } else {
            holder.couponLayout.setVisibility(View.VISIBLE);
            holder.couponTv.setText(productInfo.getCouponBeanList().size() + "张优惠券可领");
            // The listener is set only when coupons exist. The sheet gets the product id and the
            // whole coupon list.
            holder.couponLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new XPopup.Builder(mContext)
                            .asCustom(new CouponProductBottomDialog(mContext, productInfo.getProductId(), productInfo.getCouponBeanList()))
                            .show();
                }
            });
        }
        // Without shop info the shop name and logo views keep what the layout gives them.
        if (productInfo.getShopInfo() != null) {
            holder.shopNameTv.setText(productInfo.getShopInfo().getShopName());
            Glide.with(mContext).load(productInfo.getShopInfo().getShopLogo()).into(holder.shopLogoIv);
        }
        // A non-empty description goes through HtmlFormat.getNewContent and is loaded as UTF-8
        // HTML with no base URL. An empty one leaves the WebView as it is.
        if (!TextUtils.isEmpty(productInfo.getProductDesc())) {
            holder.webView.loadDataWithBaseURL(null, HtmlFormat.getNewContent(productInfo.getProductDesc()), "text/html", "utf-8", null);
        }
    }

    @Override
    public int getItemCount() {
        // Always one row, holding the whole product page.
        return 1;
    }

    /**
     * Finds every view once when the row is created; all these ids must exist in
     * item_product_detail.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        BGABanner banner;
        TextView nameTv;
        TextView priceTv;
        View couponLayout;
        TextView couponTv;
        ImageView shopLogoIv;
        TextView shopNameTv;
        WebView webView;

        ViewHolder(View itemView) {
            super(itemView);
            banner = itemView.findViewById(R.id.banner);
            nameTv = itemView.findViewById(R.id.tv_name);
            priceTv = itemView.findViewById(R.id.tv_price);
            couponLayout = itemView.findViewById(R.id.layout_coupon);
            couponTv = itemView.findViewById(R.id.tv_coupon);
            shopLogoIv = itemView.findViewById(R.id.iv_shop_logo);
            shopNameTv = itemView.findViewById(R.id.tv_shop_name);
            webView = itemView.findViewById(R.id.webview);
        }
    }
}
