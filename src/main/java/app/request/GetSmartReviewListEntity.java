/*
 * Queries smart-review records for a list of device MACs over a time range and regroups them for
 * display. Records are grouped into one SmartReviews per local calendar day, titled MM-dd-yyyy.
 * Within a day, each device's rows are kept together and tagged "all" when it has one content
 * type, or "header", "center" and "bottom" across a run of several. Device names come from
 * ActivityStack.cameraList. Groups are appended in the order their first record appears in the
 * reply.
 */
package app.request;

import android.text.TextUtils;

import api.ApiRequestSpec;
import api.ApiUrls;
import api.StreamRequest;
import app.log.Logger;
import util.DateUtils;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.SmartReview;
import com.zendevo.zendevo.entity.SmartReviews;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public class GetSmartReviewListEntity extends ApiRequestSpec {

    private StreamRequest request;


    public GetSmartReviewListEntity(ArrayList macList, long startTime, long endTime) {
        super("get_smart_review_list", 0, 0);
        // The StreamRequest built here supplies both the params and the url.
        this.request = ApiUrls.getSmartReviewListRequest(macList, startTime, endTime);
    }

    @Override
    public Map getParams() {
        return request.params;
    }

    @Override
    public Object parseResponse(JSONObject result) {
        Logger.debug("GetSmartReviewListEntity", "GetSmartReviewListEntity result=:" + result.toString());

        // A reply without recordList yields null rather than an empty list.
        if (TextUtils.isEmpty(result.toString()) || result.isNull("recordList"))
            return null;

        try {
            // The default zone is read once, and every record is shifted with this same zone.
            TimeZone tz = Calendar.getInstance().getTimeZone();
            List<SmartReviews> smartReviewsList = new ArrayList();

            // Each element holds a devId and its own records array.
            JSONArray recordList = result.getJSONArray("recordList");
            for (int i = 0; i < recordList.length(); i++) {
                JSONObject recordsJson = recordList.getJSONObject(i);

                JSONArray records = recordList.getJSONObject(i).getJSONArray("records");
                String macAddress = recordsJson.getString("devId");
                String deviceName = "";
                // Every camera is checked without breaking, so if several share the MAC the last
                // one's name wins. With no match the name stays empty.
                for (Object item : ActivityStack.cameraList) {
                    Camera device = (Camera) item;
                    if (device.getMacAddr().equals(macAddress)) {
                        deviceName = device.getDeviceName();
                    }
                }

                //每个 recordsJson 的records
                for (int j = 0; j < records.length(); j++) {
                    JSONObject jsonItem = records.getJSONObject(j);
                    SmartReviews smartReviews = new SmartReviews();

                    //相同日期的 进行合并
                    String recordType = jsonItem.getString("recordType");
                    String startTime = jsonItem.getString("startTime");
                    // Converts UTC seconds to local seconds using the zone offset at that instant,
                    // which includes daylight saving. For example, an offset of 28800000 ms adds
                    // 28800 s. The stored startTime below stays the unshifted server value.
                    long time = Long.valueOf(startTime) + tz.getOffset(Long.valueOf(startTime) * 1000) / 1000;
                    // The title alone decides the day group, so records from different devices on
                    // the same local day share one SmartReviews.
                    String day = DateUtils.formatDate(time, "MM-dd-yyyy");
                    String mTitle = day;

                    smartReviews.setTitle(mTitle);//每个item 存放 title


                    //如果时间相同就合并
                    Boolean titleIsExists = false;
                    // The list is scanned for an existing group with this day title. Only the
                    // first match is used, because of the break further down.
                    for (int l = 0; l < smartReviewsList.size(); l++) {
                        String title = smartReviewsList.get(l).getTitle();
                        List<SmartReview> smartReview = smartReviewsList.get(l).getSmartReview();

                        if (title.equals(mTitle)) {
                            titleIsExists = true;

                            Boolean isExists = false;
                            for (int k = 0; k < smartReview.size(); k++) {
                                SmartReview smartReviewItem = smartReview.get(k);
                                String rType = smartReviewItem.getContentType();
                                String smartAddress = smartReviewItem.getMacAdd();
                                // A row with the same MAC and content type already exists in this
                                // day, so the new record is dropped as a duplicate.
                                if (macAddress.equals(smartAddress) && rType.equals(recordType)) {
                                    isExists = true;
                                    Logger.debug("GetSmartReviewListEntity", "mac 地址相同+recordType类型相同" + "  不做处理，丢失");
                                } else if (macAddress.equals(smartAddress)) {
                                    Logger.debug("GetSmartReviewListEntity", "mac 地址相同+recordType类型不相同");

                                    // The whole day list is rescanned, because a later row of this
                                    // device may already carry the content type even though row k
                                    // does not.
                                    Boolean isAdd = true;
                                    for (int m = 0; m < smartReview.size(); m++) {
                                        if (smartReview.get(m).getMacAdd().equals(macAddress) && smartReview.get(m).getContentType().equals(recordType)) {
                                            isAdd = false;
                                        }
                                    }

                                    if (isAdd) {
                                        SmartReview smartReviewItem2 = new SmartReview();
                                        smartReviewItem2.setDeviceName(deviceName);
                                        smartReviewItem2.setContentType(recordType);
                                        smartReviewItem2.setChildType("center");
                                        smartReviewItem2.setMacAdd(macAddress);
                                        smartReviewItem2.setStartTime(startTime);
                                        smartReviewItem2.setPicFilePath(smartReviewItem2.getPicFilePath());
                                        Logger.debug("GetSmartReviewListEntity", "mTitle=" + mTitle + " smartReviewItem=" + new Gson().toJson(smartReviewItem2) + " rType=" + rType + " recordType=" + recordType);
                                        // Finds the first index past the run starting at k. For
                                        // example, with rows [A:motion, B] and k 0, a new A:sound
                                        // row gives end 1 and the list becomes [A:motion, A:sound,
                                        // B].
                                        int end = k;
                                        while (end < smartReview.size() && smartReview.get(end).getMacAdd().equals(macAddress)) {
                                            end++;
                                        }
                                        smartReview.add(end, smartReviewItem2);

                                    }

                                    //设置类型 序号都改了 所以要重新赋值
                                    int last = k;
                                    while (last + 1 < smartReview.size() && smartReview.get(last + 1).getMacAdd().equals(macAddress)) {
                                        last++;
                                    }
                                    for (int n = k; n <= last; n++) {
                                        if (n == k) {
                                            smartReview.get(n).setChildType("header");
                                        } else if (n == last) {
                                            smartReview.get(n).setChildType("bottom");
                                        } else {
                                            smartReview.get(n).setChildType("center");
                                        }
                                    }
                                    isExists = true;
                                    // Row k covered this device, so the remaining rows are not
                                    // examined.
                                    break;
                                }
                            }


                            // This device has no row yet on this day, so a standalone "all" row is
                            // appended at the end of the day's list.
                            if (!isExists) {
                                SmartReview smartReviewItem = new SmartReview();
                                smartReviewItem.setDeviceName(deviceName);
                                smartReviewItem.setContentType(recordType);
                                smartReviewItem.setChildType("all");
                                smartReviewItem.setMacAdd(macAddress);
                                smartReviewItem.setStartTime(startTime);
                                smartReviewItem.setPicFilePath(smartReviewItem.getPicFilePath());
                                smartReview.add(smartReviewItem);
                            }


                            break;
                        }
                    }


                    // This is the first record for this day, so a new group with a single "all"
                    // row is appended.
                    if (!titleIsExists) {
                        SmartReview smartReviewItem = new SmartReview();
                        smartReviewItem.setDeviceName(deviceName);
                        smartReviewItem.setContentType(recordType);
                        smartReviewItem.setChildType("all");
                        smartReviewItem.setMacAdd(macAddress);
                        smartReviewItem.setStartTime(startTime);
                        smartReviewItem.setPicFilePath(smartReviewItem.getPicFilePath());
                        smartReviews.getSmartReview().add(smartReviewItem);
                        smartReviewsList.add(smartReviews);
                    }


                }
            }
            Logger.debug("GetSmartReviewListEntity", "GetSmartReviewListEntity smartReviews=" + new Gson().toJson(smartReviewsList));

            return smartReviewsList;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }


    }

    @Override
    public String getApiName() {
        return "dailyreview.query";
    }

    @Override
    public String getUrl() {
        return request.url;
    }
}
