/*
 * Builds the order screen for buying one product directly. The product, quantity, spec ids, unit
 * price and image come from the launching Intent, and the default address and coupon list come
 * from the presenter. Presenter replies arrive in response(), which branches on a request code:
 * one code fills the address, one opens payment and one refreshes the coupons and totals. EventBus
 * is registered in initView and unregistered in onDestroy. While registered, a MessageWrap closes
 * the screen, a NoAddressEvent reloads the default address and a SelectCouponEvent asks for the
 * coupon list again. Submitting sends the address id chosen by addressType, the spec ids and the
 * selected coupon ids.
 */
package com.zaldemex.truckshop.ui.index;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.zaldemex.truckshop.R;
import com.zaldemex.truckshop.base.BaseActivity;
import com.zaldemex.truckshop.base.EntityView;
import com.zaldemex.truckshop.bean.AddressBean;
import com.zaldemex.truckshop.bean.AddressInfo;
import com.zaldemex.truckshop.bean.CouponBean;
import com.zaldemex.truckshop.bean.CouponOrderBean;
import com.zaldemex.truckshop.bean.MessageWrap;
import com.zaldemex.truckshop.bean.ProductInfo;
import com.zaldemex.truckshop.bean.SubmitResponse;
import com.zaldemex.truckshop.bean.event.NoAddressEvent;
import com.zaldemex.truckshop.presenter.OrderSubmitPresenter;
import com.zaldemex.truckshop.ui.dialog.CouponOrderBottomDialog;
import com.zaldemex.truckshop.ui.me.AddressActivity;
import com.zaldemex.truckshop.utils.BigDecimalUtils;
import com.zaldemex.truckshop.utils.ToastUtils;
import com.zaldemex.truckshop.widget.SquareImageView;
import com.lxj.xpopup.XPopup;
import com.sflin.csstextview.CSSTextView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderSubmitFromBuyActivity extends BaseActivity<OrderSubmitPresenter> implements EntityView {
    @BindView(R.id.tv_receiver)
    TextView receiverTv;
    @BindView(R.id.tv_address)
    TextView addressTv;
    @BindView(R.id.iv_title)
    SquareImageView titleIv;
    @BindView(R.id.tv_productname)
    TextView productNameTv;
    @BindView(R.id.tv_spec)
    TextView specTv;
    @BindView(R.id.tv_price)
    TextView priceTv;
    @BindView(R.id.tv_productnum)
    TextView productNumTv;
    @BindView(R.id.layout_default)
    LinearLayout defaultLayout;
    @BindView(R.id.tv_add)
    TextView addTv;
    /**
     * Default address from the code-24 reply; it is set to null when that reply carries no
     * address.
     */
    AddressInfo addressInfo;
    /**
     * Address returned by AddressActivity; submitted only while addressType is "1".
     */
    AddressBean pickedAddress;
    @BindView(R.id.tv_price_final)
    CSSTextView finalPriceTv;
    @BindView(R.id.tv_price_sum)
    CSSTextView sumPriceTv;
    @BindView(R.id.layout_coupon)
    LinearLayout layoutCoupon;
    @BindView(R.id.tv_recommend)
    TextView tvRecommend;
    @BindView(R.id.tv_discount_amount)
    TextView tvDiscountAmount;
    @BindView(R.id.tv_goods_amount)
    TextView tvGoodsAmount;

    ProductInfo productInfo;
    String productNum;
    String productSpec;
    String productSpecIds;
    String productPrice;
    /**
     * Goods amount, unit price times quantity via mul; for example "12.5" and "3" give 37.5. It
     * feeds setHeji and both coupon requests.
     */
    Double priceCaclute;
    String productImage;
    /**
     * "0" submits the default address held in addressInfo. "1" submits the address picked in
     * AddressActivity, held in pickedAddress. Only onActivityResult switches it to "1"; a
     * default-address reply sets it back to "0".
     */
    String addressType = "0";//1 默认当前选中地址，0默认默认地址
    /**
     * Starts at 0, so the payable total equals the goods amount until a coupon reply sets a
     * discount.
     */
    private Double discountAmount = 0d;//优惠总金额
    /**
     * The dialog and the RefreshEvent receive this one instance, and the code-84 reply clears and
     * refills it in place rather than replacing it.
     */
    private List<CouponBean> couponBeanList = new ArrayList<>();

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_order_submit_buy;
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
        // EventBus rejects a second register call for the same subscriber, so registration is
        // checked first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Sent before the extras are read; the answer is handled in response under code 24.
        presenter.defaultAddress();
        productInfo = (ProductInfo) getIntent().getSerializableExtra("product");
        productNum = getIntent().getStringExtra("productNum");
        productSpec = getIntent().getStringExtra("productSpec");
        productSpecIds = getIntent().getStringExtra("productSpecIds");
        productPrice = getIntent().getStringExtra("productPrice");
        productImage = getIntent().getStringExtra("productImage");

        Glide.with(getContext()).load(productImage).into(titleIv);
        productNameTv.setText(productInfo.getProductName());
        specTv.setText(productSpec);
        priceTv.setText("¥" + productPrice);
        productNumTv.setText("x" + productNum);
        // A missing or non-numeric price or quantity extra makes parseDouble throw here.
        priceCaclute = mul(Double.parseDouble(productPrice), Double.parseDouble(productNum));
        setHeji();
        // Key format is productId, a colon, then the goods amount, for example "P1:37.5". This
        // first request passes "true", an empty current coupon id and no selected ids, while
        // selectCoupon passes "false" with the chosen ids.
        String[] productPriceKeys = {productInfo.getProductId() + ":" + priceCaclute};
        presenter.getCouponList("true", "", productPriceKeys, new String[]{});
    }

    /**
     * Shows the goods amount and writes the payable total, the goods amount minus discountAmount,
     * into both total views; for example 37.5 minus 5.0 gives 32.5.
     */
    private void setHeji() {
        //合计商品金额
        tvGoodsAmount.setText("¥" + priceCaclute);

        String finalAmount = BigDecimalUtils.sub(priceCaclute + "", discountAmount + "", 2);
        sumPriceTv.setText("合计：¥" + finalAmount);
        // Colours are set after setText by passing the exact pieces of the text just written.
        sumPriceTv.setTextArrColor("合计：", Color.parseColor("#F59300"));
        sumPriceTv.setTextArrColor("¥" + finalAmount, Color.parseColor("#F59300"));

        // In this view the label is dark grey and only the amount is orange; in the view above,
        // both are orange.
        finalPriceTv.setText("合计：¥" + finalAmount);
        finalPriceTv.setTextArrColor("合计：", Color.parseColor("#333333"));
        finalPriceTv.setTextArrColor("¥" + finalAmount, Color.parseColor("#F59300"));
    }

    @OnClick({R.id.tv_add, R.id.layout_coupon, R.id.tv_submit, R.id.layout_address})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_address:
            case R.id.tv_add:
                Intent intent = new Intent(this, AddressActivity.class);
                intent.putExtra("isSelect", true);//选择地址代表在下订单的时候选择收货地址
                // The picked address comes back through onActivityResult.
                startActivityForResult(intent, 281);
                break;
            case R.id.layout_coupon:
                // The dialog receives the live coupon list, not a copy made here.
                new XPopup.Builder(getContext())
                        .asCustom(new CouponOrderBottomDialog(OrderSubmitFromBuyActivity.this, couponBeanList))
                        .show();
                break;
            case R.id.tv_submit:
                String addressId;
                // Only the source named by addressType is checked. If it is null, a toast asks for
                // an address and nothing is submitted.
                if (addressType.equals("0")) {
                    if (addressInfo == null) {
                        ToastUtils.showToast("请添加地址");
                        return;
                    } else {
                        addressId = addressInfo.getAddressId();
                    }

                } else {
                    if (pickedAddress == null) {
                        ToastUtils.showToast("请添加地址");
                        return;
                    } else {
                        addressId = pickedAddress.getAddressId();
                    }
                }

                // Comma-separated ids; for example "3,7" becomes ["3","7"].
                String[] specIds = productSpecIds.split(",");
                String[] couponIds;
                // Only selected coupons are sent, so a non-empty list with none selected also
                // gives an empty array.
                if (couponBeanList.isEmpty()) {
                    couponIds = new String[]{};
                } else {
                    List<String> listCoupon = new ArrayList<>();
                    for (int i = 0; i < couponBeanList.size(); i++) {
                        if (couponBeanList.get(i).isSelected()) {
                            listCoupon.add(couponBeanList.get(i).getCouponId());
                        }
                    }
                    couponIds = listCoupon.toArray(new String[listCoupon.size()]);
                }
                presenter.orderSubmit(addressId, productNum, productInfo.getProductId(), specIds, couponIds);

                break;
        }
    }

    @Override
    public void response(int requestCode, Object t) {
        switch (requestCode) {
            // Default-address reply; null means the user has no address, so the add button
            // replaces the address block.
            case 24:
                // The default address shown is the one submitted, as on the cart's order screen.
                addressType = "0";
                if (t == null) {
                    //没有添加地址
                    addressInfo = null;
                    addTv.setVisibility(View.VISIBLE);
                    defaultLayout.setVisibility(View.GONE);
                } else {
                    addTv.setVisibility(View.GONE);
                    defaultLayout.setVisibility(View.VISIBLE);
                    addressInfo = (AddressInfo) t;
                    receiverTv.setText(addressInfo.getName() + "    " + addressInfo.getPhone());
                    addressTv.setText(addressInfo.getProvince() + addressInfo.getCity() + addressInfo.getCounty() + addressInfo.getTown() + addressInfo.getAddress());
                }
                break;
            // Submit reply: opens payment with the order id, order number and total as text. This
            // screen stays open until a MessageWrap arrives.
            case 25:
                Intent intent = new Intent(OrderSubmitFromBuyActivity.this, PayOrderActivity.class);
                SubmitResponse response = (SubmitResponse) t;
                intent.putExtra("orderId", response.getOrderId());
                intent.putExtra("orderNo", response.getOrderNo());
                intent.putExtra("orderPrice", response.getTotalAmount() + "");
                startActivity(intent);
                break;
            // Coupon reply; a null result leaves everything as it was.
            case 84:
                if (t == null) {
                    return;
                }
                CouponOrderBean couponBean = (CouponOrderBean) t;
                // An empty list hides the coupon row but keeps the previous list and discount.
                if (couponBean.getCouponBeanList().isEmpty()) {
                    layoutCoupon.setVisibility(View.GONE);
                } else {
                    layoutCoupon.setVisibility(View.VISIBLE);
                    couponBeanList.clear();
                    couponBeanList.addAll(couponBean.getCouponBeanList());
                    if (couponBean.isBest()) {
                        tvRecommend.setVisibility(View.VISIBLE);
                    } else {
                        tvRecommend.setVisibility(View.INVISIBLE);
                    }
                    // The discount from the reply replaces the old one and the totals are
                    // recomputed from it.
                    discountAmount = couponBean.getDiscountAmount();
                    tvDiscountAmount.setText("-¥" + couponBean.getDiscountAmount());
                    setHeji();
                    // Sends the refilled list so an open coupon dialog can redraw.
                    EventBus.getDefault().post(new CouponOrderBottomDialog.RefreshEvent(couponBeanList));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public OrderSubmitPresenter createPresenter() {
        return new OrderSubmitPresenter();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result is treated as a picked address, whatever the request code.
        if (resultCode == RESULT_OK) {
            addTv.setVisibility(View.GONE);
            defaultLayout.setVisibility(View.VISIBLE);
            addressType = "1";//使用选中的地址
            pickedAddress = (AddressBean) data.getSerializableExtra("address");
            receiverTv.setText(pickedAddress.getName() + "    " + pickedAddress.getPhone());
            // Only getAddress is shown here, while the default address view joins the province,
            // city, county, town and address.
            addressTv.setText(pickedAddress.getAddress());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Any MessageWrap closes this screen; OrderSuccessActivity posts one when the order details
     * are opened.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(MessageWrap message) {

        finish();
    }

    /**
     * Multiplies through BigDecimal built from Double.toString, so 19.9 times 3 gives 59.7 rather
     * than the raw double product.
     */
    public double mul(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.multiply(b2).doubleValue();
    }

    /**
     * Requests the default address again; its reply also sets addressType back to "0", so a picked
     * address stops being used.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void noAddress(NoAddressEvent event) {
        presenter.defaultAddress();
    }

    /**
     * Asks for coupons again with the event's coupon id and id list, using the same product key as
     * initView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void selectCoupon(SelectCouponEvent event) {
        String[] productPriceKeys = {productInfo.getProductId() + ":" + priceCaclute};
        presenter.getCouponList("false", event.currentCouponId, productPriceKeys, event.list.toArray(new String[event.list.size()]));
    }

    /**
     * Carries a coupon id and a list of coupon ids, which selectCoupon passes unchanged to the
     * presenter.
     */
    public static class SelectCouponEvent {
        private List<String> list;
        private String currentCouponId;

        public SelectCouponEvent(String currentCouponId, List<String> list) {
            this.list = list;
            this.currentCouponId = currentCouponId;
        }
    }

}
