/*
 * Payload of api/user/info; it carries only the username, as a plain String.
 */
package com.zaldemex.truckshop.bean;

/**
 * The signed-in user's basic info.
 */
public class BaseInfo {

    private String username;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
