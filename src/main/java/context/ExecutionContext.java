package context;

/**
 * The context a task runs in; its elements are found by their keys.
 */
public interface ExecutionContext {
}
