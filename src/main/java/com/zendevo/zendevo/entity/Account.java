/*
 * Keeps the signed-in user's profile, tokens, server addresses and feature flags in one shared
 * instance. Each field starts as an empty string, 0, false or null; login code fills it through
 * setters. writeSharePreference copies every field into the account_info preferences and
 * readSharePreference loads them back under the same key names, so the two must change together.
 * cleanAccountInfo resets the memory copy, and its Context overload also wipes the stored one. A
 * newest-first search history of up to ten entries is stored with it as one JSON array string.
 */
package com.zendevo.zendevo.entity;

import android.content.Context;
import android.content.SharedPreferences;

import com.zendevo.zendevo.ZendevoApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in cloud account: who the user is, the tokens and the server addresses the login
 * returned. One instance lives for the app; writeSharePreference/readSharePreference keep it across
 * starts and cleanAccountInfo forgets it on logout. ZendevoDao keeps a copy in its account table.
 */
public class Account {

    /**
     * Name of the preferences file used by setEnableUnlock, writeSharePreference,
     * readSharePreference and cleanAccountInfo(Context); renaming it leaves what is already stored
     * unread.
     */
    private static final String PREFS = "account_info";
    /**
     * Key holding the whole search history as one JSON array string, for example ["cam","door"].
     */
    private static final String KEY_SEARCH_HISTORY = "searchHistory";
    /**
     * Upper bound kept by AddSearchHistoryList; an eleventh entry pushes out the oldest.
     */
    private static final int MAX_SEARCH_HISTORY = 10;

    /**
     * Created on the first getInstance call and never replaced, so every caller shares the same
     * fields.
     */
    private static Account instance;

    /**
     * String fields start as empty strings, not null, so getters return "" before login and after
     * cleanAccountInfo; readSharePreference falls back to "" as well.
     */
    private String userName = "";
    /**
     * The one object field that can be null: it stays null until set, and both cleanAccountInfo
     * and a missing stored value put it back to null.
     */
    private EFosCloudZone zone;
    private String countryCode = "";
    private String userTag = "";
    private String openID = "";
    private String userId = "";
    private String accessToken = "";
    private String refreshToken = "";
    private int tokenExpires;
    private String sign = "";
    private String subsign = "";
    private String subToken = "";
    private String expire = "";
    /**
     * readSharePreference restores this flag, so a stored login carries over to the next start
     * until it is cleaned.
     */
    private boolean isLogin;
    private String richMediaUrl = "";
    private String securityRichMediaUrl = "";
    private boolean enableUnlock;
    private String ipCountry = "";
    private String freeChatRestoreId = "";
    private String url = "";
    private String securityUrl = "";
    private String storeUrl = "";
    private String securityStoreUrl = "";
    private String storeTag = "";
    private String autoEncryptKey = "";
    private boolean googleAssistantLink;
    private boolean alexaLink;
    private String alexaUrl = "";
    private String securityAlexaUrl = "";
    private String alexaTag = "";
    private long registerTime;
    private String phoneNo = "";
    private String bindingphoneNo = "";
    private String email = "";
    private int authentication;
    private String homePopupURL = "";
    private String realName = "";
    private String nickName = "";
    private int gender;
    private int passwordChanged;
    private boolean subscribeEdm;
    /**
     * Kept as the server's text; getServiceSystemTime parses it to a long on each call.
     */
    private String serviceSystemTime = "";
    private int isSupportCrv;
    private int isSupport24H;
    private boolean supportSmartService;
    private int disable_promotion_ad;
    private String area = "";
    private String betaStatus = "";
    private String thirdAccount = "";
    private String pushURL = "";
    private String sendMsgUrl = "";
    private String sendMsgUrlSecure = "";
    private String securitySendMsgUrl = "";
    private String rekognitionUrl = "";
    private String kvsUrl = "";
    private String securityKvsUrl = "";
    /**
     * Newest first; getSearchHistoryList hands out this same list object, so callers' changes show
     * up here too.
     */
    private List<String> searchHistoryList = new ArrayList<String>();

    /**
     * synchronized so two threads calling at the same time cannot each create an instance.
     */
    public static synchronized Account getInstance() {
        if (instance == null) {
            instance = new Account();
        }
        return instance;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public EFosCloudZone getZone() {
        return zone;
    }

    public void setZone(EFosCloudZone zone) {
        this.zone = zone;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getUserTag() {
        return userTag;
    }

    public void setUserTag(String userTag) {
        this.userTag = userTag;
    }

    public String getOpenID() {
        return openID;
    }

    public void setOpenID(String openID) {
        this.openID = openID;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public int getTokenExpires() {
        return tokenExpires;
    }

    public void setTokenExpires(int tokenExpires) {
        this.tokenExpires = tokenExpires;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getSubsign() {
        return subsign;
    }

    public void setSubsign(String subsign) {
        this.subsign = subsign;
    }

    public String getSubToken() {
        return subToken;
    }

    public void setSubToken(String subToken) {
        this.subToken = subToken;
    }

    public String getExpire() {
        return expire;
    }

    public void setExpire(String expire) {
        this.expire = expire;
    }

    public boolean getIsLogin() {
        return isLogin;
    }

    public void setIsLogin(boolean isLogin) {
        this.isLogin = isLogin;
    }

    public String getRichMediaUrl() {
        return richMediaUrl;
    }

    public void setRichMediaUrl(String richMediaUrl) {
        this.richMediaUrl = richMediaUrl;
    }

    public String getSecurityRichMediaUrl() {
        return securityRichMediaUrl;
    }

    public void setSecurityRichMediaUrl(String securityRichMediaUrl) {
        this.securityRichMediaUrl = securityRichMediaUrl;
    }

    public boolean isEnableUnlock() {
        return enableUnlock;
    }

    /** Kept in the stored account too, where the next start (LoadActivity) reads it. */
    public void setEnableUnlock(boolean enableUnlock) {
        this.enableUnlock = enableUnlock;
        // Unlike the other setters it writes through at once, under the same key
        // writeSharePreference uses and via the application's context. apply() updates the
        // in-memory preferences now and the file in the background.
        ZendevoApplication.getInstance().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putBoolean("enableUnlock", enableUnlock).apply();
    }

    public String getIpCountry() {
        return ipCountry;
    }

    public void setIpCountry(String ipCountry) {
        this.ipCountry = ipCountry;
    }

    public String getFreeChatRestoreId() {
        return freeChatRestoreId;
    }

    public void setFreeChatRestoreId(String freeChatRestoreId) {
        this.freeChatRestoreId = freeChatRestoreId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSecurityUrl() {
        return securityUrl;
    }

    public void setSecurityUrl(String securityUrl) {
        this.securityUrl = securityUrl;
    }

    public String getStoreUrl() {
        return storeUrl;
    }

    public void setStoreUrl(String storeUrl) {
        this.storeUrl = storeUrl;
    }

    public String getSecurityStoreUrl() {
        return securityStoreUrl;
    }

    public void setSecurityStoreUrl(String securityStoreUrl) {
        this.securityStoreUrl = securityStoreUrl;
    }

    public String getStoreTag() {
        return storeTag;
    }

    public void setStoreTag(String storeTag) {
        this.storeTag = storeTag;
    }

    public String getAutoEncryptKey() {
        return autoEncryptKey;
    }

    public void setAutoEncryptKey(String autoEncryptKey) {
        this.autoEncryptKey = autoEncryptKey;
    }

    public boolean isGoogleAssistantLink() {
        return googleAssistantLink;
    }

    public void setGoogleAssistantLink(boolean googleAssistantLink) {
        this.googleAssistantLink = googleAssistantLink;
    }

    public boolean isAlexaLink() {
        return alexaLink;
    }

    public void setAlexaLink(boolean alexaLink) {
        this.alexaLink = alexaLink;
    }

    public String getAlexaUrl() {
        return alexaUrl;
    }

    public void setAlexaUrl(String alexaUrl) {
        this.alexaUrl = alexaUrl;
    }

    public String getSecurityAlexaUrl() {
        return securityAlexaUrl;
    }

    public void setSecurityAlexaUrl(String securityAlexaUrl) {
        this.securityAlexaUrl = securityAlexaUrl;
    }

    public String getAlexaTag() {
        return alexaTag;
    }

    public void setAlexaTag(String alexaTag) {
        this.alexaTag = alexaTag;
    }

    public long getRegisterTime() {
        return registerTime;
    }

    public void setRegisterTime(long registerTime) {
        this.registerTime = registerTime;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public String getBindingphoneNo() {
        return bindingphoneNo;
    }

    public void setBindingphoneNo(String bindingphoneNo) {
        this.bindingphoneNo = bindingphoneNo;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public int getAuthentication() {
        return authentication;
    }

    public void setAuthentication(int authentication) {
        this.authentication = authentication;
    }

    public String getHomePopupURL() {
        return homePopupURL;
    }

    public void setHomePopupURL(String homePopupURL) {
        this.homePopupURL = homePopupURL;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getPasswordChanged() {
        return passwordChanged;
    }

    public void setPasswordChanged(int passwordChanged) {
        this.passwordChanged = passwordChanged;
    }

    public boolean isSubscribeEdm() {
        return subscribeEdm;
    }

    public void setSubscribeEdm(boolean subscribeEdm) {
        this.subscribeEdm = subscribeEdm;
    }

    /** The server's time in milliseconds (0 before the first answer). */
    public long getServiceSystemTime() {
        // Null or empty gives 0; otherwise the text must be a decimal long, for example "12345"
        // gives 12345L, and any other text makes parseLong throw NumberFormatException.
        return serviceSystemTime == null || serviceSystemTime.isEmpty() ? 0L : Long.parseLong(serviceSystemTime);
    }

    public void setServiceSystemTime(String serviceSystemTime) {
        this.serviceSystemTime = serviceSystemTime;
    }

    public int getIsSupportCrv() {
        return isSupportCrv;
    }

    public void setIsSupportCrv(int isSupportCrv) {
        this.isSupportCrv = isSupportCrv;
    }

    public int getIsSupport24H() {
        return isSupport24H;
    }

    public void setIsSupport24H(int isSupport24H) {
        this.isSupport24H = isSupport24H;
    }

    public boolean isSupportSmartService() {
        return supportSmartService;
    }

    public void setSupportSmartService(boolean supportSmartService) {
        this.supportSmartService = supportSmartService;
    }

    public int getDisable_promotion_ad() {
        return disable_promotion_ad;
    }

    public void setDisable_promotion_ad(int disable_promotion_ad) {
        this.disable_promotion_ad = disable_promotion_ad;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getBetaStatus() {
        return betaStatus;
    }

    public void setBetaStatus(String betaStatus) {
        this.betaStatus = betaStatus;
    }

    public String getThirdAccount() {
        return thirdAccount;
    }

    public void setThirdAccount(String thirdAccount) {
        this.thirdAccount = thirdAccount;
    }

    public String getPushURL() {
        return pushURL;
    }

    public void setPushURL(String pushURL) {
        this.pushURL = pushURL;
    }

    public String getSendMsgUrl() {
        return sendMsgUrl;
    }

    public void setSendMsgUrl(String sendMsgUrl) {
        this.sendMsgUrl = sendMsgUrl;
    }

    public String getSendMsgUrlSecure() {
        return sendMsgUrlSecure;
    }

    public void setSendMsgUrlSecure(String sendMsgUrlSecure) {
        this.sendMsgUrlSecure = sendMsgUrlSecure;
    }

    public String getSecuritySendMsgUrl() {
        return securitySendMsgUrl;
    }

    public void setSecuritySendMsgUrl(String securitySendMsgUrl) {
        this.securitySendMsgUrl = securitySendMsgUrl;
    }

    public String getRekognitionUrl() {
        return rekognitionUrl;
    }

    public void setRekognitionUrl(String rekognitionUrl) {
        this.rekognitionUrl = rekognitionUrl;
    }

    public String getKvsUrl() {
        return kvsUrl;
    }

    public void setKvsUrl(String kvsUrl) {
        this.kvsUrl = kvsUrl;
    }

    public String getSecurityKvsUrl() {
        return securityKvsUrl;
    }

    public void setSecurityKvsUrl(String securityKvsUrl) {
        this.securityKvsUrl = securityKvsUrl;
    }

    public List<String> getSearchHistoryList() {
        // Returns the field itself, not a copy, so adding to or removing from the result changes
        // the account's history.
        return searchHistoryList;
    }

    /** Puts the search text first, dropping an older copy of it and anything past ten entries. */
    public void AddSearchHistoryList(String text) {
        // Drops the first equal entry, if any, so searching a term again moves it to the front
        // instead of adding a duplicate.
        searchHistoryList.remove(text);
        // Example: with [a, b, c] and text b, the removal gives [a, c] and this insert gives [b,
        // a, c].
        searchHistoryList.add(0, text);
        // Trims from the end, where the oldest entries sit; with ten stored and a new term the
        // list reaches eleven and loses one.
        while (searchHistoryList.size() > MAX_SEARCH_HISTORY) {
            searchHistoryList.remove(searchHistoryList.size() - 1);
        }
    }

    public void deleteSearchHistoryList() {
        // Clears only memory; the stored copy stays as it was until the next writeSharePreference.
        searchHistoryList.clear();
    }

    /** Forgets the signed-in user: every field goes back to its empty value. */
    public void cleanAccountInfo() {
        // Each value matches the field's starting value, so a cleaned account looks like a fresh
        // one; a field added to the class needs a line here as well as in both preference methods.
        userName = "";
        zone = null;
        countryCode = "";
        userTag = "";
        openID = "";
        userId = "";
        accessToken = "";
        refreshToken = "";
        tokenExpires = 0;
        sign = "";
        subsign = "";
        subToken = "";
        expire = "";
        isLogin = false;
        richMediaUrl = "";
        securityRichMediaUrl = "";
        // Clears only the memory copy; the value setEnableUnlock stored stays unless
        // cleanAccountInfo(Context) is called.
        enableUnlock = false;
        ipCountry = "";
        freeChatRestoreId = "";
        url = "";
        securityUrl = "";
        storeUrl = "";
        securityStoreUrl = "";
        storeTag = "";
        autoEncryptKey = "";
        googleAssistantLink = false;
        alexaLink = false;
        alexaUrl = "";
        securityAlexaUrl = "";
        alexaTag = "";
        registerTime = 0L;
        phoneNo = "";
        bindingphoneNo = "";
        email = "";
        authentication = 0;
        homePopupURL = "";
        realName = "";
        nickName = "";
        gender = 0;
        passwordChanged = 0;
        subscribeEdm = false;
        serviceSystemTime = "";
        isSupportCrv = 0;
        isSupport24H = 0;
        supportSmartService = false;
        disable_promotion_ad = 0;
        area = "";
        betaStatus = "";
        thirdAccount = "";
        pushURL = "";
        sendMsgUrl = "";
        sendMsgUrlSecure = "";
        securitySendMsgUrl = "";
        rekognitionUrl = "";
        kvsUrl = "";
        securityKvsUrl = "";
        // The history goes too, so the next user starts with none.
        searchHistoryList.clear();
    }

    /** Forgets the signed-in user and the copy kept in the preferences. */
    public void cleanAccountInfo(Context context) {
        // Memory first, then the file; clear() removes every key in account_info, enableUnlock and
        // the search history included.
        cleanAccountInfo();
        // apply() empties the in-memory preferences at once and writes the file in the background.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().clear().apply();
    }

    /** The store address for a device that keeps its video in the kvs store, else the plain one. */
    public String getStoreUrl(boolean kvs) {
        // true selects kvsUrl and false selects storeUrl; the security variants play no part here.
        return kvs ? kvsUrl : storeUrl;
    }

    public void writeSharePreference(Context context) {
        // All puts go into one editor and take effect together at the apply() at the end.
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit();
        editor.putString("userName", userName);
        // A null zone is written as null, which SharedPreferences treats as removing the key, so
        // readSharePreference finds nothing and restores null; otherwise the constant's name is
        // kept.
        editor.putString("zone", zone == null ? null : zone.name());
        editor.putString("countryCode", countryCode);
        editor.putString("userTag", userTag);
        editor.putString("openID", openID);
        editor.putString("userId", userId);
        editor.putString("accessToken", accessToken);
        editor.putString("refreshToken", refreshToken);
        editor.putInt("tokenExpires", tokenExpires);
        editor.putString("sign", sign);
        editor.putString("subsign", subsign);
        editor.putString("subToken", subToken);
        editor.putString("expire", expire);
        editor.putBoolean("isLogin", isLogin);
        editor.putString("richMediaUrl", richMediaUrl);
        editor.putString("securityRichMediaUrl", securityRichMediaUrl);
        editor.putBoolean("enableUnlock", enableUnlock);
        editor.putString("ipCountry", ipCountry);
        editor.putString("freeChatRestoreId", freeChatRestoreId);
        editor.putString("url", url);
        editor.putString("securityUrl", securityUrl);
        editor.putString("storeUrl", storeUrl);
        editor.putString("securityStoreUrl", securityStoreUrl);
        editor.putString("storeTag", storeTag);
        editor.putString("autoEncryptKey", autoEncryptKey);
        editor.putBoolean("googleAssistantLink", googleAssistantLink);
        editor.putBoolean("alexaLink", alexaLink);
        editor.putString("alexaUrl", alexaUrl);
        editor.putString("securityAlexaUrl", securityAlexaUrl);
        editor.putString("alexaTag", alexaTag);
        editor.putLong("registerTime", registerTime);
        editor.putString("phoneNo", phoneNo);
        editor.putString("bindingphoneNo", bindingphoneNo);
        editor.putString("email", email);
        editor.putInt("authentication", authentication);
        editor.putString("homePopupURL", homePopupURL);
        editor.putString("realName", realName);
        editor.putString("nickName", nickName);
        editor.putInt("gender", gender);
        editor.putInt("passwordChanged", passwordChanged);
        editor.putBoolean("subscribeEdm", subscribeEdm);
        editor.putString("serviceSystemTime", serviceSystemTime);
        editor.putInt("isSupportCrv", isSupportCrv);
        editor.putInt("isSupport24H", isSupport24H);
        editor.putBoolean("supportSmartService", supportSmartService);
        editor.putInt("disable_promotion_ad", disable_promotion_ad);
        editor.putString("area", area);
        editor.putString("betaStatus", betaStatus);
        editor.putString("thirdAccount", thirdAccount);
        editor.putString("pushURL", pushURL);
        editor.putString("sendMsgUrl", sendMsgUrl);
        editor.putString("sendMsgUrlSecure", sendMsgUrlSecure);
        editor.putString("securitySendMsgUrl", securitySendMsgUrl);
        editor.putString("rekognitionUrl", rekognitionUrl);
        editor.putString("kvsUrl", kvsUrl);
        editor.putString("securityKvsUrl", securityKvsUrl);
        // JSONArray over the list gives one text value, for example ["cam","door"], since
        // preferences have no ordered list of strings.
        editor.putString(KEY_SEARCH_HISTORY, new org.json.JSONArray(searchHistoryList).toString());
        // apply() returns before the file is written; the in-memory preferences are updated at
        // once.
        editor.apply();
    }

    public void readSharePreference(Context context) {
        // Each key here must match the one written above; a missing key gives the field's starting
        // value, "" for strings and 0 or false for numbers and flags.
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        userName = prefs.getString("userName", "");
        String zoneName = prefs.getString("zone", null);
        // valueOf reverses the name() written by writeSharePreference.
        zone = zoneName == null ? null : EFosCloudZone.valueOf(zoneName);
        countryCode = prefs.getString("countryCode", "");
        userTag = prefs.getString("userTag", "");
        openID = prefs.getString("openID", "");
        userId = prefs.getString("userId", "");
        accessToken = prefs.getString("accessToken", "");
        refreshToken = prefs.getString("refreshToken", "");
        tokenExpires = prefs.getInt("tokenExpires", 0);
        sign = prefs.getString("sign", "");
        subsign = prefs.getString("subsign", "");
        subToken = prefs.getString("subToken", "");
        expire = prefs.getString("expire", "");
        isLogin = prefs.getBoolean("isLogin", false);
        richMediaUrl = prefs.getString("richMediaUrl", "");
        securityRichMediaUrl = prefs.getString("securityRichMediaUrl", "");
        enableUnlock = prefs.getBoolean("enableUnlock", false);
        ipCountry = prefs.getString("ipCountry", "");
        freeChatRestoreId = prefs.getString("freeChatRestoreId", "");
        url = prefs.getString("url", "");
        securityUrl = prefs.getString("securityUrl", "");
        storeUrl = prefs.getString("storeUrl", "");
        securityStoreUrl = prefs.getString("securityStoreUrl", "");
        storeTag = prefs.getString("storeTag", "");
        autoEncryptKey = prefs.getString("autoEncryptKey", "");
        googleAssistantLink = prefs.getBoolean("googleAssistantLink", false);
        alexaLink = prefs.getBoolean("alexaLink", false);
        alexaUrl = prefs.getString("alexaUrl", "");
        securityAlexaUrl = prefs.getString("securityAlexaUrl", "");
        alexaTag = prefs.getString("alexaTag", "");
        // Read with getLong because it was written with putLong; reading a key with a type other
        // than the one it was written with makes SharedPreferences throw ClassCastException.
        registerTime = prefs.getLong("registerTime", 0L);
        phoneNo = prefs.getString("phoneNo", "");
        bindingphoneNo = prefs.getString("bindingphoneNo", "");
        email = prefs.getString("email", "");
        authentication = prefs.getInt("authentication", 0);
        homePopupURL = prefs.getString("homePopupURL", "");
        realName = prefs.getString("realName", "");
        nickName = prefs.getString("nickName", "");
        gender = prefs.getInt("gender", 0);
        passwordChanged = prefs.getInt("passwordChanged", 0);
        subscribeEdm = prefs.getBoolean("subscribeEdm", false);
        serviceSystemTime = prefs.getString("serviceSystemTime", "");
        isSupportCrv = prefs.getInt("isSupportCrv", 0);
        isSupport24H = prefs.getInt("isSupport24H", 0);
        supportSmartService = prefs.getBoolean("supportSmartService", false);
        disable_promotion_ad = prefs.getInt("disable_promotion_ad", 0);
        area = prefs.getString("area", "");
        betaStatus = prefs.getString("betaStatus", "");
        thirdAccount = prefs.getString("thirdAccount", "");
        pushURL = prefs.getString("pushURL", "");
        sendMsgUrl = prefs.getString("sendMsgUrl", "");
        sendMsgUrlSecure = prefs.getString("sendMsgUrlSecure", "");
        securitySendMsgUrl = prefs.getString("securitySendMsgUrl", "");
        rekognitionUrl = prefs.getString("rekognitionUrl", "");
        kvsUrl = prefs.getString("kvsUrl", "");
        securityKvsUrl = prefs.getString("securityKvsUrl", "");
        // Cleared before parsing, so loaded entries replace the current history instead of being
        // added to it.
        searchHistoryList.clear();
        try {
            // A missing key reads as "[]", an empty array, so the first start gives an empty
            // history.
            org.json.JSONArray history = new org.json.JSONArray(prefs.getString(KEY_SEARCH_HISTORY, "[]"));
            for (int i = 0; i < history.length(); i++) {
                searchHistoryList.add(history.getString(i));
            }
        } catch (org.json.JSONException e) {
            // On bad JSON the list is emptied again, so no half-read history is kept.
            searchHistoryList.clear();
        }
    }

    @Override
    public String toString() {
        // Prints four fields only; tokens, keys and server addresses are left out.
        return "Account{userName=" + userName + ", userId=" + userId + ", zone=" + zone + ", isLogin=" + isLogin + "}";
    }
}
