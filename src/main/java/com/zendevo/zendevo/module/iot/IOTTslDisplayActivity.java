/*
 * Lists the members of an object-typed property, lets the user edit them, then saves the whole
 * object to the device in one request. initListView splits the intent's property into a map of
 * member PropertyValue objects and shows them. A tap picks an editor by member type, and every
 * editor writes into selectedProperty, which is the list entry itself, so the list and the save
 * share the same objects. Enum picks arrive through EnumOptionSelectListener, time picks through
 * showTimePicker, and other edits through onActivityResult. onViewClicked then merges the members
 * into JSON, sends it with SetIotDeviceProperty and returns the new value to the caller under
 * result code 2.
 */
package com.zendevo.zendevo.module.iot;

import app.util.CommonUtils;
import util.DateUtils;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import adapter.PropertyListAdapter;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.tsl.ETSLValueType;
import com.zendevo.zendevo.entity.tsl.Element;
import com.zendevo.zendevo.entity.tsl.EnumType;
import com.zendevo.zendevo.entity.tsl.PropertyValue;
import com.zendevo.zendevo.entity.tsl.RingBellMode;
import com.google.gson.Gson;

import listener.OnTimeSelectListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import builder.OptionsDialogBuilder;
import builder.TimeDialogBuilder;

import picker.OptionsDialog;

import app.request.SetIotDeviceProperty;

import api.RequestCallback;
import api.RequestManager;
import api.RequestTask;

import app.log.Logger;

public class IOTTslDisplayActivity extends BaseActivity implements PropertyListAdapter.OnPropertySetListener {

    @BindView(R.id.navigate_title)
    TextView navigateTitle;
    @BindView(R.id.lv_iot_function_list)
    ListView lv_iot_function_list;
    @BindView(R.id.ly_reboot_camera)
    View ly_reboot_camera;
    @BindView(R.id.ly_delete_camera)
    View ly_delete_camera;
    @BindView(R.id.ly_navigate_save)
    View ly_navigate_save;

    /**
     * Raw list of member PropertyValue objects built from propertyMap's values; the adapter shows
     * it and the save loop serialises it.
     */
    private List propertyList;
    private PropertyListAdapter adapter;
    //当前正在处理选定的 属性
    PropertyValue selectedProperty;
    /**
     * Member name to PropertyValue, as returned by RingBellMode.parsingObjectTSLMode;
     * onActivityResult also writes into it by property name.
     */
    HashMap propertyMap;
    /**
     * The object property this screen edits, taken from the intent; its value is replaced only
     * after a successful save.
     */
    private PropertyValue tslData;
    /**
     * True once any member has an expand that is not read-only, and it decides whether the save
     * button shows. Members without an expand do not count.
     */
    private boolean hasEditableItem = false;

    @OnClick({R.id.back, R.id.ly_navigate_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.ly_navigate_save:
                // Both are null when no property came in the intent.
                if (tslData == null || propertyList == null) {
                    return;
                }
                JSONObject json = null;
                try {
                    // Starts from the object's current JSON, if it is JSON, so that keys without a
                    // listed member are kept, and each member overwrites its own key. Text that parses is
                    // written as a JSON boolean or integer: "true" becomes true and "15" becomes
                    // 15. Everything else stays a string.
                    try {
                        json = new JSONObject(tslData.getValue());
                    } catch (JSONException e) {
                        // A current value that is not JSON is replaced by the members alone.
                        json = new JSONObject();
                    }
                    // Every listed member is written, read-only ones included, keyed by
                    // getProperty().
                    for (PropertyValue propertyValue : (List<PropertyValue>)this.propertyList) {
                        if (propertyValue.getType() == ETSLValueType.BOOLEAN && CommonUtils.isBoolean(propertyValue.getValue())) {
                            json.put(propertyValue.getProperty(), Boolean.parseBoolean(propertyValue.getValue()));
                        } else if (propertyValue.getType() == ETSLValueType.NUMBER && CommonUtils.isInteger(propertyValue.getValue())) {
                            json.put(propertyValue.getProperty(), Integer.parseInt(propertyValue.getValue()));
                        } else {
                            json.put(propertyValue.getProperty(), propertyValue.getValue());
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
                // Kept final so the callback stores exactly the text that was sent.
                final String jsonText = json.toString();

                showProgress();
                SetIotDeviceProperty request = new SetIotDeviceProperty(tslData.getDeviceId(),
                         tslData.getProperty(), jsonText);
                RequestManager.getInstance().addRequest(RequestManager.newJsonCommand(2, new RequestCallback() {
                    @Override
                    public void onSuccess(RequestTask task, Object reply) {
                        hideProgress("");
                        Intent intent = new Intent();
                        // tslData changes only here, so a failed send leaves the caller's value
                        // untouched.
                        tslData.setValue(jsonText);
                        intent.putExtra("iot_tsl_data", tslData);
                        setResult(2, intent);
                        finish();
                        IOTTslDisplayActivity.this.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
                    }

                    @Override
                    public void onFailure(RequestTask task, int errorCode, String message) {
                        // On failure the screen stays open with the edited members, so the user
                        // can save again.
                        hideProgress("");
                    }
                }, request).build());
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
        setContentView(R.layout.activity_iot_tsl_display);
        ButterKnife.bind(this);

        initListView();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    // 隐藏进度并刷新列表
    @Override
    public void onPropertySetFinish(PropertyValue property) {
        hideProgress("");
        if (adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
    }

    /**
     * PropertyListAdapter calls this, having been given this screen as its listener in
     * initListView; onPropertySetFinish hides the progress again.
     */
    @Override
    public void onPropertySetStart(PropertyValue property) {
        showProgress();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the basic-type editor or a nested object screen opened from
        // onItemClicked; result code 2 means the user confirmed a value.
        if (1 == requestCode && 2 == resultCode) {
            // Only the value is taken from the returned property. selectedProperty stays the
            // list's own object, so the list and the save both see the change.
            PropertyValue result = (PropertyValue) data.getSerializableExtra("iot_tsl_data");
            if (result != null && selectedProperty != null) {
                selectedProperty.setValue(result.getValue());
                switch (selectedProperty.getType()) {
                    case NUMBER:
                    case STRING:
                        // For NUMBER and STRING members, the map entry under the returned property
                        // name is updated as well.
                        PropertyValue integerResource = (PropertyValue)propertyMap.get(result.getProperty());
                        if (integerResource != null) {
                            integerResource.setValue(result.getValue());
                        }
                        break;
                    default:
                        break;
                }
                if (adapter != null) {
                    this.adapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * 加载 tsl 显示内容
     */
    private void initListView() {
        lv_iot_function_list.setDividerHeight(0);
        tslData = (PropertyValue) getIntent().getSerializableExtra("iot_tsl_data");
        if (tslData != null) {
            navigateTitle.setText(tslData.getPropertyName());
            navigateTitle.setSelected(true);
            navigateTitle.setFocusable(true);
            navigateTitle.setFocusableInTouchMode(true);
            // The list is filled by walking the map's key set, so the map's iteration order
            // decides the row order.
            propertyMap = RingBellMode.parsingObjectTSLMode(tslData);
            propertyList = new ArrayList();
            Iterator iterator = propertyMap.keySet().iterator();
            while (iterator.hasNext()) {
                PropertyValue next = (PropertyValue)propertyMap.get((String) iterator.next());
                // Null entries are skipped so every list position holds a PropertyValue.
                if (next != null) {
                    propertyList.add(next);
                    if (next.getTslProperty() != null && next.getTslProperty().getExpand() != null
                            && !next.getTslProperty().getExpand().isReadOnly()) {
                        hasEditableItem = true;
                    }
                }
            }
        }

        // The reboot and delete rows from the layout are never shown on this screen.
        ly_reboot_camera.setVisibility(View.GONE);
        ly_delete_camera.setVisibility(View.GONE);
        // The adapter is made once and refreshed with setData if this runs again.
        if (this.adapter == null) {
            this.adapter = new PropertyListAdapter(this, propertyList, true);

        } else {
            this.adapter.setData(propertyList);
        }

        // Registers this screen for the adapter's property-set start and finish callbacks.
        this.adapter.setListener(this);

        this.lv_iot_function_list.setAdapter(this.adapter);

        this.lv_iot_function_list.setOnItemClickListener(
            (AdapterView<?> parent, View itemView, int position, long id) -> {
                IOTTslDisplayActivity.this.onItemClicked(parent, itemView, position, id);});
        // Without an editable member the save button is hidden, so a read-only object cannot be
        // resent.
        ly_navigate_save.setVisibility(hasEditableItem ? View.VISIBLE : View.GONE);
    }

    /**
     * Chooses the editor for the tapped member. position indexes propertyList directly, which
     * matches the rows because the adapter was given the same list.
     */
    private void onItemClicked(AdapterView<?> adapterView, View view, int position, long id) {
        if (this.propertyList == null) {
            return;
        }
        this.selectedProperty = (PropertyValue) propertyList.get(position);
        if (this.selectedProperty != null) {
            if (ETSLValueType.OBJECT == this.selectedProperty.getType()) {
                Intent intent = new Intent(this, IOTTslDisplayActivity.class);
                intent.putExtra("iot_tsl_data", this.selectedProperty);
                // A nested object opens another instance of this screen for a result, so the
                // value it saves is written back into this list item.
                startActivityForResult(intent, 1);
            } else if (ETSLValueType.ENUM == this.selectedProperty.getType()) {
                TextView valueView = view.findViewById(R.id.value);
                if (selectedProperty.getTslProperty() == null) {
                    return;
                }

                // The value type is cast to EnumType because the member's type is ENUM. Its
                // element list feeds both the picker and EnumOptionSelectListener, so a picked
                // index maps to the same Element.
                EnumType enumType = (EnumType)selectedProperty.getTslProperty().getValueType();
                List controlList = enumType.getElementList();
                OptionsDialog dialog = new OptionsDialogBuilder(this, new EnumOptionSelectListener(this, controlList, valueView))
                        .setOnSelectChangeListener((options1, options2, options3) -> onPickerOptionSelected(options1, options2, options3)).setConfirmText(IOTTslDisplayActivity.this.getString(R.string.sure_btn)).setCancelText(getString(R.string.cancel_btn)).setTitleText(selectedProperty.getPropertyName()).setButtonTextSize(14).setTitleTextSize(16).setTitleColor(IOTTslDisplayActivity.this.getResources().getColor(ActivityStack.AppSkin.themeStyle == 0? R.color.color_000000: R.color.color_FFFFFF)).setConfirmColor(IOTTslDisplayActivity.this.getResources().getColor(ActivityStack.AppSkin.themeStyle == 0? R.color.color_666666: R.color.color_999999)).setCancelColor(IOTTslDisplayActivity.this.getResources().getColor(ActivityStack.AppSkin.themeStyle == 0? R.color.color_202336: R.color.color_737373)).setTitleBgColor(IOTTslDisplayActivity.this.getResources().getColor(ActivityStack.AppSkin.themeStyle == 0? R.color.color_AAAAAA: R.color.color_555555)).setBgColor(IOTTslDisplayActivity.this.getResources().getColor(ActivityStack.AppSkin.themeStyle == 0? R.color.color_A0A0A0: R.color.color_5A5A5A)).setCenterTextColor(IOTTslDisplayActivity.this.getResources().getColor(ActivityStack.AppSkin.themeStyle == 0? R.color.color_666666: R.color.color_999999)).setDividerColor(IOTTslDisplayActivity.this.getResources().getColor(ActivityStack.AppSkin.themeStyle == 0? R.color.color_D7D7D7: R.color.color_4B4B4B)).setCyclic(false, false, false).setSelectOptions(0, 0, 0).setCenterLabel(true).setDialogMode(false).setVisibleItemCount(4).build();

                // Only the first picker column gets items, so only the index argument of
                // onOptionsSelect carries a choice.
                dialog.setItems(controlList, null, null);
                dialog.show();

                // 默认选中当前值对应的选项，未找到时选中第一项
                int index = 0;
                for (int itemIndex = 0; itemIndex < controlList.size(); itemIndex++) {
                    Element element = (Element)controlList.get(itemIndex);
                    // Matching compares the stored value, not the display text: with element
                    // values "0", "1" and "2" and a stored "2", the picker opens on the third
                    // item.
                    if (selectedProperty.getValue().equals(element.getValue())) {
                        index = itemIndex;
                        break;
                    }
                }
                dialog.setSelection(index);
            } else if (ETSLValueType.DATE == this.selectedProperty.getType()) {
                // valueView is the row's value text, which the picker updates at once instead of
                // waiting for a list refresh.
                TextView valueView = view.findViewById(R.id.value);
                showTimePicker(valueView);
            } else {
                // Any other type, such as NUMBER, STRING or BOOLEAN, goes to the basic-type editor
                // with is_iot_object set. That editor returns the value without sending it, and
                // the save here sends it with the rest.
                Logger.log("IOTTslDisplayActivity", "item onClick string=" + new Gson().toJson(selectedProperty));
                Intent intent = new Intent(this, IOTTslBasicTypeActivity.class);
                intent.putExtra("iot_tsl_data", this.selectedProperty);
                intent.putExtra("is_iot_object", true);
                startActivityForResult(intent, 1);
                this.overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_top_out);
            }
        }
    }

    private static void onPickerOptionSelected(int options1, int options2, int options3) {

    }

    /**
     * Bounds for the time picker, set again on every showTimePicker call.
     */
    Calendar minDate = Calendar.getInstance();
    Calendar maxDate = Calendar.getInstance();
    /**
     * minDate and maxDate are set before the builder reads them through setDateRange.
     */
    private void showTimePicker(TextView valueView) {
        minDate.set(2000, 0, 1);
        maxDate.set(2021, 11, 31);
        new TimeDialogBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Value and display text both keep only hours and minutes, so a pick of 9:05 in
                // the evening becomes "21:05" and the date part is dropped.
                valueView.setText(DateUtils.format(date, "HH:mm"));
                if (selectedProperty != null) {
                    selectedProperty.setValue(DateUtils.format(date, "HH:mm"));
                    selectedProperty.setFormatValue(DateUtils.format(date, "HH:mm"));
                }
            }
        }).setTitleText("选择时间").setVisibleFields(new boolean[]{false, false, false, true, true, false}).setTitleColor(IOTTslDisplayActivity.this.getResources().getColor(ActivityStack.AppSkin.themeStyle == 0? R.color.color_000000: R.color.color_FFFFFF)).setConfirmColor(IOTTslDisplayActivity.this.getResources().getColor(ActivityStack.AppSkin.themeStyle == 0? R.color.color_666666: R.color.color_999999)).setCancelColor(IOTTslDisplayActivity.this.getResources().getColor(ActivityStack.AppSkin.themeStyle == 0? R.color.color_202336: R.color.color_737373)).setTitleBgColor(IOTTslDisplayActivity.this.getResources().getColor(ActivityStack.AppSkin.themeStyle == 0? R.color.color_AAAAAA: R.color.color_555555)).setBgColor(IOTTslDisplayActivity.this.getResources().getColor(ActivityStack.AppSkin.themeStyle == 0? R.color.color_A0A0A0: R.color.color_5A5A5A)).setCenterTextColor(IOTTslDisplayActivity.this.getResources().getColor(ActivityStack.AppSkin.themeStyle == 0? R.color.color_666666: R.color.color_999999)).setDividerColor(IOTTslDisplayActivity.this.getResources().getColor(ActivityStack.AppSkin.themeStyle == 0? R.color.color_D7D7D7: R.color.color_4B4B4B)).setVisibleItemCount(3).setDateRange(minDate, maxDate).setCenterLabel(true).build().show();
    }
}
