// Stand-in for Google Play services' LocationSettingsRequest. The stand-in settings check asks
// for the GPS provider whatever the request holds.
package com.google.android.gms.location;

public class LocationSettingsRequest {

    public static class Builder {
        public Builder addLocationRequest(LocationRequest request) {
            // The request is dropped; build() returns an empty request.
            return this;
        }

        public Builder setAlwaysShow(boolean show) {
            return this;
        }

        public LocationSettingsRequest build() {
            return new LocationSettingsRequest();
        }
    }
}
