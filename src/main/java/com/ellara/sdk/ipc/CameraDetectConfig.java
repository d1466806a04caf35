/*
 * Bundles up to seven optional detection and alarm settings objects for one camera, one per kind:
 * audio, human, humidity, IO, motion, motion with PIR and temperature. Each field stays null until
 * its setter runs. Each getter hands back the same reference that was stored, so changes made
 * through a returned object are seen by every later caller.
 */
package com.ellara.sdk.ipc;

public class CameraDetectConfig {
    private AudioDetectConfig audioDetectConfig;
    private HumanDetectConfig humanDetectConfig;
    private HumidityAlarmConfig humidityDetectConfig;
    private IOAlarmConfig ioAlarmConfig;
    /**
     * Stored under an m-prefixed name but read and written only through getMotionPIRDetectConfig
     * and setMotionPIRDetectConfig.
     */
    private MotionPIRDetectConfig mMotionPIRDetectConfig;
    private MotionDetectConfig motionDetectConfig;
    private TempAlarmConfig tempDetectConfig;

    public AudioDetectConfig getAudioDetectConfig() {
        return this.audioDetectConfig;
    }

    public HumanDetectConfig getHumanDetectConfig() {
        return this.humanDetectConfig;
    }

    /**
     * The humidity and temperature accessors say DetectConfig but carry the AlarmConfig types
     * declared above.
     */
    public HumidityAlarmConfig getHumidityDetectConfig() {
        return this.humidityDetectConfig;
    }

    public IOAlarmConfig getIoAlarmConfig() {
        return this.ioAlarmConfig;
    }

    public MotionDetectConfig getMotionDetectConfig() {
        return this.motionDetectConfig;
    }

    public MotionPIRDetectConfig getMotionPIRDetectConfig() {
        return this.mMotionPIRDetectConfig;
    }

    public TempAlarmConfig getTempDetectConfig() {
        return this.tempDetectConfig;
    }

    public void setAudioDetectConfig(AudioDetectConfig audioDetectConfig) {
        this.audioDetectConfig = audioDetectConfig;
    }

    public void setHumanDetectConfig(HumanDetectConfig humanDetectConfig) {
        this.humanDetectConfig = humanDetectConfig;
    }

    public void setHumidityDetectConfig(HumidityAlarmConfig humidityDetectConfig) {
        this.humidityDetectConfig = humidityDetectConfig;
    }

    public void setIoAlarmConfig(IOAlarmConfig ioAlarmConfig) {
        this.ioAlarmConfig = ioAlarmConfig;
    }

    public void setMotionDetectConfig(MotionDetectConfig motionDetectConfig) {
        this.motionDetectConfig = motionDetectConfig;
    }

    public void setMotionPIRDetectConfig(MotionPIRDetectConfig mMotionPIRDetectConfig) {
        this.mMotionPIRDetectConfig = mMotionPIRDetectConfig;
    }

    public void setTempDetectConfig(TempAlarmConfig tempDetectConfig) {
        this.tempDetectConfig = tempDetectConfig;
    }
}
