package com.zendevo.zendevo.module.iot;

public class IOTRuleManageActivity extends com.zendevo.zendevo.base.BaseActivity {
}
