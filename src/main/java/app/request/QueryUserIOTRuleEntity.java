/*
 * Loads the user's IOT rules and converts each element of the response's data array into an
 * IOTRule with its execute actions and trigger conditions. Each scalar field falls back to 0 or
 * its empty default when null or absent. Actions or conditions whose funcKey and inputValue map to
 * no EIOTEventMode are dropped. Parsing stops at the first exception, but the rules finished
 * before it are still returned. Only a rejected response yields null.
 */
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
    // No arguments or params are sent, so the URL alone defines the query.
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

  @Override
  public Object parseResponse(JSONObject result) {
    if (isSuccess(result)) {
      List<IOTRule> rules = new ArrayList<IOTRule>();
      try {
        JSONArray ruleArray = result.getJSONArray("data");
        for (int i = 0; i < ruleArray.length(); i++) {
          IOTRule rule = new IOTRule();
          JSONObject ruleObject = ruleArray.getJSONObject(i);

          // 规则类型
          int ruleType = 0;
          // ruleType and status default to 0 when absent, so a rule missing them looks the same as
          // one that sent 0.
          if (!ruleObject.isNull("ruleType")) {
            ruleType = ruleObject.getInt("ruleType");
          }
          // rule状态
          int status = 0;
          if (!ruleObject.isNull("status")) {
            status = ruleObject.getInt("status");
          }
          // 规则名称
          String name = "";
          if (!ruleObject.isNull("name")) {
            name = ruleObject.getString("name");
          }
          // 规则ID
          String id = "";
          if (!ruleObject.isNull("id")) {
            id = ruleObject.getString("id");
          }

          // 规则生效开始时间
          String stime = "";
          if (!ruleObject.isNull("stime")) {
            stime = ruleObject.getString("stime");
          }
          // 规则生效结束时间
          String etime = "";
          if (!ruleObject.isNull("etime")) {
            etime = ruleObject.getString("etime");
          }

          // 事件动作
          if (!ruleObject.isNull("iotSmartCtrlExe")) {
            JSONArray exeArray = ruleObject.getJSONArray("iotSmartCtrlExe");

            // Actions are added to whatever list rule.getIotRuleExecutes returns, and no setter is
            // called afterwards.
            List<IOTRuleExecute> iotRuleExecutes = rule.getIotRuleExecutes();
            for (int j = 0; j < exeArray.length(); j++) {
              JSONObject exeObject = exeArray.getJSONObject(j);
              // 被联动设备ivid
              String ivid = "";
              if (!exeObject.isNull("ivid")) {
                ivid = exeObject.getString("ivid");
              }
              // 设备名称
              String deviceName = "";
              if (!exeObject.isNull("deviceName")) {
                deviceName = exeObject.getString("deviceName");
              }
              String productType = "";
              if (!exeObject.isNull("productType")) {
                productType = exeObject.getString("productType");
              }
              if (!exeObject.isNull("exeJson")) {
                // exeJson is read as text and parsed into its own object. Malformed text throws
                // and stops the whole parse, which leaves out this rule and every later one.
                JSONObject exeParams = new JSONObject(exeObject.getString("exeJson"));
                String funcKey = "";
                if (!exeParams.isNull("funcKey")) {
                  funcKey = exeParams.getString("funcKey");
                }
                int inputValue = 0;
                if (!exeParams.isNull("inputValue")) {
                  inputValue = exeParams.getInt("inputValue");
                }
                String presetName = "";
                if (!exeParams.isNull("preset_name")) {
                  presetName = exeParams.getString("preset_name");
                }

                // funcKey and inputValue together choose the event mode, and their defaults are
                // passed through unchanged. A null mode drops this action silently.
                EIOTEventMode eventMode = EIOTEventMode.getIOTEventMode(funcKey, inputValue);
                if (eventMode != null) {
                  // preset_name comes from exeJson, while ivid, deviceName and productType come
                  // from the outer action object.
                  iotRuleExecutes.add(new IOTRuleExecute(ivid, eventMode, deviceName, presetName,
                      productType));
                }
              }
            }
          }

          // 事件条件
          if (!ruleObject.isNull("iotSmartCtrlCondition")) {
            JSONArray conditionArray = ruleObject.getJSONArray("iotSmartCtrlCondition");
            // Conditions follow the same pattern as actions, except that funcKey and inputValue
            // sit directly on the condition object rather than inside an exeJson string.
            List<IOTRuleCondition> iotRuleConditions = rule.getIotRuleConditions();
            for (int j = 0; j < conditionArray.length(); j++) {
              JSONObject conditionObject = conditionArray.getJSONObject(j);

              String ivid = "";
              if (!conditionObject.isNull("ivid")) {
                ivid = conditionObject.getString("ivid");
              }
              String productType = "";
              if (!conditionObject.isNull("productType")) {
                productType = conditionObject.getString("productType");
              }
              String funcKey = "";
              if (!conditionObject.isNull("funcKey")) {
                funcKey = conditionObject.getString("funcKey");
              }
              int inputValue = 0;
              if (!conditionObject.isNull("inputValue")) {
                inputValue = conditionObject.getInt("inputValue");
              }
              int relationId = 0;
              if (!conditionObject.isNull("relationId")) {
                // relationId and logicId default to 0 when absent and are passed to
                // IOTRuleCondition unchanged.
                relationId = conditionObject.getInt("relationId");
              }
              int logicId = 0;
              if (!conditionObject.isNull("logicId")) {
                logicId = conditionObject.getInt("logicId");
              }
              String deviceName = "";
              if (!conditionObject.isNull("deviceName")) {
                deviceName = conditionObject.getString("deviceName");
              }
              EIOTEventMode eventMode = EIOTEventMode.getIOTEventMode(funcKey, inputValue);
              if (eventMode != null) {
                iotRuleConditions.add(new IOTRuleCondition(ivid, eventMode, relationId, logicId,
                    deviceName, productType));
              }

            }
          }


          // Scalar fields are set only after actions and conditions have parsed, so an exception
          // inside those loops leaves this rule out of the list entirely.
          rule.setRuleType(ruleType);
          rule.setStatus(status);
          rule.setRuleName(name);
          rule.setRuleId(id);
          // Order is set to 0 for every rule, because no order field is read from the response.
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
