/*
 * Feeds raw JSON bodies through the request that RequestManager builds for a task, with no network
 * exchange. parseNetworkResponse turns the bytes into a JSONObject, and deliverResponse passes it
 * to the task's parsing and then to a Recorder callback. One test checks that a data answer
 * reaches onSuccess as the parsed value. The other checks that an errorCode answer reaches
 * onFailure with its code and message.
 */
package api;

import android.app.Application;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.zendevo.zendevo.ActivityStack;

import com.zendevo.zendevo.ZendevoApplication;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;

import app.request.GetBehaviorLastBlockIdEntity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * A server answer goes the way RequestManager hands it on: the request built for the task reads
 * the body, the task parses it, and the callback gets the result or the error.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RequestAnswerTest {

    /** Records what the request reports. */
    private static final class Recorder implements RequestCallback {
        /**
         * Both callbacks set this, so a test can check that the same task came back whichever path
         * ran.
         */
        RequestTask task;
        Object result;
        int errorCode;
        String errorMessage;
        /**
         * Only onFailure sets this; it stays false on success, which answerBecomesTheResult
         * checks.
         */
        boolean failed;

        @Override
        public void onSuccess(RequestTask task, Object result) {
            this.task = task;
            this.result = result;
        }

        @Override
        public void onFailure(RequestTask task, int errorCode, String errorMessage) {
            this.task = task;
            this.failed = true;
            this.errorCode = errorCode;
            this.errorMessage = errorMessage;
        }
    }

    /** The error path looks messages up through ZendevoApplication.getInstance(). */
    @Before
    public void setUp() throws Exception {
        // A bare ZendevoApplication is made here and its onCreate is never run. Attaching the
        // Robolectric application as its base context gives it resources. Setting the private
        // static instance field by reflection makes getInstance return this object.
        ZendevoApplication app = new ZendevoApplication();
        Method attach = android.content.ContextWrapper.class.getDeclaredMethod("attachBaseContext", android.content.Context.class);
        attach.setAccessible(true);
        attach.invoke(app, RuntimeEnvironment.getApplication());
        Field instance = ZendevoApplication.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, app);
    }

    /**
     * The request comes from the default JSON command for the task, so the task's own parsing and
     * callback dispatch run; only the HTTP exchange is skipped.
     */
    private static void answer(RequestTask task, Recorder recorder, String body) {
        SignedJsonRequest request = RequestManager.newDefaultJsonCommand(recorder, task).buildRequest();
        assertNotNull("a request is built for the task's address", request);
        Response<JSONObject> parsed = request.parseNetworkResponse(
                new NetworkResponse(body.getBytes(StandardCharsets.UTF_8)));
        // Success here only means the body parsed as JSON. An errorCode body passes this check
        // too, and is sent to onFailure later, during delivery.
        assertTrue(parsed.isSuccess());
        request.deliverResponse(parsed.result);
    }

    @Test
    public void answerBecomesTheResult() {
        GetBehaviorLastBlockIdEntity task = new GetBehaviorLastBlockIdEntity();
        Recorder recorder = new Recorder();

        // The string "42" in data ends as the long 42, both in the callback and in
        // ActivityStack.lastBlockId. So the task converts the value and also stores it.
        answer(task, recorder, "{\"data\":\"42\"}");

        assertSame(task, recorder.task);
        assertEquals(42L, recorder.result);
        assertEquals(42L, ActivityStack.lastBlockId);
        assertTrue(!recorder.failed);
    }

    @Test
    public void errorAnswerReachesOnFailure() {
        GetBehaviorLastBlockIdEntity task = new GetBehaviorLastBlockIdEntity();
        Recorder recorder = new Recorder();

        // errorCode is sent as the string "4711" but arrives as the int 4711; failureDetails
        // becomes the message unchanged.
        answer(task, recorder, "{\"errorCode\":\"4711\",\"failureDetails\":\"no such user\"}");

        assertTrue(recorder.failed);
        assertNull(recorder.result);
        assertEquals(4711, recorder.errorCode);
        assertEquals("no such user", recorder.errorMessage);
    }
}
