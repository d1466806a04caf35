/*
 * Builds a cross of four direction buttons and a row of two zoom buttons. Each button sends its
 * code when touched down and the stop code when released or cancelled. Moves go to PtzCmd and zoom
 * to PTZZoom. Both go through one shared worker, so commands run off the main thread in the order
 * of the touches. The camera is set later through initData, and until then, or while it is
 * disconnected, a touch changes only the pressed look.
 */
package com.zendevo.zendevo.module.live.userwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.ellara.sdk.ipc.EllaRaJNI;
import com.zendevo.zendevo.entity.Camera;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Pan/tilt pad of the live view: holding a direction moves the camera, letting go stops it.
 * Zoom in and out work the same way. The codes are those of the live view's swipe moves (down 2,
 * up 3, right 4, left 5, stop 0) and of its zoom buttons (in 11, out 12, stop 0).
 */
public class LiveVideoPtzOperView extends LinearLayout {
    /**
     * The move buttons and the zoom buttons share this stop code. The zoom flag of the button
     * decides which call carries it.
     */
    public static final int PTZ_STOP = 0;
    public static final int PTZ_DOWN = 2;
    public static final int PTZ_UP = 3;
    public static final int PTZ_RIGHT = 4;
    public static final int PTZ_LEFT = 5;
    public static final int ZOOM_IN = 11;
    public static final int ZOOM_OUT = 12;

    /** One worker, so a stop is sent after the move it ends. */
    private static final ExecutorService sender = Executors.newSingleThreadExecutor();

    /**
     * Null until initData is called, and send drops every command while it is null.
     */
    private Camera camera;

    public LiveVideoPtzOperView(Context context) {
        this(context, null);
    }

    public LiveVideoPtzOperView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // A zoom flag of false sends through PtzCmd and true sends through PTZZoom.
        addView(row(new Button[]{button("▲", PTZ_UP, false)}));
        addView(row(new Button[]{button("◀", PTZ_LEFT, false), button("▶", PTZ_RIGHT, false)}));
        addView(row(new Button[]{button("▼", PTZ_DOWN, false)}));
        addView(row(new Button[]{button("+", ZOOM_IN, true), button("−", ZOOM_OUT, true)}));
    }

    /** The camera the pad moves. */
    public void initData(Context context, Camera camera) {
        this.camera = camera;
    }

    private LinearLayout row(Button[] buttons) {
        LinearLayout row = new LinearLayout(getContext());
        row.setGravity(Gravity.CENTER);
        for (Button b : buttons) {
            row.addView(b);
        }
        return row;
    }

    private Button button(String label, final int code, final boolean zoom) {
        Button b = new Button(getContext());
        b.setText(label);
        b.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true for every action keeps the gesture on this button, so the UP that
                // sends stop comes back here. CANCEL also sends stop, so a gesture taken over by a
                // parent does not leave the camera moving.
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        send(code, zoom);
                        v.setPressed(true);
                        return true;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // The stop goes through the same call as its move. Releasing "+" sends
                        // PTZZoom(handle, 0), while releasing "▲" sends PtzCmd(handle, 0).
                        send(PTZ_STOP, zoom);
                        v.setPressed(false);
                        return true;
                    default:
                        return true;
                }
            }
        });
        return b;
    }

    private void send(final int code, final boolean zoom) {
        // The field is read once, so the check and the queued task use the same camera.
        final Camera cam = camera;
        if (cam == null || !cam.getIsConnected()) {
            return;
        }
        sender.execute(new Runnable() {
            @Override
            public void run() {
                if (zoom) {
                    EllaRaJNI.PTZZoom(cam.getHandlerNO(), code);
                } else {
                    EllaRaJNI.PtzCmd(cam.getHandlerNO(), code);
                }
            }
        });
    }
}
