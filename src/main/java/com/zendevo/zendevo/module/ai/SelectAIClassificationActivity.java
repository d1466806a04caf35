/*
 * Shows the label groups kept by LabelManager in a list. Tapping a group opens
 * SelectAITypeActivity with that group's category name under the key categoryName, and the back
 * button closes the screen with a slide-out animation.
 */
package com.zendevo.zendevo.module.ai;

import app.label.AILabelCategoryAdapter;

import util.ActivityNavigator;
import app.util.LabelManager;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.AILabel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectAIClassificationActivity extends BaseActivity {


    @BindView(R.id.navigate_title)
    TextView navigate_title;
    @BindView(R.id.listview)
    ListView mListview;
    /**
     * Built once in setupListView from the group list as it stood at that moment.
     */
    AILabelCategoryAdapter adapter;

    @Override
    public void create() {
        setContentView(R.layout.activity_ai_classification);
        // Must follow setContentView, because binding looks up views in the layout just set, and
        // setupListView relies on the bound fields.
        ButterKnife.bind(this);

        setupListView();
    }

    private void setupListView() {
        navigate_title.setText(R.string.other_item_intelligent_recognition);
        adapter = new AILabelCategoryAdapter(this, LabelManager.getInstance().getLabelGroups());
        mListview.setAdapter(adapter);
        mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position is used as an index into a fresh getLabelGroups() call. This assumes
                // the list still holds the groups in the same order the adapter was given.
                Map<String, String> keyValueMap = new HashMap<>();
                List<AILabel> labelGroups = LabelManager.getInstance().getLabelGroups();
                AILabel aiLabel = labelGroups.get(position);
                keyValueMap.put("categoryName", aiLabel.getCategoryName());
                // SelectAITypeActivity reads the categoryName extra back from its intent to choose
                // which group to show.
                ActivityNavigator.navigate(SelectAIClassificationActivity.this, SelectAITypeActivity.class, false, keyValueMap);

            }
        });
    }

    @Override
    public void destroy() {

    }

    @OnClick()
    public void onClick(View v) {
        // Only the id R.id.btn_navigate_left is handled; the binding class wires this method to that view
        // alone. The close animation is applied after leaving.
        if (v.getId() == R.id.btn_navigate_left) {
            onBackPressed();
            overridePendingTransition(R.anim.activity_close_in, R.anim.activity_close_right_out);

        }
    }

}
