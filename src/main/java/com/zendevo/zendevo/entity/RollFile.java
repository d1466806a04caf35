package com.zendevo.zendevo.entity;

import java.io.Serializable;

/**
 * A picture or video in the local album. Files are named after the time they were taken, so the
 * natural order (by name, descending) puts the newest first.
 */
public class RollFile implements Serializable, Comparable<RollFile> {
    private static final long serialVersionUID = 1L;

    private String fileName;
    private String filePath;
    private boolean isVideo;

    public String get_fileName() {
        return fileName;
    }

    public void set_fileName(String fileName) {
        this.fileName = fileName;
    }

    public String get_filePath() {
        return filePath;
    }

    public void set_filePath(String filePath) {
        this.filePath = filePath;
    }

    public boolean is_isVideo() {
        return isVideo;
    }

    public void set_isVideo(boolean isVideo) {
        this.isVideo = isVideo;
    }

    @Override
    public int compareTo(RollFile other) {
        String mine = fileName == null ? "" : fileName;
        String theirs = other.fileName == null ? "" : other.fileName;
        return theirs.compareTo(mine);
    }
}
