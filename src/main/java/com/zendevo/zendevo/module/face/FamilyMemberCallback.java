/*
 * Handles the reply to the family-member query that FaceManageActivity starts. It reconciles the
 * server's list with the faces stored in the database, then fills the activity's family-member
 * grid and sets the delete icon's visibility. When a stored entry has the same base id as a server
 * entry, the server entry takes its local picture path, creation time and id before it is saved.
 * Stored entries missing from the server list are deleted, and their base id is cleared from
 * face-detect records. On error, the stored list is shown as it is.
 */
package com.zendevo.zendevo.module.face;

import com.zendevo.zendevo.R;
import android.view.View;

import com.zendevo.zendevo.entity.BaseFaceInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import alarm.FamilyMemberAdapter;

import api.RequestCallback;
import api.RequestTask;

import db.ZendevoDao;

class FamilyMemberCallback implements RequestCallback {
    final FaceManageActivity activity;
    /**
     * Holds the stored faces read before the request was sent. onError appends its placeholder
     * entry to this same list.
     */
    final ArrayList list;

    FamilyMemberCallback(FaceManageActivity activity, ArrayList storedFaces) {
        this.activity = activity;
        this.list = storedFaces;
    }

    @Override // api.RequestCallback
    public void onResponse(RequestTask task, Object result) {
        List<BaseFaceInfo> newBaseFaces = (List) result;
        // A null result changes nothing, not even the delete icon.
        if (newBaseFaces != null) {
            // Indexes the stored faces by base id. If two stored entries share an id, the later
            // one wins.
            HashMap<String, BaseFaceInfo> oldBaseFacesMap = new HashMap<>();
            Iterator it = this.list.iterator();
            while (it.hasNext()) {
                BaseFaceInfo base = (BaseFaceInfo) it.next();
                oldBaseFacesMap.put(base.getBaseId(), base);
            }
            for (BaseFaceInfo base : newBaseFaces) {
                BaseFaceInfo old = oldBaseFacesMap.get(base.getBaseId());
                if (old != null) {
                    base.setPicFilePath(old.getPicFilePath());
                    base.setCreateTime(old.getCreateTime());
                    base.setId(old.getId());
                    // Removing matched entries leaves only the stored faces the server no longer
                    // returns.
                    oldBaseFacesMap.remove(base.getBaseId());
                }
                ZendevoDao.saveBaseFace(base);
            }
            for (String key : oldBaseFacesMap.keySet()) {
                BaseFaceInfo base = oldBaseFacesMap.get(key);
                ZendevoDao.deleteBaseFace(base);
                ZendevoDao.clearFaceDetectBaseId(base.getBaseId());
            }
            // The delete icon is shown only when the server returned at least one face.
            if (newBaseFaces.size() > 0) {
                this.activity.iv_family_member_delete.setVisibility(View.VISIBLE);
            } else {
                this.activity.iv_family_member_delete.setVisibility(View.GONE);
            }
            // Lists of seven or fewer get one extra entry named from the unknown string. For 3
            // faces the grid shows 4 items; lists of 8 or more get no extra entry.
            if (newBaseFaces.size() <= 7) {
                BaseFaceInfo unknown = new BaseFaceInfo();
                unknown.setFaceName(this.activity.getString(R.string.unknown_0891));
                newBaseFaces.add(unknown);
            }
            // The first reply creates and attaches the adapter; later replies only swap its data.
            if (this.activity.familyMemberAdapter == null) {
                this.activity.familyMemberAdapter = new FamilyMemberAdapter(this.activity, newBaseFaces, this.activity.gridViewFamilyMembers);
                this.activity.gridViewFamilyMembers.setAdapter(this.activity.familyMemberAdapter);
                return;
            }
            this.activity.familyMemberAdapter.setData(newBaseFaces);
        }
    }

    @Override // api.RequestCallback
    public void onError(RequestTask task, int errCode, String errMsg) {
        if (this.list.size() > 0) {
            this.activity.iv_family_member_delete.setVisibility(View.VISIBLE);
        } else {
            this.activity.iv_family_member_delete.setVisibility(View.GONE);
        }
        // Same placeholder rule as in onResponse, applied to the stored list.
        if (this.list.size() <= 7) {
            BaseFaceInfo unknown = new BaseFaceInfo();
            unknown.setFaceName(this.activity.getString(R.string.unknown_0891));
            this.list.add(unknown);
        }
        if (this.activity.familyMemberAdapter == null) {
            this.activity.familyMemberAdapter = new FamilyMemberAdapter(this.activity, this.list, this.activity.gridViewFamilyMembers);
            this.activity.gridViewFamilyMembers.setAdapter(this.activity.familyMemberAdapter);
            return;
        }
        this.activity.familyMemberAdapter.setData(this.list);
    }
}
