package com.ellara.sdk.ipc;

/**
 * Holds the one value a device query reports back (an on/off flag, a mode, a volume).
 */
public class Response {
    public int result;
}
