package com.zendevo.zendevo.module.cloudvideo.view;

/**
 * Callbacks the cloud video view raises to its host.
 */
public interface CloudVideoListener {
    public abstract void onVideoSelected(long time);

    void onPageChanged(int page);

    void onVideoDeleted(long time);

    void onRefresh();

}
