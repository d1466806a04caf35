/*
 * First step of creating a support ticket, showing six fixed problem labels from string resources.
 * Tapping one marks it selected, caches its text under KEY_TICKET_PROBLEM and opens the
 * camera-choice step with request code 1. Whatever that step returns, including a cancel, this
 * screen then closes.
 */
package com.zendevo.zendevo.module.support;

import ticket.ChooseProblemAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;

import java.util.ArrayList;

import state.AppState;

public class CreateTicketChooseProblemActivity extends BaseActivity implements View.OnClickListener {
   @BindView(R.id.navigate_title)
   TextView navigate_title;
   @BindView(R.id.lv_problem)
   ListView lv_problem;

   private ArrayList problems;
   private ChooseProblemAdapter adapter;


   private void initView() {
      navigate_title.setText(R.string.request_support_create_ticket);
      // The insertion order sets the list positions, and the click handler uses the position to
      // index back into this list.
      problems = new ArrayList(6);
      problems.add(getResources().getString(R.string.smart_have_problem));
      problems.add(getResources().getString(R.string.bell_have_problem));
      problems.add(getResources().getString(R.string.roam_have_problem));
      problems.add(getResources().getString(R.string.demo_have_problem));
      problems.add(getResources().getString(R.string.home_dontkowm_name));
      problems.add(getResources().getString(R.string.ota_ver_other));
      this.adapter = new ChooseProblemAdapter(this, problems);
      lv_problem.setAdapter(adapter);
      lv_problem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
         @Override
         public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            adapter.setSelected(position);
            // The cached value is the label text in the current language, not its position.
            ZendevoApplication.getInstance().putCache(AppState.KEY_TICKET_PROBLEM, problems.get(position));

            Intent intent = new Intent(CreateTicketChooseProblemActivity.this, CreateTicketChooseCameraActivity.class);
            startActivityForResult(intent, 1);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
         }
      });
   }

   @Override
   public void create() {
      setContentView(R.layout.activity_create_ticket_choose_problem);
      ButterKnife.bind(this);
      initView();
   }

   @Override
   public void destroy() {

   }

   @Override
   protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
      super.onActivityResult(requestCode, resultCode, intent);
      // Any result from the camera step, even a cancel, ends this screen as well.
      if (requestCode == 1) {
         finish();
      }

   }

   @OnClick
   @Override
   public void onClick(View v) {
      switch (v.getId()) {

         // Item taps are handled by the list listener; only back reaches this handler.
         case R.id.back:
            finish();
            break;

      }


   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
   }
}
