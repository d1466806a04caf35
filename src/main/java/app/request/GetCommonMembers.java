/*
 * Fetches a member list from a fixed URL and turns each element of the reply's data array into a
 * CommontMember. A successful reply gives a list, which is empty when data is missing or null. A
 * failed reply or any parsing exception gives null, so an empty list and an error can be told
 * apart.
 */
package app.request;

import api.ApiUrls;
import api.RequestTask;
import app.log.Logger;
import com.zendevo.zendevo.entity.CommontMember;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GetCommonMembers extends RequestTask {
    
 
	private String url="";
	
	public GetCommonMembers() {
		super("", 0, 0);
		url=ApiUrls.getCommonMembersUrl();
	}
	
	@Override
	public Map<String, String> getParams() {
		
		return null;
	}

	@Override
	public Object parseResponse(JSONObject result) {
		
		boolean ret = isSuccess(result);
		if (ret) {
			try {

				// The list is created before data is checked, so success with no data still
				// returns an empty list, not null.
				List<CommontMember> data=new ArrayList<CommontMember>();
	
				if (!result.isNull("data")) {
					JSONArray datas = result.getJSONArray("data");
					for (int i = 0; i < datas.length(); i++) {
						
						CommontMember entity = new CommontMember();
		
						// getJSONObject throws if an element is not an object. The catch below
						// then drops every member already parsed and returns null.
						JSONObject devNode = datas.getJSONObject(i);
						
						// Each field is copied only when it is present and not null, so absent
						// keys leave the entity's own defaults.
						if(!devNode.isNull("id")){
							entity.setId(devNode.getString("id"));
						}
						if(!devNode.isNull("userId")){
							entity.setUserId(devNode.getString("userId"));
						}
						if(!devNode.isNull("memberId")){
							entity.setMemberId(devNode.getString("memberId"));
						}
						if(!devNode.isNull("memberNickname")){
							entity.setMemberNickname(devNode.getString("memberNickname"));
						}
						if(!devNode.isNull("memberAccount")){
							entity.setMemberAccount(devNode.getString("memberAccount"));
						}
						if(!devNode.isNull("type")){
							// type is read as an int. A value that cannot be converted throws, and
							// the whole list is discarded in favor of null.
							entity.setType(devNode.getInt("type"));
						}
						if(!devNode.isNull("paramet")){
							entity.setParamet(devNode.getString("paramet"));
						}
						if(!devNode.isNull("createTime")){
							entity.setCreateTime(devNode.getString("createTime"));
						}
						
						// Elements are added in array order, so the list keeps the server's
						// ordering.
						data.add(entity);
					}
				}
				return data;
			} catch (Exception e) {
				Logger.error("queryCommonMembers", e.getMessage());
			}
			return null;
		} else {
			return null;
		}
	}

	@Override
	public String getApiName() {
		return "share-user.getCommonMembers";
	}

	@Override
	public String getUrl() {
		return url;
	}
	

}
