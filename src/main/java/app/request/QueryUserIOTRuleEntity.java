package app.request;

import api.ApiUrls;
import api.RequestTask;
import app.log.Logger;
import com.zendevo.zendevo.entity.EIOTEventMode;
import com.zendevo.zendevo.entity.IOTRule;
import com.zendevo.zendevo.entity.IOTRuleCondition;
import com.zendevo.zendevo.entity.IOTRuleExecute;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 查询IOT规则列表
 */
public class QueryUserIOTRuleEntity extends RequestTask {

  private String url;

  private String tag = "QueryUserIOTDeviceDetailEntity";

  public QueryUserIOTRuleEntity() {
    super("QueryUserIOTRule", 0, 0);
    url = ApiUrls.queryUserIotDeviceDetailUrl();
  }


  @Override
  public String getUrl() {
    return url;
  }

  @Override
  public String getMethod() {
    return "smart_ctrl_app.query_iot_rule";
  }

  @Override
  public Map getParams() {
    return null;
  }

  /**
   * Returns a list of IOTRule, and null only when isSuccess fails. A parse error is logged, and
   * the rules completed so far are still returned. The rule being parsed is lost, because it is
   * only added at the end of the loop.
   */
  @Override
  public Object parseResponse(JSONObject result) {
    if (isSuccess(result)) {
      List<IOTRule> rules = new ArrayList<IOTRule>();
      try {
        JSONArray ruleArray = result.getJSONArray("data");
        for (int i = 0; i < ruleArray.length(); i++) {
          IOTRule rule = new IOTRule();
          JSONObject obj = ruleArray.getJSONObject(i);

          // 规则类型
          int ruleType = 0;
          if (!obj.isNull("ruleType")) {
            ruleType = obj.getInt("ruleType");
          }
          // rule状态
          int status = 0;
          if (!obj.isNull("status")) {
            status = obj.getInt("status");
          }
          // 规则名称
          String name = "";
          if (!obj.isNull("name")) {
            name = obj.getString("name");
          }
          // 规则ID
          String id = "";
          if (!obj.isNull("id")) {
            id = obj.getString("id");
          }

          // 规则生效开始时间
          String stime = "";
          if (!obj.isNull("stime")) {
            stime = obj.getString("stime");
          }
          // 规则生效结束时间
          String etime = "";
          if (!obj.isNull("etime")) {
            etime = obj.getString("etime");
          }

          // 事件动作
          if (!obj.isNull("iotSmartCtrlExe")) {
            JSONArray exeArray = obj.getJSONArray("iotSmartCtrlExe");

            // Actions are appended to the list returned by the rule's getter. No new list is set.
            List<IOTRuleExecute> iotRuleExecutes = rule.getIotRuleExecutes();
            for (int j = 0; j < exeArray.length(); j++) {
              JSONObject obj1 = exeArray.getJSONObject(j);
              // 被联动设备ivid
              String ivid = "";
              if (!obj1.isNull("ivid")) {
                ivid = obj1.getString("ivid");
              }
              // 设备名称
              String deviceName = "";
              if (!obj1.isNull("deviceName")) {
                deviceName = obj1.getString("deviceName");
              }
              String productType = "";
              if (!obj1.isNull("productType")) {
                productType = obj1.getString("productType");
              }
              if (!obj1.isNull("exeJson")) {
                // "exeJson" is a JSON string nested in the entry and parsed separately. An entry
                // without it adds no action.
                JSONObject obj2 = new JSONObject(obj1.getString("exeJson"));
                String funcKey = "";
                if (!obj2.isNull("funcKey")) {
                  funcKey = obj2.getString("funcKey");
                }
                int inputValue = 0;
                if (!obj2.isNull("inputValue")) {
                  inputValue = obj2.getInt("inputValue");
                }
                String presetName = "";
                // This key uses an underscore, unlike the other fields.
                if (!obj2.isNull("preset_name")) {
                  presetName = obj2.getString("preset_name");
                }

                // A funcKey and inputValue pair with no matching event mode is skipped. A rule can
                // therefore hold fewer actions than the server sent.
                EIOTEventMode eventMode = EIOTEventMode.getIOTEventMode(funcKey, inputValue);
                if (eventMode != null) {
                  iotRuleExecutes.add(new IOTRuleExecute(ivid, eventMode, deviceName, presetName,
                      productType));
                }
              }
            }
          }

          // 事件条件
          if (!obj.isNull("iotSmartCtrlCondition")) {
            JSONArray conditionArray = obj.getJSONArray("iotSmartCtrlCondition");
            List<IOTRuleCondition> iotRuleConditions = rule.getIotRuleConditions();
            for (int j = 0; j < conditionArray.length(); j++) {
              JSONObject obj1 = conditionArray.getJSONObject(j);

              String ivid = "";
              if (!obj1.isNull("ivid")) {
                ivid = obj1.getString("ivid");
              }
              String productType = "";
              if (!obj1.isNull("productType")) {
                productType = obj1.getString("productType");
              }
              String funcKey = "";
              if (!obj1.isNull("funcKey")) {
                funcKey = obj1.getString("funcKey");
              }
              int inputValue = 0;
              if (!obj1.isNull("inputValue")) {
                inputValue = obj1.getInt("inputValue");
              }
              int relationId = 0;
              if (!obj1.isNull("relationId")) {
                relationId = obj1.getInt("relationId");
              }
              int logicId = 0;
              if (!obj1.isNull("logicId")) {
                logicId = obj1.getInt("logicId");
              }
              String deviceName = "";
              if (!obj1.isNull("deviceName")) {
                deviceName = obj1.getString("deviceName");
              }
              // Conditions are filtered the same way: an unmatched funcKey and inputValue pair is
              // dropped.
              EIOTEventMode eventMode = EIOTEventMode.getIOTEventMode(funcKey, inputValue);
              if (eventMode != null) {
                iotRuleConditions.add(new IOTRuleCondition(ivid, eventMode, relationId, logicId,
                    deviceName, productType));
              }

            }
          }


          // Scalar fields are applied only after both nested lists parse, so an exception above
          // drops the whole rule.
          rule.setRuleType(ruleType);
          rule.setStatus(status);
          rule.setRuleName(name);
          rule.setRuleId(id);
          // Order is always reset to 0 for every parsed rule.
          rule.setOrder(0);
          rule.setStime(stime);
          rule.setEtime(etime);
          rules.add(rule);
        }
      } catch (Exception e) {
        Logger.error(tag, e.getMessage());
      }
      return rules;
    }
    return null;

  }


}
