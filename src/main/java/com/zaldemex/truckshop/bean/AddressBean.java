/*
 * Holds one address list row from api/address/list, and is the parent that AddressInfo adds region
 * fields to.
 */
package com.zaldemex.truckshop.bean;

import com.zaldemex.truckshop.base.BaseBean;

/**
 * A row of the address list; handed back to the order screens as the "address" extra.
 */
public class AddressBean extends BaseBean {

    /**
     * Passed as addressId to api/address/detail to load the full AddressInfo for this row.
     */
    private String addressId;
    private String name;
    private String phone;
    private String address;
    /**
     * An int, not a boolean; AddressInfo's doc treats 1 as the default, and a new instance holds
     * 0.
     */
    private int isDefault;

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }
}
