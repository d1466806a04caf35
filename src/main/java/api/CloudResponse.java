package api;

/**
 * A cloud command as a callback sees it. Every {@link RequestTask} is one; callbacks written
 * against this name ({@link TaskCallback}) get the same command object.
 */
public interface CloudResponse {

    String getCmd();

    String getApiName();
}
