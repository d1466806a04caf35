package com.zendevo.zendevo.entity;

/**
 * One device entry of the message filters: the device object it stands for (camera, NVR, base
 * station, bpi, sensor...) and whether it is checked.
 */
public class CommenEntry {
    private Object data;
    private boolean check;

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
