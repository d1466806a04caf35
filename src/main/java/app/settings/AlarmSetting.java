/*
 * A plain data holder of six public fields, with no logic.
 */
package app.settings;

public class AlarmSetting {

    public String authAddress;
    public String authCode;
    public int enable;
    public int stateInfo;
    public String totalCapacity;
    public String usedCapacity;

}
