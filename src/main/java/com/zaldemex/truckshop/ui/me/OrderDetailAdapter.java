/*
 * Shows one order in a RecyclerView of exactly three rows: a header with the recipient and a pay
 * countdown, a list of the ordered items, and a footer with amounts, dates, payment proof and
 * after-sale images. getItemViewType maps each position to an ItemType ordinal, onCreateViewHolder
 * inflates the matching layout, and onBindViewHolder fills each holder from the shared orderBean.
 * Nested RecyclerViews in the list and footer rows get fresh inner adapters on every bind. The
 * header's CountDownTimer is kept in a field so that a rebind cancels the earlier one. Taps on the
 * header pay view go to the optional MPayItemClickListener.
 */
package com.zaldemex.truckshop.ui.me;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.shinichi.library.ImagePreview;
import cc.shinichi.library.bean.ImageInfo;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zaldemex.truckshop.R;
import com.zaldemex.truckshop.bean.OrderBean;
import com.zaldemex.truckshop.widget.SquareImageView;
import com.sflin.csstextview.CSSTextView;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Read on every bind and again by the image adapters when they build and open previews. If it
     * is null, onBindViewHolder leaves all rows as they were inflated.
     */
    OrderBean orderBean;
    /**
     * The header's pay countdown, stopped before the header is bound again and when the screen
     * closes.
     */
    CountDownTimer countDownTimer;
    /**
     * May be null. The pay tap reads this field only at click time, so a listener set after
     * binding still receives clicks.
     */
    MPayItemClickListener mPayItemClickListener;

    public void setmPayItemClickListener(MPayItemClickListener mPayItemClickListener) {
        this.mPayItemClickListener = mPayItemClickListener;
    }

    /**
     * orderBean may be null here. getItemCount still reports three rows, but binding then skips
     * all of them.
     */
    public OrderDetailAdapter(Context context, OrderBean orderBean) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.orderBean = orderBean;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is an ItemType ordinal from getItemViewType, so position 0, position 1 and
        // every later position get the header, list and footer layouts.
        if (viewType == ItemType.HEADER.ordinal()) {
            return new HeaderViewHolder(mInflater.inflate(R.layout.item_order_header, parent, false));
        } else if (viewType == ItemType.LIST.ordinal()) {
            return new ListViewHolder(mInflater.inflate(R.layout.item_order_list, parent, false));
        } else if (viewType == ItemType.FOOTER.ordinal()) {
            return new FooterViewHolder(mInflater.inflate(R.layout.item_order_footer, parent, false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // With no order, each row keeps the contents of its inflated layout.
        if (orderBean == null) return;
        if (holder instanceof HeaderViewHolder) {
            if (orderBean.getAllowPay()) {
                ((HeaderViewHolder) holder).countTv.setVisibility(View.GONE);
                ((HeaderViewHolder) holder).topPayTv.setVisibility(View.GONE);
            } else {
                ((HeaderViewHolder) holder).countTv.setVisibility(View.GONE);
                ((HeaderViewHolder) holder).topPayTv.setVisibility(View.GONE);
            }
            // A new timer is created on every bind; the earlier one is cancelled first, so only one
            // timer writes to countTv.
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            // getExpirePayTime() is passed as the countdown length in milliseconds, with onTick
            // firing every 1000 ms. The callbacks write to the holder captured at this bind until
            // the timer finishes or is cancelled.
            countDownTimer = new CountDownTimer(orderBean.getExpirePayTime(), 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Worked example: 125400 ms left gives 125 s, which is 2 minutes and 5
                    // seconds, shown as 02:05.
                    long totalSeconds = millisUntilFinished / 1000;
                    long minutes = totalSeconds / 60;
                    long seconds = totalSeconds % 60;
                    String minu = minutes + "";
                    // Only one-digit values get a leading zero. Minutes above 99 print in full, so
                    // 6000 s left shows as 100:00.
                    if (minu.length() == 1) {
                        minu = "0" + minu;
                    }
                    String second = seconds + "";
                    if (second.length() == 1) {
                        second = "0" + second;
                    }
                    ((HeaderViewHolder) holder).countTv.setText(minu + ":" + second);
                }

                // When time runs out, both the countdown and the pay view are hidden.
                @Override
                public void onFinish() {
                    ((HeaderViewHolder) holder).countTv.setVisibility(View.GONE);
                    ((HeaderViewHolder) holder).topPayTv.setVisibility(View.GONE);

                }
            };
            countDownTimer.start();
            ((HeaderViewHolder) holder).topPayTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the value captured at bind time, which is always 0 for the
                    // header. It is passed together with topPayTv.
                    if (mPayItemClickListener != null) {
                        mPayItemClickListener.onItemClick(((HeaderViewHolder) holder).topPayTv, position);
                    }
                }
            });
            ((HeaderViewHolder) holder).receiveTv.setText(orderBean.getAddressInfo().getName() + "   " + orderBean.getAddressInfo().getPhone());
            ((HeaderViewHolder) holder).addressTv.setText(orderBean.getAddressInfo().getAddress());
        } else if (holder instanceof ListViewHolder) {
            ((ListViewHolder) holder).recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            ((ListViewHolder) holder).recyclerView.setAdapter(new OrderAdapter(orderBean.getOrderItemList()));
        }else if(holder instanceof FooterViewHolder){
            ((FooterViewHolder) holder).priceTv.setText("¥"+ orderBean.getOrderAmount());
            ((FooterViewHolder) holder).tvDiscountAmount1.setText("-¥"+ orderBean.getShopDiscountAmount());
            ((FooterViewHolder) holder).tvDiscountAmount2.setText("-¥"+ orderBean.getDiscountAmount());
            ((FooterViewHolder) holder).tvActualPayment.setText("¥"+ orderBean.getTotalAmount());
            ((FooterViewHolder) holder).tv_shop_name.setText("店铺："+orderBean.getShopInfo().getShopName());
            ((FooterViewHolder) holder).ordernoTv.setText("订单号："+orderBean.getOrderNo());
            ((FooterViewHolder) holder).orderTimeTv.setText("下单时间："+orderBean.getCreateDate());
            // Both branches set visibility, so a rebind with different data does not leave the
            // shipping block in its previous state.
            if (orderBean.getLogisticsInfo()!=null){
                ((FooterViewHolder) holder).sendLayout.setVisibility(View.VISIBLE);
                ((FooterViewHolder) holder).sendtimeTv.setText("发货时间"+orderBean.getLogisticsInfo().getSendDate());
                ((FooterViewHolder) holder).logisticTv.setText("物流信息："+orderBean.getLogisticsInfo().getContent());
            }else {
                ((FooterViewHolder) holder).sendLayout.setVisibility(View.GONE);
            }
            // The payment block appears only when pay info exists. Inside it, a fail reason turns
            // payTipTv into a two-colour review line, and an image list fills a 4-column grid.
            if (orderBean.getPayInfo()!=null){
                ((FooterViewHolder) holder).payLayout.setVisibility(View.VISIBLE);
                ((FooterViewHolder) holder).paytimeTv.setText("付款时间："+orderBean.getPayInfo().getPayDate());
                if (orderBean.getPayInfo()==null){
                    ((FooterViewHolder) holder).afterContent.setVisibility(View.GONE);
                }else {
                    // The label and the reason are coloured separately, #FE6E66 and #666666, each
                    // passed to setTextArrColor by its own text.
                    if (orderBean.getPayInfo().getFailReason()!=null){
                        ((FooterViewHolder) holder).payTipTv.setText("审核信息："+orderBean.getPayInfo().getFailReason());
                        ((FooterViewHolder) holder).payTipTv.setTextArrColor("审核信息：",Color.parseColor("#FE6E66"));
                        ((FooterViewHolder) holder).payTipTv.setTextArrColor(orderBean.getPayInfo().getFailReason(),Color.parseColor("#666666"));
                    }else {
                        ((FooterViewHolder) holder).payTipTv.setVisibility(View.GONE);
                    }
                    // With no image list, the grid is left without an adapter.
                    if (orderBean.getPayInfo().getImageList()!=null){
                        // PicAdapter reads this same list again from orderBean when it builds its
                        // preview list, so the rows shown and the previewed images come from one
                        // source.
                        PicAdapter picAdapter = new PicAdapter(orderBean.getPayInfo().getImageList());
                        ((FooterViewHolder) holder).recyclerView.setLayoutManager(new GridLayoutManager(mContext,4));
                        ((FooterViewHolder) holder).recyclerView.setHasFixedSize(true);
                        ((FooterViewHolder) holder).recyclerView.setAdapter(picAdapter);

                    }

                }
            }else {
                ((FooterViewHolder) holder).payLayout.setVisibility(View.GONE);
            }
            // After-sale images go into a 4-column grid. Without after-sale info, the whole block
            // is hidden.
            if (orderBean.getAfterSaleInfo() != null) {
                ((FooterViewHolder) holder).afterLayout.setVisibility(View.VISIBLE);
                ((FooterViewHolder) holder).afterRecy.setLayoutManager(new GridLayoutManager(mContext, 4));
                ((FooterViewHolder) holder).afterRecy.setAdapter(new AfterAdapter(orderBean.getAfterSaleInfo().getAfterSaleImageList()));
            } else {
                ((FooterViewHolder) holder).afterLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the header, 1 is the item list, and any later position is the footer. With
        // the count fixed at 3, only position 2 is ever the footer.
        if (position == 0) {
            return ItemType.HEADER.ordinal();
        } else if (position == 1) {
            return ItemType.LIST.ordinal();
        } else {
            return ItemType.FOOTER.ordinal();
        }
    }

    @Override
    public int getItemCount() {
        // Always three rows, whether or not orderBean is null.
        return 3;
    }

    /**
     * Holds the header's recipient, address, pay and countdown views.
     */
    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_receive)
        TextView receiveTv;
        @BindView(R.id.tv_address)
        TextView addressTv;
        @BindView(R.id.tv_pay_top)
        TextView topPayTv;
        @BindView(R.id.tv_count)
        TextView countTv;

        public HeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            // ButterKnife.bind fills the @BindView fields from itemView. A missing id throws while
            // the holder is being constructed.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Wraps only the nested list that shows the ordered items.
     */
    public static class ListViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.reclerView)
        RecyclerView recyclerView;

        public ListViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holds the footer's price, discount, date, logistics, payment-proof and after-sale views.
     */
    public static class FooterViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_price)
        TextView priceTv;
        @BindView(R.id.tv_discount_amount1)
        TextView tvDiscountAmount1;
        @BindView(R.id.tv_discount_amount2)
        TextView tvDiscountAmount2;
        @BindView(R.id.tv_actual_payment)
        TextView tvActualPayment;
        @BindView(R.id.tv_sendtime)
        TextView sendtimeTv;
        @BindView(R.id.tv_logistic)
        TextView logisticTv;
        @BindView(R.id.tv_paytime)
        TextView paytimeTv;
        @BindView(R.id.tv_shop_name)
        TextView tv_shop_name;
        @BindView(R.id.tv_orderno)
        TextView ordernoTv;
        @BindView(R.id.tv_ordertime)
        TextView orderTimeTv;
        @BindView(R.id.layout_send)
        LinearLayout sendLayout;
        @BindView(R.id.layout_pay)
        LinearLayout payLayout;
        @BindView(R.id.tv_pay_tip)
        CSSTextView payTipTv;
        @BindView(R.id.reclerView)
        RecyclerView recyclerView;
        @BindView(R.id.tv_aftertime)
        TextView afterTime;
        @BindView(R.id.layout_after)
        LinearLayout afterLayout;
        @BindView(R.id.tv_aftercontent)
        TextView afterContent;
        @BindView(R.id.reclerView_after)
        RecyclerView afterRecy;
        @BindView(R.id.layout_handle)
        LinearLayout handleLayout;
        @BindView(R.id.tv_handle_tip)
        CSSTextView handleTv;
        @BindView(R.id.reclerView_handle)
        RecyclerView handleRecy;
        public FooterViewHolder(@NonNull View itemView) {
            super(itemView);
            // Any of the twenty-one ids missing from the footer layout makes this constructor
            // throw.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * The ordinal values of these constants serve as the view type ints passed between
     * getItemViewType and onCreateViewHolder.
     */
    public enum ItemType {
        HEADER, LIST, FOOTER
    }

    /**
     * Callback for taps on the header's pay view. onItemClick receives the tapped view and
     * position 0.
     */
    public interface MPayItemClickListener {
        void onItemClick(View view, int position);

        void onLongClick(View view, int position);
    }

    /**
     * Fills each order item row with the name, the price with a ¥ prefix, the spec, the count as
     * for example x3, and the product image loaded by Glide into a SquareImageView.
     */
    class OrderAdapter extends BaseQuickAdapter<OrderBean.OrderItemList, BaseViewHolder> {

        public OrderAdapter(List<OrderBean.OrderItemList> data) {
            super(R.layout.item_order_indetail, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, OrderBean.OrderItemList item) {
            helper.setText(R.id.tv_name,item.getProductName());
            helper.setText(R.id.tv_price, "¥"+item.getPrice());
            helper.setText(R.id.tv_spec,item.getStandardName());
            helper.setText(R.id.tv_num,"x"+item.getCount());
            Glide.with(getContext()).load(item.getImageUrl()).into((SquareImageView) helper.getView(R.id.iv_title));
        }
    }
    /**
     * Shows payment proof images in the footer grid. Tapping one opens ImagePreview over the whole
     * pay image list, starting at that image.
     */
    class PicAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public PicAdapter(List<String> data) {
            super(R.layout.list_item_image, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            Glide.with(getContext()).load(item).into(((AppCompatImageView) helper.getView(R.id.iv_img)));
            // The preview list is rebuilt from orderBean's pay image list on every row bind, with
            // an empty thumbnail URL for each entry.
            List<ImageInfo> imageInfos = new ArrayList<>();
            for (int i = 0; i < orderBean.getPayInfo().getImageList().size(); i++) {
                ImageInfo imageInfo = new ImageInfo();
                imageInfo.setOriginUrl(orderBean.getPayInfo().getImageList().get(i));
                imageInfo.setThumbnailUrl("");
                imageInfos.add(imageInfo);
            }
            helper.getView(R.id.container).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // indexOf returns the first equal URL. With the list [a, b, a], tapping the
                    // third image opens the preview at index 0.
                    ImagePreview.getInstance().setContext(mContext).setIndex(orderBean.getPayInfo().getImageList().indexOf(item)).setImageInfoList(imageInfos).start();
                }
            });
        }
    }
    /**
     * Works like PicAdapter, but over the after-sale image list read from orderBean.
     */
    class AfterAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public AfterAdapter(List<String> data) {
            super(R.layout.list_item_image, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            Glide.with(getContext()).load(item).into(((AppCompatImageView) helper.getView(R.id.iv_img)));
            List<ImageInfo> imageInfos = new ArrayList<>();
            // The preview list covers every after-sale image, not just the one bound in this row.
            for (int i = 0; i < orderBean.getAfterSaleInfo().getAfterSaleImageList().size(); i++) {
                ImageInfo imageInfo = new ImageInfo();
                imageInfo.setOriginUrl(orderBean.getAfterSaleInfo().getAfterSaleImageList().get(i));
                imageInfo.setThumbnailUrl("");
                imageInfos.add(imageInfo);
            }
            helper.getView(R.id.container).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // As in PicAdapter, the start index comes from indexOf, so duplicate URLs open
                    // at their first occurrence.
                    ImagePreview.getInstance().setContext(mContext).setIndex(orderBean.getAfterSaleInfo().getAfterSaleImageList().indexOf(item)).setImageInfoList(imageInfos).start();
                }
            });
        }
    }
    /**
     * Works like PicAdapter, but over the after-sale handling image list read from orderBean.
     */
    class HandleAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public HandleAdapter(List<String> data) {
            super(R.layout.list_item_image, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            Glide.with(getContext()).load(item).into(((AppCompatImageView) helper.getView(R.id.iv_img)));
            List<ImageInfo> imageInfos = new ArrayList<>();
            for (int i = 0; i < orderBean.getAfterSaleInfo().getHandlingImageList().size(); i++) {
                ImageInfo imageInfo = new ImageInfo();
                imageInfo.setOriginUrl(orderBean.getAfterSaleInfo().getHandlingImageList().get(i));
                imageInfo.setThumbnailUrl("");
                imageInfos.add(imageInfo);
            }
            helper.getView(R.id.container).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The start index comes from indexOf on the handling list, with the same
                    // first-match behaviour for duplicate URLs.
                    ImagePreview.getInstance().setContext(mContext).setIndex(orderBean.getAfterSaleInfo().getHandlingImageList().indexOf(item)).setImageInfoList(imageInfos).start();
                }
            });
        }
    }
}
