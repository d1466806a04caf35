/*
 * Shows face-recognition data for the currently cached camera: up to eight unfamiliar faces, the
 * family members, up to three human-detection alerts, and a do-not-disturb toggle. Database reads
 * run on ActivityStack.ThreadPool and post their results through a Handler so that views are
 * updated on the main thread. The family-member list and the toggle state come from network
 * requests queued on RequestManager. initView must run after ButterKnife.bind, because it reads
 * bound views and sets the camera field that every loader dereferences. The loaders run when
 * storage permission is granted and again on every onResume; onStop pauses the adapters and
 * destroy releases them.
 */
package com.zendevo.zendevo.module.face;

import app.request.FamilyMemberShieldUpdate;
import app.request.FamilyShieldQuery;
import app.request.QueryUserImageBaseInfoEntity;
import util.ActivityNavigator;
import app.util.AnalyticsTracker;
import app.util.CommonUtils;

import alarm.FamilyMemberAdapter;
import alarm.HumanDetectAdapter;
import alarm.StrangerFaceAdapter;

import api.ApiUrls;
import api.RequestCallback;
import api.RequestManager;
import api.RequestTask;

import permission.PermissionCallback;
import permission.PermissionRequest;

import rationale.PermissionRationale;

import db.ZendevoDao;

import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.base.BaseDevice;
import com.zendevo.zendevo.common.userwidget.MyGridView;
import com.zendevo.zendevo.common.userwidget.gif.GifView;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.module.pay.ThirdWebActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FaceManageActivity extends BaseActivity {
    @BindView(R.id.navigate_title)
    TextView navigate_title;
    @BindView(R.id.gif)
    GifView gif;
    @BindView(R.id.ly_face_add)
    ScrollView ly_face_add;
    @BindView(R.id.ly_view_all)
    View ly_view_all;
    @BindView(R.id.iv_family_member_delete)
    ImageView iv_family_member_delete;
    @BindView(R.id.no_unfamiliar_face)
    View no_unfamiliar_face;
    @BindView(R.id.ly_no_cloud_service)
    View ly_no_cloud_service;
    @BindView(R.id.gridViewStrangers)
    MyGridView gridViewStrangers;
    @BindView(R.id.gridViewFamilyMembers)
    MyGridView gridViewFamilyMembers;
    @BindView(R.id.ly_navigate_rightorder)
    View ly_navigate_rightorder;
    @BindView(R.id.tv_navigate_rightorder)
    TextView tv_navigate_rightorder;
    @BindView(R.id.ly_human_detect)
    View ly_human_detect;
    @BindView(R.id.gridView_human_detect)
    MyGridView gridView_human_detect;
    @BindView(R.id.tb_face_do_not_disturb)
    ToggleButton tb_face_do_not_disturb;

    private StrangerFaceAdapter strangerAdapter;
    /**
     * Package-private so that FamilyMemberCallback can create or refresh this adapter when its
     * request completes.
     */
    FamilyMemberAdapter familyMemberAdapter;
    /**
     * Created while the activity is constructed on the main thread, so runnables posted to it run
     * on the main thread and may touch views.
     */
    private Handler handler = new Handler();
    private HumanDetectAdapter humanDetectAdapter;
    private final int mode = 1;
    private boolean loaded = false;
    /**
     * Set in initView from the application cache. The loaders and several click cases read its MAC
     * address, so initView must set it before any of them run.
     */
    private BaseDevice camera;

    /**
     * Asks the server for the family-member do-not-disturb setting and applies the reply, cast to
     * Boolean, to the toggle. Errors leave the toggle unchanged.
     */
    private void loadDoNotDisturbState() {
        FamilyShieldQuery entity = new FamilyShieldQuery();
        RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new RequestCallback() {
            @Override
            public void onResponse(RequestTask task, Object result) {
                // When the toggle field is null the views are not bound, so state is 0 and the
                // reply is dropped.
                int state = FaceManageActivity.this.tb_face_do_not_disturb == null ? 0 : 1;
                if (state != 0 && result != null) {
                    FaceManageActivity.this.tb_face_do_not_disturb.setChecked((Boolean) result);
                }
            }

            @Override
            public void onError(RequestTask task, int errCode, String errMsg) {
            }
        }, entity).buildRequest());
    }

    /**
     * Runs from the toggle's click after the ToggleButton has already flipped, so isChecked gives
     * the value the user just chose: 1 means on and 0 means off.
     */
    private void toggleDoNotDisturb() {
        int state = this.tb_face_do_not_disturb.isChecked() ? 1 : 0;
        if (state == 1) {
            AnalyticsTracker.getInstance().trackEvent("face_familymem_on", null, null);
        } else {
            AnalyticsTracker.getInstance().trackEvent("face_familymem_off", null, null);
        }
        // The request carries the new state. Success needs no UI work because the toggle already
        // shows that state.
        FamilyMemberShieldUpdate update = new FamilyMemberShieldUpdate(state);

        RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new RequestCallback() {
            @Override
            public void onResponse(RequestTask task, Object result) {
            }

            @Override
            public void onError(RequestTask task, int errCode, String errMsg) {
                // On failure the toggle is inverted back to its state before the click, as long as
                // the view is still bound.
                if (FaceManageActivity.this.tb_face_do_not_disturb != null) {
                    FaceManageActivity.this.tb_face_do_not_disturb.setChecked(!FaceManageActivity.this.tb_face_do_not_disturb.isChecked());
                }
            }
        }, update).buildRequest());
    }

    /**
     * Loads alarm messages of types 22 and 50 for the current camera on a worker thread. It then
     * shows or hides the human-detection section on the main thread.
     */
    private void loadHumanDetectFaces() {
        ActivityStack.ThreadPool.submit(new Runnable() {
            @Override
            public void run() {
                List<Integer> list = new ArrayList<Integer>();
                list.add(22);
                list.add(50);
                final List faces = ZendevoDao.getAlarmMsgsByType(FaceManageActivity.this.camera.getMacAddr(), list);
                // Only the first three entries are shown. For five faces, shown is
                // faces.subList(0, 3), a view backed by faces, and the adapter also receives the
                // full list. At three or fewer, shown is a separate copy.
                final List shown = faces.size() > 3 ? faces.subList(0, 3) : new ArrayList<>(faces);

                FaceManageActivity.this.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The whole section is hidden when the query returns nothing.
                        if (faces.size() == 0) {
                            FaceManageActivity.this.ly_human_detect.setVisibility(View.GONE);
                        } else {
                            FaceManageActivity.this.ly_human_detect.setVisibility(View.VISIBLE);
                            // The adapter and the item listener are created once. Later calls,
                            // such as from each onResume, only replace its data.
                            if (FaceManageActivity.this.humanDetectAdapter == null) {
                                FaceManageActivity.this.humanDetectAdapter = new HumanDetectAdapter(FaceManageActivity.this, shown, faces, FaceManageActivity.this.gridView_human_detect);
                                FaceManageActivity.this.gridView_human_detect.setAdapter(FaceManageActivity.this.humanDetectAdapter);
                                FaceManageActivity.this.gridView_human_detect.setOnItemClickListener((parent, view, position, id) -> {
                                        // Taps on positions below 3 do nothing here. A tap at
                                        // position 3 or later opens HumanDetecteActivity for this
                                        // camera's MAC address.
                                        if (position >= 3) {
                                            Intent intent = new Intent(FaceManageActivity.this, HumanDetecteActivity.class);
                                            intent.putExtra("device_mac", camera.getMacAddr());
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            FaceManageActivity.this.startActivity(intent);
                                        }
                                    });
                            } else {
                                FaceManageActivity.this.humanDetectAdapter.setData(shown, faces);
                            }
                        }
                    }
                });
            }
        });
    }

    private void initView() {
        this.navigate_title.setText(R.string.navigate_title_038f);
        // Reads the current camera from the application cache. Every loader and both view-all
        // clicks use its MAC address.
        this.camera = (Camera) ZendevoApplication.getInstance().getCache("global_current_camera", false);
        // This always hides the no-cloud-service panel and shows the face panel, whatever the
        // camera.
        this.ly_no_cloud_service.setVisibility(View.GONE);
        this.ly_face_add.setVisibility(View.VISIBLE);

        // Storage permission is only requested up to Android 10 (API 29). On later versions
        // nothing is loaded here, and the data comes only from onResume.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            PermissionRequest request = PermissionRequest.create();
            request.requestCode(1).rationale(new PermissionRationale(getString(R.string.face_manage_activity_0869), "“" + getString(R.string.face_manage_activity_01d6) + "”" + getString(R.string.face_manage_activity_086c))).showRationale(true).permissions("android.permission.WRITE_EXTERNAL_STORAGE").callback(new PermissionCallback() {

                @Override
                public boolean onDenied(int requestCode, List deniedPermissions) {
                    // A denial shows a second rationale built from different strings.
                    if (request != null) request.showDeniedRationale(new PermissionRationale(getString(R.string.face_manage_activity_086b), "“" + getString(R.string.face_manage_activity_01d6) + "”" + getString(R.string.face_manage_activity_086a)));
                    return true;
                }

                @Override
                public void onGranted(int requestCode) {
                    super.onGranted(requestCode);
                    // Once permission is granted, the three sections are loaded with the same
                    // calls that onResume makes.
                    FaceManageActivity.this.loadStrangers();
                    FaceManageActivity.this.loadHumanDetectFaces();
                    FaceManageActivity.this.loadDoNotDisturbState();
                }
            });
            request.request();
        }
    }

    /**
     * Queries the server for family-member faces. FamilyMemberCallback merges the reply with the
     * stored faces passed in, or shows those stored faces if the request fails.
     */
    private void loadFamilyMembers(final ArrayList oldBaseFaces) {
        QueryUserImageBaseInfoEntity req = new QueryUserImageBaseInfoEntity();
        RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new FamilyMemberCallback(this, oldBaseFaces), req).buildRequest());
    }

    private void fetchFamilyMemberList() {
        // Runs on a worker thread, where the stored faces are read from the database. The request
        // is then started from the main thread through the handler.
        final ArrayList oldBaseFaces = ZendevoDao.queryBaseFaces(Account.getInstance().getUserId());
        this.handler.post(() -> FaceManageActivity.this.loadFamilyMembers(oldBaseFaces)
        );
    }

    /**
     * Submits two independent worker tasks: one refreshes the family members and the other loads
     * unfamiliar-face messages for the current camera. Their results may arrive in either order.
     */
    private void loadStrangers() {
        ActivityStack.ThreadPool.submit(() -> fetchFamilyMemberList()
        );
        ActivityStack.ThreadPool.submit(new Runnable() {
            @Override
            public void run() {
                final List strangerFaces = ZendevoDao.queryFaceDetectMessages(FaceManageActivity.this.camera.getMacAddr(), "0", "");
                // Up to eight faces are shown. With 12 messages, shown holds the first 8 (a view
                // backed by the full list) and the adapter is told the total is 12.
                final List shown = strangerFaces.size() > 8 ? strangerFaces.subList(0, 8) : new ArrayList<>(strangerFaces);
                FaceManageActivity.this.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // An empty result hides the grid and the view-all link and shows the
                        // no-faces placeholder instead.
                        if (shown.size() == 0) {
                            FaceManageActivity.this.ly_view_all.setVisibility(View.GONE);
                            FaceManageActivity.this.gridViewStrangers.setVisibility(View.GONE);
                            FaceManageActivity.this.no_unfamiliar_face.setVisibility(View.VISIBLE);
                        } else {
                            FaceManageActivity.this.ly_view_all.setVisibility(View.VISIBLE);
                            FaceManageActivity.this.gridViewStrangers.setVisibility(View.VISIBLE);
                            FaceManageActivity.this.no_unfamiliar_face.setVisibility(View.GONE);
                            if (FaceManageActivity.this.strangerAdapter == null) {
                                FaceManageActivity.this.strangerAdapter = new StrangerFaceAdapter(FaceManageActivity.this, shown, strangerFaces.size(), FaceManageActivity.this.gridViewStrangers);
                                FaceManageActivity.this.gridViewStrangers.setAdapter(FaceManageActivity.this.strangerAdapter);
                                FaceManageActivity.this.gridViewStrangers.setOnItemClickListener((parent, view, position, id) -> {
                                        // A tap at position 7 or later opens StrangersActivity for
                                        // this camera. Lower positions are ignored here.
                                        if (position >= 7) {
                                            Intent intent = new Intent(FaceManageActivity.this, StrangersActivity.class);
                                            intent.putExtra("device_mac", camera.getMacAddr());
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            FaceManageActivity.this.startActivity(intent);
                                        }
                                    });
                                // A newly created adapter already holds the data, so setData is
                                // skipped.
                                return;
                            }
                            FaceManageActivity.this.strangerAdapter.setData(shown, strangerFaces.size());
                        }
                    }
                });
            }
        });
    }

    @Override
    public void create() {
        // The layout must be set before ButterKnife.bind, and binding must happen before initView,
        // which reads bound fields.
        setContentView(R.layout.activity_face_manage);
        // Registered in the shared activity list; destroy removes it again.
        ActivityStack.activityList.add(this);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void destroy() {
        // The gif view is released and the field cleared, so a repeated destroy skips it.
        if (this.gif != null) {
            this.gif.release();
            this.gif = null;
        }
        // Each adapter is released only if a loader has created it.
        StrangerFaceAdapter strangers = this.strangerAdapter;
        if (strangers != null) {
            strangers.release();
        }
        FamilyMemberAdapter familyMembers = this.familyMemberAdapter;
        if (familyMembers != null) {
            familyMembers.release();
        }
        ActivityStack.activityList.remove(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads every section each time the screen comes back, reusing any existing adapters.
        loadStrangers();
        loadHumanDetectFaces();
        loadDoNotDisturbState();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Adapters are paused here, not released, so onResume can refresh them.
        StrangerFaceAdapter strangers = this.strangerAdapter;
        if (strangers != null) {
            strangers.pause();
        }
        FamilyMemberAdapter familyMembers = this.familyMemberAdapter;
        if (familyMembers != null) {
            familyMembers.pause();
        }
    }

    /**
     * The binding class attaches the click listeners. btn_back also routes here and is handled
     * together with btn_navigate_left.
     */
    @OnClick(value = {R.id.btn_navigate_left, R.id.ly_view_all, R.id.iv_family_member_delete, R.id.ly_navigate_rightorder, R.id.btn_manage, R.id.ly_human_detect_all, R.id.tb_face_do_not_disturb})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            // Both back controls close the screen.
            case R.id.btn_back:
            case R.id.btn_navigate_left:
                finish();
                return;
            case R.id.iv_family_member_delete:
                ActivityNavigator.open(this, FamilyMemberDeleteActivity.class, false);
                return;
            // Opens the purchase web page for this camera, passing the language, device name and
            // MAC address in a redirectUrl extra. With no camera it does nothing.
            case R.id.btn_manage:
                if (this.camera != null) {
                    HashMap<String, String> params = new HashMap();
                    params.put("redirectUrl", ApiUrls.getAiFacePurchaseUrl(CommonUtils.getLanguage(), this.camera.getDeviceName(), this.camera.getMacAddr()));
                    ActivityNavigator.openWithExtras(this, ThirdWebActivity.class, false, params);
                    return;
                }
                return;
            case R.id.ly_human_detect_all:
                intent = new Intent(this, HumanDetecteActivity.class);
                intent.putExtra("device_mac", this.camera.getMacAddr());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                return;
            // Same action as btn_manage.
            case R.id.ly_navigate_rightorder:
                if (this.camera != null) {
                    HashMap<String, String> params = new HashMap();
                    params.put("redirectUrl", ApiUrls.getAiFacePurchaseUrl(CommonUtils.getLanguage(), this.camera.getDeviceName(), this.camera.getMacAddr()));
                    ActivityNavigator.openWithExtras(this, ThirdWebActivity.class, false, params);
                    return;
                }
                return;
            case R.id.ly_view_all:
                intent = new Intent(this, StrangersActivity.class);
                intent.putExtra("device_mac", this.camera.getMacAddr());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                return;
            // By the time this runs the toggle has already changed, so toggleDoNotDisturb sends
            // the new state.
            case R.id.tb_face_do_not_disturb:
                toggleDoNotDisturb();
                return;
            default:
                return;
        }
    }
}
