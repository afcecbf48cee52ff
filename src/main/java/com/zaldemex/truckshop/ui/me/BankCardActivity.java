/*
 * Lists the user's bank cards in a paged, pull-to-refresh list and runs the add and unbind flows
 * through a PayPresenter, whose results come back into response by request code. Refresh and
 * load-more share the page counter. Refresh clears cards and asks for page 0, load-more asks for
 * the next page, and each list result is appended to cards, which the adapter shows. Adding a card
 * starts with an identity check; a certified user goes to BankCardAddActivity, and a RESULT_OK
 * from there reloads page 0. Unbinding sends an SMS code to the card's phone, takes the code in a
 * dialog, and refreshes once the unbind succeeds.
 */
package com.zaldemex.truckshop.ui.me;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.gyf.immersionbar.ImmersionBar;
import com.zaldemex.truckshop.R;
import com.zaldemex.truckshop.base.BaseActivity;
import com.zaldemex.truckshop.base.EntityView;
import com.zaldemex.truckshop.bean.BankCardBean;
import com.zaldemex.truckshop.bean.ValidateBean;
import com.zaldemex.truckshop.presenter.PayPresenter;
import com.zaldemex.truckshop.ui.me.adapter.BankCardAdapter;
import com.zaldemex.truckshop.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class BankCardActivity extends BaseActivity<PayPresenter> implements EntityView {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    BankCardAdapter adapter;
    /**
     * Handed to the adapter in initView and only changed in place afterwards, each change followed
     * by notifyDataSetChanged.
     */
    List<BankCardBean> cards = new ArrayList<>();
    /**
     * Zero-based page index, sent as a string with page size "10". It also decides in response
     * whether the refresh or the load-more indicator is finished.
     */
    int page = 0;
    /**
     * Request code for BankCardAddActivity; onActivityResult reacts to RESULT_OK alone and does
     * not compare the request code against it.
     */
    int CODE_BANKCARDADD = 1000;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_bankcard;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).titleBar(R.id.titlebar).init();
    }

    @OnClick({R.id.tv_add})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.tv_add:
                //添加银行卡
                presenter.identityValidate();
                break;
        }
    }

    @Override
    public PayPresenter createPresenter() {
        return new PayPresenter();
    }

    @Override
    public void initView() {

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                // Clearing before the request keeps the new page from being appended to old rows.
                // Page 0 also tells response to finish the refresh indicator rather than the
                // load-more one.
                cards.clear();
                adapter.notifyDataSetChanged();
                page = 0;
                presenter.bankCards(page+"","10");
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                // Incremented before the request; for example, after a refresh and two load-mores
                // the request is for page "2" with size "10".
                page++;
                presenter.bankCards(page+"","10");
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new BankCardAdapter(cards);
        // Only views registered here produce child clicks, so the unbind button id must be listed
        // for the listener below to fire.
        adapter.addChildClickViewIds(R.id.tv_unbind);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                //解绑银行卡
                if(view.getId() == R.id.tv_unbind){
                    // The bean is captured here, so the dialog's resend and unbind buttons keep
                    // acting on this card even if the list is refreshed while the dialog is open.
                    BankCardBean card = cards.get(position);
                    // The code is sent as soon as the dialog opens, and the resend button repeats
                    // the same call with type "3".
                    presenter.sendVertiferCode(card.getBankMobile(),"3");
                    View v = LayoutInflater.from(getContext()).inflate(R.layout.dialog_unbind,null,false);
                    AlertDialog dialog = new AlertDialog.Builder(getContext()).setView(v).create();
                    TextView tv_cancel = v.findViewById(R.id.tv_cancel);
                    TextView tv_unbind =v.findViewById(R.id.tv_unbind);
                    EditText et_vertifer = v.findViewById(R.id.et_vertifer);
                    TextView tv_phone = v.findViewById(R.id.tv_phone);
                    TextView tv_resend = v.findViewById(R.id.tv_resend);
                    tv_phone.setText(card.getBankMobile());
                    tv_resend.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            presenter.sendVertiferCode(card.getBankMobile(),"3");
                        }
                    });
                    tv_cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                    tv_unbind.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String code = et_vertifer.getText().toString();
                            // An empty field only shows a toast and leaves the dialog open; any
                            // non-empty text is sent unchanged.
                            if(code.length()==0){
                                ToastUtils.showToast("请输入短信验证码");
                                return;
                            }
                            // The dialog closes right after the request is made; success comes
                            // back as code 72, which triggers a refresh.
                            presenter.unbindCard(card.getBankId(),code);
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                    // Applied after show, this sizes the dialog to three quarters of the screen
                    // width. Integer division runs first, so a 1082-pixel screen gives 1082/4 =
                    // 270, times 3 = 810.
                    dialog.getWindow().setLayout(ScreenUtils.getScreenWidth()/4*3, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
            }
        });
        recyclerView.setAdapter(adapter);
        // autoRefresh fires the refresh listener above, which loads page 0 for the first time.
        refreshLayout.autoRefresh();
    }

    @Override
    public void response(int requestCode, Object data) {
        // Codes 2, 69, 65 and 72 are handled; any other code is ignored.
        switch (requestCode){
            case 2:
                //验证码发送成功
                ToastUtils.showToast("验证码发送成功，请注意查收。");
                break;
            case 69:
                //请求银行卡列表结果
                if(page == 0){
                    refreshLayout.finishRefresh();
                }else{
                    refreshLayout.finishLoadMore();
                }
                if(data!=null){
                    // Results are always appended, which is why every path that requests page 0
                    // clears cards first.
                    cards.addAll((List<BankCardBean>) data);
                    adapter.notifyDataSetChanged();
                }
                break;
            case 65:
                ValidateBean validateBean = (ValidateBean) data;
                // Only the value 1 counts as certified; any other value shows the dialog that
                // leads to IdentityActivity.
                if(validateBean.getIsCertified() == 1){
                    startActivityForResult(new Intent(getContext(),BankCardAddActivity.class),CODE_BANKCARDADD);
                }else{
                    View v = LayoutInflater.from(this).inflate(R.layout.dialog_validate,null,false);
                    AlertDialog dialog = new AlertDialog.Builder(this)
                            .setView(v).create();
                    ImageView iv_cancel = v.findViewById(R.id.iv_cancel);
                    TextView tv_validate = v.findViewById(R.id.tv_validate);
                    iv_cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                    tv_validate.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                            Intent intent = new Intent(getContext(),IdentityActivity.class);
                            Bundle b = new Bundle();
                            // The whole ValidateBean is passed as a Serializable under
                            // "validateBean". IdentityActivity is started without a result, so
                            // returning from it does not reload the list.
                            b.putSerializable("validateBean",validateBean);
                            intent.putExtras(b);
                            startActivity(intent);
                        }
                    });
                    dialog.show();
                    dialog.getWindow().setLayout(ScreenUtils.getScreenWidth()/4*3, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                break;
            case 72:
                //解绑银行卡结果
                ToastUtils.showToast("解绑成功！");
                // Runs the refresh listener, which clears the list and reloads page 0 so the
                // unbound card drops out.
                refreshLayout.autoRefresh();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This repeats the refresh listener's steps without the animation: clear, notify, reset to
        // page 0, then request. A successful bind chain ending in BankCardAddActivity arrives
        // here.
        if(resultCode == RESULT_OK){
            cards.clear();
            adapter.notifyDataSetChanged();
            page = 0;
            presenter.bankCards(page+"","10");
        }
    }
}
