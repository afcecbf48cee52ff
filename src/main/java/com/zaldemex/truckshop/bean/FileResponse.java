/*
 * Carries a single url string, null until set.
 */
package com.zaldemex.truckshop.bean;

public class FileResponse {

    String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
