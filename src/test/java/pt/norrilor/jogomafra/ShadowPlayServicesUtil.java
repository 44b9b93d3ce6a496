/*
 * Answers the Play services availability check from a static field that a test sets, and the
 * Resetter puts it back to SUCCESS between tests so a changed value does not leak.
 */
package pt.norrilor.jogomafra;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/** Tests' host only: lets a test answer the Play services check as a phone without them does. */
@Implements(GooglePlayServicesUtil.class)
public class ShadowPlayServicesUtil {
    /**
     * Static, so it can be set before any activity performs its check.
     */
    static int status = ConnectionResult.SUCCESS;

    @Implementation
    protected static int isGooglePlayServicesAvailable(Context context) {
        return status;
    }

    @Resetter
    public static void reset() {
        status = ConnectionResult.SUCCESS;
    }
}
