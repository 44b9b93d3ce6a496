/*
 * Tests the start path. SplashScreen checks Play services and GPS, then starts Inicio or asks for
 * location settings, and Inicio's buttons open the garden or trail team pickers. CompassActivity
 * refuses to run without an orientation sensor. Helpers switch providers on the application's
 * LocationManager, drain the main looper and check the next started activity; GameTest and
 * ShieldTest use them too.
 */
package pt.norrilor.jogomafra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The splash, the start screen and the compass screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Works on the application's LocationManager, which GameTest shows is the one a running game
     * listens to.
     */
    static void setGps(boolean enabled) {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, enabled);
    }

    /**
     * Turns off every provider, not only GPS.
     */
    static void allProvidersOff() {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        for (String provider : lm.getAllProviders()) {
            shadowOf(lm).setProviderEnabled(provider, false);
        }
    }

    /**
     * Runs every task already due on the main looper without moving the clock.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * getNextStartedActivity takes the Intent off the queue, so each call checks the next start in
     * order.
     */
    static void assertStarted(Activity from, Class<?> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
    }

    @Test
    public void splashWithGpsOnOpensInicioAndReadsTheLastLocation() {
        ActivityController<SplashScreen> controller = Robolectric.buildActivity(SplashScreen.class).setup();
        SplashScreen splash = controller.get();
        idle();
        int height = splash.getWindowManager().getDefaultDisplay().getHeight();
        // The title sits at a fifth of the screen height, rounded to whole pixels.
        assertEquals(Math.round(height * 0.2), ((TextView) splash.findViewById(R.id.PercursoMafra)).getY(), 0);
        assertStarted(splash, Inicio.class);
        assertTrue(splash.isFinishing());
        LocationManager lm = (LocationManager) splash.getSystemService(Context.LOCATION_SERVICE);
        // After pause and stop the splash holds no GPS request.
        controller.pause().stop();
        assertTrue(shadowOf(lm).getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty());

        // Even so, the statics pick up this fix within three seconds of looper time.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(38.9371);
        fix.setLongitude(-9.3390);
        shadowOf(lm).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(38.9371, SplashScreen.latitude, 1e-9);
        assertEquals(-9.3390, SplashScreen.longitude, 1e-9);
    }

    @Test
    public void splashWithGpsOffAsksForLocationSettings() {
        setGps(false);
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        idle();
        ShadowActivity.IntentForResult request = shadowOf(splash).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, request.intent.getAction());
        // Request code 1; a RESULT_OK reply starts Inicio, while RESULT_CANCELED toasts and
        // finishes.
        assertEquals(1, request.requestCode);

        shadowOf(splash).receiveResult(request.intent, Activity.RESULT_OK, null);
        assertStarted(splash, Inicio.class);
        shadowOf(splash).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        assertEquals("Necessita de acesso GPS para continuar", ShadowToast.getTextOfLatestToast());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void inicioButtonsReachTheirTeamScreens() {
        Inicio garden = Robolectric.buildActivity(Inicio.class).setup().get();
        garden.findViewById(R.id.bequipaAs).performClick();
        idle();
        assertStarted(garden, Equipasjardim.class);
        assertTrue(garden.isFinishing());

        // On the trail path with GPS off, Inicio asks for location settings before opening
        // Equipas.
        setGps(false);
        Inicio trail = Robolectric.buildActivity(Inicio.class).setup().get();
        trail.findViewById(R.id.bequipaB).performClick();
        idle();
        ShadowActivity.IntentForResult request = shadowOf(trail).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, request.intent.getAction());
        shadowOf(trail).receiveResult(request.intent, Activity.RESULT_OK, null);
        assertStarted(trail, Equipas.class);
        assertTrue(trail.isFinishing());
    }

    @Test
    @Config(shadows = ShadowPlayServicesUtil.class, instrumentedPackages = "com.google.android.gms.common")
    public void withoutPlayServicesTheErrorDialogShowsAndItsOkBuildsTheClient() {
        ShadowPlayServicesUtil.status = 1; // any answer but SUCCESS
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        Inicio inicio = Robolectric.buildActivity(Inicio.class).setup().get();
        // With services unavailable the error dialog shows, and Inicio's button starts nothing.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        inicio.findViewById(R.id.bequipaAs).performClick();
        idle();
        assertNull(shadowOf(inicio).getNextStartedActivity());

        // Once services answer SUCCESS, onActivityResult with request code 200 is called directly
        // on both screens; afterwards the splash starts Inicio and Inicio's button works.
        ShadowPlayServicesUtil.status = ConnectionResult.SUCCESS;
        splash.onActivityResult(200, Activity.RESULT_OK, null);
        inicio.onActivityResult(200, Activity.RESULT_OK, null);
        idle();
        assertStarted(splash, Inicio.class);
        inicio.findViewById(R.id.bequipaAs).performClick();
        idle();
        assertStarted(inicio, Equipasjardim.class);
    }

    @Test
    public void inicioBackAsksBeforeLeaving() {
        Inicio inicio = Robolectric.buildActivity(Inicio.class).setup().get();
        inicio.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Deseja sair do jogo?", shadowOf(dialog).getMessage());
        // The negative button keeps Inicio open; the positive one finishes it.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(inicio.isFinishing());

        inicio.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(inicio.isFinishing());
    }

    @Test
    public void compassScreenWithoutSensorToastsAndFinishes() {
        // Only create runs and no orientation sensor is registered, so the screen toasts and
        // finishes at once.
        CompassActivity compass = Robolectric.buildActivity(CompassActivity.class).create().get();
        assertEquals("Sem sensor disponivel", ShadowToast.getTextOfLatestToast());
        assertTrue(compass.isFinishing());
    }

    @Test
    public void compassScreenNeedleFollowsTheOrientationSensor() {
        // Starting a game for team C loads the stone and index statics the bearing reads, and
        // gameController registers the orientation sensor CompassActivity needs.
        MainActivity game = GameTest.startGame("C");
        GameTest.fixWestOfStone(game, 20, 5);
        CompassActivity compass = Robolectric.buildActivity(CompassActivity.class).setup().get();
        assertFalse(compass.isFinishing());

        GameTest.turnPhone(compass, 45);
        View needle = compass.findViewById(R.id.comppequeno);
        needle.draw(new Canvas(Bitmap.createBitmap(needle.getWidth(), needle.getHeight(), Bitmap.Config.ARGB_8888)));
        // Expected value is -azimuth - 180 + bearing + 90; with the bearing about 90 from a fix
        // due west, -45 - 180 + 90 + 90 = -45.
        assertEquals(-45 - 180 + CompassActivity.getBearingDegrees() + 90, Float.parseFloat(CompassActivity.statusText), 1e-3);
    }
}
