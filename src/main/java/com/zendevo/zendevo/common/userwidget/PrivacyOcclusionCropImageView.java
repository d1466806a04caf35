package com.zendevo.zendevo.common.userwidget;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.zendevo.zendevo.entity.PriacyOcclusionInfo;

/**
 * Area picture with one privacy occlusion area. The area comes and goes in the device's 0 to
 * 10000 coordinates; the frame shown is in view pixels. The area as loaded is kept, so the screen
 * can tell whether the user changed it.
 */
public class PrivacyOcclusionCropImageView extends CropImageView {

    private static final double MAX_COORDINATE = 10000d;

    /** The loaded area in device coordinates (x1, x2, y1, y2), or null when none was loaded. */
    private int[] loadedArea;
    private RectF tempFrameRect = new RectF();

    public PrivacyOcclusionCropImageView(Context context) {
        this(context, null);
    }

    public PrivacyOcclusionCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs, 1);
    }

    /** Shows the device's area; the arguments are in the order x1, x2, y1, y2. */
    public void setArea(int x1, int x2, int y1, int y2) {
        loadedArea = new int[]{x1, x2, y1, y2};
        if (getWidth() > 0 && getHeight() > 0) {
            showLoadedArea();
        }
    }

    private void showLoadedArea() {
        double sx = getWidth() / MAX_COORDINATE;
        double sy = getHeight() / MAX_COORDINATE;
        RectF rect = new RectF((float) (loadedArea[0] * sx), (float) (loadedArea[2] * sy),
                (float) (loadedArea[1] * sx), (float) (loadedArea[3] * sy));
        setFrame(0, rect);
        tempFrameRect = getFrameRect();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (loadedArea != null && w > 0 && h > 0) {
            showLoadedArea();
        }
    }

    /** The area as last loaded from the device, in view pixels. */
    public RectF getTempFrameRect() {
        return new RectF(tempFrameRect);
    }

    public void addArea() {
        setFrame(0, defaultFrame());
    }

    public void deleteArea() {
        setFrame(0, null);
    }

    /**
     * The occlusion to send: the given info's other areas and state, with the first area replaced
     * by the frame on screen (all zero when there is none).
     */
    public PriacyOcclusionInfo buildInfo(PriacyOcclusionInfo info) {
        PriacyOcclusionInfo result = new PriacyOcclusionInfo();
        if (info != null) {
            result.setIsEnable(info.getIsEnable());
            if (info.area != null) {
                result.area.addAll(info.area);
            }
        }
        PriacyOcclusionInfo.AreaBean bean;
        RectF r = frames[0];
        if (r == null || getWidth() <= 0 || getHeight() <= 0) {
            bean = new PriacyOcclusionInfo.AreaBean(0, 0, 0, 0);
        } else {
            double sx = MAX_COORDINATE / getWidth();
            double sy = MAX_COORDINATE / getHeight();
            bean = new PriacyOcclusionInfo.AreaBean((int) (r.left * sx), (int) (r.right * sx),
                    (int) (r.top * sy), (int) (r.bottom * sy));
        }
        if (result.area.isEmpty()) {
            result.area.add(bean);
        } else {
            result.area.set(0, bean);
        }
        return result;
    }
}
