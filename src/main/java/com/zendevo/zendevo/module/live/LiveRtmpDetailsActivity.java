/*
 * Edits, creates or deletes one RTMP live-stream entry of the current camera. create loads the
 * camera from the application cache. If the intent's "idx" matches an entry, it fills the form
 * from that entry and shows the delete button; otherwise the form starts empty with the first
 * resolution option. Saving validates the form and builds a one-entry list using either the
 * existing idx or the first free idx from 0 to 2, then sends it through saveRtmpList. Deleting
 * sends the same idx with blank fields, and a good result is copied back into the selected
 * RtmpInfo before the screen finishes.
 */
package com.zendevo.zendevo.module.live;

import app.camera.sdk.CameraApiImpl;
import app.camera.sdk.CommandCallback;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.OptionPopupWindow;
import com.zendevo.zendevo.common.userwidget.ToastUtils;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.RtmpInfo;

import java.util.ArrayList;
import java.util.List;

public class LiveRtmpDetailsActivity extends BaseActivity {
   @BindView(R.id.navigate_title)
   TextView navigate_title;
   @BindView(R.id.ly_navigate_save)
   View ly_navigate_save;
   @BindView(R.id.et_rtmp_name)
   EditText et_rtmp_name;
   @BindView(R.id.et_rtmp_url)
   EditText et_rtmp_url;
   @BindView(R.id.et_rtmp_code)
   EditText et_rtmp_code;
   @BindView(R.id.tv_resolution)
   TextView tv_resolution;
   @BindView(R.id.tb_audio)
   ToggleButton tb_audio;
   @BindView(R.id.tv_delete)
   TextView tv_delete;
   /**
    * Read from the application cache in loadRtmpInfo; every duplicate check and save runs against
    * its getRtmpInfoList.
    */
   private Camera camera;
   /**
    * The element of camera.getRtmpInfoList() whose idx equals index, or null when no entry is
    * being edited.
    */
   RtmpInfo selectedRtmp =null;
   /**
    * -1 means the screen creates a new entry; any other value is the idx of the entry being
    * edited, not its list position.
    */
   int index = -1;

   @Override
   public void destroy() {

   }

   @Override
   public void create() {
      setContentView(R.layout.live_rtmp_details_activity);
      ButterKnife.bind(this);
      loadRtmpInfo();
   }

   private void loadRtmpInfo() {
      camera = (Camera) ZendevoApplication.getInstance().getCache("global_current_camera", false);
      navigate_title.setText(R.string.live_mic_Details);
      ly_navigate_save.setVisibility(View.VISIBLE);
      // A missing extra gives -1, which selects create mode.
      index = getIntent().getIntExtra("idx",-1);
      // Default label for a new entry; an edited entry overwrites it below.
      tv_resolution.setText(ActivityStack.resolutionOptions[0]);
      if (index != -1){
         // Linear search by idx. If nothing matches, selectedRtmp stays null, the form stays empty
         // and delete stays hidden, though index keeps its value.
         for (RtmpInfo rtmpInfo : camera.getRtmpInfoList()) {
            if (index == rtmpInfo.getIdx()){
               selectedRtmp = rtmpInfo;
               break;
            }
         }

         if (selectedRtmp != null) {
            et_rtmp_name.setText(selectedRtmp.getName());
            et_rtmp_url.setText(selectedRtmp.getUrl());
            et_rtmp_code.setText(selectedRtmp.getCode());
            // The stored resolution is a position in resolutionOptions, so the label shown is the
            // option at that position.
            tv_resolution.setText(ActivityStack.resolutionOptions[selectedRtmp.getResolution()]);
            // Audio is stored as 1 for on; any other value shows as off.
            tb_audio.setChecked(selectedRtmp.getAudio() == 1 ? true : false);
            tv_delete.setVisibility(View.VISIBLE);
         }
      }
   }

   /**
    * tb_audio is bound here but has no case below, so tapping it only flips its checked state,
    * which the save step reads.
    */
   @OnClick({R.id.btn_navigate_left, R.id.tv_delete, R.id.ly_resolution, R.id.ly_navigate_save, R.id.tb_audio})
   public void onClick(View view) {
      switch (view.getId()) {
         case R.id.btn_navigate_left:
            finish();
            break;
         case R.id.ly_navigate_save:

            // Fields are read without trimming, so leading or trailing spaces count toward lengths
            // and duplicate checks.
            String name = et_rtmp_name.getText().toString();
            String uri = et_rtmp_url.getText().toString();
            String code = et_rtmp_code.getText().toString();
            String resolutionStr = tv_resolution.getText().toString();
            int audio = tb_audio.isChecked() ? 1: 0;
            // Maps the displayed label back to its position in resolutionOptions, using 0 if no
            // label matches. For example, a label equal to resolutionOptions[2] saves resolution
            // 2.
            int resolution = 0;
            for (int i = 0; i < ActivityStack.resolutionOptions.length; i++) {
               if (resolutionStr.equals(ActivityStack.resolutionOptions[i])) {
                  resolution = i;
                  break;
               }
            }

            if (TextUtils.isEmpty(name)) {
               ToastUtils.showToast(com.zendevo.zendevo.R.string.live_rtmp_Item_name_des);
               return;
            }
            if (name.length() > 64){
               ToastUtils.showToast(R.string.live_rtmp_Item_name_length_err);
               return;
            }
            if (!TextUtils.isEmpty(code) && code.length() > 255){
               ToastUtils.showToast(R.string.live_rtmp_Item_code_length_err);
               return;
            }
            // The entry being edited is skipped, so keeping its own name is not reported as a
            // repeat. For a new entry index is -1, and every existing name is compared.
            if (camera != null && camera.getRtmpInfoList() != null) {
               for (RtmpInfo rtmpInfo : camera.getRtmpInfoList()) {
                  if (index != -1 && index == rtmpInfo.getIdx()) {
                     continue;
                  } else if (name.equals(rtmpInfo.getName())) {
                     ToastUtils.showToast(R.string.live_rtmp_Item_name_repeat);
                     return;
                  }
               }
            }

            if (TextUtils.isEmpty(uri)) {
               ToastUtils.showToast(R.string.live_rtmp_Item_url_des);
               return;
            }
            if (uri.length() > 255) {
               ToastUtils.showToast(R.string.live_rtmp_Item_url_length_err);
               return;
            }

            if (camera != null && camera.getRtmpInfoList() != null) {
               for (RtmpInfo rtmpInfo : camera.getRtmpInfoList()) {
                  if (index != -1 && index == rtmpInfo.getIdx()) {
                     continue;
                  } else if (uri.equals(rtmpInfo.getUrl())) {
                     ToastUtils.showToast(R.string.live_rtmp_Item_url_repeat);
                     return;
                  }
               }
            }

            if (!uri.startsWith("rtmp://") && !uri.startsWith("rtmps://")) {
               ToastUtils.showToast(R.string.live_rtmp_Item_url_err);
               return;
            }

            showProgress();

            List<RtmpInfo> templist = new ArrayList<>();

            // An edit resends the entry under its existing idx with the form values.
            if (index != -1 && selectedRtmp != null) {
               templist.add(new RtmpInfo(audio, code, selectedRtmp.getIdx(), name, resolution, uri));
            }else {
               // With no existing entries, the new one gets idx 0. Otherwise it takes the first of
               // 0, 1, 2 not used by any entry; for example, entries with idx 0 and 2 leave [1],
               // so the new entry gets 1.
               int idx = 0;
               if (camera.getRtmpInfoList() != null && !camera.getRtmpInfoList().isEmpty()){
                  // 取第一个未被占用的序号（0~2）
                  List<Integer> idxList = new ArrayList();
                  idxList.add(0);
                  idxList.add(1);
                  idxList.add(2);
                  for (RtmpInfo rtmpInfo : camera.getRtmpInfoList()) {
                     // Integer.valueOf makes this remove(Object), which deletes the value; a bare
                     // int would call remove(int) and delete by position instead.
                     idxList.remove(Integer.valueOf(rtmpInfo.getIdx()));
                  }
                  idx = idxList.get(0);
               }
               templist.add(new RtmpInfo(audio, code, idx, name, resolution, uri));
            }

            if (!templist.isEmpty()){
               saveRtmpList(camera,templist);
            }
            break;


         case R.id.ly_resolution:
            showResolutionPicker(tv_resolution);
            break;
         case R.id.tv_delete:
            showDeleteDialog();
            break;
      }


   }

   /**
    * 描述：展示分辨率选项
    */
   private void showResolutionPicker(final TextView channelTextView) {
      // Shows the options in a pop-up at the bottom of the R.id.layout view and dims the window
      // behind to half alpha. Choosing an item writes that option's label into the given TextView,
      // which the save step later maps back to a position.
      OptionPopupWindow channelWindow = new OptionPopupWindow(this, ActivityStack.resolutionOptions, getString(R.string.resolution));
      channelWindow.showAtLocation((View) findViewById(R.id.layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
      channelWindow.setBackgroundAlpha(this, 0.5f);
      channelWindow.setOnChannelSelectedListener(new OptionPopupWindow.OnChannelSelectedListener() {
         @Override
         public void onChannelSelected(int position) {
            channelTextView.setText(ActivityStack.resolutionOptions[position]);
         }
      });
      // Pre-selects the option whose label matches the current text, so the pop-up opens on the
      // value already chosen.
      String curCha = channelTextView.getText().toString();
      if (!TextUtils.isEmpty(curCha))
         for (int i = 0; i < ActivityStack.resolutionOptions.length; i++) {
            if (curCha.equals(ActivityStack.resolutionOptions[i]))
               channelWindow.selectItem(i);
         }
   }

   /**
    * 保存Rtmp
    *
    * @param camera
    */
   public void saveRtmpList(Camera camera, final List<RtmpInfo> list) {
      // Without a camera, nothing is sent and no progress is shown.
      if (camera == null)
         return;
      showProgress();
      CameraApiImpl cameraApi = new CameraApiImpl();
      // The command is addressed by the camera's handler number and carries only the entries in
      // list.
      cameraApi.setLivecameraRtmp(camera.getHandlerNO(), list, new CommandCallback() {

         @Override
         public void onResult(Object result) {
            hideProgress("");
            // Copies the saved values into selectedRtmp when its idx matches, so an edit or delete
            // is reflected in that object. A newly created entry has no selectedRtmp, and nothing
            // is added to the camera's list here.
            for (RtmpInfo saved : list) {
               if (selectedRtmp != null && saved.getIdx() == selectedRtmp.getIdx()) {
                  selectedRtmp.setAudio(saved.getAudio());
                  selectedRtmp.setCode(saved.getCode());
                  selectedRtmp.setName(saved.getName());
                  selectedRtmp.setResolution(saved.getResolution());
                  selectedRtmp.setUrl(saved.getUrl());
               }
            }
            finish();
         }

         @Override
         public void onProgress(Object result, int cmdId) {
            // Progress and failure only close the dialog and keep the screen open with the form as
            // entered.
            hideProgress("");
         }

         @Override
         public void onFailure() {
            hideProgress("");
         }
      });
   }

   /**
    * 描述：删除当前直播源
    */
   private void showDeleteDialog() {
      final Dialog deleteDialog = new Dialog(this, R.style.Dialog_full_nobg);
      deleteDialog.setContentView(R.layout.myalert_dialog);
      deleteDialog.show();
      TextView title = (TextView) deleteDialog.findViewById(R.id.title_text);
      TextView confirmTextView = (TextView) deleteDialog.findViewById(R.id.ok_btn);
      TextView cancleTextView = (TextView) deleteDialog.findViewById(R.id.cancle_btn);
      confirmTextView.setText(R.string.ok);
      title.setText(R.string.deleteLiveChannelConfirmByUser);
      cancleTextView.setText(R.string.cancel);
      confirmTextView.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            deleteDialog.dismiss();
            // Nothing is sent if no entry was loaded; loadRtmpInfo only makes the delete button
            // visible when one was.
            if (selectedRtmp == null) return;
            List<RtmpInfo> templist = new ArrayList<>();
            // Delete goes through the same save command: the entry keeps its idx, while audio,
            // code, name, resolution and URL are blanked or zeroed.
            templist.add(new RtmpInfo(0, "", selectedRtmp.getIdx(), "", 0, ""));
            saveRtmpList(camera,templist);
         }
      });

      cancleTextView.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            deleteDialog.dismiss();
         }
      });
   }
}
