package builder;

import android.content.Context;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;

import listener.OnOptionsSelectListener;
import picker.OptionsDialog;

/**
 * Gathers the settings of an options picker and builds a picker.OptionsDialog. A colour or size
 * left unset keeps the platform default.
 */
public class OptionsDialogBuilder {

    private final OptionsPickerBuilder options;

    public OptionsDialogBuilder(Context context, OnOptionsSelectListener listener) {
        options = new OptionsPickerBuilder(context, (o1, o2, o3, v) -> {
            if (listener != null) {
                listener.onOptionsSelect(o1, o2, o3, v);
            }
        });
    }

    public OptionsDialogBuilder setOnSelectChangeListener(OnOptionsSelectChangeListener listener) {
        options.setOptionsSelectChangeListener(listener);
        return this;
    }

    public OptionsDialogBuilder setConfirmText(String text) {
        options.setSubmitText(text);
        return this;
    }

    public OptionsDialogBuilder setCancelText(String text) {
        options.setCancelText(text);
        return this;
    }

    public OptionsDialogBuilder setTitleText(String text) {
        options.setTitleText(text);
        return this;
    }

    public OptionsDialogBuilder setButtonTextSize(int size) {
        options.setSubCalSize(size);
        return this;
    }

    public OptionsDialogBuilder setTitleTextSize(int size) {
        options.setTitleSize(size);
        return this;
    }

    public OptionsDialogBuilder setTitleColor(int color) {
        options.setTitleColor(color);
        return this;
    }

    public OptionsDialogBuilder setConfirmColor(int color) {
        options.setSubmitColor(color);
        return this;
    }

    public OptionsDialogBuilder setCancelColor(int color) {
        options.setCancelColor(color);
        return this;
    }

    public OptionsDialogBuilder setTitleBgColor(int color) {
        options.setTitleBgColor(color);
        return this;
    }

    public OptionsDialogBuilder setBgColor(int color) {
        options.setBgColor(color);
        return this;
    }

    public OptionsDialogBuilder setCenterTextColor(int color) {
        options.setTextColorCenter(color);
        return this;
    }

    public OptionsDialogBuilder setDividerColor(int color) {
        options.setDividerColor(color);
        return this;
    }

    public OptionsDialogBuilder setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
        options.setCyclic(cyclic1, cyclic2, cyclic3);
        return this;
    }

    public OptionsDialogBuilder setSelectOptions(int option1, int option2, int option3) {
        options.setSelectOptions(option1, option2, option3);
        return this;
    }

    /** The wheels show no unit labels, so the centred label setting changes nothing. */
    public OptionsDialogBuilder setCenterLabel(boolean centerLabel) {
        return this;
    }

    /** true centres the picker as a dialog; false docks it at the bottom of the screen. */
    public OptionsDialogBuilder setDialogMode(boolean dialog) {
        options.isDialog(dialog);
        return this;
    }

    public OptionsDialogBuilder setVisibleItemCount(int count) {
        options.setItemVisibleCount(count);
        return this;
    }

    public OptionsDialog build() {
        return new OptionsDialog(options.build());
    }
}
