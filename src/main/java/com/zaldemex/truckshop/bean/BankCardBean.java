/*
 * One row of the paged bank card list from api/bank/list; plain fields with no logic.
 */
package com.zaldemex.truckshop.bean;

/**
 * A bound bank card; type 1 is a debit card, any other value a credit card.
 */
public class BankCardBean {

    private String bankId;
    private String bankName;
    /**
     * A String, so leading zeros survive and long card numbers cannot overflow a numeric type.
     */
    private String bankAccount;
    private String bankMobile;
    /**
     * A new instance holds 0, which by the rule above counts as a credit card.
     */
    private int type;

    public String getBankId() {
        return bankId;
    }

    public void setBankId(String bankId) {
        this.bankId = bankId;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankAccount() {
        return bankAccount;
    }

    public void setBankAccount(String bankAccount) {
        this.bankAccount = bankAccount;
    }

    public String getBankMobile() {
        return bankMobile;
    }

    public void setBankMobile(String bankMobile) {
        this.bankMobile = bankMobile;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
