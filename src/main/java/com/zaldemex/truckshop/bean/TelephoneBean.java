/*
 * Carries one servicePhone string, null until set.
 */
package com.zaldemex.truckshop.bean;

public class TelephoneBean {

    String servicePhone;

    public String getServicePhone() {
        return servicePhone;
    }

    public void setServicePhone(String servicePhone) {
        this.servicePhone = servicePhone;
    }
}
