/*
 * Lists a camera's saved pan positions and acts on them. The names list backs the ArrayAdapter and
 * is seeded from the camera's stored presets, then read again from the camera on every resume.
 * Each read and each deletion runs its EllaRaJNI call on a new thread and posts the result back to
 * the main thread. There, applyList stores the filtered presets on the camera, and
 * setPresetPointList rebuilds the list and reports any newly seen name to the host. A tap moves
 * the camera to a position, a long tap confirms and deletes it, and "+" asks the host to save one.
 */
package com.zendevo.zendevo.module.live.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.Nullable;

import com.ellara.sdk.ipc.EllaRaJNI;
import com.ellara.sdk.ipc.ResetPointList;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseFragment;
import com.zendevo.zendevo.common.userwidget.ToastUtils;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.PresetInfo;

import java.util.ArrayList;
import java.util.List;

import liveview.LiveVideoView;

/**
 * Live-view panel of the camera's saved positions ("favorite places"). A tap turns the camera to
 * one, a long tap deletes it, and "+" asks the live view to save the current position. The four
 * limit positions the camera also reports are not listed.
 */
public class IVYPresetFragment extends BaseFragment {
    /**
     * Matched exactly and case-sensitively; reported names equal to one of these are left out of
     * both the list and the camera's presets.
     */
    private static final String[] LIMITS = {"TopMost", "BottomMost", "LeftMost", "RightMost"};

    private Camera camera;
    private LiveVideoView host;
    private ListView listView;
    private ArrayAdapter<String> adapter;
    /**
     * Backs the adapter directly, so it is changed in place on the main thread and followed by
     * refreshList.
     */
    private final List<String> names = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Called before or after the view exists; before onCreateView the adapter is null, so
     * refreshList does nothing, and the adapter later wraps this same list.
     */
    public void setFragmentData(Camera camera, LiveVideoView host) {
        this.camera = camera;
        this.host = host;
        names.clear();
        if (camera != null && camera.getPresets() != null) {
            for (PresetInfo info : camera.getPresets()) {
                names.add(info.get_name());
            }
        }
        refreshList();
    }

    /** The positions the camera reported (limit positions included). */
    public void setPresetPointList(List<String> points) {
        // The list as it stood before, kept for the comparison below; e.g. before [A] and points
        // [A, B, TopMost] leave names [A, B] and report only B to the host.
        List<String> before = new ArrayList<>(names);
        names.clear();
        if (points != null) {
            for (String point : points) {
                if (point != null && point.length() > 0 && !isLimit(point)) {
                    names.add(point);
                }
            }
        }
        refreshList();
        // A position that was not there before has just been saved: its picture is shown.
        if (host != null) {
            for (String name : names) {
                if (!before.contains(name)) {
                    host.collectPresetPic(name);
                }
            }
        }
    }

    /** Reads the saved positions from the camera again. */
    public void updatePrese() {
        // The camera is captured once, so a setFragmentData call during the background read does
        // not change which camera the result is applied to.
        final Camera cam = camera;
        if (cam == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ResetPointList list = new ResetPointList();
                final int result = EllaRaJNI.PTZGetPresetPointList(cam.getHandlerNO(), list);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Only a zero result with a names array changes anything; otherwise the
                        // current list stays as it is, with no message.
                        if (result == 0 && list.pointName != null) {
                            applyList(cam, list);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * points keeps every reported name, limit positions and blanks included, for
     * setPresetPointList, which filters them itself; presets holds only real positions and
     * replaces the camera's stored list.
     */
    private void applyList(Camera cam, ResetPointList list) {
        List<String> points = new ArrayList<>();
        ArrayList<PresetInfo> presets = new ArrayList<>();
        for (int i = 0; i < list.pointName.length; i++) {
            String point = list.pointName[i];
            points.add(point);
            if (point != null && point.length() > 0 && !isLimit(point)) {
                presets.add(new PresetInfo(point, cam.getMacAddr()));
            }
        }
        cam.setPresets(presets);
        setPresetPointList(points);
    }

    private static boolean isLimit(String point) {
        for (String limit : LIMITS) {
            if (limit.equals(point)) {
                return true;
            }
        }
        return false;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        Button add = new Button(context);
        add.setText("+");
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving a new position is offered only while the camera is connected.
                if (host != null && camera != null && camera.getIsConnected()) {
                    host.showAddFavoritePlacesDialog();
                }
            }
        });
        root.addView(add);
        listView = new ListView(context);
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, names);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes names directly, which is the adapter's own list.
                goToPreset(names.get(position));
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                confirmDelete(names.get(position));
                return true;
            }
        });
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reads the positions again, so changes made elsewhere show up here.
        updatePrese();
    }

    private void refreshList() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void goToPreset(final String point) {
        final Camera cam = camera;
        // A missing or disconnected camera makes the tap do nothing.
        if (cam == null || !cam.getIsConnected()) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                EllaRaJNI.PTZGoToPresetPoint(cam.getHandlerNO(), point);
            }
        }).start();
    }

    private void confirmDelete(final String point) {
        // Once the fragment is detached there is no context for the dialog, so nothing is shown.
        if (getContext() == null) {
            return;
        }
        new AlertDialog.Builder(getContext())
                .setMessage(point)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deletePreset(point);
                    }
                })
                .show();
    }

    private void deletePreset(final String point) {
        final Camera cam = camera;
        if (cam == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ResetPointList list = new ResetPointList();
                // The current list is read into list first and then handed to PTZDelPresetPoint
                // together with the name.
                EllaRaJNI.PTZGetPresetPointList(cam.getHandlerNO(), list);
                final int result = EllaRaJNI.PTZDelPresetPoint(cam.getHandlerNO(), point, list);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != 0) {
                            ToastUtils.show(R.string.no_connectTips);
                            return;
                        }
                        // When list holds names after the call, it replaces the shown list;
                        // otherwise only the deleted name is removed locally.
                        if (list.pointName != null) {
                            applyList(cam, list);
                        } else {
                            names.remove(point);
                            refreshList();
                        }
                    }
                });
            }
        }).start();
    }
}
