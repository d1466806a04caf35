package com.zendevo.zendevo.module.iot;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.zendevo.zendevo.ActivityGuard;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.entity.rule.Action;
import com.zendevo.zendevo.entity.rule.RuleEngine;
import com.zendevo.zendevo.entity.rule.Trigger;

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
import app.request.GetAllRuleEngines;
import cloudserver.CloudServer;
import support.AndroidHttp;
import support.LocalServer;

import static com.zendevo.zendevo.module.login.CloudSignInTest.register;
import static com.zendevo.zendevo.module.login.CloudSignInTest.signIn;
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
        AndroidHttp.install();   // the save is a PATCH
        cloud = CloudServer.start();
        ActivityGuard.getInstance().setMode(1);
    }

    @After
    public void tearDown() {
        cloud.stop();
    }

    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The shown dialog holding this view. */
    private static View inDialog(int id) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(id) != null) return dialog.findViewById(id);
        }
        return null;
    }

    private static List<RuleEngine> rules() throws InterruptedException {
        AtomicReference<List<RuleEngine>> list = new AtomicReference<>();
        RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new RequestCallback() {
            @Override
            public void onSuccess(RequestTask task, Object result) {
                list.set((List<RuleEngine>) result);
            }
        }, new GetAllRuleEngines()).buildRequest());
        LocalServer.waitFor(() -> list.get() != null);
        return list.get();
    }

    @Test
    public void savedAutomationIsListedAndDeleted() throws Exception {
        register("rule@example.org", "secret12");
        signIn("rule@example.org", "secret12");
        RuleEngineManageActivity screen = Robolectric.buildActivity(RuleEngineManageActivity.class).setup().get();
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
        LocalServer.waitFor(screen::isFinishing);

        List<RuleEngine> saved = rules();
        assertEquals(1, saved.size());
        assertEquals("Evening", saved.get(0).getName());
        assertEquals("Light on", saved.get(0).getActions().get(0).getName());

        RuleEngineManageActivity edit = Robolectric.buildActivity(RuleEngineManageActivity.class,
                new Intent().putExtra("iot_rule_info", saved.get(0))).setup().get();
        click(edit.findViewById(R.id.ll_delete_rule));
        click(inDialog(R.id.common_simple_dialog_right_btn));
        LocalServer.waitFor(edit::isFinishing);

        assertTrue(edit.isFinishing());
        assertTrue(rules().isEmpty());
    }
}
