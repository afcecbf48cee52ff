/*
 * Routes clicks on tv_index and tv_info to OrderSuccessActivity.onClick through debouncing
 * listeners, which drop a click that follows another too closely. No view fields are set on the
 * activity, so the only cleanup is detaching the two listeners. The one-argument constructor
 * searches the window's decor view.
 */
package com.zaldemex.truckshop.ui.index;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldemex.truckshop.R;

public class OrderSuccessActivity_ViewBinding implements Unbinder {
    private OrderSuccessActivity target;

    private View view7f080354;
    private View view7f080356;

    public OrderSuccessActivity_ViewBinding(OrderSuccessActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public OrderSuccessActivity_ViewBinding(final OrderSuccessActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tv_index, "method 'onClick'");
        view7f080354 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_info, "method 'onClick'");
        view7f080356 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind call throws here. The listeners are removed afterwards so the views no
        // longer call back into the activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;


        view7f080354.setOnClickListener(null);
        view7f080354 = null;
        view7f080356.setOnClickListener(null);
        view7f080356 = null;
    }
}
