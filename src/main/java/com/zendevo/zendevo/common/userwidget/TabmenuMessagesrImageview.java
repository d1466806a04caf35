/*
 * Draws a small filled red dot on top of the normal image whenever the tip flag is on, for example
 * to mark unread items. init sets the dot's radius and color once, onDraw paints the dot after the
 * image, and setTipOn switches the flag and calls invalidate().
 */
package com.zendevo.zendevo.common.userwidget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.zendevo.zendevo.R;

public class TabmenuMessagesrImageview extends ImageView {

	private boolean tipOn = false;
	int tipRadius;
	int tipColor;

	public TabmenuMessagesrImageview(Context context,
			AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		float density = getContext().getResources().getDisplayMetrics().density;
		// The radius is 3.5dp converted to pixels and truncated to an int, so a density of 2.0
		// gives a 7px radius.
		tipRadius = (int)(density * 3.5f);
		tipColor = getContext().getResources().getColor(R.color.red);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (tipOn) {
			float startX = (getWidth() - tipRadius);
			// With y equal to the radius, the top of the dot touches the top of the view.
			float startY = tipRadius;

			Drawable drawable = getDrawable();

			if (drawable != null) {
				int width = drawable.getIntrinsicWidth();
				if (width > 0) {
					// If the drawable has a positive intrinsic width, the dot sits at the view's
					// center plus half the image width, which is the right edge of a centered
					// image. A 100px-wide view with a 40px image gives x = 70.
					startX = getWidth() * 1.0f / 2 + width * 1.0f / 2;
				}
			}

			Paint paint = new Paint();
			int tempColor = paint.getColor();
			paint.setColor(tipColor);
			paint.setStyle(Paint.Style.FILL);
			canvas.drawCircle(startX, startY, (float) tipRadius,
					paint);
			paint.setColor(tempColor);
		}
	}

	public void setTipOn(boolean tipOn) {
		this.tipOn = tipOn;
		invalidate();
	}
}
