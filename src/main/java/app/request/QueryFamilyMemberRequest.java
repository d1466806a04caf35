/*
 * Fetches the list of members a user has shared with and turns each entry of the reply into a
 * Member. The URL is built from the user id, and the request sends no parameters.
 */
package app.request;

import api.ApiUrls;
import api.RequestTask;
import app.log.Logger;

import com.zendevo.zendevo.entity.Member;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class QueryFamilyMemberRequest extends RequestTask {
    private String url;

    public QueryFamilyMemberRequest(String userId) {
        super("", 0, 0);
        url = ApiUrls.queryFamilyMemberListUrl(userId);
    }


    @Override
    public Map getParams() {
        return null;
    }

    @Override
    public Object parseResponse(JSONObject response) {
        if (RequestTask.isSuccess(response)) {
            try {
                List<Member> memberList = new ArrayList<>();
                // A successful reply whose data is absent or JSON null gives an empty list, not
                // null, so callers can tell no members apart from a failed call.
                if (!response.isNull("data")) {
                    JSONArray array = response.getJSONArray("data");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject data = array.getJSONObject(i);
                        // Missing string fields become empty strings and a missing inviteStatus
                        // becomes 0. Entries are added in array order with no duplicate check.
                        String sharedNickname = "";
                        if (!data.isNull("sharedNickname")) {
                            sharedNickname = data.getString("sharedNickname");
                        }
                        String sharedUsername = "";
                        if (!data.isNull("sharedUsername")) {
                            sharedUsername = data.getString("sharedUsername");
                        }
                        String sharedId = "";
                        if (!data.isNull("sharedUserId")) {
                            sharedId = data.getString("sharedUserId");
                        }
                        int inviteStatus = 0;
                        if (!data.isNull("inviteStatus")) {
                            inviteStatus = data.getInt("inviteStatus");
                        }
                        memberList.add(new Member(sharedId, sharedNickname, sharedUsername, inviteStatus));
                    }
                }
                // Any parse exception drops the partial list and returns null, the same result as
                // an unsuccessful reply.
                return memberList;
            } catch (Exception e) {
                Logger.error("QueryFamilyMemberEntity", e.getMessage());
                return null;
            }
        }
        return null;
    }

    @Override
    public String getApiName() {
        return "share-user.list";
    }

    @Override
    public String getUrl() {
        return url;
    }

}
