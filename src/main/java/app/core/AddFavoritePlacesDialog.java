/*
 * Builds its layout in code: the picture, a single-line name field, and Cancel and Save buttons.
 * Save with a non-blank name starts a background thread. That thread reads the camera's preset
 * list, adds the named preset through the PTZ call and, on success, writes the picture as name.jpg
 * in the camera's preset folder. It then posts to the main looper, which either extends the
 * camera's preset list or shows a connection toast, calls onFinish and closes the dialog. onStart
 * and onFinish bracket this work.
 */
package app.core;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.util.BitmapUtils;
import app.util.FileUtil;

import com.ellara.sdk.ipc.EllaRaJNI;
import com.ellara.sdk.ipc.ResetPointList;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.common.userwidget.ToastUtils;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.PresetInfo;

import java.io.File;
import java.util.ArrayList;

/**
 * Saves the camera's current position as a named preset ("favorite place"). The picture of the
 * live view is kept as the preset's picture under the camera's preset folder.
 */
public class AddFavoritePlacesDialog extends Dialog {

    /**
     * onStart is called on the clicking thread before the worker starts. onFinish is called on the
     * main thread after the result is handled, whether the add succeeded or not.
     */
    public interface FavoritePlacesListener {
        void onStart();

        void onFinish();
    }

    private final Camera camera;
    private final Bitmap picture;
    /**
     * May stay null; every call site checks it, so neither callback fires when it is unset.
     */
    private FavoritePlacesListener listener;
    /**
     * Bound to the main looper so the preset list update, the toast and dismiss run on the UI
     * thread, not on the worker thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public AddFavoritePlacesDialog(Context context, int theme, Camera camera, Bitmap picture) {
        super(context, theme);
        this.camera = camera;
        this.picture = picture;
    }

    public void setFavoritePlacesListener(FavoritePlacesListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        // Converts 16 dp to pixels; at density 2.0 the padding is 32 px.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);

        ImageView image = new ImageView(context);
        image.setAdjustViewBounds(true);
        image.setImageBitmap(picture);
        root.addView(image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        final EditText name = new EditText(context);
        name.setSingleLine(true);
        root.addView(name, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout buttons = new LinearLayout(context);
        Button cancel = new Button(context);
        cancel.setText(R.string.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        Button save = new Button(context);
        save.setText(R.string.save);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed, so a name of only spaces counts as empty, Save does nothing and the
                // dialog stays open.
                String text = name.getText().toString().trim();
                // The camera check matters because addPreset and its worker read the camera
                // without checking it.
                if (TextUtils.isEmpty(text) || camera == null) {
                    return;
                }
                addPreset(text);
            }
        });
        // Width 0 with weight 1 on both buttons splits the row into equal halves.
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        buttons.addView(save, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        root.addView(buttons);
        setContentView(root);
    }

    private void addPreset(final String presetName) {
        if (listener != null) {
            listener.onStart();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                ResetPointList list = new ResetPointList();
                // Fills the list with the camera's current presets, and that list is then passed
                // to the add call.
                EllaRaJNI.PTZGetPresetPointList(camera.getHandlerNO(), list);
                // 0 means the preset was added; any other code leads to the toast, with no file
                // written.
                final int re = EllaRaJNI.PTZAddPresetPoint(camera.getHandlerNO(), presetName, list);
                if (re == 0) {
                    File dir = FileUtil.getPresetPicDir(camera.getMacAddr());
                    if (dir != null && picture != null) {
                        // The file is named after the preset, so a repeated name gives the same
                        // path.
                        BitmapUtils.saveBitmap(picture, dir.getAbsolutePath() + File.separator + presetName + ".jpg");
                    }
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (re == 0) {
                            // Builds a new list instead of adding to the camera's own one; a null
                            // list starts empty, so the first preset gives a list of one.
                            ArrayList<PresetInfo> presets = camera.getPresets() == null
                                    ? new ArrayList<PresetInfo>() : new ArrayList<>(camera.getPresets());
                            presets.add(new PresetInfo(presetName, camera.getMacAddr()));
                            camera.setPresets(presets);
                        } else {
                            ToastUtils.show(R.string.no_connectTips);
                        }
                        if (listener != null) {
                            listener.onFinish();
                        }
                        // Runs on both outcomes, after onFinish, so the dialog always closes once
                        // the worker reports back.
                        dismiss();
                    }
                });
            }
        }, "AddFavoritePlace").start();
    }
}
