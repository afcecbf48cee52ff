/*
 * Shows a centered popup on the login screen asking the user to accept the privacy terms. After
 * the library inflates the layout from getImplLayoutId, onCreate wires the close icon, the
 * disagree and agree buttons, and a body text in which two fixed character ranges become links.
 * Each link opens PrivvacyWebActivity with its own index and url extras. Agree stores a marker in
 * SPHelper, disagree also finishes the LoginActivity, and closing records nothing.
 */
package com.zaldemex.truckshop.ui.dialog;

import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.zaldemex.truckshop.Constant;
import com.zaldemex.truckshop.R;
import com.zaldemex.truckshop.ui.LoginActivity;
import com.zaldemex.truckshop.ui.PrivvacyWebActivity;
import com.zaldemex.truckshop.utils.SPHelper;
import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.core.CenterPopupView;

/**
 * 隐私政策
 */
public class PrivacyPolicyTipDialog extends CenterPopupView {

    /**
     * Held as LoginActivity rather than a plain Context, so the links can start activities from it
     * and the disagree button can finish it.
     */
    private final LoginActivity activity;

    public PrivacyPolicyTipDialog(LoginActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_privacy_policy_tip;
    }

    @Override
    protected int getMaxWidth() {
        return super.getMaxWidth();
    }

    @Override
    protected int getMaxHeight() {
        return super.getMaxHeight();
    }

    @Override
    protected int getPopupWidth() {
        return 0;
    }

    @Override
    protected int getPopupHeight() {
        return 0;
    }

    @Override
    protected PopupAnimator getPopupAnimator() {
        return super.getPopupAnimator();
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Closing only dismisses: unlike agree it writes nothing to SPHelper, and unlike disagree
        // it leaves the activity open.
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        //可点击的协议链接文本
        TextView tv_content = (TextView) findViewById(R.id.tv_content);
        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        spannableString.append("请你务必审慎阅读，充分理解" +
                "'用户服务协议'中各条款，包括但不限于：为了向您提供商品浏览购买、观看直播、内容分享等服务，我们会申请必要的手机权限来提供响应的功能服务，" +
                "包括收集您的设备信息和通讯录联系人信息，您可以再手机设置中管理对我们应用的权限授予。\n" +
                "您可阅读《隐私政策》和《用户服务协议》了解详细信息。如果您同意，请点击'同意'开始接受我们的服务");
        ClickableSpan agreementSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(activity, PrivvacyWebActivity.class);
                intent.putExtra("index", 2);
                intent.putExtra("url", "http://shop.example/#/protocol/66330852223862439936");
                activity.startActivity(intent);
            }
        };
        // Both links are placed by hard-coded character offsets into the text appended above: 129
        // to 135 for this one, 136 to 144 for the agreement. Any edit to that text means
        // recounting them, or the links and colours land on the wrong characters.
        ClickableSpan privacySpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(activity, PrivvacyWebActivity.class);
                intent.putExtra("index", 1);
                intent.putExtra("url", "http://shop.example/#/protocol/66330872058071744512");
                activity.startActivity(intent);
            }
        };
        //设置文字
        spannableString.setSpan(privacySpan, 129, 135, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // End offsets are exclusive: 136..144 covers eight characters, the bracketed agreement
        // title with its brackets.
        spannableString.setSpan(agreementSpan, 136, 144, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // This setText shows the links but not their colour. The ForegroundColorSpans below are
        // added to the builder afterwards, and the text is set again at the end so the TextView
        // picks them up.
        tv_content.setText(spannableString);
        // Two separate span objects are needed for the two ranges, because setting an existing
        // span object again on the builder only moves it.
        ForegroundColorSpan privacyColorSpan = new ForegroundColorSpan(Color.parseColor("#33b5e5"));
        ForegroundColorSpan agreementColorSpan = new ForegroundColorSpan(Color.parseColor("#33b5e5"));
        spannableString.setSpan(privacyColorSpan, 129, 135, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(agreementColorSpan, 136, 144, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod routes taps on the TextView to the ClickableSpans; without it the
        // links would be coloured but would not respond.
        tv_content.setMovementMethod(LinkMovementMethod.getInstance());
        tv_content.setText(spannableString);

        findViewById(R.id.tv_disagree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Disagreeing closes the dialog and also ends the login screen, rather than
                // letting it continue.
                activity.finish();
            }
        });

        findViewById(R.id.tv_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acceptance is recorded before dismissing, as the string "11" under
                // Constant.ISFIRST_AGREE.
                SPHelper.getInstance().putString(Constant.ISFIRST_AGREE, "11");
                dismiss();
            }
        });

    }


}
