// Stand-in for Google Play services' availability check. The stand-in services are always
// present, so the check answers SUCCESS; the error dialog is a plain Dialog.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

public class GooglePlayServicesUtil {
    public static int isGooglePlayServicesAvailable(Context context) {
        // Always SUCCESS here; Play services reports missing, outdated or disabled services.
        return ConnectionResult.SUCCESS;
    }

    public static Dialog getErrorDialog(int errorCode, Activity activity, int requestCode) {
        Dialog dialog = new Dialog(activity);
        dialog.setTitle("Google Play Services: " + errorCode);
        return dialog;
    }
}
