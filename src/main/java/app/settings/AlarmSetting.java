package app.settings;

public class AlarmSetting {

    public int authAddress;
    public int authCode;
    public int enable;
    public int stateInfo;
    public int totalCapacity;
    public int usedCapacity;

}
