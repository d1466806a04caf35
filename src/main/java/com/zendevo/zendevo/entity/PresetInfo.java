/*
 * Describes one camera preset, with its name, device mac, cloud name, download URL and a loading
 * flag. The local picture path is derived from the mac and the name rather than stored.
 */
package com.zendevo.zendevo.entity;

import app.util.FileUtil;

import java.io.File;

public class PresetInfo {

	private String _name;
	private String _mac;
	private boolean isLoading;
	private String cloud_name;

	public String getCloud_name() {
		return cloud_name;
	}

	public void setCloud_name(String cloud_name) {
		this.cloud_name = cloud_name;
	}

	private String downloadUrl;

	public PresetInfo(String name, String mac) {
		_name = name;
		_mac = mac;
		// Both constructors start with isLoading false; only setLoading changes it.
		isLoading = false;
	}

	public PresetInfo(String name, String mac, String cloud_name, String downloadUrl) {
		_name = name;
		_mac = mac;
		this.cloud_name = cloud_name;
		isLoading = false;
		this.downloadUrl = downloadUrl;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public boolean isLoading() {
		return isLoading;
	}

	public void setLoading(boolean isLoading) {
		this.isLoading = isLoading;
	}

	public String get_filePath() {
		// Recomputed on every call, for example name "p1" gives the mac's preset directory
		// followed by the separator and "p1.jpg"; a null name becomes "null.jpg".
		return FileUtil.getPresetPicDir(_mac) + File.separator + _name + ".jpg";
	}

	public String get_mac() {
		return _mac;
	}

	public String get_name() {
		return _name;
	}

}
