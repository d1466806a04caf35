/*
 * Lists base-station cloud recordings for one day. The constructor remembers the day's start time
 * and builds a url from the user, guest and date. parseResponse maps certain error codes to marker
 * values. With an empty error code, it turns each [start, end, type] triple into a FosVideo and
 * merges overlapping neighbours into one list.
 */
package app.request;

import android.text.TextUtils;

import com.zendevo.zendevo.entity.EVideoType;
import com.zendevo.zendevo.entity.FosVideo;

import api.ApiUrls;
import api.RequestTask;
import app.log.Logger;
import util.DateUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GetBpiCloudRecordListEntity extends RequestTask {
	private String tag="GetBpiCloudRecodeListEntity";
	private String url;
	private long startTime;

	public GetBpiCloudRecordListEntity(String userId, String guestId, int year, int month, int day){
		super("GetBpiCloudRecodeList", 0, 0);
		 // Kept so that recordings starting before this day are dropped from the result.
		 this.startTime = DateUtils.getDayStartTime(year, month, day);
		url=ApiUrls.buildBpiCloudVideoListUrl(userId, guestId, year, month, day);
	}

	@Override
	public Map getParams() {
		return null;
	}

	@Override
	public Object parseResponse(JSONObject result) {
		try{
			if(null!=result && !TextUtils.isEmpty(result.toString())){
				String errorCode= result.getString("errorCode");
				String failureDetails="";
				if (!result.isNull("failureDetails")){
					failureDetails=result.getString("failureDetails");
				}
				Logger.debug(tag, "cloudVideoList errCode="+errorCode+";failureDetails="+failureDetails);
				// Each handled error code yields a different result type: the Integer 1822 for
				// 50109 or 50110, an empty String for 50102, and an empty list for 50106. Callers
				// tell the cases apart by the returned value.
				if (errorCode.equals("50109") || errorCode.equals("50110")) {
		            return 1822;
                } else if(errorCode.equals("50102")){
                        return "";
				} else if (errorCode.equals("50106")) {
		                return new ArrayList<FosVideo>();
                }
                else if(TextUtils.isEmpty(errorCode)){
				if (!result.isNull("recordList")) {
					List<FosVideo> videoList = new ArrayList<FosVideo>();
					JSONArray jsonA = result.getJSONArray("recordList");
					if (jsonA != null && jsonA.length() > 0) {
						for (int i = 0; i < jsonA.length(); i++) {
							FosVideo video = new FosVideo();
							// Only three-element entries fill the video. An entry of another
							// length is still merged or added with the FosVideo's default fields.
							if(jsonA.getJSONArray(i).length() == 3){
                                if ((jsonA.getJSONArray(i).getLong(0) < startTime)) {
                                    continue;
                                }
                                video.setStartTime(jsonA.getJSONArray(i).getLong(0));
							    video.setEndTime(jsonA.getJSONArray(i).getLong(1));
								video.setVideoType(EVideoType.getCloudVideoType(jsonA.getJSONArray(i).getInt(2)));
							}
							// Each video is compared only with the last one kept, so merging
							// relies on the server order.
							if (videoList.size() == 0) {
								videoList.add(video);
								continue;
							}
							FosVideo video2 = videoList.get(videoList.size() - 1);
							// Overlap merge example: last [100,200] with new [150,250] becomes
							// [100,250], and new [120,180] leaves [100,200]. New [200,300] fails
							// every branch, because its start is not before the end, so it is
							// appended as a separate segment.
							if ((video.getStartTime() >= video2.getStartTime()) && (video.getStartTime() < video2.getEndTime())) {
								video2.setStartTime(video2.getStartTime());
								if (video.getEndTime() >= video2.getEndTime()) {
									video2.setEndTime(video.getEndTime());
								} else {
									video2.setEndTime(video2.getEndTime());
								}
							} else if ((video.getStartTime() >= video2.getStartTime()) && (video.getEndTime() < video2.getEndTime())) {
								video2.setStartTime(video.getStartTime());
								video2.setEndTime(video2.getEndTime());
							} else if ((video.getStartTime() == video2.getStartTime()) && (video.getEndTime() > video2.getEndTime())) {
								video2.setStartTime(video.getStartTime());
								video2.setEndTime(video.getEndTime());
							} else if ((video.getStartTime() > video2.getStartTime()) && (video.getStartTime() < video2.getEndTime()) && (video.getEndTime() > video2.getEndTime())) {
								video2.setStartTime(video2.getStartTime());
								video2.setEndTime(video.getEndTime());
							} else {
								videoList.add(video);
							}
						}
					}

					Logger.debug(tag, "cloudlist-----size------->"+ videoList.size());
					return videoList;
				} }
				}
			} catch (Exception e) {
				Logger.error(tag, e.getMessage());
			}
		return null;
	}

	@Override
	public String getApiName() {
		return "record.bpi.query";
	}

	@Override
	public String getUrl() {
		return url;
	}

}
