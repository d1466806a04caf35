/*
 * Plain bean that a rule Configuration holds: the function id, message type and input list are set
 * and read through matching getters and setters, with no checks.
 */
package com.zendevo.zendevo.entity.rule;

import java.util.List;

import java.io.Serializable;

/**
 * The function call an action sends to a device, with its inputs.
 */
public class ActionMessage implements Serializable {
    private String functionId;
    private String messageType;
    /**
     * The list is stored as passed, not copied, so later changes to the caller's list show here;
     * it is null until set.
     */
    private List<Input> inputs;

    public String getFunctionId() {
        return functionId;
    }

    public void setFunctionId(String functionId) {
        this.functionId = functionId;
    }

    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public List<Input> getInputs() {
        return inputs;
    }

    public void setInputs(List<Input> inputs) {
        this.inputs = inputs;
    }
}
