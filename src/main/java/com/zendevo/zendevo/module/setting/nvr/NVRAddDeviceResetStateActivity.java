/*
 * Offers a choice between two ways to continue adding a device, and picks the next screen from the
 * answer. initList fills a two-entry list, preselects the first entry, and stores the tapped
 * position in selectedIndex. On the right header button, entry 0 goes straight to the naming
 * screen with user admin and a password. That password is derived from the uid extra for some UID
 * patterns and is empty otherwise. Entry 1 goes to NVRAddDeviceActivity, where the credentials are
 * entered by hand. Either way the incoming intent, with all its extras, is reused for the next
 * screen.
 */
package com.zendevo.zendevo.module.setting.nvr;

import playback.ui.CommentAdapter;

import android.content.Intent;
import android.text.TextUtils;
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
import com.ivyio.crypto.IvyCryptoJni;

import app.log.Logger;

import java.util.ArrayList;

public class NVRAddDeviceResetStateActivity extends BaseActivity
{
    private CommentAdapter adapter;

    @BindView(R.id.listview)
    ListView listview;

    @BindView(R.id.navigate_title)
    TextView navigateTitle;

    @BindView(R.id.ly_help)
    View ly_help;

    /**
     * Holds CommentInfo entries in display order; a list position serves both as selectedIndex and
     * as the index into this list.
     */
    private ArrayList comments = new ArrayList();
    /**
     * Starts at 0 to match the entry preselected in initList, so tapping next without touching the
     * list takes the first branch.
     */
    private int selectedIndex = 0;

    private void initList()
    {
        CommentInfo ci1 = new CommentInfo();
        ci1.setName(getString(R.string.ipc_add_loading44));
        comments.add(ci1);

        CommentInfo ci2 = new CommentInfo();
        ci2.setName(getString(R.string.spl_lan_device_title));
        comments.add(ci2);

        adapter = new CommentAdapter(this, comments);

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView parent, View itemView, int pos, long itemId)
            {
                selectedIndex = pos;
                String name = ((CommentInfo)comments.get(pos)).getName();
                // The adapter highlights by name, so the entry names must differ for the highlight
                // to follow the tap.
                adapter.select(name);
            }
        });

        listview.setAdapter(adapter);
        adapter.select(getString(R.string.ipc_add_loading44));
        navigateTitle.setText(R.string.add_device_title);
        ly_help.setVisibility(View.VISIBLE);
    }

    @Override
    public void create()
    {
        setContentView(R.layout.activity_add_nvr_device_reset_info);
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
                intent = getIntent();

                if (selectedIndex == 0) {
                    String uid = intent.getStringExtra("uid");
                    String pwd = "";
                    // For UIDs matching these device patterns the password is derived from the UID
                    if ((!TextUtils.isEmpty(uid))
                            && ((uid.matches("^[0-9A-Za-z]{22}[89AaBbGgHh][0-9A-Za-z]+$"))
                            || (uid.matches("^[0-9A-Za-z]{22}[CcDdEeFfIiJj][0-9A-Za-z]+$")))) {
                        pwd = IvyCryptoJni.generatePassword(uid);
                        Logger.log("", "有感无感设备");
                    }

                    // usr is fixed to admin here; NVRAddDeviceModifyNameActivity later
                    // Base64-encodes both values into the command.
                    intent.putExtra("usr", "admin");
                    intent.putExtra("pwd", pwd);
                    intent.setClass(this, NVRAddDeviceModifyNameActivity.class);
                }
                else {
                    // This branch adds no usr or pwd, since NVRAddDeviceActivity collects them
                    // before moving on to the naming screen.
                    intent.setClass(this, NVRAddDeviceActivity.class);
                }

                startActivity(intent);
                break;
        }
    }
}
