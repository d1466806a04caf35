package handler;

import java.lang.reflect.InvocationTargetException;

import context.ExecutionContext;

/**
 * Context element that is told of exceptions no task caught.
 */
public interface ExceptionHandler {
    /** The key exception handlers are registered under. */
    Object KEY = new Object();

    void handleUncaught(ExecutionContext context, Throwable exception) throws IllegalAccessException, InvocationTargetException;
}
