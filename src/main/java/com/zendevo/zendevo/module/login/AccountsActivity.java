/*
 * Lists the two accounts cached under "com_account" and "cn_account", lets the user pick one, and
 * on confirmation asks the server to delete the repeated account. create binds the views and calls
 * loadAccounts, which fills both cards from the cached JSON and picks a default selection with
 * selectAccount. The login button opens showConfirmDialog, which copies one cached account into
 * the username, zone, countryName and deviceNum fields. It then chooses the server by zone and
 * shows a non-cancelable dialog whose save button sends DeleteAccountForRepetitionRequest and
 * leaves the screen on success. The countries list must be filled before either method looks up a
 * country name.
 */
package com.zendevo.zendevo.module.login;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.R;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.ToastUtils;
import com.zendevo.zendevo.entity.EFosCloudZone;
import com.zendevo.zendevo.entity.RegisterCountry;

import app.core.SimpleDialog;
import app.request.DeleteAccountForRepetitionRequest;

import api.ApiUrls;
import api.RequestCallback;
import api.RequestManager;
import api.RequestTask;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountsActivity extends BaseActivity {

    @BindView(R.id.navigateTitle)
    TextView navigateTitle;

    @BindView(R.id.email)
    TextView email;
    @BindView(R.id.tvAccount1)
    TextView tvAccount1;
    @BindView(R.id.tvCountry1)
    TextView tvCountry1;
    @BindView(R.id.tvDevices1)
    TextView tvDevices1;
    @BindView(R.id.lyAccount1)
    LinearLayout lyAccount1;
    @BindView(R.id.tvAccount2)
    TextView tvAccount2;
    @BindView(R.id.tvCountry2)
    TextView tvCountry2;
    @BindView(R.id.tvDevices2)
    TextView tvDevices2;
    @BindView(R.id.lyAccount2)
    LinearLayout lyAccount2;

    @BindView(R.id.imgage1)
    ImageView imgage1;
    @BindView(R.id.imgage2)
    ImageView imgage2;


    /**
     * -1 means nothing is selected yet; selectAccount stores 1 or 2 here, and loadAccounts falls
     * back to 1 when it is still -1.
     */
    private int selectedAccount=-1;

    /**
     * accountOne holds the cached "com_account" JSON and accountTwo the "cn_account" JSON; either
     * stays null when its cache entry is absent.
     */
    JSONObject accountOne;
    JSONObject accountTwo;
    /**
     * Raw list of RegisterCountry entries, built by initCountries and used only to turn a country
     * code into its display name.
     */
    private List countries = null;


    private SimpleDialog confirmDialog;

    /**
     * Filled by showConfirmDialog and read later by the save button's click handler, so opening
     * the dialog again overwrites them.
     */
    String username ="";
    String zone="";
    String serverUrl = "";
    String countryName = "";
    String deviceNum = "0";


    /**
     * Builds the code-to-name table afresh on each call, with names taken from string resources so
     * they follow the current locale; the third argument is "cn" only for CN and "com" for every
     * other entry.
     */
    private void initCountries(){
        countries = new ArrayList();
        countries.add(new RegisterCountry("US",
                getString(R.string.us), "com"));
        countries.add(new RegisterCountry("NL",
                getString(R.string.nl), "com"));
        countries.add(new RegisterCountry("DE",
                getString(R.string.de), "com"));
        countries.add(new RegisterCountry("ES",
                getString(R.string.es), "com"));
        countries.add(new RegisterCountry("IT",
                getString(R.string.it), "com"));
        countries.add(new RegisterCountry("FR",
                getString(R.string.fr), "com"));
        countries.add(new RegisterCountry("UK",
                getString(R.string.uk), "com"));
        countries.add(new RegisterCountry("AR",
                getString(R.string.ar), "com"));
        countries.add(new RegisterCountry("AU",
                getString(R.string.au), "com"));
        countries.add(new RegisterCountry("BE",
                getString(R.string.be), "com"));
        countries.add(new RegisterCountry("BR",
                getString(R.string.br), "com"));
        countries.add(new RegisterCountry("BG",
                getString(R.string.bg), "com"));
        countries.add(new RegisterCountry("CA",
                getString(R.string.ca), "com"));
        countries.add(new RegisterCountry("CL",
                getString(R.string.cl), "com"));
        countries.add(new RegisterCountry("CN",
                getString(R.string.cn), "cn"));
        countries.add(new RegisterCountry("CO",
                getString(R.string.co), "com"));
        countries.add(new RegisterCountry("HR",
                getString(R.string.hr), "com"));
        countries.add(new RegisterCountry("GR",
                getString(R.string.gr), "com"));
        countries.add(new RegisterCountry("HK",
                getString(R.string.hk), "com"));
        countries.add(new RegisterCountry("HU",
                getString(R.string.hu), "com"));
        countries.add(new RegisterCountry("IN",
                getString(R.string.india), "com"));
        countries.add(new RegisterCountry("ID",
                getString(R.string.id), "com"));
        countries.add(new RegisterCountry("IR",
                getString(R.string.ir), "com"));
        countries.add(new RegisterCountry("IL",
                getString(R.string.il), "com"));
        countries.add(new RegisterCountry("JP",
                getString(R.string.jp), "com"));
        countries.add(new RegisterCountry("KR",
                getString(R.string.kr), "com"));
        countries.add(new RegisterCountry("MY",
                getString(R.string.my), "com"));
        countries.add(new RegisterCountry("MX",
                getString(R.string.mx), "com"));
        countries.add(new RegisterCountry("NZ",
                getString(R.string.nz), "com"));
        countries.add(new RegisterCountry("PK",
                getString(R.string.pk), "com"));
        countries.add(new RegisterCountry("PE",
                getString(R.string.pe), "com"));
        countries.add(new RegisterCountry("PH",
                getString(R.string.ph), "com"));
        countries.add(new RegisterCountry("PL",
                getString(R.string.pl), "com"));
        countries.add(new RegisterCountry("PT",
                getString(R.string.pt), "com"));
        countries.add(new RegisterCountry("RO",
                getString(R.string.ro), "com"));
        countries.add(new RegisterCountry("BY",
                getString(R.string.by), "com"));
        countries.add(new RegisterCountry("SA",
                getString(R.string.sa), "com"));
        countries.add(new RegisterCountry("SG",
                getString(R.string.sg), "com"));
        countries.add(new RegisterCountry("SK",
                getString(R.string.sk), "com"));
        countries.add(new RegisterCountry("SI",
                getString(R.string.si), "com"));
        countries.add(new RegisterCountry("ZA",
                getString(R.string.za), "com"));
        countries.add(new RegisterCountry("CH",
                getString(R.string.ch), "com"));
        countries.add(new RegisterCountry("TH",
                getString(R.string.th), "com"));
        countries.add(new RegisterCountry("TR",
                getString(R.string.tr), "com"));
        countries.add(new RegisterCountry("UA",
                getString(R.string.ua), "com"));
        countries.add(new RegisterCountry("AE",
                getString(R.string.ae), "com"));
        countries.add(new RegisterCountry("VN",
                getString(R.string.vn), "com"));
        countries.add(new RegisterCountry("OTH",
                getString(R.string.oth), "com"));
    }

    /**
     * Fills the cn card (2) first and the com card (1) second, so when both accounts exist the
     * shared email view ends with the com username, and a com account with devices wins the
     * selection.
     */
    private void loadAccounts(){
        this.navigateTitle.setText(getText(R.string.account_list_page_title));
        this.initCountries();

        try {
            // getCache is read with false as its second argument for both keys, and a non-null
            // result is cast straight to JSONObject.
            Object accountObj2 = ZendevoApplication.getInstance().getCache("cn_account", false);
            Object accountObj1 = ZendevoApplication.getInstance().getCache("com_account", false);

                String tvAccount ="";
                String deviceNum = "";
                // The second card is only filled when a cn account is cached; otherwise its views
                // keep their layout text.
                if(accountObj2 !=null){
                    accountTwo = (JSONObject) accountObj2;
                    tvAccount = "";
                    if(!accountTwo.isNull("username")){
                        tvAccount = accountTwo.getString("username");
                        this.email.setText(tvAccount);
                    }
                    this.tvAccount2.setText(tvAccount);
                    String fullCountryName ="";
                    if(!accountTwo.isNull("country")){
                        fullCountryName = accountTwo.getString("country");
                        // The loop keeps scanning after a match, and a code with no match stays as
                        // the raw code, e.g. "CN" becomes the R.string.cn text while an unlisted
                        // code is shown unchanged.
                        for (int i = 0; i < countries.size(); i++) {
                            RegisterCountry country = (RegisterCountry) countries.get(i);
                            if(fullCountryName.equals(country.getCode())){
                                fullCountryName = country.getCountryName();
                            }
                        }
                    }
                    this.tvCountry2.setText(getText(R.string.country)+fullCountryName);
                    if(!accountTwo.isNull("deviceNum")){
                        deviceNum = accountTwo.getString("deviceNum");
                        // Selects card 2 only when this account has at least one device; card 1
                        // can still take the selection below.
                        if(Integer.parseInt(deviceNum)>0){
                            this.selectAccount(2);
                        }
                    }
                    this.tvDevices2.setText(getText(R.string.device_num)+deviceNum);
                }

                if(accountObj1 !=null){
                    accountOne = (JSONObject) accountObj1;
                    tvAccount = "";
                    if(!accountOne.isNull("username")){
                        tvAccount = accountOne.getString("username");
                        this.email.setText(tvAccount);
                    }
                    this.tvAccount1.setText(tvAccount);
                    String fullCountryName ="";
                    if(!accountOne.isNull("country")){
                        fullCountryName = accountOne.getString("country");
                        for (int i = 0; i < countries.size(); i++) {
                            RegisterCountry country = (RegisterCountry) countries.get(i);
                            if(fullCountryName.equals(country.getCode())){
                                fullCountryName = country.getCountryName();
                            }
                        }
                    }
                    this.tvCountry1.setText(getText(R.string.country)+fullCountryName);
                    // Reset so card 1 does not show the cn device count when the com JSON has no
                    // "deviceNum".
                    deviceNum = "";
                    if(!accountOne.isNull("deviceNum")){
                        deviceNum = accountOne.getString("deviceNum");
                        if(Integer.parseInt(deviceNum)>0){
                            // Runs after the cn block, so with devices on both accounts the final
                            // selection is card 1.
                            this.selectAccount(1);
                        }
                    }
                    this.tvDevices1.setText(getText(R.string.device_num)+deviceNum);

                }

            // With no devices on either account, or no accounts at all, card 1 is selected by
            // default.
            if(this.selectedAccount==-1)this.selectAccount(1);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Rebuilds the dialog on each call from the JSON for the current selection, resetting the
     * fields first so values from an earlier call do not leak into this one.
     */
    public void showConfirmDialog(){

        try {
            this.username = "";
            this.zone = "";
            this.countryName = "";
            this.deviceNum = "0";
            if(this.selectedAccount==2){
                // Keys missing from the JSON leave the field at its default value.
                if(accountOne !=null && !accountOne.isNull("username")){
                    this.username = accountOne.getString("username");
                }
                if(accountOne !=null && !accountOne.isNull("zone")){
                    this.zone = accountOne.getString("zone");
                }
                if(accountOne !=null && !accountOne.isNull("country")){
                    this.countryName = accountOne.getString("country");
                    for (int i = 0; i < countries.size(); i++) {
                        RegisterCountry country = (RegisterCountry) countries.get(i);
                        if(countryName.equals(country.getCode())){
                            this.countryName = country.getCountryName();
                        }
                    }
                }
                if(accountOne !=null && !accountOne.isNull("deviceNum")){
                    this.deviceNum = accountOne.getString("deviceNum");
                }

            }else{

                if(accountTwo !=null && !accountTwo.isNull("username")){
                    this.username = accountTwo.getString("username");
                }
                if(accountTwo !=null && !accountTwo.isNull("zone")){
                    this.zone = accountTwo.getString("zone");
                }
                if(accountTwo !=null && !accountTwo.isNull("country")){
                    this.countryName = accountTwo.getString("country");
                    for (int i = 0; i < countries.size(); i++) {
                        RegisterCountry country = (RegisterCountry) countries.get(i);
                        if(countryName.equals(country.getCode())){
                            this.countryName = country.getCountryName();
                        }
                    }
                }
                if(accountTwo !=null && !accountTwo.isNull("deviceNum")){
                    this.deviceNum = accountTwo.getString("deviceNum");
                }
            }

            // Any zone other than the COM value, including the empty default when no zone is
            // cached, sends the request to ApiUrls.cnApiHost.
            if(EFosCloudZone.COM.toString().equals(this.zone)){
                serverUrl = ApiUrls.apiHost;
            }else{
                serverUrl = ApiUrls.cnApiHost;
            }
            // Width is 320 dp converted to pixels, e.g. 640 px at density 2.0;
            // setCancelable(false) means only the two buttons close the dialog.
            this.confirmDialog = new SimpleDialog.Builder(this)
                    .setContentView(R.layout.dialog_confirm_account_merge)
                    .setTextRes((int) (320 * getResources().getDisplayMetrics().density), ViewGroup.LayoutParams.WRAP_CONTENT)
                    .setText(R.id.txt_country, getText(R.string.country)+this.countryName)
                    .setText(R.id.txt_email_input, this.username)
                    .setText(R.id.txt_devices, getText(R.string.device_num)+this.deviceNum)
                    .setCancelable(false).create();
            // Closes the dialog without sending anything.
            this.confirmDialog.setOnClickListener(R.id.retry_btn, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmDialog.dismiss();
                }
            });
            this.confirmDialog.setOnClickListener(R.id.save_btn, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmDialog.dismiss();
                    showProgress();

                    // Uses the serverUrl and username fields as they stand when save is pressed,
                    // which this call of showConfirmDialog has just set.
                    DeleteAccountForRepetitionRequest request = new DeleteAccountForRepetitionRequest(serverUrl,username);
                    RequestManager.getInstance().addRequest(RequestManager.newDefaultJsonCommand(new RequestCallback() {

                        @Override
                        public void onSuccess(RequestTask rt, Object data) {
                            hideProgress("");
                            // On success the screen closes through onBackPressed; on failure it
                            // stays open and shows a failure toast so the user can retry.
                            onBackPressed();
                        }


                        @Override
                        public void onFailure(RequestTask rt, int responseCode, String errorMsg) {
                            hideProgress("");
                            ToastUtils.showFailure(R.string.delete_account_failure);
                        }

                    }, request).buildRequest());
                }
            });
            this.confirmDialog.show();

        }catch (JSONException e) {
            // Reached only from a JSON read, before any progress was shown; hiding it here is
            // harmless.
            hideProgress("");
            e.printStackTrace();
        }

    }

    /**
     * Any value other than 1 highlights card 2. The chosen card gets a new drawable, and the other
     * card goes back to the select_account_bg resource and hides its check image.
     */
    public void selectAccount(int account){
        selectedAccount = account;
        GradientDrawable bg = new GradientDrawable();
        // Fill colour follows the app theme: themeStyle 0 uses bg_qas_type3, every other value
        // uses bg_qas_type4_dark.
        bg.setColor(getResources().getColor(ActivityStack.AppSkin.themeStyle == 0 ? R.color.bg_qas_type3 : R.color.bg_qas_type4_dark));
        // 2-pixel border in the skin colour; Color.parseColor throws IllegalArgumentException if
        // variableColorNor is not a valid colour string.
        bg.setStroke(2, Color.parseColor(ActivityStack.AppSkin.variableColorNor));
        if(account == 1){

            this.lyAccount1.setBackground(bg);
            this.imgage1.setVisibility(View.VISIBLE);

            this.lyAccount2.setBackgroundResource(R.drawable.select_account_bg);
            this.imgage2.setVisibility(View.GONE);

        }else{
            this.lyAccount2.setBackground(bg);
            this.imgage2.setVisibility(View.VISIBLE);

            this.lyAccount1.setBackgroundResource(R.drawable.select_account_bg);
            this.imgage1.setVisibility(View.GONE);
        }
    }





    @Override
    public void create() {
        ActivityStack.activities.add(this);
        setContentView(R.layout.activity_accounts);
        ButterKnife.bind(this);
        // Runs after ButterKnife.bind, because loadAccounts writes to the bound views.
        loadAccounts();

    }

    @Override
    public void onDestroy(){
        super.onDestroy();
    }

    @Override
    public void destroy() {
        ActivityStack.activities.remove(this);
    }



    @Override
    public void onStop() {
        // Hides the progress indicator when the screen stops, so it is not left showing when the
        // user returns.
        hideProgress("");
        super.onStop();
    }

    /**
     * Called through the listeners set up by the view binder; each id here must be bound there, or
     * the click never arrives.
     */
    @OnClick({R.id.navigate_left, R.id.lyAccount1, R.id.lyAccount2,R.id.login_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.navigate_left:
                onBackPressed();
                break;
            case R.id.lyAccount1:
                selectAccount(1);
                break;
            case R.id.lyAccount2:
                selectAccount(2);
                break;
            case R.id.login_btn:
                showConfirmDialog();
                break;
        }
    }
}
