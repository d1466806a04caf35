package com.zendevo.zendevo.entity;

import java.io.Serializable;

/**
 * The playlists of one cloud recording: the full stream and the key-frame-only stream used for
 * fast playback; the speed mode chosen and where playback stands.
 */
public class CloudVideoURL implements Serializable {
    private static final long serialVersionUID = 1L;

    private String url;
    private String keyFrameUrl;
    private boolean doubleSpeed;
    private int playPosition;

    public CloudVideoURL(String url, String keyFrameUrl) {
        this.url = url;
        this.keyFrameUrl = keyFrameUrl;
    }

    public boolean isDoubleSpeed() {
        return doubleSpeed;
    }

    public void setDoubleSpeed(boolean doubleSpeed) {
        this.doubleSpeed = doubleSpeed;
    }

    public int getPlayPosition() {
        return playPosition;
    }

    public void setPlayPosition(int playPosition) {
        this.playPosition = playPosition;
    }

    /**
     * Fast playback needs the key-frame playlist.
     */
    public boolean isSupportDoubleSpeed() {
        return keyFrameUrl != null && keyFrameUrl.length() > 0;
    }

    /**
     * The key-frame playlist in fast mode (when there is one), else the full stream.
     */
    public String getCloudVideoUrl() {
        return doubleSpeed && isSupportDoubleSpeed() ? keyFrameUrl : url;
    }
}
