package com.zendevo.zendevo.entity.basestation;

/**
 * Picture quality chosen in the setting wizard; resolution is the streamMode sent to the base
 * station (0 high, 1 middle, 2 low, as EStreamType).
 */
public enum ImageQuality {
    QUALITY_HIGH(0),
    QUALITY_MID(1),
    QUALITY_LOW(2);

    public final int resolution;

    ImageQuality(int resolution) {
        this.resolution = resolution;
    }
}
