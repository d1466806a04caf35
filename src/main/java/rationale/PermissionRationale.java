package rationale;

/**
 * The title and message of a dialog that tells the user why the app asks for a permission.
 */
public class PermissionRationale {

    private final String title;
    private final String message;

    public PermissionRationale(String title, String message) {
        this.title = title;
        this.message = message;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }
}
