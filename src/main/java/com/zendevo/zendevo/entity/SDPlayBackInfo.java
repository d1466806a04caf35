/*
 * Holds the result of an SD-card playback query: a total record count, the list of records and,
 * when given, a time zone. A second getVideoArr overload filters the list by channel.
 */
package com.zendevo.zendevo.entity;

import java.util.ArrayList;

public class SDPlayBackInfo {

	/**
	 * totalRecordCount is set only by the constructors and has no setter.
	 */
	private int totalRecordCount;
	//时区
	public long timeZone;
	
	public int getTotalRecordCount() {
		return totalRecordCount;
	}

	/**
	 * Returns the stored list itself, not a copy.
	 */
	public ArrayList<SDPlaybackParam> getVideoArr() {
		return videoArr;
	}

	// only IVY records of the given channel are returned
	public ArrayList<SDPlaybackParam> getVideoArr(boolean isIPC, int cdiChn) {
		// A fresh list is built on every call, so adding to or removing from the result leaves
		// videoArr unchanged, although the elements are shared.
		ArrayList<SDPlaybackParam> videos = new ArrayList<SDPlaybackParam>();
		if(!videoArr.isEmpty())
		for (SDPlaybackParam playbackParam : videoArr) {
			if (playbackParam instanceof IVYSDPlaybackParam) {
				// For example, cdiChn 2 keeps only IVYSDPlaybackParam records whose channel field
				// is 2.
				if (cdiChn == ((IVYSDPlaybackParam) playbackParam).channel) {
					videos.add(playbackParam);
				}
			}
		}
		return videos;
	}

	private ArrayList<SDPlaybackParam> videoArr;

	public SDPlayBackInfo(int totalRecordCount, ArrayList<SDPlaybackParam> videoArr) {
		super();
		this.totalRecordCount = totalRecordCount;
		// With this constructor, the public timeZone field stays at 0 unless a caller assigns it
		// directly.
		this.videoArr = videoArr;
	}
	
	public SDPlayBackInfo(int totalRecordCount, ArrayList<SDPlaybackParam> videoArr, long timeZone) {
		super();
		this.totalRecordCount = totalRecordCount;
		this.videoArr = videoArr;
		this.timeZone = timeZone;
	}

}
