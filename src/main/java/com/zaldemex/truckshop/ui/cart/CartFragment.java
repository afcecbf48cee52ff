/*
 * Shows the shopping cart as a refreshable list in which rows can be ticked, have their quantities
 * changed and have their spec picked again, and are then sent to order submission or deleted. Each
 * user action calls a CartPresenter method. The replies come back through response, keyed by an
 * integer request code, and rewrite the carts list, the selection and the total. Selection is kept
 * in two structures: a position-to-flag map read when rows are bound, and a list of selected
 * products read for totals and for the action button. A mode flag switches the bottom button
 * between checkout and delete, and the selection is cleared on each switch. Specs are picked in a
 * bottom-sheet dialog whose adapter stores the chosen spec ids by group index and requests spec
 * info, which the reply shows as price, stock and image.
 */
package com.zaldemex.truckshop.ui.cart;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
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
import com.zaldemex.truckshop.base.BaseFragment;
import com.zaldemex.truckshop.base.EntityView;
import com.zaldemex.truckshop.bean.CartProduct;
import com.zaldemex.truckshop.bean.CartProductNum;
import com.zaldemex.truckshop.bean.Spec;
import com.zaldemex.truckshop.bean.SpecInfo;
import com.zaldemex.truckshop.presenter.CartPresenter;
import com.zaldemex.truckshop.ui.MainActivity;
import com.zaldemex.truckshop.ui.index.OrderSubmitActivity;
import com.zaldemex.truckshop.utils.CommonUtil;
import com.zaldemex.truckshop.utils.ToastUtils;
import com.zaldemex.truckshop.widget.AmountView;
import com.zaldemex.truckshop.widget.ImageLoader;
import com.zaldemex.truckshop.widget.SquareImageView;
import com.zaldemex.truckshop.widget.flexradiogroup.DensityUtils;
import com.zaldemex.truckshop.widget.flexradiogroup.FlexRadioGroup;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as the EntityView of a CartPresenter: presenter calls made here report back through
 * response with a request code, and the view state below is rebuilt from those replies.
 */
public class CartFragment extends BaseFragment<CartPresenter> implements EntityView {

    @BindView(R.id.reclerView)
    RecyclerView recyclerView;
    @BindView(R.id.cb_all)
    CheckBox allCb;

    @BindView(R.id.tv_sum)
    TextView sumTv;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_all)
    TextView allTv;

    @BindView(R.id.tv_action)
    TextView actionTv;

    /**
     * Products currently ticked, in the order they were ticked; totals and the bottom action read
     * only this list.
     */
    private List<CartProduct> mSelectList = new ArrayList<>();
    /**
     * Tick state by position in carts, read when a row is bound. Positions are only valid for the
     * current contents of carts, so this map and mSelectList are cleared whenever the list is
     * reloaded.
     */
    private Map<Integer, Boolean> mSelectMap = new HashMap<>();

    CartAdapter cartAdapter;
    List<CartProduct> carts = new ArrayList<>();
    List<Spec> specs = new ArrayList<>();

    /**
     * Views of the spec dialog, reassigned each time initDialog builds a new dialog and written by
     * the spec info reply.
     */
    SquareImageView productImage;
    /**
     * Row whose count reply was last applied; set to -1 while a count reply matches no row.
     */
    int selectedPos = 0;
    /**
     * Cart id of the row whose amount was last changed, matched against carts when the count reply
     * arrives.
     */
    String selectedCartId;
    TextView priceTv;
    TextView kucunTv;
    BottomSheetDialog bottomSheetDialog;
    SpecInfo specInfo;
    /**
     * Row that opened the spec dialog; its product id and cart id are sent with the spec requests.
     */
    CartProduct selectedProduct;
    /**
     * Page sent with the list request; load more is disabled, so it is only ever set to 0.
     */
    int page = 0;

    /**
     * 0 is checkout mode and 1 is delete mode; onClick, the select-all box and the row checkboxes
     * branch on it.
     */
    int currentAction = 0;

    /**
     * Chosen spec id for each spec group, at the same index as specs; specNames holds the matching
     * display names.
     */
    List<String> specIds = new ArrayList<>();
    List<String> specNames = new ArrayList<>();

    public static CartFragment newInstance() {
        return new CartFragment();
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_car;
    }

    @Override
    public void initView() {
        tvRight.setText("编辑");
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Labels are chosen from the mode before it flips: leaving mode 0 shows the delete
                // action on orange2, and leaving mode 1 shows checkout on blue2.
                tvRight.setText(currentAction == 0 ? "完成" : "编辑");
                actionTv.setText(currentAction == 0 ? "删除" : "结算");
                actionTv.setBackgroundColor(ContextCompat.getColor(requireContext(), currentAction == 0 ? R.color.orange2 : R.color.blue2));
                currentAction = currentAction == 0 ? 1 : 0;
                // The selection is dropped on every switch, because delete mode may hold unusable
                // products that checkout mode refuses to tick; the rebind then shows every row box
                // unchecked.
                mSelectList.clear();
                mSelectMap.clear();
                sumTv.setText("合计:"+"\u00A5"+"0.00元");
                cartAdapter.notifyDataSetChanged();
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        cartAdapter = new CartAdapter(carts);
        View emptyView = getLayoutInflater().inflate(R.layout.layout_empty_cart, null);
        // Inflated without a parent, the view would have no layout params, so it is given
        // MATCH_PARENT in both directions to fill the list area.
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        TextView goTv = emptyView.findViewById(R.id.tv_index);
        // The click casts the host to MainActivity, so this fragment must be hosted by that
        // activity.
        goTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) getActivity()).toIndex();
            }
        });
        cartAdapter.setEmptyView(emptyView);
        recyclerView.setAdapter(cartAdapter);
        // The select-all box drives selectAll and deSelectAll; the row checkboxes never change its
        // state.
        allCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                /**
                 * 结算模式下，购物车中有不可用商品时不允许全选
                 */
                if(isChecked&&currentAction==0&&judgeHasUnuseableProduct()){
                    // Only checking is refused. Reverting the box calls this listener again with
                    // false, which clears the selection as an uncheck does.
                    allCb.setChecked(!isChecked);
                    return;
                }

                if (isChecked) {
                    allTv.setText("取消全选");
                    selectAll();
                } else {
                    allTv.setText("全选");
                    deSelectAll();

                }
            }
        });
        // Only pull-to-refresh is used, which keeps page at 0.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 0;
                // The list is emptied before the request so the page-0 response is not appended to
                // stale rows, and the adapter is told so that no row of it stays on screen.
                carts.clear();
                cartAdapter.notifyDataSetChanged();
                presenter.cartProductList("" + page, CartFragment.this.refreshLayout);
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Every return to the screen reloads the first page and drops the selection, because
        // positions kept in mSelectMap may not match the new list.
        page = 0;
        mSelectMap.clear();
        mSelectList.clear();
        presenter.cartProductList("" + page, refreshLayout);
    }

    @OnClick({R.id.tv_action})
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_action) {

            // An empty selection shows a toast in either mode, and nothing is sent.
            if (mSelectList.size() == 0) {
                ToastUtils.showToast("请选择要操作的产品");
            } else {
                if(currentAction==0){
                    /**
                     * 结算
                     */

                    String ids = "";
                    // Each selected product is checked for product availability, then stock, then
                    // spec. The first failure shows its toast and returns, so a partly built id
                    // string is never sent.
                    for (CartProduct cartProduct : mSelectList) {

                        if (!cartProduct.getProductUsable()) {

                            ToastUtils.showToast("选中的商品中有已下架的商品，请将其移除购物车之后再次结算。");
                            return;
                        } else if (!cartProduct.getRepertoryUsable()) {

                            ToastUtils.showToast("选中的商品中有库存不足的商品，请重新设置之后再次结算。");
                            return;
                        } else if (!cartProduct.getStandardUsable()) {

                            ToastUtils.showToast("选中的商品中有规格不存在的商品，请重新选择之后再次结算。");
                            return;
                        } else {
                            // Ids are joined with commas and none after the last. For example,
                            // cart ids 12 and 15 give "12,15", which is passed to
                            // OrderSubmitActivity as the "ids" extra.
                            if (mSelectList.indexOf(cartProduct) == mSelectList.size() - 1) {
                                ids += cartProduct.getShoppingCartId();
                            } else {
                                ids += (cartProduct.getShoppingCartId() + ",");
                            }
                        }
                    }

                    Intent intent = new Intent(getContext(), OrderSubmitActivity.class);
                    intent.putExtra("ids", ids);
                    startActivity(intent);

                }else{

                    /**
                     * 删除
                     */

                    String[] ids = new String[mSelectList.size()];
                    // Delete mode sends the cart ids of all selected products, unusable ones
                    // included, in selection order.
                    for(int i = 0 ; i < mSelectList.size();i++){

                        ids[i] = mSelectList.get(i).getShoppingCartId();
                    }

                    presenter.deleteCartProduct(ids);

                }




            }
        }
    }

    @Override
    public CartPresenter createPresenter() {
        return new CartPresenter();
    }

    /**
     * Scans all of carts, not just the selection, and stops at the first unusable row, showing the
     * toast for its first failing check. Returns true if such a row was found, and false for an
     * empty cart.
     */
    private boolean judgeHasUnuseableProduct() {

        boolean flag = false;
        for (int i = 0; i < carts.size(); i++) {

            CartProduct cartProduct = carts.get(i);

            if (!cartProduct.getProductUsable()) {

                flag = true;
                ToastUtils.showToast("选中的商品中有已下架的商品，请将其移除购物车之后再次结算。");
                break;
            } else if (!cartProduct.getRepertoryUsable()) {

                flag = true;
                ToastUtils.showToast("选中的商品中有库存不足的商品，请重新设置之后再次结算。");
                break;
            } else if (!cartProduct.getStandardUsable()) {

                flag = true;
                ToastUtils.showToast("选中的商品中有规格不存在的商品，请重新选择之后再次结算。");
                break;
            }
        }

        return flag;

    }

    @Override
    public void response(int requestCode, Object response) {
        // Each case handles one kind of presenter reply; any other code is ignored.
        switch (requestCode) {
            case 33:
                // page is always 0 here, so each list reply replaces carts outright. The selection
                // and total are reset because old positions no longer apply.
                if (page == 0) {
                    carts.clear();
                }
                mSelectMap.clear();
                mSelectList.clear();
                sumTv.setText("合计："+"\u00A5"+"0.00元");
                carts.addAll((List<CartProduct>) response);

                cartAdapter.notifyDataSetChanged();
                break;
            case 34:
                CartProductNum num = (CartProductNum) response;
                // The row is found by the cart id recorded when the amount changed, since a reload
                // before this response may have moved or dropped it.
                selectedPos = -1;
                // The loop has no break, so the last row with that id wins. An id not in carts
                // leaves selectedPos at -1, and the reply is dropped.
                for (int i = 0; i < carts.size(); i++) {
                    if (carts.get(i).getShoppingCartId().equals(selectedCartId)) {
                        selectedPos = i;
                    }
                }
                if (selectedPos == -1) {
                    break;
                }
                // Only the count is taken from the reply. Products put in mSelectList by selectAll
                // are the objects held in carts, so their new count shows in the total below.
                carts.get(selectedPos).setCount(num.getCount());
                Double sum = 0.0;
                // This total counts every selected product at full price. For example, 12.5 x 2
                // plus 30.0 x 1 gives 55.0, shown as "合计：55.0元".
                for (int i = 0; i < mSelectList.size(); i++) {
                    CartProduct pcart = mSelectList.get(i);

                    sum += mul(pcart.getPrice(),pcart.getCount());
                }
                sumTv.setText("合计："+sum+"元");
                cartAdapter.notifyItemChanged(selectedPos);
                break;
            case 37:
            case 38:
                // Fires the refresh listener, which clears the list and requests page 0 again.
                refreshLayout.autoRefresh();
                break;
            case 21:
                // A null reply keeps the specs from the previous dialog; the dialog is built
                // either way.
                if (response != null) {
                    specs.clear();
                    specs.addAll((List<Spec>) response);
                }

                initDialog();
                break;
            case 22:
                // Writes into the dialog views set by initDialog, so it expects that dialog to
                // have been built.
                specInfo = (SpecInfo) response;
                priceTv.setText("\u00A5" + specInfo.getPrice());
                kucunTv.setText("库存：" + specInfo.getRepertory());
                Glide.with(getContext()).load(specInfo.getImageUrl()).into(productImage);
                break;

        }
    }

    /**
     * Marks every position and adds each cart product not already selected, then totals them at
     * full price. In checkout mode the select-all listener only reaches this method when no row is
     * unusable.
     */
    private void selectAll() {
        for (int i = 0; i < carts.size(); i++) {
            mSelectMap.put(i, true);
            CartProduct product = carts.get(i);
            if (!mSelectList.contains(product)) {
                mSelectList.add(product);
            }
        }
        cartAdapter.notifyDataSetChanged();
        Double sum = 0.0;
        for (int i = 0; i < mSelectList.size(); i++) {
            CartProduct pcart = mSelectList.get(i);

            sum += mul(pcart.getPrice(),pcart.getCount());
        }
        sumTv.setText("合计："+sum+"元");

    }

    /**
     * Marks every position unticked and empties the selection, then notifies the adapter so every
     * row box redraws unchecked.
     */
    private void deSelectAll() {
        for (int i = 0; i < carts.size(); i++) {
            mSelectMap.put(i, false);

            mSelectList.clear();
        }
        cartAdapter.notifyDataSetChanged();
        sumTv.setText("合计："+"0元");

    }

    /**
     * Builds a new bottom sheet on each call and points priceTv, kucunTv and productImage at its
     * views, so later spec info replies update the newest dialog.
     */
    private void initDialog() {

        // specIds and specNames are filled by position as SpecAdapter binds each group's default
        // choice, so they must start empty.
        specIds.clear();
        specNames.clear();
        bottomSheetDialog = new BottomSheetDialog(getActivity());
        bottomSheetDialog.setContentView(R.layout.dialog_spec_select);
        priceTv = bottomSheetDialog.findViewById(R.id.tv_price);
        kucunTv = bottomSheetDialog.findViewById(R.id.tv_kucun);
        productImage = bottomSheetDialog.findViewById(R.id.iv_title);
        RecyclerView mRecyclerView = bottomSheetDialog.findViewById(R.id.reclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        SpecAdapter adapter = new SpecAdapter(specs);


        bottomSheetDialog.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                bottomSheetDialog.dismiss();
            }
        });
        bottomSheetDialog.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Sends the chosen ids, one per spec group in group order, with the cart id of the
                // row that opened the dialog, then closes the dialog.
                String[] ids = new String[specIds.size()];
                for (int i = 0; i < specIds.size(); i++) {
                    ids[i] = specIds.get(i);
                }

                presenter.selectCartProductSpec(selectedProduct.getShoppingCartId(), ids);
                bottomSheetDialog.dismiss();
            }
        });
        mRecyclerView.setAdapter(adapter);
        bottomSheetDialog.show();

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // The presenter check stops a hint delivered before the presenter exists from calling it;
        // otherwise the list reloads as in onResume.
        if (isVisibleToUser && presenter != null) {
            page = 0;
            mSelectMap.clear();
            mSelectList.clear();
            presenter.cartProductList("" + page, refreshLayout);
        }
    }

    /**
     * Rows are bound from carts itself, so the list changes by clearing or refilling carts and
     * then notifying.
     */
    class CartAdapter extends BaseQuickAdapter<CartProduct, BaseViewHolder> {

        public CartAdapter(List<CartProduct> data) {
            super(R.layout.item_cart, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, CartProduct item) {

            // Image loading is skipped once the activity is destroyed.
            if (!CommonUtil.isDestroy(getActivity())) {

                new ImageLoader(getActivity()).loadImage(item.getCoverImageUrl(), R.mipmap.image_placehoder,
                        R.mipmap.image_placehoder, (ImageView) helper.getView(R.id.iv_product));
            }

            helper.setText(R.id.tv_name, item.getProductName());
            // The price is shown with a yuan sign in the accent colour; the checks below may
            // replace it.
            helper.setText(R.id.tv_price, "\u00A5" + item.getPrice());
            helper.setTextColor(R.id.tv_price, ContextCompat.getColor(getContext(), R.color.colorAccent));
            CheckBox itemCb = (CheckBox) helper.getView(R.id.cb_product);
            // The old listener is removed before setChecked, so restoring the state of a reused
            // row does not run the selection logic below.
            itemCb.setOnCheckedChangeListener(null);
            // Tick state is looked up by the row's position; a position absent from the map shows
            // unchecked.
            Boolean isSelect = mSelectMap.get(carts.indexOf(item));
            if (isSelect == null) {
                isSelect = false;
            }

            ((CheckBox) helper.getView(R.id.cb_product)).setChecked(isSelect);

            helper.setText(R.id.tv_spec, item.getStandardName());

            // Each failing check overwrites the price text, so the last one wins: a removed
            // product takes priority, then low stock, then a lost spec.
            if (!item.getStandardUsable()) {

                helper.setText(R.id.tv_price, "规格已失效重新选择规格");
                helper.setTextColor(R.id.tv_price, Color.parseColor("#666666"));
            }
            if (!item.getRepertoryUsable()) {
                helper.setText(R.id.tv_price, "库存不足请重新选择规格");
                helper.setTextColor(R.id.tv_price, Color.parseColor("#666666"));
            }

            if (!item.getProductUsable()) {
                helper.setText(R.id.tv_price, "产品已经下架");
                helper.setTextColor(R.id.tv_price, Color.parseColor("#666666"));
            }
            // The spec area is made visible when the row has no spec name; no branch here hides
            // it.
            if (item.getStandardName() == null || item.getStandardName().length() == 0) {

                helper.setVisible(R.id.layout_spec, true);
            }


            ((AmountView) helper.getView(R.id.amount_view)).setAmount(item.getCount());
            ((AmountView) helper.getView(R.id.amount_view)).setOnAmountChangeListener(new AmountView.OnAmountChangeListener() {
                @Override
                public void onAmountChange(View view, int amount) {

                    // The row's cart id is remembered for the count response. Increase and typed
                    // input go to different presenter calls.
                    selectedCartId = item.getShoppingCartId();
                    presenter.increaseCartProductNum(item.getShoppingCartId(), "" + amount);
                }
            });
            ((AmountView) helper.getView(R.id.amount_view)).setOnAmountInputListener(new AmountView.OnAmountInputListener() {
                @Override
                public void onAmountChange(View view, int amount) {

                    selectedCartId = item.getShoppingCartId();

                    presenter.updateCartProductNum(item.getShoppingCartId(), "" + amount);
                }
            });


            ((CheckBox) helper.getView(R.id.cb_product)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    /**
                     * 结算模式下不允许选中不可用的商品
                     */

                    if(currentAction==0){
                        // In checkout mode, any toggle of an unusable row is undone with a toast
                        // and nothing is recorded. These checks run product, spec, stock, which
                        // differs from the order used at checkout.
                        if (!item.getProductUsable()) {
                            ((CheckBox) helper.getView(R.id.cb_product)).setChecked(!isChecked);
                            ToastUtils.showToast("该商品已下架，请将其移除购物车之后再次结算。");
                            return;
                        } else if (!item.getStandardUsable()) {
                            ((CheckBox) helper.getView(R.id.cb_product)).setChecked(!isChecked);
                            ToastUtils.showToast("该商品规格不存在，请重新选择之后再次结算。");
                            return;
                        } else if (!item.getRepertoryUsable()) {
                            ((CheckBox) helper.getView(R.id.cb_product)).setChecked(!isChecked);
                            ToastUtils.showToast("该商品库存不足，请重新设置之后再次结算。");
                            return;
                        }
                    }

                    // The map entry is written by position and the product is added or removed,
                    // then the total is recomputed from the whole selection.
                    mSelectMap.put(carts.indexOf(item), isChecked);

                    Double sum = 0.0;
                    if (isChecked) {
                        mSelectList.add(item);
                        for (int i = 0; i < mSelectList.size(); i++) {
                            Double prce = 0.0;
                            CartProduct pcart = mSelectList.get(i);
                            // Unusable products add 0, so in delete mode they can be ticked
                            // without changing the total. For example, 12.5 x 2 usable plus an
                            // out-of-stock 30.0 x 1 gives 25.0.
                            if (pcart.getProductUsable() && pcart.getRepertoryUsable() && pcart.getStandardUsable()) {

                                prce = pcart.getPrice();
                            }

                            sum += mul(prce,pcart.getCount());
                        }
                    } else {
                        mSelectList.remove(item);
                        for (int i = 0; i < mSelectList.size(); i++) {
                            Double prce = 0.0;
                            CartProduct pcart = mSelectList.get(i);
                            if (pcart.getProductUsable() && pcart.getRepertoryUsable() && pcart.getStandardUsable()) {

                                prce = pcart.getPrice();
                            }

                            sum += mul(prce,pcart.getCount());
                        }
                    }
                    sumTv.setText("合计："+sum+"元");
                }
            });

            helper.getView(R.id.layout_spec).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Only products with a non-zero spec type open the picker; the spec list reply
                    // then builds the dialog.
                    if (item.getStandardType() != 0) {
                        selectedProduct = item;
                        presenter.productSpecs(item.getProductId());
                    }
                }
            });
        }
    }

    class SpecAdapter extends BaseQuickAdapter<Spec, BaseViewHolder> {

        public SpecAdapter(List<Spec> data) {
            super(R.layout.item_spec, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Spec item) {

            helper.setText(R.id.tv_specname, item.getName());
            // A row bound again starts without the buttons of its earlier binding.
            ((FlexRadioGroup) helper.getView(R.id.radiogroup)).removeAllViews();

            float width = DensityUtils.dp2px(getContext(), 85);
            float screenWidth = DensityUtils.getWidth(getContext());

            for (Spec.Value value : item.getValue()) {

                RadioButton radioButton = (RadioButton) CartFragment.this.getLayoutInflater().inflate(R.layout.item_flexradio, null);
                radioButton.setText(value.getStandardName());
                // Each option is (screen width - 85dp) / 5 pixels wide, with the int cast applied
                // before integer division. For example, a 1080 px screen at density 3 gives (1080
                // - 255) / 5 = 165.
                FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams((int) (screenWidth - width) / 5, FlexboxLayout.LayoutParams.WRAP_CONTENT);
                // The left margin of 10 is in raw pixels, not dp.
                layoutParams.setMargins(10, 0, 0, 0);
                radioButton.setLayoutParams(layoutParams);
                ((FlexRadioGroup) helper.getView(R.id.radiogroup)).addView(radioButton);
                ((FlexRadioGroup) helper.getView(R.id.radiogroup)).setOnCheckedChangeListener(new FlexRadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(int checkedId) {

                    }
                });

                radioButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // A click on the now-checked button stores its id and name at the group's
                        // index, joins all chosen ids with commas, and requests spec info for that
                        // combination, which the reply shows in the dialog.
                        if (((RadioButton) v).isChecked()) {
                            specIds.set(specs.indexOf(item), value.getStandardId() + "");
                            specNames.set(specs.indexOf(item), value.getStandardName() + "");
                            String ids = "";
                            for (String id : specIds) {

                                if (specIds.indexOf(id) == specIds.size() - 1) {

                                    ids += id;
                                } else {

                                    ids += (id + ",");
                                }
                            }

                            presenter.specInfo(selectedProduct.getProductId(), ids);
                        }

                    }
                });

                // The first value of each group is checked by default. Its id is inserted at the
                // group's index, which relies on the groups being bound in order 0, 1, 2 and so
                // on. A group bound again checks the value already picked in it.
                if (specs.indexOf(item) < specIds.size()) {
                    radioButton.setChecked(specIds.get(specs.indexOf(item)).equals(value.getStandardId() + ""));
                } else if (item.getValue().indexOf(value) == 0) {

                    radioButton.setChecked(true);
                    specIds.add(specs.indexOf(item), value.getStandardId() + "");
                    specNames.add(specs.indexOf(item), value.getStandardName() + "");
                    // Spec info is requested once every group has its default. For example, with
                    // three groups it is requested only when the third group is bound.
                    if (specIds.size() == specs.size()) {

                        String ids = "";
                        for (String id : specIds) {

                            if (specIds.indexOf(id) == specIds.size() - 1) {

                                ids += id;
                            } else {

                                ids += (id + ",");
                            }
                        }

                        presenter.specInfo(selectedProduct.getProductId(), ids);
                    }


                }
            }
        }
    }

    /**
     * Multiplies through BigDecimal values built from each double's decimal string, so 0.1 x 3
     * gives 0.3 rather than the 0.30000000000000004 of plain double multiplication.
     */
    public double mul(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.multiply(b2).doubleValue();
    }
}
