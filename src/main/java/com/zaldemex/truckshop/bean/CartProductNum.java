/*
 * Wraps a single int count, which is 0 when never set.
 */
package com.zaldemex.truckshop.bean;

public class CartProductNum {

    /**
     * count : 0
     */

    int count;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
