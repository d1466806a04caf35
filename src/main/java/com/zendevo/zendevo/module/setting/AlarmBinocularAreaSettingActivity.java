package com.zendevo.zendevo.module.setting;

public class AlarmBinocularAreaSettingActivity extends com.zendevo.zendevo.base.BaseActivity {
}
