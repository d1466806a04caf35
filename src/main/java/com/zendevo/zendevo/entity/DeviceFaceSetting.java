/*
 * Holds one face setting level; this class offers no way to assign it.
 */
package com.zendevo.zendevo.entity;

public class DeviceFaceSetting {

    private int level;

    public int getLevel() {
        return level;
    }
}
