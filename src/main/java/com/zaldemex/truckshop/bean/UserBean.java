/*
 * Carries only a token string, null until set.
 */
package com.zaldemex.truckshop.bean;

public class UserBean {

    String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
