/*
 * Holds audio, code, name, resolution, URL and an index for one stream setting; it can be built
 * empty or filled all at once.
 */
package com.zendevo.zendevo.entity;

public class RtmpInfo {

    private int audio;
    private String code;
    private String name;
    private int resolution;
    private String url;
    /**
     * idx has no setter, so only the six-argument constructor sets it; the empty constructor
     * leaves it at 0, while every other field has a setter.
     */
    private int idx;

    public RtmpInfo() {
    }

    /**
     * Argument order differs from field order: audio, code, idx, name, resolution, url.
     */
    public RtmpInfo(int audio, String code, int idx, String name, int resolution, String url) {
        this.audio = audio;
        this.code = code;
        this.idx = idx;
        this.name = name;
        this.resolution = resolution;
        this.url = url;
    }

    public int getAudio() {
        return audio;
    }

    public String getCode() {
        return code;
    }

    public int getIdx() {
        return idx;
    }

    public String getName() {
        return name;
    }

    public int getResolution() {
        return resolution;
    }

    public String getUrl() {
        return url;
    }

    public void setAudio(int audio) {
        this.audio = audio;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setResolution(int resolution) {
        this.resolution = resolution;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
