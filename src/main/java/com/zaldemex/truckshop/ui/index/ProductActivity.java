/*
 * Shows one product's details and lets the user pick spec values and a quantity in a bottom-sheet
 * dialog, then either buy it or add it to the cart. The presenter answers each request through
 * response with a numeric code. Product info (20) triggers the coupon request (85). A buy or cart
 * tap requests the specs (21), which builds the dialog. Spec selections request spec info (22),
 * which fills in price, stock, description and image, and a cart add (32) closes the dialog.
 * specIds and specNames hold one picked value per spec row, in spec order, and are shared by the
 * row adapter and the confirm button.
 */
package com.zaldemex.truckshop.ui.index;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.zaldemex.truckshop.R;
import com.zaldemex.truckshop.base.BaseActivity;
import com.zaldemex.truckshop.base.EntityView;
import com.zaldemex.truckshop.bean.CouponBean;
import com.zaldemex.truckshop.bean.MessageWrap;
import com.zaldemex.truckshop.bean.ProductInfo;
import com.zaldemex.truckshop.bean.Spec;
import com.zaldemex.truckshop.bean.SpecInfo;
import com.zaldemex.truckshop.presenter.ProductPresenter;
import com.zaldemex.truckshop.ui.index.adapter.ProductAdapter;
import com.zaldemex.truckshop.utils.CommonUtil;
import com.zaldemex.truckshop.utils.ToastUtils;
import com.zaldemex.truckshop.widget.SquareImageView;
import com.zaldemex.truckshop.widget.flexradiogroup.DensityUtils;
import com.zaldemex.truckshop.widget.flexradiogroup.FlexRadioGroup;
import com.jmf.addsubutils.AddSubUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProductActivity extends BaseActivity<ProductPresenter> implements EntityView {
    @BindView(R.id.recy_main)
    RecyclerView recy;
    /**
     * Null until the code 20 response arrives; the contact button checks for that before reading
     * the shop info.
     */
    ProductInfo productInfo;
    ProductAdapter adapter;
    /**
     * Read from the "productId" intent extra in initView and passed to every presenter request
     * this screen makes.
     */
    String productId = "";
    private List<CouponBean> couponBeanList;
    /*规格*/
    BottomSheetDialog bottomSheetDialog;
    /**
     * Refilled in place on code 21, so each new SpecAdapter is handed this same list object.
     */
    List<Spec> specs = new ArrayList<>();
    /**
     * These dialog views are looked up again each time initDialog builds a new dialog; the code 22
     * branch writes into whichever set was bound last.
     */
    AddSubUtils addSubUtils;
    TextView descTv;
    View desView;
    TextView nameTv;
    TextView priceTv;
    TextView kucunTv;
    SquareImageView productImage;
    // 对应 specs 选择 id 数组
    List<String> specIds = new ArrayList<>();
    // 对应 specs 选择 name 数组
    List<String> specNames = new ArrayList<>();
    /**
     * The latest spec-info response, null until the first code 22 arrives; the confirm button
     * reads its stock, price and image.
     */
    SpecInfo specInfo;
    // 0：购买；1：加入购物车
    int target = 0;
    // 商品数量
    int num = 1;

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
    }

    @Override
    public void initView() {
        // EventBus rejects a second registration of the same subscriber, so it is only registered
        // when it is not already.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        recy.setLayoutManager(new LinearLayoutManager(this));
        productId = getIntent().getStringExtra("productId");
        // Starts the response chain: code 20 comes back with the product, which then asks for
        // coupons.
        presenter.productInfo(productId);
    }

    @Override
    public ProductPresenter createPresenter() {
        return new ProductPresenter();
    }

    @Override
    public void response(int requestCode, Object data) {
        switch (requestCode) {
            case 20:
                // The adapter is built here without coupons; the code 85 branch rebuilds it once
                // the coupon list is attached to productInfo.
                productInfo = (ProductInfo) data;
                adapter = new ProductAdapter(this, productInfo);
                recy.setAdapter(adapter);
                presenter.getProductCouponlist(productId);
                break;
            case 85:
                // On null coupon data the adapter from code 20 stays as it is.
                if (data != null) {
                    couponBeanList = (List<CouponBean>) data;
                    productInfo.setCouponBeanList(couponBeanList);
                    adapter = new ProductAdapter(this, productInfo);
                    recy.setAdapter(adapter);
                }
                break;
            case 21:
                // 获取规格
                if (data != null) {
                    // Null spec data keeps the previous specs, but the dialog is still opened.
                    specs.clear();
                    specs.addAll((List<Spec>) data);
                }
                initDialog();
                break;
            case 22:
                specInfo = (SpecInfo) data;
                // The price and stock text come from the chosen spec, and the stock also becomes
                // the quantity limit.
                priceTv.setText("¥" + specInfo.getPrice());
                kucunTv.setText("库存：" + specInfo.getRepertory());
                addSubUtils.setInventory(specInfo.getRepertory());
                // The quantity resets to 1 for each new spec, and num with it.
                addSubUtils.setCurrentNumber(1);
                num = 1;
                // An empty description hides both the text and its separator view.
                if (TextUtils.isEmpty(specInfo.getProductDesc())) {
                    descTv.setVisibility(View.GONE);
                    desView.setVisibility(View.GONE);
                } else {
                    descTv.setVisibility(View.VISIBLE);
                    desView.setVisibility(View.VISIBLE);
                    descTv.setText(specInfo.getProductDesc());
                }
                Glide.with(this).load(specInfo.getImageUrl()).into(productImage);
                break;
            case 32:
                ToastUtils.showToast("商品已经添加到购物车。");
                bottomSheetDialog.dismiss();
                break;
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_cart, R.id.tv_buy, R.id.tv_cart_jump, R.id.tv_contact})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_cart_jump:
                // Other subscribers react to "toCart"; onGetMessage in this activity also finishes
                // on any MessageWrap.
                EventBus.getDefault().post(MessageWrap.getInstance("toCart"));
                finish();
                break;
            case R.id.tv_cart:
                presenter.productSpecs(productId);
                // target tells the dialog's confirm button to add to the cart (1) or to open the
                // order screen (0).
                target = 1;
                break;
            case R.id.tv_buy:
                presenter.productSpecs(productId);
                target = 0;
                break;
            case R.id.tv_contact:
                // Shows a message instead of dialling when the product has not loaded yet, or there
                // is no shop info or no customer phone number.
                if (productInfo == null || productInfo.getShopInfo()==null||TextUtils.isEmpty(productInfo.getShopInfo().getCustomerTel())){
                    ToastUtils.showToast("暂未查询到客服电话");
                    return;
                }
                CommonUtil.callPhone(getContext(), productInfo.getShopInfo().getCustomerTel());
                break;
        }
    }

    private void initDialog() {
        // For standardType 0, spec info is requested at once with an empty id string, instead of
        // waiting for a row to pick a value.
        if (productInfo.getStandardType() == 0) {
            presenter.specInfo(productId, "");
        }

        // Both lists are cleared for the new dialog; binding rows inserts at index positions.
        specIds.clear();
        specNames.clear();
        // Each call builds a fresh dialog, so the view fields above are rebound to the new one.
        bottomSheetDialog = new BottomSheetDialog(this);
        bottomSheetDialog.setContentView(R.layout.dialog_spec);
        descTv = bottomSheetDialog.findViewById(R.id.tv_desc);
        desView = bottomSheetDialog.findViewById(R.id.view_desc);
        priceTv = bottomSheetDialog.findViewById(R.id.tv_price);
        kucunTv = bottomSheetDialog.findViewById(R.id.tv_kucun);
        productImage = bottomSheetDialog.findViewById(R.id.iv_title);
        addSubUtils = bottomSheetDialog.findViewById(R.id.add_sub);
        nameTv =  bottomSheetDialog.findViewById(R.id.tv_name);
        nameTv.setText(productInfo.getProductName());
        // Stock starts at 1 until a code 22 response sets the real stock; limit warnings are shown
        // as toasts.
        addSubUtils.setInventory(1)
                .setCurrentNumber(1)
                .setBuyMin(1)
                .setOnWarnListener(new AddSubUtils.OnWarnListener() {
                    @Override
                    public void onWarningForInventory(int inventory) {
                        ToastUtils.showToast("当前库存:" + inventory);
                    }

                    @Override
                    public void onWarningForBuyMax(int max) {
                        ToastUtils.showToast("超过最大购买数:" + max);
                    }

                    @Override
                    public void onWarningForBuyMin(int min) {
                        ToastUtils.showToast("低于最小购买数:" + min);
                    }
                })
                .setOnChangeValueListener(new AddSubUtils.OnChangeValueListener() {
                    @Override
                    public void onChangeValue(int number, int clickButton) {
                        // Keeps num in step with the quantity picker, which the confirm button
                        // sends.
                        num = number;
                    }
                });

        RecyclerView specRecyclerView = bottomSheetDialog.findViewById(R.id.reclerView);
        specRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Binding the rows adds each row's default pick to specIds and specNames at the row's
        // index.
        SpecAdapter specAdapter = new SpecAdapter(specs);
        bottomSheetDialog.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
            }
        });
        bottomSheetDialog.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Zero stock blocks both buy and cart; a null specInfo passes this check.
                if (specInfo != null && specInfo.getRepertory()==0){
                    ToastUtils.showToast("库存不足，无法购买");
                    return;
                }
                if (target == 0) {
                    String productSpec = "";

                    // Names are joined with two spaces, e.g. ["Red", "L"] gives "Red  L".
                    for (int i = 0; i < specNames.size(); i++) {
                        String name = specNames.get(i);
                        if (i == 0) {
                            productSpec = name;
                        } else {
                            productSpec = productSpec + "  " + name;
                        }
                    }
                    // Ids are joined with commas, e.g. ["3", "7"] gives "3,7".
                    String joinedSpecIds = "";
                    for (String id : specIds) {
                        if (specIds.indexOf(id) == 0) {
                            joinedSpecIds = id;
                        } else {
                            joinedSpecIds = joinedSpecIds + "," + id;
                        }
                    }
                    Intent intent = new Intent(ProductActivity.this, OrderSubmitFromBuyActivity.class);
                    intent.putExtra("product", productInfo);
                    intent.putExtra("productNum", "" + num);
                    intent.putExtra("productSpec", productSpec);
                    // The intent is already filled at this point, but without spec info the order
                    // screen is not opened and a toast is shown instead.
                    if (specInfo == null) {
                        ToastUtils.showToast("该规格价格为空，请选择其他规格");
                        return;
                    }
                    intent.putExtra("productPrice", "" + specInfo.getPrice());
                    intent.putExtra("productImage", specInfo.getImageUrl());
                    intent.putExtra("productSpecIds", "" + joinedSpecIds);
                    startActivity(intent);

                } else {
                    // Cart path: standardType 0 sends an empty sku array; otherwise specIds are
                    // copied in spec-row order.
                    String[] skuIds;

                    if (productInfo.getStandardType() == 0) {

                        skuIds = new String[0];

                    } else {

                        skuIds = new String[specIds.size()];

                        for (int i = 0; i < specIds.size(); i++) {

                            skuIds[i] = specIds.get(i);
                        }
                    }

                    // The quantity goes as a string; the code 32 response shows a toast and
                    // dismisses the dialog.
                    presenter.addToCart("" + num, productId, skuIds);
                }
            }
        });
        specRecyclerView.setAdapter(specAdapter);
        bottomSheetDialog.show();
    }

    /**
     * Shows one row per spec, with a radio button for each of its values, and keeps specIds and
     * specNames indexed by the row's position in specs.
     */
    class SpecAdapter extends BaseQuickAdapter<Spec, BaseViewHolder> {

        public SpecAdapter(List<Spec> data) {
            super(R.layout.item_spec, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Spec item) {
            helper.setText(R.id.tv_specname, item.getName());
            // A row bound again starts without the buttons of its earlier binding.
            ((FlexRadioGroup) helper.getView(R.id.radiogroup)).removeAllViews();

            // Each button is (screen width − 85dp) / 5 wide, e.g. a 1080px screen at density 3
            // gives (1080 − 255) / 5 = 165px.
            float itemMarginLeft = DensityUtils.dp2px(ProductActivity.this, 85);
            float screenWidth = DensityUtils.getWidth(ProductActivity.this);
            for (Spec.Value value : item.getValue()) {
                RadioButton radioButton = (RadioButton) getLayoutInflater().inflate(R.layout.item_flexradio, null);
                radioButton.setText(value.getStandardName());
                FlexboxLayout.LayoutParams lp;
                lp = new FlexboxLayout.LayoutParams((int) (screenWidth - itemMarginLeft) / 5, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Margins are in pixels: 10 on the left and 10 at the bottom.
                lp.setMargins(10, 0, 0, 10);
                radioButton.setLayoutParams(lp);
                ((FlexRadioGroup) helper.getView(R.id.radiogroup)).addView(radioButton);

                ((FlexRadioGroup) helper.getView(R.id.radiogroup)).setOnCheckedChangeListener(new FlexRadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(int checkedId) {

                    }
                });

                radioButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A checked click replaces this row's entry in both lists, then asks for
                        // spec info with all picked ids.
                        if (((RadioButton) v).isChecked()) {
                            specIds.set(specs.indexOf(item), value.getStandardId() + "");
                            specNames.set(specs.indexOf(item), value.getStandardName() + "");
                            String ids = "";
                            for (String id : specIds) {
                                // The comma goes after every id but the last, e.g. ["3", "7"]
                                // gives "3,7".
                                if (specIds.indexOf(id) == specIds.size() - 1) {
                                    ids = ids + id;
                                } else {
                                    ids = ids + id + ",";
                                }
                            }
                            presenter.specInfo(productId, ids);
                        }
                    }
                });
                // The row already has a pick when its index is below the size of specIds.
                if (specs.indexOf(item) < specIds.size()) {
                    // A row bound again checks the value already picked in it.
                    radioButton.setChecked(specIds.get(specs.indexOf(item)).equals(value.getStandardId() + ""));
                } else if (item.getValue().indexOf(value) == 0) {
                    // On a first binding the row's first value is checked by default and inserted
                    // at the row's index.
                    radioButton.setChecked(true);
                    specIds.add(specs.indexOf(item), value.getStandardId() + "");
                    specNames.add(specs.indexOf(item), value.getStandardName() + "");
                    // Spec info is only requested once every row has a pick, e.g. with 3 specs,
                    // once the third default is added.
                    if (specIds.size() == specs.size()) {
                        String ids = "";
                        for (String id : specIds) {
                            if (specIds.indexOf(id) == specIds.size() - 1) {
                                ids = ids + id;
                            } else {
                                ids = ids + id + ",";
                            }
                        }
                        presenter.specInfo(productId, ids);
                    }
                }
            }
        }
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_product;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView.
        EventBus.getDefault().unregister(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(MessageWrap message) {
        // Any MessageWrap event closes this screen, including the "toCart" message it posts
        // itself.
        finish();
    }
}
