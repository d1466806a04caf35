// Stand-in for the wheel view of Android-PickerView (com.contrarywind.view.WheelView), which no
// registry serves (com.contrarywind:Android-PickerView:4.1.9 does not resolve). The app only names
// its divider style, so the stand-in is a plain View carrying that style.
package com.contrarywind.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class WheelView extends View {

    /** How the divider lines above and below the selected row are drawn. */
    public enum DividerType {
        FILL
    }

    private DividerType dividerType = DividerType.FILL;

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDividerType(DividerType dividerType) {
        this.dividerType = dividerType;
    }
}
