/*
 * Robolectric tests of a whole race. The first touch plays a start sound and starts the chrono,
 * drags scroll the track, and the end dialog saves the typed name and time through ScoreBDD, which
 * the tests then read back. The tests also check the chrono's formats and countdown, and the best
 * score shown by the next race. runRace must follow setup, since it measures the laid-out track,
 * and finishWithName needs the dialog that runRace leaves open.
 */
package com.velretro.runFinger.pages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.velretro.runFinger.utils.BeanScore;
import com.velretro.runFinger.utils.Chrono;
import com.velretro.runFinger.utils.ScoreBDD;
import com.velretro.runFinger.view.PersoScrollView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
// Real graphics: Robolectric then marks the window visible, as a screen is, and the chrono ticks.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunFingerTest {
    private ScoreBDD scoreBDD;

    @Before
    public void setUp() {
        // The host's part: Robolectric's MediaPlayer knows the start sound once told its length.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(400, 0));
        scoreBDD = new ScoreBDD(RuntimeEnvironment.getApplication());
    }

    @Test
    public void aWholeRaceSavesTheTypedNameAndTheTime() {
        RunFinger race = Robolectric.buildActivity(RunFinger.class).setup().get();
        assertTrue(texts(race).contains("Touch to run!"));

        // Idling 12300 ms before the drags makes the chrono read 12:3 when the final touch stops
        // it.
        runRace(race, 12300);
        assertTrue(texts(race).contains("12:3 s !"));
        // The spaces around the name are expected to be trimmed, since the stored name is read
        // back as "Zoe".
        finishWithName("  Zoe ");

        assertTrue(race.isFinishing());
        List<BeanScore> scores = storedScores();
        assertEquals(1, scores.size());
        assertEquals("Zoe", scores.get(0).getName());
        assertEquals("12:3 s.", scores.get(0).getScore());
    }

    @Test
    public void aBlankNameSavesTheDefaultNameAndTheNextRaceShowsTheBest() {
        runRace(Robolectric.buildActivity(RunFinger.class).setup().get(), 15100);
        // An empty name is expected to be stored as "Anonymous".
        finishWithName("");
        assertEquals("Anonymous", storedScores().get(0).getName());

        scoreBDD.open();
        scoreBDD.insertScore(new BeanScore("Ann", "09:1 s."));
        scoreBDD.close();
        RunFinger next = Robolectric.buildActivity(RunFinger.class).setup().get();
        // Ann's 09:1 beats the 15:1 saved earlier, so the next race is expected to show her as the
        // best when it opens.
        assertTrue(texts(next).contains("Best: Ann : 09:1 s."));
    }

    @Test
    public void theChronoShowsSecondsAndTenthsOrCountsDown() {
        Chrono chrono = new Chrono(RuntimeEnvironment.getApplication());
        chrono.setFormatText("SS:MS");
        // The base lies 12340 ms in the past, so SS:MS shows 12 seconds and 3 tenths, with the
        // hundredths dropped.
        chrono.setBase(SystemClock.elapsedRealtime() - 12340);
        assertEquals("12:3", chrono.getText());

        Chrono countdown = new Chrono(RuntimeEnvironment.getApplication());
        countdown.setFormatText("SS");
        String[] shown = {"3", "2", "1", "GO !"};
        for (int s = 0; s < shown.length; s++) {
            // Half a second into each second after the base (s = 0 to 3), the SS countdown is
            // expected to show 3, 2, 1, then "GO !".
            countdown.setBase(SystemClock.elapsedRealtime() - s * 1000 - 500);
            assertEquals(shown[s], countdown.getText());
        }
    }

    /**
     * The first touch plays the start sound and starts the chrono; 80 half-screen drags run the 40
     * track lengths, a touch before the last length goes on, and the next touch ends the race.
     */
    private void runRace(RunFinger race, long millis) {
        PersoScrollView track = (PersoScrollView) frame(race).getChildAt(0);
        // The track is already laid out by setup; with a zero height, step would be 0 and no move
        // would scroll it.
        int step = track.getHeight() / 2;
        Canvas screen = new Canvas(Bitmap.createBitmap(track.getWidth(), track.getHeight(), Bitmap.Config.ARGB_8888));
        touch(race, MotionEvent.ACTION_DOWN, 0);
        // mpFeu is read as a field, so it must stay visible to this package.
        assertTrue(race.mpFeu.isPlaying());
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
        for (int i = 1; i <= 80; i++) {
            // A fresh down at move 78's point checks that a new touch during the race neither ends
            // it nor opens the dialog.
            if (i == 79) {
                touch(race, MotionEvent.ACTION_DOWN, (i - 1) * step);
                assertNull("ended before 40 lengths", ShadowDialog.getLatestDialog());
            }
            touch(race, MotionEvent.ACTION_MOVE, i * step);
            track.draw(screen);
        }
        touch(race, MotionEvent.ACTION_UP, 80 * step);
        // This touch, after the last length, is the one expected to stop the chrono and open the
        // name dialog.
        touch(race, MotionEvent.ACTION_DOWN, 0);
    }

    private void touch(RunFinger race, int action, float y) {
        long t = SystemClock.uptimeMillis();
        race.onTouchEvent(MotionEvent.obtain(t, t, action, 100, y, 0));
    }

    private void finishWithName(String name) {
        // The name field is the dialog's custom view, which Robolectric's shadow returns through
        // getView.
        AlertDialog popup = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) shadowOf(popup).getView()).setText(name);
        popup.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs whatever the click posts, so that work is done before the store is read.
        ShadowLooper.idleMainLooper();
    }

    private List<BeanScore> storedScores() {
        scoreBDD.open();
        List<BeanScore> scores = scoreBDD.getScores();
        scoreBDD.close();
        return scores;
    }

    /** The race's own FrameLayout, that it sets as its content. */
    private static ViewGroup frame(RunFinger race) {
        // The track is this frame's first child, and its text views follow it.
        return (ViewGroup) ((ViewGroup) race.findViewById(android.R.id.content)).getChildAt(0);
    }

    private static List<String> texts(RunFinger race) {
        List<String> texts = new ArrayList<>();
        ViewGroup frame = frame(race);
        for (int i = 0; i < frame.getChildCount(); i++) {
            if (frame.getChildAt(i) instanceof TextView) {
                texts.add(((TextView) frame.getChildAt(i)).getText().toString());
            }
        }
        return texts;
    }
}
