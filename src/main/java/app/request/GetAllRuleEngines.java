/*
 * Fetches every rule engine for the current user from a fixed URL with no parameters, and turns
 * the JSON array under data into a list of RuleEngine objects. Each element is read field by
 * field: id and name, then its triggers with an optional device, shake limit and filters, then its
 * actions with an optional configuration, message and inputs, then the parallel flag and the
 * state. Every key is read only when isNull says it is present and not JSON null, so absent keys
 * leave the entity's defaults. Any exception during parsing discards the whole list and yields
 * null, as does an unsuccessful or data-less response.
 */
package app.request;

import api.ApiUrls;
import api.RequestTask;
import app.log.Logger;
import com.zendevo.zendevo.entity.rule.Action;
import com.zendevo.zendevo.entity.rule.ActionMessage;
import com.zendevo.zendevo.entity.rule.Configuration;
import com.zendevo.zendevo.entity.rule.Filter;
import com.zendevo.zendevo.entity.rule.Input;
import com.zendevo.zendevo.entity.rule.RuleEngine;
import com.zendevo.zendevo.entity.rule.ShakeLimit;
import com.zendevo.zendevo.entity.rule.State;
import com.zendevo.zendevo.entity.rule.Trigger;
import com.zendevo.zendevo.entity.rule.TriggerDevice;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GetAllRuleEngines extends RequestTask {
    /**
     * Set once in the constructor from ApiUrls.getAllRuleEngineUrl and returned unchanged by
     * getUrl.
     */
    private String url;

    public GetAllRuleEngines() {
        super("getAllRuleEngineByUser", 0, 0);
        url = ApiUrls.getAllRuleEngineUrl();
    }

    @Override
    public String getApiName() {
        return "getAllRuleEngineByUser";
    }

    /**
     * Returns null, so no parameter map goes with this request; the URL alone describes the call.
     */
    @Override
    public Map getParams() {
        return null;
    }

    /**
     * Returns a List<RuleEngine> in the same order as the data array. An empty array gives an
     * empty list, not null, so callers can tell "no rules" apart from a failure.
     */
    @Override
    public Object parseResponse(JSONObject result) {
        // The whole response is logged at debug level before the success check, so failed
        // responses are logged as well.
        Logger.debug("TAG", "result=" + result.toString());
        if(isSuccess(result)){
            try {
                // Both a missing data key and an explicit JSON null skip parsing and fall through
                // to the final null return.
                if(!result.isNull("data")){
                    JSONArray jsonArray = result.getJSONArray("data");
                    List<RuleEngine> ruleEngines = new ArrayList<RuleEngine>();
                    // One RuleEngine is built for each array element. Example: data
                    // [{"id":"r1","name":"Night","parallel":true}] yields a single entity with id
                    // r1, name Night and parallel true, with no triggers, actions or state set.
                    // getJSONObject throws if an element is not an object, which ends the whole
                    // parse with null.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        RuleEngine ruleEngine = new RuleEngine();
                        if(!jsonObject.isNull("id")){
                            ruleEngine.setId(jsonObject.getString("id"));
                        }
                        if(!jsonObject.isNull("name")){
                            ruleEngine.setName(jsonObject.getString("name"));
                        }
                        List<Action> actions = new ArrayList<Action>();
                        // Triggers are read in array order. Each one is handed to
                        // ruleEngine.setTriggers as soon as it is complete, inside the loop,
                        // rather than being collected first.
                        if(!jsonObject.isNull("triggers")){
                            JSONArray triggersJSONArray = jsonObject.getJSONArray("triggers");
                            for(int j = 0; j < triggersJSONArray.length(); j ++){
                                Trigger trigger = new Trigger();
                                JSONObject TriggersJSONObject = triggersJSONArray.getJSONObject(j);
                                if(!TriggersJSONObject.isNull("name")){
                                    trigger.setName(TriggersJSONObject.getString("name"));
                                }
                                if(!TriggersJSONObject.isNull("trigger")){
                                    trigger.setTrigger(TriggersJSONObject.getString("trigger"));
                                }
                                if(!TriggersJSONObject.isNull("cron")){
                                    trigger.setCron(TriggersJSONObject.getString("cron"));
                                }
                                if(!TriggersJSONObject.isNull("scene")){
                                    trigger.setScene(TriggersJSONObject.getString("scene"));
                                }
                                if(!TriggersJSONObject.isNull("other")){
                                    trigger.setOther(TriggersJSONObject.getString("other"));
                                }
                                // The device block is optional. Without it the trigger keeps no
                                // device, and the shake limit and filters below are never looked
                                // at.
                                if(!TriggersJSONObject.isNull("device")){
                                    TriggerDevice triggerDevice = new TriggerDevice();
                                    JSONObject triggerDeviceJSONObject = TriggersJSONObject.getJSONObject("device");
                                    if(!triggerDeviceJSONObject.isNull("productId")){
                                        triggerDevice.setProductId(triggerDeviceJSONObject.getString("productId"));
                                    }
                                    if(!triggerDeviceJSONObject.isNull("deviceId")){
                                        triggerDevice.setDeviceId(triggerDeviceJSONObject.getString("deviceId"));
                                    }
                                    if(!triggerDeviceJSONObject.isNull("type")){
                                        triggerDevice.setType(triggerDeviceJSONObject.getString("type"));
                                    }
                                    if(!triggerDeviceJSONObject.isNull("modelId")){
                                        triggerDevice.setModelId(triggerDeviceJSONObject.getString("modelId"));
                                    }
                                    // shakeLimit holds two booleans (enabled, alarmFirst) and two
                                    // ints (time, threshold). getBoolean and getInt throw on
                                    // values they cannot convert, and that aborts the entire
                                    // response, not just this trigger.
                                    if(!triggerDeviceJSONObject.isNull("shakeLimit")){
                                        ShakeLimit shakeLimit = new ShakeLimit();
                                        JSONObject shakeLimitJSONObject = triggerDeviceJSONObject.getJSONObject("shakeLimit");
                                        // The JSON key is "enabled" while the entity setter is
                                        // setEnable; keep both names in mind when renaming either
                                        // side.
                                        if(!shakeLimitJSONObject.isNull("enabled")){
                                            shakeLimit.setEnable(shakeLimitJSONObject.getBoolean("enabled"));
                                        }
                                        if(!shakeLimitJSONObject.isNull("time")){
                                            shakeLimit.setTime(shakeLimitJSONObject.getInt("time"));
                                        }
                                        if(!shakeLimitJSONObject.isNull("threshold")){
                                            shakeLimit.setThreshold(shakeLimitJSONObject.getInt("threshold"));
                                        }
                                        if(!shakeLimitJSONObject.isNull("alarmFirst")){
                                            shakeLimit.setAlarmFirst(shakeLimitJSONObject.getBoolean("alarmFirst"));
                                        }
                                        triggerDevice.setShakeLimit(shakeLimit);
                                    }
                                    // Filters keep their array order, and key, operator and value
                                    // are all read as strings. A present but empty filters array
                                    // still gives the device an empty list rather than none.
                                    if(!triggerDeviceJSONObject.isNull("filters")){
                                        JSONArray filtersJSONArray = triggerDeviceJSONObject.getJSONArray("filters");
                                        List<Filter> filters = new ArrayList<Filter>();
                                        for(int k = 0; k < filtersJSONArray.length(); k++){
                                            Filter filter = new Filter();
                                            JSONObject filtersJSONObject = filtersJSONArray.getJSONObject(k);
                                            if(!filtersJSONObject.isNull("key")){
                                                filter.setKey(filtersJSONObject.getString("key"));
                                            }
                                            if(!filtersJSONObject.isNull("operator")){
                                                filter.setOperator(filtersJSONObject.getString("operator"));
                                            }
                                            if(!filtersJSONObject.isNull("value")){
                                                filter.setValue(filtersJSONObject.getString("value"));
                                            }
                                            filters.add(filter);
                                        }
                                        triggerDevice.setFilters(filters);
                                    }

                                    // The device is attached only after its shake limit and
                                    // filters are filled, so a failure inside those blocks leaves
                                    // no half-built device on the trigger.
                                    trigger.setDevice(triggerDevice);
                                }

                                // Each trigger is passed to setTriggers on its own during the
                                // loop, so how several triggers end up stored depends entirely on
                                // that setter.
                                ruleEngine.setTriggers(trigger);
                            }
                        }

                        List<Trigger> triggers = new ArrayList<Trigger>();
                        // Actions mirror the trigger loop. Each one is built from name, executor
                        // and an optional configuration, then handed to ruleEngine.setActions
                        // inside the loop.
                        if(!jsonObject.isNull("actions")){
                            JSONArray actionsJSONArray = jsonObject.getJSONArray("actions");
                            for(int j = 0; j < actionsJSONArray.length(); j++){
                                Action action = new Action();
                                JSONObject actionsJSONobjct = actionsJSONArray.getJSONObject(j);
                                if(!actionsJSONobjct.isNull("name")){
                                    action.setName(actionsJSONobjct.getString("name"));
                                }
                                if(!actionsJSONobjct.isNull("executor")){
                                    action.setExecutor(actionsJSONobjct.getString("executor"));
                                }
                                // The configuration names the target by productId and deviceId and
                                // may carry a message describing what to send.
                                if(!actionsJSONobjct.isNull("configuration")){
                                    Configuration configuration = new Configuration();
                                    JSONObject configurationJSONobjct = actionsJSONobjct.getJSONObject("configuration");
                                    if(!configurationJSONobjct.isNull("productId")){
                                        configuration.setProductId(configurationJSONobjct.getString("productId"));
                                    }
                                    if(!configurationJSONobjct.isNull("deviceId")){
                                        configuration.setDeviceId(configurationJSONobjct.getString("deviceId"));
                                    }
                                    // The message holds functionId and messageType strings plus an
                                    // optional list of inputs.
                                    if(!configurationJSONobjct.isNull("message")){
                                        JSONObject messageJSONobjct = configurationJSONobjct.getJSONObject("message");
                                        ActionMessage message = new ActionMessage();
                                        if(!messageJSONobjct.isNull("functionId")){
                                            message.setFunctionId(messageJSONobjct.getString("functionId"));
                                        }
                                        if(!messageJSONobjct.isNull("messageType")){
                                            message.setMessageType(messageJSONobjct.getString("messageType"));
                                        }
                                        // Inputs are name and value string pairs kept in array
                                        // order. A present but empty inputs array still sets an
                                        // empty list on the message.
                                        if(!messageJSONobjct.isNull("inputs")){
                                            List<Input> inputs = new ArrayList<Input>();
                                            JSONArray inputsJSONArray = messageJSONobjct.getJSONArray("inputs");
                                            for(int k = 0; k < inputsJSONArray.length(); k++){
                                                JSONObject inputsJSONobject = inputsJSONArray.getJSONObject(k);
                                                Input input = new Input();
                                                if(!inputsJSONobject.isNull("value")){
                                                    input.setValue(inputsJSONobject.getString("value"));
                                                }
                                                if(!inputsJSONobject.isNull("name")){
                                                    input.setName(inputsJSONobject.getString("name"));
                                                }
                                                inputs.add(input);
                                            }
                                            message.setInputs(inputs);
                                        }
                                        configuration.setMessage(message);
                                    }
                                    action.setConfiguration(configuration);
                                }
                                ruleEngine.setActions(action);
                            }
                        }
                        // parallel is read with getBoolean, so a value that cannot be converted to
                        // a boolean throws and aborts the whole parse.
                        if(!jsonObject.isNull("parallel")){
                            ruleEngine.setParallel(jsonObject.getBoolean("parallel"));
                        }
                        // state is an object whose text and value are both read as strings; when
                        // the key is absent, no State is set on the entity.
                        if(!jsonObject.isNull("state")){
                            JSONObject stateJSONObject = jsonObject.getJSONObject("state");
                            State state = new State();
                            if(!stateJSONObject.isNull("text")){
                                state.setText(stateJSONObject.getString("text"));
                            }
                            if(!stateJSONObject.isNull("value")){
                                state.setValue(stateJSONObject.getString("value"));
                            }
                            ruleEngine.setState(state);
                        }
                        // An entity is added only after all of its parts have parsed. An exception
                        // midway drops it along with every entity already collected.
                        ruleEngines.add(ruleEngine);
                    }
                    return ruleEngines;
                }
            }catch (Exception e){
                // Only the exception message is logged, under an empty tag, and the partial list
                // is discarded in favour of null.
                Logger.error("", e.getMessage());
            }
        }
        return null;
    }

    @Override
    public String getUrl() {
        return url;
    }
}
