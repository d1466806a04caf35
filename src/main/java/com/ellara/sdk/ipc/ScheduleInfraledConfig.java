package com.ellara.sdk.ipc;

/**
 * The three daily periods of an infrared or white-light schedule, each as start and end hour and
 * minute at the same index.
 */
public class ScheduleInfraledConfig {

    public int[] endHour = new int[3];
    public int[] endMin = new int[3];
    public int[] startHour = new int[3];
    public int[] startMin = new int[3];

}
