package permission;

import java.util.List;

/**
 * What a {@link PermissionRequest} reports. Every report has an empty default, so a screen
 * overrides only the ones it needs; the screens use several names for the same report and the
 * request calls each of them.
 * <p>
 * The boolean reports of a denial return whether the callback dealt with it (for example by showing
 * its own dialog); when none did and the request is forced, the request shows its settings dialog.
 */
public abstract class PermissionCallback {

    // ------------------------------------------------------------ all granted

    public void onGranted(int requestCode) {
    }

    public void onPermissionGranted(int requestCode) {
    }

    public void onPermissionsGranted(int requestCode) {
    }

    public void onAllGranted(int requestCode, List grantedPermissions) {
    }

    public boolean onGranted(int requestCode, List grantedPermissions) {
        return false;
    }

    // ------------------------------------------------------------ denied

    public void onDenied(int requestCode) {
    }

    public boolean onDenied(int requestCode, List deniedPermissions) {
        return false;
    }

    public boolean onPermissionDenied(int requestCode, List deniedPermissions) {
        return false;
    }

    public boolean onPermissionsDenied(int requestCode, List deniedPermissions) {
        return false;
    }

    public boolean onPermissionResult(int requestCode, List<String> deniedPermissions) {
        return false;
    }

    public boolean onShowRationale(int requestCode, List deniedPermissions) {
        return false;
    }

    public boolean onRationaleRequired(int requestCode, List deniedPermissions) {
        return false;
    }

    /** Some permissions are denied for good: the system will not ask again. */
    public boolean onPermanentlyDenied(int requestCode, List deniedPermissions) {
        return false;
    }

    public boolean onNeverAskAgain(int requestCode, List deniedPermissions) {
        return false;
    }

    // ------------------------------------------------------------ cancelled

    /** The user closed the explanation dialog without letting the app ask. */
    public void onCancel(int requestCode) {
    }

    public void onCancelled(int requestCode) {
    }
}
