/*
 * Plain holder of public mutable fields; the schedule array starts null until assigned.
 */
package com.zendevo.zendevo.entity.nvr;

public class NvrDiskRecord {

    public int audio;
    public int preSec;
    public long[] schedule;
    public int timeLapseSec;

}
