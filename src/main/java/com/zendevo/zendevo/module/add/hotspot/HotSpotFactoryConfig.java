/*
 * Shows the factory-setting step of the hotspot add flow. create sets the layout, binds views,
 * builds an intro popup and registers the activity in ActivityStack.activities. destroy dismisses
 * the popup and unregisters the activity. Tapping the agree checkbox toggles it and enables or
 * disables the Next button to match. Next opens HotSpotReadyConnectActivity, the factory-reset
 * entry opens HotSpotDeviceReset, and the header's right icon shows the popup below the ly view.
 */
package com.zendevo.zendevo.module.add.hotspot;

import util.ActivityNavigator;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseAddActivity;

public class HotSpotFactoryConfig extends BaseAddActivity {
    @BindView(R.id.navigate_title)
    TextView navigate_title;
    @BindView(R.id.ly_comment_right)
    View ly_comment_right;
    @BindView(R.id.img_comment_right)
    ImageView img_comment_right;
    /**
     * Built once in setupCommentPopup and dismissed by its tv_know button or in destroy. Showing
     * it is guarded so a second tap does nothing while it is visible.
     */
    PopupWindow commentPopup;

    @BindView(R.id.chk_next_agree)
    CheckedTextView chk_next_agree;
    @BindView(R.id.btn_hot_spot_guide_next)
    Button btn_hot_spot_guide_next;
    @BindView(R.id.ly)
    View ly;

    @Override
    public void create() {
        setContentView(R.layout.activity_hot_spot_factory_config);
        // Binding must come before setupCommentPopup, because that method writes to the bound
        // title and icon fields.
        ButterKnife.bind(this);
        setupCommentPopup();
        ActivityStack.activities.add(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void setupCommentPopup() {
        navigate_title.setText(R.string.fMe_Factory_setting);
        ly_comment_right.setVisibility(View.VISIBLE);
        // A themeStyle of 0 selects the dark variant of the icon, and any other value selects the
        // normal one.
        img_comment_right.setImageResource(ActivityStack.AppSkin.themeStyle == 0 ? R.drawable.qmsj_smr_off_dark : R.drawable.qmsj_smr_off);
        View view = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layoutview_factory_intro, null, true);
        // The popup fills the screen width and sizes its height to the inflated content.
        commentPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        commentPopup.setAnimationStyle(R.style.mypopwindow_anim_style);
        // Overrides the focusable=true passed to the constructor, so the popup does not take input
        // focus away from the activity.
        commentPopup.setFocusable(false);
        commentPopup.setOutsideTouchable(false);
        view.findViewById(R.id.tv_know).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                commentPopup.dismiss();
            }
        });
    }

    @OnClick({R.id.navigate_back, R.id.ly_comment_right, R.id.btn_hot_spot_guide_next, R.id.chk_next_agree, R.id.ly_factory_reset})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.navigate_back: {
                finish();
            }
            break;
            case R.id.ly_comment_right: {
                // The null check guards against a tap arriving before setup, and the isShowing
                // check stops a second showAsDropDown while the popup is already open.
                if (commentPopup != null && !commentPopup.isShowing()) {
                    commentPopup.showAsDropDown(ly, 0, 0);
                }
            }
            break;
            case R.id.chk_next_agree: {
                // The CheckedTextView is toggled by hand here. The button then follows the new
                // state: unchecked becomes checked and Next is enabled, and a second tap unchecks
                // it and disables Next.
                chk_next_agree.setChecked(!chk_next_agree.isChecked());
                if (chk_next_agree.isChecked()) {
                    btn_hot_spot_guide_next.setEnabled(true);
                } else {
                    btn_hot_spot_guide_next.setEnabled(false);
                }
            }
            break;
            case R.id.btn_hot_spot_guide_next: {
                ActivityNavigator.start(this, HotSpotReadyConnectActivity.class, false);
            }
            break;
            case R.id.ly_factory_reset: {
                ActivityNavigator.start(this, HotSpotDeviceReset.class, false);
            }
            break;
            default: {
                break;
            }
        }
    }

    @Override
    public void destroy() {
        // Dismissing here keeps the popup's window from outliving the activity it was shown over.
        if (commentPopup != null && commentPopup.isShowing()) {
            commentPopup.dismiss();
        }
        ActivityStack.activities.remove(this);
    }
}
