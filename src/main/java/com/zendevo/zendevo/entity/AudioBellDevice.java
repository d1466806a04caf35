/*
 * Wraps the list of per-camera ring-tone entries. Each entry pairs a device MAC and channel with a
 * message type and the sound file chosen for it. The outer object only carries the list; the
 * entries are plain fields with getters and setters.
 */
package com.zendevo.zendevo.entity;

import java.util.List;

/**
 * The ring tones set for cameras' bells, as the server stores them ("audioBellDevices"): one
 * entry per camera and message type, naming the sound file.
 */
public class AudioBellDevice {

    /**
     * This has no initializer, so it stays null until setAudioBellDevices runs; callers must check
     * for null before iterating.
     */
    private List<AudioBellDevicesBean> audioBellDevices;

    public List<AudioBellDevicesBean> getAudioBellDevices() {
        return audioBellDevices;
    }

    public void setAudioBellDevices(List<AudioBellDevicesBean> audioBellDevices) {
        this.audioBellDevices = audioBellDevices;
    }

    /**
     * Static nested, so entries can be created without an outer AudioBellDevice instance.
     */
    public static class AudioBellDevicesBean {
        private String channelId;
        private String fileName;
        private String macAddr;
        /**
         * Together with macAddr and channelId, this message type picks which entry applies.
         */
        private int msgTpye;

        public String getChannelId() {
            return channelId;
        }

        public void setChannelId(String channelId) {
            this.channelId = channelId;
        }

        public String getFileName() {
            return fileName;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public String getMacAddr() {
            return macAddr;
        }

        public void setMacAddr(String macAddr) {
            this.macAddr = macAddr;
        }

        public int getMsgTpye() {
            return msgTpye;
        }

        public void setMsgTpye(int msgTpye) {
            this.msgTpye = msgTpye;
        }
    }
}
