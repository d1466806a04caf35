/*
 * Reconciles the server's list of base faces with the locally stored one, then shows the face for
 * baseFaceId in the dialog. Local entries are indexed by base id. Each server entry takes the
 * matching local file path, create time and row id and is saved. Local entries left unmatched are
 * deleted together with their face-detect links. On failure the dialog falls back to the default
 * face on its own thread.
 */
package com.zendevo.zendevo.common.userwidget.dialog;

import com.zendevo.zendevo.entity.BaseFaceInfo;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import api.RequestTask;
import api.RequestCallback;

import db.ZendevoDao;

import app.log.Logger;

class FaceInfoLoadCallback implements RequestCallback {
    final AlarmMessagePICDetailDialog dialog;
    final ArrayList localFaces;
    final String baseFaceId;

    FaceInfoLoadCallback(AlarmMessagePICDetailDialog dialog, ArrayList faceList, String baseFaceId) {
        this.dialog = dialog;
        this.localFaces = faceList;
        this.baseFaceId = baseFaceId;
    }

    @Override
    public void onSuccess(RequestTask task, Object object) {
        Logger.debug("AlarmMessagePICDetailDialog", "loadFaceImageBaseInfo3");
        // The result is cast to a list of BaseFaceInfo; a null list skips the merge but still
        // shows whatever face is stored locally.
        List<BaseFaceInfo> list = (List<BaseFaceInfo>) object;
        Logger.debug("AlarmMessagePICDetailDialog", "loadFaceImageBaseInfo3:" + new Gson().toJson(list));
        if (list != null) {
            HashMap<String, BaseFaceInfo> cache = new HashMap<String, BaseFaceInfo>();
            for (BaseFaceInfo baseFaceInfo : (ArrayList<BaseFaceInfo>) this.localFaces) {
                cache.put(baseFaceInfo.getBaseId(), baseFaceInfo);
            }
            for (BaseFaceInfo baseFaceInfo : list) {
                BaseFaceInfo cachedFaceInfo = cache.get(baseFaceInfo.getBaseId());
                if (cachedFaceInfo != null) {
                    baseFaceInfo.setPicFilePath(cachedFaceInfo.getPicFilePath());
                    baseFaceInfo.setCreateTime(cachedFaceInfo.getCreateTime());
                    baseFaceInfo.setId(cachedFaceInfo.getId());
                    // Removing matched entries leaves in cache only the local faces that the
                    // server no longer returns.
                    cache.remove(baseFaceInfo.getBaseId());
                }
                ZendevoDao.saveBaseFace(baseFaceInfo);
            }

            // 删除服务器上已不存在的本地人脸
            for (String key : cache.keySet()) {
                BaseFaceInfo baseFaceInfo = cache.get(key);
                ZendevoDao.deleteBaseFace(baseFaceInfo);
                ZendevoDao.clearFaceDetectBaseId(baseFaceInfo.getBaseId());
            }
        }
        // Reads the face again after the merge; if it is still absent, showFaceInfo receives null
        // and posts showDefaultFace.
        BaseFaceInfo storedFaceInfo = ZendevoDao.queryBaseFaceById(this.baseFaceId);
        this.dialog.showFaceInfo(storedFaceInfo, this.baseFaceId);
    }

    @Override
    public void onFailure(RequestTask task, int errorId, String msg) {
        Logger.debug("AlarmMessagePICDetailDialog", "loadFaceImageBaseInfo4");
        this.dialog.handler.post(new DefaultFaceRunnable(this));
    }
}
