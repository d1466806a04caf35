package com.zendevo.zendevo.module.roll;

import android.content.ClipData;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;

import com.zendevo.zendevo.ActivityGuard;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.entity.RollFile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A roll file the app cannot delete itself is deleted through the phone's media store, which is
 * asked for that file only.
 */
@RunWith(RobolectricTestRunner.class)
public class RollBrowserDeleteTest {

    /** A video of the same name in a parent folder is not asked for too. */
    @Test
    public void deleteRequestNamesOnlyTheVideoItself() throws Exception {
        deleteInBrowser(MediaStoreRows.NAME, null);
        assertEquals(Collections.singletonList(ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, 1)),
                MediaStoreRows.asked);
    }

    /** A photo is looked up among the media store's images, and asked for. */
    @Test
    public void deleteRequestNamesThePhoto() throws Exception {
        deleteInBrowser(MediaStoreRows.PHOTO, null);
        assertEquals(Collections.singletonList(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 3)),
                MediaStoreRows.asked);
    }

    /** A video the media store credits to another app is asked for all the same. */
    @Test
    public void deleteRequestNamesAVideoOfAnotherApp() throws Exception {
        deleteInBrowser(MediaStoreRows.NAME, "com.example.gallery");
        assertEquals(Collections.singletonList(ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, 1)),
                MediaStoreRows.asked);
    }

    /** Opens the roll browser on the named file, whose media rows have the given owner, and deletes it. */
    private void deleteInBrowser(String name, String owner) {
        ActivityGuard.getInstance().setMode(1);
        MediaStoreRows.asked.clear();
        MediaStoreRows.owner = owner;
        Robolectric.setupContentProvider(MediaStoreRows.class, MediaStore.AUTHORITY);
        // not on this disk, so the app's own delete fails
        File shown = new File(Environment.getExternalStorageDirectory(), "Pictures/huntivison/A0B1C2D3E4FA/" + name);
        RollFile file = new RollFile();
        file.set_fileName(shown.getName());
        file.set_filePath(shown.getPath());
        file.set_isVideo(name.endsWith(".mp4"));
        ArrayList<RollFile> files = new ArrayList<>(Collections.singletonList(file));
        ZendevoApplication.getInstance().putCache("all_roll_files", files);
        RollBrowserActivity browser = Robolectric.buildActivity(RollBrowserActivity.class,
                new Intent().putExtra("current_photo", shown)).setup().get();
        browser.findViewById(R.id.btn_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_sure).performClick();
        // runs what the clicks posted to the main thread, where the click guard re-arms
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The media store: among videos, row 1 in the roll's folder and row 2 in a parent folder, of one
     * name; among images, row 3 in the roll's folder; all with the owner a case sets. It keeps the
     * files a delete request asks for.
     */
    public static class MediaStoreRows extends ContentProvider {
        static final String NAME = "2024-01-01_12-00-00.mp4";
        static final String PHOTO = "2024-01-01_12-00-00.jpg";
        static final List<Uri> asked = new ArrayList<>();
        static String owner;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor rows = new MatrixCursor(projection);
            String[][] paths = {{"1", "Pictures/huntivison/A0B1C2D3E4FA/", NAME}, {"2", "Pictures/", NAME}};
            if (uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)) {
                paths = new String[][]{{"3", "Pictures/huntivison/A0B1C2D3E4FA/", PHOTO}};
            }
            for (String[] path : paths) {
                MatrixCursor.RowBuilder row = rows.newRow();
                row.add(MediaStore.Video.Media._ID, Integer.valueOf(path[0]));
                row.add(MediaStore.Video.Media.OWNER_PACKAGE_NAME, owner);
                row.add(MediaStore.Video.Media.RELATIVE_PATH, path[1]);
                row.add(MediaStore.Video.Media.DISPLAY_NAME, path[2]);
            }
            return rows;
        }

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            for (String key : extras.keySet()) {
                if (extras.get(key) instanceof ClipData) {
                    ClipData clip = (ClipData) extras.get(key);
                    for (int i = 0; i < clip.getItemCount(); i++) {
                        asked.add(clip.getItemAt(i).getUri());
                    }
                }
            }
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
