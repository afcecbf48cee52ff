/*
 * Adds a typed result callback, tagged by requestCode, to the basic view.
 */
package com.zaldemex.truckshop.base;

public interface EntityView<M> extends BaseView {
    void response(int requestCode, M m);
}
