package com.zendevo.zendevo.entity;

import com.ivyio.sdk.PlaybackRecordListInfoArgsType0;
import java.util.ArrayList;

/**
 * An NVR's SD-card recordings found by a search: the total the NVR reports, the recordings, and
 * (for a merged search) the merged record log shown on the time line.
 */
public class NVRSDPlayBackInfo {

    private int totalCnt;
    private ArrayList<PlaybackRecordListInfoArgsType0> logArr;
    private ArrayList videoArr;

    public NVRSDPlayBackInfo(int totalCnt, ArrayList<PlaybackRecordListInfoArgsType0> videoArr) {
        this.totalCnt = totalCnt;
        this.videoArr = videoArr;
    }

    public NVRSDPlayBackInfo(int totalCnt, ArrayList<PlaybackRecordListInfoArgsType0> videoArr,
                             ArrayList<PlaybackRecordListInfoArgsType0> logArr) {
        this(totalCnt, videoArr);
        this.logArr = logArr;
    }

    public int getTotalCnt() {
        return totalCnt;
    }

    public ArrayList<PlaybackRecordListInfoArgsType0> getLogArr() {
        return logArr;
    }

    public ArrayList getVideoArr() {
        return videoArr;
    }
}
