/*
 * Plain holder of face detection settings: enable and tracking flags, linkage, sensitivity,
 * intervals, reserve text.
 */
package com.ellara.sdk.ipc;

public class FaceDetectConfig {

    public int isEnable;
    public int isTrackEnable;
    public int linkage;
    public String reserve;
    public int sensitivity;
    public int snapInterval;
    public int triggerInterval;

}
