package com.cj.tapme.model;

/**
 * One grid cell: the emoji drawable it shows and whether it is a killer that must be tapped.
 */
public class TapperModel {
    private int resId;
    /**
     * Defaults to false, so a model never set counts as a friendly cell.
     */
    private boolean boolIsKiller;

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public boolean isBoolIsKiller() {
        return boolIsKiller;
    }

    public void setBoolIsKiller(boolean boolIsKiller) {
        this.boolIsKiller = boolIsKiller;
    }
}
