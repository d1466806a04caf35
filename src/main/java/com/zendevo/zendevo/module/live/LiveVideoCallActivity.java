package com.zendevo.zendevo.module.live;

public class LiveVideoCallActivity extends com.zendevo.zendevo.base.BaseActivity {
}
