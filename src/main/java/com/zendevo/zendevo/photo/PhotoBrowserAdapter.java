/*
 * Pages through a list of image files, building a PhotoView for each position and decoding its
 * bitmap on the calling thread. photoView keeps only the view built last, so releaseBitmap frees
 * that one alone, while destroyItem frees each page's own view.
 */
package com.zendevo.zendevo.photo;

import app.util.BitmapUtils;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.io.File;
import java.util.ArrayList;

public class PhotoBrowserAdapter extends PagerAdapter {
    private PhotoView photoView;
    private ArrayList<File> photoList;

    public PhotoBrowserAdapter(ArrayList<File> photoList) {
        this.photoList = photoList;
    }

    private Bitmap downloadBitmap(String filepath) {
        return BitmapUtils.decodeFile(filepath);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((PhotoView) object).release();
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // A null list shows zero pages.
        if (this.photoList == null) {
            return 0;
        } else {
            return this.photoList.size();
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public void releaseBitmap() {
        if (this.photoView != null) {
            this.photoView.release();
        }
    }

    @Override
    public View instantiateItem(ViewGroup container, int position) {
        this.photoView = new PhotoView(container.getContext());
        Bitmap photo = downloadBitmap(this.photoList.get(position).getPath());
        // A failed decode still adds an empty page, keeping positions aligned with the list.
        if (photo != null) {
            this.photoView.setImageBitmap(photo);
        }
        // -1 for width and height is MATCH_PARENT, so the page fills the pager.
        container.addView(this.photoView, -1, -1);
        return this.photoView;
    }
}
