/*
 * Lets the user choose which recognition labels of one category are enabled on the current camera,
 * then saves only the changes. setupTypeList finds the category named by the incoming intent,
 * records which labels start checked, sorts the labels and shows them. On save, onClick compares
 * the checked set with that starting set and sends at most one delete request and one add request.
 * Two flags track those requests, and finishIfBothDone moves on to IntelligentRecognitionActivity
 * once both are marked done, either by a successful response or because that request was not
 * needed.
 */
package com.zendevo.zendevo.module.ai;

import app.label.LabelAdapter;

import app.request.AddLabelsEntity;
import app.request.LabelDeleteRequest;

import app.util.LabelManager;

import api.RequestCallback;
import api.RequestManager;
import api.RequestTask;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.AILabel;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.module.setting.IntelligentRecognitionActivity;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class SelectAITypeActivity extends BaseActivity {

    /**
     * Set by a successful add response, or directly when nothing needs adding. It is reset at the
     * start of each save.
     */
    private boolean firstRequestDone;
    /**
     * Same role as firstRequestDone, for the delete request.
     */
    private boolean secondRequestDone;
    /**
     * Labels of the chosen category. The adapter shows them, and the save handler reads them again
     * to collect the checked ids.
     */
    List<AILabel.LabelsDTO> labels;
    private LabelAdapter adapter;
    /**
     * Ids that were checked when the screen opened. Each save compares against this set, and
     * nothing here updates it after a save.
     */
    HashSet<Integer> originalCheckedIds = new HashSet<>();
    private Camera camera;
    @BindView(R.id.navigate_title)
    TextView navigate_title;
    @BindView(R.id.ly_navigate_save)
    View ly_navigate_save;
    @BindView(R.id.tv_navigate_save)
    TextView tv_navigate_save;
    @BindView(R.id.select_aitype_tip)
    TextView select_aitype_tip;
    @BindView(R.id.listview)
    ListView mListview;

    @Override
    public void create() {
        // Read before setupTypeList, which needs a non-null camera for its supported smart
        // switches and for the MAC address sent in both requests.
        camera = (Camera) ZendevoApplication.getInstance().getCache("global_current_camera", false);
        setContentView(R.layout.activity_ai_classification_type);
        ButterKnife.bind(this);
        setupTypeList();
    }

    private void submitAddedTypes(HashSet<Integer> addedIds) {
        // Builds a comma-separated id list. For ids {3, 7} the loop makes ",3,7" and replaceFirst
        // drops the leading comma to give "3,7". The ids come out in HashSet iteration order, not
        // sorted.
        String ids = "";
        Iterator iterator = addedIds.iterator();
        while (iterator.hasNext()) {
            int id = (int) iterator.next();
            ids += "," + id;
        }
        ids = ids.replaceFirst(",", "");
        AddLabelsEntity addLabelsEntity = new AddLabelsEntity(ids, camera.getMacAddr());
        RequestCallback requestCallback = new RequestCallback() {
            @Override
            public void onSuccess(RequestTask requestTask, Object result) {
                // Marks only the add half done. The screen leaves once the delete half is done
                // too.
                firstRequestDone = true;
                finishIfBothDone();
            }

            @Override
            public void onFailure(RequestTask requestTask, int errorCode, String errorMessage) {
                // The flags stay false on failure, so the screen stays open. A later save resets
                // them and sends the same differences again, since originalCheckedIds has not
                // changed.
                hideProgress("");
                if (popwindow != null)
                    popwindow.showAt(ly_include, R.string.AddCamera_Message_InvalidError);

            }
        };
        RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(requestCallback, addLabelsEntity).buildRequest());
    }

    private void submitRemovedTypes(HashSet<Integer> removedIds) {
        String ids = "";
        Iterator iterator = removedIds.iterator();
        while (iterator.hasNext()) {
            int id = (int) iterator.next();
            ids += "," + id;
        }
        // Same comma joining as for the added ids, for example {4} gives "4".
        ids = ids.replaceFirst(",", "");
        LabelDeleteRequest labelDeleteRequest = new LabelDeleteRequest(ids, camera.getMacAddr());
        RequestCallback requestCallback = new RequestCallback() {
            @Override
            public void onSuccess(RequestTask requestTask, Object result) {
                secondRequestDone = true;
                finishIfBothDone();
            }

            @Override
            public void onFailure(RequestTask requestTask, int errorCode, String errorMessage) {
                hideProgress("");
                if (popwindow != null)
                    popwindow.showAt(ly_include, R.string.AddCamera_Message_InvalidError);

            }
        };
        RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(requestCallback, labelDeleteRequest).buildRequest());
    }

    private void finishIfBothDone() {
        // Both flags must be true. onClick presets the flag of any request it does not send, so a
        // single request can finish the screen.
        if (firstRequestDone && secondRequestDone) {
            hideProgress("");
            Intent intent = new Intent(this, IntelligentRecognitionActivity.class);
            startActivity(intent);
            // Finishing after starting IntelligentRecognitionActivity takes this screen off the
            // back stack.
            finish();
        }
    }

    private void setupTypeList() {
        //从上个页面 获取到当前的类型category名称 缓存管理labels 可以直接显示
        ly_navigate_save.setVisibility(View.VISIBLE);
        tv_navigate_save.setText(R.string.global_save);
        navigate_title.setText(R.string.navigate_title_09d2);
        // Set by SelectAIClassificationActivity from the tapped group. The first group whose
        // category name equals this value supplies labels.
        String categoryName = getIntent().getStringExtra("categoryName");
        // Runs before the groups are read, so the isChk states recorded below are those present
        // after this call with the camera's supported switches.
        LabelManager.getInstance().selectLabels(camera.getSupportSmartSwitches());
        List<AILabel> labelGroups = LabelManager.getInstance().getLabelGroups();
        for (AILabel aiLabel : labelGroups
        ) {
            if (aiLabel.getCategoryName().equals(categoryName)) {
                labels = aiLabel.getLabels();
                break;
            }
        }
        //记录初始选中的id 保存时对比得出需要上传的id

        for (AILabel.LabelsDTO label : labels
        ) {
            // Recorded before any user change, so this set is the baseline the save compares
            // against.
            if (label.isChk()) {
                originalCheckedIds.add(label.getLabelId());
            }

        }
        // Two sorts are applied: first by label id ascending, then a stable sort that puts checked
        // labels first, so each part keeps its id order. For example, ids 5 (checked), 2, 9
        // (checked), 1 become 1, 2, 5, 9 and then 5, 9, 1, 2.
        Collections.sort(labels, new Comparator<AILabel.LabelsDTO>() {
            @Override
            public int compare(AILabel.LabelsDTO o1, AILabel.LabelsDTO o2) {
                return (int) Math.ceil(o1.getLabelId() - o2.getLabelId());
            }
        });
        Collections.sort(labels, new Comparator<AILabel.LabelsDTO>() {
            @Override
            public int compare(AILabel.LabelsDTO o1, AILabel.LabelsDTO o2) {
                if ((o1.isChk() == true && o2.isChk() == false)) {
                    return -1;
                } else if (o1.isChk() == false && o2.isChk() == true) {
                    return 1;
                }
                return 0;
            }
        });

        if (labels != null) {
            adapter = new LabelAdapter(this, labels, camera);
            // Refreshes the tip count whenever the adapter reports that a label changed.
            adapter.setListener(new LabelAdapter.OnLabelChangeListener() {
                @Override
                public void onLabelChanged() {
                    select_aitype_tip.setText(getString(R.string.recognize_types, "" + countCheckedLabels()));
                }
            });
            mListview.setAdapter(adapter);
        }
        // Shows the starting count before any change is made.
        select_aitype_tip.setText(getString(R.string.recognize_types, "" + countCheckedLabels()));
    }

    /**
     * 统计所有选中的标签数量
     */
    private int countCheckedLabels() {
        // Counts checked labels in every group held by LabelManager, not only the category on
        // screen, so the tip shows the total across all categories.
        int count = 0;
        List<AILabel> labels = LabelManager.getInstance().getLabelGroups();
        for (AILabel labelGroup : labels) {
            List<AILabel.LabelsDTO> labelsDTOs = labelGroup.getLabels();
            for (AILabel.LabelsDTO labelDTO : labelsDTOs) {
                if (labelDTO.isChk()) {
                    count++;
                }
            }
        }
        return count;
    }

    @Override
    public void destroy() {

    }

    @OnClick()
    public void onClick(View v) {
        if (v.getId() == R.id.btn_navigate_left) {
            onBackPressed();
            overridePendingTransition(R.anim.activity_close_in, R.anim.activity_close_right_out);

        } else if (v.getId() == R.id.ly_navigate_save) {
            // Cleared first because a previous save may have left one or both flags true.
            secondRequestDone = false;
            firstRequestDone = false;
            //刚进来做的id和本次完成后的id都存一份
            //然后inital的id作差集得到这次新选中的要添加的id
            //reverse的ids得到要移除的ids
            //继续分别调用接口

            HashSet<Integer> secondCheckedIds = new HashSet<>();
            for (AILabel.LabelsDTO dto : labels
            ) {
                if (dto.isChk()) {
                    secondCheckedIds.add(dto.getLabelId());
                }
            }

            //differenceSet1这次选中的要添加的ids
            HashSet<Integer> differenceSet1 = new HashSet<>(secondCheckedIds);
            // For example, a starting set {1, 2} and a current set {2, 3} give additions {3} and
            // removals {1}.
            differenceSet1.removeAll(originalCheckedIds);
            //differenceSet2要remove的ids
            HashSet<Integer> differenceSet2 = new HashSet<>(originalCheckedIds);
            differenceSet2.removeAll(secondCheckedIds);
            // When nothing changed, both flags are set and finishIfBothDone leaves at once, with
            // no request and no progress display.
            if (differenceSet1.size() == 0 && differenceSet2.size() == 0) {
                //没有就直接跳出去就行
                secondRequestDone = true;
                firstRequestDone = true;
                finishIfBothDone();
                return;
            }
            showProgress();
            // The delete request is sent before the add request. If no delete is needed, its flag
            // is set here so the add response alone can finish the screen.
            if (differenceSet2.size() > 0) {
                submitRemovedTypes(differenceSet2);
            } else {
                //重置一下 不先发add的 secondRequestDone不会放行
                secondRequestDone = true;
            }
            // Likewise, when nothing is added, only the delete response decides when to leave.
            if (differenceSet1.size() > 0) {
                submitAddedTypes(differenceSet1);
            } else {
                //重置一下
                firstRequestDone = true;
            }
        }
    }

}
