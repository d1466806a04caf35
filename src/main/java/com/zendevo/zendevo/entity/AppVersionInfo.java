/*
 * Holds the release details for an update check in seven fields that only constructors assign.
 * Because there are no setters, an instance never changes after it is built.
 */
package com.zendevo.zendevo.entity;

/**
 * The newest app release the server knows: title, build, package, notes, date, whether the update
 * is forced and where to download it.
 */
public class AppVersionInfo {
    /**
     * With the no-argument constructor every text field stays "" and _necessary stays false.
     */
    private String _title = "";
    private String _buildVersion = "";
    private String _packName = "";
    private String _desc = "";
    private String _releaseDate = "";
    private boolean _necessary;
    private String _downloadUri = "";

    public AppVersionInfo() {
    }

    /**
     * Stores each argument exactly as passed, so a null here replaces the "" default.
     */
    public AppVersionInfo(String title, String buildVersion, String packName, String desc, String releaseDate,
                          boolean necessary, String downloadUri) {
        this._title = title;
        this._buildVersion = buildVersion;
        this._packName = packName;
        this._desc = desc;
        this._releaseDate = releaseDate;
        this._necessary = necessary;
        this._downloadUri = downloadUri;
    }

    public String get_title() {
        return _title;
    }

    public String get_buildVersion() {
        return _buildVersion;
    }

    public String get_desc() {
        return _desc;
    }

    /**
     * True means the server marks this update as required rather than optional.
     */
    public boolean is_necessary() {
        return _necessary;
    }

    public String getDownloadUri() {
        return _downloadUri;
    }
}
