/*
 * Builds ViewPager pages for a list of MessageAlarm entries, reading JPEG files under
 * ActivityStack.rootDir + "AlarmPic" + mac + IPCTimes + mediaPre. An entry with getIsPic() == 2
 * becomes an AnimationControl that a background thread fills with numbered frames, and any other
 * entry becomes an ImageView showing one still picture. setMsgAlarmsNew must supply the list
 * before the pager asks for pages, because instantiateItem and destroyItem both index msgAlarmsNew
 * by position and choose their branch from that entry. Animated pages stay in
 * mAnimationControlCache until destroyItem removes them or destroy releases them all; destroy
 * leaves the cache null, so it belongs at the end of the adapter's life.
 */
package com.zendevo.zendevo.module.message.adapter;

import app.util.BitmapUtils;
import app.util.FileUtil;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.common.userwidget.AnimationControl;
import com.zendevo.zendevo.entity.MessageAlarm;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotoBrowserAdapter extends PagerAdapter {
    private static final String TAG = "PhotoBrowserAdapter";

    /**
     * Backing list for the pager, held by reference as passed in; while it is null getCount
     * reports 0 pages.
     */
    private ArrayList<MessageAlarm> msgAlarmsNew;

    /**
     * AnimationControl pages that are created and not yet destroyed; destroyItem removes one as
     * its page leaves, and destroy releases whatever is left.
     */
    private ArrayList<AnimationControl> mAnimationControlCache = null;

    public PhotoBrowserAdapter() {
        mAnimationControlCache = new ArrayList<>();
    }

    /**
     * Still-picture path is the alarm folder plus IPCTimes immediately followed by mediaPre and
     * ".jpg"; a missing file yields null and the page stays blank. Decoding runs on the calling
     * thread, which is instantiateItem.
     */
    private Bitmap downloadBitmap(MessageAlarm alarm) {
        final String path = ActivityStack.rootDir + "AlarmPic"
                + File.separator + alarm.getMac() + File.separator
                + alarm.getIPCTimes() + alarm.getMediaPre() + ".jpg";
        File file = new File(path);
        if (file.exists()) {
            return BitmapUtils.decodeFile(file.getPath());
        }  else {
            return null;
        }
    }
    /**
     * Releases each remaining animation page, then drops the list; destroyItem's null check skips
     * cache removal afterwards.
     */
    public void destroy(){
        for (int j = 0; j < mAnimationControlCache.size(); j++) {
            mAnimationControlCache.get(j).release();
        }
        mAnimationControlCache.clear();
        mAnimationControlCache = null;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        Log.e("destroyItem",""+position);
        // The cast below relies on this entry still being of the same kind instantiateItem saw at
        // this position, since it returned an AnimationControl or an ImageView accordingly.
        if (msgAlarmsNew.get(position).getIsPic() == 2) {
            AnimationControl def = (AnimationControl) object;
            if (mAnimationControlCache != null) {
                mAnimationControlCache.remove(def);
                Log.e("destroyItem",""+mAnimationControlCache.size());
            }
            container.removeView((View) object);
            def.release();
        } else {
            ImageView img = (ImageView) object;
            container.removeView((View) object);
            // The drawable is the BitmapDrawable that setImageBitmap set in instantiateItem, so
            // recycling frees the bitmap decoded for this page.
            if (img != null && img.getDrawable() != null) {
                Bitmap bitmap = ((BitmapDrawable) img.getDrawable())
                        .getBitmap();

                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }
        }
    }


    @Override
    public int getCount() {
        int nCount = 0;

        if (msgAlarmsNew == null) {
            nCount = 0;
        } else {
            nCount = msgAlarmsNew.size();
        }
        return nCount;
    }

    /**
     * Stores the list without copying it; notifyDataSetChanged makes the pager query getCount and
     * its pages again.
     */
    public void setMsgAlarmsNew(ArrayList<MessageAlarm> tempList) {
        msgAlarmsNew = tempList;
        notifyDataSetChanged();
    }

    @Override
    public View instantiateItem(ViewGroup container, int position) {
        final MessageAlarm alarm = msgAlarmsNew.get(position);
        if (alarm.getIsPic() == 2) {
            final AnimationControl animationControl = new AnimationControl(
                    container.getContext());
            animationControl.setScaleType(ImageView.ScaleType.FIT_XY);
            // Cached before the loader thread starts, so destroy can release it even while frames
            // are still being decoded.
            mAnimationControlCache.add(animationControl);
            new Thread() {
                @Override
                public void run() {
                    List<Bitmap> bitmaps = new ArrayList<>();
                    // Five frames by default; type 100 with a positive media size uses that size
                    // instead and switches to FIT_CENTER and setTIME(200). Example: mediaSize 12
                    // reads Img/1.jpg through Img/12.jpg.
                    int end = 5;
                    if (alarm.getType() == 100 && alarm.getMediaSize() > 0) {
                        end = alarm.getMediaSize();
                        ActivityStack.mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                animationControl.setScaleType(ImageView.ScaleType.FIT_CENTER);
                            }
                        });
                        animationControl.setTIME(200);
                    }
                    // The first usable frame is shown at once, before the full list is handed
                    // over. Missing files, failed decodes and zero-byte bitmaps are skipped, so
                    // gaps only shorten the sequence.
                    boolean isFirst = false;
                    for (int i = 0; i < end; i++) {
                        File file = new File(
                                ActivityStack.rootDir
                                        + "AlarmPic"
                                        + File.separator
                                        + alarm.getMac()
                                        + File.separator
                                        + alarm.getIPCTimes() + alarm.getMediaPre()
                                        + File.separator + "Img"
                                        + File.separator + (i + 1) + ".jpg");
                        if (file.exists()) {
                            Bitmap bitmap = BitmapUtils
                                    .decodeFile(file.getAbsolutePath());
                            if (bitmap != null && alarm.getType() == 100 && alarm.getMediaSize() > 0) {
                                bitmap = BitmapUtils.scale(bitmap, bitmap.getWidth(), bitmap.getHeight());
                            }
                            if (bitmap != null) {
                                if (FileUtil.getBitmapByteCount(bitmap) > 0) {
                                    if (!isFirst) {
                                        final Bitmap firstBitmap = bitmap;
                                        animationControl.post(new Runnable() {
                                            @Override

                                            public void run() {
                                                animationControl
                                                        .setImageBitmap(firstBitmap);
                                            }
                                        });
                                        isFirst = true;
                                    }
                                    bitmaps.add(bitmap);
                                }
                            }
                        }
                    }
                    // Hands the frames over on the UI thread through the view's post; if nothing
                    // decoded, the list is empty.
                    animationControl.post(new Runnable() {

                        @Override
                        public void run() {
                            animationControl.setBitmaps(bitmaps);
                        }
                    });
                }
            }.start();
            container.addView(animationControl, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return animationControl;
        } else {
            // Still pictures are decoded synchronously, unlike the threaded frame loading above.
            ImageView img = new ImageView(container.getContext());
            img.setScaleType(ImageView.ScaleType.FIT_XY);
            Bitmap bitmap = downloadBitmap(alarm);
            if (bitmap != null) {
                img.setImageBitmap(bitmap);
            }
            container.addView(img, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return img;
        }

    }



    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because instantiateItem returns the very view it added to the
        // container.
        return view == object;
    }

}
