package com.zendevo.zendevo.entity;

import java.io.Serializable;

/**
 * A cloud recording to download: its address and its start time (seconds).
 */
public class CloudRecordEntry implements Serializable {
    private static final long serialVersionUID = 1L;

    private String url;
    private long playTime;

    public CloudRecordEntry(String url, long playTime) {
        this.url = url;
        this.playTime = playTime;
    }

    public String getUrl() {
        return url;
    }

    public long getPlayTime() {
        return playTime;
    }
}
