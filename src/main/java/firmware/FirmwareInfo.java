/*
 * Plain data holder for one firmware release, filled by its producer and passed to
 * LiveVideoView.showFirmwareUpgradeDia; it has no logic or defaults beyond Java's.
 */
package firmware;

public class FirmwareInfo {

    public String backupUri;
    public String desc;
    public String description;
    public String downloadUri;
    public int firmwareFile;
    public int id;
    public String name;
    public String path;
    public int releaseNote;
    public String releaseNotes;
    public int remind;
    public int type;
    public int upgradeData;
    public int upgradeType;
    public int url;
    public String version;

}
