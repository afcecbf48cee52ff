/*
 * Gives a FlexboxLayout radio-group behaviour for RadioButton children added through addView. Each
 * such child gets one shared checked-change listener. check keeps the single selection in the
 * checked field, unchecks the previous button and reports the new id. A button without an id gets
 * a generated one, so the listener never receives View.NO_ID.
 */
package com.zaldemex.truckshop.widget.flexradiogroup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.google.android.flexbox.FlexboxLayout;

/**
 * A FlexboxLayout that acts as a radio group for the RadioButtons added to it: checking one
 * unchecks the one checked before, and the listener hears the id of the newly checked button.
 */
public class FlexRadioGroup extends FlexboxLayout {

    private RadioButton checked;
    private OnCheckedChangeListener listener;

    private final CompoundButton.OnCheckedChangeListener childListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton button, boolean isChecked) {
            // Unchecked events are ignored. Only a newly checked button drives check, and the
            // false callback fired when check unchecks the previous button therefore causes no
            // recursion.
            if (isChecked) {
                check((RadioButton) button);
            }
        }
    };

    public FlexRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (child instanceof RadioButton) {
            RadioButton button = (RadioButton) child;
            // The id is generated before any check can report it.
            if (button.getId() == View.NO_ID) {
                button.setId(ViewIdGenerator.generateViewId());
            }
            button.setOnCheckedChangeListener(childListener);
            // A button already checked when it is added becomes the selection; a later checked
            // child replaces it.
            if (button.isChecked()) {
                check(button);
            }
        }
        super.addView(child, index, params);
    }

    private void check(RadioButton button) {
        // Drops repeat reports for the current selection, so the listener hears each change once.
        if (button == checked) {
            return;
        }
        RadioButton previous = checked;
        checked = button;
        if (previous != null) {
            previous.setChecked(false);
        }
        if (listener != null) {
            listener.onCheckedChanged(button.getId());
        }
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(int checkedId);
    }
}
