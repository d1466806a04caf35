/*
 * Holds one face record in a base: a numeric id and a text base id, the face name, the picture
 * path, the owning user id and the creation time as text. It also carries a checked flag that
 * belongs to the list view, not to the stored record. Every field keeps its Java default until a
 * setter runs.
 */
package com.zendevo.zendevo.entity;

public class BaseFaceInfo {

    private String baseId;
    private String createTime;
    private String faceName;
    /**
     * The numeric row id is kept apart from the text baseId; the two are separate values.
     */
    private int id;
    private String picFilePath;
    private String userid;
    /**
     * Starts false for each new instance, so a fresh list shows nothing ticked.
     */
    private boolean _isChecked;

    public String getBaseId() {
        return baseId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getFaceName() {
        return faceName;
    }

    public int getId() {
        return id;
    }

    public String getPicFilePath() {
        return picFilePath;
    }

    public String getUserid() {
        return userid;
    }

    /** Whether the member is ticked in the delete list. */
    public boolean is_isChecked() {
        return _isChecked;
    }

    public void set_isChecked(boolean _isChecked) {
        this._isChecked = _isChecked;
    }

    public void setBaseId(String baseId) {
        this.baseId = baseId;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setFaceName(String faceName) {
        this.faceName = faceName;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPicFilePath(String picFilePath) {
        this.picFilePath = picFilePath;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
