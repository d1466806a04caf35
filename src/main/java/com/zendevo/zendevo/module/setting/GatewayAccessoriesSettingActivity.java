/*
 * Lists a gateway's sensors as tappable rows, each with an icon chosen by device type and the
 * sensor's name, plus a sub-device count. initViews takes the gateway from the application cache,
 * and onResume rebuilds the list from it each time the screen returns. Tapping a row caches the
 * gateway and that sensor and opens GatewayAccessoriesDetailActivity. The header right button
 * caches the gateway and opens DeviceCaptureActivity with the gateway ivid and a capture type.
 */
package com.zendevo.zendevo.module.setting;

import util.ActivityNavigator;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.ECaptureType;
import com.zendevo.zendevo.entity.Gateway;
import com.zendevo.zendevo.entity.GatewaySensor;
import com.lanrotro.DeviceCaptureActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class GatewayAccessoriesSettingActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.navigate_title)
    TextView mNavigateTitle;
    @BindView(R.id.ly_comment_right)
    RelativeLayout ly_comment_right;

    @BindView(R.id.ll_accessories_setting_container)
    LinearLayout ll_accessories_setting_container;
    @BindView(R.id.tv_sub_device_num)
    TextView tvSubDeviceNum;

    /**
     * Read from the application cache under extra_gateway_entity and put back under the same key
     * before each screen this activity launches.
     */
    private Gateway gateway;
    // 传感器图标属性，下标为设备类型减一
    private int[] sensorIconAttrs = new int[] {R.attr.sub_device_icon_0690, R.attr.sub_device_icon_0690, R.attr.sub_device_icon_068c, R.attr.sub_device_icon_0692, R.attr.sub_device_icon_068b, R.attr.sub_device_icon_0691, R.attr.sub_device_icon_068e,
            R.attr.sub_device_icon_0690, R.attr.sub_device_icon_068d, R.attr.sub_device_icon_0690, R.attr.sub_device_icon_068f};

    private void initViews()
    {
        ButterKnife.bind(this);
        // onResume calls gateway.getSensors(), so this lookup has to yield a gateway before the
        // activity resumes.
        gateway = (Gateway) ZendevoApplication.getInstance().getCache("extra_gateway_entity", false);
        mNavigateTitle.setText(getString(R.string.m_navigate_title_051b));
        ly_comment_right.setVisibility(View.VISIBLE);
        // themeStyle 0 selects one header icon and any other value selects the alternative
        // drawable; child 0 of the header layout is what receives it.
        ly_comment_right.getChildAt(0).setBackgroundResource(ActivityStack.AppSkin.themeStyle == 0 ? R.drawable.gateway_defense_setting_activity_014a : R.drawable.gateway_defense_setting_activity_0149);
    }

    /**
     * 加载传感器列表
     * @param sensors The sensors
     */
    private void showSensors(final ArrayList<GatewaySensor> sensors)
    {
        // Clearing first keeps repeated onResume calls from stacking a second copy of every row;
        // with a null list the container stays empty and the count text keeps its previous value.
        ll_accessories_setting_container.removeAllViews();
        if (sensors != null)
        {
            // Resolves the theme attributes into one array whose positions match sensorIconAttrs;
            // it is recycled once the loop ends.
            final TypedArray typedArray = this.obtainStyledAttributes(sensorIconAttrs);
            for (final GatewaySensor sensor : sensors)
            {
                View itemView = this.getLayoutInflater().inflate(R.layout.item_gateway_accessories_setting_activity, ll_accessories_setting_container, false);
                ImageView iv_sensor_icon = (ImageView) itemView.findViewById(R.id.iv_sensor_icon);
                TextView tv_sensor_name = (TextView) itemView.findViewById(R.id.tv_sensor_name);
                // Device types start at 1, so type 3 reads index 2, the third attribute in
                // sensorIconAttrs; the table has eleven entries, covering types 1 to 11.
                iv_sensor_icon.setImageDrawable(typedArray.getDrawable(sensor.getDeviceType() - 1));
                tv_sensor_name.setText(sensor.getDeviceName());
                ll_accessories_setting_container.addView(itemView);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(GatewayAccessoriesSettingActivity.this, GatewayAccessoriesDetailActivity.class);
                        // The detail screen gets both entities through the cache, not as intent
                        // extras, and each listener captures its own sensor from the loop.
                        ZendevoApplication.getInstance().putCache("extra_gateway_entity", gateway);
                        ZendevoApplication.getInstance().putCache("extra_accessories_entity", sensor);
                        GatewayAccessoriesSettingActivity.this.startActivity(intent);
                    }
                });
            }
            // Label and size are joined with no separator; for four sensors the text is the label
            // followed directly by 4.
            tvSubDeviceNum.setText(String.format("%s%d", getString(R.string.gateway_accessories_setting_activity_0549), sensors.size()));
            typedArray.recycle();
        }
    }

    @Override
    public void destroy() {
        
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        showSensors(gateway.getSensors());
    }

    @Override
    public void create() {
        setContentView(R.layout.activity_gateway_accessories_setting);
        initViews();
    }

    @OnClick({R.id.backBtn, R.id.ly_comment_right})
    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.backBtn:
                finish();
                overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
                break;
            case R.id.ly_comment_right:
                HashMap<String, Object> map = new HashMap<>();
                map.put("extra_gateway_ivid", gateway.getIvid());
                // The capture screen receives the enum position as an int, so reordering
                // ECaptureType would change the value it sees.
                map.put("capture_type", ECaptureType.CAPTURE_GATEWAY_ACCESSORIES_IMEI.ordinal());
                ZendevoApplication.getInstance().putCache("extra_gateway_entity", gateway);
                ActivityNavigator.startActivity(this, DeviceCaptureActivity.class, false, map);
                break;
            default:
                break;
        }
    }
}
