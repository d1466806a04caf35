/*
 * Fetches the user's stored face profiles and turns each entry of "data" into a BaseFaceInfo. Each
 * profile gets an id, a label, the current account's user id and a local picture path derived from
 * its id. params and url come from an ApiRequest built once in the constructor.
 */
package app.request;

import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.BaseFaceInfo;

import api.ApiRequest;
import api.ApiUrls;
import api.RequestTask;
import app.log.Logger;
import app.util.FileUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class QueryUserImageBaseInfoEntity extends RequestTask {

	private String tag="QueryUserImageBaseInfoEntity";
	private 	ApiRequest apiRequest ;
	
	public QueryUserImageBaseInfoEntity(){
		 super("QueryUserImageBaseInfoEntity", 0, 0);
		 apiRequest=ApiUrls.queryImageBaseInfoRequest();
	}
	
	@Override
	public Map getParams() {
		return apiRequest.params;
	}

	@Override
	public Object parseResponse(JSONObject result) {
		// The list is created before the success check, so a successful reply always yields a
		// list, empty when "data" is null or has no entries.
		List<BaseFaceInfo> faceInfos=new ArrayList<BaseFaceInfo>();
		if(RequestTask.isSuccess(result)){
			try {
				if(!result.isNull("data")){
					JSONArray array = result.getJSONArray("data");
					if(array.length()>0){
						for (int i = 0; i < array.length(); i++) {
							JSONObject jObj = array.getJSONObject(i);
							BaseFaceInfo info=new BaseFaceInfo();
							// A missing id or label leaves that field unset, but the entry is
							// still added.
							if(!jObj.isNull("id"))
								info.setBaseId(jObj.getString("id"));
							if(!jObj.isNull("label"))
								info.setFaceName(jObj.getString("label"));
							info.setUserid(Account.getInstance().getUserId());
							info.setPicFilePath(FileUtil.getFaceDetectPath(info.getBaseId()));
							faceInfos.add(info);
							}
						}
					}
				}catch(Exception e){
					e.printStackTrace();
					Logger.error(tag, e.getMessage());
				}
			return faceInfos;
			}
		return null;
		}

	@Override
	public String getApiName() {
		return "queryImageBaseInfo";
	}

	@Override
	public String getUrl() {
		return apiRequest.url;
	}

}
