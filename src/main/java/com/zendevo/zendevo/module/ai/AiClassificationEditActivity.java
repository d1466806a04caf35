/*
 * Shows the labels currently selected in the shared LabelManager in a grid, under an "edit" title.
 * create inflates the layout, binds the views through ButterKnife and then fills the grid. The
 * back button closes the screen with a fade and slide animation.
 */
package com.zendevo.zendevo.module.ai;

import app.label.AILabelAdapter;
import app.util.LabelManager;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class AiClassificationEditActivity extends BaseActivity {

    @BindView(R.id.gridView)
    GridView             mGridView;
    @BindView(R.id.navigate_title)
    TextView navigate_title;
    List classifications = new ArrayList<>();
    private AILabelAdapter      adapter;

    private void initView() {
        navigate_title.setText(R.string.edit);
        // The labels are copied into a list this activity owns. The adapter therefore works on its
        // own list object, not the singleton's, although both hold the same label references.
        classifications.addAll(LabelManager.getInstance().selectedLabels);
        adapter     = new AILabelAdapter(this, classifications);
        mGridView.setAdapter(adapter);
    }

    @Override
    public void create() {
        setContentView(R.layout.activity_ai_classification_edit);
        // This must run after setContentView and before initView, because initView uses the bound
        // grid and title fields.
        ButterKnife.bind(this);
        initView();
    }

    @OnClick({R.id.btn_navigate_left})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.btn_navigate_left:
                onBackPressed();
                overridePendingTransition(R.anim.fade_in, R.anim.slide_to_zero);
                break;
        }
    }

    @Override
    public void destroy() {

    }
}
