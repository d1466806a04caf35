/*
 * Drives the AI label screens against a CloudServer, with a signed-in account and a current camera
 * cached under "global_current_camera" whose label groups LabelManager loads. openCategory taps a
 * category on SelectAIClassificationActivity and builds SelectAITypeActivity from the intent that
 * tap records. The test checks one label, saves, and waits for the screen to finish and start
 * IntelligentRecognitionActivity. It then reads the camera's switches again with a
 * SmartSwitchStatusQuery and reopens the same category to see that only the saved label is
 * checked.
 */
package com.zendevo.zendevo.module.ai;

import android.content.Intent;
import android.os.Looper;
import android.widget.CheckedTextView;
import android.widget.ListView;

import com.zendevo.zendevo.ActivityGuard;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.entity.AILabel;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.module.setting.IntelligentRecognitionActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import api.RequestCallback;
import api.RequestManager;
import api.RequestTask;
import app.request.SmartSwitchStatusQuery;
import app.util.LabelManager;
import cloudserver.CloudServer;
import support.LocalServer;

import static com.zendevo.zendevo.module.login.CloudSignInTest.register;
import static com.zendevo.zendevo.module.login.CloudSignInTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Against the cloud stand-in: the AI label categories are listed, a label checked in one category
 * and saved is the camera's label when its switches are read again.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectAITypeActivityTest {

    /**
     * Made in setUp and stopped in tearDown, so each test runs against its own server instance.
     */
    private CloudServer cloud;

    @Before
    public void setUp() {
        cloud = CloudServer.start();
        // Set before any activity is built in the test, as every test in these files does.
        ActivityGuard.getInstance().setMode(1);
    }

    @After
    public void tearDown() {
        cloud.stop();
    }

    /** The row of the list showing this text, tapped where the user taps it. */
    private static int row(ListView list, String text) {
        // The adapter holds AILabel items on the category screen and AILabel.LabelsDTO items on a
        // category's label screen, so the shown text is the category name or the label name; any
        // other item type fails the cast. The first matching row wins, so a duplicate name returns
        // the lowest index.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            String shown = item instanceof AILabel ? ((AILabel) item).getCategoryName() : ((AILabel.LabelsDTO) item).getLabelName();
            if (text.equals(shown)) return i;
        }
        // An unmatched text fails the test here with its name, instead of returning an index the
        // callers would tap.
        throw new AssertionError(text + " is not listed");
    }

    private static SelectAITypeActivity openCategory(String category) {
        SelectAIClassificationActivity categories = Robolectric.buildActivity(SelectAIClassificationActivity.class).setup().get();
        ListView list = categories.findViewById(R.id.listview);
        int i = row(list, category);
        // The row view is built fresh from the adapter, and the index serves as both position and
        // id. Robolectric records the activity this starts instead of launching it.
        list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
        Intent next = shadowOf(categories).getNextStartedActivity();
        // The label screen is built from the very intent the category tap produced, so it opens on
        // that category.
        return Robolectric.buildActivity(SelectAITypeActivity.class, next).setup().get();
    }

    @Test
    public void checkedLabelIsKeptForTheCamera() throws Exception {
        register("labels@example.org", "secret12");
        signIn("labels@example.org", "secret12");
        Camera camera = new Camera();
        camera.setMacAddr("A0B1C2D3E4F6");
        ZendevoApplication.getInstance().putCache("global_current_camera", camera);
        LabelManager.getInstance().refreshLabels();   // as the device list does
        // refreshLabels does not finish before returning, so the categories are opened only once
        // some label group has arrived; before that, row() would find no "Vehicles" row.
        LocalServer.waitFor(() -> !LabelManager.getInstance().getLabelGroups().isEmpty());

        SelectAITypeActivity screen = openCategory("Vehicles");
        ListView labels = screen.findViewById(R.id.listview);
        assertEquals(3, labels.getAdapter().getCount());
        // The check box is clicked on a row view taken straight from getView, so this relies on
        // the adapter wiring the click on the view it returns.
        labels.getAdapter().getView(row(labels, "Bicycle"), null, labels).findViewById(R.id.chktext_ls).performClick();
        screen.findViewById(R.id.ly_navigate_save).performClick();
        LocalServer.waitFor(() -> {
            // Idling inside the poll runs the main-thread work the save has queued, between each
            // check of isFinishing.
            shadowOf(Looper.getMainLooper()).idle();
            return screen.isFinishing();
        });
        assertEquals(IntelligentRecognitionActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // The camera's switches read again from the cloud, then the category reopened.
        AtomicReference<Object> read = new AtomicReference<>();
        // Only onSuccess is overridden, so a failed request leaves read null and the wait below
        // does not end on success.
        RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new RequestCallback() {
            @Override
            public void onSuccess(RequestTask task, Object result) {
                read.set(result);
            }
        }, new SmartSwitchStatusQuery(camera)).buildRequest());
        LocalServer.waitFor(() -> read.get() != null);
        // A new classification screen and label screen are built, so the checked state comes from
        // what was saved, not from the first screen's views.
        SelectAITypeActivity again = openCategory("Vehicles");
        ListView list = again.findViewById(R.id.listview);
        CheckedTextView bicycle = list.getAdapter().getView(row(list, "Bicycle"), null, list).findViewById(R.id.chktext_ls);
        CheckedTextView car = list.getAdapter().getView(row(list, "Car"), null, list).findViewById(R.id.chktext_ls);
        assertTrue(bicycle.isChecked());
        // Car stays unchecked, so the save marked only the label that was tapped.
        assertTrue(!car.isChecked());
    }
}
