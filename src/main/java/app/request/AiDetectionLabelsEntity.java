/*
 * Loads AI detection categories with their labels and replaces the contents of LabelManager's
 * shared label-group list with them. Each element of "data" becomes an AILabel holding a category
 * id, a category name and a list of LabelsDTO entries. It returns 0 on success and null for an
 * unsuccessful response. A JSON error is rethrown as a RuntimeException instead of returning null.
 */
package app.request;

import com.zendevo.zendevo.entity.AILabel;

import api.ApiUrls;
import api.RequestTask;
import app.util.LabelManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 获取AI设备标签集合实体类
 *
 */
public class AiDetectionLabelsEntity extends RequestTask {
    private String tag = "GetAIDetectionLabelsAndCategoriesEntity";
    private String url = ApiUrls.getAiDetectionLabelsUrl();

    public AiDetectionLabelsEntity() {
        super("GetAIDetectionLabelsAndCategoriesEntity", 0, 0);
    }

    @Override
    public Map getParams() {
        return null;
    }

    @Override
    public Object parseResponse(JSONObject resultJson) {
        if (isSuccess(resultJson)) {
            try {
                // Read before the clear below. If "data" is missing or not an array, the exception
                // comes first and the old groups are kept.
                JSONArray dataArray = resultJson.getJSONArray("data");
                // Cleared, then filled one category at a time. If a later element fails, the list
                // holds only the categories parsed before it.
                LabelManager.getInstance().getLabelGroups().clear();

                for (int i = 0; i < dataArray.length(); i++) {
                    JSONObject categoryObj = dataArray.getJSONObject(i);
                    AILabel aiLabel = new AILabel();
                    if (!categoryObj.isNull("categoryId"))
                        aiLabel.setCategoryId(categoryObj.getInt("categoryId"));
                    if (!categoryObj.isNull("categoryName"))
                        aiLabel.setCategoryName(categoryObj.getString("categoryName"));
                    // When "labels" is absent, setLabels is not called and the AILabel keeps its
                    // default labels.
                    if (!categoryObj.isNull("labels")) {
                        JSONArray labels = categoryObj.getJSONArray("labels");
                        List<AILabel.LabelsDTO> list = new ArrayList<>();
                        for (int j = 0; j < labels.length(); j++) {
                            AILabel.LabelsDTO labelsDTO = new AILabel.LabelsDTO();
                            JSONObject labelObj = labels.getJSONObject(j);
                            if (!labelObj.isNull("labelId"))
                                labelsDTO.setLabelId(labelObj.getInt("labelId"));
                            if (!labelObj.isNull("labelName"))
                                labelsDTO.setLabelName(labelObj.getString("labelName"));
                            list.add(labelsDTO);
                        }
                        aiLabel.setLabels(list);
                    }
                    LabelManager.getInstance().getLabelGroups().add(aiLabel);
                }
                return 0;
            } catch (JSONException e) {
                // Unlike most entities here, a parse failure reaches the caller of parseResponse
                // as an unchecked exception.
                throw new RuntimeException(e);
            }
        }
        return null;
    }

    @Override
    public String getPath() {
        return "function_switch/getAIDetectionLabelsAndCategories";
    }

    @Override
    public String getUrl() {
        return url;
    }
}
