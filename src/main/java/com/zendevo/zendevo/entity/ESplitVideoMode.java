package com.zendevo.zendevo.entity;

/**
 * How a binocular camera's frame is shown: whole, one half, or the two halves side by side.
 */
public enum ESplitVideoMode {
    displayNormal,
    displayLeft,
    displayRight,
    horizontalSplit
}
