/*
 * Plain holder of public mutable fields with no behavior; the two space fields are long, name is a
 * String, and the rest are int.
 */
package app.device;

public class DeviceInfo {

    public int busId;
    public int busType;
    public int busy;
    public int canFormat;
    public int diskId;
    public long freeSpace;
    public int index;
    public int isFormated;
    public String name;
    public int returnCode;
    public int state;
    public long totalSpace;
    public int type;

}
