/*
 * Saves automations on the automation screen and checks them against the cloud server started for
 * each test. One test feeds the trigger and action straight into the screen's activity results.
 * The other test opens the device picker, taps a device row and a function row, and forwards the
 * picker's result. Each saved automation is named in the dialog that save opens. The screen
 * finishing is the signal that the cloud call returned. The rule list is then read back with
 * GetAllRuleEngines, and the first test also reopens the saved rule and deletes it. The send,
 * rules and pick helpers block on LocalServer.waitFor until their answer arrives.
 */
package com.zendevo.zendevo.module.iot;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.zendevo.zendevo.ActivityGuard;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.entity.rule.Action;
import com.zendevo.zendevo.entity.rule.RuleEngine;
import com.zendevo.zendevo.entity.rule.Trigger;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import api.RequestCallback;
import api.RequestManager;
import api.RequestTask;
import app.request.BindIotDeviceEntity;
import app.request.GetAllRuleEngines;
import app.request.SetIotDeviceProperty;
import cloudserver.CloudServer;
import support.AndroidHttp;
import support.LocalServer;

import static com.zendevo.zendevo.module.login.CloudSignInTest.register;
import static com.zendevo.zendevo.module.login.CloudSignInTest.signIn;
import static com.zendevo.zendevo.module.ringbell.RingbellOnlineTest.comesOnline;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Against the cloud stand-in: an automation (one trigger, one action, then named) saved on the
 * automation screen is in the account's list; opened again and deleted, it is gone.
 */
@RunWith(RobolectricTestRunner.class)
public class RuleEngineManageActivityTest {

    private CloudServer cloud;

    @Before
    public void setUp() {
        // Installed before the server starts so that the PATCH request the save uses can be sent
        // through HttpURLConnection.
        AndroidHttp.install();   // the save is a PATCH
        cloud = CloudServer.start();
        ActivityGuard.getInstance().setMode(1);
    }

    @After
    public void tearDown() {
        // The server is stopped after each test, so every test registers its own account on a new
        // one.
        cloud.stop();
    }

    private static void click(View view) {
        // Idling after the click runs posted work, such as a shown dialog or a started activity,
        // before the caller looks for it.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The shown dialog holding this view. */
    private static View inDialog(int id) {
        // Robolectric keeps every dialog ever shown, including dismissed ones that may share ids.
        // Only a dialog still showing counts, and the first match is returned, or null if none has
        // the id.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(id) != null) return dialog.findViewById(id);
        }
        return null;
    }

    /** Sends one request as the signed-in user and waits for its answer. */
    private static void send(RequestTask task) throws InterruptedException {
        // The callback stores an empty string for a null result, so the wait below still ends when
        // the request succeeds with no body.
        AtomicReference<Object> done = new AtomicReference<>();
        RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new RequestCallback() {
            @Override
            public void onSuccess(RequestTask t, Object result) {
                done.set(result == null ? "" : result);
            }
        }, task).buildRequest());
        LocalServer.waitFor(() -> done.get() != null);
    }

    private static ListView listIn(View view) {
        // Depth-first search that returns the first ListView met, or null when the tree has none.
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = listIn(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the row showing this text in the screen's list. */
    private static void tapRow(ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Rows are matched on the item's string form, so the item's toString must give the
            // shown text.
            if (text.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                // A fresh row view from the adapter is enough for performItemClick, which calls
                // the list's item-click listener with it.
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError(text + " is not listed");
    }

    /** Picks device and function in the picker the tapped view starts, and hands the pick back to the screen. */
    private static void pick(RuleEngineManageActivity screen, int addView, String device, String function) throws Exception {
        click(screen.findViewById(addView));
        // The starting intent is needed twice: to build the picker with its extras, and to route
        // the picker's result back to the screen.
        Intent start = shadowOf(screen).getNextStartedActivityForResult().intent;
        Activity picker = Robolectric.buildActivity(RuleEngineDeviceListActivity.class, start).setup().get();
        ListView list = listIn(picker.getWindow().getDecorView());
        // Rows are filled after the picker's request is answered on the main looper, so each poll
        // idles the looper before counting.
        LocalServer.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return list.getAdapter().getCount() > 0;
        });
        // The device row is tapped first; the function row is then looked up in the same list.
        tapRow(list, device);
        tapRow(list, function);
        // Tapping a function must close the picker with a result, or there would be nothing to
        // hand back.
        assertTrue(picker.isFinishing());
        shadowOf(screen).receiveResult(start, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    private static List<RuleEngine> rules() throws InterruptedException {
        AtomicReference<List<RuleEngine>> list = new AtomicReference<>();
        RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new RequestCallback() {
            @Override
            public void onSuccess(RequestTask task, Object result) {
                // The result is cast unchecked to the list type.
                list.set((List<RuleEngine>) result);
            }
        }, new GetAllRuleEngines()).buildRequest());
        // Blocks until the answer is in, so callers always see the cloud's current list.
        LocalServer.waitFor(() -> list.get() != null);
        return list.get();
    }

    @Test
    public void savedAutomationIsListedAndDeleted() throws Exception {
        register("rule@example.org", "secret12");
        signIn("rule@example.org", "secret12");
        RuleEngineManageActivity screen = Robolectric.buildActivity(RuleEngineManageActivity.class).setup().get();
        // Only names and types are set, and they go back through the result codes the screen
        // checks for triggers and actions, not RESULT_OK.
        Trigger trigger = new Trigger();   // as the device list hands them back
        trigger.setName("Door open");
        trigger.setTrigger("device");
        Action action = new Action();
        action.setName("Light on");
        action.setExecutor("device-message-sender");
        click(screen.findViewById(R.id.tv_add_rule_condition));
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent,
                RuleEngineManageActivity.RESULT_CODE_ADD_TRIGGER, new Intent().putExtra("iot_device_trigger", trigger));
        click(screen.findViewById(R.id.tv_add_rule_execute));
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent,
                RuleEngineManageActivity.RESULT_CODE_ADD_EXECUTE, new Intent().putExtra("iot_device_action", action));
        click(screen.findViewById(R.id.ly_navigate_save));
        ((EditText) inDialog(R.id.common_simple_dialog_edit)).setText("Evening");
        click(inDialog(R.id.common_simple_edit_dialog_confirm_btn));
        // The screen closes once the save request has been answered, so the list read next already
        // includes the rule.
        LocalServer.waitFor(screen::isFinishing);

        List<RuleEngine> saved = rules();
        assertEquals(1, saved.size());
        assertEquals("Evening", saved.get(0).getName());
        assertEquals("Light on", saved.get(0).getActions().get(0).getName());

        // Opening the screen with a saved rule in iot_rule_info gives the edit mode with its
        // delete row.
        RuleEngineManageActivity edit = Robolectric.buildActivity(RuleEngineManageActivity.class,
                new Intent().putExtra("iot_rule_info", saved.get(0))).setup().get();
        click(edit.findViewById(R.id.ll_delete_rule));
        // Delete asks for confirmation; its right button confirms.
        click(inDialog(R.id.common_simple_dialog_right_btn));
        LocalServer.waitFor(edit::isFinishing);

        assertTrue(edit.isFinishing());
        // The deleted rule must be gone from the cloud's list, not only from the screen.
        assertTrue(rules().isEmpty());
    }

    @Test
    public void automationFromPickedDeviceFunctionsIsSaved() throws Exception {
        register("picker@example.org", "secret12");
        signIn("picker@example.org", "secret12");
        // The bell has to be online, bound and renamed before the screen opens, so that the picker
        // lists it as Front door.
        comesOnline("D0B1C2D3E4A8", "");
        send(new BindIotDeviceEntity("D0B1C2D3E4A8"));   // an IoT bell of the account
        send(new SetIotDeviceProperty("D0B1C2D3E4A8", "deviceName", "Front door"));
        RuleEngineManageActivity screen = Robolectric.buildActivity(RuleEngineManageActivity.class).setup().get();

        // The trigger comes from the bell's Doorbell pressed function and the action from its
        // Night light on function, both through the real picker.
        pick(screen, R.id.tv_add_rule_condition, "Front door", "Doorbell pressed");
        pick(screen, R.id.tv_add_rule_execute, "Front door", "Night light on");
        click(screen.findViewById(R.id.ly_navigate_save));
        ((EditText) inDialog(R.id.common_simple_dialog_edit)).setText("Porch");
        click(inDialog(R.id.common_simple_edit_dialog_confirm_btn));
        LocalServer.waitFor(screen::isFinishing);

        // As saved on the cloud (the entities keep device and configuration without getters).
        JsonObject rule = new Gson().toJsonTree(rules().get(0)).getAsJsonObject();
        // The device block of the first trigger holds the ids and filters the picker built for the
        // condition.
        JsonObject device = rule.getAsJsonArray("triggers").get(0).getAsJsonObject().getAsJsonObject("device");
        assertEquals("D0B1C2D3E4A8", device.get("deviceId").getAsString());
        assertEquals("1005", device.get("productId").getAsString());
        assertEquals("ring", device.getAsJsonArray("filters").get(0).getAsJsonObject().get("key").getAsString());
        // The action's configuration carries the device ids and, under message.inputs, the input
        // the executor sends.
        JsonObject configuration = rule.getAsJsonArray("actions").get(0).getAsJsonObject().getAsJsonObject("configuration");
        assertEquals("D0B1C2D3E4A8", configuration.get("deviceId").getAsString());
        assertEquals("1005", configuration.get("productId").getAsString());
        JsonObject input = configuration.getAsJsonObject("message").getAsJsonArray("inputs").get(0).getAsJsonObject();
        assertEquals("nightlight_switch", input.get("name").getAsString());
        // The picked Night light on function becomes input nightlight_switch with value 1.
        assertEquals("1", input.get("value").getAsString());
    }
}
