/*
 * A modal loading dialog that shows a spinning indicator plus an optional caption, built when the
 * dialog is first created rather than in the constructor. The constructor only stores the context,
 * caption and cancel flag. onCreate then inflates the layout, sizes and centres the window and
 * starts the indicator, and onKeyDown reads the same flag to decide whether back closes it.
 */
package com.zaldemex.truckshop.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.zaldemex.truckshop.R;
import com.wang.avi.AVLoadingIndicatorView;

public class ProgressUIHelp extends Dialog {
    AVLoadingIndicatorView avi;
    TextView tvTitle;
    String titleStr;
    Boolean isCancle=true;
    Context context;
    private LayoutInflater factory;
    /**
     * isCancle must be non-null, since it is unboxed later, and context must be an Activity for
     * the cast in onCreate to succeed.
     */
    public ProgressUIHelp(Context context, String title,Boolean isCancle) {
        super(context);
        this.context=context;
        this.titleStr=title;
        this.isCancle=isCancle;
        factory=LayoutInflater.from(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view=factory.inflate(R.layout.view_progress, null);
        setContentView(view);
        WindowManager windowManager = ((Activity)context).getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        int width = ScreenUtils.getScreenWidth();
        Display display = windowManager.getDefaultDisplay();
        display.getMetrics(outMetrics);  //获取屏幕尺寸
        Window window = this.getWindow();
        //设置进度框宽度为屏幕宽度减去100dp，居中显示
        WindowManager.LayoutParams params = window.getAttributes();
        // Example: a 1080 px wide screen at density 3 gives 1080 - 300 = 780 px.
        params.width = width-SizeUtils.dp2px(100);
        params.gravity= Gravity.CENTER;
        window.getDecorView().setPadding(0, 0, 0, 0);  //去除边框
        window.setAttributes(params);
        setCancelable(isCancle);       //点击空白或返回键,dialog消失
        //描述
        tvTitle=(TextView)findViewById(R.id.tv_prempt);
        avi = (AVLoadingIndicatorView)findViewById(R.id.avi);
        // With no caption, the title view keeps whatever visibility the layout gives it.
        if(!StringUtils.isEmpty(titleStr)){
            tvTitle.setText(titleStr);
            tvTitle.setVisibility(View.VISIBLE);
        }
        avi.show();
    }

    @Override
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        super.setOnDismissListener(listener);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed. When cancelable, it stops the animation and dismisses;
        // otherwise it is swallowed so the dialog stays up.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {  //捕获返回键按下的事件
            if (isCancle) {
                avi.hide();
                this.dismiss();
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

}
