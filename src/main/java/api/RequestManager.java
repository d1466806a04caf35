/*
 * Wraps one process-wide Volley request queue and builds JSON requests from task objects, sending
 * each server reply back to a callback. A caller makes a command (JsonCommand, its Builder
 * subclass, LegacyCommand or StringCommand) from a task and a callback, may set priority and retry
 * settings, calls buildRequest, and passes the result to getInstance().addRequest. On a reply, the
 * command decrypts an encryptData payload when the task's command name calls for it and asks the
 * task to parse the reply. It then reports success, reports a mapped error code and message, or
 * calls CommonUtils.reconnectAll with no callback for certain codes. On an HTTP 400 while the
 * client certificate is not usable, the buildRequest error listeners rewrite the host, mark the
 * certificate for rechecking and queue the same request again; the queue's HTTP stack follows
 * ActivityStack.clientCertReady only when getInstance creates it.
 */
package api;

import android.net.Uri;
import android.text.TextUtils;

import app.log.Logger;
import app.util.AesUtils;
import app.util.CommonUtils;
import app.util.HttpRequester;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.EClinetCertStatus;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Singleton that owns the shared queue; the static factory methods only create command objects,
 * and the instance methods add, tag, cancel or clear requests on the queue.
 */
public class RequestManager {

    /**
     * Also used as the log tag by the nested command classes, which otherwise log under the same
     * literal "VolleyUtil".
     */
    private static final String TAG = "VolleyUtil";

    /**
     * Shared by every instance and written only inside getInstance under instanceLock; stopQueue
     * and reset stop it but leave the field pointing at the stopped queue until getInstance builds
     * a new one.
     */
    private static RequestQueue queue;
    /**
     * Volatile so the unlocked first check in getInstance never sees a reference to a half-built
     * manager; the write to queue happens before this write, so a thread that sees instance also
     * sees queue.
     */
    private static volatile RequestManager instance;
    /**
     * Guards creation in getInstance and clearing in reset, so a reset cannot interleave with a
     * queue being built.
     */
    private static final Object instanceLock = new Object();

    /**
     * Private so getInstance is the only way to get a manager, which keeps the queue and instance
     * created together.
     */
    private RequestManager() {
    }

    public static LegacyCommand newLegacyCommand(ApiRequestCallback listener, ApiRequestSpec command) {
        // Method 1 is Volley's POST; the LegacyCommand constructor still turns it into 0 (GET)
        // when the spec has no params.
        return new LegacyCommand(1, listener, command);
    }

    /**
     * @param method 请求方式,1 为 POST
     */
    public static JsonCommand newJsonCommand(int method, RequestCallback listener, RequestTask command) {
        // The given method is kept only while command.getParams() is non-null; otherwise the
        // constructor forces 0 (GET), so passing 1 does not guarantee a POST.
        return new JsonCommand(method, listener, command);
    }

    public static JsonCommand newDefaultJsonCommand(RequestCallback listener, RequestTask command) {
        // Same as newJsonCommand(1, ...), i.e. POST unless the task has no params.
        return new JsonCommand(1, listener, command);
    }

    public static StringCommand newStringCommand(RequestCallback listener, RequestTask command) {
        // The StringCommand builds a PlainJsonRequest instead of a SignedJsonRequest but handles
        // replies the same way.
        return new StringCommand(1, listener, command);
    }

    /** A POST command for task whose result goes to listener. */
    public static Builder createRequest(RequestCallback listener, RequestTask task) {
        // Returns a Builder, which is a JsonCommand, so setRetryPolicy, setPriority and
        // buildRequest all apply to it.
        return new Builder(1, listener, task);
    }

    /** Same as {@link #createRequest}. */
    public static Builder newBuilder(RequestCallback listener, RequestTask task) {
        return createRequest(listener, task);
    }

    public static RequestManager getInstance() {
        // Fast path with no lock once the manager exists; the volatile read makes this safe.
        if (instance == null) {
            // In case queue creation is happening more than once at the same time
            synchronized (instanceLock) {
                // Checked again under the lock because another thread may have created the manager
                // while this one waited.
                if (instance == null) {
                    // A null stack tells Volley.newRequestQueue to pick its own default HTTP
                    // stack, so the custom socket factory is used only in the branch below.
                    HurlStack config = null;
                    // 此处判断是否ActivityStack.clientCertReady
                    if (ActivityStack.clientCertReady) {
                        // HurlStack with no URL rewriter and the socket factory from
                        // SslSocketFactories; clientCertReady is read only here, so later changes
                        // to it need reset before they affect the queue.
                        config = new HurlStack(null, SslSocketFactories.createSocketFactory(ZendevoApplication.getInstance()));
                    }

                    // Volley.newRequestQueue also starts the queue, so requests added right after
                    // getInstance are dispatched.
                    queue = Volley.newRequestQueue(ZendevoApplication.getInstance(), config);
                    // Published after queue is assigned so any thread that sees a non-null
                    // instance finds a live queue.
                    instance = new RequestManager();
                }
            }
        }

        return instance;
    }

    public static void stopQueue() {
        // Null only before the first getInstance call.
        if (queue != null) {
            // Stops the dispatch threads; instance stays set, so getInstance keeps returning the
            // manager bound to this stopped queue until reset clears it.
            queue.stop();
        }
    }

    public void addRequest(Request req) {
        // The build methods return null when the URL is missing or has no host, or when a POST has
        // no params; such requests are dropped here with no callback.
        if (req != null) {
            // Assumes getInstance has already built the queue, which holds whenever this is called
            // on the returned instance.
            queue.add(req);
        }
    }

    /** Same as {@link #addRequest}. */
    public void submit(Request req) {
        addRequest(req);
    }

    /** Same as {@link #addRequest}. */
    public void execute(Request req) {
        addRequest(req);
    }

    /** Same as {@link #addRequestWithTag}. */
    public void submitWithTag(Request req, String tag) {
        addRequestWithTag(req, tag);
    }

    public void addRequestWithTag(Request req, String tag) {
        if (req != null) {
            // The tag is what cancelRequests later matches, so requests that must be cancelled
            // together need the same tag string.
            req.setTag(tag);
            queue.add(req);
        }
    }


    /**
     * 取消队列中带有指定标签的请求
     *
     * @param tag addRequestWithTag() 设置的标签
     */
    public void cancelRequests(final String tag) {
        // Skips cancelling when no queue has ever been created.
        if (queue != null) {
            // Volley cancels every queued or in-flight request whose tag equals this one; the
            // command response handlers also check isCanceled and drop their listener, so no
            // callback follows.
            queue.cancelAll(tag);
        }
    }

    /** Same as {@link #cancelRequests}. */
    public void cancel(String tag) {
        cancelRequests(tag);
    }

    /** Same as {@link #cancelRequests}. */
    public void cancelTag(String tag) {
        cancelRequests(tag);
    }

    /** Same as {@link #addRequest}. */
    public void enqueue(Request req) {
        addRequest(req);
    }

    /** Same as {@link #addRequest}. */
    public void addTask(Request req) {
        addRequest(req);
    }

    /** Same as {@link #addRequestWithTag}. */
    public void addTaskWithTag(Request req, String tag) {
        addRequestWithTag(req, tag);
    }

    /** Queues the request of a task that {@link #createTask} gave its callback. */
    public void submit(RequestTask task) {
        // A null build result, e.g. from a URL with no host, is ignored by addRequest, so the
        // task's callback is never called in that case.
        addRequest(task.buildRequest());
    }

    /** Same as {@link #submit(RequestTask)}. */
    public void enqueue(RequestTask task) {
        submit(task);
    }

    /** The task, with the callback its request reports to; {@link RequestTask#buildRequest} builds that request. */
    public static RequestTask createTask(RequestCallback listener, RequestTask task) {
        // Returns whatever withCallback returns; submit then uses that task to build and queue its
        // request.
        return task.withCallback(listener);
    }

    /** Same as {@link #newDefaultJsonCommand}. */
    public static JsonCommand newTask(RequestCallback listener, RequestTask task) {
        // Builds a POST JsonCommand exactly like newDefaultJsonCommand.
        return newDefaultJsonCommand(listener, task);
    }

    /** Same as {@link #newDefaultJsonCommand}. */
    public static JsonCommand shouldJump(RequestCallback listener, RequestTask task) {
        // Also a plain POST JsonCommand; nothing in this method depends on its name.
        return newDefaultJsonCommand(listener, task);
    }

    public void clearCache() {
        if (queue != null) {
            // Clears the queue's response cache so later GETs go to the network.
            queue.getCache().clear();
        }
    }


    public void reset() {
        // In case queue creation is happening more than once at the same time
        synchronized (instanceLock) {
            // Stops the current queue first so no more requests from it are dispatched.
            stopQueue();
            // The next getInstance builds a new queue and reads clientCertReady again, which is
            // how a change in certificate readiness takes effect.
            instance = null;
        }
    }


    /**
     * Builds a SignedJsonRequest for a RequestTask and turns the reply into onSuccess or onFailure
     * calls on the RequestCallback; one command holds one current request.
     */
    public static class JsonCommand {

        /**
         * Volley method code; 1 (POST) unless the constructor found no params and set 0 (GET).
         */
        private int method;

        /**
         * Read by the request's getPriority override on each call, so it reflects the latest
         * setPriority.
         */
        private Request.Priority priority = Request.Priority.NORMAL;

        /**
         * Set to null in the response handler once the request is seen as cancelled, which
         * silences every later callback from this command.
         */
        private RequestCallback listener;

        /**
         * Supplies params, URL, command names and parseResponse, and is passed back to each
         * callback.
         */
        private RequestTask command;

        /**
         * The request most recently built by buildRequest or buildGzipRequest; the handlers read
         * it for the cancel check and to resend on a 400.
         */
        private SignedJsonRequest request;

        /**
         * Written by buildRequest and rewritten by its error listener, so after a host switch it
         * holds the new URL rather than the task's.
         */
        private String url = "";

        /**
         * True only after setRetryPolicy; otherwise the build methods use the 8000 ms, one-retry
         * default.
         */
        private boolean retryEnabled;

        /**
         * Initial timeout per attempt, in ms, used only when retryEnabled is true.
         */
        private int timeoutMs;

        /**
         * Retry count passed to DefaultRetryPolicy, so one more than this is the number of
         * attempts.
         */
        private int maxRetries;

        public JsonCommand(int method, RequestCallback listener, RequestTask command) {
            this.method = method;
            this.listener = listener;
            this.command = command;
            // Decided at construction from the params present then; buildRequest reads params
            // again, so params that become null later reach its null check with method still 1.
            if (command.getParams() == null) {
                this.method = 0;
            }
        }

        /**
         * Returns the decrypted reply as a new JSONObject when it can, and otherwise the reply
         * exactly as given, so callers always get a usable object.
         */
        private JSONObject decryptResponse(JSONObject result) {
            String innerCmd = command.getCommandName();
            // Commands with no name are never decrypted.
            if (TextUtils.isEmpty(innerCmd)) {
                return result;
            }

            try {
                // Only replies with a non-null encryptData field are decrypted; others pass
                // through unchanged.
                if (!result.isNull("encryptData")) {
                    String compareResult = "";
                    // Command names on the default list use the built-in key; those on the key
                    // list use the account's own key below.
                    if (HttpRequester.isDefaultEncrypt(innerCmd)) {
                        compareResult = AesUtils.decryptHex(result.getString("encryptData"));
                    } else if (HttpRequester.isKeyEncrypt(innerCmd)) {
                        // Key taken from the Account singleton at reply time, so it is the key
                        // held when the reply arrives.
                        String key = Account.getInstance().getAutoEncryptKey();
                        compareResult = AesUtils.decryptHexWithKey(key, result.getString("encryptData"));
                    }

                    Logger.d(TAG, "解密结果：" + compareResult);
                    // If the name is on neither list, compareResult stays empty and the original
                    // reply is kept.
                    if (!TextUtils.isEmpty(compareResult)) {
                        result = new JSONObject(compareResult);
                    }
                }
            } catch (Exception e) {
                // Bad ciphertext or decrypted text that is not JSON is logged only, and the reply
                // returned is the original one.
                Logger.w(TAG, e.getMessage());
            }
            return result;
        }

        public SignedJsonRequest buildRequest() {
            Map<String, String> params = command.getParams();
            // Stored in the field, not a local, so the error listener can rewrite it and the
            // resend uses the new host.
            url = command.getUrl();
            String cmd = command.getCmd();
            Logger.d("", "getJsonObjReq:" + url + " cmd:" + cmd);
            // Null URL gives no request, as does a POST with no params.
            if (url == null || (params == null && method == 1)) {
                return null;
            }

            //判断地址合法性
            Uri uri = Uri.parse(url);
            String host = uri.getHost();
            // Uri.parse does not validate, so a string with no scheme or authority, e.g.
            // "api/list", parses with a null host and is rejected here.
            if (TextUtils.isEmpty(host)) {
                return null;
            }

            // Locks this command while request is assigned and its retry policy set, so the
            // handlers never see a request without one.
            synchronized (this) {
                request = new SignedJsonRequest(method, url, params, new Response.Listener() {
                    @Override
                    public void onResponse(Object response) {
                        // The reply is cast to JSONObject before handling; a reply of another type
                        // would fail the cast here, before the catch in handleResponse applies.
                        handleResponse((JSONObject) response);
                    }

                    public void handleResponse(JSONObject response) {
                        // A null reply gives no callback at all, neither success nor failure.
                        if (response != null) {
                            try {
                                // 请求已取消时不再回调
                                if (request != null && request.isCanceled()) {
                                    // Clearing the listener, instead of returning, still runs
                                    // parsing below but skips every onSuccess and onFailure.
                                    listener = null;
                                }

                                Logger.d(TAG, "Result1" + "  getCmd-> " + command.getCmd());
                                Logger.d(TAG, response.toString());

                                // Replaces the reply, so the parse, the error fields and the
                                // add-command messages below all use the decrypted form.
                                response = decryptResponse(response);
                                Logger.d(TAG, "Result1" + "  getCmd-> " + "new-> " + response.toString());

                                // The task decides success: any non-null result is success, and
                                // null sends the reply down the error-code path.
                                Object parsed = command.parseResponse(response);

                                if (parsed != null) {
                                    if (null != listener) {
                                        listener.onSuccess(command, parsed);
                                    }
                                } else {// parsed is null
                                    if (null != listener) {
                                        // getString throws JSONException when errorCode is absent,
                                        // which goes to the catch and gives onFailure with code
                                        // -1.
                                        String errorCode = response.getString("errorCode");

                                        // Only an empty errorCode value reaches this branch; a
                                        // missing one has already thrown.
                                        if (TextUtils.isEmpty(response.toString()) || TextUtils.isEmpty(errorCode)) {// 如果json是空
                                            String addCmd = "user_ipc_setting_v2_0.add";
                                            // Only the device-add command gets the reply and code
                                            // text in its failure message; all others get an empty
                                            // message.
                                            if (addCmd.equals(command.getCommandName())) {
                                                // 添加设备失败,单独处理;
                                                listener.onFailure(command, -1,
                                                        "result=" + response + " reCode=" + errorCode);
                                            } else {
                                                listener.onFailure(command, -1, "");
                                            }
                                        } else {
                                            // A non-numeric code, e.g. "E12", throws
                                            // NumberFormatException and ends in the catch with
                                            // code -1.
                                            int err = Integer.parseInt(errorCode);
                                            CommonUtils.isSpecialDeviceType(err);
                                            // For codes CommonUtils.isKnownModelCode accepts, the
                                            // command logs and calls reconnectAll, then returns
                                            // with no callback.
                                            boolean errorCodeIsKnowModel = CommonUtils.isKnownModelCode(err);

                                            if (errorCodeIsKnowModel) {
                                                Logger.e(TAG,
                                                        "FC_AUTH_ACCESSTOKEN_EXPIRED ," + "action = com.vendor.app.cloud.tokenExpired");
                                                // 如果已被列为FC_AUTH_ACCESSTOKEN_EXPIRED
                                                CommonUtils.reconnectAll(null, false);
                                                return;
                                            }

                                            String errorMessage = "";
                                            // failureDetails is the fallback message when
                                            // ErrorMessages has no text for the code.
                                            if (!response.isNull("failureDetails")) {
                                                errorMessage = response.getString("failureDetails");
                                            }

                                            // Decrypt errors also call reconnectAll and return
                                            // with no callback, like the known-model case above.
                                            if (CommonUtils.isDecryptError(errorMessage, err)) {
                                                Logger.e(TAG, "isEncryptDataDecryptError = encryptData decrypt error!");
                                                CommonUtils.reconnectAll(null, false);
                                                return;
                                            }

                                            //获取错误码后，作为参数传递进来获取对应的错误描述信息
                                            String message = ErrorMessages.getMessage(ZendevoApplication.getInstance(), err);
                                            if (!TextUtils.isEmpty(message)) {
                                                errorMessage = message;
                                            }

                                            // The server's numeric code is passed through, unlike
                                            // the -1 used for local failures.
                                            listener.onFailure(command, err, errorMessage);
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                // Reached on a missing errorCode, a non-numeric code, or any
                                // exception thrown by parsing or by the listener's own callbacks.
                                e.printStackTrace();
                                if (null != listener) {
                                    String addCmd = "user_ipc_setting_v2_0.add";
                                    // Again only the device-add command gets detail, here the text
                                    // of the reply that failed.
                                    if (addCmd.equals(command.getCommandName())) {
                                        // 添加设备失败,单独处理;
                                        if (response != null) {
                                            listener.onFailure(command, -1,
                                                    "exception result=" + response.toString());
                                        } else {
                                            listener.onFailure(command, -1, "exception");
                                        }
                                    } else {
                                        listener.onFailure(command, -1, "");
                                    }
                                }
                            }
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Logger.d(TAG, "onErrorResponse" + " cmd:" + command.getCmd());
                        // Saved so the resend below happens only if the rewrite actually changed
                        // the URL.
                        String oldUrl = url;
                        // 400 且客户端证书不可用时,切为单向请求重发
                        if (error != null && error.networkResponse != null && error.networkResponse.statusCode == 400 &&
                                (!(ActivityStack.clientCertStatus == EClinetCertStatus.LATEST ||
                                        ActivityStack.clientCertStatus == EClinetCertStatus.CHECKING) || !ActivityStack.clientCertReady)) {

                            // Runs only on HTTP 400 when the certificate status is neither LATEST
                            // nor CHECKING, or when clientCertReady is false.
                            CommonUtils.switchApiEnvironment(false);
                            // NEEDCHECK marks the certificate for a later check; this status feeds
                            // the next 400 test.
                            ActivityStack.clientCertStatus = EClinetCertStatus.NEEDCHECK;
                            Logger.d("VolleyUtil", "---url------url----->>>>>>" + url);
                            // Host prefix swap on the stored URL; any URL matching neither prefix
                            // is left as is and goes to the failure path.
                            if (url.contains("https://security-api.vendor.example")) {
                                url = url.replace("https://security-api.vendor.example", "https://api.vendor.example");
                            } else if (url.contains("https://api-cn.vendor.example")) {
                                url = url.replace("https://api-cn.vendor.example", "https://api-cn.vendor.example");
                            }
                            Logger.d("VolleyUtil", "--url----->>>>>>" + "切为单向请求->" + url);

                            // A resend reuses this request object with its listeners, so the
                            // callback fires only for the outcome of the resent request.
                            if (!url.equals(oldUrl)) {
                                request.setUrl(url);
                                // Goes through getInstance, so after a reset the request lands on
                                // the new queue.
                                RequestManager.getInstance().addRequest(request);

                                // Returns without notifying the listener; a second 400 on the
                                // rewritten URL no longer matches the prefix and falls through to
                                // onFailure.
                                return;
                            }
                        }

                        // Null when cancellation was seen in the response handler or the command
                        // was built with no callback.
                        if (listener != null) {
                            String addCmd = "user_ipc_setting_v2_0.add";
                            // The device-add command adds the HTTP status and error message to the
                            // busy text; others get only that text.
                            if (addCmd.equals(command.getCommandName())) {
                                // networkResponse is null for errors with no HTTP reply, such as
                                // timeouts, so the status code is added only when present.
                                if (error != null && error.networkResponse != null) {
                                    listener.onFailure(command, -1,
                                            ZendevoApplication.getInstance().getString(R.string.err_system_service_busy) + ":" + error.networkResponse.statusCode + ":" + error.getMessage());
                                } else if (error != null) {
                                    listener.onFailure(command, -1,
                                            ZendevoApplication.getInstance().getString(R.string.err_system_service_busy) + ":" + error.getMessage());
                                } else {
                                    listener.onFailure(command, -1,
                                            ZendevoApplication.getInstance().getString(R.string.err_system_service_busy));
                                }
                            } else {
                                // Every other command gets the same busy message with code -1,
                                // whatever the cause.
                                listener.onFailure(command, -1, ZendevoApplication.getInstance().getString(R.string.err_system_service_busy));
                            }
                        }

                        // Logs the command and error message after the callback has run.
                        Logger.d("VolleyUtil", "errorRes:" + command.getCmd() + "------>>" + error.getMessage());
                    }
                }) {
                    @Override
                    public Request.Priority getPriority() {
                        // Lets Volley order this request by the command's priority field.
                        return priority;
                    }
                };

                // Retry settings are read when the request is built, so setRetryPolicy must be
                // called before buildRequest. Without it, timeoutMs and maxRetries become 8 * 1000
                // = 8000 and 1. setRetryPolicy(15000, 2) gives DefaultRetryPolicy(15000, 2, 1.0F).
                if (retryEnabled) {
                    // With multiplier 1.0, DefaultRetryPolicy adds the current timeout on each
                    // retry, so setRetryPolicy(15000, 2) gives attempts at 15000, 30000 and 60000
                    // ms.
                    request.setRetryPolicy(new DefaultRetryPolicy(timeoutMs, maxRetries, 1.0F));
                } else {
                    // The default gives a first attempt with an 8000 ms timeout and one retry at
                    // 16000 ms.
                    request.setRetryPolicy(new DefaultRetryPolicy(8 * 1000, 1, 1.0F));
                }
            }

            // Not queued here; the caller passes it to addRequest.
            return request;
        }

        /**
         * Same request and reply handling as buildRequest, with a gzip Accept-Encoding header, a
         * remapped device code, no 400 host fallback and no device-add detail.
         */
        public SignedJsonRequest buildGzipRequest() {
            Map<String, String> params = command.getParams();
            // Local variable, so the url field and the error listener never see this URL.
            String url = command.getUrl();
            if (url == null || (params == null && method == 1)) {
                return null;
            }

            //判断地址合法性
            Uri uri = Uri.parse(url);
            String host = uri.getHost();
            if (TextUtils.isEmpty(host)) {
                return null;
            }

            // Built without the lock that buildRequest takes, so the request field and its retry
            // policy are set unguarded.
            request = new SignedJsonRequest(method, url, params, new Response.Listener() {
                @Override
                public void onResponse(Object response) {
                    handleResponse((JSONObject) response);
                }

                public void handleResponse(JSONObject response) {
                    if (response != null) {
                        try {
                            // 请求已取消时不再回调
                            if (request != null && request.isCanceled()) {
                                // Same cancel rule as buildRequest: later callbacks are skipped
                                // but parsing still runs.
                                listener = null;
                            }

                            Logger.d(TAG, "Result1" + "  getCmd-> " + command.getCmd());
                            Logger.d(TAG, response.toString());

                            // Kept in a new variable so the original reply is left as it arrived.
                            JSONObject decryptedResponse = decryptResponse(response);

                            Object parsed = command.parseResponse(decryptedResponse);

                            if (parsed != null) {
                                if (null != listener) {
                                    listener.onSuccess(command, parsed);
                                }
                            } else {// parsed is null
                                if (null != listener) {
                                    // Missing errorCode throws and ends in the catch with code -1,
                                    // as in buildRequest.
                                    String errorCode = decryptedResponse.getString("errorCode");

                                    if (TextUtils.isEmpty(decryptedResponse.toString()) || TextUtils.isEmpty(errorCode)) {// 如果json是空
                                        listener.onFailure(command, -1, "");
                                    } else {
                                        int err = Integer.parseInt(errorCode);
                                        boolean errorCodeIsSpecialDevice = CommonUtils.isSpecialDeviceType(err);
                                        if (errorCodeIsSpecialDevice) {
                                            // Codes CommonUtils.isSpecialDeviceType accepts become
                                            // 1244 before the known-model check and before the
                                            // message lookup.
                                            err = 1244;
                                        }
                                        boolean errorCodeIsKnowModel = CommonUtils.isKnownModelCode(err);

                                        if (errorCodeIsKnowModel) {
                                            Logger.e(TAG,
                                                    "FC_AUTH_ACCESSTOKEN_EXPIRED ," + "action = com.vendor.app.cloud.tokenExpired");
                                            // 如果已被列为FC_AUTH_ACCESSTOKEN_EXPIRED
                                            CommonUtils.reconnectAll(null, false);
                                            // Known-model codes reconnect and return without a
                                            // callback.
                                            return;
                                        }

                                        String errorMessage = "";
                                        if (!decryptedResponse.isNull("failureDetails")) {
                                            errorMessage = decryptedResponse.getString("failureDetails");
                                        }

                                        if (CommonUtils.isDecryptError(errorMessage, err)) {
                                            Logger.e(TAG, "isEncryptDataDecryptError = encryptData decrypt error!");
                                            CommonUtils.reconnectAll(null, false);
                                            // Decrypt errors also reconnect and return without a
                                            // callback.
                                            return;
                                        }

                                        //获取错误码后，作为参数传递进来获取对应的错误描述信息
                                        String message = ErrorMessages.getMessage(ZendevoApplication.getInstance(), err);
                                        if (!TextUtils.isEmpty(message)) {
                                            errorMessage = message;
                                        }

                                        // Reports the code, possibly remapped to 1244, with the
                                        // mapped or server message.
                                        listener.onFailure(command, err, errorMessage);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (null != listener) {
                                // All commands get an empty message here, including the device-add
                                // command.
                                listener.onFailure(command, -1, "");
                            }
                        }
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Any network error, including a 400, gives the same busy message with code
                    // -1; nothing is resent.
                    if (listener != null) {
                        listener.onFailure(command, -1,
                                ZendevoApplication.getInstance().getString(R.string.err_system_service_busy));
                    }
                }
            }) {
                @Override
                public Map<String, String> getHeaders() {
                    // The override returns only this map, so the request sends just this header
                    // from getHeaders.
                    Map<String, String> headers = new HashMap<String, String>();
                    headers.put("Accept-Encoding", "gzip");
                    // Asks the server for a gzip-encoded reply.
                    return headers;
                }

                @Override
                public Request.Priority getPriority() {
                    return priority;
                }
            };

            // Same retry choice as buildRequest: setRetryPolicy values if set, otherwise 8000 ms
            // with one retry.
            if (retryEnabled) {
                request.setRetryPolicy(new DefaultRetryPolicy(timeoutMs, maxRetries, 1.0F));
            } else {
                request.setRetryPolicy(new DefaultRetryPolicy(8 * 1000, 1, 1.0F));
            }

            return request;
        }

        public void setPriority(Request.Priority priority) {
            // Only affects requests through their getPriority override, which reads this field.
            this.priority = priority;
        }

        public JsonCommand setRetryPolicy(int timeoutMs, int maxRetries) {
            this.timeoutMs = timeoutMs;
            this.maxRetries = maxRetries;
            // Sets retryEnabled so the next build uses these values instead of the 8000 ms,
            // one-retry default.
            this.retryEnabled = true;

            // Returns this so the call can be chained with a build method.
            return this;
        }

        /** Same as {@link #buildRequest}. */
        public SignedJsonRequest build() {
            return buildRequest();
        }

        /** Same as {@link #buildRequest}; the caller queues the request. */
        public SignedJsonRequest execute() {
            return buildRequest();
        }

        /** Same as {@link #buildRequest}. */
        public SignedJsonRequest buildImmediate() {
            return buildRequest();
        }
    }


    /**
     * The JsonCommand that createRequest hands out.
     */
    public static class Builder extends JsonCommand {
        /**
         * Adds nothing to JsonCommand; it exists so createRequest has its own return type.
         */
        public Builder(int method, RequestCallback listener, RequestTask command) {
            super(method, listener, command);
        }
    }


    /**
     * Same flow as JsonCommand, for ApiRequestSpec commands reporting to a ApiRequestCallback.
     */
    public static class LegacyCommand {

        /**
         * 1 (POST) unless the constructor found no params and set 0 (GET).
         */
        private int method;

        /**
         * Read through the request's getPriority override on each call.
         */
        private Request.Priority priority = Request.Priority.NORMAL;

        /**
         * Set to null once the request is seen as cancelled, which stops all later callbacks from
         * this command.
         */
        private ApiRequestCallback listener;

        /**
         * Supplies params, URL, command names and parseResponse for the request and reply.
         */
        private ApiRequestSpec command;

        /**
         * Most recent request from buildRequest, read by the handlers for the cancel check and the
         * 400 resend.
         */
        private LegacyJsonRequest request;

        /**
         * Holds the task URL after buildRequest and the rewritten URL after a 400 host switch.
         */
        private String url = "";

        /**
         * True only after a retry setting is set; LegacyCommand has no setter for it here, so
         * buildRequest uses the default.
         */
        private boolean retryEnabled;

        private int timeoutMs;

        private int maxRetries;

        /**
         * Downgrades to GET when the spec has no params at construction time.
         */
        public LegacyCommand(int method, ApiRequestCallback listener, ApiRequestSpec command) {
            this.method = method;
            this.listener = listener;
            this.command = command;
            if (command.getParams() == null) {
                this.method = 0;
            }
        }

        /**
         * Same decryption rules as JsonCommand: named commands with encryptData get the default or
         * account key, and any failure returns the reply unchanged.
         */
        private JSONObject decryptResponse(JSONObject result) {
            String innerCmd = command.getCommandName();
            if (TextUtils.isEmpty(innerCmd)) {
                return result;
            }

            try {
                if (!result.isNull("encryptData")) {
                    String compareResult = "";
                    if (HttpRequester.isDefaultEncrypt(innerCmd)) {
                        compareResult = AesUtils.decryptHex(result.getString("encryptData"));
                    } else if (HttpRequester.isKeyEncrypt(innerCmd)) {
                        String key = Account.getInstance().getAutoEncryptKey();
                        compareResult = AesUtils.decryptHexWithKey(key, result.getString("encryptData"));
                    }

                    Logger.d(TAG, "解密结果：" + compareResult);
                    if (!TextUtils.isEmpty(compareResult)) {
                        result = new JSONObject(compareResult);
                    }
                }
            } catch (Exception e) {
                Logger.w(TAG, e.getMessage());
            }
            return result;
        }

        /** Same as {@link #buildRequest}. */
        public LegacyJsonRequest build() {
            // Gives the same request, or null, that buildRequest gives.
            return buildRequest();
        }

        /**
         * Returns null for a null URL, a host-less URL or a POST without params; otherwise a
         * LegacyJsonRequest with the retry policy set.
         */
        public LegacyJsonRequest buildRequest() {
            Map<String, String> params = command.getParams();
            url = command.getUrl();
            if (url == null || (params == null && method == 1)) {
                return null;
            }

            //判断地址合法性
            Uri uri = Uri.parse(url);
            String host = uri.getHost();
            if (TextUtils.isEmpty(host)) {
                return null;
            }

            // Locks this command while request and its retry policy are assigned, as
            // JsonCommand.buildRequest does.
            synchronized (this) {
                request = new LegacyJsonRequest(method, url, params, new Response.Listener() {
                    @Override
                    public void onResponse(Object response) {
                        handleResponse((JSONObject) response);
                    }

                    public void handleResponse(JSONObject response) {
                        if (response != null) {
                            try {
                                // 请求已取消时不再回调
                                if (request != null && request.isCanceled()) {
                                    // Clears the listener instead of returning, so parsing still
                                    // runs but no callback fires.
                                    listener = null;
                                }

                                Logger.d(TAG, "Result1" + "  getCmd-> " + command.getCmd());
                                Logger.d(TAG, response.toString());

                                // Decrypted when possible; the parse and error fields below use
                                // this object.
                                JSONObject decryptedResponse = decryptResponse(response);

                                Object parsed = command.parseResponse(decryptedResponse);

                                if (parsed != null) {
                                    if (null != listener) {
                                        listener.onSuccess(command, parsed);
                                    }
                                } else {// parsed is null
                                    if (null != listener) {
                                        // A missing errorCode throws and the catch reports code -1
                                        // with an empty message.
                                        String errorCode = decryptedResponse.getString("errorCode");

                                        if (TextUtils.isEmpty(decryptedResponse.toString()) || TextUtils.isEmpty(errorCode)) {// 如果json是空
                                            listener.onFailure(command, -1, "");
                                        } else {
                                            // A non-numeric code throws NumberFormatException and
                                            // also ends in the catch.
                                            int err = Integer.parseInt(errorCode);
                                            CommonUtils.isSpecialDeviceType(err);
                                            boolean errorCodeIsKnowModel = CommonUtils.isKnownModelCode(err);

                                            if (errorCodeIsKnowModel) {
                                                Logger.e(TAG,
                                                        "FC_AUTH_ACCESSTOKEN_EXPIRED ," + "action = com.vendor.app.cloud.tokenExpired");
                                                // 如果已被列为FC_AUTH_ACCESSTOKEN_EXPIRED
                                                CommonUtils.reconnectAll(null, false);
                                                // Known-model codes reconnect and return, so the
                                                // callback gets nothing.
                                                return;
                                            }

                                            String errorMessage = "";
                                            if (!decryptedResponse.isNull("failureDetails")) {
                                                errorMessage = decryptedResponse.getString("failureDetails");
                                            }

                                            if (CommonUtils.isDecryptError(errorMessage, err)) {
                                                Logger.e(TAG, "isEncryptDataDecryptError = encryptData decrypt error!");
                                                CommonUtils.reconnectAll(null, false);
                                                return;
                                            }

                                            //获取错误码后，作为参数传递进来获取对应的错误描述信息
                                            String message = ErrorMessages.getMessage(ZendevoApplication.getInstance(), err);
                                            if (!TextUtils.isEmpty(message)) {
                                                errorMessage = message;
                                            }

                                            // Sends the server code with the mapped text, or with
                                            // failureDetails when no text is mapped.
                                            listener.onFailure(command, err, errorMessage);
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                if (null != listener) {
                                    // Every command, including the device-add one, gets an empty
                                    // message here.
                                    listener.onFailure(command, -1, "");
                                }
                            }
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        String oldUrl = url;
                        // Same 400 fallback as JsonCommand.buildRequest: the host switch happens
                        // only when the certificate is not LATEST or CHECKING, or is not ready.
                        if (error != null && error.networkResponse != null && error.networkResponse.statusCode == 400 &&
                                (!(ActivityStack.clientCertStatus == EClinetCertStatus.LATEST ||
                                        ActivityStack.clientCertStatus == EClinetCertStatus.CHECKING) || !ActivityStack.clientCertReady)) {

                            CommonUtils.switchApiEnvironment(false);
                            ActivityStack.clientCertStatus = EClinetCertStatus.NEEDCHECK;
                            Logger.d("VolleyUtil", "---url------url----->>>>>>" + url);
                            if (url.contains("https://security-api.vendor.example")) {
                                url = url.replace("https://security-api.vendor.example", "https://api.vendor.example");
                            } else if (url.contains("https://api-cn.vendor.example")) {
                                url = url.replace("https://api-cn.vendor.example", "https://api-cn.vendor.example");
                            }
                            Logger.d("VolleyUtil", "--url----->>>>>>" + "切为单向请求->" + url);
                            // Resends only if the rewrite changed the stored URL; otherwise this
                            // falls to the failure callback.
                            if (!url.equals(oldUrl)) {
                                request.setUrl(url);
                                RequestManager.getInstance().addRequest(request);
                                // No callback here; the resent request reports later through these
                                // same listeners.
                                return;
                            }
                        }

                        // All commands get the busy message with code -1; there is no device-add
                        // detail in this class.
                        if (listener != null) {
                            listener.onFailure(command, -1,
                                    ZendevoApplication.getInstance().getString(R.string.err_system_service_busy));
                        }

                        Logger.d("VolleyUtil", "errorRes" + command.getCmd() + "------>>" + error.getMessage());
                    }
                }) {
                    @Override
                    public Request.Priority getPriority() {
                        return priority;
                    }
                };

                // setRetryPolicy values when retryEnabled is set, otherwise 8000 ms with one retry
                // and backoff 1.0.
                if (retryEnabled) {
                    request.setRetryPolicy(new DefaultRetryPolicy(timeoutMs, maxRetries, 1.0F));
                } else {
                    request.setRetryPolicy(new DefaultRetryPolicy(8 * 1000, 1, 1.0F));
                }
            }

            return request;
        }
    }


    /**
     * Same reply flow as JsonCommand.buildRequest, including the 400 host fallback, but builds a
     * PlainJsonRequest and reports to a RequestCallback.
     */
    public static class StringCommand {

        /**
         * 1 (POST) unless the constructor found no params and set 0 (GET).
         */
        private int method;

        private Request.Priority priority = Request.Priority.NORMAL;

        /**
         * Set to null once cancellation is seen, which stops all later callbacks.
         */
        private RequestCallback listener;

        private RequestTask command;

        /**
         * The request most recently built here; the handlers read it for the cancel check and the
         * resend.
         */
        private PlainJsonRequest request;

        /**
         * Set from the task by buildRequest and rewritten on a 400 host switch, so a resend uses
         * the new host.
         */
        private String url = "";

        /**
         * Stays false because this class has no setter here, so buildRequest always uses the 8000
         * ms default.
         */
        private boolean retryEnabled;

        private int timeoutMs;

        private int maxRetries;

        /**
         * Downgrades to GET when the task has no params at construction time.
         */
        public StringCommand(int method, RequestCallback listener, RequestTask command) {
            this.method = method;
            this.listener = listener;
            this.command = command;
            if (command.getParams() == null) {
                this.method = 0;
            }
        }

        /**
         * Same decryption rules as the other commands: only named commands with encryptData, and
         * failure keeps the original reply.
         */
        private JSONObject decryptResponse(JSONObject result) {
            String innerCmd = command.getCommandName();
            if (TextUtils.isEmpty(innerCmd)) {
                return result;
            }

            try {
                if (!result.isNull("encryptData")) {
                    String compareResult = "";
                    if (HttpRequester.isDefaultEncrypt(innerCmd)) {
                        compareResult = AesUtils.decryptHex(result.getString("encryptData"));
                    } else if (HttpRequester.isKeyEncrypt(innerCmd)) {
                        String key = Account.getInstance().getAutoEncryptKey();
                        compareResult = AesUtils.decryptHexWithKey(key, result.getString("encryptData"));
                    }

                    Logger.d(TAG, "解密结果：" + compareResult);
                    if (!TextUtils.isEmpty(compareResult)) {
                        result = new JSONObject(compareResult);
                    }
                }
            } catch (Exception e) {
                Logger.w(TAG, e.getMessage());
            }
            return result;
        }

        /**
         * Returns null for a null URL, a host-less URL or a POST without params; the caller queues
         * the result.
         */
        public PlainJsonRequest buildRequest() {
            Map<String, String> params = command.getParams();
            url = command.getUrl();
            if (url == null || (params == null && method == 1)) {
                return null;
            }

            //判断地址合法性
            Uri uri = Uri.parse(url);
            String host = uri.getHost();
            if (TextUtils.isEmpty(host)) {
                return null;
            }

            // Locks this command while request and its retry policy are assigned.
            synchronized (this) {
                request = new PlainJsonRequest(method, url, params, new Response.Listener() {
                    @Override
                    public void onResponse(Object response) {
                        handleResponse((JSONObject) response);
                    }

                    public void handleResponse(JSONObject response) {
                        if (response != null) {
                            try {
                                // 请求已取消时不再回调
                                if (request != null && request.isCanceled()) {
                                    // Parsing still runs after this; only the callbacks are
                                    // skipped.
                                    listener = null;
                                }

                                Logger.d(TAG, "Result1" + "  getCmd-> " + command.getCmd());
                                Logger.d(TAG, response.toString());

                                // Decrypted reply used for parsing and for the error fields.
                                JSONObject decryptedResponse = decryptResponse(response);

                                Object parsed = command.parseResponse(decryptedResponse);

                                if (parsed != null) {
                                    if (null != listener) {
                                        listener.onSuccess(command, parsed);
                                    }
                                } else {// parsed is null
                                    if (null != listener) {
                                        String errorCode = decryptedResponse.getString("errorCode");

                                        // Only an empty errorCode value gets here; a missing one
                                        // throws into the catch.
                                        if (TextUtils.isEmpty(decryptedResponse.toString()) || TextUtils.isEmpty(errorCode)) {// 如果json是空
                                            listener.onFailure(command, -1, "");
                                        } else {
                                            int err = Integer.parseInt(errorCode);
                                            CommonUtils.isSpecialDeviceType(err);

                                            boolean errorCodeIsKnowModel = CommonUtils.isKnownModelCode(err);

                                            // Known-model codes call reconnectAll and return, so
                                            // no callback fires.
                                            if (errorCodeIsKnowModel) {
                                                Logger.e(TAG,
                                                        "FC_AUTH_ACCESSTOKEN_EXPIRED ," + "action = com.vendor.app.cloud.tokenExpired");
                                                // 如果已被列为FC_AUTH_ACCESSTOKEN_EXPIRED
                                                CommonUtils.reconnectAll(null, false);
                                                return;
                                            }

                                            String errorMessage = "";
                                            if (!decryptedResponse.isNull("failureDetails")) {
                                                errorMessage = decryptedResponse.getString("failureDetails");
                                            }

                                            // Decrypt errors also reconnect and return without a
                                            // callback.
                                            if (CommonUtils.isDecryptError(errorMessage, err)) {
                                                Logger.e(TAG, "isEncryptDataDecryptError = encryptData decrypt error!");
                                                CommonUtils.reconnectAll(null, false);
                                                return;
                                            }

                                            //获取错误码后，作为参数传递进来获取对应的错误描述信息
                                            String message = ErrorMessages.getMessage(ZendevoApplication.getInstance(), err);
                                            if (!TextUtils.isEmpty(message)) {
                                                errorMessage = message;
                                            }

                                            // Sends the server code with the mapped text, or
                                            // failureDetails when no text is mapped.
                                            listener.onFailure(command, err, errorMessage);
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                if (null != listener) {
                                    // Local failures here, such as a bad code or a parse
                                    // exception, report -1 with an empty message.
                                    listener.onFailure(command, -1, "");
                                }
                            }
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Saved to tell whether the host rewrite below changed anything.
                        String oldUrl = url;
                        // 400 且客户端证书不可用时,切为单向请求重发
                        if (error != null && error.networkResponse != null && error.networkResponse.statusCode == 400 &&
                                (!(ActivityStack.clientCertStatus == EClinetCertStatus.LATEST ||
                                        ActivityStack.clientCertStatus == EClinetCertStatus.CHECKING) || !ActivityStack.clientCertReady)) {

                            CommonUtils.switchApiEnvironment(false);
                            ActivityStack.clientCertStatus = EClinetCertStatus.NEEDCHECK;
                            Logger.d("VolleyUtil", "---url------url----->>>>>>" + url);
                            if (url.contains("https://security-api.vendor.example")) {
                                url = url.replace("https://security-api.vendor.example", "https://api.vendor.example");
                            } else if (url.contains("https://api-cn.vendor.example")) {
                                url = url.replace("https://api-cn.vendor.example", "https://api-cn.vendor.example");
                            }
                            Logger.d("VolleyUtil", "--url----->>>>>>" + "切为单向请求->" + url);

                            // Resends the same request on the switched host, without a callback,
                            // only when the URL changed.
                            if (!url.equals(oldUrl)) {
                                request.setUrl(url);
                                RequestManager.getInstance().addRequest(request);

                                return;
                            }
                        }

                        // All other errors, and a 400 whose URL did not change, give the busy
                        // message with code -1.
                        if (listener != null) {
                            listener.onFailure(command, -1,
                                    ZendevoApplication.getInstance().getString(R.string.err_system_service_busy));
                        }

                        Logger.d("VolleyUtil", "errorRes" + command.getCmd() + "------>>" + error.getMessage());
                    }
                }) {
                    @Override
                    public Request.Priority getPriority() {
                        return priority;
                    }
                };

                // With retryEnabled never set here, this always picks the default: 8000 ms, then
                // one retry at 16000 ms.
                if (retryEnabled) {
                    request.setRetryPolicy(new DefaultRetryPolicy(timeoutMs, maxRetries, 1.0F));
                } else {
                    request.setRetryPolicy(new DefaultRetryPolicy(8 * 1000, 1, 1.0F));
                }
            }

            return request;
        }
    }
}
