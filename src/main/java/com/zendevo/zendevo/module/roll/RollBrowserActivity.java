/*
 * Shows a swipeable full-screen browser over a cached list of roll files (photos and videos) and
 * lets the user save, share, play or delete the one on screen. create() reads the list from the
 * application cache under "all_roll_files" and gives it to the pager adapter. It then jumps to the
 * entry whose name matches the "current_photo" extra. The pager listener keeps currentIndex in
 * step with the visible page, and the save, share, play and delete actions all read the file at
 * that index. A broadcast registered in onResume and unregistered in onPause toggles the top and
 * bottom bars. Deleting first tries File.delete; if that fails on Android 11 or later, it asks the
 * system through MediaStore.createDeleteRequest and finishes the removal in onActivityResult.
 */
package com.zendevo.zendevo.module.roll;

import app.log.Logger;
import util.ActivityNavigator;
import app.util.CommonUtils;
import app.util.FileUtil;
import app.util.StatusBarHelper;

import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.ToastUtils;
import com.zendevo.zendevo.entity.RollFile;
import com.zendevo.zendevo.module.roll.adapter.RollBrowserAdapter;
import com.zendevo.zendevo.photo.PhotoBrowserViewPager;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 图片查看
 */
public class RollBrowserActivity extends BaseActivity
{
    private static final String TAG = "RollBrowserActivity";
    /**
     * Request code that onActivityResult matches to recognise the answer from the system
     * delete-consent screen started in requestDeletePermission.
     */
    private int deleteRequestCode = 0x11;
    @BindView(R.id.vp_photo_album) PhotoBrowserViewPager vp_photo_album;
    @BindView(R.id.btn_navigate_right) View btn_navigate_right;
    @BindView(R.id.ll_roll_browser) RelativeLayout ll_roll_browser;
    @BindView(R.id.nav_bar) View nav_bar;
    @BindView(R.id.rl_roll_file_func) RelativeLayout rl_roll_file_func;
    @BindView(R.id.navigate_title) TextView navigate_title;
    @BindView(R.id.navigate_assistant_title) TextView navigate_assistant_title;
    @BindView(R.id.iv_roll_video_play) ImageView iv_roll_video_play;
    /**
     * Position of the page on screen within rollFiles. It is -1 until create() finds the opened
     * file, and it stays -1 if no name matches until the user swipes. At -1, download, share and
     * play do nothing because getRollFile returns null, and confirming a delete does nothing
     * because of the > -1 check.
     */
    private int currentIndex                      = -1;
    private RollBrowserAdapter adapter;
    /**
     * Raw list of RollFile entries from the application cache; every read casts its elements to
     * RollFile, and both delete paths remove the entry at currentIndex and then notify the
     * adapter.
     */
    private ArrayList rollFiles;//已获取的缓存数据
    /**
     * 点击广播接收器
     */
    private BroadcastReceiver                     clickReceiver           = new BroadcastReceiver()
    {

        @Override
        public void onReceive(Context context, Intent intent)
        {

            // Only the roll-click action toggles the bars. A visible bottom toolbar means hide
            // both bars, otherwise show them, so rl_roll_file_func's state stands for both.
            if(intent.getAction().equals("com.huntivison.huntivison.action_roll_click_received"))
            {
                if(null != rl_roll_file_func)
                {
                    if(rl_roll_file_func.isShown())
                    {
                        hideBars();
                    }
                    else
                    {
                        showBars();
                    }
                }
            }
        }
    };

    @Override
    public void create()
    {
        setContentView(R.layout.activity_roll_browser);
        ButterKnife.bind(this);
        // Expects the starting Intent to carry extras holding a File under "current_photo";
        // without extras, bundle is null and the next line throws.
        Bundle bundle = getIntent().getExtras();
        File currentPhoto = (File) bundle.get("current_photo");
        // Takes the already loaded file list from the application cache; nothing is scanned or
        // rebuilt on this screen.
        rollFiles = (ArrayList) ZendevoApplication.getInstance().getCache("all_roll_files", false);
        // Runs before any file is selected, so the title shows the placeholder text until
        // refreshFileInfo replaces it.
        initTitle();
        adapter = new RollBrowserAdapter(rollFiles);
        vp_photo_album.setAdapter(adapter);
        // Matches the opened file by name only (see indexOfFile). With no match, the pager stays
        // on its first page, currentIndex stays -1, and the title keeps its placeholder.
        currentIndex = indexOfFile(currentPhoto);
        if(-1 != currentIndex)
        {
            vp_photo_album.setCurrentItem(currentIndex);
            refreshFileInfo(currentIndex);
        }
        // The listener is attached after the initial setCurrentItem, so that jump is not reported
        // here; the explicit refreshFileInfo call above covers it.
        vp_photo_album.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {

            @Override
            public void onPageSelected(int position)
            {
                currentIndex = position;
                refreshFileInfo(position);//刷新
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
            {

            }

            @Override
            public void onPageScrollStateChanged(int state)
            {

            }
        });
        // Plays the slide-in animations on entry even though the bars already start out visible.
        showBars();//刚进入显示导航栏等
    }

    /**
     * 刷新文件信息
     */
    private void refreshFileInfo(int currentIndex)
    {
        // Everything is skipped while views are unbound. An index outside rollFiles leaves the
        // play icon and title unchanged because getRollFile returns null.
        if(null != this.iv_roll_video_play)
        {
            RollFile file = getRollFile(currentIndex);
            if(null != file)
            {
                // The play overlay appears only for videos, and its click is the only way onclick
                // opens the video player.
                if(file.is_isVideo())
                    iv_roll_video_play.setVisibility(View.VISIBLE);
                else
                    iv_roll_video_play.setVisibility(View.GONE);
                String fileName = file.get_fileName();//卷轴文件名
                if(null != navigate_title && !TextUtils.isEmpty(fileName))
                {
                    // Names shorter than 19 characters leave the previous title in place. For
                    // longer names, the two substring calls together keep the first 10 characters,
                    // which go to CommonUtils.formatDate with the pattern shown; a 25-character
                    // name, for example, keeps characters 0 to 9.
                    if(fileName.length() >= 19)
                    {
                        fileName = fileName.substring(0, 19);
                        fileName = fileName.substring(0, 10);
                        fileName = CommonUtils.formatDate(fileName, "YYYY-MM-DD");
                        // Allows the formatted title to wrap instead of being forced onto one
                        // line.
                        navigate_title.setSingleLine(false);
                        navigate_title.setText(fileName);
                    }
                }
            }
        }
    }

    public void scanMediaFile(File file)
    {
        if(!file.exists())
            return;
        ToastUtils.show(R.string.toast_save_photo_1);
        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(file);
        scanIntent.setData(uri);
        sendBroadcast(scanIntent);
    }

    /**
     * 批量彻底删除自己应用public目录下的文件
     */
    private void deleteSelfPublicFiles(Uri collection, String[] disPlayNames)
    {
        Logger.debug(TAG, "deleteSelfPublicFile disPlayName=" + new Gson().toJson(disPlayNames));
        try
        {
            // Keeps only the last path segment, because the DISPLAY_NAME column holds a bare file
            // name; "/storage/emulated/0/Movies/dir/a.mp4", for example, becomes "a.mp4".
            String[] args = new String[disPlayNames.length];
            for(int i = 0; i < disPlayNames.length; i++)
            {
                String[] splits = disPlayNames[i].split("/");
                args[i] = splits[splits.length - 1];
            }
            // Builds one placeholder per name, joined with " or ". Two names give "_display_name=?
            // or _display_name=?", and args binds them in the same order.
            String where = "";
            for(int i = 0; i < args.length; i++)
            {
                if(i == 0)
                    where += MediaStore.Video.Media.DISPLAY_NAME + "=?";
                else
                    where += " or " + MediaStore.Video.Media.DISPLAY_NAME + "=?";
            }
            Logger.debug(TAG, "deleteSelfPublicFile selection=" + where);
            List<Uri> videoUris = new ArrayList<>();
            List<String> ownerPackageNames = new ArrayList<>();
            // Queries the collection the caller names, videos or images.
            Cursor cursor = getContentResolver().query(collection, new String[]{
                            MediaStore.Video.Media._ID,
                            MediaStore.Video.Media.OWNER_PACKAGE_NAME,
                            MediaStore.Video.Media.RELATIVE_PATH,
                            MediaStore.Video.Media.DISPLAY_NAME,}
                    , where, args, null);
            // The selection matches on name alone, so rows from other folders with the same name
            // can come back here; the path test below filters them out. A null cursor throws and
            // ends in the catch below.
            while(cursor.moveToNext())
            {
                // These Video.Media constants are the shared MediaColumns names, so they read
                // image rows equally when the images collection is queried.
                int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media._ID));
                String ownerPackageName = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.OWNER_PACKAGE_NAME));
                String RELATIVE_PATH = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.RELATIVE_PATH));
                String DISPLAY_NAME = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME));
                Logger.debug(TAG, "deleteSelfPublicFile relative_path=" + RELATIVE_PATH + " path=" + Environment.DIRECTORY_MOVIES + "/acmecam/");
                // true: this row is one of the files to delete
                boolean createByMySelf = false;
                for(int i = 0; i < disPlayNames.length; i++)
                {
                    // Whole-path test: the row's file (storage root, relative path and name) must be
                    // the given file itself, not merely lie under the same folders.
                    if(new File(disPlayNames[i]).equals(new File(Environment.getExternalStorageDirectory(), RELATIVE_PATH + DISPLAY_NAME)))
                    {
                        createByMySelf = true;
                    }
                }
                if(createByMySelf)
                {
                    videoUris.add(Uri.parse(collection.toString() + File.separator + id));
                    // Collected only for the log line below; the decision to ask for consent does
                    // not use it.
                    ownerPackageNames.add(ownerPackageName);
                }
            }
            Logger.debug(TAG, "deleteSelfPublicFile ownerPackageNames=" + ownerPackageNames.toString());
            Logger.debug(TAG, "deleteSelfPublicFile videoUris=" + videoUris.toString());
            // The app's own delete has failed, so consent is requested for every matching row,
            // whoever owns it (no package, this app or another). With no matching rows, nothing is
            // requested.
            if(videoUris.size() > 0)
            {
                Logger.debug(TAG, "准备申请系统删除权限");
                requestDeletePermission(videoUris);
            }
        }
        catch(Exception e)
        {
            // Any failure, such as a null cursor or a missing column, is only printed; the dialog
            // is already closed and the entry stays in rollFiles.
            e.printStackTrace();
        }
    }

    /**
     * 批量申请系统删除权限
     */
    private void requestDeletePermission(List videoUris)
    {
        Logger.debug(TAG, "requestDeletePermission uriList=" + videoUris.toString());
        // Below Android 11 this does nothing, so the file is neither deleted nor removed from the
        // list; the only caller already checks for a newer version.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
        {
            // One consent request covers all the URIs. The user's answer comes back to
            // onActivityResult under deleteRequestCode.
            PendingIntent pi = MediaStore.createDeleteRequest(getContentResolver(), videoUris);
            try
            {
                startIntentSenderForResult(pi.getIntentSender(), deleteRequestCode, null, 0, 0, 0);
            }
            catch(IntentSender.SendIntentException e)
            {
                // If the request cannot be started, the failure is only printed and no result ever
                // arrives, so rollFiles is left unchanged.
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows the confirm dialog for deleting the file at currentIndex. A successful File.delete
     * updates the list straight away. A failed one hands over to the MediaStore path on Android 11
     * and later, whose outcome arrives in onActivityResult; on older versions the failure is
     * silent.
     */
    private void deleteDialog()
    {
        final Dialog dialog = new Dialog(this, R.style.Dialog);
        dialog.setContentView(R.layout.dialog_sure);
        dialog.show();
        TextView tv_dialog_cancel = (TextView) dialog.findViewById(R.id.tv_dialog_cancel);
        TextView tv_dialog_sure = (TextView) dialog.findViewById(R.id.tv_dialog_sure);
        TextView tv_dialog_context = (TextView) dialog.findViewById(R.id.tv_dialog_context);
        tv_dialog_sure.setText(R.string.common_dialog_delete);
        tv_dialog_context.setText(R.string.setting_dialog_hd_delete_tips);
        tv_dialog_cancel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if(null != dialog)
                {
                    dialog.dismiss();
                }
            }
        });
        tv_dialog_sure.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if(null != dialog)
                {
                    dialog.dismiss();
                }
                // Guards the -1 case left by an unmatched open, where rollFiles.get would throw.
                if(null != rollFiles && currentIndex > -1)
                {
                    RollFile rollFile = (RollFile) rollFiles.get(currentIndex);
                    File file = new File(rollFile.get_filePath());
                    boolean result = file.delete();
                    if(result)
                    {
                        // Removing the entry shifts later files down, so currentIndex now names
                        // the next file. For example, deleting index 2 of a 3-item list leaves
                        // index 2 past the end, and refreshFileInfo then leaves the title as it
                        // was.
                        rollFiles.remove(currentIndex);
                        if(null != adapter)
                            adapter.notifyDataSetChanged();
                        // Announces the removal to any receivers listening for the delete-success
                        // action.
                        sendBroadcast(new Intent("com.huntivison.huntivison.action_roll_del_succ_received"));
                    }
                    else
                    {
                        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.Q)
                        {
                            deleteSelfPublicFiles(rollFile.is_isVideo() ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{rollFile.get_filePath()});//最终确定删除结果回调在onActivityResult
                        }
                    }
                    // Runs for success and failure alike; after a failed direct delete the index
                    // still names the same file, so the title is just redrawn.
                    refreshFileInfo(currentIndex);
                }

            }
        });
    }

    /**
     * One handler for all five buttons bound through ButterKnife, dispatched by view id.
     */
    @OnClick({R.id.btn_navigate_left, R.id.btn_download, R.id.iv_roll_video_play, R.id.btn_share, R.id.btn_delete})
    public void onclick(View view)
    {
        switch(view.getId())
        {
            case R.id.btn_navigate_left:
                finish();
                break;
            case R.id.btn_download:
                RollFile curRollFile = getRollFile(currentIndex);
                if(null != curRollFile)
                {
                    File sFile = new File(curRollFile.get_filePath());
                    if(sFile.exists())
                    {
                        // The destination folder is named after the source file's parent
                        // directory. For ".../cam1/a.jpg", dirs[length-2] is "cam1", and the copy
                        // goes to FileUtil.getSaveDirPath("cam1") under the roll file's stored
                        // name.
                        String[] dirs = curRollFile.get_filePath().split("/");
                        File dFile = null;
                        if(null != dirs)
                        {
                            String devChildPath = dirs[dirs.length - 2];
                            File dirFile = new File(FileUtil.getSaveDirPath(devChildPath));
                            dFile = new File(dirFile, curRollFile.get_fileName());
                        }
                        else
                        {
                            File dirFile = new File(FileUtil.getDefaultSaveDirPath());
                            dFile = new File(dirFile, curRollFile.get_fileName());
                        }
                        // A non-empty file already at the destination is not copied again; only
                        // the toast and the scan are repeated.
                        if(dFile.exists() && dFile.length() > 0)
                        {
                            scanMediaFile(dFile);
                            return;
                        }
                        try
                        {
                            // On Android 11 and later, FileUtil.copyToPublicDir is given the roll
                            // file rather than dFile. dFile is still what gets scanned, and
                            // scanMediaFile does nothing if it does not exist.
                            if(Build.VERSION.SDK_INT > Build.VERSION_CODES.Q)
                            {
                                FileUtil.copyToPublicDir(this, curRollFile);
                            }
                            else
                            {
                                FileUtil.copyFile(sFile, dFile);
                            }
                            scanMediaFile(dFile);
                        }
                        catch(IOException e)
                        {
                            // A failed copy is only printed; no toast appears because
                            // scanMediaFile is not reached.
                            e.printStackTrace();
                        }
                    }
                }
                break;
            case R.id.btn_share:
                curRollFile = getRollFile(currentIndex);
                if(null != curRollFile)
                {
                    if(curRollFile.is_isVideo())
                        CommonUtils.shareVideoFile(this, curRollFile.get_filePath());
                    else
                    {
                        CommonUtils.shareImageFile(this, curRollFile.get_filePath());
                    }
                }
                break;
            case R.id.iv_roll_video_play:
                curRollFile = getRollFile(currentIndex);
                if(null != curRollFile)
                {
                    // Only videos open the player, which receives the file under "current_video".
                    if(curRollFile.is_isVideo())
                    {
                        Map map = new HashMap();
                        map.put("current_video", new File(curRollFile.get_filePath()));
                        ActivityNavigator.startActivity(this, RollVideoPlayerActivity.class, false, map);
                    }
                }
                break;
            case R.id.btn_delete:
                // The dialog opens whenever the adapter has pages, even with currentIndex at -1;
                // in that case confirming simply does nothing.
                if(null != adapter && adapter.getCount() > 0)
                {
                    deleteDialog();
                }
                break;
        }
    }

    /**
     * 获取roll文件对象
     */
    private RollFile getRollFile(int index)
    {
        // Returns null for a missing list, a negative index or an index past the end. Callers
        // therefore skip quietly after the last file is deleted or after an unmatched open.
        if(null != rollFiles && -1 < index && rollFiles.size() > index)
        {
            return (RollFile) rollFiles.get(index);
        }
        return null;
    }

    /**
     * 隐藏导航栏等
     */
    private void hideBars()
    {
        // The background turns grey at once, but each bar is hidden only when its slide-out
        // animation ends. Bars that are not shown are left alone, so a repeated call does not
        // replay the animation.
        if(ll_roll_browser != null)
        {
            ll_roll_browser.setBackgroundResource(R.color.bg_news_thing_gray);
        }
        if(null != nav_bar && nav_bar.isShown())
        {
            Animation showAnimation = AnimationUtils.loadAnimation(this, R.anim.navbar_hide);
            nav_bar.startAnimation(showAnimation);
            showAnimation.setAnimationListener(new Animation.AnimationListener()
            {
                @Override
                public void onAnimationEnd(Animation animation)
                {
                    // INVISIBLE keeps the bar's layout space. The status bar switches to the same
                    // grey only after the top bar has gone.
                    nav_bar.setVisibility(View.INVISIBLE);
                    StatusBarHelper.setStatusBarColor(RollBrowserActivity.this, false, R.color.bg_news_thing_gray);
                }

                @Override
                public void onAnimationStart(Animation animation)
                {

                }

                @Override
                public void onAnimationRepeat(Animation animation)
                {

                }
            });
        }
        if(null != rl_roll_file_func && rl_roll_file_func.isShown())
        {
            Animation animationDown = AnimationUtils.loadAnimation(this, R.anim.navbar_hide_downward);
            rl_roll_file_func.startAnimation(animationDown);
            animationDown.setAnimationListener(new Animation.AnimationListener()
            {
                @Override
                public void onAnimationEnd(Animation animation)
                {
                    // Once the toolbar is invisible, isShown reports false, which is what the
                    // click receiver checks to show the bars again.
                    rl_roll_file_func.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onAnimationStart(Animation animation)
                {

                }

                @Override
                public void onAnimationRepeat(Animation animation)
                {

                }
            });
        }


    }

    /**
     * Linear search that compares only the file name, not the folder, with each entry's name. The
     * first match wins, so same-named files in different folders resolve to the earlier one.
     */
    private int indexOfFile(File f)
    {
        if(null != f && null != rollFiles && rollFiles.size() > 0)
        {
            for(int i = 0; i < rollFiles.size(); i++)
            {
                if(f.getName().equals(((RollFile) rollFiles.get(i)).get_fileName()))
                    return i;
            }
        }
        return -1;
    }

    /**
     * Nothing to release here; the click receiver is already unregistered in onPause.
     */
    @Override
    public void destroy()
    {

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
        // Paired with registerClickReceiver in onResume, so the receiver is registered only while
        // the screen is resumed; unregistering a receiver that was never registered would throw.
        unregisterReceiver(clickReceiver);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        registerClickReceiver();
    }

    /**
     * 注册点击事件广播
     */
    public void registerClickReceiver()
    {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.huntivison.huntivison.action_roll_click_received");
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
        {
            //android 33以上接收广播需要声明 RECEIVER_EXPORTED 和 RECEIVER_NOT_EXPORTED 中的一个
            registerReceiver(clickReceiver, intentFilter, Context.RECEIVER_EXPORTED);
        }
        else
        {
            registerReceiver(clickReceiver, intentFilter);
        }
    }

    @Override
    protected void onStop()
    {
        super.onStop();
    }

    /**
     * 显示导航栏
     */
    private void showBars()
    {
        // Unlike hideBars, this plays both show animations without checking current visibility, so
        // calling it while the bars are up replays the slide-in.
        if(ll_roll_browser != null)
        {
            // The background colour depends on the skin's themeStyle: 0 gives one colour, and any
            // other value gives the other.
            ll_roll_browser.setBackgroundResource(ActivityStack.AppSkin.themeStyle == 0 ? R.color.menu_bg_inco : R.color.base_info_bg);
        }
        if(nav_bar != null)
        {
            // applyThemeStyle is called now and again when the animation ends, after the bar has
            // become visible.
            CommonUtils.applyThemeStyle(this);
            Animation showAnimation = AnimationUtils.loadAnimation(this, R.anim.navbar_show);
            nav_bar.startAnimation(showAnimation);
            showAnimation.setAnimationListener(new Animation.AnimationListener()
            {

                @Override
                public void onAnimationEnd(Animation animation)
                {
                    nav_bar.setVisibility(View.VISIBLE);
                    CommonUtils.applyThemeStyle(RollBrowserActivity.this);
                }

                @Override
                public void onAnimationStart(Animation animation)
                {
                    // The bar is made visible as the animation starts, so the slide-in is drawn
                    // instead of animating a view that hideBars left invisible.
                    nav_bar.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation)
                {

                }
            });
        }


        //显示底部工具列表
        if(null != rl_roll_file_func)
        {
            Animation animationUp = AnimationUtils.loadAnimation(this, R.anim.navbar_show_upward);
            rl_roll_file_func.startAnimation(animationUp);
            animationUp.setAnimationListener(new Animation.AnimationListener()
            {
                @Override
                public void onAnimationEnd(Animation animation)
                {
                    rl_roll_file_func.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationStart(Animation animation)
                {
                    // As with the top bar, the toolbar becomes visible at the start so its
                    // slide-up animation is drawn.
                    rl_roll_file_func.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation)
                {

                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only the delete-consent answer. On approval the system has deleted the media
        // rows, and the entry at currentIndex is removed just as after a direct delete. A refusal
        // leaves both the list and the file untouched.
        if(requestCode == deleteRequestCode)
        {
            if(resultCode == Activity.RESULT_OK)
            {
                Logger.debug(TAG, "onActivityResult 批量删除授权成功");
                rollFiles.remove(currentIndex);
                if(null != adapter)
                    adapter.notifyDataSetChanged();
                sendBroadcast(new Intent("com.huntivison.huntivison.action_roll_del_succ_received"));
                refreshFileInfo(currentIndex);
            }
            else
            {
                Logger.debug(TAG, "onActivityResult 批量删除授权失败");
            }
        }
    }

    /**
     * Sets the placeholder title shown until a file is matched and hides the right-hand navigation
     * button.
     */
    private void initTitle()
    {
        navigate_title.setText(R.string.date_org);
        btn_navigate_right.setVisibility(View.GONE);
    }
}
