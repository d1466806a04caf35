package app.channel.base;

/**
 * Base of the session channels.
 */
public abstract class BaseSession {
    protected BaseSession() {
    }
}
