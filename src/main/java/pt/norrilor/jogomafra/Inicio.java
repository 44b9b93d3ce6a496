package pt.norrilor.jogomafra;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;

/**
 * Start screen. The two buttons choose which team screen follows, but the move happens only once
 * location settings are satisfied.
 */
public class Inicio extends Activity implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, ResultCallback<LocationSettingsResult>, LocationListener {

    /**
     * Request code for the Play Services error dialog. onActivityResult tells it apart from the
     * settings resolution, which uses 1.
     */
    private static int playServicesRequestCode = 200;
    // LogCat tag
    public static final String logTag = SplashScreen.class.getSimpleName();

    private GoogleApiClient apiClient;
    private LocationRequest locationRequest; // main object to request updates
    protected LocationSettingsRequest locationSettingsRequest;

    /**
     * Check if the device supports Google Play Services.
     * @return boolean specifying if Google Play Services is supported.
     */
    private boolean checkPlayServices() {
        // Google Play services check is performed by the following line.
        int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        // The error dialog reports back through onActivityResult with this request code. Returning
        // false keeps onCreate from building the client.
        if (status != ConnectionResult.SUCCESS) {
            // There is no dialog for an error that the user cannot resolve.
            Dialog dialog = GooglePlayServicesUtil.getErrorDialog(status, this, playServicesRequestCode);
            if (dialog != null)
                dialog.show();
            return false;
        }

        return true;
    }

    /**
     * Checks the current location settings; the result arrives in onResult().
     */
    protected void checkLocationSettings() {
       // Needs apiClient and locationSettingsRequest, which are built only when Play Services is
       // available. Until then the buttons do nothing.
       if (apiClient != null)
           LocationServices.SettingsApi
                   .checkLocationSettings(apiClient, locationSettingsRequest).setResultCallback(this);
    }

    @Override
    public void onConnectionSuspended(int cause) {
    }

    @Override /* LocationListener */
    public void onLocationChanged(Location location) {
    }

    @Override
    public void onConnected(Bundle arg0) {
    }

    @Override
    public void onConnectionFailed(ConnectionResult cr) {
    }

    // On success, continue to the team selection screen
    @Override
    public void onResult(LocationSettingsResult locationSettingsResult) {
        final Status status = locationSettingsResult.getStatus();
        switch (status.getStatusCode()) {
            case LocationSettingsStatusCodes.SUCCESS:
                // jardimSelected is set by the button just before checkLocationSettings, so it
                // reflects the button pressed.
                if(jardimSelected)
              	  startActivity(new Intent(this, Equipasjardim.class));
                else
              	  startActivity(new Intent(this, Equipas.class));
                
                finish(); // End the current activity: do not go Back!
                break;
                
            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                // Location settings are not satisfied. But could be fixed by showing the
                // user a dialog.
                Log.i(logTag, "Location settings are not satisfied. Show the user a dialog to" +
                        "upgrade location settings ");

                try {
                    // Show the dialog by calling startResolutionForResult(), and check the result
                    // in onActivityResult().
                    status.startResolutionForResult(this, 1);
                } catch (IntentSender.SendIntentException e) {
                    Log.i(logTag, "PendingIntent unable to execute request.");
                }
                break;

            // Nothing else happens here. The user stays on this screen and can press a button
            // again.
            case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
            	Log.i(logTag, "Location settings are inadequate, and cannot be " +
                        "fixed here. Dialog not created.");
                break;
        }
    }

    protected synchronized void buildGoogleApiClient() {

        apiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
    }

    /**
     * Sets up the location request: 10 second interval, 5 second fastest interval,
     * high accuracy.
     */
    protected void createLocationRequest() {
        locationRequest = new LocationRequest();

        // Sets the desired interval for active location updates.
        locationRequest.setInterval(10000L);

        // Sets the fastest rate for active location updates.
        locationRequest.setFastestInterval(5000L);

        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    /**
     * Builds the location settings request used by checkLocationSettings().
     */
    protected void buildLocationSettingsRequest() {
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(locationRequest);
        // Asks for the resolution dialog to be shown whenever the settings fall short.
        builder.setAlwaysShow(true);
        locationSettingsRequest = builder.build();
    }

    // Intercept dialog result as it calls back here !
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results come from two places: 200 from the Play Services dialog, and anything else (the
        // settings resolution uses 1) from startResolutionForResult.
        if (requestCode == playServicesRequestCode) {
            // Make sure the request was successful
            if (resultCode == RESULT_OK) {
                // Play Services were missing in onCreate, so the client is built now.
                if (apiClient == null) {
                    buildGoogleApiClient();
                    createLocationRequest();
                    buildLocationSettingsRequest();
                }
                // Skips connect when a connection is already pending or made, for example by
                // onStart.
                if (!apiClient.isConnecting() && !apiClient.isConnected()) {
                    apiClient.connect();
                }
            } else if (resultCode == RESULT_CANCELED) {
                // Leaves the app, since nothing on this screen works without Play Services. Other
                // result codes do nothing.
                Toast.makeText(this, "Google Play Services must be installed.", Toast.LENGTH_SHORT).show();
                finish();
            }
        } else if (resultCode == RESULT_OK) {
        	if(jardimSelected)
        		  startActivity(new Intent(this, Equipasjardim.class));
    	    else
    		      startActivity(new Intent(this, Equipas.class));
    		            
    		      // Runs after either startActivity, whatever the indentation suggests.
    		      finish(); // End the current activity: do not go Back!
        }
    }
    
    /**
     * Defaults to true. Both buttons overwrite it before any settings check.
     */
    boolean jardimSelected = true;
    @Override
    public void onBackPressed() {
            // Back asks before leaving. "Não" has no listener, so it only dismisses the dialog.
            new AlertDialog.Builder(this)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle("Sair")
                .setMessage("Deseja sair do jogo?")
                .setPositiveButton("Sim", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();    
                    }

                })
                .setNegativeButton("Não", null)
                .show();
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inicio);
    	
        ImageButton bequipaB  = (ImageButton)findViewById(R.id.bequipaB);
        bequipaB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	jardimSelected=false;
            	// ligar GPS e Locations
            	checkLocationSettings();

            }
        });

        ImageButton bequipaAs  = (ImageButton)findViewById(R.id.bequipaAs);
        bequipaAs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	jardimSelected=true;
            	// ligar GPS e Locations
            	checkLocationSettings();

            }
        });
        
        // Check for Google Play Services
        
        if (checkPlayServices()) {
            // Build the client
            buildGoogleApiClient();
            createLocationRequest(); // Prepare the request
            buildLocationSettingsRequest(); // Prepare other settings
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // apiClient stays null when Play Services was missing. Connecting here and disconnecting
        // in onStop ties the client to the visible lifetime.
        if (apiClient != null)
            apiClient.connect();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (apiClient != null)
            apiClient.disconnect();
    }
  
       
   }
