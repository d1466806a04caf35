/*
 * Links the storage permission request made in startDownload to the activity: a grant runs
 * downloadRecord with the record given at construction, and a denial shows a settings dialog
 * through the same request.
 */
package com.zendevo.zendevo.module.setting.nvr;

import com.zendevo.zendevo.R;
import permission.PermissionCallback;
import permission.PermissionRequest;
import rationale.PermissionRationale;

import com.ivyio.sdk.PlaybackRecordListInfoArgsType0;

import java.util.List;

class PermissionResultListener extends PermissionCallback {
    final PlaybackRecordListInfoArgsType0 type;
    final PermissionRequest request;
    final NVRSDPlayBackTimeLineActivity activity;

    PermissionResultListener(NVRSDPlayBackTimeLineActivity activity, PlaybackRecordListInfoArgsType0 type, PermissionRequest request) {
        this.activity = activity;
        this.type = type;
        this.request = request;
    }

    @Override
    public boolean onPermissionDenied(int requestCode, List deniedPermissions) {
        if (request != null) {
            PermissionRationale rationale = new PermissionRationale(activity.getString(R.string.face_manage_activity_086b), "“" + activity.getString(R.string.face_manage_activity_01d6) + "”" + activity.getString(R.string.face_manage_activity_086a));
            request.showSettingDialog(rationale);
        }
        return true;
    }

    @Override
    public void onPermissionGranted(int requestCode) {
        super.onPermissionGranted(requestCode);
        activity.downloadRecord(type);
    }
}
