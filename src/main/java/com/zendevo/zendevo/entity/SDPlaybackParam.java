/*
 * Base for playback entries: a downloading flag and the video source.
 */
package com.zendevo.zendevo.entity;

public class SDPlaybackParam {

    public boolean isDownloading;
    public String videoSource;

}
