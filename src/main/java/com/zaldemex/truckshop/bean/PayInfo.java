/*
 * Holds the offline payment accounts as plain fields, each with its own getter and setter: a QR
 * code address for each of the two payment apps, and the bank transfer fields bankName, openBank
 * and bankAccount.
 */
package com.zaldemex.truckshop.bean;

import com.zaldemex.truckshop.base.BaseBean;

/**
 * Accounts for offline payment: the two QR codes and the bank transfer account.
 */
public class PayInfo extends BaseBean {

    /**
     * Each value is stored exactly as given. Nothing here checks its format or fills a default, so
     * a field that was never set reads back as null.
     */
    private String wechatQrcodeUrl;
    private String alipayQrcodeUrl;
    private String bankName;
    private String openBank;
    private String bankAccount;

    public String getWechatQrcodeUrl() {
        return wechatQrcodeUrl;
    }

    public void setWechatQrcodeUrl(String wechatQrcodeUrl) {
        this.wechatQrcodeUrl = wechatQrcodeUrl;
    }

    public String getAlipayQrcodeUrl() {
        return alipayQrcodeUrl;
    }

    public void setAlipayQrcodeUrl(String alipayQrcodeUrl) {
        this.alipayQrcodeUrl = alipayQrcodeUrl;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getOpenBank() {
        return openBank;
    }

    public void setOpenBank(String openBank) {
        this.openBank = openBank;
    }

    public String getBankAccount() {
        return bankAccount;
    }

    public void setBankAccount(String bankAccount) {
        this.bankAccount = bankAccount;
    }
}
