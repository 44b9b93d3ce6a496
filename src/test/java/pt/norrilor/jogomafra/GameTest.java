/*
 * Drives MainActivity under Robolectric and checks what the screen shows. Helpers start a game for
 * a team id with an orientation sensor registered, place GPS fixes a chosen distance west of the
 * current stone, turn the phone, and press validate or skip; the tests read back texts, drawables
 * and visibilities. Game state lives in MainActivity statics such as stones, currentIndex,
 * foundCount and lastStoneTime, which tests set directly before acting. ShieldTest and StartTest
 * reuse startGame, fixWestOfStone, turnPhone, text and image.
 */
package pt.norrilor.jogomafra;

import static android.view.View.GONE;
import static android.view.View.INVISIBLE;
import static android.view.View.VISIBLE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.GnssStatus;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;

/** The game screen, and the rules it rests on. */
@RunWith(RobolectricTestRunner.class)
public class GameTest {

    /**
     * The orientation sensor has to exist before setup; gameWithoutOrientationSensorFinishes shows
     * a game without one toasts and finishes at once. setup runs the activity through create,
     * start and resume.
     */
    static ActivityController<MainActivity> gameController(String id) {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("id", id);
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    static MainActivity startGame(String id) {
        return gameController(id).get();
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Returns the resource id the drawable was built from, so assertions compare it with
     * R.drawable constants.
     */
    static int image(Activity screen, int id) {
        return shadowOf(((ImageView) screen.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static int visibility(Activity screen, int id) {
        return screen.findViewById(id).getVisibility();
    }

    /** A fix the given metres due west of the current stone. */
    static void fixWestOfStone(MainActivity game, double metres, float accuracy) {
        // Reads the stone at currentIndex, so the index must be inside the route when this is
        // called.
        GeoPoint stone = MainActivity.stones.get(MainActivity.currentIndex).getPosition();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(stone.getLatitude());
        // A degree of longitude spans about 111320 m times the cosine of the latitude; at latitude
        // 60 (cosine 0.5) 40 m west is 40 / 55660, about 0.000719 degrees subtracted.
        fix.setLongitude(stone.getLongitude() - metres / (111320 * Math.cos(Math.toRadians(stone.getLatitude()))));
        fix.setAccuracy(accuracy);
        // Stamped with the current time; the compass test shows a fix six seconds old brings
        // circuloGPS back.
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) game.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        // Idling a second of looper time lets the posted location delivery run before the screen
        // is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    static void turnPhone(Activity screen, float azimuth) {
        SensorManager sensors = (SensorManager) screen.getSystemService(Context.SENSOR_SERVICE);
        // Takes the first orientation sensor, which exists only when gameController registered it.
        Sensor orientation = sensors.getSensorList(Sensor.TYPE_ORIENTATION).get(0);
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(orientation).setValues(new float[] {azimuth, 0, 0}).build());
    }

    /**
     * The code is typed into the field before the click, since validation reads the field when the
     * button is pressed.
     */
    private static void validate(MainActivity game, String code) {
        ((EditText) game.findViewById(R.id.inserecodigo)).setText(code);
        game.findViewById(R.id.buttonvalidar).performClick();
    }

    /**
     * Checks that the confirmation dialog carries the skip message before confirming, then idles
     * so the work posted by the click runs.
     */
    private static void skip(MainActivity game) {
        game.findViewById(R.id.buttonsaltar).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(game.getString(R.string.saltar), shadowOf(dialog).getMessage());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        StartTest.idle();
    }

    @Test
    public void gameLoadsTheTeamsStage() {
        MainActivity game = startGame("AA");
        assertEquals("Próxima Pedra: Pérola", text(game, R.id.prox_pedra));
        assertEquals(R.drawable.perola, image(game, R.id.imageView));
        assertEquals("Pedras encontradas: 0 / 12", text(game, R.id.encontradas_pedra));
        assertEquals(R.drawable.caps1300, image(game, R.id.img1));
        View avatar = game.findViewById(R.id.img1);
        assertTrue(avatar instanceof CircularImageView);
        assertEquals(game.getWindowManager().getDefaultDisplay().getWidth() / 4, avatar.getLayoutParams().width);
        assertEquals(VISIBLE, visibility(game, R.id.circuloGPS));

        // A team id with no route of its own still opens a game, on the route that starts at
        // Magnetite, instead of failing.
        MainActivity unknown = startGame("ZZ");
        assertEquals("Próxima Pedra: Magnetite", text(unknown, R.id.prox_pedra));
        assertEquals(R.drawable.magnetite, image(unknown, R.id.imageView));
    }

    @Test
    public void gameStartedWithGpsOffGetsFixesOnceItIsOn() {
        // Every provider is off at start, so the game must take fixes once GPS is enabled later,
        // not only at launch.
        StartTest.allProvidersOff();
        MainActivity game = startGame("A");
        assertEquals(VISIBLE, visibility(game, R.id.circuloGPS));
        StartTest.setGps(true);
        fixWestOfStone(game, 40, 5);
        assertEquals("Erro GPS: 5m", text(game, R.id.erro_gps));
    }

    @Test
    public void aClosedGameStopsListeningToGpsAndSensor() {
        ActivityController<MainActivity> controller = gameController("A");
        LocationManager lm = (LocationManager) controller.get().getSystemService(Context.LOCATION_SERVICE);
        SensorManager sensors = (SensorManager) controller.get().getSystemService(Context.SENSOR_SERVICE);
        controller.pause().stop().destroy();
        assertTrue(shadowOf(lm).getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty());
        assertTrue(((ShadowGpsLocationManager) Shadow.extract(lm)).getGpsStatusListeners().isEmpty());
        assertTrue(shadowOf(sensors).getListeners().isEmpty());
    }

    @Test
    public void gameWithoutOrientationSensorFinishes() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("id", "A");
        MainActivity game = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        assertEquals("Sem sensor disponível", ShadowToast.getTextOfLatestToast());
        assertTrue(game.isFinishing());
    }

    @Test
    public void fixesSetGpsErrorDistanceIconRadarAndHint() {
        MainActivity game = startGame("A");
        // Each distance gets its own icon, p0 at 40 m down to p4 at 13 m; the thresholds lie
        // between these values.
        double[] metres = {40, 30, 20, 16, 13};
        int[] icons = {R.drawable.p0, R.drawable.p1, R.drawable.p2, R.drawable.p3, R.drawable.p4};
        for (int i = 0; i < metres.length; i++) {
            fixWestOfStone(game, metres[i], 5);
            assertEquals(icons[i], image(game, R.id.imageView2));
        }
        assertEquals("Erro GPS: 5m", text(game, R.id.erro_gps));
        // With a 5 m error the GPS spinner hides, while the radar stays hidden at 13 m.
        assertEquals(INVISIBLE, visibility(game, R.id.circuloGPS));
        assertEquals(INVISIBLE, visibility(game, R.id.radarView));

        // Radar shows at 5.9 m and hides at 6.1 m, so its edge lies between them.
        fixWestOfStone(game, 5.9, 5);
        assertEquals(R.drawable.p6, image(game, R.id.imageView2));
        assertEquals(VISIBLE, visibility(game, R.id.radarView));
        // A frame with circles leaves the sweep line's paint as it was.
        game.radar.draw(new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)));
        assertEquals(Paint.Style.STROKE, game.radar.trailPaints[0].getStyle());
        assertEquals(255, game.radar.trailPaints[0].getAlpha());
        assertEquals(GONE, visibility(game, R.id.textViewpedra));
        fixWestOfStone(game, 6.1, 5);
        assertEquals(INVISIBLE, visibility(game, R.id.radarView));

        // lastStoneTime is moved three seconds back before the 10 m fix that shows the stone's
        // description in place of its picture.
        MainActivity.lastStoneTime.add(Calendar.MILLISECOND, -3000);
        fixWestOfStone(game, 10, 5);
        assertEquals(R.drawable.p5, image(game, R.id.imageView2));
        assertEquals(VISIBLE, visibility(game, R.id.textViewpedra));
        assertEquals(GONE, visibility(game, R.id.imageView));
        assertEquals(Pedradescricao.descriptions[0], text(game, R.id.textViewpedra));

        // Switching GPS off during play brings circuloGPS back once the looper idles.
        shadowOf((LocationManager) game.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        StartTest.idle();
        assertEquals(VISIBLE, visibility(game, R.id.circuloGPS));
    }

    @Test
    public void compassNeedleFollowsTheBearingAndAStaleFixShowsTheSpinner() {
        MainActivity game = startGame("A");
        // A fix due west of the stone puts it due east, so the bearing is about 90 degrees.
        fixWestOfStone(game, 20, 5);
        assertEquals(90, CompassActivity.computeBearing(), 0.5);

        // statusText is read after drawing the needle by hand; with azimuth 30 and bearing 90 it
        // is -30 - 180 + 90 + 90 = -30.
        turnPhone(game, 30);
        View needle = game.findViewById(R.id.comppequeno);
        needle.draw(new Canvas(Bitmap.createBitmap(needle.getWidth(), needle.getHeight(), Bitmap.Config.ARGB_8888)));
        assertEquals(-30, Float.parseFloat(CompassActivity.statusText), 0.5);
        assertEquals(INVISIBLE, visibility(game, R.id.circuloGPS));

        // Six seconds pass with no new fix; the next sensor event finds the fix stale and shows
        // circuloGPS.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        turnPhone(game, 30);
        assertEquals(VISIBLE, visibility(game, R.id.circuloGPS));

        // Past the last stone there is no bearing to give.
        MainActivity.currentIndex = MainActivity.stones.size();
        assertEquals(0, CompassActivity.computeBearing(), 0);
    }

    /**
     * Builds a GPS-only status of listed satellites numbered from 1, of which the first used ones
     * are marked as used in the fix.
     */
    private static GnssStatus satellites(int used, int listed) {
        GnssStatus.Builder status = new GnssStatus.Builder();
        for (int svid = 1; svid <= listed; svid++) {
            status.addSatellite(GnssStatus.CONSTELLATION_GPS, svid, 30, 45, 90, true, true, svid <= used, false, 0, false, 0);
        }
        return status.build();
    }

    @Test
    public void satelliteStatusSetsLabelAndIcon() {
        MainActivity game = startGame("A");
        ShadowGpsLocationManager gps = Shadow.extract(game.getSystemService(Context.LOCATION_SERVICE));
        // pushGnssStatus stores the status and wakes the game's GpsStatus listener; the label then
        // reads used / listed.
        gps.pushGnssStatus(satellites(3, 11));
        assertEquals("3 / 11", text(game, R.id.gpstext));
        assertEquals(R.drawable.gpsicon48b4, image(game, R.id.imagegps));
        // Four used satellites instead of three give gpsicon48b3 in place of gpsicon48b4, so an
        // icon threshold lies between them.
        gps.pushGnssStatus(satellites(4, 11));
        assertEquals(R.drawable.gpsicon48b3, image(game, R.id.imagegps));
    }

    @Test
    public void validatingCodes() {
        // "MUNDO" is accepted as the code of the first stone of the AA route.
        MainActivity game = startGame("AA");
        validate(game, "MUNDO");
        assertEquals("Código válido", ShadowToast.getTextOfLatestToast());
        assertEquals("Pedras encontradas: 1 / 12", text(game, R.id.encontradas_pedra));
        assertEquals("Próxima Pedra: safira", text(game, R.id.prox_pedra));
        assertEquals(R.drawable.safira, image(game, R.id.imageView));

        // Matching is case-sensitive, and an empty code is refused too; each refusal leaves the
        // count alone and clears the field.
        for (String wrong : Arrays.asList("mundo", "")) {
            validate(game, wrong);
            assertEquals("Código com erro", ShadowToast.getTextOfLatestToast());
            assertEquals("Pedras encontradas: 1 / 12", text(game, R.id.encontradas_pedra));
            assertEquals("", text(game, R.id.inserecodigo));
        }
    }

    @Test
    public void theGameEndsWhenNoStoneIsLeftAhead() {
        MainActivity game = startGame("A");
        // With stones 6 to 11 already found, validating stone 5 by its name leaves none ahead, so
        // the game ends and opens escudo.
        MainActivity.currentIndex = 5;
        for (int i = 6; i < 12; i++) {
            MainActivity.stones.get(i).setVisible(true);
        }
        validate(game, MainActivity.stones.get(5).getName());
        assertEquals("Acabaram as pedras dos valores", ShadowToast.getTextOfLatestToast());
        StartTest.assertStarted(game, escudo.class);

        // For team B, validating at the last index ends the game; foundCount is 1, counting only
        // this game's validation.
        MainActivity last = startGame("B");
        MainActivity.currentIndex = 11;
        validate(last, MainActivity.stones.get(11).getName());
        assertEquals("Acabaram as pedras dos valores", ShadowToast.getTextOfLatestToast());
        assertEquals(1, MainActivity.foundCount);
        StartTest.assertStarted(last, escudo.class);
    }

    @Test
    public void theIncentiveShowsAtSixFoundAndHidesAfterFourSeconds() {
        MainActivity game = startGame("A");
        // foundCount is preset to 6 before a valid code, which shows the incentive panel with one
        // of incentiveMessages.
        MainActivity.foundCount = 6;
        validate(game, MainActivity.stones.get(0).getName());
        assertEquals(VISIBLE, visibility(game, R.id.incentivo));
        assertTrue(Arrays.asList(game.incentiveMessages).contains(text(game, R.id.textView3)));

        // incentiveTime goes 4001 ms back, so the next fix finds the panel older than four seconds
        // and hides it.
        game.incentiveTime.add(Calendar.MILLISECOND, -4001);
        fixWestOfStone(game, 40, 5);
        assertEquals(INVISIBLE, visibility(game, R.id.incentivo));
    }

    @Test
    public void skippingPassesFoundStonesAndAtTheLastStoneOpensTheShield() {
        MainActivity game = startGame("A");
        // Stones 1 and 2 are already found, so a skip from stone 0 passes them and lands on 3.
        MainActivity.stones.get(1).setVisible(true);
        MainActivity.stones.get(2).setVisible(true);
        skip(game);
        assertEquals(3, MainActivity.currentIndex);
        assertEquals("Próxima Pedra: Turmalina", text(game, R.id.prox_pedra));
        assertEquals("Saltou uma pedra dos valores", ShadowToast.getTextOfLatestToast());

        // A skip at the last index has no stone left and opens escudo.
        MainActivity.currentIndex = 11;
        skip(game);
        StartTest.assertStarted(game, escudo.class);
    }

    @Test
    public void menuOpensTheShieldAndBackReturnsToTheStart() {
        MainActivity game = startGame("A");
        // new_game opens escudo, while help opens a dialog titled "Sair do Jogo".
        shadowOf(game).clickMenuItem(R.id.new_game);
        StartTest.assertStarted(game, escudo.class);
        shadowOf(game).clickMenuItem(R.id.help);
        assertEquals("Sair do Jogo", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());

        // Back asks first; confirming starts Inicio and finishes the game.
        game.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        StartTest.idle();
        StartTest.assertStarted(game, Inicio.class);
        assertTrue(game.isFinishing());
    }
}
