/*
 * Looks up the migrated uid for the uid given to the constructor, which is built into the URL. On
 * success it returns the whole response JSON for the caller to read; otherwise it returns null.
 * getPath returns null here, not a path string.
 */
package app.request;

import api.ApiUrls;
import api.RequestTask;

import org.json.JSONObject;

import java.util.Map;

/**
 * 获取迁移后的uid
 */
public class MigratedUidEntity extends RequestTask {

    private String tag = "GetMigratedUidEntity";
    private String url;


    public MigratedUidEntity(String _uid) {
        super("getMigratedUid", 0, 0);
        // The uid is used only to build this URL; it is not kept for parsing.
        url = ApiUrls.getMigratedUidUrl(_uid);
    }

    @Override
    public Map getParams() {
        return null;
    }

    @Override
    public Object parseResponse(JSONObject resultJson) {
        if (isSuccess(resultJson)) {
            return resultJson;
        }
        return null;
    }

    @Override
    public String getPath() {
        return null;
    }

    @Override
    public String getUrl() {
        return url;
    }
}
