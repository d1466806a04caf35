/*
 * Shows and edits the properties of a ringbell IoT device whose Ringbell entity is read from the
 * application cache. create() parses the device's TSL mode into its property map, copies the map
 * values into propertyList and checks for a firmware upgrade. It also registers an MQTT callback
 * that applies live property reports to that list, and destroy() removes the callback. On every
 * onResume the list adapter is rebuilt. A row tap is routed by value type: object and basic types
 * open sub-activities whose results return through onActivityResult, enums open a wheel picker
 * that writes through SetIotDeviceProperty, and functions offer a device reset. Confirmation
 * dialogs guard the reboot, reset and delete requests, each sent through RequestManager.
 */
package com.zendevo.zendevo.module.iot;

import util.ActivityNavigator;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import adapter.PropertyListAdapter;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.MainActivity;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.IOTFirmwareUpgradeInfo;
import com.zendevo.zendevo.entity.Ringbell;
import com.zendevo.zendevo.entity.tsl.ETSLValueType;
import com.zendevo.zendevo.entity.tsl.Element;
import com.zendevo.zendevo.entity.tsl.EnumType;
import com.zendevo.zendevo.entity.tsl.IvyTSLMode;
import com.zendevo.zendevo.entity.tsl.PropertyValue;
import com.zendevo.zendevo.entity.tsl.RingBellMode;
import com.google.gson.Gson;

import app.request.DeleteCameraRequest;
import app.request.GetIotUpgradeInfo;
import app.request.IotDeviceRebootRequest;
import app.request.IotDeviceRebootRequest2;
import app.request.SetIotDeviceProperty;

import app.log.Logger;

import api.RequestCallback;
import api.RequestManager;
import api.RequestTask;

import mqtt.MqttEventCallback;
import mqtt.MqttManager;

import com.android.volley.Request;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Main activity for iot ringbell property displays
 */
public class IOTRingBellActivity extends BaseActivity implements PropertyListAdapter.OnPropertyChangeListener {
  /**
   * Created on the first refreshPropertyList() call and reused on later calls through setData, so
   * the ListView keeps the same adapter instance across resumes.
   */
  private PropertyListAdapter adapter;
  @BindView(R.id.lv_iot_function_list)
  ListView lv_iot_function_list;
  /*** 标题标*/
  @BindView(R.id.navigate_title)
  TextView navigateTitle;
  @BindView(R.id.ly_navigate_rightsave)
  View ly_navigate_rightsave;
  @BindView(R.id.tv_navigate_right_save)
  TextView tv_navigate_right_save;
  @BindView(R.id.img_red_dot)
  ImageView img_red_dot;
  @BindView(R.id.ly_reboot_camera)
  View ly_reboot_camera;
  Calendar   calendar    = Calendar.getInstance();
  Calendar   dateCalendar    = Calendar.getInstance();
  /**
   * Null when nothing was cached, in which case the list is never built and every device action
   * returns early.
   */
  Ringbell   ringbell; // get from cache
  /**
   * Raw list of PropertyValue objects holding the same references that propertyValueMap holds,
   * ordered by the map's key iteration.
   */
  private List  propertyList;
  private HashMap propertyValueMap;
  /**
   * The row tapped last. The enum picker's PropertySetCallback and onActivityResult write new
   * values into this object.
   */
  PropertyValue selectedValue;
  /**
   * Kept so that destroy() can unregister exactly the callback that create() added.
   */
  private MqttEventCallback mqttEventCallback;


  /**
   * Sends IotDeviceRebootRequest2 for the device id, showing progress until either callback hides
   * it. A failure also shows a generic tip when popwindow is available.
   */
  private   void rebootDevice(){
    if ( ringbell == null){
      return;
    }
    showProgress();
    IotDeviceRebootRequest2 iotDeviceRebootRequest=new IotDeviceRebootRequest2(ringbell.getDeviceId());
      RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new RequestCallback() {
        @Override
        public void onSuccess(RequestTask task, Object result) {
          hideProgress("");
        }

        @Override
        public void onFailure(RequestTask task, int errorCode, String errorMsg) {
          hideProgress("");
          if (popwindow  != null){
            popwindow.showTip(ly_include,R.string.tips_unknownfailed);
          }
        }

      },iotDeviceRebootRequest).buildRequest());
  }

  private   void resetDevice(){
    if ( ringbell == null){
      return;
    }
    showProgress();
    // Same flow as rebootDevice, but the request carries the action "deviceReset".
    IotDeviceRebootRequest iotDeviceRebootRequest=new IotDeviceRebootRequest(ringbell.getDeviceId(),
            "deviceReset");
    RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new RequestCallback() {
      @Override
      public void onSuccess(RequestTask task, Object result) {
        hideProgress("");
      }

      @Override
      public void onFailure(RequestTask task, int errorCode, String errorMsg) {
        hideProgress("");
        if(popwindow != null)
          popwindow.showTip(ly_include,R.string.tips_unknownfailed);
       }

    },iotDeviceRebootRequest).buildRequest());
  }

  private   void deleteRingbell(){

    if( ringbell == null ){
      return ;
    }
    // The delete uses the ringbell's record id from getId(), not the device id that the reboot and
    // reset requests use.
    DeleteCameraRequest deleteCameraRequest =
        new DeleteCameraRequest(ringbell.getId());

    RequestManager.JsonCommand cmd = RequestManager.newDefaultJsonCommand(
        new RequestCallback() {
          @Override public void onSuccess(RequestTask requestTask, Object reply) {
            // On success the app navigates to MainActivity, so the user leaves this now-deleted
            // device's screen.
            ActivityNavigator.startActivity(IOTRingBellActivity.this, MainActivity.class,
                true);
          }

          @Override public void onFailure(RequestTask requestTask, int errorCode, String errorMessage) {
            if (popwindow != null) {
              popwindow.showTip(ly_include, R.string.tips_delete_camera_failure);
            }
          }
        }, deleteCameraRequest);

    // HIGH priority lets Volley dispatch the delete ahead of normal-priority requests already
    // queued.
    cmd.setPriority(Request.Priority.HIGH);

    RequestManager.getInstance().addRequest(cmd.buildRequest());

  }

  /**
   * Shows the red dot when the upgrade query returns a non-null IOTFirmwareUpgradeInfo, and hides
   * it on a null result or on failure. Each branch checks the view for null before touching it.
   */
  private   void checkFirmwareUpgrade(IvyTSLMode tslMode){
    if( tslMode != null ){
      GetIotUpgradeInfo getIotUpgradeInfo=new GetIotUpgradeInfo(tslMode.getDeviceId());
      RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new RequestCallback() {
                                                                                     @Override
                                                                                     public void onSuccess(RequestTask task, Object result) {
                                                                                       IOTFirmwareUpgradeInfo iotFirmwareUpgradeInfo=(IOTFirmwareUpgradeInfo)result;
                                                                                       if( iotFirmwareUpgradeInfo != null ){
                                                                                         if(img_red_dot != null){
                                                                                           img_red_dot.setVisibility(View.VISIBLE);
                                                                                         }
                                                                                       }else{
                                                                                         if(img_red_dot != null){
                                                                                           img_red_dot.setVisibility(View.GONE);
                                                                                         }
                                                                                       }
                                                                                     }

      @Override
      public void onFailure(RequestTask task, int errorCode, String errorMsg) {
        if(img_red_dot != null){
          img_red_dot.setVisibility(View.GONE);
        }
      }

    },getIotUpgradeInfo).buildRequest());
    }
  }

  /**
   * init controls
   */
  private void refreshPropertyList() {
           // Runs on every onResume, so the title, the save button text, the adapter data and the
           // listeners are all reapplied each time the screen returns.
           navigateTitle.setText(R.string.iot_common_function);
       ly_navigate_rightsave.setVisibility(View.VISIBLE);
      tv_navigate_right_save.setText((R.string.toast_save));
    if (adapter == null){
      adapter = new PropertyListAdapter(this, propertyList, false);
    }else {
      adapter.setData(propertyList);
    }

     Logger.info("IOTRingBellActivity",
         " initControl properties=" + new Gson().toJson(propertyList));
    adapter.setListener(this);
    lv_iot_function_list.setAdapter(adapter);
    lv_iot_function_list.setOnItemClickListener(
        (parent, view, position, id) -> onPropertyItemClick(parent, view,  position, id));
  }

  /**
   * 枚举值的选择
   * @param equipSenFilter
   */
  private void setEnumValue(List  equipSenFilter
      , int options1,int options2,int options3,View view) {
    //计算出选择的枚举值
    onPropertyChanging(selectedValue);
    // Only the first wheel index is used: options1 picks the Element whose value is sent and whose
    // text is shown. For example, choosing row 2 sends element 2's value and, once the write
    // succeeds, stores element 2's text as the formatted value.
    String equipSenFilterString=((Element)equipSenFilter.get(options1)).getValue();
    String formatValue=((Element)equipSenFilter.get(options1)).getText();
    SetIotDeviceProperty setIotDeviceProperty=new SetIotDeviceProperty(selectedValue.getDeviceId(),selectedValue.getProperty(),equipSenFilterString);
    // Progress started by onPropertyChanging above is hidden by PropertySetCallback through
    // onPropertyChanged, whether the write succeeds or fails.
    RequestManager.getInstance().addRequest(RequestManager.newJsonCommand(2,new PropertySetCallback(this, equipSenFilterString, formatValue),setIotDeviceProperty).buildRequest());
  }

  /***选择器回调***/
  private static void onPickerChanged(int options1,int options2,int options3)
  {

  }



  /**
   * The position indexes propertyList, the same list that backs the adapter, so the row shown and
   * selectedValue match.
   */
  private void onPropertyItemClick(AdapterView<?> parent, View view, int position, long id) {
    if( propertyList  == null )
      return;
    selectedValue =(PropertyValue) propertyList.get(position);
    if (selectedValue == null) {
      return;
    }
    // Object properties open IOTTslDisplayActivity with request code 1, and its reply comes back
    // through onActivityResult.
    if( ETSLValueType.OBJECT == selectedValue.getType()){
      Intent intent = new Intent(this,IOTTslDisplayActivity.class);
      intent.putExtra("iot_tsl_data",selectedValue);
      startActivityForResult(intent, 1);
      overridePendingTransition(R.anim.activity_in_from_right, R.anim.prompt_show);
    } else
    if( ETSLValueType.ENUM == selectedValue.getType()){
      // Without TSL metadata there is no element list to offer, so no picker opens.
      if ( selectedValue.getTslProperty() == null )
        return;

      // Assumes that an ENUM property's value type is an EnumType; the picker shows this element
      // list.
      final List  equipSenFilter=((EnumType)selectedValue.getTslProperty().getValueType()).getElementList();
              // 枚举类型.
                OptionsPickerBuilder builder=new OptionsPickerBuilder(this,(options1, options2, options3, view1) -> {
                  setEnumValue(equipSenFilter,options1,options2,options3,view1);
                }).setOptionsSelectChangeListener((options1, options2, options3) -> onPickerChanged(options1,options2,options3));


                builder.setSubmitText((getString(R.string.menu_repair))).setCancelText(getString(R.string.toast_cancel))
                .setTitleText("")
                .setSubCalSize(14).setTitleSize(16)
                .setTitleColor(getResources().getColor(
                    ActivityStack.AppSkin.themeStyle == 0 ? R.color.iotring_bell_activity_color_024a : R.color.calendar_view_color_00c2))
                .setSubmitColor(getResources().getColor(
                    ActivityStack.AppSkin.themeStyle == 0 ? R.color.iotring_bell_activity_color_01df : R.color.iotring_bell_activity_color_0057))
                .setCancelColor(getResources().getColor(
                    ActivityStack.AppSkin.themeStyle == 0 ? R.color.iotring_bell_activity_color_024d : R.color.iotring_bell_activity_color_00c5))
                .setTitleBgColor(getResources().getColor(
                    ActivityStack.AppSkin.themeStyle == 0 ? R.color.common_utils_color_022f : R.color.common_utils_color_00a7))
                .setBgColor(getResources().getColor(
                    ActivityStack.AppSkin.themeStyle == 0 ? R.color.iotring_bell_activity_color_022a : R.color.iotring_bell_activity_color_00a2))
                .setTextColorCenter(getResources().getColor(
                    ActivityStack.AppSkin.themeStyle == 0 ? R.color.iotring_bell_activity_color_01df : R.color.iotring_bell_activity_color_0057))
                .setDividerColor(getResources().getColor(
                    ActivityStack.AppSkin.themeStyle == 0 ? R.color.iotring_bell_activity_color_0241 : R.color.iotring_bell_activity_color_00b9));

                // The wheels do not wrap, a tap outside cancels, and four rows are visible at a
                // time.
                OptionsPickerView pvOptions= builder.setCyclic(false, false, false)
                .setSelectOptions(0, 0, 0)
                .setOutSideCancelable(true)
                .isDialog(false)
                .setItemVisibleCount(4).build();

              pvOptions.setPicker(equipSenFilter, null, null);
              pvOptions.show();
              // Finds the element whose value equals the current value so that the wheel opens on
              // it, falling back to 0 when none matches. For example, a current value "2" against
              // element values "1", "2", "3" gives selPos 1.
              int selPos=0;
              for(int i=0;i<equipSenFilter.size();i++)
              {
                Element  equipSen=(Element)equipSenFilter.get(i);
                if(selectedValue.getValue().equals(equipSen.getValue()))
                {
                  selPos=i;
                  break;
                }
              }
          pvOptions.setSelectOptions(selPos);//设置选中项
        }else
    if( ETSLValueType.FUNCTION == selectedValue.getType()){
      Logger.debug( "IOTRingBellActivity", "item onClick function=" + new Gson().toJson(selectedValue));
      showResetDialog();
    } else {
      // Every remaining type goes to IOTTslBasicTypeActivity with the same request code 1 as
      // object properties.
      Intent intent = new Intent(this,IOTTslBasicTypeActivity.class);
      intent.putExtra("iot_tsl_data",selectedValue);
      startActivityForResult(intent, 1);
      overridePendingTransition(R.anim.activity_in_from_right, R.anim.prompt_show);
    }
  }

  /**
   * Returns true and shows the offline tip when the device is missing or reports itself offline;
   * callers must stop on true.
   */
  private boolean checkIotOffline(){
     if ( ringbell == null || !ringbell.isIOTonline()){
       popwindow.showTip(ly_include,R.string.tips_iot_device_offline);
       return true;
     }
     return false;
  }


  /**
   * The dialog is dismissed before resetDevice() runs, so the request's progress indicator is not
   * hidden behind it.
   */
  private   void showResetDialog(){
    final Dialog dialog = new Dialog(IOTRingBellActivity.this, R.style.send_dialog);
    dialog.setContentView(R.layout.common_send_dialog);
    dialog.show();
    TextView btn_cancel = (TextView) dialog.findViewById(R.id.btn_cancel);
    TextView btn_ok = (TextView) dialog.findViewById(R.id.btn_ok);
    TextView tv_message = (TextView) dialog.findViewById(R.id.tv_message);
    btn_ok.setText(R.string.dialog_reset_device);
    btn_cancel.setText(R.string.toast_cancel);
    tv_message.setText(R.string.camera_reset_device);

    btn_ok.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        dialog.dismiss();
        resetDevice();
      }
    });

    btn_cancel.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        dialog.dismiss();
      }
    });

  }

  /**
   * Same confirmation layout as the reset dialog; confirming calls rebootDevice().
   */
  private   void showRebootDialog(){
    final Dialog dialog = new Dialog(IOTRingBellActivity.this, R.style.send_dialog);
    dialog.setContentView(R.layout.common_send_dialog);
    dialog.show();
    TextView btn_cancel = (TextView) dialog.findViewById(R.id.btn_cancel);
    TextView btn_ok = (TextView) dialog.findViewById(R.id.btn_ok);
    TextView tv_message = (TextView) dialog.findViewById(R.id.tv_message);
    btn_ok.setText(R.string.dialog_reset_device);
    btn_cancel.setText(R.string.toast_cancel);
    tv_message.setText(R.string.camera_reboot_device);

    btn_ok.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        dialog.dismiss();
        rebootDevice();
      }
    });

    btn_cancel.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        dialog.dismiss();
      }
    });
  }

  /**
   * Confirming calls deleteRingbell(), and cancelling only dismisses the dialog.
   */
  private   void showDeleteDialog(){
    final Dialog dialog = new Dialog(IOTRingBellActivity.this, R.style.send_dialog);
    dialog.setContentView(R.layout.common_send_dialog);
    dialog.show();
    TextView btn_cancel = (TextView) dialog.findViewById(R.id.btn_cancel);
    TextView btn_ok = (TextView) dialog.findViewById(R.id.btn_ok);
    TextView tv_message = (TextView) dialog.findViewById(R.id.tv_message);
    btn_ok.setText(R.string.dialog_delete_ringbell);
    btn_cancel.setText(R.string.toast_cancel);
    tv_message.setText(R.string.camera_ringbell_delete);

    btn_ok.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        dialog.dismiss();
        deleteRingbell();
      }
    });

    btn_cancel.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        dialog.dismiss();
      }
    });
  }

  @Override
  public void create() {
    // The layout must be set before ButterKnife.bind, because binding looks the views up in it.
    setContentView(R.layout.iot_ringbell_layout);
    ButterKnife.bind(this);
      ringbell =
        (Ringbell) ZendevoApplication.getInstance().getCache("extra_ringbell_entity",
            false);
    if ( ringbell != null) {
      propertyValueMap = ringbell.getPropertyValues();
      // Runs before the list is copied out of the map, so propertyList reflects whatever this
      // parse leaves in the map.
      RingBellMode.parsingTSLMode(ringbell.getIvyTSLMode(),propertyValueMap);
       // initialize   will use attribute  list
      propertyList = new ArrayList();
      Set keys=propertyValueMap.keySet();
      for(Object key:keys)
      {
        propertyList.add(propertyValueMap.get(key));
      }
      IvyTSLMode ivyMode=ringbell.getIvyTSLMode();
      // Without a TSL mode there is no upgrade check and no MQTT subscription, so property values
      // do not update live.
      if( ivyMode != null){
        checkFirmwareUpgrade(ringbell.getIvyTSLMode());
        mqttEventCallback = new MqttEventCallback() {
          @Override
          public void onActionSuccess(IMqttToken token) {

          }

          @Override
          public void onMessageArrived(String topic, String message, int qos) {

            // Only reports on /device/{productId}/{deviceId}/message/property/report for this
            // device are applied; messages on any other topic are ignored.
            String  reportTopic="/device/" + ivyMode.getProductId() + "/"
                + ivyMode.getDeviceId() + "/message/property/report";
            if(reportTopic.equals(topic)
            &&ringbell.getPropertyValues() != null) {
              try {
                JSONObject  jsonObject=new JSONObject(message);
                // Expects a JSON object under "properties" keyed by property identifier. List
                // entries with no key in it keep their current value.
                if(!jsonObject.isNull("properties") ) {
                  JSONObject properties=jsonObject.getJSONObject("properties");
                  if( propertyList != null && adapter != null){
                    for(PropertyValue pv:(List<PropertyValue>)propertyList)
                    {
                      if(!properties.isNull(pv.getProperty())) {
                        String  value=properties.getString(pv.getProperty());
                        // Booleans reported as "0" or "1" are stored as "false" or "true", and
                        // every other value is stored verbatim. For example,
                        // {"properties":{"x":"1"}} for boolean x gives "true".
                        if(ETSLValueType.BOOLEAN == pv.getType() && (value.equals("0") || value.equals("1"))){
                          //布尔类型需要特别处理
                          if( value.equals("0") ){
                            pv.setValue("false");
                          }
                          if( value.equals("1") ){
                            pv.setValue("true");
                          }
                        }else {
                          pv.setValue(value);
                        }
                      }
                    }
                    adapter.notifyDataSetChanged();
                  }
                }

              } catch (JSONException e) {
                // Malformed report JSON is printed and skipped, leaving the list unchanged.
                e.printStackTrace();
              }
            }
          }

          @Override
          public void onActionFailure(IMqttToken token, Throwable exception) {

          }

          @Override
          public void connectionLost(Throwable cause) {

          }

          @Override
          public void deliveryComplete(IMqttDeliveryToken token) {

          }
        };
        MqttManager.getInstance().addCallback(mqttEventCallback);

      }
    }
  }

  @Override
  public void destroy() {
    // Unregistering stops later MQTT messages from updating this activity's list, and clearing the
    // field makes a repeat call do nothing.
    if (mqttEventCallback != null) {
      MqttManager.getInstance().removeCallback(mqttEventCallback);
      mqttEventCallback = null;
    }
  }

  @OnClick({ R.id.navigate_back,R.id.ly_reboot_camera,
                R.id.iv_delete_ringbell,
                R.id.img_ringbell_preset}) public void onClick(View v) {
    switch (v.getId()) {

      case R.id.btn_navigate_left:
      case R.id.navigate_back:
        finish();
        break;
      case  R.id.ly_reboot_camera:
        // When the device is offline the tip is shown and no reboot dialog opens.
        if (checkIotOffline()) {
          return;
        }
        showRebootDialog();
        break;
      case  R.id.img_ringbell_preset:
      case  R.id.ly_navigate_rightsave:
       // Re-caches the ringbell under the key that create() reads, before the next activity
       // starts.
       ZendevoApplication.getInstance().putCache("extra_ringbell_entity", ringbell);
       ActivityNavigator.startActivity(this, IOTCommonFunctionListActivity.class, false);
        break;
      case  R.id.iv_delete_ringbell:
      case  R.id.camera_setting_activity_078f:
        showDeleteDialog();
        break;


      default:
        break;
    }
  }

  @Override
  public void onPropertyChanging(PropertyValue selectedValue) {
     // Paired with onPropertyChanged, which hides this progress indicator again.
     showProgress();
  }


  @Override
  public void onPropertyChanged(PropertyValue selectedValue) {
    hideProgress("");
    if (adapter != null) {
      adapter.notifyDataSetChanged();
    }
  }

  @Override protected void onResume() {
    super.onResume();
    // Rebuilding on resume makes changes made in the sub-activities appear when the user returns.
    refreshPropertyList();
  }

  //IOTTslBasicTypeActivity / IOTTslDisplayActivity 返回值
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only replies to request code 1 that carry result code 2 are applied; any other result leaves
    // the values untouched.
    if (1 == requestCode && 2 == resultCode) {
      PropertyValue tslData = (PropertyValue) data.getSerializableExtra("iot_tsl_data");
      if( tslData != null && selectedValue != null){
        selectedValue.setValue(tslData.getValue());
        switch (selectedValue.getType())
        {
           case STRING:
           case NUMBER:
                  // String and number values are also written into the map entry keyed by the
                  // property id, if that entry exists.
                  PropertyValue ringbellProperty = (PropertyValue) propertyValueMap.get(tslData.getProperty());
                  if ( ringbellProperty != null ){
                    ringbellProperty.setValue(tslData.getValue());
                  }
            break;
          default:
            break;
        }
        if (adapter != null){
          adapter.notifyDataSetChanged();
        }
      }
    }
  }
}
