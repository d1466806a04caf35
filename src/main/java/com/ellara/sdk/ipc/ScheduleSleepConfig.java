/*
 * Plain holder of a sleep schedule: mode, state and schedule words.
 */
package com.ellara.sdk.ipc;

public class ScheduleSleepConfig {

    public int mode;
    public long[] schedule;
    public int state;

}
