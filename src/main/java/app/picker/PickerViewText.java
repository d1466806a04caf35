/*
 * Declares one method that returns a picker item's display text.
 */
package app.picker;

public interface PickerViewText {

    String getPickerViewText();
}
