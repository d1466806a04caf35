/*
 * Shows the plans that can be bought for the cached base station as an expandable list, with a row
 * of currency buttons above it. create() builds the views first and then initData, which reads the
 * station and an optional upgrade order number and asks a ProductPresenter to load products. The
 * presenter answers through the ProductListView methods showLoading, showEmpty, showProducts and
 * onDataChanged. Child taps go to the presenter, while currency changes go straight to the current
 * adapter. The activity adds itself to ActivityStack in create and removes itself in destroy.
 */
package com.zendevo.zendevo.module.pay;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.CloudProductGroup;
import com.zendevo.zendevo.entity.ECurrencyType;
import com.zendevo.zendevo.entity.basestation.BaseStation;

import java.util.ArrayList;

import adapter.ProductAdapter;
import presenter.ProductPresenter;
import view.ProductListView;

public class BaseStationProductActivity extends BaseActivity implements View.OnClickListener, ProductListView {
	/**
	 * Read from the application cache under "payment_station"; while it is null, queryPayment
	 * sends nothing, so neither a list nor the empty view appears.
	 */
	private BaseStation station;
	private ProductPresenter presenter;
	/**
	 * Kept so that the retry and empty-view taps repeat exactly the first query.
	 */
	private String upgradeTraOrderNo;
	private ExpandableListView expandableList;
	private RelativeLayout emptyView;
	private RadioGroup currencyGroup;
	private TextView tipText;
	private Button payButton;
	private View headerView;
	private View footerView;
	/**
	 * Replaced by a new adapter on each showProducts call and null before the first one.
	 */
	private ProductAdapter productAdapter;
	private View retryView;

	/**
	 * 查询内购产品
	 * @param upgradeTraOrderNo
	 */
	private void queryPayment(String upgradeTraOrderNo){
		if(station != null){
			// A null or empty order number loads the default products; any other value queries the
			// products for that order.
			if(upgradeTraOrderNo == null || TextUtils.isEmpty(upgradeTraOrderNo)){
				//默认
				presenter.loadDefault();
			}else{
				presenter.queryPayment(upgradeTraOrderNo);
			}
		}
	}
	
	/**
	 * 初始化视图
	 */
	private void initViews() {
		((TextView) findViewById(R.id.top_textview)).setText(R.string.Serv_Choose_plan);
		findViewById(R.id.top_tv_right).setVisibility(View.GONE);
		findViewById(R.id.top_back).setOnClickListener(this);
		expandableList = (ExpandableListView) findViewById(R.id.expandableListView1);
		emptyView = (RelativeLayout) findViewById(R.id.cloud_empty);
		LayoutInflater inflater = LayoutInflater.from(this);
		// Inflated without a parent and added here, before showProducts ever sets the adapter.
		headerView = inflater.inflate(R.layout.item_cloud_product_desc, null);
		footerView = inflater.inflate(R.layout.item_cloud_product_confirm, null);
		expandableList.addHeaderView(headerView);
		expandableList.addFooterView(footerView);

		currencyGroup = (RadioGroup) findViewById(R.id.rgCurrencyType);
		payButton = (Button) findViewById(R.id.btnPayConfirm);
		tipText = (TextView) findViewById(R.id.cloud_page_tip_top_tv);
		retryView = findViewById(R.id.reload);

		payButton.setOnClickListener(this);
		tipText.setOnClickListener(this);
		emptyView.setOnClickListener(this);
		retryView.setOnClickListener(this);

		// 取消分组的点击事件
		expandableList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
				// Returning true marks the tap as handled, so tapping a group header does not
				// expand or collapse it.
				return true;
			}
		});
		expandableList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
				// The selection is handed to the presenter by group and child position, and
				// returning true marks the tap as handled.
				presenter.selectProduct(groupPosition, childPosition);
				return true;
			}
		});
		currencyGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
				// A currency picked before any products arrive is dropped. showProducts builds its
				// adapter without reading the checked button.
				if (null==productAdapter){
					return;
				}
				// Any other id, including -1 when the group is cleared, leaves the currency as it
				// was.
				switch (checkedId){
					case R.id.rbEUR:
						productAdapter.setCurrency(ECurrencyType.EUR.toString());
						productAdapter.notifyDataSetChanged();
						break;
					case R.id.rbGBP:
						productAdapter.setCurrency(ECurrencyType.GBP.toString());
						productAdapter.notifyDataSetChanged();
						break;
					case R.id.rbUSD:
						productAdapter.setCurrency(ECurrencyType.USD.toString());
						productAdapter.notifyDataSetChanged();
						break;

				}
			}
		});
	}
	
	/**
	 * 初始化参数
	 */
	private void initData() {
		station = (BaseStation) ZendevoApplication.getInstance().getCache(
				"payment_station", false);
		upgradeTraOrderNo = (String) getIntent()
				.getSerializableExtra("upgrade_traorder_no");

		presenter = new ProductPresenter(this);
		// Runs after initViews because the presenter callbacks use expandableList, tipText and
		// emptyView.
		queryPayment(upgradeTraOrderNo);
	}

	@Override
	public void create() {
		setContentView(R.layout.activity_product);
		ActivityStack.activities.add(this);
		initViews();
		initData();
	}

	@Override
	public void destroy() {
		ActivityStack.activities.remove(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Both the retry view and the empty view repeat the query with the stored order number.
		case R.id.reload:
		case R.id.cloud_empty:
			queryPayment(upgradeTraOrderNo);
			break;
		case R.id.top_back:
			finish();
			overridePendingTransition(R.anim.slide_in_from_left,R.anim.slide_out_from_right);
			break;
		// Tapping the tip hides it and moves the adapter from the mode 1 set in showProducts to
		// mode 0, then reloads it.
		case R.id.cloud_page_tip_top_tv:
			if(tipText != null){
				tipText.setVisibility(View.GONE);
			}
			if(productAdapter != null) {
				productAdapter.setMode(0);
				productAdapter.reload();
				productAdapter.notifyDataSetChanged();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void showEmpty() {
		hideProgress("");
		if(expandableList != null){
			// The list shows emptyView once its adapter is missing or empty; tapping that view
			// retries.
			expandableList.setEmptyView(emptyView);
		}
		if(tipText != null){
			tipText.setVisibility(View.GONE);
		}
	}

	@Override
	public void showProducts(ArrayList data) {
		hideProgress("");
		// The tip appears only when there are two or more groups, and it shows the last group's
		// description. With three groups it reads index 2. With zero or one group its visibility
		// is left unchanged.
		if(data != null && data.size() > 1){//大于1个分组
			if(tipText != null) {
				int lastIndex = data.size() - 1;
				tipText.setVisibility(View.VISIBLE);
				tipText.setText(((CloudProductGroup)data.get(lastIndex)).getDesc());//获取最后一个Group内容
			}
		}
		productAdapter = new ProductAdapter(this, data, expandableList);
		// Every new adapter starts in mode 1; only the tip tap switches it to mode 0.
		productAdapter.setMode(1);
		expandableList.setAdapter(productAdapter);
		productAdapter.reload();
	}

	@Override
	public void showLoading() {
		showProgress();
	}

	@Override
	public void onDataChanged() {
		productAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
