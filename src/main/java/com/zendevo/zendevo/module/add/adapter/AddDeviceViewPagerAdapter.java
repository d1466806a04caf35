package com.zendevo.zendevo.module.add.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.zendevo.zendevo.entity.EAddCameraType;

/**
 * The guide steps under the add-device video, repeated without end so the pager swipes both
 * ways: position % steps is the step shown. A BPI has three steps, every other type four.
 */
public class AddDeviceViewPagerAdapter extends PagerAdapter {

    private final Context context;
    private final int steps;

    public AddDeviceViewPagerAdapter(Context context, int cameraType) {
        this.context = context;
        this.steps = cameraType == EAddCameraType.TYPE_BPI.ordinal() ? 3 : 4;
    }

    @Override
    public int getCount() {
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        TextView page = new TextView(context);
        page.setGravity(Gravity.CENTER);
        page.setTextSize(18);
        page.setText((position % steps + 1) + " / " + steps);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
