/*
 * Country picker used before registration. loadCountryList() picks one of two layouts from the
 * server language code: for "ENU" it groups countries by first letter into a pinned-header
 * expandable list with a letter side bar; otherwise it shows a flat ListView with a check mark on
 * the chosen row. Either path sets selectedCountry and enables the next text; onViewClicked then
 * passes selectedCountry in a map to RegisterActivity_1 and logs an event, or shows a tip if
 * nothing is chosen. updatePinnedHeader keeps the header text and side-bar letter matched to the
 * first visible group, using firstVisibleGroupPos to tell when the header must be shown, hidden or
 * refreshed.
 */
package com.zendevo.zendevo.module.login;

import util.ActivityNavigator;
import app.util.AnalyticsTracker;
import app.util.CommonUtils;
import app.log.Logger;
import adapters.CountryExpandableAdapter;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.common.userwidget.SideBar.SideBarLayout;
import com.zendevo.zendevo.common.userwidget.ToastUtils;
import com.zendevo.zendevo.entity.RegisterCountry;
import com.zendevo.zendevo.entity.RegisterCountrys;
import com.zendevo.zendevo.module.roll.widget.PinnedHeaderExpandableListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LocationActivity extends BaseActivity implements
        PinnedHeaderExpandableListView.HeaderUpdateListener,
                                                                 ExpandableListView.OnGroupClickListener {

    @BindView(R.id.countryList) ListView                   countryList;
    @BindView(R.id.navigate_title) TextView                navigateTitle;
    @BindView(R.id.ly_navigate_righ_next) View                  ly_navigate_righ_next;
    @BindView(R.id.tv_navigate_righ) TextView                tv_navigate_righ;
    @BindView(R.id.fl_list) View                  fl_list;
    @BindView(R.id.country_phe_list)
    PinnedHeaderExpandableListView country_phe_list;
    @BindView(R.id.sidebar) SideBarLayout                  sidebar;
    
    CountryExpandableAdapter groupAdapter;
    
    /**
     * Last position given to updatePinnedHeader; it starts at the int default 0, and -1 means no
     * group was at the top.
     */
    int firstVisibleGroupPos;
    
    private CountryAdapter adapter;

    /**
     * Index of the checked row in the flat list; -1 means no row shows a check mark.
     */
    int selectedPosition = -1;
    /**
     * Filled in loadCountryList from one of two CommonUtils sources and read by both the flat
     * adapter and the grouping loop.
     */
    private List countries = null;

    /**
     * Built only on the "ENU" path; updatePinnedHeader and the side bar read it.
     */
    private ArrayList groups = null;

    private int lastSelectedIndex = -1;

    /**
     * Inflates a fresh header view on each call, full width and wrapping its content in height.
     */
    @Override
    public View getPinnedHeader() {
        View defaultPinnedHeader = LayoutInflater.from(LocationActivity.this).inflate(
                R.layout.group_header,
                 null);
        defaultPinnedHeader.setLayoutParams(new RelativeLayout.LayoutParams(
                                                                                  ViewGroup.LayoutParams.MATCH_PARENT,
                                                                                  ViewGroup.LayoutParams.WRAP_CONTENT));

        return defaultPinnedHeader;
    }

    int headerIndex = 0;
    
    @Override
    public void updatePinnedHeader(View headerView, int firstVisibleGroupPos) {
        TextView groupName = headerView.findViewById(R.id.group_name);
        Logger.log("", "updatePinnedHeader firstVisibleGroupPos=" + firstVisibleGroupPos
                                                    + "  this.firstVisibleGroupPos="
                + this.firstVisibleGroupPos);
        // -1 means no group is at the top: the header, its name and its line are hidden, and the
        // adapter is refreshed only when the previous position was different.
        if (-1 == firstVisibleGroupPos) {
            groupName.setText("-1");
            headerView.setVisibility(View.GONE);
    		groupName.setVisibility(View.GONE);
    		headerView.findViewById(R.id.header_line).setVisibility(View.GONE);
    		
    		if (firstVisibleGroupPos != this.firstVisibleGroupPos && groupAdapter != null) {
                Logger.log("", "updatePinnedHeader notifyDataSetChanged firstVisibleGroupPos="
                        + firstVisibleGroupPos + "  this.firstVisibleGroupPos="
                        + this.firstVisibleGroupPos);
                groupAdapter.notifyDataSetChanged();
            }
            
            this.firstVisibleGroupPos = firstVisibleGroupPos;
        } else {
            if (groups.size() == 0) {
                groupName.setText("0");
            } else if (groupAdapter != null) {
                // Shows the group's title in the header and moves the side bar to the same letter.
                RegisterCountrys group =
                        (RegisterCountrys) groupAdapter.getGroup(firstVisibleGroupPos);
                groupName.setText(group.getTitle());
                sidebar.setCurrentLetter(group.getTitle());
                // The header is re-shown and the adapter refreshed only when coming from the -1
                // state, e.g. previous -1 and new 2; moving from 2 to 3 only updates the text and
                // letter.
                if (firstVisibleGroupPos != this.firstVisibleGroupPos
                        && (firstVisibleGroupPos == -1 || this.firstVisibleGroupPos == -1)) {
                    Logger.log("TAG", "updatePinnedHeader notifyDataSetChanged firstVisibleGroupPos="
                            + firstVisibleGroupPos + "  this.firstVisibleGroupPos="
                            + this.firstVisibleGroupPos);
                    headerView.setVisibility(View.VISIBLE);
                    groupName.setVisibility(View.VISIBLE);
                    headerView.findViewById(R.id.header_line).setVisibility(View.VISIBLE);
                    if (groupAdapter != null) {
                        groupAdapter.notifyDataSetChanged();
                    }
                }
                this.firstVisibleGroupPos = firstVisibleGroupPos;
            }
        }
    }

    @Override
    public boolean onGroupClick(ExpandableListView expandableListView, View view, int groupPosition, long id) {
        // Returning true reports every group click as handled.
        return true;
    }

    @Override
    public void pinnedHeaderClick(int pos) {
       
    }

    Handler         handler        = new Handler();
    RegisterCountry selectedCountry = null;

    RegisterCountry previousCountry = null;

    // 字母表
    public String[] letters = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };

    /**
     * Flat-list adapter over countries; getView reuses rows through a ViewHolder kept in the view
     * tag and shows the check icon only at selectedPosition.
     */
    private class CountryAdapter extends BaseAdapter {

        class ViewHolder {
            TextView nameView;

            ImageView checkIcon;

        }

        @Override
        public int getCount() {
            return countries.size();
        }

        @Override
        public Object getItem(int position) {
            return countries.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            ViewHolder holder;
            if (view == null) {
                holder = new ViewHolder();
                view =
                        LayoutInflater.from(LocationActivity.this)
                                .inflate(R.layout.item_country, null);
                
                holder.nameView = (TextView) view.findViewById(R.id.nameView);
                holder.checkIcon = (ImageView) view.findViewById(R.id.checkIcon);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            RegisterCountry country = (RegisterCountry) countries.get(position);
            holder.nameView.setText(country.getCountryName());
            
            if (selectedPosition == position) {
                holder.checkIcon.setVisibility(View.VISIBLE);
            } else {
                holder.checkIcon.setVisibility(View.GONE);
            }

            return view;
        }
    }
    
    /**
     * Turns a side-bar letter into a row position in the expanded list: each earlier group counts
     * its children plus one header row. Example: groups A with 3 countries and B with 2, letter B
     * gives 0 + 3 + 1 = 4. A letter with no group leaves the selection unchanged.
     */
    private void setupSideBar(){
        sidebar.setSideBarLayout(new SideBarLayout.SideBarListener() {
            @Override
            public void onLetterSelected(String letter) {
            	int index = 0;
            	for (int i = 0; i < groups.size(); i++) {
            		RegisterCountrys group = (RegisterCountrys) groups.get(i);
            		
            		if (group.getTitle().equals(letter)) {
            			
            			country_phe_list.setSelection(index);
            			break;
            		}
            			
            		index += group.getList().size();
            		
            		index += 1; // for GroupItem
            	}
            }
        });
    }

    private void loadCountryList() {
        // The language code alone chooses between the grouped list and the flat list.
        if ("ENU".equals(CommonUtils.getServerLanguageCode())) {
            countryList.setVisibility(View.GONE);
            fl_list.setVisibility(View.VISIBLE);

            groups = new ArrayList<>();

            countries = CommonUtils.getRegisterCountries();

            RegisterCountrys newGroup = null;
            // For each letter it scans all countries and compares the first character
            // case-insensitively, creating the group on the first match; countries whose name
            // starts with anything other than A to Z join no letter group.
            for(int i = 0; i < letters.length; i++){
                String key = letters[i];
                newGroup = null;
                for (int j = 0; j < countries.size(); j++) {
                    RegisterCountry country = (RegisterCountry) countries.get(j);
                    if (key.equalsIgnoreCase(country.getCountryName().substring(0, 1))) {
                        if (null == newGroup) {
                            newGroup = new RegisterCountrys(key);
                            groups.add(newGroup);
                        }

                        newGroup.getList().add(country);
                    }

                }
            }

            // A "#" group is always appended last, holding a single "Other" entry with code "OTH".
            newGroup = new RegisterCountrys("#");
            groups.add(newGroup);

            newGroup.getList().add(new RegisterCountry("OTH", "Other", "com"));
            
            groupAdapter = new CountryExpandableAdapter(this, groups);

            country_phe_list.setAdapter(groupAdapter);
            
            // A pick in the grouped list only stores the country and enables the next text; there
            // is no selected index on this path.
            groupAdapter.setOnCountrySelectedListener(new CountryExpandableAdapter.OnCountrySelectedListener() {
                @Override
                public void onCountrySelected(RegisterCountry country) {
                    tv_navigate_righ.setEnabled(true);
                    selectedCountry = country;
                }
            });
            
            country_phe_list.setGroupClickListener(this, false);
            country_phe_list.setOnHeaderUpdateListener(this);

            // Expands every group so the side bar's row arithmetic matches the rows actually
            // shown.
            for (int i = 0; i < groups.size(); i++) {
            	if(country_phe_list != null) {                 
            		country_phe_list.expandGroup(i);
                }
            }
            setupSideBar();

        } else {
            // Non-"ENU" servers get the second country source and the flat list.
            countries = CommonUtils.getRegisterCountries2();
            countryList.setVisibility(View.VISIBLE);
            fl_list.setVisibility(View.GONE);

            adapter = new CountryAdapter();
            countryList.setAdapter(adapter);
            countryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView parent, View view, int pos, long id) {

                    // Storing the position and refreshing the adapter moves the check mark to the
                    // tapped row; the country at that position becomes the selection.
                    selectedPosition = pos;
                   
                    adapter.notifyDataSetChanged();
                   
                    tv_navigate_righ.setEnabled(true);

                    selectedCountry = (RegisterCountry) countries.get(pos);
                }
            });
        }

        // Runs on both paths: shows the next text and sets the title.
        ly_navigate_righ_next.setVisibility(View.VISIBLE);
        tv_navigate_righ.setText(getText(R.string.login_action_next));

        navigateTitle.setText(getText(R.string.register_phone_sign_location));
    }

    @OnClick({ R.id.navigate_left, R.id.tv_navigate_righ })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.navigate_left:
                onBackPressed();
                break;
            case R.id.tv_navigate_righ:
                // Without a selection the user gets a tip instead of navigation; with one, the
                // country goes to RegisterActivity_1 under the key "RegisterCountry".
                if (selectedCountry != null) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("RegisterCountry", selectedCountry);
                    ActivityNavigator.startActivityWithParams(this, RegisterActivity_1.class, false, map,
                            true);
                    AnalyticsTracker.getInstance().logEvent("Login_Location", null, null);
                } else {
                    ToastUtils.showTip(R.string.register_phone_sign_location);
                }
                break;
        }
    }

    @Override
    public void create() {

        // Registers with ActivityStack, then inflates and binds before loadCountryList, which
        // needs the bound views.
        ActivityStack.activities.add(this);
        setContentView(R.layout.activity_location);
        ButterKnife.bind(this);

        loadCountryList();
    }

    @Override public void destroy() {
        ActivityStack.activities.remove(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
