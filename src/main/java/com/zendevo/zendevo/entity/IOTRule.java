/*
 * Holds one IoT rule: its id, name, type, status, order, and start and end times. The rule's
 * conditions and executes sit in two lists that start empty and are returned live, so callers add
 * to them in place.
 */
package com.zendevo.zendevo.entity;

import java.util.ArrayList;
import java.util.List;

public class IOTRule {

    /**
     * Times are kept as Strings exactly as set; nothing here parses or checks them.
     */
    private String etime;
    private int order;
    private String ruleId;
    private String ruleName;
    private int ruleType;
    private int status;
    private String stime;
    private List<IOTRuleCondition> iotRuleConditions = new ArrayList<>();
    /**
     * A raw List accepts any element type and returns each element as Object, so readers must
     * cast.
     */
    private List iotRuleExecutes = new ArrayList();

    public List<IOTRuleCondition> getIotRuleConditions() {
        return iotRuleConditions;
    }

    public List getIotRuleExecutes() {
        return iotRuleExecutes;
    }

    public String getRuleId() {
        return ruleId;
    }

    public String getRuleName() {
        return ruleName;
    }

    public int getRuleType() {
        return ruleType;
    }

    public void setEtime(String etime) {
        this.etime = etime;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setRuleId(String ruleId) {
        this.ruleId = ruleId;
    }

    public void setRuleName(String ruleName) {
        this.ruleName = ruleName;
    }

    public void setRuleType(int ruleType) {
        this.ruleType = ruleType;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStime(String stime) {
        this.stime = stime;
    }

    public String getStime() {
        return stime;
    }

    public String getEtime() {
        return etime;
    }

    public int getStatus() {
        return status;
    }
}
