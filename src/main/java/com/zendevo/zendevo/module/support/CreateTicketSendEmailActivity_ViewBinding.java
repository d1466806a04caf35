/*
 * Connects CreateTicketSendEmailActivity to its layout. The constructor looks up the title and
 * both input fields by id, checking each view's type. It attaches debouncing click listeners to
 * the back and send buttons, and these forward to the activity's onClick. The two button views are
 * kept so that unbind can detach their listeners, and unbind clears every field it set.
 */
package com.zendevo.zendevo.module.support;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendevo.zendevo.R;

public class CreateTicketSendEmailActivity_ViewBinding implements Unbinder {
  private CreateTicketSendEmailActivity target;

  /**
   * Kept so that unbind can remove the listener set in the constructor; sendEmailView has the same
   * role.
   */
  private View backView;

  private View sendEmailView;

  @UiThread
  public CreateTicketSendEmailActivity_ViewBinding(final CreateTicketSendEmailActivity target,
      View source) {
    this.target = target;

    View view;
    target.navigate_title = Utils.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
    target.et_create_ticket_input_problem = Utils.findRequiredViewAsType(source, R.id.et_create_ticket_input_problem, "field 'et_create_ticket_input_problem'", EditText.class);
    target.et_create_ticket_input_email = Utils.findRequiredViewAsType(source, R.id.et_create_ticket_input_email, "field 'et_create_ticket_input_email'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    backView = view;
    // The debouncing listener drops rapid repeat taps, so a quick double tap does not reach
    // onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_send_email, "method 'onClick'");
    sendEmailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    CreateTicketSendEmailActivity target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigate_title = null;
    target.et_create_ticket_input_problem = null;
    target.et_create_ticket_input_email = null;

    backView.setOnClickListener(null);
    backView = null;
    sendEmailView.setOnClickListener(null);
    sendEmailView = null;
  }
}
