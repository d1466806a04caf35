package com.zendevo.zendevo.entity.rule;

import java.io.Serializable;

/**
 * What a rule does: its name, who carries it out and how it is configured.
 */
public class Action implements Serializable {
    private static final long serialVersionUID = 1L;

    private String name;
    private String executor;
    private Configuration configuration;

    public void setName(String name) {
        this.name = name;
    }

    public void setExecutor(String executor) {
        this.executor = executor;
    }

    public void setConfiguration(Configuration configuration) {
        this.configuration = configuration;
    }

    public String getName() {
        return name;
    }
}
