/*
 * Holds a named group of cloud products that share one type. setCloudInfos adds products one at a
 * time to a list that starts empty. getCloudInfos returns that same list, so the group's contents
 * are whatever callers have added or changed.
 */
package com.zendevo.zendevo.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A group of cloud products of one type, with its name and description.
 */
public class CloudProductGroup implements Serializable {
    private static final long serialVersionUID = 1L;

    private int type;
    private String name;
    private String desc;
    /**
     * This starts empty rather than null, so getCloudInfos never returns null.
     */
    private List<CloudProductInfo> cloudInfos = new ArrayList<CloudProductInfo>();

    public void setType(int type) {
        this.type = type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * Adds one product to the group.
     */
    public void setCloudInfos(CloudProductInfo info) {
        cloudInfos.add(info);
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public List<CloudProductInfo> getCloudInfos() {
        return cloudInfos;
    }
}
