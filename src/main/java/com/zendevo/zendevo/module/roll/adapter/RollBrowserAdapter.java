/*
 * Supplies ViewPager pages, one PhotoView per RollFile, decoding each page's image from its file
 * path when the page is created. Files ending in .mp4 show a frame taken from the video, and other
 * files show a decoded image. Either kind is scaled to the screen width at a 9:16 height. Pages
 * are released and removed when the pager destroys them.
 */
package com.zendevo.zendevo.module.roll.adapter;

import app.util.BitmapUtils;
import app.util.FileUtil;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.entity.RollFile;
import com.zendevo.zendevo.photo.PhotoView;

import java.util.ArrayList;

public class RollBrowserAdapter extends PagerAdapter {
    @SuppressWarnings("unused")
    private static final String TAG = "RollBrowserAdapter";
    /**
     * May be null, which getCount reports as zero pages and instantiateItem treats as a blank
     * page.
     */
    private ArrayList<RollFile> photoList;
    /**
     * Page height divided by width; 0.5625 is 9/16, so a width of 1080 gives pages 607 pixels
     * high.
     */
    double rate = 0.5625;

    public RollBrowserAdapter(ArrayList<RollFile> photoList) {
        this.photoList = photoList;
    }

    public void releaseBitMap() {
    }

    /**
     * The suffix test is case-sensitive, so a path ending in .MP4 goes to loadBitmap.
     */
    private Bitmap downloadBitmap(String imgurls) {
        if (imgurls.endsWith(".mp4")) {
            return FileUtil.extractVideoFrame(imgurls);
        } else {
            return BitmapUtils.loadBitmap(imgurls, 1);
        }

    }

    /**
     * Expects the object returned by instantiateItem, a PhotoView, and releases it before removing
     * it.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((PhotoView) object).release();
        container.removeView((View) object);
    }


    @Override
    public int getCount() {
        if (photoList == null) {
            return 0;
        } else {
            return photoList.size();
        }
    }


    /**
     * Returning POSITION_NONE whenever a list is set makes the pager destroy and recreate every
     * page after notifyDataSetChanged, so the pages reload their bitmaps.
     */
    @Override
    public int getItemPosition(Object object) {
        if (photoList != null) {
            return PagerAdapter.POSITION_NONE;
        }
        return PagerAdapter.POSITION_UNCHANGED;
    }

    @Override
    public View instantiateItem(ViewGroup container, int position) {
        PhotoView photoView = new PhotoView(container.getContext());
        if (photoList != null) {
            Bitmap bitmap = downloadBitmap(photoList.get(position).get_filePath());
            // A failed decode leaves the PhotoView empty, but it is still added at full page size.
            if (bitmap != null) {
                rate = (double) 9 / 16;
                photoView.setImageBitmap(BitmapUtils.scaleBitmap(bitmap, ActivityStack.screenWidth, (int) (ActivityStack.screenWidth * rate)));
            }
        }
        container.addView(photoView, ActivityStack.screenWidth, (int) (ActivityStack.screenWidth * rate));
        return photoView;
    }


    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Holds because instantiateItem returns the page view itself as the key object.
        return view == object;
    }

}
