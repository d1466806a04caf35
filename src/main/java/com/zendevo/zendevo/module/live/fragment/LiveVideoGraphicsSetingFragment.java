/*
 * Shows a picture-style list and five image sliders for the camera given through setFragmentData,
 * and sends the user's choices to that camera through a CameraApiImpl. onActivityCreated builds
 * the API object, the list and the slider listeners. Each onResume then asks the camera for its
 * current style, and only style 0 leads to a second request for brightness, contrast, hue,
 * saturation and sharpness, whose JSON reply moves the sliders. Choosing a list row sends a new
 * style and, once the camera answers, updates the row highlight and the visibility of the custom
 * slider panel. Releasing a slider sends that slider's type code and value.
 */
package com.zendevo.zendevo.module.live.fragment;

import app.camera.sdk.CameraApiImpl;
import app.camera.sdk.CommandCallback;

import app.util.CommonUtils;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SeekBar;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseFragment;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.CommentInfo;
import com.zendevo.zendevo.module.live.IVYLiveVideoActivity;
import com.zendevo.zendevo.module.setting.view.SeekbarTextView;

import adapter.CommentListAdapter;

import org.json.JSONObject;

import java.util.ArrayList;

public class LiveVideoGraphicsSetingFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = "PtzOperFragment";
    @BindView(R.id.listview)
    ListView listview;
    /**
     * Created in initControl, which runs in onActivityCreated before the first onResume, so the
     * camera requests made from onResume always find this field set.
     */
    private CameraApiImpl cameraApi;


    @BindView(R.id.ly_customize)
    View ly_customize;


    private Unbinder unbinder;
    @BindView(R.id.sb_brightness)
    SeekBar sb_brightness;
    @BindView(R.id.sb_contrast)
    SeekBar sb_contrast;
    @BindView(R.id.sb_hue)
    SeekBar sb_hue;
    @BindView(R.id.sb_saturation)
    SeekBar sb_saturation;
    @BindView(R.id.sb_sharpness)
    SeekBar sb_sharpness;
    @BindView(R.id.tvlayout_brightness_value)
    SeekbarTextView tvlayout_brightness_value;
    @BindView(R.id.tvlayout_contrast_value)
    SeekbarTextView tvlayout_contrast_value;
    @BindView(R.id.tvlayout_hue_value)
    SeekbarTextView tvlayout_hue_value;
    @BindView(R.id.tvlayout_saturation_value)
    SeekbarTextView tvlayout_saturation_value;
    @BindView(R.id.tvlayout_sharpness_value)
    SeekbarTextView tvlayout_sharpness_value;

    /**
     * Marks the selected style row. setstyleUI checks it for null because a camera reply can
     * arrive before initControl has built it.
     */
    CommentListAdapter adapter;

    private ArrayList<CommentInfo> list = new ArrayList<>();
    /**
     * Stays null until setFragmentData is called, and every camera request returns early while it
     * is null. Call setFragmentData before the fragment resumes, or the first style query is
     * skipped.
     */
    private Camera play_camera;

    private void initControl() {
        cameraApi = new CameraApiImpl();
        // The list is cleared first so that running initControl again rebuilds the four rows
        // instead of appending duplicates.
        list.clear();
        CommentInfo info = new CommentInfo();
        info.setName(getString(R.string.password_safety_middle));
        // Each row's object value is the style code sent to the camera when that row is chosen.
        // The customize row carries 0, the only style that shows the custom slider panel.
        info.setObject(1);
        list.add(info);

        info = new CommentInfo();
        info.setName(getString(R.string.night_vision_model_mesh));
        info.setObject(2);
        list.add(info);

        info = new CommentInfo();
        info.setName(getString(R.string.password_safety_high));
        info.setObject(3);
        list.add(info);

        info = new CommentInfo();
        info.setName(getString(R.string.change_icon_customize));
        info.setObject(0);
        list.add(info);

        adapter = new CommentListAdapter(getContext(), list);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping a row sends only a request. The highlight moves later, in the callback
                // of setLiveCameraPictureStyle, so a failed request leaves the old row selected.
                int style = list.get(position).getObject();
                setLiveCameraPictureStyle(play_camera, style);
            }
        });
        // Each of the five sliders follows the same pattern: tint the track with the skin colour,
        // update the value label on every progress change, and send a command only when the touch
        // ends.
        sb_hue.setProgressTintList(ColorStateList.valueOf(Color.parseColor(ActivityStack.AppSkin.variableColorNor)));
        sb_hue.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // This also runs for setProgress calls made from camera replies. The label
                // therefore follows values loaded from the camera even though the user did not
                // move the bar.
                tvlayout_hue_value.setVisibility(View.VISIBLE);
                tvlayout_hue_value.setProgressText(progress, "" + progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // SeekBar calls onStopTrackingTouch only at the end of a user drag. Progress set from
            // a camera reply is therefore never sent back to the camera, and a drag sends just one
            // command with the final value instead of one per step.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                if (play_camera != null) {
                    // Hue sends type 1. The other sliders send 2 for brightness, 4 for contrast, 8
                    // for saturation and 0x10 for sharpness, each with the slider's current
                    // progress.
                    setLiveCameraImageColor(play_camera, 1, sb_hue.getProgress());
                }
            }
        });

        sb_brightness.setProgressTintList(ColorStateList.valueOf(Color.parseColor(ActivityStack.AppSkin.variableColorNor)));
        sb_brightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                tvlayout_brightness_value.setVisibility(View.VISIBLE);
                tvlayout_brightness_value.setProgressText(progress, "" + progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                if (play_camera != null) {
                    setLiveCameraImageColor(play_camera, 2, sb_brightness.getProgress());
                }
            }
        });

        sb_contrast.setProgressTintList(ColorStateList.valueOf(Color.parseColor(ActivityStack.AppSkin.variableColorNor)));
        sb_contrast.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                tvlayout_contrast_value.setVisibility(View.VISIBLE);
                tvlayout_contrast_value.setProgressText(progress, "" + progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                if (play_camera != null) {
                    setLiveCameraImageColor(play_camera, 4, sb_contrast.getProgress());
                }
            }
        });


        sb_sharpness.setProgressTintList(ColorStateList.valueOf(Color.parseColor(ActivityStack.AppSkin.variableColorNor)));
        sb_sharpness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                tvlayout_sharpness_value.setVisibility(View.VISIBLE);
                tvlayout_sharpness_value.setProgressText(progress, "" + progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                if (play_camera != null) {
                    setLiveCameraImageColor(play_camera, 0x10, sb_sharpness.getProgress());
                }

            }
        });

        sb_saturation.setProgressTintList(ColorStateList.valueOf(Color.parseColor(ActivityStack.AppSkin.variableColorNor)));
        sb_saturation.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                tvlayout_saturation_value.setVisibility(View.VISIBLE);
                tvlayout_saturation_value.setProgressText(progress, "" + progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                if (play_camera != null) {
                    setLiveCameraImageColor(play_camera, 8, sb_saturation.getProgress());
                }
            }
        });
    }

    /**
     * Called from camera callbacks as well as from the UI, so it tolerates an adapter or a view
     * that is not yet bound or is already released.
     */
    private void setstyleUI(int style) {
        if(adapter!=null)
        {
            adapter.setSelectedCode(style);
        }
        if(ly_customize!=null)
        {
            // Only style 0 shows the panel of five sliders. Any other code, including one that is
            // not in the list, hides it.
            if (style == 0) {
                ly_customize.setVisibility(View.VISIBLE);
            } else {
                ly_customize.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Moves each slider whose key is present and not null in the reply. For example, {"hue":30}
     * moves only the hue bar to 30, and SeekBar clamps values outside the bar's range.
     */
    public void LiveCameraImageColorUI(JSONObject res) {
        if (res == null) {
            return;
        }
        // Keys are read in a fixed order. If getInt throws on a value that is not a number, the
        // later keys are skipped and the exception is ignored.
        try {
            if (!res.isNull("brightness")) {
                int brightness = res.getInt("brightness");
                if (sb_brightness != null) {
                    sb_brightness.setProgress(brightness);
                }
            }

            if (!res.isNull("contrast")) {
                int contrast = res.getInt("contrast");
                if (sb_contrast != null) {
                    sb_contrast.setProgress(contrast);
                }
            }

            if (!res.isNull("hue")) {
                int hue = res.getInt("hue");
                if (sb_hue != null) {
                    sb_hue.setProgress(hue);
                }
            }

            if (!res.isNull("saturation")) {
                int saturation = res.getInt("saturation");
                if (sb_saturation != null) {
                    sb_saturation.setProgress(saturation);
                }
            }

            if (!res.isNull("sharpness")) {
                int sharpness = res.getInt("sharpness");
                if (sb_sharpness != null) {
                    sb_sharpness.setProgress(sharpness);
                }
            }
        } catch (Exception e) {

        }
    }
    /**
     * Applies the same slider keys as LiveCameraImageColorUI to a JSON string and also reads an
     * optional style. The style is applied first, so the panel visibility is settled before the
     * sliders move.
     */
    public void SetEventUI(String result) {
        try {
            // A string that is not valid JSON throws here and is ignored, leaving the whole UI
            // unchanged.
            JSONObject res=new JSONObject(result);
            if(!res.isNull("style"))
            {
                int  style=res.getInt("style");
                setstyleUI(style);
            }


            if (!res.isNull("brightness")) {
                int brightness = res.getInt("brightness");
                if (sb_brightness != null) {
                    sb_brightness.setProgress(brightness);
                }
            }

            if (!res.isNull("contrast")) {
                int contrast = res.getInt("contrast");
                if (sb_contrast != null) {
                    sb_contrast.setProgress(contrast);
                }
            }

            if (!res.isNull("hue")) {
                int hue = res.getInt("hue");
                if (sb_hue != null) {
                    sb_hue.setProgress(hue);
                }
            }

            if (!res.isNull("saturation")) {
                int saturation = res.getInt("saturation");
                if (sb_saturation != null) {
                    sb_saturation.setProgress(saturation);
                }
            }

            if (!res.isNull("sharpness")) {
                int sharpness = res.getInt("sharpness");
                if (sb_sharpness != null) {
                    sb_sharpness.setProgress(sharpness);
                }
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The controls are set up here, after onCreateView has bound the views, because
        // initControl uses the bound listview and sliders directly.
        initControl();
    }

    @Override
    @OnClick({R.id.live_video_graphics_seting_fragment_0593})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.menu_bar_close) {
            IVYLiveVideoActivity liveVideoActivity = (IVYLiveVideoActivity) getContext();
            if (liveVideoActivity != null) {
                liveVideoActivity.resetLiveVideoMenuView();
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtils.applyTitleTheme(getActivity(), true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_oper_live_video_graphics_seting, container, false);
        // The unbinder is kept so that onDestroy can release the bound views. Once that has
        // happened, the bound fields are null.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the style, and for style 0 the slider values, each time the fragment becomes
        // visible, so changes made elsewhere appear again.
        getLiveCameraPictureStyle(play_camera);
    }

    public void setFragmentData(Camera play_camera) {
        this.play_camera = play_camera;
    }


    public void setLiveCameraImageColor(Camera camera, int type, int value) {
        if (camera == null) {
            return;
        }
        // The callback handlers are empty. The UI does not confirm or roll back the slider after
        // the command, so the bar keeps the position the user chose.
        cameraApi.setLiveCameraImageColor(camera.getHandlerNO(), type, value, new CommandCallback() {
            @Override
            public void onResult(Object result) {

            }

            @Override
            public void onFailure() {

            }

            @Override
            public void onProgress(Object progress, int total) {

            }
        });
    }
    public void getLiveCameraImageColor(Camera camera) {
        if (camera == null) {
            return;
        }
        cameraApi.getImageColor(camera.getHandlerNO(), new CommandCallback() {
            @Override
            public void onResult(Object result) {
                // The result is cast to JSONObject. A null result reaches LiveCameraImageColorUI,
                // which returns early.
                JSONObject res=(JSONObject)result;
                LiveCameraImageColorUI(res);
            }

            @Override
            public void onFailure() {

            }

            @Override
            public void onProgress(Object progress, int total) {

            }
        });
    }
    /**
     * The second parameter is the style code from the list row. setstyleUI reuses it when the
     * camera reports success, and onFailure leaves the UI as it was.
     */
    public void setLiveCameraPictureStyle(Camera camera, int wifi_mode) {
        if (camera == null) {
            return;
        }
        cameraApi.setLiveCameraPictureStyle(camera.getHandlerNO(), wifi_mode, new CommandCallback() {
            @Override
            public void onResult(Object result) {
                setstyleUI(wifi_mode);
            }

            @Override
            public void onFailure() {

            }

            @Override
            public void onProgress(Object progress, int total) {

            }
        });
    }

    public void getLiveCameraPictureStyle(Camera camera) {
        if (camera == null) {
            return;
        }
        cameraApi.getPictureStyle(camera.getHandlerNO(), new CommandCallback() {
            @Override
            public void onResult(Object result) {
                // The result is unboxed to an int style code, matching the codes 0 to 3 stored in
                // the list rows.
                int wifi_mode = (int) result;
                if (wifi_mode == 0) {

                    // Slider values are fetched only for style 0, the only style whose panel of
                    // sliders is visible. Other styles leave the sliders as they were.
                    getLiveCameraImageColor(play_camera);
                }
                setstyleUI(wifi_mode);
            }

            @Override
            public void onFailure() {

            }

            @Override
            public void onProgress(Object progress, int total) {

            }
        });
    }


}
