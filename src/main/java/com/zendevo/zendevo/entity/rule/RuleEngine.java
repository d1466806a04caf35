package com.zendevo.zendevo.entity.rule;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * An automation rule: id, name, the triggers that start it, the actions it runs, whether the
 * actions run in parallel, and its state.
 */
public class RuleEngine implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;
    private String name;
    private List<Trigger> triggers = new ArrayList<Trigger>();
    private List<Action> actions = new ArrayList<Action>();
    private boolean parallel;
    private State state;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<Trigger> getTriggers() {
        return triggers;
    }

    public List<Action> getActions() {
        return actions;
    }

    public void setParallel(boolean parallel) {
        this.parallel = parallel;
    }

    public State getState() {
        return state;
    }

    public void setState(State state) {
        this.state = state;
    }

    /**
     * Adds one trigger.
     */
    public void setTriggers(Trigger trigger) {
        triggers.add(trigger);
    }

    /**
     * Adds one action.
     */
    public void setActions(Action action) {
        actions.add(action);
    }
}
