/*
 * Takes over LocationManager's GpsStatus calls. Listeners are kept in a list until removed, and
 * getGpsStatus builds its answer from the stored GnssStatus. A push replaces that status first and
 * only then notifies each listener, which reads it back through getGpsStatus.
 */
package pt.norrilor.jogomafra;

import android.location.GnssStatus;
import android.location.GpsStatus;
import android.location.LocationManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLocationManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Tests' host only: a phone lets an app targeting SDK 22 use GpsStatus listeners, which
 * Robolectric refuses above API 30. This keeps and removes the listeners, answers getGpsStatus
 * from the last pushed GnssStatus, and lets a test push one.
 */
@Implements(LocationManager.class)
public class ShadowGpsLocationManager extends ShadowLocationManager {
    private final List<GpsStatus.Listener> gpsStatusListeners = new ArrayList<>();
    /**
     * Starts empty, so a read before any push reports no satellites.
     */
    private GnssStatus gnssStatus = new GnssStatus.Builder().build();

    @Implementation
    protected boolean addGpsStatusListener(GpsStatus.Listener listener) {
        gpsStatusListeners.add(listener);
        return true;
    }

    @Implementation
    protected void removeGpsStatusListener(GpsStatus.Listener listener) {
        gpsStatusListeners.remove(listener);
    }

    @Override
    public List<GpsStatus.Listener> getGpsStatusListeners() {
        return gpsStatusListeners;
    }

    @Implementation
    protected GpsStatus getGpsStatus(GpsStatus status) {
        // Ignores the passed status and builds a fresh GpsStatus from the stored GnssStatus on
        // every call.
        return GpsStatus.create(gnssStatus, 0);
    }

    public void pushGnssStatus(GnssStatus status) {
        // Stored before the listeners run, because they read it back during the callback.
        gnssStatus = status;
        // Loops over a copy, so a listener that removes itself in its callback does not break the
        // iteration.
        for (GpsStatus.Listener listener : new ArrayList<>(gpsStatusListeners)) {
            listener.onGpsStatusChanged(GpsStatus.GPS_EVENT_SATELLITE_STATUS);
        }
    }
}
