/*
 * Lets the user pick the doorbell bell type for the current camera. It reads the device's current
 * setting to preselect a row, writes the chosen type back, then moves to the next setup screen.
 * create binds the views, builds the four-row list and then queries the device. loadBellType
 * stores bellTone, and saveBellType sends it back unchanged next to the new type. Confirm turns
 * the selected row into a BellType code and calls saveBellType, which navigates by row index on
 * its result, failure and progress callbacks alike.
 */
package com.zendevo.zendevo.module.add;

import app.camera.sdk.CameraApiImpl;
import app.camera.sdk.CommandCallback;

import util.ActivityNavigator;
import app.util.CommonUtils;

import app.log.Logger;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.MainActivity;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseAddActivity;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.CommentInfo;
import com.zendevo.zendevo.module.add.adapter.RingBellTypeAdapter;

import java.util.ArrayList;

public class AddRingBellTypeActivity extends BaseAddActivity {

    @BindView(R.id.navigate_title)
    TextView navigateTitle;
    @BindView(R.id.listview)
    ListView listview;
    /**
     * Raw list of CommentInfo rows; an index here is the same value as the adapter's selected
     * position and the argument of navigateByType.
     */
    private ArrayList items = new ArrayList();
    RingBellTypeAdapter adapter;

    /**
     * Null when the cache holds no current camera; loadBellType then does nothing and saveBellType
     * skips the request and navigates straight away.
     */
    private Camera camera;
    /**
     * Starts at 0 and keeps that value if the reply has no BellTone element or fails to parse;
     * saveBellType sends whatever is held here.
     */
    private int bellTone;
    private CameraApiImpl cameraClient;

    /**
     * The argument is a list row index, not a device BellType. The target screen is picked by
     * matching that row's display name. The electronic bell row leads to the bell reset guide,
     * either visitor row to video install, and any other row returns to the main screen.
     */
    private void navigateByType(int type) {
        CommentInfo info = (CommentInfo) items.get(type);
        if (info.getName().equals(getString(R.string.soc_choose_bell))) {
            ActivityNavigator.navigate(this, AddRingBellTip2Activity.class, false);
        }else if (info.getName().equals(getString(R.string.add_ring_comment_visitor) ) || info.getName().equals(getString(R.string.visitor) )) {
            ActivityNavigator.navigate(this, InstallRingbellVideoActivity.class, false);
        } else {
            CommonUtils.prepareReturnToMain();
            ActivityNavigator.navigate(this, MainActivity.class, true);
        }
    }

    /**
     * Row order is part of the contract: loadBellType and onViewClicked map BellType values to
     * rows 0 to 3 in this order.
     */
    private void initList() {
        CommentInfo info2 = new CommentInfo();
        info2.setName(getString(R.string.add_ring_comment_visitor));
        items.add(info2);
        CommentInfo info = new CommentInfo();
        info.setName(getString(R.string.visitor));
        items.add(info);

        CommentInfo info3 = new CommentInfo();
        info3.setName(getString(R.string.ring_level3_45_2));
        items.add(info3);
        CommentInfo info4 = new CommentInfo();
        info4.setName(getString(R.string.soc_choose_bell));
        items.add(info4);
        adapter = new RingBellTypeAdapter(this, items);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // A tap only marks the row; nothing reaches the device until the confirm button is
                // pressed.
                adapter.setSelectedPosition(position);

            }
        });
        listview.setAdapter(adapter);
        navigateTitle.setText(R.string.add_ring_bell_push_title);
    }

    public void loadBellType() {
        if (camera == null) return;
        showProgress();
        cameraClient.sendCgiRequest( camera, "cmd=getBellKeyBellType", new CommandCallback() {
            @Override
            public void onResult(Object result) {
                hideProgress("");
                if(adapter==null)return;
                String resultStr = result.toString();

                Logger.debug("", "getBellKeyBellType" + resultStr);
                try {
                    if (resultStr.contains("<BellTone>") && resultStr.contains("</BellTone>")) {
                        int startIndex = resultStr.indexOf("<BellTone>");
                        int endIndex = resultStr.indexOf("</BellTone>");
                        // The offset 10 is the length of "<BellTone>", so the substring is the
                        // text between the tags; "<BellTone>2</BellTone>" gives 2. A non-numeric
                        // value or tags in the wrong order throws, the catch below takes it, and
                        // bellTone keeps its old value.
                        bellTone = Integer.parseInt(resultStr.substring(startIndex + 10, endIndex));
                    }
                    if (resultStr.contains("<BellType>") && resultStr.contains("</BellType>")) {
                        int startIndex = resultStr.indexOf("<BellType>");
                        int endIndex = resultStr.indexOf("</BellType>");
                        // Same offset rule with "<BellType>"; a value outside 0 to 3 leaves the
                        // current selection as it is.
                        int type = Integer.parseInt(resultStr.substring(startIndex + 10, endIndex));
                        // BellType 0, 1, 2 and 3 map to list rows 1, 0, 3 and 2
                        if (type == 0) {
                            adapter.setSelectedPosition(1);
                        } else if (type == 1) {
                            adapter.setSelectedPosition(0);
                        } else if (type == 2) {
                            adapter.setSelectedPosition(3);
                        } else if (type == 3) {
                            adapter.setSelectedPosition(2);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {
                hideProgress("");
            }

            @Override
            public void onProgress(Object result, int code) {
                hideProgress("");
            }
        });

    }

    public void saveBellType(int type, final int usedItemIndex) {
        if (camera == null) {
            navigateByType(usedItemIndex);
            return;
        }
        // For row 2 with a stored tone of 1 this builds
        // "cmd=setBellKeyBellType&BellType=3&BellTone=1".
        String cmd = "cmd=setBellKeyBellType&BellType=" + type + "&BellTone=" + bellTone;
        showProgress();
        cameraClient.sendCgiRequest(camera, cmd, new CommandCallback() {
            @Override
            public void onResult(Object result) {
                // Returning here also skips hideProgress, so the progress indicator stays up.
                if (adapter == null) return;
                hideProgress("");

                Logger.debug("", "setBellKeyBellType" + result.toString());
                navigateByType(usedItemIndex);
            }

            @Override
            public void onFailure() {
                hideProgress("");
                // A failed write still moves on, so the user is never left on this screen by a
                // device error.
                navigateByType(usedItemIndex);
            }

            @Override
            public void onProgress(Object result, int code) {
                hideProgress("");
                navigateByType(usedItemIndex);
            }
        });

    }

    @OnClick({R.id.btn_navigate_confirm, R.id.btn_navigate_left})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_navigate_left:
                finish();
                break;
            case R.id.btn_navigate_confirm:
                // This is the inverse of the mapping in loadBellType: row names are turned back
                // into BellType codes. A row whose name matches none of the four strings, or no
                // row picked, sends nothing.
                int usedItemIndex = adapter.getSelectedPosition();
                if (usedItemIndex < 0) break;
                CommentInfo info = (CommentInfo) items.get(usedItemIndex);
                if (info.getName().equals(getString(R.string.add_ring_comment_visitor))) {
                    // Row 0 sends BellType 1, which loadBellType maps back to row 0, so a saved
                    // choice is preselected when the screen is opened again.
                    saveBellType(1, usedItemIndex);
                }else if (info.getName().equals(getString(R.string.visitor))) {
                    saveBellType(0, usedItemIndex);
                }else if (info.getName().equals(getString(R.string.soc_choose_bell))) {
                    saveBellType(2, usedItemIndex);
                } else if (info.getName().equals(getString(R.string.ring_level3_45_2))) {
                    saveBellType(3, usedItemIndex);
                }
                break;
        }
    }

    @Override
    public void create() {
        // The cast result may be null, which the load and save methods handle as the no-camera
        // case.
        camera = (Camera) ZendevoApplication.getInstance().getCache("global_current_camera", false);
        cameraClient = new CameraApiImpl();
        setContentView(R.layout.ring_add_type_activity);
        ButterKnife.bind(this);
        // Order matters: bind must run before initList, which uses listview, and initList before
        // loadBellType, whose callback uses the adapter and items.
        initList();
        loadBellType();
    }

    @Override
    public void destroy() {

    }
}
