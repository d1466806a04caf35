/*
 * Callback for a cloud video view that reports page changes and the start, move and end of a time
 * scroll, with the end and move events carrying a time value.
 */
package com.zendevo.zendevo.module.cloudvideo.view;

public interface CloudVideoListener {
    public abstract void onTimeScrollEnd(long time);

    void onPageChanged(int page);

    void onTimeScrollMove(long time);

    void onTimeScrollStart();

}
