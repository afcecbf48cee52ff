/*
 * Makes the WebView square by passing the width spec as both measure specs, so the height follows
 * whatever width the parent allows.
 */
package com.zaldemex.truckshop.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * A WebView whose height always equals its width.
 */
public class SquareWebView extends WebView {

    public SquareWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
