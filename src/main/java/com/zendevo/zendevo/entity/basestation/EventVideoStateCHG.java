package com.zendevo.zendevo.entity.basestation;

/**
 * A base station's report on its camera channels: for each of its 8 channels whether it is in
 * use, online state, battery, Wi-Fi level, mac, name, power state and temperature.
 */
public class EventVideoStateCHG {

    public static final int CHANNELS = 8;

    public int[] enCh = new int[CHANNELS];
    public int[] state = new int[CHANNELS];
    public int[] battery_level = new int[CHANNELS];
    public int[] wifiLevel = new int[CHANNELS];
    public String[] mac = new String[CHANNELS];
    public String[] name = new String[CHANNELS];
    public int[] power_status = new int[CHANNELS];
    public int[] temperature = new int[CHANNELS];
}
