/*
 * Tests both team pickers. Tapping a team button opens a confirmation dialog naming the team.
 * Confirming starts MainActivity with the team's id and finishes the picker. chooseTeam walks that
 * path and returns the started Intent; Equipas differs only in the id it puts there.
 */
package pt.norrilor.jogomafra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The garden and trail team pickers. */
@RunWith(RobolectricTestRunner.class)
public class TeamsTest {

    /**
     * Confirms with the positive button, then idles so the start posted by the click runs before
     * it is checked.
     */
    private static Intent chooseTeam(Activity screen, int button) {
        screen.findViewById(button).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        StartTest.idle();
        Intent game = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), game.getComponent().getClassName());
        assertTrue(screen.isFinishing());
        return game;
    }

    @Test
    public void gardenTeamsStartTheGameWithDoubleLetterIds() {
        Equipasjardim screen = Robolectric.buildActivity(Equipasjardim.class).setup().get();
        int height = screen.getWindowManager().getDefaultDisplay().getHeight();
        CircularImageView avatar = (CircularImageView) screen.findViewById(R.id.img6);
        // Avatars are a quarter of the screen height minus 10 pixels; an 800 pixel screen gives
        // 190.
        assertEquals(height / 4 - 10, avatar.getLayoutParams().height);

        screen.findViewById(R.id.bequipaB).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(screen.getString(R.string.entrarequipa) + " Dandara", shadowOf(dialog).getMessage());
        // The negative button leaves the picker open.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        StartTest.idle();
        assertFalse(screen.isFinishing());

        assertEquals("AA", chooseTeam(screen, R.id.bequipaA).getStringExtra("id"));
    }

    @Test
    public void trailTeamsStartTheGameWithSingleLetterIds() {
        Equipas screen = Robolectric.buildActivity(Equipas.class).setup().get();
        // Equipas turns the FF of Equipasjardim into F.
        assertEquals("F", chooseTeam(screen, R.id.bequipaF).getStringExtra("id"));
    }
}
