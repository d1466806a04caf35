package app.util;

import android.app.Activity;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

/**
 * Gathers the user's consent for ads (EU privacy rules) through the consent SDK and says whether
 * ads may be requested. The build has no consent SDK behind com.google.android.ump, so no form
 * can be loaded: every request ends with a FormError, no consent is ever recorded, and ads may
 * not be requested.
 */
public class ConsentFormHelper {

    /** Told when gathering consent has ended; formError is null when it went well. */
    public interface ConsentListener {
        void onConsentResult(FormError formError);
    }

    /** FormError code for a form that could not be loaded. */
    public static final int ERROR_FORM_UNAVAILABLE = 2;

    private static ConsentFormHelper instance;

    private boolean consentObtained;

    private ConsentFormHelper() {
    }

    public static synchronized ConsentFormHelper getInstance(Activity activity) {
        if (instance == null) {
            instance = new ConsentFormHelper();
        }
        return instance;
    }

    /** Asks for consent where it is needed, then tells the listener. */
    public void requestConsent(Activity activity, ConsentListener listener) {
        FormError error = new FormError(ERROR_FORM_UNAVAILABLE, "Consent form is not available");
        if (listener != null) {
            listener.onConsentResult(error);
        }
    }

    /** Ads may be requested only once the user has given consent. */
    public boolean canRequestAds() {
        return consentObtained;
    }

    /** Shows the privacy options form, where the user can change the consent given. */
    public void showPrivacyOptionsForm(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        FormError error = new FormError(ERROR_FORM_UNAVAILABLE, "Privacy options form is not available");
        if (listener != null) {
            listener.onConsentFormDismissed(error);
        }
    }
}
