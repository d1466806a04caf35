package com.zendevo.zendevo.entity;

/**
 * One shortcut of the device pop-up grid: its name (a string resource id, which also tells the
 * entries apart on a tap), whether it is switched on, and its icon (a drawable resource id).
 */
public class MoreSetingDeviceEntry {

    private int tv_name;
    private boolean check;
    private int icon;

    public MoreSetingDeviceEntry(int tv_name, boolean check, int icon) {
        this.tv_name = tv_name;
        this.check = check;
        this.icon = icon;
    }

    public int getTv_name() {
        return tv_name;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public int getIcon() {
        return icon;
    }
}
