package com.zaldemex.truckshop.bean;

import com.zaldemex.truckshop.base.BaseBean;

/**
 * Identity check state; isCertified is 1 once the user is certified.
 */
public class ValidateBean extends BaseBean {

    /**
     * Any value other than 1 means not yet certified. That includes 0, which is the value when the
     * field is absent.
     */
    private int isCertified;

    public int getIsCertified() {
        return isCertified;
    }

    public void setIsCertified(int isCertified) {
        this.isCertified = isCertified;
    }
}
