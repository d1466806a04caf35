/*
 * Mutable bean for one TSL function: id, name and description, whether it is async, an output
 * ValueType, a list of FunctionInput arguments and an Expand block. Each FunctionInput carries its
 * own ValueType, so a call's arguments and its result are described by the same type classes.
 */
package com.zendevo.zendevo.entity.tsl;

import java.io.Serializable;
import java.util.List;

/**
 * A function declared in a TSL model.
 */
public class Function implements Serializable {
    private String id;
    /**
     * Defaults to false until setAsync(true) runs.
     */
    private boolean async;
    private String name;
    private String description;
    private ValueType output;
    /**
     * Stored as passed, not copied; null until set, so callers that iterate it must check for
     * null.
     */
    private List<FunctionInput> inputs;
    private Expand expand;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isAsync() {
        return async;
    }

    public void setAsync(boolean async) {
        this.async = async;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public ValueType getOutput() {
        return output;
    }

    public void setOutput(ValueType output) {
        this.output = output;
    }

    public List<FunctionInput> getInputs() {
        return inputs;
    }

    public void setInputs(List<FunctionInput> inputs) {
        this.inputs = inputs;
    }

    public Expand getExpand() {
        return expand;
    }

    public void setExpand(Expand expand) {
        this.expand = expand;
    }
}
