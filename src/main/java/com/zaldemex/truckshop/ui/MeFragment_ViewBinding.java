/*
 * Connects a MeFragment to the views of its layout through ButterKnife. The constructor looks up
 * the name TextView into target.userName, then finds thirteen clickable views and gives each a
 * debouncing listener that forwards to the same target.onClick. Each of those views is kept in a
 * field so that unbind can detach its listener without the source view. unbind drops every
 * reference and may run only once per binding; a second call throws.
 */
package com.zaldemex.truckshop.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldemex.truckshop.R;

public class MeFragment_ViewBinding implements Unbinder {
    /**
     * Fragment that receives the bound field and the clicks; unbind sets it to null, and that null
     * is also how a repeated unbind is detected.
     */
    private MeFragment target;

    /**
     * Each of these fields holds one clickable view found in the constructor, kept only so unbind
     * can remove its listener and release it.
     */
    private View view7f080303;
    private View view7f080393;
    private View view7f080308;
    private View view7f080362;
    private View view7f08036e;
    private View view7f08036a;
    private View view7f08036b;
    private View view7f08036c;
    private View view7f08036d;
    private View view7f080325;
    private View view7f080350;
    private View view7f080361;
    private View view7f080329;

    /**
     * Every lookup below uses findRequiredView, which fails with an exception quoting the given
     * description when the id is absent from source, so a layout missing any of these ids cannot
     * be bound.
     */
    public MeFragment_ViewBinding(final MeFragment target, View source) {
        this.target = target;

        // Reused for each lookup in turn; only the matching field keeps the reference past its own
        // block.
        View view;
        // Besides requiring the view, this casts it to TextView, so a different widget type under
        // tv_name also fails here.
        target.userName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'userName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_address, "method 'onClick'");
        view7f080303 = view;
        // A debouncing listener ignores further clicks until the main thread has run its posted
        // re-enable, so a quick double tap normally reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All thirteen listeners call this same method with the tapped view, so the
                // fragment must tell them apart by the view's id.
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_setting, "method 'onClick'");
        view7f080393 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_advice, "method 'onClick'");
        view7f080308 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_myorder, "method 'onClick'");
        view7f080362 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_order_all, "method 'onClick'");
        view7f08036e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_order_1, "method 'onClick'");
        view7f08036a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_order_2, "method 'onClick'");
        view7f08036b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_order_3, "method 'onClick'");
        view7f08036c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_order_4, "method 'onClick'");
        view7f08036d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_contact, "method 'onClick'");
        view7f080325 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_identity, "method 'onClick'");
        view7f080350 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_mycard, "method 'onClick'");
        view7f080361 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_coupon, "method 'onClick'");
        view7f080329 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Read into a local first because the field is cleared on the next line but the fragment's
        // own field still has to be reset below.
        MeFragment target = this.target;
        // Guards against a second unbind, when the fields below are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Releases the fragment's hold on the TextView so that view can be freed once it is no
        // longer displayed.
        target.userName = null;

        // Each anonymous listener holds the final target parameter, so clearing the listener
        // breaks the view's link back to the fragment before the field is dropped.
        view7f080303.setOnClickListener(null);
        view7f080303 = null;
        view7f080393.setOnClickListener(null);
        view7f080393 = null;
        view7f080308.setOnClickListener(null);
        view7f080308 = null;
        view7f080362.setOnClickListener(null);
        view7f080362 = null;
        view7f08036e.setOnClickListener(null);
        view7f08036e = null;
        view7f08036a.setOnClickListener(null);
        view7f08036a = null;
        view7f08036b.setOnClickListener(null);
        view7f08036b = null;
        view7f08036c.setOnClickListener(null);
        view7f08036c = null;
        view7f08036d.setOnClickListener(null);
        view7f08036d = null;
        view7f080325.setOnClickListener(null);
        view7f080325 = null;
        view7f080350.setOnClickListener(null);
        view7f080350 = null;
        view7f080361.setOnClickListener(null);
        view7f080361 = null;
        view7f080329.setOnClickListener(null);
        view7f080329 = null;
    }
}
