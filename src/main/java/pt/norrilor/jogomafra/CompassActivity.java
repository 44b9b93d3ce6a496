/*
 * Shows a compass screen whose view turns with the device's orientation sensor, and computes the
 * bearing from the player to the current stone. The player's position, the stone list and the
 * current index are static fields of MainActivity, read on each computeBearing call, so
 * MainActivity must fill them first. The sensor listener is registered in onCreate and removed in
 * onDestroy, but only when registration happened. With no orientation sensor, the activity shows a
 * message and finishes.
 */
package pt.norrilor.jogomafra;

import android.app.Activity;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.os.Bundle;
import android.widget.Toast;

import java.util.List;

public class CompassActivity extends Activity {
    /**
     * bearing starts at pi/2, then holds the last atan2 result in radians, or 0. currentBearing
     * ends each computeBearing call holding the degrees it returned. initialBearing copies bearing
     * once per onCreate.
     */
    static double bearing = Math.PI / 2, currentBearing, initialBearing;
    public static String stoneCode = "34", statusText = "";
    static int pendingCount = 0;
    private static SensorManager sensorManager;
    private direcao compassView;
    private boolean sensorAvailable;
    private SensorEventListener sensorListener = new SensorEventListener() {

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }

        @Override
        public void onSensorChanged(SensorEvent sensorEvent) {
            // For TYPE_ORIENTATION, values[0] is the azimuth in degrees, from 0 to 360 around the
            // vertical axis.
            compassView.setAngle(sensorEvent.values[0]);
        }
    };

    public static float getBearingDegrees() {
        return (float) computeBearing();
    }

    /**
     * Returns degrees from Location.bearingTo, from -180 to 180 clockwise from north. The radian
     * atan2 value is kept only in the bearing field.
     */
    public static double computeBearing() {

        // The atan2 step runs only while currentIndex is inside the list. Otherwise bearing
        // becomes 0 and is returned, as there is no stone to point at.
        if (MainActivity.stones.size() > MainActivity.currentIndex) {
            double stoneLatitude = MainActivity.stones.get(MainActivity.currentIndex).getPosition().getLatitude();

            // Longitude difference comes first, so north gives 0 and east gives pi/2. For example,
            // a stone 0.01 degrees east at the same latitude gives atan2(0.01, 0) = pi/2.
            bearing = Math.atan2(MainActivity.stones.get(MainActivity.currentIndex).getPosition().getLongitude() - MainActivity.longitude,
                    stoneLatitude - MainActivity.latitude);
            currentBearing = bearing;
        } else
            return bearing = 0;

        // Empty provider names are enough here, as these Locations only carry coordinates for
        // bearingTo.
        Location locationA = new Location("");
        Location locationB = new Location("");
        locationA.setLatitude(MainActivity.stones.get(MainActivity.currentIndex).getPosition().getLatitude());
        locationA.setLongitude(MainActivity.stones.get(MainActivity.currentIndex).getPosition().getLongitude());

        locationB.setLatitude(MainActivity.latitude);
        locationB.setLongitude(MainActivity.longitude);

        // Measured from locationB, the player, towards locationA, the stone.
        float bearing2 = locationB.bearingTo(locationA);
        return currentBearing = bearing2;
    }

    @Override
    public void onBackPressed() {
        this.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.jogodaspedras);

        compassView = (direcao) findViewById(R.id.comppequeno);

        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        // Only the first orientation sensor in the list is used.
        List<Sensor> sensors = sensorManager.getSensorList(Sensor.TYPE_ORIENTATION);
        if (sensors.size() > 0) {
            sensorManager.registerListener(sensorListener, sensors.get(0), SensorManager.SENSOR_DELAY_NORMAL);
            sensorAvailable = true;
        } else {
            Toast.makeText(CompassActivity.this, "Sem sensor disponivel", Toast.LENGTH_LONG).show();
            sensorAvailable = false;
            this.finish();
        }
        initialBearing = bearing;

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Skips unregistering when onCreate found no sensor and finished without registering.
        if (sensorAvailable) {
            sensorManager.unregisterListener(sensorListener);
        }
    }
}
