/*
 * Shows a list of the ring bell's TSL functions, in a layout built in code with a back button, a
 * centred title and a list. create reads the ring bell from the application cache and collects the
 * model's functions into functions. It also builds names alongside, so a list position indexes
 * both lists. A tap opens the common confirm dialog, and its OK button sends the request through
 * RequestManager with only a progress indicator, or a failure toast, as feedback.
 */
package com.zendevo.zendevo.module.iot;

import android.app.Dialog;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zendevo.zendevo.R;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.ToastUtils;
import com.zendevo.zendevo.entity.Ringbell;
import com.zendevo.zendevo.entity.tsl.Function;
import com.zendevo.zendevo.entity.tsl.IvyTSLMode;

import java.util.ArrayList;
import java.util.List;

import app.request.IotDeviceRebootRequest;

import api.RequestCallback;
import api.RequestManager;
import api.RequestTask;

/**
 * The functions of the ring bell that IOTRingBellActivity left in the application cache under
 * "extra_ringbell_entity", as its TSL model names them. Tapping one asks for confirmation and then
 * has the server invoke that function on the device.
 */
public class IOTCommonFunctionListActivity extends BaseActivity {

    private Ringbell ringbell;
    private final List<Function> functions = new ArrayList<>();

    @Override
    public void create() {
        // With no cached ring bell, or no TSL model, the list stays empty and invokeFunction does
        // nothing.
        ringbell = (Ringbell) ZendevoApplication.getInstance().getCache("extra_ringbell_entity", false);
        IvyTSLMode tslMode = ringbell == null ? null : ringbell.getIvyTSLMode();
        if (tslMode != null && tslMode.getFunctions() != null) {
            // Functions appear in the map's iteration order.
            functions.addAll(tslMode.getFunctions().values());
        }
        List<String> names = new ArrayList<>();
        for (Function function : functions) {
            // A function without a name is listed by its id.
            names.add(function.getName() != null ? function.getName() : function.getId());
        }

        float density = getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        ImageView back = new ImageView(this);
        back.setImageResource(android.R.drawable.ic_media_previous);
        back.setScaleType(ImageView.ScaleType.CENTER);
        back.setOnClickListener(v -> finish());
        // A 48dp back button; the equally wide spacer added after the title keeps the title
        // centred.
        bar.addView(back, new LinearLayout.LayoutParams((int) (48 * density), (int) (48 * density)));
        TextView title = new TextView(this);
        title.setGravity(Gravity.CENTER);
        title.setTextSize(18);
        title.setText(R.string.iot_common_function);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(new TextView(this), new LinearLayout.LayoutParams((int) (48 * density), 1));
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (48 * density)));
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        // Positions line up because names was built from functions in the same order.
        list.setOnItemClickListener((parent, view, position, id) -> showInvokeDialog(functions.get(position), names.get(position)));
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
    }

    private void showInvokeDialog(final Function function, String name) {
        final Dialog dialog = new Dialog(this, R.style.send_dialog);
        dialog.setContentView(R.layout.common_send_dialog);
        dialog.show();
        TextView btnCancel = dialog.findViewById(R.id.btn_cancel);
        TextView btnOk = dialog.findViewById(R.id.btn_ok);
        TextView message = dialog.findViewById(R.id.tv_message);
        btnOk.setText(R.string.sure_btn);
        btnCancel.setText(R.string.toast_cancel);
        // The dialog's message is the function's display name.
        message.setText(name);
        btnOk.setOnClickListener(v -> {
            dialog.dismiss();
            invokeFunction(function);
        });
        btnCancel.setOnClickListener(v -> dialog.dismiss());
    }

    /** The same request IOTRingBellActivity sends to reset the device, with this function's id. */
    private void invokeFunction(Function function) {
        if (ringbell == null) {
            return;
        }
        showProgress();
        // Carries the device id and the chosen function's id.
        IotDeviceRebootRequest request = new IotDeviceRebootRequest(ringbell.getDeviceId(), function.getId());
        RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new RequestCallback() {
            @Override
            public void onSuccess(RequestTask task, Object result) {
                // Success only hides the progress; nothing else is shown.
                hideProgress("");
            }

            @Override
            public void onFailure(RequestTask task, int errorCode, String errorMsg) {
                hideProgress("");
                ToastUtils.show(R.string.tips_unknownfailed);
            }
        }, request).buildRequest());
    }

    /**
     * Nothing to release.
     */
    @Override
    public void destroy() {
    }
}
