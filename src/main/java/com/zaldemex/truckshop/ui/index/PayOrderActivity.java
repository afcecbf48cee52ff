/*
 * Shows an order's number and price and lets the user pay through the WeChat mini program, through
 * Alipay in a WebView, or with a saved bank card confirmed by an SMS code. The chosen method lives
 * in payType and selectedPayBean, which the two checkbox rows and taps on the RecyclerView list
 * set, and the pay button branches on payType. Results come back to response() by request code:
 * the card list rebuilds payBeans, the identity check opens card adding or an identity dialog, and
 * a payment status closes this screen and opens a result screen. Leaving for an outside payment
 * sets wasBackground, so onResume then asks whether the user paid.
 */
package com.zaldemex.truckshop.ui.index;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ScreenUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.zaldemex.truckshop.Constant;
import com.zaldemex.truckshop.R;
import com.zaldemex.truckshop.base.BaseActivity;
import com.zaldemex.truckshop.base.EntityView;
import com.zaldemex.truckshop.bean.BankCardBean;
import com.zaldemex.truckshop.bean.PayBean;
import com.zaldemex.truckshop.bean.PayStatus;
import com.zaldemex.truckshop.bean.ValidateBean;
import com.zaldemex.truckshop.presenter.PayPresenter;
import com.zaldemex.truckshop.ui.index.adapter.PayAdapter;
import com.zaldemex.truckshop.ui.me.BankCardAddActivity;
import com.zaldemex.truckshop.ui.me.IdentityActivity;
import com.zaldemex.truckshop.utils.AppManager;
import com.zaldemex.truckshop.utils.SPHelper;
import com.zaldemex.truckshop.utils.SysUtils;
import com.zaldemex.truckshop.utils.ToastUtils;
import com.maning.librarycrashmonitor.listener.MOnItemClickListener;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * 支付订单
 */
public class PayOrderActivity extends BaseActivity<PayPresenter> implements EntityView{

    /**
     * Holds "1", "2" or "3". It is set by the two payment rows and by tapping a list item, goes
     * back to "1" when the list is rebuilt, and is read when the pay button is clicked.
     */
    String payType = "1";//支付方式： 1微信 2支付宝 3快捷
    /**
     * Filled from the launching Intent in initView. orderNo and orderPrice are only displayed,
     * while orderId goes with each payment and status request.
     */
    String orderId = "" ,orderNo = "", orderPrice = "";

    @BindView(R.id.webview)
    WebView webView;
    @BindView(R.id.tv_orderprice)
    TextView orderPriceTv;
    @BindView(R.id.tv_orderno)
    TextView orderNoTv;
    @BindView(R.id.cb_wechatpay)
    CheckBox wechatCb;
    @BindView(R.id.cb_alipay)
    CheckBox alipayCb;
    @BindView(R.id.reclerView)
    RecyclerView recyclerView;

    PayAdapter payAdapter;
    /**
     * The card row the user tapped, which gives the bank id and phone for quick pay. It is set
     * back to null each time the list is rebuilt, so a card has to be tapped again after a
     * refresh.
     */
    PayBean selectedPayBean;

    TextView paiedTv;
    TextView unpaiedTv;

    List<PayBean> payBeans = new ArrayList<>();

    /**
     * Request code for opening BankCardAddActivity. onActivityResult does not compare it, so any
     * RESULT_OK reloads the cards.
     */
    int CODE_BANKCARDADD = 1000;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_order_pay;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).titleBar(R.id.titlebar).init();
    }

    @Override
    public void initView() {
        orderId = getIntent().getStringExtra("orderId");
        orderNo = getIntent().getStringExtra("orderNo");
        orderPrice = getIntent().getStringExtra("orderPrice");
        orderNoTv.setText("订单编号" + orderNo);
        orderPriceTv.setText("¥" + orderPrice);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter works on the same payBeans list that response() clears and refills, so
        // notifyDataSetChanged is enough to show a rebuilt list.
        payAdapter = new PayAdapter(getContext(),payBeans);
        payAdapter.setOnItemClickListener(new MOnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // Position 2 is the quick pay header row, so a tap on it does nothing.
                if(position == 2) return;
                // The last row is always the add card row. Adding a card first needs an identity
                // check, whose answer comes back to response() as code 65.
                if(position == payBeans.size()-1){
                    presenter.identityValidate();
                }else{
                    // Position 0 maps to "1" and 1 to "2"; any card row maps to "3". For example,
                    // with two cards the list has 6 rows: 3 and 4 are cards, and 5 is the add row
                    // handled above.
                    if(position == 0){
                        payType = "1";
                    }else if(position == 1){
                        payType = "2";
                    }else{
                        payType = "3";
                    }
                    selectedPayBean = payBeans.get(position);
                    // Exactly the tapped row gets isSelect 1 and every other row gets 0, and then
                    // the whole list is redrawn.
                    for(int i = 0;i<payBeans.size();i++){
                        PayBean payBean = payBeans.get(i);
                        if(i != position){
                            payBean.setIsSelect(0);
                        }else{
                            payBean.setIsSelect(1);
                        }
                    }
                    payAdapter.notifyDataSetChanged();
                }
            }
            @Override
            public void onLongClick(View itemView, int position) {

            }
        });
        recyclerView.setAdapter(payAdapter);
        initCheckBoxes();
        // Asks for cards with "0" and "100". The reply arrives in response() as code 69 and builds
        // the list.
        presenter.bankCards("0","100");
    }

    /**
     * WeChat starts checked. Because neither box is clickable, only the row handlers in onClick
     * change them, which keeps the boxes in step with payType.
     */
    private void initCheckBoxes() {
        wechatCb.setChecked(true);
        wechatCb.setClickable(false);
        alipayCb.setClickable(false);
    }

    @OnClick({R.id.tv_pay, R.id.layout_wechat,R.id.layout_alipay})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.layout_wechat:
                payType = "1";
                wechatCb.setChecked(true);
                alipayCb.setChecked(false);
                break;
            case R.id.layout_alipay:
                payType = "2";
                alipayCb.setChecked(true);
                wechatCb.setChecked(false);
                break;
            case R.id.tv_pay:{
                // "1" launches the WeChat mini program, "2" asks the presenter for an Alipay link,
                // and anything else pays with the selected card.
                if(payType == "1"){
                    IWXAPI api = WXAPIFactory.createWXAPI(getContext(), "YOUR_WECHAT_APP_ID");
                    WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                    req.userName = "YOUR_MINI_PROGRAM_ID"; // 小程序原始id
                    // The page path carries the app version, device id, brand, OS, system version,
                    // order id and stored login token as query parameters for the mini program.
                    req.path = "pages/pay/pay?" +
                            "X-APP-VERSION=" + SysUtils.getAppVersionName(AppManager.getAppManager().mContext)
                            + "&X-DEVICE-ID=" + SysUtils.getUUID()
                            + "&X-DEVICE-MODEL=" + SysUtils.getDeviceBrand()
                            + "&X-DEVICE-OS=" + Constant.DEVICEOS
                            + "&X-DEVICE-VERSION=" + SysUtils.getSystemVersion()
                            + "&orderId=" + orderId
                            + "&token=" + SPHelper.getInstance().getString(Constant.TOKEN_KEY);                                //拉起小程序页面的可带参路径，不填默认拉起小程序首页
                    req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
                    api.sendReq(req);
                    // Makes the next onResume, when the user comes back from WeChat, show the paid
                    // or not paid dialog.
                    wasBackground = true;
                }else if(payType == "2"){
                    presenter.alipay(orderId,payType);
                }else{
                    // Asks for the SMS code before the dialog opens, which needs a card to have
                    // been tapped, because selectedPayBean is read here.
                    presenter.payApply(selectedPayBean.getBankId(),orderId);
                    // A new dialog is built on each tap. Its resend link repeats payApply with the
                    // same card and order.
                    View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_vertifer_pay,null,false);
                    final AlertDialog dialog = new AlertDialog.Builder(getContext()).setView(dialogView).create();
                    ImageView ivCancel = dialogView.findViewById(R.id.iv_cancel);
                    TextView payTv = dialogView.findViewById(R.id.tv_pay);
                    EditText vertiferEt = dialogView.findViewById(R.id.et_vertifer);
                    TextView phoneTv = dialogView.findViewById(R.id.tv_phone);
                    TextView resendTv = dialogView.findViewById(R.id.tv_resend);

                    // Shows the card's phone, taken from the bank mobile that response() stored
                    // when building the card rows.
                    phoneTv.setText(selectedPayBean.getPhone());
                    resendTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            presenter.payApply(selectedPayBean.getBankId(),orderId);
                        }
                    });
                    ivCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    payTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String vertifer = vertiferEt.getText().toString();
                            if(vertifer.length() == 0){
                                ToastUtils.showToast("请输入短信验证码");
                                return;
                            }
                            // An empty code stops above with a toast. Otherwise fastPay is sent
                            // and the dialog closes without waiting for its result.
                            presenter.fastPay(selectedPayBean.getBankId(),orderId,vertifer);
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                    // The width is set after show() to three quarters of the screen with integer
                    // division: 1080 gives 1080/4*3 = 810.
                    dialog.getWindow().setLayout(ScreenUtils.getScreenWidth()/4*3, ViewGroup.LayoutParams.WRAP_CONTENT);
                }

            }
                break;
        }
    }

    @Override
    public PayPresenter createPresenter() {
        return new PayPresenter();
    }

    @Override
    public void response(int requestCode, Object entity) {
        switch (requestCode){
            // The entity is a URL string. The WebView is set up, loads it, and gets a client that
            // passes links with other schemes to outside apps.
            case 57://支付宝支付链接
                String data = (String) entity;
                setSettings();
                webView.loadUrl(data);
                webView.setWebViewClient(new WebViewClient(){
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                        try {
                            // http and https links stay inside the WebView. Any other scheme is
                            // opened with an ACTION_VIEW Intent.
                            if (url.startsWith("http:") || url.startsWith("https:")) {
                                webView.loadUrl(url);
                                return true;
                            }
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            intent.addCategory(Intent.CATEGORY_BROWSABLE);
                            // With component and selector cleared, only the URL decides which
                            // browsable app handles the Intent.
                            intent.setComponent(null);
                            intent.setSelector(null);
                            startActivity(intent);
                            return true;
                        } catch (Exception e) { //防止crash (如果手机上没有安装处理某个scheme开头的url的APP,一般是微信或者支付宝, 会导致crash)
                            // Returning false hands the URL back to the WebView to load itself.
                            return false;
                        }
                    }
                });
                // As in the WeChat branch, the return to this screen will show the paid or not
                // paid dialog.
                wasBackground = true;
                webView.setVisibility(View.VISIBLE);
                break;
            case 80:
                // Only starts a status query. Its answer comes back as code 64.
                presenter.orderStatus(orderId);
                break;
            case 69://银行卡列表
                // The list is rebuilt from scratch. The order is WeChat (0), Alipay (1), quick pay
                // header (2), one row per card, and finally the add card row. The click handler
                // depends on these positions. The rebuilt list shows WeChat selected, so the choice
                // goes back to WeChat too.
                payBeans.clear();
                payType = "1";
                selectedPayBean = null;
                PayBean wechatPayBean = new PayBean("微信支付",R.mipmap.icon_wechat_pay,true,false,1,"","");
                PayBean alipayPayBean = new PayBean("支付宝",R.mipmap.icon_alipay_pay,true,false,0,"","");
                PayBean quickPayBean = new PayBean("快捷支付方式",R.mipmap.icon_yl_pay,false,false,0,"","");
                payBeans.add(wechatPayBean);
                payBeans.add(alipayPayBean);
                payBeans.add(quickPayBean);
                if(entity != null){
                    for(int i = 0;i<((List<BankCardBean>)entity).size();i++){
                        BankCardBean bankCardBean = ((List<BankCardBean>)entity).get(i);
                        // Each card row takes its name, mobile and bank id from the card. The
                        // mobile is shown in the SMS dialog, and the bank id is sent by payApply
                        // and fastPay.
                        PayBean addPayBean = new PayBean(bankCardBean.getBankName(),1,true,true,0,bankCardBean.getBankMobile(),bankCardBean.getBankId());
                        payBeans.add(addPayBean);
                    }
                }
                // Added last so that the click handler can find it at payBeans.size()-1.
                PayBean addPayBean = new PayBean("添加银行卡",R.mipmap.icon_add_pay,false,true,0,"","");
                payBeans.add(addPayBean);
                payAdapter.notifyDataSetChanged();
                break;
            case 65:{//身份认证结果
                // A certified user goes straight to adding a card, and a RESULT_OK reloads the
                // list through onActivityResult. Anyone else gets a dialog that passes this
                // ValidateBean on to IdentityActivity.
                if(((ValidateBean)entity).getIsCertified() == 1){
                    startActivityForResult(new Intent(getContext(), BankCardAddActivity.class),CODE_BANKCARDADD);
                }else{
                    View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_validate,null,false);
                    final AlertDialog dialog = new AlertDialog.Builder(this).setView(dialogView).create();
                    ImageView ivCancel = dialogView.findViewById(R.id.iv_cancel);
                    TextView validateTv = dialogView.findViewById(R.id.tv_validate);
                    ivCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    validateTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            Intent intent = new Intent(getContext(), IdentityActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("validateBean",(ValidateBean) entity);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    });
                    dialog.show();
                    dialog.getWindow().setLayout(ScreenUtils.getScreenWidth()/4*3, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                break;
            }
            case 64://订单支付状态
                PayStatus payStatus = (PayStatus) entity;
                // This screen closes before the result screen opens, so going back from the result
                // does not return here. Status 0 opens the fail screen, 1 success and 2
                // confirming; any other value only closes.
                finish();
                if(payStatus.getPayStatus() == 0){
                    Intent intent = new Intent(this, OrderFailActivity.class);
                    intent.putExtra("orderId",orderId);
                    startActivity(intent);
                }else if(payStatus.getPayStatus() == 1){
                    Intent intent = new Intent(this, OrderSuccessActivity.class);
                    intent.putExtra("orderId",orderId);
                    startActivity(intent);
                }else if(payStatus.getPayStatus() == 2){
                    Intent intent = new Intent(this, OrderConfirmingActivity.class);
                    intent.putExtra("orderId",orderId);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * Runs before each Alipay page load. JavaScript and DOM storage are turned on and file access
     * is turned off. Mixed content is set to compatibility mode only from Lollipop on, where that
     * setting exists.
     */
    private void setSettings() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);//是否支持js
        webSettings.setCacheMode(webSettings.LOAD_NO_CACHE);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        webSettings.setAllowFileAccess(false);// 不允许访问文件数据
        webSettings.setBuiltInZoomControls(false);// 不显示缩放按钮
        webSettings.setSupportZoom(true);//缩放
        webSettings.setUseWideViewPort(true);// 支持viewport
        webSettings.setLoadWithOverviewMode(true);// 自适应屏幕
        webSettings.setAppCacheEnabled(true);//应用可以有缓存
        webSettings.setDomStorageEnabled(true);//开启 DOM storage API 功能
        webSettings.setDatabaseEnabled(true);//开启 database storage API 功能
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Counts down with no visible work: onTick is empty and onFinish only calls cancel().
     */
    protected class MyCountdownTimer extends CountDownTimer {
        public MyCountdownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {//计时完毕时触发
            cancel();
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
        }
    }

    /**
     * Set after launching WeChat or loading the Alipay page. onResume reads it once and then
     * clears it.
     */
    public boolean wasBackground = false;
    @Override
    public void onResume() {
        super.onResume();
        // Hides the Alipay page each time the screen comes back, so the page shows only while that
        // payment is going on.
        if(webView.getVisibility() != View.GONE){
            webView.setVisibility(View.GONE);
        }
        // After an outside payment, a dialog asks the user whether they paid. "Paid" queries the
        // order status, whose code 64 answer closes this screen. "Not paid" and close only dismiss
        // the dialog.
        if(wasBackground){
            View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_pay,null,false);
            final AlertDialog dialog = new AlertDialog.Builder(this).setView(dialogView).create();
            paiedTv = dialogView.findViewById(R.id.tv_paied);
            unpaiedTv = dialogView.findViewById(R.id.tv_unpaied);
            ImageView ivClose = dialogView.findViewById(R.id.iv_close);

            paiedTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.orderStatus(orderId);
                    dialog.dismiss();
                }
            });
            unpaiedTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            // Runs for 5000 ms with ticks every 1000 ms, separately from the dialog.
            MyCountdownTimer myCountdownTimer = new MyCountdownTimer(5000,1000);
            myCountdownTimer.start();
            dialog.show();
            dialog.getWindow().setLayout(ScreenUtils.getScreenWidth()/4*3, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Cleared every time, so a later resume that follows no payment shows no dialog.
        wasBackground = false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After an OK result the card list is reloaded, which also resets the choice to WeChat and
        // clears the selected card.
        if(resultCode == RESULT_OK){
            presenter.bankCards("0","100");
        }
    }
}
