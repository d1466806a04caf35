/*
 * Holds disk settings and a result code that DiskParser.parseDiskConfig fills.
 */
package app.device;

public class DiskConfig {
    public int diskRewrite;
    public int smartMode;
    public int previewTime;
    public int result;
    public String command = "getDiskConfig";
}
