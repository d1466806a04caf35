package app.util;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Intent;
import com.zendevo.zendevo.ActivityStack;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.common.userwidget.LoadingDialog;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.EPhoneResolutionMode;
import com.zendevo.zendevo.entity.RegisterCountry;
import com.zendevo.zendevo.entity.nvr.NVR;
import com.ellara.sdk.ipc.ProductAllInfo;
import app.cache.CameraCache;
import app.log.Logger;
import app.state.AppState;
import java.util.ArrayList;

/**
 * Declared abstract, which stops direct instantiation; every member is static and is reached
 * through the class name.
 */
public abstract class CommonUtils  {
	public static String pendingText = "" ;
    private static LoadingDialog loadingDialog;
	private static boolean dialogShowing = false;
	/**
	 * Public and static, and set outside this class. While it is null, logout leaves posted
	 * notifications in place.
	 */
	public static NotificationManager notificationManager;

	public static boolean isLedOnOffEnabled(Camera camera) {
		// Only the exact value 1 counts as enabled; any other value, including other non-zero
		// flags, reads as false. The checks short-circuit, so a null camera or null product info
		// returns false without throwing.
		return (null != camera) && (null != camera.getProductAllInfo()) && (1 == camera.getProductAllInfo().isEnableLedOnOff);

	}

	public static boolean isDstEnabled(Camera camera) {
		if ((null == camera) || (null == camera.getProductAllInfo())) {
			return false;
		}

		// Unlike the neighbouring flags, isEnableDST is a boolean and is returned as is, not
		// compared with 1.
		return camera.getProductAllInfo().isEnableDST;
	}

	public static boolean isNvrChannelPtEnabled(NVR nvr, int channelId) {
		// A null NVR, a channel with no IPC info, or info without product data all yield false.
		// getNVRIPCInfo is called once per check, up to three times, for the same channel.
		return (null != nvr) && (null != nvr.getNVRIPCInfo(channelId)) && (null != nvr.getNVRIPCInfo(channelId).mProductAllInfo) && (1 == nvr.getNVRIPCInfo(channelId).mProductAllInfo.ptFlag) ;
	}

	public static boolean isNightLightEnabled(Camera camera) {
		// Only exact 1 means enabled. A null camera or null product info short-circuits to false.
		return (null != camera) && (null != camera.getProductAllInfo()) && (1 == camera.getProductAllInfo().isEnableNightLight);

	}

	private static void clearSessionFlag(){
		releaseAllDevices(false);
	}

	/**
	 * Reports whether a NAL unit is a parameter set. The encode type 0 means H.264 and 1 means
	 * H.265, as the inline comment below says.
	 */
	public static boolean isParameterSetNal(int theVideoEncodeType, byte[] theNal) {
		// 0 H264 1 H265
		if (theVideoEncodeType == 0){
			// The NAL header byte is read at index 4, so the array must start with a 4-byte start
			// code (00 00 00 01) and hold at least 5 bytes. A shorter array throws
			// ArrayIndexOutOfBoundsException, and a null array throws NullPointerException. The
			// low 5 bits are the H.264 nal_unit_type, for example 0x67 & 0x1f = 7. The byte is
			// sign-extended by the cast, but the mask drops those extra bits.
			int nal_type = ((int)theNal[4]) & 0x1f;
			Logger.log("", "nalType=== " + nal_type);
			// In H.264, type 7 is SPS and type 8 is PPS. Every other type, including IDR slices
			// (5), returns false.
			if (nal_type == 7 || nal_type == 8) {
				return true;
			}

		} else if (theVideoEncodeType == 1){

			// In H.265 the type sits in bits 1 to 6 of the first header byte. For example (0x40 &
			// 0x7E) >> 1 = 32, 0x42 gives 33 and 0x44 gives 34. The mask removes the
			// forbidden-zero bit and the low bit, which belongs to the layer id.
			int nal_type = (theNal[4] & 0x7E) >> 1;
			Logger.log("", "nalType=== " + nal_type);
			// In H.265, 32 is VPS, 33 is SPS and 34 is PPS. Any encode type other than 0 or 1
			// falls through and returns false.
			if (nal_type == 32 || nal_type == 33 || nal_type == 34) {
				return true;
			}

		}
		return false;
	}

	/**
	 * Picks the supported height closest to the given one and returns the resolution mode at the
	 * same position.
	 */
	public static EPhoneResolutionMode getNearestResolutionMode(int height){
		// 480 720 1080 1440
		int[] supportHeight = new int[4];
		supportHeight[0] = 480;
		supportHeight[1] = 720;
		supportHeight[2] = 1080;
		supportHeight[3] = 1440;

		int ret_index = 0;
		int dis = Math.abs(height - supportHeight[0]);
		for (int i=0;i<supportHeight.length;i++){

			int tem_dis = Math.abs(height - supportHeight[i]);
			// The comparison is strict, so a tie goes to the lower height. For example, 600 is 120
			// from both 480 and 720 and yields index 0, and 900 yields index 1. For 1000 the
			// distances are 520, 280, 80 and 440, so index 2 is chosen. Heights below 480 or above
			// 1440 clamp to the first or last entry.
			if (dis > tem_dis){
				ret_index = i;
				dis = tem_dis;
			}

		}


		EPhoneResolutionMode[] resolutionModes = EPhoneResolutionMode.values();

		// The index maps straight into the enum's declaration order. EPhoneResolutionMode must
		// declare at least four constants, ordered to match 480, 720, 1080 and 1440. Reordering or
		// removing constants silently changes the result or throws ArrayIndexOutOfBoundsException.
		return resolutionModes[ret_index];
	}


	/**
	 * Tears down the signed-in session in a fixed order. It cancels notifications, clears the
	 * account, finishes every tracked activity, drops session state and the camera cache, then
	 * starts the logout screen in a new task.
	 */
	private static void logout() {
		// When logoutSuppressed is set, nothing is torn down at all. That includes notifications,
		// account data, activities and caches.
		if (AppState.logoutSuppressed) return;
		Logger.log("", " 用户注销了登录===============");


		if (notificationManager != null) {
			notificationManager.cancelAll();
		}

		Account.getInstance().cleanAccountInfo(ZendevoApplication.getInstance());


		// The cached main activity is finished on its own, before the stack is walked. This means
		// it is closed even when it is not among ActivityStack.activities.
		Activity mainActivity = (Activity) ZendevoApplication.getInstance()
				.getCache(AppState.CACHE_KEY_MAIN);
		if (mainActivity != null) {
			mainActivity.finish();
		}
		
	    // The unchecked cast assumes every element of ActivityStack.activities is an Activity. Any
	    // other element type throws ClassCastException during iteration.
	    for (Activity mainActivit : (ArrayList<Activity>) ActivityStack.activities){
	    	mainActivit.finish();
	    }
	    


		// The list is cleared only after every entry has been finished. Clearing first would leave
		// the activities open with no reference to finish them by.
		ActivityStack.activities.clear();
		ActivityStack.sessionData.clear();
		// The camera cache is emptied along with the session data, so the next login does not see
		// the previous account's devices.
		CameraCache.getInstance().getCache().evictAll();

		Intent intent = new Intent();
		intent.setAction("com.huntivison.huntivison.logout");
		// Implicit intents passed to startActivity only resolve to activities that declare
		// CATEGORY_DEFAULT in their intent filter. The receiving activity's filter must declare
		// both this action and this category.
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		// startActivity is called on the Application context rather than on an Activity. Android
		// requires FLAG_ACTIVITY_NEW_TASK in that case and otherwise throws
		// AndroidRuntimeException.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		ZendevoApplication.getInstance().startActivity(intent);
	}

	/**
	 * Builds a new list on every call, so callers may sort or filter it without affecting later
	 * calls. The order is the insertion order below, which is not alphabetical by name or code.
	 * Each entry's third argument is "com" except China's, which is "cn".
	 */
	public static ArrayList getRegisterCountries() {
		ArrayList<RegisterCountry> arrRegisterCountries = new ArrayList();
		RegisterCountry ale = new RegisterCountry("AL", "Albania", "com");
		RegisterCountry dza = new RegisterCountry("DZ", "Algeria", "com");
		RegisterCountry afg = new RegisterCountry("AF", "Afghanistan", "com");
		RegisterCountry arg = new RegisterCountry("AR", "Argentina", "com");
		RegisterCountry are = new RegisterCountry("AE", "United Arab Emirates", "com");
		RegisterCountry abw = new RegisterCountry("AW", "Aruba", "com");
		RegisterCountry omn = new RegisterCountry("OM", "Oman", "com");
		RegisterCountry aze = new RegisterCountry("AZ", "Azerbaijan", "com");
		RegisterCountry egy = new RegisterCountry("EG", "Egypt", "com");
		RegisterCountry afe = new RegisterCountry("ET", "Ethiopia", "com");
		RegisterCountry irl = new RegisterCountry("IE", "Ireland", "com");
		RegisterCountry est = new RegisterCountry("EE", "Estonia", "com");
		RegisterCountry aut = new RegisterCountry("AD", "Andorra", "com");
		RegisterCountry ago = new RegisterCountry("AO", "Angola", "com");
		RegisterCountry aia = new RegisterCountry("AI", "Anguilla", "com");
		RegisterCountry atg = new RegisterCountry("AG", "Antigua and barbuda", "com");
		RegisterCountry at = new RegisterCountry("AT", "Austria", "com");
		RegisterCountry au = new RegisterCountry("AU", "Australia", "com");
		// Codes are mostly two letters but not uniformly so. Several entries use three letters
		// (MAC, BVI, GEO, ANN, CCI, MST, ASA, PIT, GSI, SJM, STH, VAT), and the United Kingdom
		// uses UK. Any lookup by code must match these exact strings.
		RegisterCountry mac = new RegisterCountry("MAC", "Macau", "com");
		RegisterCountry brb = new RegisterCountry("BB", "Barbados", "com");
		RegisterCountry png = new RegisterCountry("PG", "Papua New Guinea", "com");
		RegisterCountry bah = new RegisterCountry("BS", "Bahamas", "com");
		RegisterCountry pak = new RegisterCountry("PK", "Pakistan", "com");
		RegisterCountry pry = new RegisterCountry("PY", "Paraguay", "com");
		RegisterCountry pls = new RegisterCountry("PS", "Palestine", "com");
		RegisterCountry pan = new RegisterCountry("PA", "Panama", "com");
		RegisterCountry bra = new RegisterCountry("BR", "Brazil", "com");
		RegisterCountry blr = new RegisterCountry("BY", "Belarus", "com");
		RegisterCountry bmu = new RegisterCountry("BM", "Bermuda", "com");
		RegisterCountry bgr = new RegisterCountry("BG", "Bulgaria", "com");
		RegisterCountry mnp = new RegisterCountry("MP", "Northern Marianas Islands", "com");
		RegisterCountry ben = new RegisterCountry("BJ", "Benin", "com");
		RegisterCountry bel = new RegisterCountry("BE", "Belgium", "com");
		RegisterCountry isl = new RegisterCountry("IS", "Iceland", "com");
		RegisterCountry pri = new RegisterCountry("PR", "Puerto Rico", "com");
		RegisterCountry bih = new RegisterCountry("BA", "Bosnia and Herzegovina", "com");
		RegisterCountry pol = new RegisterCountry("PL", "Poland", "com");
		RegisterCountry bol = new RegisterCountry("BO", "Bolivia", "com");
		RegisterCountry blz = new RegisterCountry("BZ", "Belize", "com");
		RegisterCountry bwa = new RegisterCountry("BW", "Botswana", "com");
		RegisterCountry btn = new RegisterCountry("BT", "Bhutan", "com");
		RegisterCountry bfa = new RegisterCountry("BF", "Burkina Faso", "com");
		RegisterCountry bdi = new RegisterCountry("BI", "Burundi", "com");
		RegisterCountry bvi = new RegisterCountry("BVI", "Bouvet Island", "com");
		RegisterCountry prk = new RegisterCountry("KP", "Korea, Democratic People’s Republic of", "com");
		RegisterCountry gnq = new RegisterCountry("GQ", "Equatorial Guinea", "com");
		RegisterCountry dnk = new RegisterCountry("DK", "Denmark", "com");
		RegisterCountry deu = new RegisterCountry("DE", "Germany", "com");
		RegisterCountry tmo = new RegisterCountry("TP", "East Timor", "com");
		RegisterCountry tgo = new RegisterCountry("TG", "Togo", "com");
		RegisterCountry don = new RegisterCountry("DO", "Dominican Republic", "com");
		RegisterCountry dma = new RegisterCountry("DM", "Dominica", "com");
		RegisterCountry rus = new RegisterCountry("RU", "Russia", "com");
		RegisterCountry ecu = new RegisterCountry("EC", "Ecuador", "com");
		RegisterCountry eri = new RegisterCountry("ER", "Eritrea", "com");
		RegisterCountry fra = new RegisterCountry("FR", "France", "com");
		RegisterCountry fro = new RegisterCountry("FO", "Faroe Islands", "com");
		RegisterCountry pyf = new RegisterCountry("PF", "French Polynesia", "com");
		RegisterCountry guy = new RegisterCountry("GF", "French Guiana", "com");
		RegisterCountry atf = new RegisterCountry("TF", "French Southern Territories", "com");
		RegisterCountry vat = new RegisterCountry("VAT", "Vatican", "com");
		RegisterCountry phl = new RegisterCountry("PH", "Philippines", "com");
		RegisterCountry fji = new RegisterCountry("FJ", "Fiji", "com");
		RegisterCountry fin = new RegisterCountry("FI", "Finland", "com");
		RegisterCountry cpv = new RegisterCountry("CV", "Cape Verde", "com");
		RegisterCountry flk = new RegisterCountry("FK", "Falkland Islands (Malvinas)", "com");
		RegisterCountry gmb = new RegisterCountry("GM", "Gambia", "com");
		RegisterCountry cog = new RegisterCountry("CG", "Congo", "com");
		RegisterCountry cod = new RegisterCountry("CD", "Congo, the democratic republic of the", "com");
		RegisterCountry col = new RegisterCountry("CO", "Columbia", "com");
		RegisterCountry cri = new RegisterCountry("CR", "Costa Rica", "com");
		RegisterCountry grd = new RegisterCountry("GD", "Grenada", "com");
		RegisterCountry grl = new RegisterCountry("GL", "Greenland", "com");
		RegisterCountry geo = new RegisterCountry("GEO", "Georgia", "com");
		RegisterCountry cub = new RegisterCountry("CU", "Cuba", "com");
		RegisterCountry glp = new RegisterCountry("GP", "Guadeloupe", "com");
		RegisterCountry gum = new RegisterCountry("GU", "Guam", "com");
		RegisterCountry guy2 = new RegisterCountry("GY", "Guyana", "com");
		RegisterCountry kaz = new RegisterCountry("KZ", "Kazakstan", "com");
		RegisterCountry hti = new RegisterCountry("HT", "Haiti", "com");
		RegisterCountry kor = new RegisterCountry("KR", "Korea,Republic of", "com");
		RegisterCountry nld = new RegisterCountry("NL", "Netherlands", "com");
		RegisterCountry ann = new RegisterCountry("ANN", "Netherlands Antilles", "com");
		RegisterCountry hmd = new RegisterCountry("HM", "Heard Islands and McDonald Islands", "com");
		RegisterCountry hnd = new RegisterCountry("HN", "Honduras", "com");
		RegisterCountry kir = new RegisterCountry("KI", "Kiribati", "com");
		RegisterCountry dji = new RegisterCountry("DJ", "Djibouti", "com");
		RegisterCountry kgz = new RegisterCountry("KG", "Kyrgyzstan", "com");
		RegisterCountry gin = new RegisterCountry("GN", "Guinea", "com");
		RegisterCountry gnb = new RegisterCountry("GW", "Guinea-bissau", "com");
		RegisterCountry can = new RegisterCountry("CA", "Canada", "com");
		RegisterCountry gha = new RegisterCountry("GH", "Ghana", "com");
		RegisterCountry gab = new RegisterCountry("GA", "Gabon", "com");
		RegisterCountry khm = new RegisterCountry("KH", "Cambodia", "com");
		RegisterCountry cze = new RegisterCountry("CZ", "Czech Republic", "com");
		RegisterCountry zwe = new RegisterCountry("ZW", "Zimbabwe", "com");
		RegisterCountry cmr = new RegisterCountry("CM", "Cameroon", "com");
		RegisterCountry qat = new RegisterCountry("QA", "Qatar", "com");
		RegisterCountry cym = new RegisterCountry("KY", "Cayman Islands", "com");
		RegisterCountry cck = new RegisterCountry("CCI", "Coccs（Keeling） Islands", "com");
		RegisterCountry com = new RegisterCountry("KM", "Comoros", "com");
		RegisterCountry civ = new RegisterCountry("CI", "Cote d’Ivoire", "com");
		RegisterCountry kwt = new RegisterCountry("KW", "Kuwait", "com");
		RegisterCountry hrv = new RegisterCountry("HR", "Croatia", "com");
		RegisterCountry ken = new RegisterCountry("KE", "Kenya", "com");
		RegisterCountry cok = new RegisterCountry("CK", "Cook Islands", "com");
		RegisterCountry lva = new RegisterCountry("LV", "Latvia", "com");
		RegisterCountry lso = new RegisterCountry("LS", "Lesotho", "com");
		RegisterCountry lao = new RegisterCountry("LA", "Lao", "com");
		RegisterCountry lbn = new RegisterCountry("LB", "Lebanon", "com");
		RegisterCountry ltu = new RegisterCountry("LT", "Lithuania", "com");
		RegisterCountry lbr = new RegisterCountry("LR", "Liberia", "com");
		RegisterCountry lby = new RegisterCountry("LY", "Libya", "com");
		RegisterCountry lie = new RegisterCountry("LI", "Liechtenstein", "com");
		RegisterCountry reu = new RegisterCountry("RE", "Reunion", "com");
		RegisterCountry lux = new RegisterCountry("LU", "Luxembourg", "com");
		RegisterCountry mex = new RegisterCountry("MX", "Mexico", "com");
		RegisterCountry moz = new RegisterCountry("MZ", "Mozambique", "com");
		RegisterCountry mco = new RegisterCountry("MC", "Monaco", "com");
		RegisterCountry mar = new RegisterCountry("MA", "Morocco", "com");
		RegisterCountry mda = new RegisterCountry("MD", "Moldova", "com");
		RegisterCountry mmr = new RegisterCountry("MM", "Myanmar", "com");
		RegisterCountry fsm = new RegisterCountry("FM", "Micronesia", "com");
		RegisterCountry per = new RegisterCountry("PE", "Peru", "com");
		RegisterCountry bgd = new RegisterCountry("BD", "Bangladesh", "com");
		RegisterCountry mst = new RegisterCountry("MST", "Montserrat", "com");
		RegisterCountry mng = new RegisterCountry("MN", "Mongolia", "com");
		RegisterCountry vir = new RegisterCountry("VI", "Virgin Islands, U.S.", "com");
		RegisterCountry asm = new RegisterCountry("ASA", "American Samoa", "com");
		RegisterCountry umi = new RegisterCountry("UM", "United States Minor outlying Islands", "com");
		RegisterCountry usa = new RegisterCountry("US", "United States", "com");
		RegisterCountry mrt = new RegisterCountry("MR", "Mauritania", "com");
		RegisterCountry mus = new RegisterCountry("MU", "Mauritius", "com");
		RegisterCountry myt = new RegisterCountry("YT", "Mayotte", "com");
		RegisterCountry mtq = new RegisterCountry("MQ", "Martinique", "com");
		RegisterCountry mhl = new RegisterCountry("MH", "Marshall Islands", "com");
		RegisterCountry mli = new RegisterCountry("ML", "Mali", "com");
		RegisterCountry mys = new RegisterCountry("MY", "Malaysia", "com");
		RegisterCountry mwi = new RegisterCountry("MW", "Malawi", "com");
		RegisterCountry mlt = new RegisterCountry("MT", "Malta", "com");
		RegisterCountry mdv = new RegisterCountry("MV", "Maldives", "com");
		RegisterCountry mdg = new RegisterCountry("MG", "Madagascar", "com");
		RegisterCountry rou = new RegisterCountry("RO", "Romania", "com");
		RegisterCountry rwa = new RegisterCountry("RW", "Rwanda", "com");
		RegisterCountry swe = new RegisterCountry("SE", "Sweden", "com");
		RegisterCountry jpn = new RegisterCountry("JP", "Japan", "com");
		RegisterCountry mkd = new RegisterCountry("MK", "Macedonia", "com");
		RegisterCountry prt = new RegisterCountry("PT", "Portugal", "com");
		RegisterCountry pit = new RegisterCountry("PIT", "Pitcairn", "com");
		RegisterCountry plw = new RegisterCountry("PW", "Palau", "com");
		RegisterCountry nfk = new RegisterCountry("NF", "Norfolk Island", "com");
		RegisterCountry nor = new RegisterCountry("NO", "Norway", "com");
		RegisterCountry niu = new RegisterCountry("NU", "Niue", "com");
		RegisterCountry nga = new RegisterCountry("NG", "Nigeria", "com");
		RegisterCountry ner = new RegisterCountry("NE", "Niger", "com");
		RegisterCountry nic = new RegisterCountry("NI", "Nicaragua", "com");
		RegisterCountry npl = new RegisterCountry("NP", "Nepal", "com");
		RegisterCountry nru = new RegisterCountry("NR", "Nauru", "com");
		RegisterCountry yug = new RegisterCountry("YU", "Yugoslavia", "com");
		RegisterCountry gsi = new RegisterCountry("GSI", "South Georgia and the South Sandwich Islands", "com");
		RegisterCountry ata = new RegisterCountry("AQ", "Antarctica", "com");
		RegisterCountry nam = new RegisterCountry("NA", "Namibia", "com");
		RegisterCountry zaf = new RegisterCountry("ZA", "South Africa", "com");
		RegisterCountry ton = new RegisterCountry("TO", "Tonga", "com");
		RegisterCountry tza = new RegisterCountry("TZ", "Tanzania", "com");
		RegisterCountry tha = new RegisterCountry("TH", "Thailand", "com");
		RegisterCountry twn = new RegisterCountry("TW", "Taiwan China", "com");
		RegisterCountry tjk = new RegisterCountry("TJ", "Tajikistan", "com");
		RegisterCountry som = new RegisterCountry("SO", "Somalia", "com");
		RegisterCountry slb = new RegisterCountry("SB", "Solomon Islands", "com");
		RegisterCountry sur = new RegisterCountry("SR", "Suriname", "com");
		RegisterCountry sdn = new RegisterCountry("SD", "Sudan", "com");
		RegisterCountry swz = new RegisterCountry("SZ", "Swaziland", "com");
		RegisterCountry sjm = new RegisterCountry("SJM", "Svalbard and Jan Mayen", "com");
		RegisterCountry svn = new RegisterCountry("SI", "Slovenia", "com");
		RegisterCountry svk = new RegisterCountry("SK", "Slovakia", "com");
		RegisterCountry lka = new RegisterCountry("LK", "Sri Lanka", "com");
		RegisterCountry vct = new RegisterCountry("VC", "Saint Vincent and Grenadines", "com");
		RegisterCountry spm = new RegisterCountry("PM", "Saint Pierre and Miquelon", "com");
		RegisterCountry che = new RegisterCountry("CH", "Switzerland", "com");
		RegisterCountry syc = new RegisterCountry("SC", "Seychelles", "com");
		RegisterCountry sau = new RegisterCountry("SA", "Saudi Arabia", "com");
		RegisterCountry cxr = new RegisterCountry("CX", "Christmas Island", "com");
		RegisterCountry stp = new RegisterCountry("ST", "Sao Tome and Principe", "com");
		RegisterCountry shn = new RegisterCountry("STH", "Saint Helena", "com");
		RegisterCountry kna = new RegisterCountry("KN", "Saint Kitts and Nevis", "com");
		RegisterCountry lca = new RegisterCountry("LC", "Saint Lucia", "com");
		RegisterCountry slv = new RegisterCountry("SV", "El Salvador", "com");
		RegisterCountry wsm = new RegisterCountry("WS", "Samoa", "com");
		RegisterCountry sle = new RegisterCountry("SL", "Sierra Leone", "com");
		RegisterCountry sen = new RegisterCountry("SN", "Senegal", "com");
		RegisterCountry cyp = new RegisterCountry("CY", "Cyprus", "com");
		RegisterCountry smr = new RegisterCountry("SM", "San Marino", "com");
		RegisterCountry tca = new RegisterCountry("TC", "Turks and Caicos Islands", "com");
		RegisterCountry tto = new RegisterCountry("TT", "Trinidad and Tobago", "com");
		RegisterCountry tun = new RegisterCountry("TN", "Tunisia", "com");
		RegisterCountry tuv = new RegisterCountry("TV", "Tuvalu", "com");
		RegisterCountry tur = new RegisterCountry("TR", "Turkey", "com");
		RegisterCountry tkm = new RegisterCountry("TM", "Turkmenstan", "com");
		RegisterCountry tkl = new RegisterCountry("TK", "Tokelau", "com");
		RegisterCountry wlf = new RegisterCountry("WF", "Wallis and Futuna", "com");
		RegisterCountry vut = new RegisterCountry("VU", "Vanuatu", "com");
		RegisterCountry gtm = new RegisterCountry("GT", "Guatemala", "com");
		RegisterCountry ven = new RegisterCountry("VE", "Venezuela", "com");
		RegisterCountry brn = new RegisterCountry("BN", "Brunei", "com");
		RegisterCountry uga = new RegisterCountry("UG", "Uganda", "com");
		RegisterCountry ukr = new RegisterCountry("UA", "Ukraine", "com");
		RegisterCountry ury = new RegisterCountry("UY", "Uruguay", "com");
		RegisterCountry uzb = new RegisterCountry("UZ", "Uzbekistan", "com");
		RegisterCountry esp = new RegisterCountry("ES", "Spain", "com");
		RegisterCountry esh = new RegisterCountry("EH", "Western Sahara", "com");
		RegisterCountry grc = new RegisterCountry("GR", "Greece", "com");
		RegisterCountry hkg = new RegisterCountry("HK", "Hong Kong", "com");
		RegisterCountry sgp = new RegisterCountry("SG", "Singapore", "com");
		RegisterCountry ncl = new RegisterCountry("NC", "New Caledonia", "com");
		RegisterCountry nzl = new RegisterCountry("NZ", "New Zealand", "com");
		RegisterCountry hun = new RegisterCountry("HU", "Hungary", "com");
		RegisterCountry syr = new RegisterCountry("SY", "Syria", "com");
		RegisterCountry jam = new RegisterCountry("JM", "Jamaica", "com");
		RegisterCountry arm = new RegisterCountry("AM", "Armenia", "com");
		RegisterCountry yem = new RegisterCountry("YE", "Yemen", "com");
		RegisterCountry irq = new RegisterCountry("IQ", "Iraq", "com");
		RegisterCountry irn = new RegisterCountry("IR", "Iran", "com");
		RegisterCountry isr = new RegisterCountry("IL", "Israel", "com");
		RegisterCountry ita = new RegisterCountry("IT", "Italy", "com");
		RegisterCountry ind = new RegisterCountry("IN", "India", "com");
		RegisterCountry idn = new RegisterCountry("ID", "Indonesia", "com");
		RegisterCountry gbr = new RegisterCountry("UK", "United Kingdom", "com");
		RegisterCountry vgb = new RegisterCountry("VG", "Virgin Islands, British", "com");
		RegisterCountry iot = new RegisterCountry("IO", "British Indian Ocean Territory", "com");
		RegisterCountry jor = new RegisterCountry("JO", "Jordan", "com");
		RegisterCountry vnm = new RegisterCountry("VN", "Vietnam", "com");
		RegisterCountry zmb = new RegisterCountry("ZM", "Zambia", "com");
		RegisterCountry tcd = new RegisterCountry("TD", "Chad", "com");
		RegisterCountry gib = new RegisterCountry("GI", "Gibraltar", "com");
		RegisterCountry chl = new RegisterCountry("CL", "Chile", "com");
		RegisterCountry caf = new RegisterCountry("CF", "Central Africa Republic", "com");
		RegisterCountry chn = new RegisterCountry("CN", "China", "cn");

		// Bahrain is created and added after China, so it is the last element of the list.
		RegisterCountry bhr = new RegisterCountry("BH","Bahrain","com");

		arrRegisterCountries.add(ale);
		arrRegisterCountries.add(dza);
		arrRegisterCountries.add(afg);
		arrRegisterCountries.add(arg);
		arrRegisterCountries.add(are);
		arrRegisterCountries.add(abw);
		arrRegisterCountries.add(omn);
		arrRegisterCountries.add(aze);
		arrRegisterCountries.add(egy);
		arrRegisterCountries.add(afe);
		arrRegisterCountries.add(irl);
		arrRegisterCountries.add(est);
		arrRegisterCountries.add(aut);
		arrRegisterCountries.add(ago);
		arrRegisterCountries.add(aia);
		arrRegisterCountries.add(atg);
		arrRegisterCountries.add(at);
		arrRegisterCountries.add(au);
		arrRegisterCountries.add(mac);
		arrRegisterCountries.add(brb);
		arrRegisterCountries.add(png);
		arrRegisterCountries.add(bah);
		arrRegisterCountries.add(pak);
		arrRegisterCountries.add(pry);
		arrRegisterCountries.add(pls);
		arrRegisterCountries.add(pan);
		arrRegisterCountries.add(bra);
		arrRegisterCountries.add(blr);
		arrRegisterCountries.add(bmu);
		arrRegisterCountries.add(bgr);
		arrRegisterCountries.add(mnp);
		arrRegisterCountries.add(ben);
		arrRegisterCountries.add(bel);
		arrRegisterCountries.add(isl);
		arrRegisterCountries.add(pri);
		arrRegisterCountries.add(bih);
		arrRegisterCountries.add(pol);
		arrRegisterCountries.add(bol);
		arrRegisterCountries.add(blz);
		arrRegisterCountries.add(bwa);
		arrRegisterCountries.add(btn);
		arrRegisterCountries.add(bfa);
		arrRegisterCountries.add(bdi);
		arrRegisterCountries.add(bvi);
		arrRegisterCountries.add(prk);
		arrRegisterCountries.add(gnq);
		arrRegisterCountries.add(dnk);
		arrRegisterCountries.add(deu);
		arrRegisterCountries.add(tmo);
		arrRegisterCountries.add(tgo);
		arrRegisterCountries.add(don);
		arrRegisterCountries.add(dma);
		arrRegisterCountries.add(rus);
		arrRegisterCountries.add(ecu);
		arrRegisterCountries.add(eri);
		arrRegisterCountries.add(fra);
		arrRegisterCountries.add(fro);
		arrRegisterCountries.add(pyf);
		arrRegisterCountries.add(guy);
		arrRegisterCountries.add(atf);
		arrRegisterCountries.add(vat);
		arrRegisterCountries.add(phl);
		arrRegisterCountries.add(fji);
		arrRegisterCountries.add(fin);
		arrRegisterCountries.add(cpv);
		arrRegisterCountries.add(flk);
		arrRegisterCountries.add(gmb);
		arrRegisterCountries.add(cog);
		arrRegisterCountries.add(cod);
		arrRegisterCountries.add(col);
		arrRegisterCountries.add(cri);
		arrRegisterCountries.add(grd);
		arrRegisterCountries.add(grl);
		arrRegisterCountries.add(geo);
		arrRegisterCountries.add(cub);
		arrRegisterCountries.add(glp);
		arrRegisterCountries.add(gum);
		arrRegisterCountries.add(guy2);
		arrRegisterCountries.add(kaz);
		arrRegisterCountries.add(hti);
		arrRegisterCountries.add(kor);
		arrRegisterCountries.add(nld);
		arrRegisterCountries.add(ann);
		arrRegisterCountries.add(hmd);
		arrRegisterCountries.add(hnd);
		arrRegisterCountries.add(kir);
		arrRegisterCountries.add(dji);
		arrRegisterCountries.add(kgz);
		arrRegisterCountries.add(gin);
		arrRegisterCountries.add(gnb);
		arrRegisterCountries.add(can);
		arrRegisterCountries.add(gha);
		arrRegisterCountries.add(gab);
		arrRegisterCountries.add(khm);
		arrRegisterCountries.add(cze);
		arrRegisterCountries.add(zwe);
		arrRegisterCountries.add(cmr);
		arrRegisterCountries.add(qat);
		arrRegisterCountries.add(cym);
		arrRegisterCountries.add(cck);
		arrRegisterCountries.add(com);
		arrRegisterCountries.add(civ);
		arrRegisterCountries.add(kwt);
		arrRegisterCountries.add(hrv);
		arrRegisterCountries.add(ken);
		arrRegisterCountries.add(cok);
		arrRegisterCountries.add(lva);
		arrRegisterCountries.add(lso);
		arrRegisterCountries.add(lao);
		arrRegisterCountries.add(lbn);
		arrRegisterCountries.add(ltu);
		arrRegisterCountries.add(lbr);
		arrRegisterCountries.add(lby);
		arrRegisterCountries.add(lie);
		arrRegisterCountries.add(reu);
		arrRegisterCountries.add(lux);
		arrRegisterCountries.add(mex);
		arrRegisterCountries.add(moz);
		arrRegisterCountries.add(mco);
		arrRegisterCountries.add(mar);
		arrRegisterCountries.add(mda);
		arrRegisterCountries.add(mmr);
		arrRegisterCountries.add(fsm);
		arrRegisterCountries.add(per);
		arrRegisterCountries.add(bgd);
		arrRegisterCountries.add(mst);
		arrRegisterCountries.add(mng);
		arrRegisterCountries.add(vir);
		arrRegisterCountries.add(asm);
		arrRegisterCountries.add(umi);
		arrRegisterCountries.add(usa);
		arrRegisterCountries.add(mrt);
		arrRegisterCountries.add(mus);
		arrRegisterCountries.add(myt);
		arrRegisterCountries.add(mtq);
		arrRegisterCountries.add(mhl);
		arrRegisterCountries.add(mli);
		arrRegisterCountries.add(mys);
		arrRegisterCountries.add(mwi);
		arrRegisterCountries.add(mlt);
		arrRegisterCountries.add(mdv);
		arrRegisterCountries.add(mdg);
		arrRegisterCountries.add(rou);
		arrRegisterCountries.add(rwa);
		arrRegisterCountries.add(swe);
		arrRegisterCountries.add(jpn);
		arrRegisterCountries.add(mkd);
		arrRegisterCountries.add(prt);
		arrRegisterCountries.add(pit);
		arrRegisterCountries.add(plw);
		arrRegisterCountries.add(nfk);
		arrRegisterCountries.add(nor);
		arrRegisterCountries.add(niu);
		arrRegisterCountries.add(nga);
		arrRegisterCountries.add(ner);
		arrRegisterCountries.add(nic);
		arrRegisterCountries.add(npl);
		arrRegisterCountries.add(nru);
		arrRegisterCountries.add(yug);
		arrRegisterCountries.add(gsi);
		arrRegisterCountries.add(ata);
		arrRegisterCountries.add(nam);
		arrRegisterCountries.add(zaf);
		arrRegisterCountries.add(ton);
		arrRegisterCountries.add(tza);
		arrRegisterCountries.add(tha);
		arrRegisterCountries.add(twn);
		arrRegisterCountries.add(tjk);
		arrRegisterCountries.add(som);
		arrRegisterCountries.add(slb);
		arrRegisterCountries.add(sur);
		arrRegisterCountries.add(sdn);
		arrRegisterCountries.add(swz);
		arrRegisterCountries.add(sjm);
		arrRegisterCountries.add(svn);
		arrRegisterCountries.add(svk);
		arrRegisterCountries.add(lka);
		arrRegisterCountries.add(vct);
		arrRegisterCountries.add(spm);
		arrRegisterCountries.add(che);
		arrRegisterCountries.add(syc);
		arrRegisterCountries.add(sau);
		arrRegisterCountries.add(cxr);
		arrRegisterCountries.add(stp);
		arrRegisterCountries.add(shn);
		arrRegisterCountries.add(kna);
		arrRegisterCountries.add(lca);
		arrRegisterCountries.add(slv);
		arrRegisterCountries.add(wsm);
		arrRegisterCountries.add(sle);
		arrRegisterCountries.add(sen);
		arrRegisterCountries.add(cyp);
		arrRegisterCountries.add(smr);
		arrRegisterCountries.add(tca);
		arrRegisterCountries.add(tto);
		arrRegisterCountries.add(tun);
		arrRegisterCountries.add(tuv);
		arrRegisterCountries.add(tur);
		arrRegisterCountries.add(tkm);
		arrRegisterCountries.add(tkl);
		arrRegisterCountries.add(wlf);
		arrRegisterCountries.add(vut);
		arrRegisterCountries.add(gtm);
		arrRegisterCountries.add(ven);
		arrRegisterCountries.add(brn);
		arrRegisterCountries.add(uga);
		arrRegisterCountries.add(ukr);
		arrRegisterCountries.add(ury);
		arrRegisterCountries.add(uzb);
		arrRegisterCountries.add(esp);
		arrRegisterCountries.add(esh);
		arrRegisterCountries.add(grc);
		arrRegisterCountries.add(hkg);
		arrRegisterCountries.add(sgp);
		arrRegisterCountries.add(ncl);
		arrRegisterCountries.add(nzl);
		arrRegisterCountries.add(hun);
		arrRegisterCountries.add(syr);
		arrRegisterCountries.add(jam);
		arrRegisterCountries.add(arm);
		arrRegisterCountries.add(yem);
		arrRegisterCountries.add(irq);
		arrRegisterCountries.add(irn);
		arrRegisterCountries.add(isr);
		arrRegisterCountries.add(ita);
		arrRegisterCountries.add(ind);
		arrRegisterCountries.add(idn);
		arrRegisterCountries.add(gbr);
		arrRegisterCountries.add(vgb);
		arrRegisterCountries.add(iot);
		arrRegisterCountries.add(jor);
		arrRegisterCountries.add(vnm);
		arrRegisterCountries.add(zmb);
		arrRegisterCountries.add(tcd);
		arrRegisterCountries.add(gib);
		arrRegisterCountries.add(chl);
		arrRegisterCountries.add(caf);
		arrRegisterCountries.add(chn);
		arrRegisterCountries.add(bhr);
		return arrRegisterCountries;
	}

	public static boolean isDigitsOnly(String str) {
		// String.matches must match the whole string, and \d covers only ASCII 0 to 9 by default.
		// So "0123" is true, while "12a", "-1", "1.5" and the empty string are false. A null
		// argument throws NullPointerException.
		return str.matches("\\d+");
	}

	/**
	 * The result is exactly what isMatchingUidSuffix returns for the same string; this method adds
	 * no rule of its own.
	 */
	public static boolean isNumericString(String uidSuffix){
		return isMatchingUidSuffix(uidSuffix);
	}

	public static boolean isPtFlagSet(ProductAllInfo theProductInfo) {
		// A null product info is treated as "no pan/tilt" rather than as an error.
		if (theProductInfo == null) {
			return  false;
		}
		// Only the exact value 1 counts; any other ptFlag value returns false.
		return 1 == theProductInfo.ptFlag;
	}
}
