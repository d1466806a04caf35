/*
 * Manages a camera's notification prompt words and the on/off switch for them, sending every read
 * and change to the server through RequestManager. create takes the current camera from the
 * application cache, binds views, then loads the switch state and the word list. promptWords keeps
 * the server objects with ids, while promptWordTexts keeps the displayed words that feed the flow
 * layout. Deleting maps selected texts back to ids through promptWords. selectionMode switches
 * between a browse layout (add button, switch, tip) and a selection layout where words carry
 * checkboxes and can be deleted.
 */
package com.zendevo.zendevo.module.ai;

import app.request.AddPromptWord;
import app.request.GetPromptWordEntity;
import app.request.GetPromptWordSwitchEntity;
import app.request.PromptWordAddRequest;
import app.request.SetPromptWordSwitchRequest;
import app.util.CommonUtils;
import app.util.DensityUtils;

import android.app.Dialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.AIFlowLayout;
import com.zendevo.zendevo.common.userwidget.CommonEditText;
import com.zendevo.zendevo.common.userwidget.ToastUtils;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.PromptWord;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import api.RequestCallback;
import api.RequestManager;
import api.RequestTask;

public class AiNotificationActivity extends BaseActivity {
    @BindView(R.id.fl_flow_layout)
    AIFlowLayout          fl_notofication;
    @BindView(R.id.navigate_title)
    TextView              navigate_title;
    @BindView(R.id.ly_navigate_save)
    View                  ly_navigate_save;
    @BindView(R.id.tv_navigate_save)
    TextView              tv_navigate_save;
    @BindView(R.id.ly_notification_prompt_words)
    View                  ly_notification_prompt_words;
    @BindView(R.id.tv_tip)
    TextView              tv_tip;
    @BindView(R.id.add_notification_prompt_words)
    Button                add_notification_prompt_words;
    @BindView(R.id.btn_navigate_left)
    View                  btn_navigate_left;
    @BindView(R.id.ly_delete)
    View                  ly_delete;
    @BindView(R.id.tb_notification_prompt_words)
    ToggleButton          tb_notification_prompt_words;
    @BindView(R.id.scrollview)
    ScrollView            scrollview;
    @BindView(R.id.rl_select)
    View                  rl_select;
    @BindView(R.id.img_cancel)
    ImageView             img_cancel;
    @BindView(R.id.tv_select_title)
    TextView              tv_select_title;
    @BindView(R.id.img_select)
    ImageView             img_select;
    /**
     * True while the checkbox layout is shown. The edit button, the cancel icon and the back key
     * all flip or clear it.
     */
    boolean               selectionMode;
    /**
     * The displayed words, in reverse server order after a load. Its size sets the 100-word add
     * limit and decides whether the edit button and the switch are enabled.
     */
    ArrayList<String>     promptWordTexts    = new ArrayList<String>();

    private Camera    camera;
    /**
     * The last list the server returned, still null before the first successful load. Delete uses
     * it to find ids.
     */
    private List<PromptWord> promptWords;

    /**
     * On success the whole list is reloaded instead of appending locally, and that reload hides
     * the progress shown here. On failure only the progress is hidden.
     */
    private void addPromptWord(String word, String camera_id) {
        showProgress();
        AddPromptWord request = new AddPromptWord(word, camera_id);
        RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new RequestCallback() {
            @Override
            public void onSuccess(RequestTask task, Object result) {
                loadPromptWords();
            }

            @Override
            public void onFailure(RequestTask task, int errCode, String msg) {
                hideProgress("");
            }
        }, request).build());
    }

    /**
     * Both branches rebuild the scroll view's layout params because a different view sits beneath
     * it: the add button in browse mode and the delete bar in selection mode. Each branch uses
     * 15dp margins on every side, and each passes its mode flag to the flow layout's setItems.
     */
    private void setSelectionMode(boolean bool) {
        if (!bool) {
            //编辑模式 到 加载非编辑模式
            navigate_title.setVisibility(View.VISIBLE);
            btn_navigate_left.setVisibility(View.VISIBLE);
            rl_select.setVisibility(View.GONE);
            ly_navigate_save.setVisibility(View.VISIBLE);
            ly_notification_prompt_words.setVisibility(View.VISIBLE);
            tv_tip.setVisibility(View.VISIBLE);
            add_notification_prompt_words.setVisibility(View.VISIBLE);
            fl_notofication.setItems(this.promptWordTexts, false);
            ly_delete.setVisibility(View.GONE);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
             layoutParams.addRule(RelativeLayout.ABOVE, R.id.add_notification_prompt_words);
            layoutParams.addRule(RelativeLayout.BELOW, R.id.tv_tip);
            layoutParams.setMargins(CommonUtils.dpToPx(AiNotificationActivity.this, 15), CommonUtils.dpToPx(AiNotificationActivity.this, 15),
                    CommonUtils.dpToPx(AiNotificationActivity.this, 15), CommonUtils.dpToPx(AiNotificationActivity.this, 15));
            scrollview.setLayoutParams(layoutParams);
        } else {

            //非编辑模式 到 编辑模式
            navigate_title.setVisibility(View.GONE);
            btn_navigate_left.setVisibility(View.GONE);
            rl_select.setVisibility(View.VISIBLE);
            ly_navigate_save.setVisibility(View.GONE);
            // On entering selection mode, the select-all icon and the header are reset to their
            // unselected state.
            img_select.setSelected(false);
            tv_select_title.setText(getResources().getString(R.string.select));
            ly_notification_prompt_words.setVisibility(View.GONE);
            tv_tip.setVisibility(View.GONE);
            add_notification_prompt_words.setVisibility(View.GONE);

            fl_notofication.setItems(this.promptWordTexts, true);
            ly_delete.setVisibility(View.VISIBLE);

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            layoutParams.addRule(RelativeLayout.ABOVE, R.id.ly_delete);
            layoutParams.addRule(RelativeLayout.BELOW, R.id.tv_tip);
            layoutParams.setMargins(CommonUtils.dpToPx(AiNotificationActivity.this, 15), CommonUtils.dpToPx(AiNotificationActivity.this, 15),
                    CommonUtils.dpToPx(AiNotificationActivity.this, 15), CommonUtils.dpToPx(AiNotificationActivity.this, 15));
            scrollview.setLayoutParams(layoutParams);
        }
        // The flag is stored only after the views already match the new mode.
        selectionMode = bool;

    }

    /**
     * Success changes nothing, because the toggle has already shown the new state. On failure the
     * toggle is flipped back to undo that local change. The null check covers the field having
     * been cleared by unbind before the reply arrives.
     */
    private void setPromptWordSwitch(int status) {
        SetPromptWordSwitchRequest request = new SetPromptWordSwitchRequest(status, camera.getMacAddr());
        RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new RequestCallback() {
            @Override
            public void onSuccess(RequestTask task, Object result) {
            }

            @Override
            public void onFailure(RequestTask task, int errCode, String msg) {
                //恢复
                if (tb_notification_prompt_words != null) {
                    tb_notification_prompt_words.setChecked(!tb_notification_prompt_words.isChecked());
                }
            }
        }, request).build());
    }

    /**
     * Builds a comma-separated id string by matching each selected text to the first PromptWord
     * with an equal word. For example, "a" and "b" with ids 7 and 9 give "7,9," with a trailing
     * comma. Texts with no match are skipped, and if none match, no request is sent and selection
     * mode simply ends.
     */
    private void deletePromptWords(final List del_words, String camera_id) {
        String del_ids = "";

        for (String w : (List<String>) del_words) {
            for (PromptWord promptWord : this.promptWords) {
                if(w.equals(promptWord.word)) {
                    del_ids+= promptWord.id + ",";
                    break;
                }
            }
        }
        if (!TextUtils.isEmpty(del_ids)) {
            showProgress();
            PromptWordAddRequest request = new PromptWordAddRequest(del_ids, camera_id);
            RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new RequestCallback() {
                @Override
                public void onSuccess(RequestTask task, Object result) {
                    hideProgress("");
                    // On success the words are removed locally instead of reloading.
                    // setSelectionMode(false) then redraws the flow layout from the trimmed list.
                    for (String word : (List<String>) del_words) {
                        promptWordTexts.remove(word);
                    }
                    updateSaveButton();
                    setSelectionMode(false);
                }

                @Override
                public void onFailure(RequestTask task, int errCode, String msg) {
                    ToastUtils.show(R.string.operation_failed);
                    hideProgress("");
                    // On failure the list is unchanged, but selection mode is still left.
                    setSelectionMode(false);
                }
            }, request).build());
        } else {
            setSelectionMode(false);

        }

    }

    /**
     * Replaces the displayed texts with the server's words and then reverses them, so the server
     * order [a,b,c] displays as c,b,a. updateSaveButton may run before the reverse because it only
     * reads the size. On failure the old list stays as it was.
     */
    private void loadPromptWords() {
        showProgress();
        GetPromptWordEntity request = new GetPromptWordEntity(camera.getMacAddr());
        RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new RequestCallback() {
            @Override
            public void onSuccess(RequestTask task, Object result) {
                hideProgress("");
                promptWords = (List<PromptWord>) result;
                promptWordTexts.clear();
                for (PromptWord promptWord : promptWords) {
                    promptWordTexts.add(promptWord.word);
                }
                updateSaveButton();
                Collections.reverse(AiNotificationActivity.this.promptWordTexts);
                // The items are always drawn without checkboxes' mode flag, whatever selectionMode
                // currently is.
                fl_notofication.setItems(AiNotificationActivity.this.promptWordTexts, false);
            }

            @Override
            public void onFailure(RequestTask task, int errCode, String msg) {
                hideProgress("");
                updateSaveButton();
            }
        }, request).build());
    }

    private void loadPromptWordSwitch() {
        GetPromptWordSwitchEntity request = new GetPromptWordSwitchEntity(camera.getMacAddr());
        RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new RequestCallback() {
            @Override
            public void onSuccess(RequestTask task, Object result) {
                if (tb_notification_prompt_words != null) {
                    // Only a result of 1 turns the switch on; any other value turns it off. On
                    // failure the toggle keeps its layout state.
                    tb_notification_prompt_words.setChecked((int) result == 1);
                }
            }

            @Override
            public void onFailure(RequestTask task, int errCode, String msg) {

            }
        }, request).build());
    }

    /**
     * The save slot is labelled "edit" and serves as the entry into selection mode. The title gets
     * 20dp left and 30dp right margins. Each checkbox change refreshes the selection header.
     */
    private void initViews() {
        navigate_title.setText(R.string.select);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = DensityUtils.dpToPx(20,
                this);
        lp.rightMargin = DensityUtils.dpToPx(30,
                this);
        navigate_title.setLayoutParams(lp);
        tv_navigate_save.setText(R.string.edit);

        fl_notofication.setOnCheckChangeListener(new AIFlowLayout.OnCheckChangeListener() {
            @Override
            public void onCheckChanged(View view, int index) {
                updateSelectedCount();
            }
        });
        ly_navigate_save.setVisibility(View.VISIBLE);
    }

    /**
     * An empty list dims the edit label, disables the edit entry and the prompt switch, and fades
     * the switch to 10% alpha. A themeStyle of 0 picks the first color of each pair and any other
     * value picks the second.
     */
    private void updateSaveButton() {
        if (promptWordTexts.size() > 0) {
            tv_navigate_save.setTextColor(getResources().getColor(ActivityStack.AppSkin.themeStyle == 0 ? R.color.color_25282E : R.color.color_FAAD14));
        } else {
            tv_navigate_save.setTextColor(getResources().getColor(ActivityStack.AppSkin.themeStyle == 0 ? R.color.color_676E7B : R.color.color_D2A541));
        }
        ly_navigate_save.setEnabled(promptWordTexts.size() > 0 ? true : false);
        tb_notification_prompt_words.setEnabled(promptWordTexts.size() > 0 ? true : false);
        tb_notification_prompt_words.setAlpha(promptWordTexts.size() > 0 ? 1 : 0.1F);
    }

    /**
     * Counts the checked boxes in the flow layout's checkBoxMap. With 3 words and 2 checked, the
     * header shows the select_title text with "2" and the select-all icon is off; with all 3
     * checked the icon turns on. With an empty list, 0 equals 0, so the icon shows as selected.
     */
    private void updateSelectedCount() {
        int selectedCount = 0;
        for (int index : fl_notofication.checkBoxMap.keySet()) {
            final CheckBox checkBox = fl_notofication.checkBoxMap.get(index);
            if (checkBox.isChecked()) {
                selectedCount++;
            }
        }
        if (selectedCount > 0) {
            tv_select_title.setText(getString(R.string.select_title, selectedCount+""));
        } else {
            tv_select_title.setText(getString(R.string.select));
        }
        if (selectedCount == promptWordTexts.size()) {
            img_select.setSelected(true);
        } else {
            img_select.setSelected(false);
        }
    }

    @Override
    public void create() {
        // The camera must be set before the two loads below, because both read its MAC address.
        camera =
                (Camera) ZendevoApplication.getInstance().getCache("global_current_camera", false);
        setContentView(R.layout.activity_ai_notification);
        ButterKnife.bind(this);
        initViews();
        loadPromptWordSwitch();
        loadPromptWords();
    }

    @OnClick({R.id.ly_navigate_save,R.id.add_notification_prompt_words,R.id.ly_back,R.id.ly_delete,R.id.tb_notification_prompt_words,R.id.img_cancel,R.id.img_select})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.add_notification_prompt_words:
                // 点击添加提醒提示词
                if(promptWordTexts.size() >= 100) {
                    ToastUtils.show(R.string.ai_notification_is_full);
                    return;
                }
                showAddPromptWordDialog();
                break;
            case R.id.ly_navigate_save:
                //点击保存
                setSelectionMode(!selectionMode);
                break;
            case R.id.ly_delete://删除
                showDeletePromptWordDialog();
                break;
            case R.id.tb_notification_prompt_words:
                //修改提醒提示词开关
                int prompt_words_status = tb_notification_prompt_words.isChecked() ? 1 : 0;
                setPromptWordSwitch(prompt_words_status);
                break;
            case R.id.img_cancel:
                //点击关闭选择列表
                setSelectionMode(!selectionMode);
                break;
            case R.id.img_select:
                //全选不选
                if(!img_select.isSelected()) {
                    fl_notofication.setAllChecked(true);
                    } else {
                    fl_notofication.setAllChecked(false);
                }
                updateSelectedCount();
                break;
            case R.id.ly_back:
                onBackPressed();
                overridePendingTransition(R.anim.fade_in, R.anim.slide_to_zero);
                break;
        }
    }

    @Override
    public void destroy() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While checkboxes are shown, back leaves selection mode and consumes the key instead of
        // closing the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && selectionMode) {
            setSelectionMode(false);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    private void showAddPromptWordDialog() {
        final Dialog myDialog = new Dialog(this, R.style.BaseDialog);
        myDialog.setContentView(R.layout.layout_common_dialog);
        myDialog.show();
        // Because the dialog cannot be cancelled, only the two buttons close it.
        myDialog.setCancelable(false);

        final TextView btn_negative = (TextView) myDialog.findViewById(R.id.dialog_cancel_btn);
        final TextView btn_positive = (TextView) myDialog.findViewById(R.id.dialog_ok_btn);
        final TextView dialogTitle = (TextView) myDialog.findViewById(R.id.dialog_title);
        final TextView dialogError = (TextView) myDialog.findViewById(R.id.dialog_error);
        dialogError.setText(R.string.ai_notification_prompt_means);
        final CommonEditText dialogInput = (CommonEditText) myDialog.findViewById(R.id.eet_input_dialog);
        dialogInput.editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                // Resets the error styling and hint on every edit, so an earlier error clears as
                // soon as the user types.
                dialogInput.setNormalStyle();
                dialogError.setTextColor(getResources().getColor(ActivityStack.AppSkin.themeStyle == 0 ? R.color.color_676E7B : R.color.color_D2A541));
                dialogError.setText(R.string.ai_notification_prompt_means);
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }

        });
        myDialog.findViewById(R.id.dialog_checkbox_ly).setVisibility(View.VISIBLE);
        btn_positive.setText(R.string.ok);
        btn_negative.setText(R.string.cancel);
        dialogTitle.setText(R.string.ai_notification_prompt_add);

        btn_positive.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String text = dialogInput.getText();
                // Empty input does nothing and the dialog stays open.
                if(!TextUtils.isEmpty(text)) {
                    // Input over 50 characters, or containing emoji, shows the rule error and
                    // keeps the dialog open for correction.
                    if(text.length() > 50 || CommonUtils.containsEmoji(text)) {
                        dialogInput.setErrorStyle();
                        dialogError.setTextColor(getResources().getColor(ActivityStack.AppSkin.themeStyle == 0 ? R.color.color_E9101A : R.color.color_C0002D));
                        dialogError.setText(R.string.ai_notification_prompt_words_rule);
                        return;
                    }

                    // The duplicate check is an exact, case-sensitive match against the displayed
                    // words.
                    if(promptWordTexts.contains(text)) {
                        dialogInput.setErrorStyle();
                        dialogError.setTextColor(getResources().getColor(ActivityStack.AppSkin.themeStyle == 0 ? R.color.color_E9101A : R.color.color_C0002D));
                        dialogError.setText(R.string.ai_notification_prompt_words_already_exist);
                        return;
                    }

                    myDialog.dismiss();
                    addPromptWord(text, AiNotificationActivity.this.camera.getMacAddr());
                }


            }
        });
        btn_negative.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                myDialog.dismiss();
            }
        });
    }

    private void showDeletePromptWordDialog() {
        final Dialog myDialog = new Dialog(this, R.style.BaseDialog);
        myDialog.setContentView(R.layout.layout_common_dialog);
        myDialog.show();
        myDialog.setCancelable(false);

        final TextView btn_negative = (TextView) myDialog.findViewById(R.id.dialog_cancel_btn);
        final TextView btn_positive = (TextView) myDialog.findViewById(R.id.dialog_ok_btn);
        final TextView dialogTitle = (TextView) myDialog.findViewById(R.id.dialog_title);
        btn_positive.setText(R.string.ok);
        btn_negative.setText(R.string.cancel);
        dialogTitle.setText(R.string.ai_notification_prompt_delete);


        btn_positive.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Deletion is keyed by each checked box's text, which deletePromptWords then maps
                // to server ids.
                final List<String> del_promptWordTexts  = new ArrayList<String>();
                for (int index : fl_notofication.checkBoxMap.keySet()) {
                    final CheckBox checkBox = fl_notofication.checkBoxMap.get(index);
                    if (checkBox.isChecked()) {
                        del_promptWordTexts.add(checkBox.getText().toString());
                    }
                }
                myDialog.dismiss();
                deletePromptWords(del_promptWordTexts, AiNotificationActivity.this.camera.getMacAddr());
            }
        });
        btn_negative.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                myDialog.dismiss();
                // Cancelling also leaves selection mode, so the checks are discarded.
                setSelectionMode(false);
            }
        });
    }
}
