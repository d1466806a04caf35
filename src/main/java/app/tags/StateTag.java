package app.tags;

/**
 * A named marker state; two tags are the same state only when they are the same object.
 */
public final class StateTag {
    private final String name;

    public StateTag(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
