/*
 * Holds one member's id, name, email and status, plus days and a family flag; all fields except
 * days are fixed at construction.
 */
package com.zendevo.zendevo.entity;

import java.io.Serializable;

/**
 * An account a device is shared with: id, nickname, account, invitation state, days left and
 * whether it is a family member.
 */
public class Member implements Serializable {
    /**
     * A fixed value keeps serialized copies readable after compatible changes to the class.
     */
    private static final long serialVersionUID = 1L;

    private String userId;
    private String name;
    private String email;
    private int status;
    private int days;
    private boolean familyMember;

    /**
     * This shorter constructor leaves days at 0 and familyMember false, so callers who need those
     * values use the six-argument form or setDays.
     */
    public Member(String userId, String name, String email, int status) {
        this.userId = userId;
        this.name = name;
        this.email = email;
        this.status = status;
    }

    public Member(String userId, String name, String email, int status, int days, boolean familyMember) {
        this.userId = userId;
        this.name = name;
        this.email = email;
        this.status = status;
        this.days = days;
        this.familyMember = familyMember;
    }

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public int getStatus() {
        return status;
    }

    public int getDays() {
        return days;
    }

    /**
     * The only setter, so days can change after construction while the other fields stay fixed.
     */
    public void setDays(int days) {
        this.days = days;
    }

    public boolean isFamilyMember() {
        return familyMember;
    }
}
