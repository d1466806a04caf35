/*
 * Typed getters and setters over one app-wide preferences file, built on PrefsBase and
 * SharedPrefs. Each key is a fixed string (some from PrefKeys) paired with a default that is used
 * when the key is absent. Many keys are made per camera, user tag or user name by appending that
 * id straight onto a prefix, so a getter finds a value only when given the same id its setter
 * used. A few entries pack structure into one string: the search history as a comma list and the
 * verification-code counter as "date,count". The closing block adds alternate names that share the
 * same stored keys.
 */
package app.net;

import app.log.Logger;
import app.util.CommonUtils;
import util.DateUtils;
import app.util.StrCrypto;

import android.content.Context;
import android.text.TextUtils;

import com.zendevo.zendevo.entity.Account;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AppPrefs extends PrefsBase {
    public AppPrefs(Context context) {
        super(context);
    }

    /**
     * The caller's key is appended with no separator, so "home" reads "app_date_format_modehome";
     * through getInt an unset mode comes back as -1, not 0.
     */
    public int getAppDateFormatMode(String key) {
        return getInt("app_date_format_mode" + key);
    }
    public boolean isRedBlueLightsAreaDialog() {
        return getBooleanOrDefault("red_blue_lights_area_dialog", false);
    }

    /**
     * The tag goes after the underscore, so getIpcFirmwareUpgradeStr must get the same tag to read
     * this back; saveUpgradeStatus passes a MAC address in this slot.
     */
    public void setIpcFirmwareUpgradeStr(String value, String userTag) {
        putString("ipc_firmware_upgrade_str_" + userTag, value);
    }
    public void setEssentialColorMode(int value) {
        putInt("essential_color_mode", value);
    }

    public String getAppDealHdAutoChange() {
        return getStringOrDefault("app_deal_hd_auto_change", "");
    }

    /**
     * Read through getString, so a missing token comes back as an empty string and callers test
     * for emptiness.
     */
    public String getRefreshToken() {
        return this.getString(PrefKeys.refreshTokenKey);
    }

    /**
     * cameraId is appended directly, so camera "42" writes "sp_app_first_add_device42", the key
     * isFirstAddDevice reads with default true.
     */
    public void setFirstAddDeviceFlag(String cameraId, boolean flag) {
        putBoolean("sp_app_first_add_device" + cameraId, flag);
    }
    public void setHotSpotDevice(String uid, String value) {
        putString("hot_spot_device_" + uid, value);
    }
    public String getFreeCloudServiceCloseTime(String uid) {
        return getStringOrDefault("app_free_cloud_service_close_time_" + uid, "");
    }
    /**
     * Reads 0 until setRegisterTimeValue has stored a time.
     */
    public long getRegisterTime() {
        return getLongOrDefault("registerTime", 0L);
    }

    public void setFirstClickLiveChatFlag(String uid, boolean flag) {
        putBoolean("sp_app_first_click_livechat" + uid, flag);
    }
    /**
     * Needs a current Account, since the user tag is read without a null check; each account's tag
     * gives it its own "hot_spot_" key.
     */
    public void setHotSpot(String value) {
        putString("hot_spot_" + Account.getInstance().getUserTag(), value);
    }
    public String getInterstitialAdRule(String userTag) {
        return getStringOrDefault("app_interstitial_ad_rule_" + userTag, "");
    }
    public String getRekognitionUrl() {
        return this.getStringOrDefault("sp_rekognition_url", "");
    }
    /**
     * The value is encrypted with StrCrypto and stored under the user name followed by
     * "freechat_restore_id"; with no account or an empty user name nothing is written.
     */
    public void setFreeChatRestoredId(String value) {
        if (Account.getInstance() != null && !TextUtils.isEmpty(Account.getInstance().getUserName())) {
            Logger.debug("","fix728  putFreeChatRestoredId="+value+"  tag:" + CommonUtils.getCallerLocation(this.getClass().getName()));
            this.putString(Account.getInstance().getUserName() + "freechat_restore_id", StrCrypto.encrypt(value));
        }
    }
    /**
     * Writes under the caller's key exactly as given; setStringPreference, setStoredString and
     * setRawString do the same, so each can overwrite a key that a named setter here also uses.
     */
    public void setStringPref(String key, String value) {
        putString(key, value);
    }

    public String getNoticeTipCloseTime() {
        return getStringOrDefault("app_notice_tip_close_time", "");
    }

    public String getCloudPassword() {
        return getString("cloudpwd");
    }

    public void setStringPreference(String key, String value) {
        this.putString(key, value);
    }
    public void setSdcardStorageFullNote() {
        putBoolean("sdcard_storage_full_note", true);
    }

    /**
     * An unset theme mode reads as 0.
     */
    public int getAppThemeMode() {
        return getIntOrDefault("app_theme_mode", 0);
    }

    public String getCloudUsername() {
        return getString("cloudusername");
    }

    public void setGoogleAssistantLink(boolean value) {
        this.putBoolean("GoogleAssistantLink", value);
    }
    public void setTimelineColorUpdateNote() {
        putBoolean("timeline_color_update_note", true);
    }

    /**
     * An absent value reads as 1, not 0.
     */
    public int getAuthentication() {
        return getIntOrDefault("authentication", 1);
    }

    public boolean isSdcardStorageFullNote() {
        return getBooleanOrDefault("sdcard_storage_full_note", false);
    }

    /**
     * setBooleanPref is a plain putBoolean, so getHasLoginApp reads this same key.
     */
    public void setHasLoginApp(boolean value) {
        setBooleanPref("has_login_app", value);
    }

    public String getAutoEncryptKey() {
        return this.getString(PrefKeys.autoEncryptKey);
    }

    /**
     * Splits the stored string on commas and drops empty pieces, so the leading comma written by
     * setSearchHistoryList is ignored: ",cam1,cam2" gives [cam1, cam2]; an unset key gives an
     * empty list.
     */
    public List getSearchHistoryList() {
        String searchHistory = this.getStringOrDefault("searchHistoryList", "");
        List<String> list = new ArrayList();
        if (!TextUtils.isEmpty(searchHistory)) {
            String[] entries = searchHistory.split(",");
            int length = entries.length;
            for(int index = 0; index < length; ++index) {
                String history = entries[index];
                if (!TextUtils.isEmpty(history)) {
                    list.add(history);
                }
            }
        }
        return list;
    }

    public void setHelpCloudHistory(boolean value) {
        this.putBoolean("help_cloud_history", value);
    }
    public int getBanThirdPartyAdSwitch() {
        return getIntOrDefault("ban_third_party_ad_switch", 0);
    }
    public boolean isTimelineColorUpdateNote() {
        return getBooleanOrDefault("timeline_color_update_note", false);
    }

    public void setHomePopupUrl(String url) {
        this.putString("home_popup_url", url);
    }
    /**
     * An unset beta status reads as "0".
     */
    public String getBetaStatus() {
        return this.getStringOrDefault(PrefKeys.betaStatusKey, "0");
    }

    /**
     * The stored value is "date,count", and the count is returned only while the date equals
     * today's. For example, "D,3" read on day D gives 3, but on any other day gives 0, so the
     * count restarts each day.
     */
    public int getSmsCodeAsynCount() {
        int count = 0;
        try {
            String date = DateUtils.getCurrentDate();
            String smsCodeAsyn = this.getString("getSmsCodeAsynNumber");
            if (!TextUtils.isEmpty(smsCodeAsyn)) {
                String[] array = smsCodeAsyn.split(",");
                if (date.equals(array[0])) {
                    count = Integer.parseInt(array[1]);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return count;
    }

    public void setAlreadyShowRateDialog(boolean value) {
        this.putBoolean("sp_is_already_show_rate_dialog", value);
    }
    public boolean isClickDebugEnable() {
        return this.getBooleanOrDefault("click_debug_enable", false);
    }
    public boolean isSpecifyDetectionAreaDialog() {
        return getBooleanOrDefault("specify_detection_area_dialog", false);
    }
    public void setDelHisFile(boolean bean) {
        putBoolean("del_his_file", bean);
    }
    public boolean isCloudVideoMode() {
        return getBooleanOrDefault("cloud_video_mode", false);
    }

    public boolean isSystemMessageRedDot() {
        return this.getBooleanOrDefault("system_message_red_dot", false);
    }

    public void setLoginStatus(boolean isLogin) {
        this.putBoolean(PrefKeys.isLoginKey, isLogin);
    }

    public String getCurrentZone() {
        return this.getString(PrefKeys.currentZoneKey);
    }

    /**
     * Reads -1 when no expiry was stored.
     */
    public int getTokenExpires() {
        return this.getIntOrDefault(PrefKeys.tokenExpiresKey, -1);
    }

    public void setNewFunction(boolean bean) {
        putBoolean("NewFuntion", bean);
    }

    /**
     * Unset int keys read as -1 through getInt, while getLongPref reads unset longs as 0.
     */
    public int getIntPref(String prefName) {
        return this.getInt(prefName);
    }

    /**
     * Empty until setUnfeelingPassword writes a password for this same tag.
     */
    public String getUnfeelingPassword(String userTag) {
        return getStringOrDefault("unfeeling_password_to_cloud_" + userTag, "");
    }
    public void setNewFunctionDialog(boolean bean) {
        putBoolean("NewFuntionDialog", bean);
    }

    public int getIntPrefOrDefault(String key, int defaultValue) {
        return this.getIntOrDefault(key, defaultValue);
    }

    public String getUserId() {
        return getString("sp_userid");
    }

    public void setThirdPartyLoginNew(boolean isNewThirdParty) {
        this.putBoolean("is_new_third_party_login", isNewThirdParty);
    }

    public long getLongPref(String prefName) {
        return this.getLong(prefName);
    }

    public String getUsername() {
        return getString("sp_username");
    }
    public void setOpenHardDecode(boolean bean) {
        putBoolean("is_open_hard_decode", bean);
    }
    public String getStringPref(String prefName) {
        return this.getString(prefName);
    }
    public String getIpCountry() {
        return getStringOrDefault("sp_ipcountry", "");
    }
    public void setOpenPersonalAd(boolean bean) {
        putBoolean("is_open_personal_ad", bean);
    }
    public String getDeviceUnique() {
        return this.getString("deviceunique");
    }
    public boolean isAlreadyShowRateDialog() {
        return getBooleanOrDefault("sp_is_already_show_rate_dialog", false);
    }
    public void setCloudRememberPwd(boolean isRememberPwd) {
        this.putBoolean("cloudremberpwd", isRememberPwd);
    }
    public String getEnableUnlockUser() {
        return this.getString("enable_unlock_user");
    }
    public boolean isPrivacyAgreementDialog() {
        return getBooleanOrDefault("isPrivacyagreementDialog", false);
    }
    public void setSdCardAbnormalRemind(String cameraId, boolean value) {
        putBoolean("sd_card_abnormal_remind_" + cameraId, value);
    }
    /**
     * Returns the constant 0 without reading any preference.
     */
    public int getDefaultIntValue() {
        return 0;
    }
    public boolean isSmartServiceReddotTip() {
        return getBooleanOrDefault("isSmartServiceReddotTip", false);
    }

    public void setThirdPartyLogin(boolean isThirdParty) {
        this.putBoolean("is_third_party_login", isThirdParty);
    }
    public boolean isSetFamilyFaceDialog() {
        return getBooleanOrDefault("set_family_face_dialog", false);
    }
    public boolean isSupportSmartService() {
        return this.getBooleanOrDefault("isSupportSmartService", false);
    }

    public void setWifiOnly(boolean bean) {
        putBoolean("wifi_only", bean);
    }

    public String getIpcFirmwareUpgradeStr(String userTag) {
        return getString("ipc_firmware_upgrade_str_" + userTag);
    }

    public void setFirstAddDeviceMac(String cameraId, String macAddress) {
        putString("sp_app_first_add_device_mac" + cameraId, macAddress);
    }
    public void setBooleanPref(String key, boolean value) {
        putBoolean(key, value);
    }

    /**
     * Stays true until setFirstAddDeviceFlag(cameraId, false) is stored for that camera.
     */
    public boolean isFirstAddDevice(String cameraId) {
        return getBooleanOrDefault("sp_app_first_add_device" + cameraId, true);
    }

    public void setAccessToken(String token) {
        this.putString(PrefKeys.accessTokenKey, token);
    }
    public void setMultiSaveAudioSwitch(boolean value) {
        putBoolean("app_multi_save_audio_switch_status", value);
    }
    /**
     * Stays true until setFirstClickLiveChatFlag(uid, false) is stored for that uid.
     */
    public boolean isFirstClickLiveChat(String uid) {
        return getBooleanOrDefault("sp_app_first_click_livechat" + uid, true);
    }
    public void setBindingPhoneNo(String bindingPhoneNo) {
        this.putString("bindingphoneNo", bindingPhoneNo);
    }
    public void setImgNavigateSwitch(boolean value) {
        putBoolean("img_navigate_switch", value);
    }

    public String getFreeChatRestoredId() {
        Logger.debug("PrefsMethod", "getFreessChatRestoredId-Account.getInstance().getUserName()-->" + Account.getInstance().getUserName());
        // Decrypts the value setFreeChatRestoredId wrote under the same user-name key; an empty
        // user name gives an empty string.
        if (Account.getInstance() != null && !TextUtils.isEmpty(Account.getInstance().getUserName())) {
            Logger.debug("PrefsMethod", "getFreessChatRestoredId--->" + StrCrypto.decrypt(this.getString(Account.getInstance().getUserName() + "freechat_restore_id")));
            String id = StrCrypto.decrypt(this.getString(Account.getInstance().getUserName() + "freechat_restore_id"));
            Logger.debug("","fix728  getFreeChatRestoredId="+id+"  tag:" + CommonUtils.getCallerLocation(this.getClass().getName()));

            return StrCrypto.decrypt(this.getString(Account.getInstance().getUserName() + "freechat_restore_id"));
        } else {
            return "";
        }
    }

    public void setCountryCode(String countryCode) {
        this.putString("countrycode", countryCode);
    }

    public void setSaveQrCodeToLocal(boolean value) {
        putBoolean("app_device_save_qr_code_to_local", value);
    }

    public String getStringOrEmpty(String key) {
        return this.getStringOrDefault(key, "");
    }

    public void setAccountEmail(String accountEmail) {
        this.putString("accountemail", accountEmail);
    }

    public void setOpenId(String openId) {
        this.putString("sp_openId", openId);
    }

    public boolean isGoogleAssistantLink() {
        return this.getBooleanOrDefault("GoogleAssistantLink", false);
    }

    public void setAccountGender(int accountGender) {
        this.putInt("accountgender", accountGender);
    }

    /**
     * Needs a current Account, like setHotSpot; getOpeningScreenInfo reads this same per-tag key.
     */
    public void setOpeningScreenInfo(String infoStr) {
        this.putString("opening_screen_info_" + Account.getInstance().getUserTag(), infoStr);
    }
    /**
     * Returns the stored flag boxed, with false when the key is absent.
     */
    public Boolean getHasLoginApp() {
        return getBooleanOrDefault("has_login_app", false);
    }
    public void setAccountNickname(String accountNickname) {
        this.putString("accountnickname", accountNickname);
    }

    /**
     * The trailing underscore is part of the key and must match getPasswordChanged exactly.
     */
    public void setPasswordChanged(int passwordChanged) {
        this.putInt("password_Changed_", passwordChanged);
    }

    public boolean isHelpCloudHistory() {
        return this.getBooleanOrDefault("help_cloud_history", false);
    }
    public void setAccountPhoneNo(String accountPhoneNo) {
        this.putString("accountphoneno", accountPhoneNo);
    }
    public void setPrivacyAgreementDialog(boolean isPrivacyAgreementDialog) {
        this.putBoolean("isPrivacyagreementDialog", isPrivacyAgreementDialog);
    }
    public String getHomePopupUrl() {
        return this.getStringOrDefault("home_popup_url", "");
    }
    public void setPushUrl(String url) {
        this.putString("push_url", url);
    }

    public void setStoredString(String key, String result) {
        this.putString(key, result);
    }

    public String getHotSpotDevice(String uid) {
        return getString("hot_spot_device_" + uid);
    }
    public void setAccountRealName(String accountRealName) {
        this.putString("accountrealname", accountRealName);
    }

    public void setPushDeviceToken(String pushDeviceToken) {
        this.putString("push_device_token", pushDeviceToken);
    }

    public Boolean getDelHisFile() {
        return getBooleanOrDefault("del_his_file", false);
    }
    public void setAccountThirdAccount(String accountThirdAccount) {
        this.putString("accountthirdAccount", accountThirdAccount);
    }
    /**
     * The key is the user tag followed directly by prefName, so tag "u1" and "last" give "u1last";
     * with no account or an empty tag the write is skipped.
     */
    public void setUserTagPrefLong(String prefName, long value) {
        if (Account.getInstance() != null && !TextUtils.isEmpty(Account.getInstance().getUserTag())) {
            this.putLong(Account.getInstance().getUserTag() + prefName, value);
        }
    }

    public boolean isLoginStatus() {
        return this.getBoolean(PrefKeys.isLoginKey);
    }
    public void setActivityCenterRedDot(boolean value) {
        this.putBoolean("activity_center_red_dot", value);
    }
    /**
     * Uses the same per-tag scheme with the suffix "user_max_msg_id", so getUserMaxMsgId and
     * getUserTagLong("user_max_msg_id") read the same key.
     */
    public void setUserMaxMsgId(long value) {
        if (Account.getInstance() != null && !TextUtils.isEmpty(Account.getInstance().getUserTag())) {
            this.putLong(Account.getInstance().getUserTag() + "user_max_msg_id", value);
        }
    }
    public boolean isThirdPartyLoginNew() {
        return this.getBooleanOrDefault("is_new_third_party_login", false);
    }
    public void setAlarmMessageRedDot(boolean value) {
        this.putBoolean("alarm_message_red_dot", value);
    }
    public void setRedBlueLightsAreaDialog(boolean bean) {
        putBoolean("red_blue_lights_area_dialog", bean);
    }
    /**
     * Hardware decoding reads as on until false is stored.
     */
    public Boolean getOpenHardDecode() {
        return getBooleanOrDefault("is_open_hard_decode", true);
    }

    public void setAlexaLink(boolean value) {
        this.putBoolean("AlexaLink", value);
    }

    public void setRefreshToken(String token) {
        this.putString(PrefKeys.refreshTokenKey, token);
    }
    /**
     * Personalised ads read as on until false is stored.
     */
    public Boolean getOpenPersonalAd() {
        return getBooleanOrDefault("is_open_personal_ad", true);
    }
    public void setAppDealHdAutoChange(String value) {
        this.putString("app_deal_hd_auto_change", value);
    }
    public void setRegisterTimeValue(long value) {
        this.putLong("registerTime", value);
    }
    public boolean isSdCardAbnormalRemind(String cameraId) {
        return getBooleanOrDefault("sd_card_abnormal_remind_" + cameraId, false);
    }
    /**
     * The uid suffix must match the one passed to getFreeCloudServiceCloseTime.
     */
    public void setFreeCloudServiceCloseTimeValue(String uid, String value) {
        this.putString("app_free_cloud_service_close_time_" + uid, value);
    }
    public void setRekognitionUrl(String value) {
        this.putString("sp_rekognition_url", value);
    }
    public boolean isThirdPartyLogin() {
        return this.getBooleanOrDefault("is_third_party_login", false);
    }
    /**
     * The value comes first and the tag second; saveAdShowDate relies on this order when it passes
     * (date, mac).
     */
    public void setInterstitialAdRuleValue(String value, String userTag) {
        this.putString("app_interstitial_ad_rule_" + userTag, value);
    }
    public void setCloudPassword(String cloudPassword) {
        this.putString("cloudpwd", cloudPassword);
    }
    public String getFirstAddDeviceMac(String cameraId) {
        return getStringOrDefault("sp_app_first_add_device_mac" + cameraId, "");
    }

    /**
     * Reads any boolean key by name, with false when unset.
     */
    public boolean isFlagSet(String prefName) {
        return this.getBooleanOrDefault(prefName, false);
    }

    public void setAuthentication(int key) {
        this.putInt("authentication", key);
    }

    public void setCloudUsername(String cloudUsername) {
        this.putString("cloudusername", cloudUsername);
    }

    public String getAccessToken() {
        return this.getString(PrefKeys.accessTokenKey);
    }

    /**
     * Needs a current Account, and reads the key setHotSpot wrote for the same user tag.
     */
    public String getHotSpot() {
        return this.getString("hot_spot_" + Account.getInstance().getUserTag());
    }

    public void setAutoEncryptKey(String key) {
        this.putString(PrefKeys.autoEncryptKey, key);
    }
    /**
     * Puts a comma before each non-empty entry, so [a, "", b] is stored as ",a,b" and an empty
     * list as "". An entry that itself contains a comma comes back as two entries, and a null list
     * throws at iterator().
     */
    public void setSearchHistoryList(List list) {
        String ssidHistory = "";
        Iterator iterator = list.iterator();
        while(iterator.hasNext()) {
            // Each element must be a String, or the cast throws ClassCastException.
            String ssid = (String) iterator.next();
            if (!TextUtils.isEmpty(ssid)) {
                ssidHistory = ssidHistory + "," + ssid;
            }
        }
        this.putString("searchHistoryList", ssidHistory);
    }

    public String getBindingPhoneNo() {
        return this.getStringOrDefault("bindingphoneNo", "");
    }

    public int getLastVersion() {
        return this.getIntOrDefault("lastversion", 0);
    }
    public void setBanThirdPartyAdSwitch(int value) {
        putInt("ban_third_party_ad_switch", value);
    }
    public void setSmartServiceReddotTip(boolean value) {
        putBoolean("isSmartServiceReddotTip", value);
    }

    public String getCountryCode() {
        return getStringOrDefault("countrycode", "");
    }

    public boolean isMultiSaveAudioSwitch() {
        return getBooleanOrDefault("app_multi_save_audio_switch_status", false);
    }
    public void setBetaStatus(String betaStatus) {
        this.putString(PrefKeys.betaStatusKey, betaStatus);
    }

    /**
     * Stores today's date with one more than today's count. The first request on day D stores
     * "D,1" even if the previous day held 5, and a second request that day stores "D,2".
     */
    public void incrementSmsCodeAsynCount() {
        this.putString("getSmsCodeAsynNumber", DateUtils.getCurrentDate() + "," + (this.getSmsCodeAsynCount() + 1));
    }

    public String getAccountEmail() {
        return getStringOrDefault("accountemail", "");
    }

    public boolean isImgNavigateSwitch() {
        return this.getBooleanOrDefault("img_navigate_switch", false);
    }

    public void setClickDebugEnable(boolean bean) {
        putBoolean("click_debug_enable", bean);
    }

    public void setSpecifyDetectionAreaDialog(boolean bean) {
        putBoolean("specify_detection_area_dialog", bean);
    }

    public int getAccountGender() {
        return this.getIntOrDefault("accountgender", 0);
    }

    /**
     * Saving the QR code reads as on until false is stored.
     */
    public boolean isSaveQrCodeToLocal() {
        return getBooleanOrDefault("app_device_save_qr_code_to_local", true);
    }
    public void setCloudVideoMode(boolean value) {
        putBoolean("cloud_video_mode", value);
    }

    public void setSupportSmartService(boolean value) {
        this.putBoolean("isSupportSmartService", value);
    }

    public String getAccountNickname() {
        return this.getStringOrDefault("accountnickname", "");
    }

    public String getOpenId() {
        return this.getString("sp_openId");
    }

    public void setCurrentZone(String zoneId) {
        this.putString(PrefKeys.currentZoneKey, zoneId);
    }
    public void setSystemMessageRedDot(boolean value) {
        this.putBoolean("system_message_red_dot", value);
    }

    public String getAccountPhoneNo() {
        return this.getStringOrDefault("accountphoneno", "");
    }

    /**
     * Needs a current Account; it reads the per-tag key setOpeningScreenInfo wrote.
     */
    public String getOpeningScreenInfo() {
        return this.getString("opening_screen_info_" + Account.getInstance().getUserTag());
    }

    /**
     * The name is stored verbatim; getIntPref reads it back with -1 when unset.
     */
    public void setIntPref(String prefName, int index) {
        this.putInt(prefName, index);
    }

    public void setTokenExpires(int tokenExpires) {
        this.putInt(PrefKeys.tokenExpiresKey, tokenExpires);
    }

    public String getPushUrl() {
        return this.getStringOrDefault("push_url", "");
    }

    public String getStringValue(String key) {
        return this.getString(key);
    }


    public void setLongPref(String prefName, long index) {
        this.putLong(prefName, index);
    }
    /**
     * Stores the password under the per-tag key, then logs only whether it was cleared or stored,
     * not its value.
     */
    public void setUnfeelingPassword(String userTag, String password) {
        putString("unfeeling_password_to_cloud_" + userTag, password);
        if (TextUtils.isEmpty(password)) {
            Logger.info("", "unfeeling password 已清除本地无感密码");
        } else {
            Logger.info("", "unfeeling password 已存入本地无感密码");
        }
    }

    public String getAccountRealName() {
        return this.getStringOrDefault("accountrealname", "");
    }

    public int getPasswordChanged() {
        return this.getIntOrDefault("password_Changed_", 0);
    }

    public void setRawString(String key, String value) {
        this.putString(key, value);
    }

    public void setUserId(String userName) {
        this.putString("sp_userid", userName);
    }

    public String getAccountThirdAccount() {
        return this.getStringOrDefault("accountthirdAccount", "");
    }

    public String getRawString(String key) {
        return this.getString(key);
    }

    public void setDeviceUnique(String deviceUnique) {
        this.putString("deviceunique", deviceUnique);
    }

    public void setUsername(String username) {
        this.putString("sp_username", username);
    }
    public boolean isActivityCenterRedDot() {
        return this.getBooleanOrDefault("activity_center_red_dot", false);
    }
    public String getPushDeviceToken() {
        return this.getStringOrDefault("push_device_token", "");
    }

    /**
     * The caller's value is appended with no separator to form a separate boolean key for each
     * suffix.
     */
    public void setEnableListFreeService(String value, boolean bean) {
        this.putBoolean("enable_list_free_service" + value, bean);
    }

    public void setIpCountry(String ipCountry) {
        this.putString("sp_ipcountry", ipCountry);
    }

    public boolean isAlarmMessageRedDot() {
        return this.getBooleanOrDefault("alarm_message_red_dot", false);
    }
    /**
     * Returns 0 both when there is no account or tag and when the key was never written, so
     * callers cannot tell these apart.
     */
    public long getUserTagLong(String prefName) {
        return Account.getInstance() != null && !TextUtils.isEmpty(Account.getInstance().getUserTag()) ? this.getLong(Account.getInstance().getUserTag() + prefName) : 0L;
    }

    public void setEnableUnlockUser(String value) {
        this.putString("enable_unlock_user", value);
    }
    public void setAppDateFormatMode(String key, int mode) {
        putInt("app_date_format_mode" + key, mode);
    }
    public boolean isAlexaLink() {
        return this.getBooleanOrDefault("AlexaLink", false);
    }
    /**
     * Same fallback to 0 as getUserTagLong when there is no account or user tag.
     */
    public long getUserMaxMsgId() {
        return Account.getInstance() != null && !TextUtils.isEmpty(Account.getInstance().getUserTag()) ? this.getLong(Account.getInstance().getUserTag() + "user_max_msg_id") : 0L;
    }
    public void setSetFamilyFaceDialog(boolean bean) {
        putBoolean("set_family_face_dialog", bean);
    }
    public void setAppThemeMode(int mode) {
        putInt("app_theme_mode", mode);
    }

    // ---- Members other screens call under these names; most pass through to the member above
    // that keeps the same value.

    public void setFreshchatRestoreId(String value) {
        setFreeChatRestoredId(value);
    }

    public void saveFreshchatRestoreId(String value) {
        setFreeChatRestoredId(value);
    }

    /**
     * isDebugMode and getDebugMode both read click_debug_enable, the key setDebugMode writes.
     */
    public boolean isDebugMode() {
        return isClickDebugEnable();
    }

    public boolean getDebugMode() {
        return isClickDebugEnable();
    }

    public void setDebugMode(boolean value) {
        setClickDebugEnable(value);
    }

    /**
     * Boolean.TRUE.equals unboxes the stored flag; since the default is true, an unset value gives
     * true.
     */
    public boolean isPersonalAdEnabled() {
        return Boolean.TRUE.equals(getOpenPersonalAd());
    }

    public void setPersonalAdEnabled(boolean value) {
        setOpenPersonalAd(value);
    }

    public boolean isSdCardAbnormalPrompted(String cameraId) {
        return isSdCardAbnormalRemind(cameraId);
    }

    public void setSdCardAbnormalPrompted(String cameraId, boolean value) {
        setSdCardAbnormalRemind(cameraId, value);
    }

    /**
     * Both of these setters write the red-dot keys that isSystemMessageRedDot and
     * isActivityCenterRedDot read.
     */
    public void setSysMsgShown(boolean value) {
        setSystemMessageRedDot(value);
    }

    public void setActivityContentMsgShown(boolean value) {
        setActivityCenterRedDot(value);
    }

    public boolean isCloudServiceTipShown() {
        return isSmartServiceReddotTip();
    }

    public void setCloudServiceTipShown(boolean value) {
        setSmartServiceReddotTip(value);
    }

    /**
     * The MAC takes the user-tag slot, so status "done" for mac "AA" is stored under
     * "ipc_firmware_upgrade_str_AA", which getIpcFirmwareUpgradeStr("AA") reads.
     */
    public void saveUpgradeStatus(String status, String mac) {
        setIpcFirmwareUpgradeStr(status, mac);
    }

    /**
     * Reads the interstitial-ad key for this MAC, which is empty until saveAdShowDate stores a
     * date.
     */
    public String getAdShowDate(String mac) {
        return getInterstitialAdRule(mac);
    }

    public void saveAdShowDate(String date, String mac) {
        setInterstitialAdRuleValue(date, mac);
    }

    /**
     * The same daily count as getSmsCodeAsynCount, which resets when the stored date is not today.
     */
    public int getVerifyCodeRequestCount() {
        return getSmsCodeAsynCount();
    }

    /** Forgets the verify codes requested today once an account is registered. */
    public void clearRegisterState() {
        // An empty value makes getSmsCodeAsynCount skip parsing and return 0, so the next
        // increment starts again at 1.
        putString("getSmsCodeAsynNumber", "");
    }

    public void setReloginRefresh(boolean value) {
        putBoolean("relogin_refresh", value);
    }

    /** The choice to tell the device itself when it is deleted from the account. */
    public void setNotifyDeviceToDelete(boolean value) {
        putBoolean("notify_device_to_delete", value);
    }
}
