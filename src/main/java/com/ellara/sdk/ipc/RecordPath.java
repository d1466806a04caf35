package com.ellara.sdk.ipc;

/**
 * Where a camera stores its recordings: the location code the device reports.
 */
public class RecordPath {
    public int path;
}
