package com.zaldemex.truckshop.widget;

import android.content.Context;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * A bottom sheet that opens fully expanded, so a long list in it shows as much as fits at once.
 */
public class MyBottomSheetDialog extends BottomSheetDialog {

    public MyBottomSheetDialog(Context context) {
        super(context);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Set after super.onStart and on every show, so the sheet never opens half-collapsed.
        getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
    }
}
