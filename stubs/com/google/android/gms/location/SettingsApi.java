// Stand-in for Google Play services' SettingsApi. It answers from the device's GPS provider:
// SUCCESS when it is enabled, RESOLUTION_REQUIRED when it exists but is off, and
// SETTINGS_CHANGE_UNAVAILABLE when the device has none.
package com.google.android.gms.location;

import android.content.Context;
import android.location.LocationManager;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public class SettingsApi {
    public PendingResult<LocationSettingsResult> checkLocationSettings(GoogleApiClient client,
            LocationSettingsRequest request) {
        LocationManager lm = (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
        int code;
        // Only GPS is checked and the request is ignored; Play services weighs each requested
        // priority and network location too.
        if (!lm.getAllProviders().contains(LocationManager.GPS_PROVIDER)) {
            code = LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE;
        } else if (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            code = LocationSettingsStatusCodes.SUCCESS;
        } else {
            code = LocationSettingsStatusCodes.RESOLUTION_REQUIRED;
        }
        return new PendingResult<>(new LocationSettingsResult(new Status(code)));
    }
}
