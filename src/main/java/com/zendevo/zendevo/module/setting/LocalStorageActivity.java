/*
 * Shows the local storage screen: create inflates the layout, binds the views and sets the title,
 * and the back control finishes the activity with a slide animation. The storage, overwrite and
 * format views are bound as fields only and get no listener here.
 */
package com.zendevo.zendevo.module.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;

/**
 * 本地存储
 */
public class LocalStorageActivity extends BaseActivity implements
        View.OnClickListener {

    @BindView(R.id.btn_navigate_left)
    RelativeLayout mBtnNavigateLeft;

    @BindView(R.id.btn_format)
    Button mBtnFormat;

    @BindView(R.id.navigate_title)
    TextView mNavigateTitle;

    @BindView(R.id.tb_enable_overwrite)
    ToggleButton mTbEnableOverwrite;

    @BindView(R.id.tv_storage_total)
    TextView mTvStorageTotal;

    @BindView(R.id.tv_storage_used)
    TextView mTvStorageUsed;

    @BindView(R.id.tv_storage_avaiable)
    TextView mTvStorageAvaiable;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    } // onCreate

    private void initTitle() {
        mNavigateTitle.setText(this.getResources().getString(R.string.local_storage_activity_0697));
    }

    /**
     * bind must come before initTitle, which writes to mNavigateTitle.
     */
    @Override
    public void create() {
        setContentView(R.layout.activity_local_storage);
        ButterKnife.bind(this);
        initTitle();
    }

    @Override
    public void destroy() {

    }

    /**
     * The annotation wires only back; btn_navigate_left shares the finishing branch.
     */
    @OnClick({R.id.back})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_navigate_left:
            case R.id.back:
                finish();
                // Called right after finish so the closing uses this slide transition instead of
                // the default one.
                overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
                return;
            default:
                break;
        }

    }
}
