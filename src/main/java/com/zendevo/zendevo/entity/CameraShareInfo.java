/*
 * Holds a camera's share state: the share code, the days and time left, and the members.
 * setMembers appends to the list, so an instance reused for a second query keeps the earlier
 * members.
 */
package com.zendevo.zendevo.entity;

import java.util.ArrayList;
import java.util.List;

public class CameraShareInfo {

    private String expireTime;
    private int leftDays;
    private String shareCode;
    /**
     * This starts empty rather than null; getMembers returns this live list, not a copy.
     */
    private List<Member> members = new ArrayList<>();

    /**
     * Returns the stored count unchanged; it is not derived from expireTime.
     */
    public int getLeftDays() {
        return leftDays;
    }

    public List<Member> getMembers() {
        return members;
    }

    public String getShareCode() {
        return shareCode;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public void setLeftDays(int leftDays) {
        this.leftDays = leftDays;
    }

    public void setShareCode(String shareCode) {
        this.shareCode = shareCode;
    }

    /** Adds one member; the query calls it once per member, in server order. */
    public void setMembers(Member member) {
        members.add(member);
    }
}
