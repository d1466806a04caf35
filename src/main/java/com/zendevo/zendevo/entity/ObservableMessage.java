package com.zendevo.zendevo.entity;

/**
 * One event handed to the observers of {@link app.util.AppEventObservable}: what happened (key)
 * and the object it happened to.
 */
public class ObservableMessage {
    public String key;
    public Object object;

    public ObservableMessage(String key, Object object) {
        this.key = key;
        this.object = object;
    }
}
