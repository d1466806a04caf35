/*
 * Holds one frequent share contact as the setters receive it: record id, owner and member ids, the
 * member's nickname and account, a type, a parameter string and the creation time as text. Only
 * id, nickname and account can be read back through getters. The remaining fields are set but not
 * exposed.
 */
package com.zendevo.zendevo.entity;

import java.io.Serializable;

/**
 * An account the user often shares devices with.
 */
public class CommontMember implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;
    private String userId;
    private String memberId;
    private String memberNickname;
    private String memberAccount;
    /**
     * An int type stored unchanged; no values are defined here.
     */
    private int type;
    private String paramet;
    /**
     * The creation time is kept as text, with no parsing or format check.
     */
    private String createTime;

    /**
     * This record's own id, separate from userId and memberId.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getMemberNickname() {
        return memberNickname;
    }

    public void setMemberNickname(String memberNickname) {
        this.memberNickname = memberNickname;
    }

    public String getMemberAccount() {
        return memberAccount;
    }

    public void setMemberAccount(String memberAccount) {
        this.memberAccount = memberAccount;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setParamet(String paramet) {
        this.paramet = paramet;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
