/*
 * Confirms an order for a set of cart lines. initView splits the ids extra, then requests the
 * default address (code 24) and the lines (code 33). When the lines arrive, it computes the goods
 * total and one price key per line, and the keys drive the coupon request (code 84). That request
 * returns the coupon list, a best-choice flag and a discount, and setHeji shows the total minus
 * the discount. Coupon toggles come back as SelectCouponEvent and re-request coupons; submit sends
 * the address, cart ids and selected coupons, and code 25 opens PayOrderActivity.
 */
package com.zaldemex.truckshop.ui.index;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.gyf.immersionbar.ImmersionBar;
import com.zaldemex.truckshop.R;
import com.zaldemex.truckshop.base.BaseActivity;
import com.zaldemex.truckshop.base.EntityView;
import com.zaldemex.truckshop.bean.AddressBean;
import com.zaldemex.truckshop.bean.AddressInfo;
import com.zaldemex.truckshop.bean.CartProduct;
import com.zaldemex.truckshop.bean.CouponBean;
import com.zaldemex.truckshop.bean.CouponOrderBean;
import com.zaldemex.truckshop.bean.MessageWrap;
import com.zaldemex.truckshop.bean.SubmitResponse;
import com.zaldemex.truckshop.bean.event.NoAddressEvent;
import com.zaldemex.truckshop.presenter.OrderSubmitPresenter;
import com.zaldemex.truckshop.ui.dialog.CouponOrderBottomDialog;
import com.zaldemex.truckshop.ui.me.AddressActivity;
import com.zaldemex.truckshop.utils.BigDecimalUtils;
import com.zaldemex.truckshop.utils.ToastUtils;
import com.lxj.xpopup.XPopup;
import com.sflin.csstextview.CSSTextView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Order confirmation for the cart lines whose ids arrive in the "ids" extra; works like
 * OrderSubmitFromBuyActivity, with the lines loaded under code 33.
 */
public class OrderSubmitActivity extends BaseActivity<OrderSubmitPresenter> implements EntityView {
    @BindView(R.id.tv_receiver)
    TextView receiverTv;
    @BindView(R.id.tv_address)
    TextView addressTv;
    @BindView(R.id.layout_default)
    LinearLayout defaultLayout;
    @BindView(R.id.tv_add)
    TextView addTv;
    @BindView(R.id.recylerView)
    RecyclerView recyclerView;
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

    /**
     * Set once from the ids extra and reused for both the line request and the submit request.
     */
    String[] shoppingCartIds;
    /**
     * The default address, or the one picked in AddressActivity; null blocks submission.
     */
    String addressId;
    /**
     * Sum of price × count over all lines, set by the code 33 response. It is 0 until then.
     */
    Double priceCaclute = 0d;
    /**
     * Empty until the lines arrive, so a coupon request made before then carries no keys.
     */
    String[] productPriceKeys = {};
    /**
     * Discount from the latest non-empty coupon response. setHeji subtracts it from priceCaclute.
     */
    private Double discountAmount = 0d;
    /**
     * This list instance is handed to the coupon dialog and refilled in place rather than
     * replaced. Submit reads each coupon's isSelected flag from it.
     */
    private List<CouponBean> couponBeanList = new ArrayList<>();
    private CartLineAdapter lineAdapter = new CartLineAdapter();

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_order_submit;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).titleBar(R.id.titlebar).init();
    }

    @Override
    public OrderSubmitPresenter createPresenter() {
        return new OrderSubmitPresenter();
    }

    @Override
    public void initView() {
        // The guard is needed because EventBus throws if the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(lineAdapter);
        // Expects comma-separated cart ids; for example, "11,12" gives two ids.
        shoppingCartIds = getIntent().getStringExtra("ids").split(",");
        presenter.defaultAddress();
        // The coupon request is not sent here: it needs the price keys built from this response.
        presenter.cartProducts(shoppingCartIds);
    }

    /**
     * Both price views show the same amount, but their prefixes are colored differently.
     */
    private void setHeji() {
        tvGoodsAmount.setText("¥" + priceCaclute);
        // Both values are passed in their Double string form, for example "120.5" and "20.0", with
        // 2 as the last argument.
        String finalAmount = BigDecimalUtils.sub(priceCaclute + "", discountAmount + "", 2);
        sumPriceTv.setText("合计：¥" + finalAmount);
        sumPriceTv.setTextArrColor("合计：", Color.parseColor("#F59300"));
        sumPriceTv.setTextArrColor("¥" + finalAmount, Color.parseColor("#F59300"));
        finalPriceTv.setText("合计：¥" + finalAmount);
        finalPriceTv.setTextArrColor("合计：", Color.parseColor("#333333"));
        finalPriceTv.setTextArrColor("¥" + finalAmount, Color.parseColor("#F59300"));
    }

    @OnClick({R.id.tv_add, R.id.layout_coupon, R.id.tv_submit, R.id.layout_address})
    public void onClick(View view) {
        switch (view.getId()) {
            // The address row and the add text both open AddressActivity in selection mode. The
            // pick comes back through onActivityResult.
            case R.id.layout_address:
            case R.id.tv_add:
                Intent intent = new Intent(this, AddressActivity.class);
                intent.putExtra("isSelect", true);
                startActivityForResult(intent, 281);
                break;
            case R.id.layout_coupon:
                // Opens the coupon picker on the current couponBeanList.
                new XPopup.Builder(getContext())
                        .asCustom(new CouponOrderBottomDialog(OrderSubmitActivity.this, couponBeanList))
                        .show();
                break;
            case R.id.tv_submit:
                // Blocks submission, with a toast, until code 24 or the address picker has set an
                // address.
                if (addressId == null) {
                    ToastUtils.showToast("请添加地址");
                    return;
                }
                // Only coupons flagged as selected are sent. With none selected, an empty array
                // goes out.
                List<String> listCoupon = new ArrayList<>();
                for (CouponBean coupon : couponBeanList) {
                    if (coupon.isSelected()) {
                        listCoupon.add(coupon.getCouponId());
                    }
                }
                presenter.cartOrderSubmit(addressId, shoppingCartIds, listCoupon.toArray(new String[listCoupon.size()]));
                break;
        }
    }

    @Override
    public void response(int requestCode, Object t) {
        switch (requestCode) {
            case 33:
                List<CartProduct> lines = (List<CartProduct>) t;
                lineAdapter.setList(lines);
                // Keys are "productId:lineTotal", one per cart line, as the coupon request takes them.
                BigDecimal sum = BigDecimal.ZERO;
                productPriceKeys = new String[lines.size()];
                for (int i = 0; i < lines.size(); i++) {
                    // The price goes through Double.toString, so the BigDecimal holds the decimal
                    // text rather than the binary double. For example, price 12.5 × count 3 gives
                    // 37.5, and product p1 gets the key "p1:37.5".
                    BigDecimal line = new BigDecimal(Double.toString(lines.get(i).getPrice())).multiply(new BigDecimal(lines.get(i).getCount()));
                    productPriceKeys[i] = lines.get(i).getProductId() + ":" + line.doubleValue();
                    sum = sum.add(line);
                }
                // The exact sum is turned back into a double for display and for setHeji.
                priceCaclute = sum.doubleValue();
                setHeji();
                // The first coupon request passes "true" with an empty current id and no
                // selection. A user toggle sends "false" instead.
                presenter.getCouponList("true", "", productPriceKeys, new String[]{});
                break;
            case 24:
                // With no default address, addressId is cleared so submit stays blocked, and the
                // add prompt replaces the address block.
                if (t == null) {
                    addressId = null;
                    addTv.setVisibility(View.VISIBLE);
                    defaultLayout.setVisibility(View.GONE);
                } else {
                    AddressInfo addressInfo = (AddressInfo) t;
                    addressId = addressInfo.getAddressId();
                    addTv.setVisibility(View.GONE);
                    defaultLayout.setVisibility(View.VISIBLE);
                    receiverTv.setText(addressInfo.getName() + "    " + addressInfo.getPhone());
                    // The address parts are joined with no separators, from province through to
                    // the street address.
                    addressTv.setText(addressInfo.getProvince() + addressInfo.getCity() + addressInfo.getCounty() + addressInfo.getTown() + addressInfo.getAddress());
                }
                break;
            case 25:
                // The submit result passes the order id, the order number and the total (as a
                // string) to the payment screen. This screen stays open until a MessageWrap
                // arrives.
                Intent intent = new Intent(OrderSubmitActivity.this, PayOrderActivity.class);
                SubmitResponse response = (SubmitResponse) t;
                intent.putExtra("orderId", response.getOrderId());
                intent.putExtra("orderNo", response.getOrderNo());
                intent.putExtra("orderPrice", response.getTotalAmount() + "");
                startActivity(intent);
                break;
            case 84:
                // A null coupon response leaves the coupon row, the discount and the totals
                // unchanged.
                if (t == null) {
                    return;
                }
                CouponOrderBean couponBean = (CouponOrderBean) t;
                // With no coupons, only the row is hidden. The list, the discount and the totals
                // are not touched.
                if (couponBean.getCouponBeanList().isEmpty()) {
                    layoutCoupon.setVisibility(View.GONE);
                } else {
                    layoutCoupon.setVisibility(View.VISIBLE);
                    // The list is refilled in place so the dialog, which holds this same instance,
                    // sees the new entries.
                    couponBeanList.clear();
                    couponBeanList.addAll(couponBean.getCouponBeanList());
                    // INVISIBLE keeps the tag's space, so the row layout does not shift when the
                    // flag changes.
                    tvRecommend.setVisibility(couponBean.isBest() ? View.VISIBLE : View.INVISIBLE);
                    discountAmount = couponBean.getDiscountAmount();
                    tvDiscountAmount.setText("-¥" + couponBean.getDiscountAmount());
                    setHeji();
                    // Posts the refreshed list as a RefreshEvent for any subscriber, such as an
                    // open coupon dialog.
                    EventBus.getDefault().post(new CouponOrderBottomDialog.RefreshEvent(couponBeanList));
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // An OK result carries the picked AddressBean in the "address" extra.
            AddressBean address = (AddressBean) data.getSerializableExtra("address");
            addressId = address.getAddressId();
            addTv.setVisibility(View.GONE);
            defaultLayout.setVisibility(View.VISIBLE);
            receiverTv.setText(address.getName() + "    " + address.getPhone());
            // Only the address field is shown here, not the province-to-town parts used for the
            // default address.
            addressTv.setText(address.getAddress());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in initView, so events stop reaching a destroyed screen.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Any MessageWrap closes this screen, as it does the buy-now screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(MessageWrap message) {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void noAddress(NoAddressEvent event) {
        // Reloads the default address. Its code 24 response may clear addressId and show the add
        // prompt again.
        presenter.defaultAddress();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void selectCoupon(SelectCouponEvent event) {
        // Re-requests coupons with the toggled id and all selected ids. The price keys from code
        // 33 stay the same.
        presenter.getCouponList("false", event.currentCouponId, productPriceKeys, event.list.toArray(new String[event.list.size()]));
    }

    /**
     * Posted by CouponOrderBottomDialog: the coupon just toggled and all selected coupon ids.
     */
    public static class SelectCouponEvent {
        private List<String> list;
        private String currentCouponId;

        public SelectCouponEvent(String currentCouponId, List<String> list) {
            this.list = list;
            this.currentCouponId = currentCouponId;
        }
    }

    /**
     * Rows show the name, spec, unit price and count. Glide loads the cover image, bound to the
     * activity's lifecycle.
     */
    class CartLineAdapter extends BaseQuickAdapter<CartProduct, BaseViewHolder> {
        public CartLineAdapter() {
            super(R.layout.item_order_submit);
        }

        @Override
        protected void convert(BaseViewHolder helper, CartProduct item) {
            helper.setText(R.id.tv_productname, item.getProductName());
            helper.setText(R.id.tv_spec, item.getStandardName());
            helper.setText(R.id.tv_price, "¥" + item.getPrice());
            helper.setText(R.id.tv_productnum, "x" + item.getCount());
            Glide.with(OrderSubmitActivity.this).load(item.getCoverImageUrl()).into((ImageView) helper.getView(R.id.iv_title));
        }
    }
}
