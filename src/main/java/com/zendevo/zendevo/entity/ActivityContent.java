package com.zendevo.zendevo.entity;

import java.util.List;

import db.DBBll;

/**
 * One entry of the activity center: its text, picture, target page and whether the user has seen
 * it. dbId is the local row (seqno) once the entry is stored.
 */
public class ActivityContent {

    private int dbId;
    private String id;
    private String activityContext;
    private String imgUrl;
    private String url;
    private boolean read;

    /**
     * Matches freshly fetched entries against the stored ones by id. A known entry takes over its
     * stored row and read flag; an unknown one is stored as unread. Returns true when any fetched
     * entry is still unread.
     */
    public static boolean compareToLocalData(List<ActivityContent> fetched) {
        if (fetched == null || fetched.isEmpty()) {
            return false;
        }
        List<ActivityContent> local = DBBll.getActivityContents();
        boolean hasUnread = false;
        for (ActivityContent item : fetched) {
            ActivityContent stored = null;
            if (local != null) {
                for (ActivityContent candidate : local) {
                    if (candidate.getId() != null && candidate.getId().equals(item.getId())) {
                        stored = candidate;
                        break;
                    }
                }
            }
            if (stored != null) {
                item.setDBID(stored.getDBID());
                item.setRead(stored.isRead());
            } else {
                item.setRead(false);
                DBBll.saveActivityContent(item);
            }
            if (!item.isRead()) {
                hasUnread = true;
            }
        }
        return hasUnread;
    }

    public int getDBID() {
        return dbId;
    }

    public void setDBID(int dbId) {
        this.dbId = dbId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getActivityContext() {
        return activityContext;
    }

    public void setActivityContext(String activityContext) {
        this.activityContext = activityContext;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }
}
