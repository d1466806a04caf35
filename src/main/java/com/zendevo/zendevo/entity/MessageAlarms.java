/*
 * Groups alarm messages under one title. The list starts empty and getMessageAlarms returns it
 * live, so callers fill it by adding to that list.
 */
package com.zendevo.zendevo.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The alarm messages of one day, titled with that day (yyyyMMdd).
 */
public class MessageAlarms implements Serializable {
    private static final long serialVersionUID = 1L;

    private String title;
    private ArrayList<MessageAlarm> messageAlarms = new ArrayList<MessageAlarm>();

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ArrayList<MessageAlarm> getMessageAlarms() {
        return messageAlarms;
    }
}
