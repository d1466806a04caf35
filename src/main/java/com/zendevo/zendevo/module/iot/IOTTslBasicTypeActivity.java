/*
 * Edits one simple-typed property in a single text field and returns it to the caller. loadTslData
 * reads the property and an is_iot_object flag from the intent and fills the editor, decoding
 * base64 strings for display. onClick encodes the text back before saving. A standalone property
 * is sent to the device with SetIotDeviceProperty and returned only on success. A member of an
 * object is returned at once under result code 2, and the object screen does the sending.
 */
package com.zendevo.zendevo.module.iot;

import android.content.Intent;
import android.util.Base64;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.IotTextInputView;
import com.zendevo.zendevo.common.userwidget.ToastUtils;
import com.zendevo.zendevo.entity.tsl.ETSLValueType;
import com.zendevo.zendevo.entity.tsl.PropertyValue;
import com.zendevo.zendevo.entity.tsl.StringType;

import app.request.SetIotDeviceProperty;

import api.RequestCallback;
import api.RequestManager;
import api.RequestTask;

public class IOTTslBasicTypeActivity extends BaseActivity {

    @BindView(R.id.navigate_title)
    TextView navigateTitle;
    @BindView(R.id.ll_iot_menu_display)
    LinearLayout ll_iot_menu_display;
    @BindView(R.id.ly_navigate_save)
    View ly_navigate_save;
    @BindView(R.id.tv_navigate_save)
    TextView tv_navigate_save;

    /**
     * Created only when the property has a TSL definition and a value type, so a non-null editView
     * also means getTslProperty() is non-null.
     */
    private IotTextInputView editView;
    private PropertyValue propertyValue;
    /**
     * True when opened from an object screen; saving then skips the network call and the save
     * button reads as a confirm button.
     */
    private boolean isIotObject = false;

    @OnClick({R.id.back, R.id.ly_navigate_save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.ly_navigate_save:
                // Nothing to save when no property arrived in the intent or no editor was created.
                if (propertyValue == null || editView == null) {
                    return;
                }
                String value = editView.getText();
                if (ETSLValueType.STRING == propertyValue.getType()) {
                    StringType stringType = (StringType)propertyValue.getTslProperty().getValueType();
                    if (stringType != null && stringType.getExpands() != null && "base64".equals(stringType.getExpands().getEncodeType())) {
                        //进行base64 编码后再进行发送
                        value = Base64.encodeToString(editView.getText().getBytes(), Base64.NO_WRAP);
                    }
                }

                if (!isIotObject) {
                    showProgress();
                    SetIotDeviceProperty request = new SetIotDeviceProperty(propertyValue.getDeviceId(),
                            propertyValue.getProperty(), value);
                    // value is reassigned above, so a final copy is needed for the callback to
                    // read it.
                    final String newValue = value;
                    RequestManager.getInstance().addRequest(RequestManager.newJsonCommand(2, new RequestCallback() {
                        @Override
                        public void onSuccess(RequestTask task, Object reply) {
                            hideProgress("");
                            // Checked again because this runs only after the request returns.
                            if (propertyValue == null || editView == null) {
                                return;
                            }
                            // The property changes only once the device has accepted it, so the
                            // caller gets the sent, possibly encoded, value.
                            propertyValue.setValue(newValue);
                            Intent intent = new Intent();
                            intent.putExtra("iot_tsl_data", propertyValue);
                            // Result code 2 with the iot_tsl_data extra is what
                            // IOTTslDisplayActivity.onActivityResult checks for.
                            setResult(2, intent);
                            finish();
                            // Called after finish so the closing screen slides out with these
                            // animations.
                            IOTTslBasicTypeActivity.this.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
                        }

                        @Override
                        public void onFailure(RequestTask task, int errorCode, String message) {
                            hideProgress("");
                            ToastUtils.show(R.string.scripts_command_error);
                            if (propertyValue == null || editView == null) {
                                return;
                            }
                            // propertyValue is only updated on success, so this puts the last
                            // stored value back into the field, shown as in loadTslData.
                            editView.setText(displayValue());
                        }
                    }, request).build());
                } else {
                    // An object member stores the text as it would have been sent;
                    // IOTTslDisplayActivity serialises it when the whole object is saved.
                    propertyValue.setValue(value);
                    Intent intent = new Intent();
                    intent.putExtra("iot_tsl_data", propertyValue);
                    setResult(2, intent);
                    finish();
                    IOTTslBasicTypeActivity.this.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void destroy() {
    }

    @Override
    public void create() {
        setContentView(R.layout.activity_iot_tsl_basictype_display);
        // Views must be bound before loadTslData, which writes to navigateTitle and the menu
        // layout.
        ButterKnife.bind(this);

        loadTslData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void loadTslData() {
        propertyValue = (PropertyValue) getIntent().getSerializableExtra("iot_tsl_data");
        isIotObject = getIntent().getBooleanExtra("is_iot_object", false);
        if (propertyValue != null) {
            navigateTitle.setText(propertyValue.getPropertyName());
            if (propertyValue.getTslProperty() != null && propertyValue.getTslProperty().getValueType() != null) {
                editView = new IotTextInputView(this);
                if (ETSLValueType.STRING == propertyValue.getType()) {
                    StringType stringType = (StringType)propertyValue.getTslProperty().getValueType();
                    // Only STRING properties whose expands name the base64 encoding are decoded;
                    // any other type or string is shown as stored.
                    if (stringType != null && stringType.getExpands() != null && "base64".equals(stringType.getExpands().getEncodeType())) {
                        //进行base64 解码后再进行显示
                        editView.setText(new String(Base64.decode(propertyValue.getValue(), Base64.DEFAULT)));
                    } else {
                        editView.setText(propertyValue.getValue());
                    }
                } else {
                    editView.setText(propertyValue.getValue());
                }
                ll_iot_menu_display.addView(editView);
            }
        }

        // The save button shows even when no editor was made; onClick then returns without doing
        // anything.
        ly_navigate_save.setVisibility(View.VISIBLE);
        if (isIotObject) {
            tv_navigate_save.setText(R.string.sure_btn);
        }
    }

    /**
     * Gives the text the editor should show for the stored value. It expects propertyValue and its
     * TSL property to be non-null, which onFailure ensures by checking editView first.
     */
    private String displayValue() {
        if (ETSLValueType.STRING == propertyValue.getType()) {
            StringType stringType = (StringType)propertyValue.getTslProperty().getValueType();
            if (stringType != null && stringType.getExpands() != null && "base64".equals(stringType.getExpands().getEncodeType())) {
                return new String(Base64.decode(propertyValue.getValue(), Base64.DEFAULT));
            }
        }
        return propertyValue.getValue();
    }
}
