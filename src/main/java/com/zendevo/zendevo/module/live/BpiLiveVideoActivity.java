package com.zendevo.zendevo.module.live;

public class BpiLiveVideoActivity extends com.zendevo.zendevo.base.BaseActivity {
}
