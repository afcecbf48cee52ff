/*
 * Shows a privacy consent prompt with two tappable, coloured link ranges in its notice text, plus
 * agree and disagree buttons. The links open PrivvacyWebActivity with an index and a page address.
 * Both buttons go through the same onClick. Agreeing writes "11" under Constant.ISFIRST_AGREE in
 * SPHelper and then finishes. Disagreeing finishes this screen and then every activity in
 * HkpApplication.activityStack whose class differs from the current activity's class.
 */
package com.zaldemex.truckshop.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldemex.truckshop.Constant;
import com.zaldemex.truckshop.HkpApplication;
import com.zaldemex.truckshop.R;
import com.zaldemex.truckshop.base.BaseActivity;
import com.zaldemex.truckshop.utils.SPHelper;

import java.util.Stack;

public class PrivacyPolicyTipActivity extends BaseActivity {
    /**
     * Bound by PrivacyPolicyTipActivity_ViewBinding, and holds the notice text with its link
     * spans.
     */
    @BindView(R.id.tv_content)
    TextView contentTv;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_privacy_tip;
    }

    @Override
    public void initView() {
        // The link spans below use fixed character offsets into this text, so any edit to the
        // wording must update 129–135 and 136–144 to match.
        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        spannableString.append("请你务必审慎阅读，充分理解'用户服务协议'中各条款，包括但不限于：为了向您提供商品浏览购买、观看直播、内容分享等服务，我们会申请必要的手机权限来提供响应的功能服务，包括收集您的设备信息和通讯录联系人信息，您可以再手机设置中管理对我们应用的权限授予。\n您可阅读《隐私政策》和《用户服务协议》了解详细信息。如果您同意，请点击'同意'开始接受我们的服务");
        // Opens the user agreement page, passing index 2 to the web screen.
        ClickableSpan agreementSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent=new Intent(PrivacyPolicyTipActivity.this,PrivvacyWebActivity.class);
                intent.putExtra("index",2);
                intent.putExtra("url","http://shop.example/#/protocol/66330852223862439936");
                startActivity(intent);
            }
        };
        // Opens the privacy policy page, passing index 1.
        ClickableSpan privacySpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent=new Intent(PrivacyPolicyTipActivity.this,PrivvacyWebActivity.class);
                intent.putExtra("index",1);
                intent.putExtra("url","http://shop.example/#/protocol/66330872058071744512");
                startActivity(intent);
            }
        };
        // Spans are end-exclusive, so 129–135 covers the six characters of 《隐私政策》 and 136–144
        // the eight of 《用户服务协议》.
        spannableString.setSpan(privacySpan, 129, 135, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(agreementSpan, 136, 144, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        contentTv.setText(spannableString);
        ForegroundColorSpan colorSpan=new ForegroundColorSpan(Color.parseColor("#3A509B"));
        spannableString.setSpan(colorSpan, 129, 135, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#3A509B")), 136, 144, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod makes the TextView pass taps inside the link ranges to the
        // ClickableSpans; without it the spans do nothing when tapped.
        contentTv.setMovementMethod(LinkMovementMethod.getInstance());
        contentTv.setText(spannableString);
    }


    @OnClick({R.id.tv_disagree, R.id.tv_agree})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_disagree:
                // The screen finishes itself first, and the loop then closes the others.
                finish();
                // The current activity is used only to compare class names in the loop below.
                Activity activity=HkpApplication.getInstance().currentActivity();
                Stack<Activity> stack= HkpApplication.activityStack;
                for (int i=0;i<stack.size();i++){
                    // Entries of the same class as the current activity are skipped and all others
                    // are finished. For example, with entries of classes A, B and C where C is
                    // current, the A and B entries are finished.
                    if(!stack.get(i).getClass().getName().equals(activity.getClass().getName())){
                        stack.get(i).finish();
                    }
                }
                break;
            case R.id.tv_agree:
                // Agreement is stored as the string "11" under ISFIRST_AGREE before the screen
                // closes.
                SPHelper.getInstance().putString(Constant.ISFIRST_AGREE,"11");
                finish();
                break;
        }
    }
}
