/*
 * One cloud recording clip: media id, start and end time, trigger type, and flags for deletion and
 * list selection. The class is also its own Comparator, so any instance can sort clips by start
 * time.
 */
package com.zendevo.zendevo.entity;

import java.util.Comparator;

public class FosVideo implements Comparator<FosVideo> {

    private boolean deleted;
    private long endTime;
    private String mediaId;
    private long startTime;
    /**
     * Defaults to UNKNOWN, so getVideoType returns non-null unless the setter is given null.
     */
    private EVideoType videoType = EVideoType.UNKNOWN;
    private boolean checked;

    public long getEndTime() {
        return endTime;
    }

    public String getMediaId() {
        return mediaId;
    }

    public long getStartTime() {
        return startTime;
    }

    public EVideoType getVideoType() {
        return videoType;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setVideoType(EVideoType videoType) {
        this.videoType = videoType;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /** Orders videos by start time, earliest first. */
    @Override
    public int compare(FosVideo a, FosVideo b) {
        // Long.compare gives a negative number when a starts first, as with 100 before 200, and 0
        // on equal starts, which a stable sort keeps in input order.
        return Long.compare(a.getStartTime(), b.getStartTime());
    }
}
