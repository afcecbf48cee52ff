/*
 * Extends the address row with region fields; returned by the default and detail address calls and
 * embedded in OrderBean as addressInfo.
 */
package com.zaldemex.truckshop.bean;

/**
 * One address with its region parts; address is the street line only, isDefault is 1 for the
 * default.
 */
public class AddressInfo extends AddressBean {

    private String province;
    private String city;
    private String county;
    private String town;
    /**
     * Only town has a paired code field; province, city and county have a single String each.
     */
    private String townCode;

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCounty() {
        return county;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public String getTown() {
        return town;
    }

    public void setTown(String town) {
        this.town = town;
    }

    public String getTownCode() {
        return townCode;
    }

    public void setTownCode(String townCode) {
        this.townCode = townCode;
    }

}
