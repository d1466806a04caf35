// Stand-in for Google's User Messaging Platform consent SDK (com.google.android.ump), which is
// not on Maven Central: a consent form, and the listener told when it is dismissed (with null
// when all went well, else the error).
package com.google.android.ump;

public interface ConsentForm {

    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
