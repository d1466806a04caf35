/*
 * Shows the first-run choice between signing in and creating an account, and guards Back with an
 * exit dialog. create sets the theme, inflates the layout, records the activity in ActivityStack
 * and binds the two buttons before wiring them, and destroy takes it out of the stack again. The
 * register button sets the "is_need_login" cache entry to false before opening LocationActivity,
 * while the login button opens LoginActivity.
 */
package com.zendevo.zendevo.module.login;

import util.ActivityNavigator;
import app.util.StatusBarHelper;

import android.app.Dialog;
import android.graphics.Paint;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;

public class LoginChoiseActivity extends BaseActivity
        implements View.OnClickListener{


    /**
     * Filled by ButterKnife.bind in create; both fields stay null until then.
     */
    @BindView(R.id.btn_choise_login)
    Button btn_choise_login;
    @BindView(R.id.btn_choise_register)
    Button btn_choise_register;

    private final String tag="LoginChoise";

    @Override
    public void create() {
        // The theme is applied before setContentView so the inflated views pick it up.
        setTheme(R.style.SplashTheme);
        StatusBarHelper.apply(this);
        setContentView(R.layout.activity_login_choise);
        ActivityStack.activities.add(this);

        // Binding must follow setContentView, because the views are looked up in the inflated
        // layout, and precede initViews, which dereferences both buttons.
        ButterKnife.bind(this);
        initViews();
    }

    public  void  initViews(){
        // setFlags replaces every paint flag, leaving only the underline.
        btn_choise_login.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        btn_choise_login.setOnClickListener(this);
        btn_choise_register.setOnClickListener(this);
    }

    @Override
    public void destroy() {
        ActivityStack.activities.remove(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_choise_register:
                ZendevoApplication.getInstance().putCache("is_need_login", false);
                ActivityNavigator.open(this, LocationActivity.class, false, true);
                break;
            case R.id.btn_choise_login:
                ActivityNavigator.open(this, LoginActivity.class, true, true);
                break;
        }
    }
    /**
     * Returning true for every key reports all presses as handled, so Back never gets its default
     * handling and the activity only finishes through the dialog's exit button.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            showExitDialog();
        }
        return true;
    }

    /**
     * Reuses the picture_del_dialog layout with its texts replaced by exit, cancel and a tip;
     * confirm dismisses the dialog and then finishes this activity, while cancel only dismisses
     * it.
     */
    private void showExitDialog() {
        final Dialog dialog = new Dialog(this, R.style.commonDialogStyle);
        dialog.setContentView(R.layout.picture_del_dialog);
        dialog.show();

        TextView cancel = dialog.findViewById(R.id.btn_cancel);
        TextView confirm = dialog.findViewById(R.id.btn_commit);
        TextView tvTip = dialog.findViewById(R.id.tv_tip);

        confirm.setText(R.string.exit);
        cancel.setText(R.string.cancel);
        tvTip.setText(R.string.exit_camera);


        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
}
