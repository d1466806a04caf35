package com.zendevo.zendevo.module.support.bridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A WebView with a message bridge between the page and the app.
 * <p>
 * When a page has loaded, a script gives it {@code window[bridgeName]} with
 * {@code registerHandler(name, fn)} and {@code callHandler(name, data, callback)}. Messages are
 * JSON objects: a call holds {@code handlerName}, {@code data} and an optional {@code callbackId};
 * an answer holds {@code responseId} and {@code responseData}. The page sends through a JavaScript
 * interface named {@code bridgeName + "_native"}; the app sends by evaluating
 * {@code window[bridgeName]._handleMessageFromNative(json)}.
 */
public class BridgeWebView extends WebView {
    private static final String TAG = "BridgeWebView";

    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private final Map<String, CallBackFunction> callbacks = new HashMap<>();
    private final List<String> pending = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Gson gson = new Gson();
    private BridgeHandler defaultHandler = new DefaultHandler();
    private SimpleBridgeWebViewClientListener clientListener;
    private String bridgeName = "WebViewJavascriptBridge";
    private boolean pageReady;
    private boolean debug;
    private long callbackSeq;

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface", "AddJavascriptInterface"})
    private void init() {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(this.nativeSide, bridgeName + "_native");
        super.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                pageReady = false;
                if (clientListener != null) {
                    clientListener.onPageStarted(view, url, favicon);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                injectBridge();
                if (clientListener != null) {
                    clientListener.onPageFinished(view, url);
                }
            }
        });
    }

    private final Object nativeSide = new Object() {
        @JavascriptInterface
        public void send(final String json) {
            mainHandler.post(() -> receive(json));
        }
    };

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void setBridgeWebViewClientListener(SimpleBridgeWebViewClientListener listener) {
        this.clientListener = listener;
    }

    public void setDefaultHandler(BridgeHandler handler) {
        this.defaultHandler = handler;
    }

    /** Names the page-side object (and its native interface); takes effect with the next page. */
    public void setBridge(String name) {
        if (name == null || name.equals(bridgeName)) {
            return;
        }
        removeJavascriptInterface(bridgeName + "_native");
        bridgeName = name;
        addJavascriptInterface(this.nativeSide, bridgeName + "_native");
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler == null) {
            handlers.remove(handlerName);
        } else {
            handlers.put(handlerName, handler);
        }
    }

    /** Calls a handler the page registered; its answer goes to {@code function}. */
    public void callHandler(String handlerName, Object data, CallBackFunction function) {
        JsonObject msg = new JsonObject();
        msg.addProperty("handlerName", handlerName);
        msg.add("data", toJson(data));
        if (function != null) {
            String id = "native_cb_" + (++callbackSeq) + "_" + System.currentTimeMillis();
            callbacks.put(id, function);
            msg.addProperty("callbackId", id);
        }
        dispatch(msg);
    }

    @Override
    public void setWebViewClient(WebViewClient client) {
        // The bridge keeps its own client (it injects the page script); page events reach the
        // listener set with setBridgeWebViewClientListener. Null detaches the bridge on teardown.
        if (client == null) {
            clientListener = null;
            super.setWebViewClient(new WebViewClient());
        }
    }

    private JsonElement toJson(Object data) {
        if (data instanceof JsonElement) {
            return (JsonElement) data;
        }
        if (data instanceof String) {
            String text = (String) data;
            try {
                JsonElement e = JsonParser.parseString(text);
                if (e.isJsonObject() || e.isJsonArray()) {
                    return e;
                }
            } catch (RuntimeException ignored) {
                // plain text
            }
        }
        return gson.toJsonTree(data);
    }

    private static String asText(JsonElement e) {
        if (e == null || e.isJsonNull()) {
            return null;
        }
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            return e.getAsString();
        }
        return e.toString();
    }

    private void dispatch(JsonObject msg) {
        String json = msg.toString();
        if (debug) {
            Log.d(TAG, "to page: " + json);
        }
        if (!pageReady) {
            pending.add(json);
            return;
        }
        evaluate(json);
    }

    private void evaluate(String json) {
        String script = "window['" + bridgeName + "'] && window['" + bridgeName + "']._handleMessageFromNative("
                + json + ");";
        evaluateJavascript(script, null);
    }

    private void receive(String json) {
        if (debug) {
            Log.d(TAG, "from page: " + json);
        }
        JsonObject msg;
        try {
            msg = JsonParser.parseString(json).getAsJsonObject();
        } catch (RuntimeException e) {
            Log.w(TAG, "bad bridge message: " + json);
            return;
        }
        if (msg.has("responseId")) {
            CallBackFunction function = callbacks.remove(msg.get("responseId").getAsString());
            if (function != null) {
                function.onCallBack(asText(msg.get("responseData")));
            }
            return;
        }
        final String callbackId = msg.has("callbackId") ? msg.get("callbackId").getAsString() : null;
        CallBackFunction answer = data -> {
            if (callbackId == null) {
                return;
            }
            JsonObject response = new JsonObject();
            response.addProperty("responseId", callbackId);
            response.add("responseData", toJson(data));
            dispatch(response);
        };
        String handlerName = msg.has("handlerName") ? msg.get("handlerName").getAsString() : null;
        BridgeHandler handler = handlerName == null ? null : handlers.get(handlerName);
        if (handler == null) {
            handler = defaultHandler;
        }
        if (handler != null) {
            handler.handler(asText(msg.get("data")), answer);
        }
    }

    private void injectBridge() {
        String n = bridgeName;
        String script = "(function(){"
                + "if(window['" + n + "'])return;"
                + "var nat=window['" + n + "_native'],handlers={},callbacks={},seq=0;"
                + "function send(m){nat.send(JSON.stringify(m));}"
                + "var bridge={"
                + "registerHandler:function(name,fn){handlers[name]=fn;},"
                + "callHandler:function(name,data,cb){var m={handlerName:name,data:data};"
                + "if(typeof data==='function'){cb=data;m.data=null;}"
                + "if(cb){var id='page_cb_'+(++seq)+'_'+Date.now();callbacks[id]=cb;m.callbackId=id;}send(m);},"
                + "_handleMessageFromNative:function(m){"
                + "if(typeof m==='string'){m=JSON.parse(m);}"
                + "if(m.responseId){var cb=callbacks[m.responseId];if(cb){delete callbacks[m.responseId];cb(m.responseData);}return;}"
                + "var reply=function(d){if(m.callbackId){send({responseId:m.callbackId,responseData:d});}};"
                + "var h=handlers[m.handlerName];if(h){h(m.data,reply);}}"
                + "};"
                + "window['" + n + "']=bridge;"
                + "var ev=document.createEvent('Events');ev.initEvent('" + n + "Ready');ev.bridge=bridge;document.dispatchEvent(ev);"
                + "})();";
        evaluateJavascript(script, value -> {
            pageReady = true;
            List<String> queued = new ArrayList<>(pending);
            pending.clear();
            for (String json : queued) {
                evaluate(json);
            }
        });
    }
}
