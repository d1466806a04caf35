/*
 * Holds a recording mode and a duration as plain ints that setters can change; the no-argument
 * constructor leaves both at 0.
 */
package com.zendevo.zendevo.entity.basestation;

public class RecordMode {

    private int duration;
    private int mode;

    public RecordMode() {
    }

    /**
     * Takes mode first, then duration.
     */
    public RecordMode(int mode, int duration) {
        this.mode = mode;
        this.duration = duration;
    }

    public int getDuration() {
        return duration;
    }

    public int getMode() {
        return mode;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }
}
