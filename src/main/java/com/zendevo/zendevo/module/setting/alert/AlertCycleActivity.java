package com.zendevo.zendevo.module.setting.alert;

import android.view.View;
import android.widget.TimePicker;

import com.zendevo.zendevo.base.BaseActivity;

/**
 * 警报周期
 */
public abstract class AlertCycleActivity extends BaseActivity implements View.OnClickListener, TimePicker.OnTimeChangedListener {}
