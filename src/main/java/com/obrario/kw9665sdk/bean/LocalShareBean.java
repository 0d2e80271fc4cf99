/*
 * Holds five values given at construction: a package name, a drawable resource id, a launcher
 * activity name, a share name and a canShare flag. Every field also has a setter, so an instance
 * can be changed after creation.
 */
package com.obrario.kw9665sdk.bean;

public class LocalShareBean {
    private String packageName;
    private int drawableResId;
    private String launcherActivitysName;
    private String shareName;
    /**
     * The only boolean field, so its getter follows the bean convention isCanShare rather than
     * get.
     */
    private boolean canShare;

    /**
     * There is no no-arg constructor, so all five values must be supplied when the object is made.
     * On Android, 0 is not a valid resource id, so passing 0 for drawableResId names no drawable.
     */
    public LocalShareBean(String packageName, int drawableResId, String launcherActivitysName, String shareName, boolean canShare) {
        this.packageName = packageName;
        this.drawableResId = drawableResId;
        this.launcherActivitysName = launcherActivitysName;
        this.shareName = shareName;
        this.canShare = canShare;
    }

    public int getDrawableResId() {
        return this.drawableResId;
    }

    public String getLauncherActivitysName() {
        return this.launcherActivitysName;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public String getShareName() {
        return this.shareName;
    }

    public boolean isCanShare() {
        return this.canShare;
    }

    public void setCanShare(boolean canShare) {
        this.canShare = canShare;
    }

    public void setDrawableResId(int drawableResId) {
        this.drawableResId = drawableResId;
    }

    public void setLauncherActivitysName(String launcherActivitysName) {
        this.launcherActivitysName = launcherActivitysName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setShareName(String shareName) {
        this.shareName = shareName;
    }
}
