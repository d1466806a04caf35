/*
 * Fetches one day of cloud recordings for a camera and turns the reply into a list of FosVideo
 * clips. The constructor looks up the camera's KVS flag, computes the day start in milliseconds
 * and builds the URL from both. parseResponse reads rows from "data" (KVS) or "recordList" and
 * skips clips that start before the day. It then folds overlapping clips into the previous entry.
 * Depending on errorCode, callers get a list, an empty list, an empty string, the number 1822 or
 * null.
 */
package app.request;

import android.text.TextUtils;

import com.zendevo.zendevo.base.BaseDevice;
import com.zendevo.zendevo.entity.EVideoType;
import com.zendevo.zendevo.entity.FosVideo;

import api.ApiUrls;
import api.RequestTask;
import app.log.Logger;
import app.util.CommonUtils;
import util.DateUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Map;

public class CloudRecordListRequest extends RequestTask {

	private String logTag = "GetCloudRecodeListEntity";
	/**
	 * This flag is set once in the constructor and stays false when no camera matches the uid.
	 * parseResponse uses it to pick the array key, the time unit and the cutoff comparison.
	 */
	boolean supportsKvs = false;
	/**
	 * Day start in milliseconds. It is compared directly with KVS row times and divided by 1000
	 * for the other format, so the two formats are compared in different units.
	 */
	private final long startTimeLimit;
	private String url;

	public CloudRecordListRequest(String uid, int year, int month, int day) {
		super("GetCloudRecodeList", 0, 0);

		BaseDevice device = CommonUtils.findCameraByMac2(uid);
		if (device != null) {
			supportsKvs = (1 == device.getSupportKvs());
		}
		startTimeLimit = DateUtils.toTimeMillis(year, month, day);
		url = ApiUrls.buildCloudVideoListUrl(uid, year, month, day,
				supportsKvs);
	}

	@Override
	public Map getHeaders() {
		return null;
	}

	@Override
	public Object parseResponse(JSONObject result) {

		try {
			if (null != result && !TextUtils.isEmpty(result.toString())) {
				String errCode = result.getString("errorCode");
				String failureDetails = "";
				if (!result.isNull("failureDetails"))
					failureDetails = result.getString("failureDetails");
				Logger.info(logTag, "cloudVideoList errCode=" + errCode
						+ ";failureDetails=" + failureDetails);

				// Each listed error code returns its own value at once. Only an empty errorCode
				// goes on to parse the recordings.
				if (errCode.equals("50109") || errCode.equals("50110")) {
					return 1822;
				}
				if (errCode.equals("50102")) {
					return "";
				}
				if (errCode.equals("50106")) {
					return new ArrayList<FosVideo>();
				}
				if (TextUtils.isEmpty(errCode)) {
					ArrayList<FosVideo> cloudlist = new ArrayList<FosVideo>();
					JSONArray lists = null;
					// getJSONArray throws if the key for this camera's format is missing. That
					// exception lands in the catch below, and the method returns null.
					if (supportsKvs) {
						lists = result.getJSONArray("data");
					} else {
						lists = result.getJSONArray("recordList");
					}
					if (!result.isNull("recordList")
							|| !result.isNull("data")) {
						if (lists != null && lists.length() > 0) {

							for (int i = 0; i < lists.length(); i++) {
								FosVideo cloud = new FosVideo();
								// A row is read as [start, end, type] with an optional fourth
								// media id. A row with fewer than three entries leaves cloud with
								// its default fields and still reaches the merge step.
								if (lists.getJSONArray(i).length() >= 3) {
									if (lists.getJSONArray(i).getLong(0) < (supportsKvs ? startTimeLimit
											: startTimeLimit / 1000)) {
										continue;
									}
									// KVS times are divided by 1000 before storing, so a row
									// [90000, 150000, t] becomes start 90 and end 150.
									if (supportsKvs) {
										cloud.setStartTime(lists.getJSONArray(
												i).getLong(0) / 1000);
										cloud.setEndTime(lists.getJSONArray(i)
												.getLong(1) / 1000);
									} else {
										cloud.setStartTime(lists.getJSONArray(i)
												.getLong(0));
										cloud.setEndTime(lists.getJSONArray(i)
												.getLong(1));
										// Only non-KVS rows are checked here: a clip whose end is
										// not after its start is dropped.
										if (cloud.getEndTime()
												- cloud.getStartTime() <= 0) {
											continue;
										}
									}
									cloud.setVideoType(EVideoType
											.getCloudVideoType(lists
													.getJSONArray(i).getInt(2)));
									if (lists.getJSONArray(i).length() == 4) {
										cloud.setMediaId(lists.getJSONArray(i)
												.getString(3));
									}
								}
								// Each clip is compared only with the last kept clip, so the merge
								// relies on rows arriving in start order. Example: with last
								// [100,160], a new [150,200] extends the last to [100,200]. A new
								// [170,200] starts after the last ends and is appended.
								if (cloudlist.size() == 0) {
									cloudlist.add(cloud);
								} else {
									FosVideo videoLastTime = cloudlist
											.get(cloudlist.size() - 1);
									if (cloud.getStartTime() >= videoLastTime
											.getStartTime()
											&& cloud.getStartTime() < videoLastTime
													.getEndTime()) {

										videoLastTime.setStartTime(videoLastTime
												.getStartTime());
										videoLastTime
												.setEndTime(cloud.getEndTime() >= videoLastTime
														.getEndTime() ? cloud
														.getEndTime()
														: videoLastTime
																.getEndTime());

									} else if (cloud.getStartTime() >= videoLastTime
											.getStartTime()
											&& cloud.getEndTime() < videoLastTime
													.getEndTime()) {

										videoLastTime.setStartTime(cloud
												.getStartTime());
										videoLastTime
												.setEndTime(videoLastTime
														.getEndTime());
									} else if (cloud.getStartTime() == videoLastTime
											.getStartTime()
											&& cloud.getEndTime() > videoLastTime
													.getEndTime()) {

										videoLastTime.setStartTime(cloud
												.getStartTime());
										videoLastTime.setEndTime(cloud
												.getEndTime());
									} else if (cloud.getStartTime() > videoLastTime
											.getStartTime()
											&& cloud.getStartTime() < videoLastTime
													.getEndTime()
											&& cloud.getEndTime() > videoLastTime
													.getEndTime()) {

										videoLastTime.setStartTime(videoLastTime
												.getStartTime());
										videoLastTime
												.setEndTime(cloud.getEndTime());
									} else {
										cloudlist.add(cloud);
									}
								}
							}
						}
					}

					Logger.info(logTag, "cloudlist-----size------->"
							+ cloudlist.size());
					return cloudlist;
				}
			}
		} catch (Exception e) {
			Logger.error(logTag, e.getMessage());
		}
		// Reached for a null or empty result, an errorCode not handled above, or any exception
		// while parsing.
		return null;
	}

	@Override
	public String getApiName() {
		return "record.query";
	}

	@Override
	public String getUrl() {
		return url;
	}

}
