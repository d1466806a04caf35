/*
 * Keeps the checks as file paths rather than grid positions, so they hold when setFragmentData
 * swaps the list and are pruned by updateAdapterChecked when files vanish from disk. refresh() is
 * the one redraw path: it recounts videos for the header and notifies the grid. Its views exist
 * only between onCreateView and onDestroyView, so calls made outside that span only change state.
 * Thumbnails are decoded on ActivityStack's thread pool and posted back through
 * ActivityStack.handler, where the cache and grid are updated, and the loading set stops a second
 * job for a path that already has one running.
 */
package com.zendevo.zendevo.module.roll.fragment;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.MediaStore.Video.Thumbnails;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseFragment;
import com.zendevo.zendevo.entity.RollFile;
import com.zendevo.zendevo.module.roll.RollActivity;
import com.zendevo.zendevo.module.roll.RollBrowserActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.log.Logger;

/**
 * One tab of the album: the pictures and videos of one device (or of all devices) in a grid,
 * newest first. A tap opens the file in the browser; in selection mode a tap checks or unchecks
 * it, and the host hears through its broadcast whether share and delete have something to act on.
 * Checked files can be shared or deleted; files the app may not delete itself (above Android Q)
 * are handed to the system's delete consent, whose answer reaches the host with request code 17.
 */
public class RollFragment extends BaseFragment {
    private static final String TAG = "RollFragment";
    /**
     * Receivers in the host must register for exactly this action string to hear the share and
     * delete state.
     */
    private static final String ACTION_SHARE_DEL_ENABLE = "com.huntivison.huntivison.action_roll_share_del_enable_received";
    /**
     * The system delete consent's answer reaches the host activity's result callback with this
     * code.
     */
    private static final int REQUEST_PERM_DELETE = 17;

    private String catalogueTitle;
    /**
     * Replaced wholesale by setFragmentData; the grid and the click handler both index into it, so
     * positions always refer to this list.
     */
    private ArrayList<RollFile> rollFiles = new ArrayList<>();
    /**
     * Supplied by the caller rather than counted here, while the video count is recounted in
     * refresh.
     */
    private int photoCount;
    /**
     * fileSelected is selection mode; selected below marks the tab on show, and notifyCheckChanged
     * needs both.
     */
    private boolean fileSelected;
    private boolean selected;
    private final Set<String> checkedPaths = new HashSet<>();

    private TextView countView;
    private RollGridAdapter adapter;
    /**
     * The capacity is 8 MiB because sizeOf weighs each bitmap by its bytes. A 256 by 256 ARGB_8888
     * thumbnail is 262144 bytes, so about 32 of them fit before the least recently used one is
     * evicted.
     */
    private final LruCache<String, Bitmap> thumbnails = new LruCache<String, Bitmap>(8 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };
    private final Set<String> loading = new HashSet<>();

    public void setRollTiltle(String title) {
        this.catalogueTitle = title;
    }

    public String getCatalogueTitle() {
        return catalogueTitle;
    }

    /** The files of this tab and how many of them are pictures. */
    public void setFragmentData(ArrayList<RollFile> files, int photoCount) {
        // A null list becomes an empty one. The list is held, not copied, and nothing is redrawn
        // until reLoadRollData.
        this.rollFiles = files == null ? new ArrayList<RollFile>() : files;
        this.photoCount = photoCount;
    }

    /** Redraws the grid from the data set last. */
    public void reLoadRollData() {
        updateAdapterChecked();
    }

    /** Whether this is the tab on show. */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean getFileSelected() {
        return fileSelected;
    }

    /** Turns selection mode on or off; leaving it drops every check. */
    public void setFileSelected() {
        // Each call flips the mode.
        fileSelected = !fileSelected;
        if (!fileSelected) {
            checkedPaths.clear();
        }
        refresh();
    }

    public void setAllFileChecked(boolean checked) {
        // Clears first, so passing false leaves nothing checked and passing true checks exactly
        // the files of the current list.
        checkedPaths.clear();
        if (checked) {
            for (RollFile file : rollFiles) {
                checkedPaths.add(file.get_filePath());
            }
        }
        refresh();
        notifyCheckChanged();
    }

    public boolean getFileCheckAllStatus() {
        // An empty list never counts as all checked, even though 0 checked equals 0 files.
        return !rollFiles.isEmpty() && getFileCheckSize() == rollFiles.size();
    }

    /**
     * Only paths in the current list are counted, so a leftover check for a file no longer listed
     * adds nothing.
     */
    public int getFileCheckSize() {
        int count = 0;
        for (RollFile file : rollFiles) {
            if (checkedPaths.contains(file.get_filePath())) {
                count++;
            }
        }
        return count;
    }

    /** Content URIs of the checked files, for the share sheet. */
    public ArrayList<Uri> shareSelectRollFile() {
        ArrayList<Uri> uris = new ArrayList<>();
        for (RollFile file : checkedFiles()) {
            // FileProvider throws IllegalArgumentException for a file outside the paths configured
            // for this authority, which aborts the whole share list.
            uris.add(FileProvider.getUriForFile(ZendevoApplication.getInstance(), "com.example.viewer.provider",
                    new File(file.get_filePath())));
        }
        return uris;
    }

    /**
     * Deletes the checked files. Above Android Q, files the app cannot delete itself go to the
     * system's delete consent (answered to the host); when all went at once the host rebuilds.
     */
    public void deleteSelectRollFile() {
        List<String> refused = new ArrayList<>();
        for (RollFile file : checkedFiles()) {
            File diskFile = new File(file.get_filePath());
            // A file counts as refused only when delete fails and it still exists; a file already
            // gone is not refused.
            if (!diskFile.delete() && diskFile.exists()) {
                refused.add(diskFile.getAbsolutePath());
            }
        }
        // Only Android R and later go on from here; on Q and below this method ends after the
        // direct deletes.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            // The host rebuilds now when nothing was refused or no consent could be asked. Once
            // the consent dialog is shown, the rebuild is left to the host's handling of request
            // code 17.
            if (refused.isEmpty() || !requestSystemDelete(refused)) {
                Activity activity = getActivity();
                if (activity instanceof RollActivity) {
                    ((RollActivity) activity).updatePageUI();
                }
            }
        }
    }

    /** Drops the checks of files that are gone and redraws. */
    public void updateAdapterChecked() {
        Set<String> kept = new HashSet<>();
        for (String path : checkedPaths) {
            if (new File(path).exists()) {
                kept.add(path);
            }
        }
        checkedPaths.retainAll(kept);
        refresh();
    }

    private List<RollFile> checkedFiles() {
        List<RollFile> files = new ArrayList<>();
        for (RollFile file : rollFiles) {
            if (checkedPaths.contains(file.get_filePath())) {
                files.add(file);
            }
        }
        return files;
    }

    /** Asks the system to delete the media rows of the given files; false when none was found. */
    private boolean requestSystemDelete(List<String> paths) {
        Activity activity = getActivity();
        // MediaStore.createDeleteRequest exists only from Android R.
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            return false;
        }
        List<Uri> uris = new ArrayList<>();
        for (String path : paths) {
            // Only a lower-case ".mp4" ending is queried as video; "clip.MP4" or any other file is
            // looked up among images.
            boolean video = path.endsWith(".mp4");
            Uri collection = video ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            String name = new File(path).getName();
            // Rows are matched by the DATA column equal to the full path. The cursor is closed by
            // try-with-resources, and a failed query is logged and skips only that file.
            try (Cursor cursor = activity.getContentResolver().query(collection, new String[]{MediaStore.MediaColumns._ID},
                    MediaStore.MediaColumns.DATA + "=?", new String[]{path}, null)) {
                while (cursor != null && cursor.moveToNext()) {
                    uris.add(ContentUris.withAppendedId(collection, cursor.getLong(0)));
                }
            } catch (Exception e) {
                Logger.error(TAG, "query media of " + name + ": " + e.getMessage());
            }
        }
        // No matching media row means no dialog, and the false result makes the caller rebuild
        // right away.
        if (uris.isEmpty()) {
            return false;
        }
        try {
            PendingIntent pendingIntent = MediaStore.createDeleteRequest(activity.getContentResolver(), uris);
            // Because the activity starts the intent sender, the answer goes to the activity's
            // result callback and not to this fragment.
            activity.startIntentSenderForResult(pendingIntent.getIntentSender(), REQUEST_PERM_DELETE, null, 0, 0, 0);
            return true;
        } catch (Exception e) {
            Logger.error(TAG, "delete request: " + e.getMessage());
            return false;
        }
    }

    /** Tells the host whether share and delete have something to act on. */
    private void notifyCheckChanged() {
        Activity activity = getActivity();
        // Only the tab on show in selection mode broadcasts, so hidden tabs cannot override the
        // host's buttons.
        if (activity == null || !selected || !fileSelected) {
            return;
        }
        boolean any = getFileCheckSize() > 0;
        // Share and delete are enabled by the same test: at least one checked file in this list.
        Intent intent = new Intent(ACTION_SHARE_DEL_ENABLE);
        intent.putExtra("ROLL_SHARE_ENABLE", any);
        intent.putExtra("ROLL_DELETE_ENABLE", any);
        activity.sendBroadcast(intent);
    }

    private void refresh() {
        if (countView != null) {
            int videos = 0;
            for (RollFile file : rollFiles) {
                if (file.is_isVideo()) {
                    videos++;
                }
            }
            // The header shows the caller's photo count next to the video count worked out above.
            countView.setText(getString(R.string.roll_fragment_count, photoCount, videos));
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_roll, container, false);
        countView = (TextView) view.findViewById(R.id.tv_roll_fragment_count);
        GridView grid = (GridView) view.findViewById(R.id.gv_roll_fragment);
        adapter = new RollGridAdapter();
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The position indexes rollFiles, the same list the adapter draws from.
                RollFile file = rollFiles.get(position);
                if (fileSelected) {
                    String path = file.get_filePath();
                    // remove returns false when the path was not checked, and the path is then
                    // added, so each tap toggles it.
                    if (!checkedPaths.remove(path)) {
                        checkedPaths.add(path);
                    }
                    refresh();
                    notifyCheckChanged();
                } else {
                    // The whole list goes into the application cache under "all_roll_files", and
                    // the tapped file goes along as a File extra.
                    ZendevoApplication.getInstance().putCache("all_roll_files", rollFiles);
                    Intent intent = new Intent(getActivity(), RollBrowserActivity.class);
                    intent.putExtra("current_photo", new File(file.get_filePath()));
                    startActivity(intent);
                }
            }
        });
        refresh();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the views makes later refresh calls and thumbnail callbacks skip the grid and
        // header.
        countView = null;
        adapter = null;
    }

    /** The grid's cells: thumbnail, video mark and, in selection mode, the check. */
    private class RollGridAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return rollFiles.size();
        }

        @Override
        public Object getItem(int position) {
            return rollFiles.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_roll_fragment, parent, false);
            }
            RollFile file = rollFiles.get(position);
            ((ImageView) convertView.findViewById(R.id.iv_roll_fragment_thumb)).setImageBitmap(thumbnailOf(file));
            convertView.findViewById(R.id.iv_roll_fragment_video).setVisibility(file.is_isVideo() ? View.VISIBLE : View.GONE);
            CheckBox check = (CheckBox) convertView.findViewById(R.id.cb_roll_fragment_check);
            // The checkbox is drawn only in selection mode, while its checked state always comes
            // from checkedPaths.
            check.setVisibility(fileSelected ? View.VISIBLE : View.GONE);
            check.setChecked(checkedPaths.contains(file.get_filePath()));
            return convertView;
        }
    }

    /** The cached thumbnail, or null while it is being made off the main thread. */
    private Bitmap thumbnailOf(final RollFile file) {
        final String path = file.get_filePath();
        Bitmap bitmap = thumbnails.get(path);
        // A path with a job already running returns null without starting another.
        if (bitmap != null || loading.contains(path)) {
            return bitmap;
        }
        loading.add(path);
        ActivityStack.threadPool.submit(new Runnable() {
            @Override
            public void run() {
                final Bitmap made = makeThumbnail(path, file.is_isVideo());
                ActivityStack.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A failed decode returns null and is not cached, and loading is cleared
                        // anyway, so the next getView for that path starts a new job.
                        loading.remove(path);
                        if (made != null) {
                            thumbnails.put(path, made);
                            // The adapter can be null if the view was destroyed meanwhile; the
                            // bitmap is still cached for the next view.
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                });
            }
        });
        return null;
    }

    private static Bitmap makeThumbnail(String path, boolean video) {
        try {
            if (video) {
                return ThumbnailUtils.createVideoThumbnail(path, Thumbnails.MINI_KIND);
            }
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            // This first pass reads only the width and height, with no pixels.
            BitmapFactory.decodeFile(path, bounds);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The shrink factor is the shorter side divided by 256. For example, 3000 by 4000
            // gives 11, while a short side under 512, or -1 from a failed bounds read, gives 1.
            options.inSampleSize = Math.max(1, Math.min(bounds.outWidth, bounds.outHeight) / 256);
            return BitmapFactory.decodeFile(path, options);
        } catch (Exception e) {
            Logger.error(TAG, "thumbnail of " + path + ": " + e.getMessage());
            return null;
        }
    }
}
