package listener;

/**
 * The hook a picker's settings (picker.PickerConfig.layoutListener) keep for a screen that lays out
 * the picker's content itself.
 */
public interface PickerLayout {
}
