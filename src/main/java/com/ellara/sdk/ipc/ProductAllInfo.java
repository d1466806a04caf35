package com.ellara.sdk.ipc;

import java.io.Serializable;

/**
 * What a camera model can do. The flags come from the device's product info (language, sensor,
 * Wi-Fi and platform type, firmware), from its older ability words (val0 ... val12, one bit per
 * feature; see EllaRaJNI.GetProductAllInfo) or from the newer "ability" array, which
 * {@link #getAbilityProperty()} turns into flags. Flags kept as the raw bit are ints (1 = yes).
 */
public class ProductAllInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public long[] ability;
    public String appVer;
    public int audioFlag;
    public boolean bDuplexVoice;
    public boolean bMotionArea;
    public boolean bNetworkAdapter;
    public boolean bNightVisionSchedule;
    public boolean bOneKeyCall;
    public boolean bStreamMode;
    public boolean enable24HStorage;
    public boolean enableAlexa;
    public boolean enableBabyMusic;
    public boolean enableBaiduPush;
    public boolean enableHumanDetect_aiwinn;
    public boolean enableIVDetect;
    public boolean enableOMLPedestrianDetect;
    public boolean enableRecordTimeSet;
    public boolean enableZendevoPush;
    public boolean enableZendevoRichPush;
    public boolean enableZendevoStorage;
    public int ioAlarmFlag;
    public boolean isAlarmPushInterval;
    public boolean isAlarmRecrordDurationDetec;
    public boolean isAutoFullColorBackNightMode;
    public boolean isAutoFullColorBackNightModeZendevo;
    public boolean isEnableAlarmArea_2;
    public boolean isEnableAlarmRecordAudio;
    public boolean isEnableAlarmRecordingDuration;
    public boolean isEnableAlertSensitivity_3;
    public int isEnableAudioDetect;
    public boolean isEnableAutoFocus;
    public boolean isEnableCameraLensOcclusion;
    public int isEnableChangeVoice;
    public boolean isEnableCruise;
    public boolean isEnableCustomAlarmTone;
    public boolean isEnableDST;
    public boolean isEnableDeviceAnimal;
    public boolean isEnableDeviceIntelligentDetect;
    public int isEnableDropboxStorage;
    public boolean isEnableDualLampSource;
    public boolean isEnableDynamicRecordDuration;
    public int isEnableFlip;
    public boolean isEnableHDR;
    public boolean isEnableHumanRecognition;
    public boolean isEnableHumanoidTracking;
    public int isEnableHumidityDetect;
    public int isEnableIpcTipVoice;
    public int isEnableKvs;
    public int isEnableLedOnOff;
    public int isEnableMinorLanguage;
    public int isEnableMirror;
    public boolean isEnableMotionDetectArea;
    public boolean isEnableMotionDetectIntervals;
    public boolean isEnableMotionDetectPlan;
    public boolean isEnableNTP;
    public int isEnableNightLight;
    public boolean isEnableNightVisionSchedules;
    public boolean isEnableNightvisionLed;
    public int isEnableOMLFaceAlgorithm;
    public int isEnablePIRDetect;
    public boolean isEnablePTZRESET;
    public boolean isEnablePlanVideo;
    public boolean isEnablePowerFrequency;
    public boolean isEnablePreset;
    public boolean isEnablePresetCruise;
    public boolean isEnablePrivacyMask;
    public int isEnableRingBell;
    public boolean isEnableSDAvailable;
    public int isEnableSDCardFormat;
    public boolean isEnableSDCardStorageStream;
    public int isEnableSDCardTimeLine;
    public int isEnableSHowDeviceName;
    public int isEnableSMFullDuplex;
    public int isEnableShowDeviceTime;
    public boolean isEnableSiren;
    public boolean isEnableSleepMode;
    public boolean isEnableSleepPlan;
    public int isEnableSpeakVolume;
    public boolean isEnableSwitchH264H265;
    public int isEnableTemperatureDetect;
    public boolean isEnableTimingReboot;
    public boolean isEnableVehicleRecognition;
    public boolean isEnableVideoStreamSource;
    public int isEnableWdr;
    public int isEnableWhiteLight;
    public boolean isEnableWhiteLightLinkage;
    public boolean isEnableWhiteLightSetting;
    public boolean isEnableWhiteLightSoundDetection;
    public boolean isEnableWhiteLightSwitch;
    public int isEnableZendevoCloudPush;
    public int isEnablelV1PIR;
    public int isEnablelV3PIR;
    public boolean isIntelligentSpeaker;
    public boolean isPtzDoSelf;
    public boolean isPtzGetCruiseState;
    public boolean isRadarDetection;
    public boolean isRadarDetectionSensitive;
    public boolean isRedBlueLightsFlashing;
    public int isRefocus;
    public boolean isRtmpLive;
    public boolean isSetMute;
    public boolean isVoiceActivation;
    public int language;
    public int model;
    public String modelName;
    public int onvifFlag;
    public int outdoorFlag;
    public int p2pFlag;
    public int platType;
    public int ptFlag;
    public int rs485Flag;
    public int sdFlag;
    public int sensorType;
    public int talkFlag;
    public int wifiType;
    public int wpsFlag;
    public int zoomFlag;

    /**
     * Sets the flags the "ability" array carries: word 1 bit 21 pedestrian detection, word 3
     * bit 23 vehicle recognition, word 4 bit 0 human detection and bit 13 animal detection (the
     * same words NVRMotionDetectionSetingActivity reads from a channel's abilities).
     */
    public void getAbilityProperty() {
        if (ability == null) {
            return;
        }
        enableOMLPedestrianDetect = bit(1, 21);
        isEnableVehicleRecognition = bit(3, 23);
        enableHumanDetect_aiwinn = bit(4, 0);
        isEnableDeviceAnimal = bit(4, 13);
    }

    private boolean bit(int word, int bit) {
        return ability.length > word && ((ability[word] >> bit) & 1L) == 1L;
    }
}
