package com.zendevo.zendevo.entity.basestation;

/**
 * A device's scheduled restart: date is the repeat setting (0 means no scheduled restart) and
 * hour, minute and second the time of day it runs.
 */
public class MaintainConfigModel {
    public int date;
    public int hour;
    public int minute;
    public int second;
}
