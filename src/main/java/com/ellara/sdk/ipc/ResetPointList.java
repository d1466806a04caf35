/*
 * Plain holder of a named point list: count, names and result code.
 */
package com.ellara.sdk.ipc;

public class ResetPointList {

    public int pointCnt;
    public String[] pointName;
    public int result;

}
