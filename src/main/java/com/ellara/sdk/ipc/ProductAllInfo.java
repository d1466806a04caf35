/*
 * Carries one camera model's abilities as public fields; the only logic turns the long words of
 * ability into boolean flags. getAbilityProperty reads fixed bit positions through bit, which
 * tests one bit of one word and treats a word past the array's end as false, so a short array
 * clears the later flags instead of throwing. Call it after ability is set: it overwrites every
 * flag it maps, whatever value that flag held before, and leaves all other fields untouched.
 */
package com.ellara.sdk.ipc;

import java.io.Serializable;

/**
 * What a camera model can do. The flags come from the device's product info (language, sensor,
 * Wi-Fi and platform type, firmware), from its older ability words (val0 ... val12, one bit per
 * feature; see EllaRaJNI.GetProductAllInfo) or from the newer "ability" array, which
 * {@link #getAbilityProperty()} turns into flags. Flags kept as the raw bit are ints (1 = yes).
 */
public class ProductAllInfo implements Serializable {
    /**
     * A fixed value keeps Java serialization from deriving the version from the class shape, so
     * adding or removing fields does not by itself make older serialized instances unreadable.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Each element is a bit mask; getAbilityProperty reads words 1, 3, 4, 5 and 6 and only bits 0
     * to 31 of them, so words 0 and 2 and anything past index 6 have no effect here.
     */
    public long[] ability;
    public String appVer;
    public int audioFlag;
    /**
     * Boolean flags start false and int flags start 0 until something sets them;
     * getAbilityProperty sets only the flags it lists.
     */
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
     * same words NVRMotionDetectionSetingActivity reads from a channel's abilities); words 5 and 6
     * the flags no older ability word carries (cruise, RTMP live, ...), listed below.
     */
    public void getAbilityProperty() {
        // With no array, every flag keeps the value it already has, so flags set earlier are not
        // cleared.
        if (ability == null) {
            return;
        }
        // Example: ability[1] = 0x200000 (1 << 21) makes enableOMLPedestrianDetect true;
        // ability[1] = 0x100000 makes it false.
        enableOMLPedestrianDetect = bit(1, 21);
        isEnableVehicleRecognition = bit(3, 23);
        enableHumanDetect_aiwinn = bit(4, 0);
        isEnableDeviceAnimal = bit(4, 13);
        // Words 5 and 6: one feature a bit, in this order (PTZ and cruise, RTMP and streams,
        // lights and night vision, sleep, time, voice, then detection and alarm recording).
        isEnableCruise = bit(5, 0);
        isEnablePresetCruise = bit(5, 1);
        isPtzGetCruiseState = bit(5, 2);
        isEnablePTZRESET = bit(5, 3);
        isPtzDoSelf = bit(5, 4);
        isRtmpLive = bit(5, 5);
        isEnableVideoStreamSource = bit(5, 6);
        isEnableSDCardStorageStream = bit(5, 7);
        isEnableSwitchH264H265 = bit(5, 8);
        isEnableHDR = bit(5, 9);
        isEnableNightvisionLed = bit(5, 10);
        isEnableNightVisionSchedules = bit(5, 11);
        isAutoFullColorBackNightMode = bit(5, 12);
        isAutoFullColorBackNightModeZendevo = bit(5, 13);
        isEnableWhiteLightSwitch = bit(5, 14);
        isEnableWhiteLightLinkage = bit(5, 15);
        isEnableWhiteLightSoundDetection = bit(5, 16);
        isRedBlueLightsFlashing = bit(5, 17);
        isRadarDetection = bit(5, 18);
        isRadarDetectionSensitive = bit(5, 19);
        isEnableSleepMode = bit(5, 20);
        isEnableSleepPlan = bit(5, 21);
        isEnablePlanVideo = bit(5, 22);
        isEnableSDAvailable = bit(5, 23);
        isEnableDST = bit(5, 24);
        isEnableNTP = bit(5, 25);
        isEnablePowerFrequency = bit(5, 26);
        isSetMute = bit(5, 27);
        isVoiceActivation = bit(5, 28);
        isIntelligentSpeaker = bit(5, 29);
        // isEnableKvs is an int field, so the bit is stored as 1 or 0 instead of a boolean.
        isEnableKvs = bit(5, 30) ? 1 : 0;
        // Bit 31 is read by shifting the long right by 31, so it is set both for 0x80000000 held
        // as a positive long and for a word sign-extended from a negative int, 0xFFFFFFFF80000000.
        isEnableDeviceIntelligentDetect = bit(5, 31);
        // Word 6 starts again at bit 0; with ability.length == 6 the word is out of range, so
        // every flag from here down becomes false while the word 5 flags still read normally.
        isEnableHumanRecognition = bit(6, 0);
        isEnableMotionDetectArea = bit(6, 1);
        isEnableMotionDetectIntervals = bit(6, 2);
        isEnableMotionDetectPlan = bit(6, 3);
        isEnableAlarmRecordAudio = bit(6, 4);
        isEnableAlarmRecordingDuration = bit(6, 5);
        isEnableDynamicRecordDuration = bit(6, 6);
        isAlarmPushInterval = bit(6, 7);
        isAlarmRecrordDurationDetec = bit(6, 8);
    }

    /**
     * The length check comes first so a short array never throws; shifting by bit and masking with
     * 1L isolates that one bit. Example: ability = {0, 0, 0, 0, 0x2001} gives bit(4, 0) and bit(4,
     * 13) true, bit(4, 1) false, and bit(5, 0) false because the length is 5.
     */
    private boolean bit(int word, int bit) {
        return ability.length > word && ((ability[word] >> bit) & 1L) == 1L;
    }
}
