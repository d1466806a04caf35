/*
 * Second step of creating a support ticket. It lists every device name from
 * ActivityStack.deviceList, then extraDeviceList, and then a final not-related-camera entry. Next
 * joins the selected non-empty strings with commas, caches them under KEY_TICKET_MACS and opens
 * the email step with request code 2. When that step returns, this screen sets result 4 and
 * closes.
 */
package com.zendevo.zendevo.module.support;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.base.BaseDevice;

import java.util.ArrayList;

import state.AppState;
import app.log.Logger;
import ticket.ChooseCameraAdapter;

public class CreateTicketChooseCameraActivity extends BaseActivity implements View.OnClickListener {
   @BindView(R.id.navigate_title)
   TextView navigate_title;
   @BindView(R.id.btn_camera_next)
   Button btn_camera_next;
   @BindView(R.id.lv_camera_model)
   ListView lv_camera_model;

   /**
    * Parallel to macAddresses by index, except for one extra trailing entry for the not-related
    * choice.
    */
   private ArrayList names;
   private ArrayList macAddresses;
   private ChooseCameraAdapter adapter;


   private void initView() {
      navigate_title.setText(R.string.request_support_create_ticket);
      // With no devices at all, names holds only the not-related entry and macAddresses stays null
      // when passed to the adapter.
      if (ActivityStack.deviceList.size() <= 0 && ActivityStack.extraDeviceList.size() <= 0) {
         names = new ArrayList(1);
      } else {
         // Capacity covers all devices plus the trailing entry.
         names = new ArrayList(ActivityStack.deviceList.size() + ActivityStack.extraDeviceList.size() + 1);
         macAddresses = new ArrayList(ActivityStack.deviceList.size() + ActivityStack.extraDeviceList.size() + 1);
         ArrayList tempCamera = new ArrayList();
         tempCamera.clear();
         if (ActivityStack.deviceList != null && ActivityStack.deviceList.size() > 0) {
            tempCamera.addAll(ActivityStack.deviceList);
         }
         if (ActivityStack.extraDeviceList != null && ActivityStack.extraDeviceList.size() > 0) {
            tempCamera.addAll(ActivityStack.extraDeviceList);
         }

         // deviceList comes first, then extraDeviceList. Each device adds its name and MAC at the
         // same index, keeping the two lists aligned.
         for (BaseDevice camera : (ArrayList<BaseDevice>) tempCamera) {
            names.add(camera.getDeviceName());
            macAddresses.add(camera.getMacAddr());
         }
      }
      // Appended last, so its index equals the number of MAC addresses and it has no matching
      // address.
      names.add(getResources().getString(R.string.not_related_camera));
      adapter = new ChooseCameraAdapter(this, names, macAddresses);
      lv_camera_model.setAdapter(adapter);
   }

   @Override
   public void create() {
      setContentView(R.layout.activity_choose_camera);
      ButterKnife.bind(this);
      initView();
   }

   @Override
   public void destroy() {

   }

   @Override
   protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
      super.onActivityResult(requestCode, resultCode, intent);
      // Any result from the email step, including a cancel, closes this screen and reports 4 to
      // the problem screen.
      if (requestCode == 2) {// 结束报障界面;
         setResult(4);
         finish();
      }
   }

   @OnClick
   @Override
   public void onClick(View v) {
      switch (v.getId()) {
         case R.id.back:
            finish();
            break;
         case R.id.btn_camera_next:
            ArrayList choseList = adapter.getSelected();
            // An empty or null selection leaves Next without effect.
            if(choseList==null || choseList.size()==0){
               return;
            }
            StringBuilder choseMacResult = new StringBuilder();

            for (String chose : (ArrayList<String>) choseList) {
               // Empty selections are skipped, so a selection of A, an empty string and B builds
               // "A,B,".
               if (!TextUtils.isEmpty(chose)) {
                  choseMacResult.append(chose);
                  choseMacResult.append(",");
               }
            }

            // Drops the trailing comma, turning "A,B," into "A,B". If every selection was empty,
            // the empty string is cached.
            if (choseMacResult.length() > 0) {
               choseMacResult = choseMacResult.deleteCharAt(choseMacResult.length() - 1);
            }
            Logger.log("getChoseList", "choseMacResult--->" + String.valueOf(choseMacResult));
            ZendevoApplication.getInstance().putCache(AppState.KEY_TICKET_MACS, choseMacResult.toString());
            // Request code 2 is the one onActivityResult waits for.
            startActivityForResult(new Intent(this, CreateTicketSendEmailActivity.class), 2);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

            break;
      }

   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
   }
}
