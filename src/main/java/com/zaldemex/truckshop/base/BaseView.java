/*
 * Lets a presenter show or hide progress, get a Context and close its screen.
 */
package com.zaldemex.truckshop.base;

import android.content.Context;

public interface BaseView {
    void showProgress();
    void hideProgress();
    Context getContext();
    void finishActivity();
}
