/*
 * Mutable holder for one promoted app with no checks: each field stays null or 0 until its setter
 * runs. MoreAppsAdapter shows the icon, name and description of each entry in a row and passes the
 * package name to the cross-promotion dialog.
 */
package com.IxneDor.surahmaryamwithmp3.model;

/**
 * One promoted app.
 */
public class AppInfo {

    private String appName;
    private String packageName;
    private int iconResId;
    private String appDescription;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public int getIconResId() {
        return iconResId;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

    public String getAppDescription() {
        return appDescription;
    }

    public void setAppDescription(String appDescription) {
        this.appDescription = appDescription;
    }
}
