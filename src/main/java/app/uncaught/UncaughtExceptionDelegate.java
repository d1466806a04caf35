/*
 * On API levels 26 and 27, passes an uncaught exception to the handler returned by
 * Thread.getUncaughtExceptionPreHandler, which is found through reflection. The lookup is cached,
 * so later calls skip the reflection.
 */
package app.uncaught;

import handler.ExceptionHandler;

import android.os.Build;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import context.AbstractContextElement;
import context.ExecutionContext;

public final class UncaughtExceptionDelegate extends AbstractContextElement implements ExceptionHandler {
    // Holds this until the lookup has run, then the cached Method or null.
    private volatile Object _preHandler = this;

    public UncaughtExceptionDelegate() {
        super(ExceptionHandler.KEY);
    }

    // Looks up Thread.getUncaughtExceptionPreHandler once and caches it; only a public static method is used.
    private final java.lang.reflect.Method findPreHandler() {
        Object value = this._preHandler;
        // The instance itself marks the not-yet-looked-up state, because null is a valid cached
        // result that means no usable method.
        if (value != this) {
            return (java.lang.reflect.Method) value;
        }

        java.lang.reflect.Method method = null;
        try {
            method = Thread.class.getDeclaredMethod("getUncaughtExceptionPreHandler", new Class[0]);
            // A non-static method would need a Thread receiver, so the later invoke(null, ...)
            // call would fail.
            if (!Modifier.isPublic(method.getModifiers()) || !Modifier.isStatic(method.getModifiers())) {
                method = null;
            }
        } catch (Throwable ignored) {
            method = null;
        }

        this._preHandler = method;
        return method;
    }

    @Override
    public void handleUncaught(ExecutionContext context, Throwable exception) throws IllegalAccessException, InvocationTargetException {
        // The pre-handler is only forwarded to on API levels 26 and 27.
        int sdk = Build.VERSION.SDK_INT;
        if (sdk < 26 || sdk >= 28) return;

        Object invoker = null;
        java.lang.reflect.Method method = findPreHandler();
        if (method != null) {
            // This is a static call with a null receiver. Exceptions from invoke propagate to the
            // caller, as the signature declares.
            invoker = method.invoke(null, new Object[0]);
        }

        // If the returned object is null or not an UncaughtExceptionHandler, nothing is forwarded.
        Thread.UncaughtExceptionHandler handler = invoker instanceof Thread.UncaughtExceptionHandler
                ? (Thread.UncaughtExceptionHandler) invoker
                : null;
        if (handler != null) {
            handler.uncaughtException(Thread.currentThread(), exception);
        }
    }
}
