package com.zendevo.zendevo.entity;

/**
 * Pedestrian detection algorithm of a camera; its ordinal is the number the callers use.
 */
public enum EPedestrianDetectType {
    UNKNOW,
    OML,
    AHYT
}
