/*
 * Builds a vertical panel for one camera, with a PTZ pad above a horizontally scrolling row of
 * preset buttons, and sends a go-to-preset command when a button is pressed. The camera comes in
 * through setFragmentData and the preset names through showPresetPointList. Either call may come
 * before or after onCreateView, so the pad and the row are filled from the stored fields whenever
 * the views exist. The preset list belongs to the fragment, and fillPresets rebuilds the whole row
 * from it each time. Each preset command runs on a new thread, away from the main thread.
 */
package com.zendevo.zendevo.module.live.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.ellara.sdk.ipc.EllaRaJNI;
import com.zendevo.zendevo.base.BaseFragment;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.module.live.userwidget.LiveVideoPtzOperView;

import java.util.ArrayList;
import java.util.List;

import liveview.LiveVideoView;

/**
 * Live-view PTZ panel: the pan/tilt/zoom pad, and the camera's preset positions (the four limit
 * positions included) as buttons that turn the camera there.
 */
public class IVYPtzOperFragment extends BaseFragment {
    private Camera camera;
    private LiveVideoView host;
    private LiveVideoPtzOperView ptzView;
    private LinearLayout presetRow;
    private final List<String> presetPoints = new ArrayList<>();

    /**
     * This can run before the view exists. Then ptzView is null and onCreateView passes the stored
     * camera to the pad later. Once the view exists, the pad gets the camera at once.
     */
    public void setFragmentData(Camera camera, LiveVideoView host) {
        this.camera = camera;
        this.host = host;
        if (ptzView != null) {
            ptzView.initData(getContext(), camera);
        }
    }

    /** The preset positions the camera reported. */
    public void showPresetPointList(List<String> points) {
        // The caller's list is copied, not kept, and null clears the presets. fillPresets does
        // nothing until onCreateView has made the row, and onCreateView then fills the row itself.
        presetPoints.clear();
        if (points != null) {
            presetPoints.addAll(points);
        }
        fillPresets();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        ptzView = new LiveVideoPtzOperView(context);
        // The camera may still be null here. The pad's send ignores presses until initData gives
        // it a connected camera.
        ptzView.initData(context, camera);
        root.addView(ptzView);
        HorizontalScrollView scroll = new HorizontalScrollView(context);
        presetRow = new LinearLayout(context);
        scroll.addView(presetRow);
        root.addView(scroll);
        // Shows presets that arrived before the view was built.
        fillPresets();
        return root;
    }

    private void fillPresets() {
        if (presetRow == null) {
            return;
        }
        // Clearing first stops repeated calls from adding duplicate buttons.
        presetRow.removeAllViews();
        for (final String point : presetPoints) {
            // Null or empty names get no button, so the points ["1", "", "2"] give a row of two
            // buttons.
            if (point == null || point.length() == 0) {
                continue;
            }
            Button b = new Button(presetRow.getContext());
            b.setText(point);
            b.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goToPreset(point);
                }
            });
            presetRow.addView(b);
        }
    }

    private void goToPreset(final String point) {
        // The field is read once, so the check and the background call use the same camera even if
        // setFragmentData replaces it meanwhile. A press is dropped without any feedback when the
        // camera is missing or disconnected.
        final Camera cam = camera;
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
}
