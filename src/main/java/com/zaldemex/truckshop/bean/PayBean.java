package com.zaldemex.truckshop.bean;

/**
 * A row of the pay screen's list: a payment way, the quick-pay header, a bank card or the add-card
 * row. selectable rows can carry the selected mark (isSelect 1); bank rows belong to the quick-pay
 * part. phone and bankId are set for bank cards only.
 */
public class PayBean {

    private String name;
    private int icon;
    private boolean selectable;
    private boolean bank;
    /**
     * 1 marks the selected row; only selectable rows are expected to carry it.
     */
    private int isSelect;
    private String phone;
    private String bankId;

    public PayBean(String name, int icon, boolean selectable, boolean bank, int isSelect, String phone, String bankId) {
        this.name = name;
        this.icon = icon;
        this.selectable = selectable;
        this.bank = bank;
        this.isSelect = isSelect;
        this.phone = phone;
        this.bankId = bankId;
    }

    public String getName() {
        return name;
    }

    public int getIcon() {
        return icon;
    }

    public boolean isSelectable() {
        return selectable;
    }

    public boolean isBank() {
        return bank;
    }

    public int getIsSelect() {
        return isSelect;
    }

    /**
     * The selection is changed in place on the row object, so the list showing it must be redrawn
     * to show the change.
     */
    public void setIsSelect(int isSelect) {
        this.isSelect = isSelect;
    }

    public String getPhone() {
        return phone;
    }

    public String getBankId() {
        return bankId;
    }
}
