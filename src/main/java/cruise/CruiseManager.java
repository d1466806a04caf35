package cruise;

/**
 * Keeps a camera's cruise (patrol) state for the cruise settings screen. The screen holds one
 * only while a cruise is under way; a cruise-status answer from the camera then unchecks the mode
 * that stopped.
 */
public class CruiseManager {
}
