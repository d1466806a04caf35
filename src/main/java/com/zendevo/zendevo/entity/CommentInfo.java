package com.zendevo.zendevo.entity;

import java.io.Serializable;

/**
 * One row of a pick list: the text shown and the value it stands for.
 */
public class CommentInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String name;
    private int object;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getObject() {
        return object;
    }

    public void setObject(int object) {
        this.object = object;
    }
}
