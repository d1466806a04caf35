package context;

/**
 * Base of an element of an ExecutionContext, registered under the key it is made with.
 */
public abstract class AbstractContextElement {
    private final Object key;

    protected AbstractContextElement(Object key) {
        this.key = key;
    }

    public Object getKey() {
        return key;
    }
}
