// Stand-in for XPopup, written for this project (not the real library): a popup is a view
// shown in a full-screen dialog window over a dimmed background. Its impl layout sits centred
// or at the bottom in the size the overrides give (0 = wrap, a max of 0 = no limit). onCreate
// runs once, on the first show(); onDestroy runs when the popup is dismissed.
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.lxj.xpopup.animator.PopupAnimator;

public abstract class BasePopupView extends FrameLayout {

    public boolean dismissOnBackPressed = true;
    public boolean dismissOnTouchOutside = true;
    final FrameLayout implBox;
    private Dialog dialog;
    private boolean created;

    BasePopupView(@NonNull Context context, int gravity) {
        super(context);
        setBackgroundColor(0x7F000000);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dismissOnTouchOutside) {
                    dismiss();
                }
            }
        });
        implBox = new FrameLayout(context) {
            @Override
            protected void onMeasure(int widthSpec, int heightSpec) {
                super.onMeasure(spec(widthSpec, getPopupWidth(), getMaxWidth()),
                        spec(heightSpec, getPopupHeight(), getMaxHeight()));
            }
        };
        implBox.setClickable(true);
        addView(implBox, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity));
    }

    private static int spec(int parentSpec, int size, int max) {
        int available = MeasureSpec.getSize(parentSpec);
        if (max > 0) {
            available = Math.min(available, max);
        }
        return size > 0 ? MeasureSpec.makeMeasureSpec(Math.min(size, available), MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(available, MeasureSpec.AT_MOST);
    }

    protected int getImplLayoutId() {
        return 0;
    }

    protected int getMaxWidth() {
        return 0;
    }

    protected int getMaxHeight() {
        return 0;
    }

    protected int getPopupWidth() {
        return 0;
    }

    protected int getPopupHeight() {
        return 0;
    }

    protected PopupAnimator getPopupAnimator() {
        return null;
    }

    protected void onCreate() {
    }

    protected void onDestroy() {
    }

    public BasePopupView show() {
        if (dialog != null) {
            return this;
        }
        if (!created) {
            created = true;
            if (getImplLayoutId() != 0) {
                LayoutInflater.from(getContext()).inflate(getImplLayoutId(), implBox, true);
            }
            onCreate();
        }
        dialog = new Dialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(this);
        dialog.setCancelable(dismissOnBackPressed);
        dialog.setOnDismissListener(d -> {
            dialog = null;
            onDestroy();
        });
        dialog.show();
        return this;
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
