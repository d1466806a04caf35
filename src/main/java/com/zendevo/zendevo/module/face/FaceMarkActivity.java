/*
 * Lets the user assign one face-detection record to a stored base face, or reset that record to
 * base id "0", and keeps the local base-face table in step with the server. create() binds the
 * views and reads the FaceDetectMessage extra. Each onResume() loads local base faces on the
 * thread pool, asks the server for its list from the main thread, merges that list into FaceDao
 * and fills the list adapter. Tapping a row opens a confirm dialog whose OK goes through
 * FaceMarkConfirmListener, FaceMarkUpdateTask and FaceMarkHideTask, which read this activity's
 * package-private handler, adapter and detectMessage fields. Both confirm paths write the database
 * off the main thread, then post back to hide progress and finish.
 */
package com.zendevo.zendevo.module.face;

import util.ActivityNavigator;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import adapter.FaceMarkAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.MyListView;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.BaseFaceInfo;
import com.zendevo.zendevo.entity.FaceDetectMessage;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.request.QueryUserImageBaseInfoEntity;

import api.RequestCallback;
import api.RequestManager;
import api.RequestTask;

import db.FaceDao;

public class FaceMarkActivity extends BaseActivity {
    /**
     * Created along with the activity, so it is bound to the main thread's looper; every pool
     * runnable in this screen and in its helper tasks posts its UI work through it.
     */
    Handler handler = new Handler();

    @BindView(R.id.listview)
    MyListView listview;
    @BindView(R.id.tv_nvg_title)
    TextView navigateTitle;
    @BindView(R.id.tv_face_mark_newfamilymember)
    TextView newFamilyMember;
    @BindView(R.id.tv_face_mark_move2strangers)
    TextView moveToStrangers;
    @BindView(R.id.tv_face_mark_key_note)
    TextView tv_face_mark_note;


    /**
     * Raw list of BaseFaceInfo. Each onResume() replaces it with the local query result, and a
     * successful server fetch then clears and refills that same list object.
     */
    List faceInfos;
    /**
     * Null until the first server callback finishes; the row click, the strangers path,
     * FaceMarkHideTask and destroy() all check for null before using it.
     */
    FaceMarkAdapter adapter;
    /**
     * Record passed in under the "face_detect_info" extra. If the intent lacks it, this stays
     * null: confirming then skips the database write, and no row is pre-checked.
     */
    FaceDetectMessage detectMessage;


    @Override
    public void create() {
        setContentView(R.layout.layout_face_mark);
        // Binding must follow setContentView so the views exist, and initViews() needs the bound
        // fields.
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        navigateTitle.setText(getString(R.string.common_face_mark));
        Intent intent = getIntent();
        if (intent != null) {
            detectMessage = (FaceDetectMessage) intent.getSerializableExtra("face_detect_info");
            if (detectMessage != null) {
                // The move-to-strangers action writes "0", so it is hidden when the record already
                // holds that base id.
                if ("0".equals(detectMessage.getBaseFaceId())) {
                    moveToStrangers.setVisibility(View.GONE);
                } else {
                    moveToStrangers.setVisibility(View.VISIBLE);
                }
            }
        }

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps are ignored until data has loaded. position is used directly as an index
                // into faceInfos, the list handed to the adapter.
                if (faceInfos != null && adapter != null && faceInfos.size() > 0) {
                    BaseFaceInfo info = (BaseFaceInfo) faceInfos.get(position);
                    showMarkDialog(info, position);
                }
            }
        });

    }

    private void showMoveToStrangersDialog() {
        // Confirm dialog for resetting the record's base id to "0". It reuses showMarkDialog's
        // layout with fixed text.
        final Dialog dialog = new Dialog(this, R.style.mDialog);
        dialog.setContentView(R.layout.layout_remove_dontknow_confirm);
        dialog.show();

        TextView text = (TextView) dialog.findViewById(R.id.text_content);
        text.setText(getString(R.string.face_mark_move2stranger_2));
        TextView text_ok = (TextView) dialog.findViewById(R.id.tv_confirm);
        TextView text_cancel = (TextView) dialog.findViewById(R.id.tv_cancel);

        text_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses the dialog first, then shows progress while FaceDao is written on the
                // thread pool.
                dialog.dismiss();
                showProgress();
                ActivityStack.ThreadPool.submit(new Runnable() {
                    public void run() {
                        if (detectMessage != null) {
                            // Runs off the main thread. Without a detect record there is nothing
                            // to write, but the screen still closes.
                            FaceDao.updateFaceDetectBaseId("0", detectMessage.getId());
                        }
                        // Adapter and views may only be touched on the main thread, so marking "0"
                        // checked, hiding progress and finishing are posted back.
                        handler.post(new Runnable() {
                            public void run() {
                                if (detectMessage != null && adapter != null) {
                                    adapter.setCheckedBaseId("0");
                                }
                                hideProgress("");
                                finish();
                            }
                        });
                    }
                });
            }
        });

        text_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * The face name is substituted into a format string for the prompt. position is carried
     * through the confirm listener to FaceMarkHideTask, which checks that row before closing.
     */
    private void showMarkDialog(final BaseFaceInfo info, final int position) {
        final Dialog dialog = new Dialog(this, R.style.mDialog);
        dialog.setContentView(R.layout.layout_remove_dontknow_confirm);
        dialog.show();

        TextView text = (TextView) dialog.findViewById(R.id.text_content);
        text.setText(String.format(getResources().getString(R.string.face_mark_move2FaceUser), info.getFaceName()));
        TextView text_ok = (TextView) dialog.findViewById(R.id.tv_confirm);
        TextView text_cancel = (TextView) dialog.findViewById(R.id.tv_cancel);

        // FaceMarkConfirmListener holds this activity, the dialog, the chosen face and its row
        // position for the update and hide tasks.
        text_ok.setOnClickListener(new FaceMarkConfirmListener(this, dialog, info, position));

        text_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }


    // The split-out helpers (confirm and rename tasks) of this package show progress too.
    @Override
    public void showProgress() {
        super.showProgress();
    }

    @Override
    public void destroy() {
        // The adapter is still null if the activity is destroyed before the first load completes.
        if (adapter != null) {
            adapter.release();
        }
    }

    @Override
    protected void onResume() {
        // Runs on every resume, so the list is rebuilt after returning from FaceDetectionActivity
        // as well as on first start.
        super.onResume();
        ActivityStack.ThreadPool.submit(new Runnable() {
            public void run() {
                // The local read happens on the pool; the server request is then issued from the
                // main thread through handler.
                faceInfos = FaceDao.queryBaseFaces(Account.getInstance().getUserId());
                handler.post(new Runnable() {
                    public void run() {
                        // get base face from service
                        QueryUserImageBaseInfoEntity entity = new QueryUserImageBaseInfoEntity();
                        RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new RequestCallback() {
                            @Override
                            public void onSuccess(RequestTask task, Object data) {
                                // data is treated as a list of BaseFaceInfo. A null result leaves
                                // faceInfos, the views and the adapter untouched.
                                List remoteBaseFaceInfos = (List) data;
                                if (remoteBaseFaceInfos != null) {
                                    // update local database
                                    Map<String, BaseFaceInfo> localBaseFaceMap = new HashMap<String, BaseFaceInfo>();
                                    // Indexing local rows by base id lets each server row find its
                                    // local match in one lookup. Entries still in the map after
                                    // the next loop exist only locally.
                                    for (BaseFaceInfo info : (List<BaseFaceInfo>) faceInfos) {
                                        localBaseFaceMap.put(info.getBaseId(), info);
                                    }

                                    // Example: local {A, B} and server {B, C}. B takes its local
                                    // fields and both B and C are saved. A stays in the map and is
                                    // deleted below, and the list becomes [B, C].
                                    for (BaseFaceInfo info : (List<BaseFaceInfo>) remoteBaseFaceInfos) {
                                        BaseFaceInfo localBaseFaceInfo = localBaseFaceMap.get(info.getBaseId());
                                        if (localBaseFaceInfo != null) {
                                            // Copies the local file path, creation time and row id
                                            // onto the server copy, so these values carry into
                                            // what saveBaseFace receives. Removing the key marks
                                            // the row as still present on the server.
                                            info.setPicFilePath(localBaseFaceInfo.getPicFilePath());
                                            info.setCreateTime(localBaseFaceInfo.getCreateTime());
                                            info.setId(localBaseFaceInfo.getId());
                                            localBaseFaceMap.remove(info.getBaseId());
                                        }

                                        FaceDao.saveBaseFace(info);
                                    }

                                    // delete local base faces that the server no longer has
                                    for (String baseId : localBaseFaceMap.keySet()) {
                                        BaseFaceInfo info = localBaseFaceMap.get(baseId);
                                        FaceDao.deleteBaseFace(info);
                                        // clearFaceDetectBaseId is also called with the removed
                                        // base id, so detect records are not left pointing at it.
                                        FaceDao.clearFaceDetectBaseId(info.getBaseId());
                                    }

                                    // Refills the existing list rather than reassigning it, so the
                                    // server order becomes the displayed order.
                                    faceInfos.clear();
                                    faceInfos.addAll(remoteBaseFaceInfos);

                                    // The new-member entry is shown by default, the note appears
                                    // once there is at least one face, and the entry is hidden at
                                    // 8 or more. For example, 3 faces show both, 8 show only the
                                    // note, and 0 show the entry while the note stays as the
                                    // layout set it.
                                    newFamilyMember.setVisibility(View.VISIBLE);
                                    if (faceInfos != null && faceInfos.size() > 0) {
                                        tv_face_mark_note.setVisibility(View.VISIBLE);
                                        if (faceInfos.size() >= 8) {
                                            newFamilyMember.setVisibility(View.GONE);
                                        }
                                    }

                                    // The first load creates the adapter on this list; later
                                    // resumes pass the current list to setData instead.
                                    if (adapter == null) {
                                        adapter = new FaceMarkAdapter(FaceMarkActivity.this, faceInfos, listview);
                                        listview.setAdapter(adapter);
                                    } else {
                                        adapter.setData(faceInfos);
                                    }

                                    if (detectMessage != null) {
                                        // Pre-checks the row whose base id matches the incoming
                                        // record's base id.
                                        adapter.setCheckedBaseId(detectMessage.getBaseFaceId());
                                    }
                                }
                            }

                            @Override
                            public void onFailure(RequestTask task, int error, String errorMsg) {
                                // On failure the same visibility and adapter steps run on the
                                // local list alone, so the screen still shows what FaceDao
                                // returned.
                                newFamilyMember.setVisibility(View.VISIBLE);
                                if (faceInfos != null && faceInfos.size() > 0) {
                                    tv_face_mark_note.setVisibility(View.VISIBLE);
                                    if (faceInfos.size() >= 8) {
                                        newFamilyMember.setVisibility(View.GONE);
                                    }
                                }

                                if (adapter == null) {
                                    adapter = new FaceMarkAdapter(FaceMarkActivity.this, faceInfos, listview);
                                    listview.setAdapter(adapter);
                                } else {
                                    adapter.setData(faceInfos);
                                }

                                if (detectMessage != null) {
                                    adapter.setCheckedBaseId(detectMessage.getBaseFaceId());
                                }
                            }
                        }, entity).build());
                    }
                });
            }
        });
    }

    /**
     * One handler for the back arrow, the new-member entry and the move-to-strangers action.
     * FaceMarkActivity_ViewBinding forwards clicks here, and it dispatches on the view id.
     */
    @OnClick({R.id.iv_nvg_left, R.id.tv_face_mark_newfamilymember, R.id.tv_face_mark_move2strangers})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_nvg_left:
                finish();
                break;
            case R.id.tv_face_mark_newfamilymember:
                ActivityNavigator.navigate(FaceMarkActivity.this, FaceDetectionActivity.class, false);
                break;
            case R.id.tv_face_mark_move2strangers:
                showMoveToStrangersDialog();
                break;
            default:
                break;
        }
    }
}
