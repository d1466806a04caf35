package picker;

import com.bigkoo.pickerview.view.OptionsPickerView;

import java.util.List;

/**
 * An options picker shown as a dialog, built by builder.OptionsDialogBuilder: up to three linked
 * wheels under a bar with cancel, title and confirm. Confirm reports the wheels' indexes to the
 * builder's listener.OnOptionsSelectListener.
 */
public class OptionsDialog {

    private final OptionsPickerView view;

    public OptionsDialog(OptionsPickerView view) {
        this.view = view;
    }

    /** The rows of each wheel (a row shows its toString()); null hides a wheel. */
    public void setItems(List<?> items1, List<?> items2, List<?> items3) {
        view.setPicker(items1, items2, items3);
    }

    /** Turns the first wheel to the given row. */
    public void setSelection(int option1) {
        view.setSelectOptions(option1);
    }

    public void show() {
        view.show();
    }
}
