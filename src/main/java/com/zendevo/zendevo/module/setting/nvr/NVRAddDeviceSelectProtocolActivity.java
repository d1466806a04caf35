/*
 * Lets the user pick one of two protocol entries for the device being added, and passes the choice
 * on to NVRAddDeviceResetStateActivity. initList builds the entries, each carrying an integer
 * protocol value, preselects the first, and records taps in selectedIndex. On the right header
 * button, the selected entry's value is put into the incoming intent as productType.
 * NVRAddDeviceModifyNameActivity later sends that value as protocol.
 */
package com.zendevo.zendevo.module.setting.nvr;

import playback.ui.CommentAdapter;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.CommentInfo;

import java.util.ArrayList;

public class NVRAddDeviceSelectProtocolActivity extends BaseActivity
{
    private CommentAdapter adapter;

    @BindView(R.id.listview)
    ListView listview;

    @BindView(R.id.navigate_title)
    TextView navigateTitle;

    @BindView(R.id.ly_help)
    View ly_help;

    private ArrayList comments = new ArrayList();
    /**
     * Starts at 0 to match the entry preselected in initList, so productType is 1 when no entry is
     * tapped.
     */
    private int selectedIndex = 0;

    private void initList()
    {
        // Each entry's object holds the protocol value passed on as "productType"
        CommentInfo ci1 = new CommentInfo();
        ci1.setName(getString(R.string.ipc_add_loading42));
        ci1.setObject(1);
        comments.add(ci1);

        CommentInfo ci2 = new CommentInfo();
        ci2.setName(getString(R.string.ipc_add_loading43));
        ci2.setObject(8);
        comments.add(ci2);

        adapter = new CommentAdapter(this, comments);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView parent, View itemView, int pos, long itemId)
            {
                selectedIndex = pos;
                String name = ((CommentInfo)comments.get(pos)).getName();
                adapter.select(name);
            }
        });

        listview.setAdapter(adapter);
        // Preselects by name, which must equal the first entry's name so the highlight agrees with
        // selectedIndex 0.
        adapter.select(getString(R.string.ipc_add_loading42));
        navigateTitle.setText(R.string.add_device_title);
        ly_help.setVisibility(View.VISIBLE);
    }

    @Override
    public void create()
    {
        setContentView(R.layout.activity_add_nvr_select_protocol);
        ButterKnife.bind(this);
        ActivityStack.activities.add(this);
        initList();
    }

    @Override
    public void destroy()
    {
        ActivityStack.activities.remove(this);
    }

    @OnClick({ R.id.navigate_return, R.id.navigate_right } )
    public void onViewClicked(View view)
    {
        Intent intent = null;
        switch (view.getId())
        {
            case R.id.btn_navigate_left:
            case R.id.navigate_return:
                finish();
                break;

            case R.id.navigate_right:
                // Reusing the incoming intent carries every earlier extra forward through the
                // following screens.
                intent = getIntent();
                CommentInfo ci = (CommentInfo)comments.get(selectedIndex);
                // The cast works because setObject received int literals boxed to Integer; for
                // example, choosing the second entry puts productType 8.
                intent.putExtra("productType", (Integer) ci.getObject());
                intent.setClass(this, NVRAddDeviceResetStateActivity.class);
                startActivity(intent);

                break;
        }
    }
}
