/*
 * Inflates the start screen's layout under Robolectric with the app theme applied and asserts that
 * its skip button, container and ad image exist with the expected widget types.
 */
package com.zendevo.zendevo;

import android.app.Application;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import static org.junit.Assert.assertTrue;

/** Inflates the start screen's layout through the app's own resources and checks the views LoadActivity looks up. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoadLayoutTest {
    @Test
    public void loadLayoutHoldsTheStartViews() {
        // Wrapping the application in AppTheme lets attributes the layout takes from the theme
        // resolve while it is inflated.
        ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        // A null parent inflates the tree detached; only which views it holds is checked, not
        // their layout params.
        View root = LayoutInflater.from(context).inflate(R.layout.activity_load, null);
        // instanceof is false for null, so each assertion checks both that the id is present and
        // that its view has that type.
        assertTrue(root.findViewById(R.id.jump_btn) instanceof Button);
        assertTrue(root.findViewById(R.id.splashContainer) instanceof FrameLayout);
        assertTrue(root.findViewById(R.id.ad_imageview) instanceof ImageView);
    }
}
