package photoview;

/**
 * Told when the photo is tapped once.
 */
public interface RollClickListener {
    void onRollClick();
}
