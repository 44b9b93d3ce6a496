/*
 * Tests escudo, brasao and Pedraalone on game state kept in MainActivity statics. Each test first
 * starts a game so a route is loaded. It then sets found flags, timestamps, counts or the index
 * directly before opening escudo, which reads that state when it is created. openShield runs the
 * full setup so the views exist.
 */
package pt.norrilor.jogomafra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The shield, its gems, and the stone page. */
@RunWith(RobolectricTestRunner.class)
public class ShieldTest {

    private static escudo openShield() {
        return Robolectric.buildActivity(escudo.class).setup().get();
    }

    @Test
    public void shieldShowsElapsedTimePuzzleAndGuardsBack() {
        GameTest.startGame("AA");
        // The stone's timestamp minus startTime is 125000 ms, 2 min 5 s, shown as "02:05".
        MainActivity.startTime = 1_000_000;
        MainActivity.stones.get(0).getPosition().setTimestamp(1_000_000 + 125_000);
        // Three found stones pick puzzle3; twelve pick the complete puzzle.
        MainActivity.foundCount = 3;
        escudo shield = openShield();
        assertEquals("02:05", GameTest.text(shield, R.id.horas));
        assertEquals(R.drawable.puzzle3, GameTest.image(shield, R.id.imagemtexto));
        shield.onBackPressed();
        assertTrue(shield.isFinishing());

        // The later timestamp, 3725000 ms, is 1 h 2 min 5 s, so the hour part now appears as
        // "01:02:05".
        MainActivity.stones.get(1).getPosition().setTimestamp(1_000_000 + 3_725_000);
        MainActivity.foundCount = 12;
        shield = openShield();
        assertEquals("01:02:05", GameTest.text(shield, R.id.horas));
        assertEquals(R.drawable.puzzle, GameTest.image(shield, R.id.imagemtexto));
        // With every stone found, back is refused with a toast and escudo stays open.
        shield.onBackPressed();
        assertEquals("Já encontrou todas as pedras", ShadowToast.getTextOfLatestToast());
        assertFalse(shield.isFinishing());
    }

    @Test
    public void retryPromptAtTheLastIndexGoesToTheFirstSkippedStone() {
        GameTest.startGame("AA");
        // Only stone 0 is found, the index is at the last stone and isMoving is false, so opening
        // escudo prompts for a retry.
        MainActivity.stones.get(0).setVisible(true);
        MainActivity.foundCount = 1;
        MainActivity.currentIndex = 11;
        MainActivity.isMoving = false;
        escudo shield = openShield();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Tentar novamente as pedras que saltou?", shadowOf(prompt).getMessage());
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        StartTest.idle();
        // Accepting moves currentIndex to 1, the first stone not yet found.
        assertEquals(1, MainActivity.currentIndex);
        assertTrue(shield.isFinishing());
    }

    @Test
    public void tappingAFoundGemOpensItsStonePage() {
        GameTest.startGame("AA");
        MainActivity.stones.get(0).setVisible(true);
        escudo shield = openShield();
        // brasao is taken as the third child of escudo's content root, so this depends on the
        // layout's order.
        ViewGroup content = (ViewGroup) ((ViewGroup) shield.findViewById(android.R.id.content)).getChildAt(0);
        brasao gems = (brasao) content.getChildAt(2);
        // The gems are drawn once before any touch is sent.
        gems.draw(new Canvas(Bitmap.createBitmap(gems.getWidth(), gems.getHeight(), Bitmap.Config.ARGB_8888)));
        // unit is a sixth of the width; at width 600 the first tap lands at (100, 150) and the
        // second at (250, 100).
        int unit = gems.getWidth() / 6, size = gems.getWidth();

        // Stone 0 of AA is id 24, the pearl, drawn left of the top; the ruby's square beside it is empty.
        gems.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, unit, size / 2 - unit * 3 / 2, 0));
        Intent page = shadowOf(shield).getNextStartedActivity();
        assertEquals(Pedraalone.class.getName(), page.getComponent().getClassName());
        assertEquals(24, page.getIntExtra("id", -1));
        gems.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, size / 2 - unit / 2, unit, 0));
        // A tap on an empty square starts nothing.
        assertNull(shadowOf(shield).getNextStartedActivity());
    }

    @Test
    public void stonePageShowsTheStoneById() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Pedraalone.class).putExtra("id", 24);
        Pedraalone page = Robolectric.buildActivity(Pedraalone.class, intent).setup().get();
        TextView name = (TextView) page.findViewById(R.id.pedraid);
        assertEquals("Pérola", name.getText().toString());
        assertEquals(R.drawable.perola180, GameTest.image(page, R.id.imagempedra));
        // The name's typeface comes from that font file.
        assertEquals("SignPainter_HouseShowcard.otf", shadowOf(name.getTypeface()).getFontDescription().getFamilyName());
        page.findViewById(R.id.voltarbt).performClick();
        assertTrue(page.isFinishing());

        // An id with no stone of its own still opens a page, named "Paz", instead of failing.
        intent.putExtra("id", 99);
        Pedraalone unknown = Robolectric.buildActivity(Pedraalone.class, intent).setup().get();
        assertEquals("Paz", GameTest.text(unknown, R.id.pedraid));
        assertEquals(R.drawable.granada180, GameTest.image(unknown, R.id.imagempedra));
    }
}
