// Stand-in for the camera maker's device SDK (com.ivyio.sdk, native, served by no registry):
// how a device handle got connected (P2P type and mode, error codes met, addresses, times).
package com.ivyio.sdk;

public class ConnectionInfo {
    public int P2PType;
    public int P2PMode;
    public int countOfErrCodeArray;
    public int[] errCodeArray = new int[0];
    public long startTime;
    public long endTime;
    public int localAddrType;
    public int remoteAddrType;
    public String localInternetAddr = "";
    public String remoteInternetAddr = "";
}
