package pt.norrilor.jogomafra;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks;
import com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;

/**
 * Splash activity. It checks Play Services and the location settings. It opens Inicio when the
 * settings are satisfied or when the resolution dialog returns OK.
 */
public class SplashScreen extends Activity
		implements ConnectionCallbacks, OnConnectionFailedListener,
		LocationListener, ResultCallback<LocationSettingsResult> {

	/**
	 * Delay in milliseconds before requestLastLocation runs: 3000 ms is 3 seconds.
	 */
	private static int splashDelay = 3000; // 3 seg
	private GoogleApiClient apiClient;
	private Location lastLocation;
	private boolean locationEnabled = true;
	private LocationRequest mLocationRequest;

	protected LocationSettingsRequest settingsRequest;
	/**
	 * Request code that onActivityResult uses to tell the Play Services error dialog apart from
	 * the location settings dialog, which is started with code 1.
	 */
	private static int playServicesRequestCode = 200;
	private static String logTag = "TAG";
	/**
	 * Package-visible statics, written only by updateLocation. They stay 0.0 until a non-null fix
	 * arrives.
	 */
	static double latitude, longitude;
	String provider;
	LocationManager locationManager;

	/**
	 * A null location is ignored, so the previous coordinates are kept. getLastKnownLocation
	 * returns null when no fix is cached.
	 */
	private void updateLocation(Location location) {
		if (location != null) {
			latitude = location.getLatitude();
			longitude = location.getLongitude();
			if (locationEnabled) {
			}
		}
	}

	/**
	 * Returns false and shows the platform error dialog when Play Services are not usable. The
	 * dialog's outcome comes back through onActivityResult with playServicesRequestCode.
	 */
	private boolean checkPlayServices() {
		int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
		if (status != ConnectionResult.SUCCESS) {
			Dialog dialog = GooglePlayServicesUtil.getErrorDialog(status, this,
					playServicesRequestCode);
			// There is no dialog for an error that the user cannot resolve.
			if (dialog != null) {
				dialog.show();
			}
			return false;
		}
		return true;
	}

	private void requestLastLocation() {
		locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		// Creating an empty Criteria object

		Criteria criteria = new Criteria();
		criteria.setAccuracy(Criteria.ACCURACY_FINE); // Setting Accuracy
		criteria.setAltitudeRequired(false);
		criteria.setBearingRequired(false);
		criteria.setCostAllowed(true);
		// With true, only providers that are currently enabled are considered. With none enabled
		// the GPS provider is read.
		// Getting best provider with respect to criteria
		provider = locationManager.getBestProvider(criteria, true);
		if (provider == null) provider = LocationManager.GPS_PROVIDER;
		updateLocation(locationManager.getLastKnownLocation(provider));

	}

	/**
	 * The answer arrives later, in onResult, because this activity is the callback. Without a
	 * client, while Play Services are missing, nothing is checked.
	 */
	protected void checkLocationSettings() {
		if (apiClient != null) {
			PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi
					.checkLocationSettings(apiClient, settingsRequest);
			result.setResultCallback(this);
		}
	}

	@Override
	public void onConnected(Bundle bundle) {
		// This is null when the fused provider has no cached fix.
		lastLocation = LocationServices.FusedLocationApi.getLastLocation(apiClient);
		if (lastLocation != null) {
		}
		startLocationUpdates();
	}

	protected void startLocationUpdates() {
		LocationServices.FusedLocationApi.requestLocationUpdates(apiClient,
				mLocationRequest, this);
	}

	/**
	 * Builds a GoogleApiClient. Uses the addApi() method to request the LocationServices API.
	 */
	protected synchronized void buildApiClient() {
		apiClient = new GoogleApiClient.Builder(this)
				.addConnectionCallbacks(this)
				.addOnConnectionFailedListener(this)
				.addApi(LocationServices.API)
				.build();
	}

	/**
	 * Updates come every 10 s and never faster than every 5 s. buildSettingsRequest reads this
	 * object, so this method must run first.
	 */
	protected void createLocationRequest() {
		mLocationRequest = new LocationRequest();
		mLocationRequest.setInterval(10000);
		mLocationRequest.setFastestInterval(5000);
		mLocationRequest
				.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
	}

	protected void buildSettingsRequest() {
		LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
		builder.addLocationRequest(mLocationRequest);
		// The resolution dialog is shown every time, with no option for the user to opt out of it.
		builder.setAlwaysShow(true);
		settingsRequest = builder.build();
	}

	@Override
	public void onConnectionSuspended(int i) {
	}

	@Override
	public void onConnectionFailed(ConnectionResult connectionResult) {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// There are two dialog sources: the Play Services dialog, and otherwise the location
		// settings resolution started with code 1.
		if (requestCode == playServicesRequestCode) {
			if (resultCode == RESULT_OK) {
				// Play Services were missing in onCreate, so the client is built and the settings
				// checked now.
				if (apiClient == null) {
					buildApiClient();
					checkLocationSettings();
				}
				// onStart may already have begun connecting, so connect only when the client is
				// neither connected nor connecting.
				if (!apiClient.isConnected()
						&& !apiClient.isConnecting()) {
					apiClient.connect();
				}
			} else if (resultCode == RESULT_CANCELED) {
				Toast.makeText(this, "Google Play Services must be installed.",
						Toast.LENGTH_SHORT).show();
				finish();
			}
		} else {
			// RESULT_OK means the user accepted the location settings change and Inicio replaces
			// the splash. Any other result ends the splash.
			if (resultCode == RESULT_OK) {
				startActivity(new Intent(SplashScreen.this, Inicio.class));
				finish();
			} else {
				Toast.makeText(getBaseContext(), "Necessita de acesso GPS para continuar", Toast.LENGTH_LONG).show();
				finish();
			}
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_splash); //conteudo da activity splash
		int offsetY;
		// The offset is 20% of the display height, e.g. 1920 px gives 384.
		offsetY = (int) Math.round(
				this.getWindowManager().getDefaultDisplay().getHeight() * 0.2);

		((TextView) findViewById(R.id.PercursoMafra)).setY(offsetY);

		// When Play Services are missing, apiClient stays null. onStart then skips connect and
		// checkLocationSettings does nothing until the error dialog returns OK.
		if (checkPlayServices()) {
			buildApiClient();
		}
		// Order matters: the settings request is built from mLocationRequest.
		createLocationRequest();
		buildSettingsRequest();
		checkLocationSettings();

		// After splashDelay, the last known location is read through LocationManager, whatever the
		// settings check returned.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				// This method will be executed once the timer is over
				requestLastLocation();
			}
		}, splashDelay);
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.google.android.gms.common.api.ResultCallback#onResult(com.google
	 * .android.gms.common.api.Result)
	 */
	@Override
	public void onResult(LocationSettingsResult result) {
		// SUCCESS opens Inicio and closes the splash. RESOLUTION_REQUIRED shows the system dialog,
		// whose answer arrives in onActivityResult with code 1. SETTINGS_CHANGE_UNAVAILABLE only
		// logs and leaves the splash open.
		final Status status = result.getStatus();
		switch (status.getStatusCode()) {
			case LocationSettingsStatusCodes.SUCCESS:
				Log.i(logTag, "All location settings are satisfied.");
				Intent i = new Intent(SplashScreen.this, Inicio.class);
				startActivity(i);
				finish();
				break;
			case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
				Log.i(logTag,
						"Location settings are not satisfied. Show the user a dialog to"
								+ "upgrade location settings ");
				try {
					// Show the dialog by calling startResolutionForResult(), and check the
					// result in onActivityResult().
					status.startResolutionForResult(SplashScreen.this,
							1);
				} catch (IntentSender.SendIntentException e) {
					Log.i(logTag, "PendingIntent unable to execute request.");
				}
				break;
			case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
				Log.i(logTag,
						"Location settings are inadequate, and cannot be fixed here. Dialog "
								+ "not created.");
				break;


		}
	}

	@Override
	public void onLocationChanged(Location location) {

	}

	@Override
	protected void onStart() {
		super.onStart();
		// apiClient is null when Play Services were unavailable in onCreate.
		if (apiClient != null) {
			apiClient.connect();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Undoes onStart: the updates that onConnected requested stop with the client. onStart
		// connects again, and onConnected requests them again.
		if (apiClient != null && apiClient.isConnected()) {
			LocationServices.FusedLocationApi.removeLocationUpdates(apiClient, this);
			apiClient.disconnect();
		}
	}
}
