/*
 * Handles the OK button of the rename dialog. It checks the typed name and, if the name is valid,
 * closes the dialog and runs RenameTask on the shared thread pool.
 */
package com.zendevo.zendevo.module.face;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.common.userwidget.ToastUtils;

class RenameClickListener implements View.OnClickListener {

  final FaceFamilyMemberActivity activity;
  final EditText nameInput;
  final String baseId;

  RenameClickListener(FaceFamilyMemberActivity activity, EditText nameInput, String baseId) {
    this.activity = activity;
    this.nameInput = nameInput;
    this.baseId = baseId;
  }

  @Override public void onClick(View v) {
    String newName = nameInput.getText().toString();
    // Blank or whitespace-only input is ignored with no message, and the dialog stays open.
    if (TextUtils.isEmpty(newName.trim())) return;
    // The regex is matched against the untrimmed text, so a name with a leading space fails here
    // and shows the warning.
    if (!newName.matches(RECORD_REGEX)) {
      ToastUtils.showWarning(R.string.alert_faceNameInvalid);
    } else {
      activity.dialog.dismiss();
      ActivityStack.ThreadPool.submit(new RenameTask(this, newName));
    }
  }


  /**
   * The whole string must match. The first character may be anything except a hyphen or
   * whitespace; it is followed by up to 20 letters, digits, whitespace, CJK ideographs or the
   * symbols + _ - @ $ *, so 1 to 21 characters in all. Example: "Grandpa 2" passes; " Ann" fails
   * on its leading space.
   */
  private static final String RECORD_REGEX = "^[^-\\s][0-9a-zA-Z+_\\-\\s\u4e00-\u9fa5\\-@$*]{0,20}";
}
