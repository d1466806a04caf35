/*
 * Shows the user's stored base faces in a grid and lets them select and delete some after
 * confirming. create() binds the views and calls loadFamilyMembers(), which reads FaceDao on the
 * thread pool and builds FamilyMemberAdapter on the main thread. The navigation bar's right button
 * toggles editMode; that swaps its icon, switches the adapter's edit mode and slides a bottom bar
 * with select-all and delete in or out. Confirming a delete sends one server request per checked
 * face, and each success removes that face locally and leaves edit mode.
 */
package com.zendevo.zendevo.module.face;

import android.app.Dialog;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import alarm.FamilyMemberAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.BaseFaceInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.request.QueryBaseFaceInfoRequest;

import api.RequestCallback;
import api.RequestManager;
import api.RequestTask;

import db.FaceDao;

public class FamilyMemberDeleteActivity extends BaseActivity {
    /**
     * Mirrors the adapter's edit state. It is flipped at the end of the right-button branch and
     * reset to false after each successful delete.
     */
    boolean editMode;
    @BindView(R.id.tv_nvg_title)
    TextView navigateTitle;
    @BindView(R.id.gv_family_members)
    GridView gv_family_members;

    @BindView(R.id.tv_select_all)
    TextView tv_roll_file_selectall;
    @BindView(R.id.ll_btn_delete)
    RelativeLayout rl_roll_file_func;
    @BindView(R.id.img_navigate_right)
    ImageView img_navigate_rightselect;
    @BindView(R.id.ll_right)
    View ly_navigate_rightselect_pic;
    @BindView(R.id.img_btn_delete)
    ImageButton file_delete;

    /**
     * Starts as an empty list and is replaced by the FaceDao result in loadFamilyMembers().
     */
    List faceInfos = new ArrayList();
    FamilyMemberAdapter adapter;
    private Handler handler = new Handler();


    // region 编辑状态下底部图片删除条显示动画
    private void showRollFileBar() {
        // Resets the label to select-all, because onViewClicked clears the selection on each mode
        // change. VISIBLE is set both at the start and at the end, so the bar shows for the whole
        // slide-in and afterwards.
        if (rl_roll_file_func != null) {
            tv_roll_file_selectall.setText(R.string.album_select_all);
            Animation anim = AnimationUtils.loadAnimation(FamilyMemberDeleteActivity.this, R.anim.actionsheet_appear);
            rl_roll_file_func.startAnimation(anim);
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    rl_roll_file_func.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    rl_roll_file_func.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    // region 编辑状态下底部图片删除条隐藏动画
    private void hideRollFileBar() {
        // Delete is disabled whether or not the bar is visible. The disappear animation runs only
        // while the bar is on screen, and GONE is applied after it ends so the slide-out stays
        // visible.
        file_delete.setEnabled(false);
        if (rl_roll_file_func != null && rl_roll_file_func.isShown()) {
            Animation anim = AnimationUtils.loadAnimation(FamilyMemberDeleteActivity.this, R.anim.actionsheet_disappear);
            rl_roll_file_func.startAnimation(anim);
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    rl_roll_file_func.setVisibility(View.GONE);
                }
            });
        }
    }

    private void loadFamilyMembers() {
        // Shows the right edit button and sets the title before data arrives. Delete starts
        // disabled until the adapter reports a checked item.
        ly_navigate_rightselect_pic.setVisibility(View.VISIBLE);
        navigateTitle.setText(R.string.msg_family_member);

        file_delete.setEnabled(false);
        ActivityStack.ThreadPool.submit(new Runnable() {
            public void run() {
                // The query runs on the pool; the adapter is created on the main thread through
                // handler.
                faceInfos = FaceDao.queryBaseFaces(Account.getInstance().getUserId());
                handler.post(new Runnable() {
                    public void run() {
                        handler.post(new Runnable() {
                            public void run() {
                                adapter = new FamilyMemberAdapter(FamilyMemberDeleteActivity.this, faceInfos, gv_family_members);
                                gv_family_members.setAdapter(adapter);
                                // The adapter reports selection changes. Any checked item enables
                                // delete, and when all are checked the label switches to
                                // unselect-all, so individual taps keep the bar in step.
                                adapter.setOnCheckChangeListener(new FamilyMemberAdapter.OnCheckChangeListener() {
                                    @Override
                                    public void onAnyChecked(boolean anyCheck) {
                                        file_delete.setEnabled(anyCheck);
                                    }

                                    @Override
                                    public void onAllChecked(boolean allCheck) {
                                        if (allCheck) {
                                            tv_roll_file_selectall.setText(R.string.msg_unselect_all);
                                        } else {
                                            tv_roll_file_selectall.setText(R.string.album_select_all);
                                        }
                                    }
                                });
                            }
                        });
                    }
                });
            }
        });

        gv_family_members.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
    }

    /**
     * Asks for confirmation, then sends a QueryBaseFaceInfoRequest built from each checked face's
     * base id. There is one request per checked face, and each callback is handled on its own.
     */
    private void showDeleteConfirmDialog() {
        final Dialog dialog = new Dialog(this, R.style.mDialog);
        dialog.setContentView(R.layout.layout_remove_family_member_confirm);
        dialog.show();

        TextView text_ok = (TextView) dialog.findViewById(R.id.tv_confirm);
        TextView text_cancel = (TextView) dialog.findViewById(R.id.tv_cancel);

        text_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                showProgress();
                // Removal from faceInfos is left to each request's success callback rather than
                // done in this loop.
                Iterator iterator = faceInfos.iterator();
                while (true) {
                    if (!iterator.hasNext()) {
                        break;
                    }
                    final BaseFaceInfo info = (BaseFaceInfo) iterator.next();
                    // Only checked faces are sent. The delete button that opens this dialog is
                    // enabled only while the adapter reports at least one checked item.
                    if (info.is_isChecked()) {
                        QueryBaseFaceInfoRequest requestEntity = new QueryBaseFaceInfoRequest(info.getBaseId());
                        RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new RequestCallback() {
                            @Override
                            public void onSuccess(RequestTask task, Object data) {
                                // On success the face is passed to FaceDao.deleteBaseFace,
                                // clearFaceDetectBaseId is called with its base id, and it leaves
                                // the grid list. With several checked faces, these steps and the
                                // exit from edit mode repeat for each success.
                                FaceDao.deleteBaseFace(info);
                                FaceDao.clearFaceDetectBaseId(info.getBaseId());
                                faceInfos.remove(info);

                                adapter.setEditMode(false);
                                editMode = false;
                                adapter.notifyDataSetChanged();

                                // themeStyle 0 selects img_btn_selectall; any other value selects
                                // its _land variant.
                                img_navigate_rightselect.setImageResource(ActivityStack.AppSkin.themeStyle == 0 ? R.drawable.img_btn_selectall : R.drawable.img_btn_selectall_land);
                                hideRollFileBar();
                                hideProgress("");
                            }

                            @Override
                            public void onFailure(RequestTask task, int error, String errorMsg) {
                                // A failed request only hides progress; the face stays in
                                // faceInfos and in FaceDao.
                                hideProgress("");
                            }
                        }, requestEntity).build());
                    }
                }
            }
        });

        text_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }


    @Override
    public void create() {
        setContentView(R.layout.layout_family_member_delete);
        // Views must be bound before loadFamilyMembers() touches them.
        ButterKnife.bind(this);

        loadFamilyMembers();
    }

    @Override
    public void destroy() {
        // The adapter is still null if the activity is destroyed before loading finishes.
        if (adapter != null) {
            adapter.release();
        }
    }

    @OnClick({R.id.iv_nvg_left, R.id.img_btn_delete, R.id.ll_right, R.id.tv_select_all})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_select_all:
                // Toggles between select-all and clear. Delete is enabled after select-all and
                // disabled after clear, and the label always names the opposite action.
                if (adapter.isAllSelected()) {
                    adapter.clearSelection();
                    tv_roll_file_selectall.setText(R.string.album_select_all);
                    file_delete.setEnabled(false);
                } else {
                    adapter.selectAll();
                    file_delete.setEnabled(true);
                    tv_roll_file_selectall.setText(R.string.msg_unselect_all);
                    file_delete.setEnabled(true);
                }
                break;
            case R.id.img_btn_delete:
                showDeleteConfirmDialog();
                break;
            case R.id.iv_nvg_left:
                finish();
                break;
            case R.id.ll_right:
                // Does nothing until the adapter exists and holds faces, so edit mode cannot start
                // on an empty grid.
                if (adapter == null || faceInfos.size() == 0) {
                    return;
                }

                // editMode still holds the old state here; it is flipped only after the branch.
                if (editMode) {
                    //退出编辑模式
                    img_navigate_rightselect.setImageResource(ActivityStack.AppSkin.themeStyle == 0 ? R.drawable.img_btn_selectall : R.drawable.img_btn_selectall_land);
                    adapter.setEditMode(false);
                    hideRollFileBar();
                } else {
                    img_navigate_rightselect.setImageResource(ActivityStack.AppSkin.themeStyle == 0 ? R.drawable.img_btn_selectall_p : R.drawable.img_btn_selectall_p_land);
                    adapter.setEditMode(true);
                    showRollFileBar();
                }

                // Runs in both directions, so each change of mode starts with nothing checked.
                adapter.clearSelection();
                editMode = !editMode;
                break;
            default:
                break;
        }
    }
}
