/*
 * Carries the server's newest release as plain fields: the version code and name,
 * lowestVersionCode, the reminder strength upgradeType, the download address upgradeUrl and the
 * upgradeTip text.
 */
package com.zaldemex.truckshop.bean;

/**
 * Newest app version on the server; upgradeType 1 normal, 2 weak, 3 and 4 strong reminder.
 */
public class VersionInfo {

    private int versionCode;
    private String versionName;
    private int lowestVersionCode;
    /**
     * The setter accepts values outside 1 to 4 unchanged; nothing here maps a value to a reminder
     * level.
     */
    private int upgradeType;
    private String upgradeUrl;
    /**
     * The tip text is stored as given, and a tip that was never set reads back as null.
     */
    private String upgradeTip;

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public int getLowestVersionCode() {
        return lowestVersionCode;
    }

    public void setLowestVersionCode(int lowestVersionCode) {
        this.lowestVersionCode = lowestVersionCode;
    }

    public int getUpgradeType() {
        return upgradeType;
    }

    public void setUpgradeType(int upgradeType) {
        this.upgradeType = upgradeType;
    }

    public String getUpgradeUrl() {
        return upgradeUrl;
    }

    public void setUpgradeUrl(String upgradeUrl) {
        this.upgradeUrl = upgradeUrl;
    }

    public String getUpgradeTip() {
        return upgradeTip;
    }

    public void setUpgradeTip(String upgradeTip) {
        this.upgradeTip = upgradeTip;
    }
}
