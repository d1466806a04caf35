package com.zendevo.zendevo.entity;

/**
 * Cloud zone of an account. The stored and compared text is the constant's name.
 */
public enum EFosCloudZone {
    COM,
    CN;

    /**
     * The zone whose name equals the text, ignoring case; null for any other text.
     */
    public static EFosCloudZone getZoneOf(String zone) {
        if (zone != null) {
            for (EFosCloudZone candidate : values()) {
                if (candidate.name().equalsIgnoreCase(zone.trim())) {
                    return candidate;
                }
            }
        }
        return null;
    }
}
