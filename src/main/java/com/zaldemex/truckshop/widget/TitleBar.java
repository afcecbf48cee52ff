/*
 * Builds a FrameLayout title bar in code with two children. Child 0 is a "<" text that finishes
 * the hosting activity. Child 1 is the centred title, read from the android:text attribute when
 * inflated and changed later through setTitle_bar_title.
 */
package com.zaldemex.truckshop.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A title bar built in code: a back arrow on the left that closes the hosting activity, and a
 * centred title.
 */
public class TitleBar extends FrameLayout {

    private final TextView titleTv;

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TextView backTv = new TextView(context);
        backTv.setText("<");
        backTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        backTv.setTextColor(Color.parseColor("#333333"));
        backTv.setGravity(Gravity.CENTER);
        // 15 dp converted to pixels and truncated, for example 45 px at density 3.
        int padding = (int) (15 * getResources().getDisplayMetrics().density);
        backTv.setPadding(padding, 0, padding, 0);
        backTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A context that is not an Activity, such as a plain ContextThemeWrapper, makes
                // the tap do nothing.
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
            }
        });
        // Added first so that the back arrow is child 0 and the title is child 1; ConsentTest
        // reads the title by that index.
        addView(backTv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.START | Gravity.CENTER_VERTICAL));
        titleTv = new TextView(context);
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleTv.setTextColor(Color.parseColor("#333333"));
        // getAttributeValue gives the attribute's string as stored, without resource lookup. A
        // null attrs, as for a bar built in code, leaves the title empty.
        titleTv.setText(attrs == null ? null : attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "text"));
        addView(titleTv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setTitle_bar_title(String title) {
        titleTv.setText(title);
    }
}
