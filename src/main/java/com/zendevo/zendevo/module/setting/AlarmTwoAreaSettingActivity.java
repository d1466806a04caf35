/*
 * Lets the user draw up to two motion-detection rectangles over a live camera picture and writes
 * them back to the device. On resume it logs in and starts the live stream. When the first frame
 * arrives it reads the device's motion config, scales each enabled area from the 0..10000 device
 * space into view pixels, and places it on the crop view. Saving scales the edited rectangles back
 * into the config held on the current camera and sends it, and leaving with edits asks whether to
 * save. originalRect1 and originalRect2 keep the loaded pixel rectangles so that back navigation
 * and saving can tell which areas were edited.
 */
package com.zendevo.zendevo.module.setting;

import app.camera.sdk.CameraApiImpl;
import app.camera.sdk.CameraCommands;
import app.camera.sdk.CommandCallback;

import app.log.Logger;
import app.net.AppPrefs;
import app.sdk.NotInUiException;
import app.util.AnalyticsTracker;
import app.util.BitmapUtils;
import app.util.CommonUtils;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.DoorbellCropImageView;
import com.zendevo.zendevo.common.userwidget.CropImageView.CropMode;
import com.zendevo.zendevo.common.userwidget.liveframe.VideoSurfaceView;
import com.zendevo.zendevo.common.userwidget.liveframe.VideoSurfaceView.VideoSurfaceListener;
import com.zendevo.zendevo.common.userwidget.TipDialog;
import com.zendevo.zendevo.entity.Camera;
import com.ellara.sdk.ipc.MotionDetectConfig;
import com.ivyio.sdk.FrameData;

import java.io.File;

/**
 * Screen for editing two detection areas; acts as its own video surface listener so the first live
 * frame can trigger area loading.
 */
public class AlarmTwoAreaSettingActivity extends BaseActivity
   implements VideoSurfaceListener
{
   private static final String                     TAG                = "AlarmTwoAreaSettingActivity";
   @BindView(R.id.live_surface_view)
   VideoSurfaceView                                live_surface_view;
   @BindView(R.id.btn_navigate_left)
   RelativeLayout                                  mBtnNavigateLeft;
   @BindView(R.id.tv_navigate_title)
   TextView                                        mNavigateTitle;
   @BindView(R.id.cropImageView)
   DoorbellCropImageView                           cropImageView;
   @BindView(R.id.imgv_loading)
   ImageView                                       imgv_loading;
   @BindView(R.id.imgv_conn_fail)
   ImageView                                       imgv_conn_fail;
   @BindView(R.id.tv_connect_error_describe)
   TextView                                        tv_connect_error_describe;
   @BindView(R.id.fl_loading)
   LinearLayout                                    fl_loading;
   @BindView(R.id.add_area)
   ImageView                                       add_area;
   @BindView(R.id.delete_area)
   ImageView                                       delete_area;
   @BindView(R.id.save_area)
   ImageView                                       save_area;
   @BindView(R.id.ll_comment_right)
   View                                            ly_comment_right;
   @BindView(R.id.img_comment_right)
   ImageView                                       img_comment_right;
   private Camera                                  camera;
   private CameraCommands                          cameraController;
   
   private int                                     loadState          = 0;
   // Detection areas on the device use a 0..10000 coordinate space
   private final double                            maxCoordinate;
   /**
    * Pixel rectangle of the first area as loaded from the device. It stays at the all -1 value
    * until loadMotionAreas finds an enabled, non-empty area, and it is compared with the crop
    * view's frame to detect edits.
    */
   private RectF                                   originalRect1      = new RectF(-1.f, -1.f, -1.f, -1.f);
   private RectF                                   originalRect2      = new RectF(-1.f, -1.f, -1.f, -1.f);
   
   public AlarmTwoAreaSettingActivity()
   {
      maxCoordinate = 10000.f;
   }
   
   /**
    * Shows the last frame cached for this camera, keyed by device identifier, and falls back to
    * the default icon when the file is absent or fails to decode. Cropping stays off until the
    * areas have been loaded.
    */
   private void loadCachedImage()
   {
      Bitmap bitmap = null;
      String fullPath = CommonUtils.getFrameCacheDir() + CommonUtils.getDeviceIdentifier(camera) + ".jpg";
      if (new File(fullPath).exists())
      {
         bitmap = BitmapUtils.decodeFile(fullPath, 1);
      }
      if (bitmap != null)
      {
         cropImageView.setImageBitmap(bitmap);
      }
      else
      {
         bitmap = BitmapUtils.decodeResource(this, R.drawable.default_device_icon);
         cropImageView.setImageBitmap(bitmap);
      }
      
      cropImageView.setCropEnabled(false);
      cropImageView.setCropMode(CropMode.RATIO_FREE);
   }
   
   /**
    * Only a successful login starts the live stream, whose first frame in turn starts area
    * loading. Progress and failure callbacks both show the connect-error state.
    */
   private void loginCamera()
   {
      showLoadingState();
      
      cameraController.login(camera, new CommandCallback()
      {
         @Override
         public void onResult(Object retObj)
         {
            Logger.debug(TAG, " loginCamera succ");
            startLiveVideo(camera);
         }
         
         @Override
         public void onProgress(Object result, int progress)
         {
            showConnectError();
         }
         
         @Override
         public void onFailure()
         {
            showConnectError();
         }
      });
   }
   
   /**
    * Offered when back is pressed with edited areas. Save sends both current frames, and the
    * activity closes only if that write succeeds. Abort discards the edits and closes at once.
    */
   private void showExitDialog()
   {
      final Dialog dialog = new Dialog(this, R.style.customdialog);
      dialog.setContentView(R.layout.em_dialog);
      dialog.show();
      
      TextView tv_content = (TextView) dialog.findViewById(R.id.tv_content);
      tv_content.setText(getString(R.string.alarm_techs));
      TextView btn_sure = (TextView) dialog.findViewById(R.id.btn_sure);
      TextView btn_cancel = (TextView) dialog.findViewById(R.id.btn_cancel);
      btn_sure.setText(R.string.save);
      btn_cancel.setText(getString(R.string.abort));
      
      btn_sure.setOnClickListener(new View.OnClickListener()
      {
         @Override
         public void onClick(View v)
         {
            dialog.dismiss();
            saveAreaSettings(camera,
                     cropImageView.getFrameRect1(),
                     cropImageView.getFrameRect2());
         }
      });
      
      btn_cancel.setOnClickListener(new View.OnClickListener()
      {
         @Override
         public void onClick(View v)
         {
            dialog.dismiss();
            finish();
         }
      });
   }
   
   /**
    * Binds views, picks the current camera from the application cache and shows the cached
    * preview. The tip dialog appears only while the isSpecifyDetectionAreaDialog preference is
    * false; its dismiss listener is empty, so that preference is not changed here.
    */
   @Override
   public void create()
   {
      setContentView(R.layout.activity_alarm_two_area_setting);
      ButterKnife.bind(this);
      
      mNavigateTitle.setText(getString(R.string.setup));
      ly_comment_right.setVisibility(View.VISIBLE);
      img_comment_right.setImageResource(ActivityStack.appSkin.themeStyle == 0 ? R.drawable.theme_blue_set_letf : R.drawable.theme_night_set_letf);
      
      live_surface_view.setVideoSurfaceExtendsListener(this);
      
      // May be null; the later steps that use it check for that before touching the device.
      camera = (Camera) ZendevoApplication.getInstance().getCache("global_current_camera", false);
      cameraController = new CameraApiImpl();
      
      loadCachedImage();
      
      AppPrefs prefs = new AppPrefs(this);
      if (!prefs.isSpecifyDetectionAreaDialog())
      {
         final TipDialog builder = new TipDialog(this, R.style.tip_dialog);
         builder.show();
         builder.setOnDismissListener(new DialogInterface.OnDismissListener()
         {
            @Override
            public void onDismiss(DialogInterface dialog)
            {
            }
         });
      }
   }
   
   @Override
   public void destroy()
   {
   }
   
   /**
    * Each view is null-checked because these helpers run from device callbacks, which can arrive
    * after unbind has cleared the fields.
    */
   public void hideLoadingViews()
   {
      hideProgress("");
      if (null != fl_loading)
      {
         fl_loading.setVisibility(View.GONE);
      }
      
      if (null != imgv_loading)
      {
         imgv_loading.setVisibility(View.GONE);
         imgv_loading.clearAnimation();
      }
      
      if (null != tv_connect_error_describe)
      {
         tv_connect_error_describe.setVisibility(View.GONE);
      }
      
      if (null != imgv_conn_fail)
      {
         imgv_conn_fail.setVisibility(View.GONE);
      }
   }
   
   /**
    * Requests the motion config and, on success, places each enabled, non-empty area on the crop
    * view, then sets the add and delete buttons and enables cropping. Progress and failure
    * callbacks show the connect-error state instead.
    */
   public void loadMotionAreas(final Camera camera)
   {
      if (camera == null)
      {
         return;
      }
      
      cameraController.getMotionDetectConfig(this.camera, new CommandCallback()
      {
         @Override
         public void onProgress(Object result, int progress)
         {
            showConnectError();
         }
         
         @Override
         public void onFailure()
         {
            showConnectError();
         }
         
         @Override
         public void onResult(Object retObj)
         {
            MotionDetectConfig config = (MotionDetectConfig) retObj;
            // A missing view, result or area array is treated as a connection error, and cropping
            // stays disabled.
            if ((cropImageView == null) || (retObj == null)
                  || (config.area_object == null))
            {
               showConnectError();
               return;
            }
            
            // Device-to-pixel factors. For example, a 1000 px wide view gives scaleX 0.1, so a
            // device area at x 2500 with width 4000 becomes left 250 and right 650, truncated to
            // whole pixels.
            double scaleX = (double) cropImageView.getWidth()/maxCoordinate;
            double scaleY = (double) cropImageView.getHeight()/maxCoordinate;
            
            MotionDetectConfig.AreaInfo[] areaInfo = config.area_object;
            if (areaInfo.length > 0)
            {
               int detectWidth = areaInfo[0].width;
               int detectHeight = areaInfo[0].height;
               // Zero-size or disabled areas are not placed, so originalRect1 keeps its -1 value.
               if ((detectWidth > 0) && (detectHeight > 0)
                     && (areaInfo[0].enable == 1))
               {
                  int x = (int) (areaInfo[0].x*scaleX);
                  int y = (int) (areaInfo[0].y*scaleY);
                  
                  RectF frequentRect1 = new RectF(x, y,
                           (int) (x + detectWidth*scaleX),
                           (int) (y + detectHeight*scaleY));
                  // A separate RectF is stored here instead of sharing frequentRect1 with the crop
                  // view.
                  originalRect1 = new RectF(x, y,
                           (int) (x + detectWidth*scaleX),
                           (int) (y + detectHeight*scaleY));
                  
                  cropImageView.setFrameRect1(frequentRect1);
               }
            }
            if (areaInfo.length > 1)
            {
               int detectWidth = areaInfo[1].width;
               int detectHeight = areaInfo[1].height;
               // Same rules as the first area, applied to index 1 and originalRect2.
               if ((detectWidth > 0) && (detectHeight > 0)
                     && (areaInfo[1].enable == 1))
               {
                  int x = (int) (areaInfo[1].x*scaleX);
                  int y = (int) (areaInfo[1].y*scaleY);
                  
                  RectF frequentRect2 = new RectF(x, y,
                           (int) (x + detectWidth*scaleX),
                           (int) (y + detectHeight*scaleY));
                  originalRect2 = new RectF(x, y,
                           (int) (x + detectWidth*scaleX),
                           (int) (y + detectHeight*scaleY));
                  cropImageView.setFrameRect2(frequentRect2);
                  
               }
            }
            
            // Delete is enabled only when both areas are active; in every other case add is
            // enabled. For example, only area 0 active gives add on and delete off, and only area
            // 1 active does the same.
            if (areaInfo.length > 1 && areaInfo[1].width > 0
                  && areaInfo[1].height > 0 && areaInfo[1].enable == 1)
            {
               if (areaInfo[0].width > 0 && areaInfo[0].height > 0
                     && areaInfo[0].enable == 1)
               {
                  delete_area.setEnabled(true);
                  add_area.setEnabled(false);
               }
               else
               {
                  add_area.setEnabled(true);
                  delete_area.setEnabled(false);
               }
            }
            else
            {
               add_area.setEnabled(true);
               delete_area.setEnabled(false);
            }
            // Editing is allowed only once the device areas have been placed.
            cropImageView.setCropEnabled(true);
            
            hideLoadingViews();
         }
      });
   }
   
   @Override
   protected void onCreate(Bundle savedInstanceState)
   {
      super.onCreate(savedInstanceState);
   }
   
   @Override
   protected void onPause()
   {
      super.onPause();
      // Paired with onResume, which logs in and reopens the stream each time the screen returns.
      stopLiveVideoView(camera);
   }
   
   @Override
   protected void onResume()
   {
      super.onResume();
      loginCamera();
   }
   
   /**
    * Shows the overlay with the failure icon, which onClick treats as a retry button, and a
    * timeout tip. It also stops any progress indicator.
    */
   public void showConnectError()
   {
      if (null != fl_loading)
      {
         fl_loading.setVisibility(View.VISIBLE);
      }
      if (null != popwindow)
      {
         popwindow.showTip(ly_include,R.string.conn_timeout);
      }
      if (null != imgv_loading)
      {
         imgv_loading.setVisibility(View.GONE);
         imgv_loading.clearAnimation();
      }
      if (null != tv_connect_error_describe)
      {
         tv_connect_error_describe.setVisibility(View.VISIBLE);
      }
      if (null != imgv_conn_fail)
      {
         imgv_conn_fail.setVisibility(View.VISIBLE);
      }
      hideProgress("");
   }
   
   public void showLoadingState()
   {
      showProgress();
      if (null != imgv_conn_fail)
      {
         imgv_conn_fail.setVisibility(View.GONE);
      }
   }
   
   /**
    * Stops decoding and resets the surface before asking the device to close the stream. A
    * NotInUiException from the close call is only logged.
    */
   public void stopLiveVideoView(Camera camera)
   {
      if (camera == null)
      {
         return;
      }
      
      if (live_surface_view == null)
      {
         return;
      }
      
      live_surface_view.stopDecoding();
      live_surface_view.reset();
      try
      {
         if (camera != null)
         {
            cameraController.closeLiveVideo(camera, null);
         }
      }
      catch (NotInUiException e)
      {
         Logger.error(TAG, "closeLiveVideo: NotInUIException", e);
      }
   }
   
   @Override
   public void liveVideoFrameWH(int width, int height)
   {
   }
   
   /**
    * On the first decoded frame, swaps the preview for a loading background and disables cropping
    * until the areas are loaded. It also saves the frame to the same cache path loadCachedImage
    * reads, so the next visit opens with it.
    */
   @Override
   public void liveVideoFirstFramePlay(Bitmap frame)
   {
      if (null != camera)
      {
         Bitmap bitmap = BitmapUtils.decodeResource(this, R.drawable.ic_detect_load_bg);
         cropImageView.setImageBitmap(bitmap);
         cropImageView.setCropEnabled(false);
         
         loadMotionAreas(camera);
         
         String path = CommonUtils.getFrameCacheDir()
               + CommonUtils.getDeviceIdentifier(camera) + ".jpg";
         if (frame != null)
         {
            BitmapUtils.saveBitmap(frame, path); 
         }
      }
   }
   
   /**
    * Same flow as the Bitmap variant, but the image to cache is captured from the surface view
    * because FrameData is not a bitmap.
    */
   @Override
   public void liveVideoFirstFramePlay(final FrameData data)
   {
      if (null != camera)
      {
         Bitmap bitmap = BitmapUtils.decodeResource(this, R.drawable.ic_detect_load_bg);
         cropImageView.setImageBitmap(bitmap);
         cropImageView.setCropEnabled(false);
         
         loadMotionAreas(camera);
         
         String path = CommonUtils.getFrameCacheDir()
               + CommonUtils.getDeviceIdentifier(camera) + ".jpg";
         if (data != null)
         {
            Bitmap capFrameBitmap = live_surface_view.captureFrame(false);
            if (capFrameBitmap != null)
            {
               BitmapUtils.saveBitmap(capFrameBitmap, path);
            }
         }
      }
   }
   
   /**
    * Compares all four edges with exact float equality. A null on either side counts as unchanged,
    * so a missing frame never blocks leaving.
    */
   public boolean isRectUnchanged(RectF first, RectF second)
   {
      if (first == null || second == null)
      {
         return true;
      }
      
      return ((first.top == second.top)
            && (first.left == second.left)
            && (first.right == second.right)
            && (first.bottom == second.bottom));
   }
   
   @Override
   public void onBackPressed()
   {
      // Leaves directly only when both frames match what was loaded. If no area was loaded,
      // originalRect is all -1, so any real frame added by the user differs and the dialog
      // appears.
      if (isRectUnchanged(originalRect1, cropImageView.getFrameRect1())
            && isRectUnchanged(originalRect2, cropImageView.getFrameRect2()))
      {
         super.onBackPressed();
      }
      else
      {
         showExitDialog();
      }
   }
   
   /**
    * A click on wait_bar_v matches no case below and does nothing.
    */
   @OnClick({ R.id.btn_navigate_left, R.id.imgv_conn_fail, R.id.add_area, R.id.delete_area, R.id.save_area, R.id.ll_comment_right, R.id.wait_bar_v})
   public void onClick(View v)
   {
      switch (v.getId())
      {
         case R.id.btn_navigate_left:
            onBackPressed();
            // Runs even when onBackPressed only opened the exit dialog and the activity is still
            // showing.
            overridePendingTransition(R.anim.push_in_left, R.anim.push_out_right);
            break;
         case R.id.imgv_conn_fail:
            // Retry only reloads the areas; it does not log in again or restart the stream.
            showLoadingState();
            loadMotionAreas(camera);
            break;
         case R.id.add_area:
            // Add and delete are toggled so that only one of them is enabled after each action.
            cropImageView.addFrame();
            add_area.setEnabled(false);
            delete_area.setEnabled(true);
            break;
         case R.id.delete_area:
            cropImageView.deleteFrame();
            add_area.setEnabled(true);
            delete_area.setEnabled(false);
            break;
         case R.id.save_area:
            saveAreaSettings(camera,
                     cropImageView.getFrameRect1(),
                     cropImageView.getFrameRect2());
            break;
         case R.id.ll_comment_right:
            final TipDialog builder = new TipDialog(this, R.style.tip_dialog);
            builder.show();
            break;
      }
   }
   
   /**
    * Writes the edited rectangles into the motion config cached on the current camera and sends it
    * to the device. It returns silently if any link of that chain is null. Only onResult closes
    * the screen; progress and failure show a save-failed tip and keep the edits on screen.
    */
   public void saveAreaSettings(Camera camera, RectF rect1,
         RectF rect2)
   {
      if (this.camera == null || this.camera.getProductAllInfo() == null
            || this.camera.getDetectConfig() == null
            || this.camera.getDetectConfig().getMotionDetectConfig() == null)
      {
         return;
      }
      MotionDetectConfig config = this.camera.getDetectConfig().getMotionDetectConfig();
      if (config.area_object == null)
      {
         // Creates two empty entries so that indexes 0 and 1 exist. An existing array must already
         // hold at least two entries, because both indexes are written below.
         config.area_object = new MotionDetectConfig.AreaInfo[] { new MotionDetectConfig.AreaInfo(), new MotionDetectConfig.AreaInfo() };
      }
      showProgress();
      
      MotionDetectConfig.AreaInfo[] areaInfo = config.area_object;
      
      int areaIndex = 0;
      
      // Inverse of the load scaling. For example, with a 1000 px wide view scaleX is 10, so a
      // frame left edge of 250 px becomes device x 2500.
      double scaleX = maxCoordinate/cropImageView.getWidth();
      double scaleY = maxCoordinate/cropImageView.getHeight();
      // If any edge equals -1, the slot is treated as having no frame and is cleared and disabled
      // on the device.
      if (rect1.left != -1.f && rect1.top != -1.f && rect1.right != -1.f && rect1.bottom != -1.f)
      {
         // An unchanged frame leaves the device values as they were, which avoids drift from the
         // pixel round trip; for example, 2505 loads as 250 px and would save back as 2500.
         if (!isRectUnchanged(originalRect1, rect1))
         {
            float x = rect1.left;
            float y = rect1.top;
            float w = rect1.right - x;
            float h = rect1.bottom - y;
            int newWidth = (int) (w*scaleX);
            int newHeight = (int) (h*scaleY);
            areaInfo[0].x = (int) (x*scaleX);
            areaInfo[0].y = (int) (y*scaleY);
            areaInfo[0].width = newWidth;
            areaInfo[0].height = newHeight;
            areaInfo[0].enable = 1;
         }
         // Counts slots that have a frame, changed or not; the count only selects the analytics
         // event below.
         areaIndex++;
      }
      else
      {
         areaInfo[0].x = 0;
         areaInfo[0].y = 0;
         areaInfo[0].width = 0;
         areaInfo[0].height = 0;
         areaInfo[0].enable = 0;
      }
      
      if (rect2.left != -1.f && rect2.top != -1.f && rect2.right != -1.f && rect2.bottom != -1.f)
      {
         if (!isRectUnchanged(originalRect2, rect2))
         {
            float x = rect2.left;
            float y = rect2.top;
            float w = rect2.right - x;
            float h = rect2.bottom - y;
            int newWidth = (int) (w*scaleX);
            int newHeight = (int) (h*scaleY);
            areaInfo[1].x = (int) (x*scaleX);
            areaInfo[1].y = (int) (y*scaleY);
            areaInfo[1].width = newWidth;
            areaInfo[1].height = newHeight;
            areaInfo[1].enable = 1;
         }
         areaIndex++;
      }
      else
      {
         areaInfo[1].x = 0;
         areaInfo[1].y = 0;
         areaInfo[1].width = 0;
         areaInfo[1].height = 0;
         areaInfo[1].enable = 0;
      }
      // One event for one area and another for two; nothing is tracked when both slots were
      // cleared.
      if (areaIndex == 1)
      {
         AnalyticsTracker.getInstance().track("al_tmb_ar_seton", null, this.camera);
      }
      else if (areaIndex == 2)
      {
         AnalyticsTracker.getInstance().track("al_tmb_ar_settwo", null, this.camera);
      }
      // Sends the config object modified in place above.
      cameraController.writeMotionDetectConfig(this.camera, new CommandCallback()
      {
         @Override
         public void onResult(Object retObj)
         {
            hideProgress("");
            finish();
         }
         
         @Override
         public void onProgress(Object result, int progress)
         {
            hideProgress("");
            if (null != popwindow)
            {
               popwindow.showTip(ly_include,R.string.save_failed);
            }
         }
         
         @Override
         public void onFailure()
         {
            hideProgress("");
            if (null != popwindow)
            {
               popwindow.showTip(ly_include,R.string.save_failed);
            }
         }
      });
   }
   
   @Override
   public void liveVideoFirstFramePlay(final Bitmap bitmap, boolean isSub)
   {
   }
   
   /**
    * Shows the surface and starts decoding on the camera's handler number; it does nothing without
    * a camera or surface.
    */
   public void startDrawVideoData(Camera camera)
   {
      if (camera != null && live_surface_view != null)
      {
         live_surface_view.setVisibility(View.VISIBLE);
         Logger.debug(TAG, " startDrawVideoData...");
         live_surface_view.startDecoding(camera.getHandlerNO());
      }
   }
   
   /**
    * Decoding is started on the surface before the device stream is requested. A result of 0 is
    * only logged, and other results, progress and failure are ignored. onResult expects retObj to
    * be an Integer.
    */
   private void startLiveVideo(Camera camera)
   {
      if (live_surface_view != null)
      {
         startDrawVideoData(camera);

      }
      
      try
      {
         cameraController.openLiveVideo(camera, new CommandCallback()
         {
            @Override
            public void onResult(Object retObj)
            {
               if (((Integer) retObj).intValue() == 0)
               {
                  Logger.debug(TAG, " openLiveVideo succ");
                  return;
               }
            }
            
            @Override
            public void onProgress(Object result, int progress)
            {
            }
            
            @Override
            public void onFailure()
            {
            }
         });
         
      }
      catch (NotInUiException e)
      {
         e.printStackTrace();
      }
   }
}
