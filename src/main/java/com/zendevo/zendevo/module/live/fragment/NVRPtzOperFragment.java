package com.zendevo.zendevo.module.live.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import app.util.CommonUtils;

import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseFragment;
import com.zendevo.zendevo.common.userwidget.ToastUtils;
import com.zendevo.zendevo.entity.nvr.NVR;

import java.util.ArrayList;
import java.util.List;

/**
 * PTZ panel of one NVR channel. The direction buttons are enabled when the channel's camera can
 * pan and tilt, the zoom buttons when it can zoom. The NVR command set of the app has no PTZ
 * command for a channel, so a press tells the user that the move could not be sent.
 */
public class NVRPtzOperFragment extends BaseFragment {
    private NVR nvr;
    private int channel;
    private final List<Button> moveButtons = new ArrayList<>();
    private final List<Button> zoomButtons = new ArrayList<>();

    public void setFragmentData(NVR nvr, int channel) {
        this.nvr = nvr;
        this.channel = channel;
    }

    /** Enables each button by the abilities of the channel's camera. */
    public void refreshAllPtzButtonEnable() {
        boolean pt = CommonUtils.isNvrChannelPtEnabled(nvr, channel);
        boolean zoom = CommonUtils.isNvrChannelZoomEnabled(nvr, channel);
        for (Button b : moveButtons) {
            b.setEnabled(pt);
        }
        for (Button b : zoomButtons) {
            b.setEnabled(zoom);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        moveButtons.clear();
        zoomButtons.clear();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.addView(row(context, moveButtons, "▲"));
        root.addView(row(context, moveButtons, "◀", "▶"));
        root.addView(row(context, moveButtons, "▼"));
        root.addView(row(context, zoomButtons, "+", "−"));
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshAllPtzButtonEnable();
    }

    private LinearLayout row(Context context, List<Button> group, String... labels) {
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER);
        for (String label : labels) {
            Button b = new Button(context);
            b.setText(label);
            b.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtils.show(R.string.no_connectTips);
                }
            });
            group.add(b);
            row.addView(b);
        }
        return row;
    }
}
