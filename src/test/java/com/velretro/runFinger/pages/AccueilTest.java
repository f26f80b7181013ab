/*
 * Robolectric tests of the home screen, started through the launch intent so that the manifest's
 * launcher activity is the one checked. They drive CarouselLayout with dispatched touch events and
 * step the main looper and clock by hand. They check the entry labels, the blinking caption, which
 * entry a vertical fling selects and which page a tap opens.
 */
package com.velretro.runFinger.pages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velretro.runFinger.R;
import com.velretro.runFinger.view.CarouselAdapter;
import com.velretro.runFinger.view.CarouselLayout;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class AccueilTest {
    private Accueil accueil;
    private CarouselLayout carousel;

    /** Starts the app as the launcher does: through the manifest's MAIN/LAUNCHER entry. */
    @Before
    public void startFromLauncher() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.velretro.runFinger");
        // asSubclass makes setup fail at once if the launcher activity is not an Accueil.
        Class<? extends Accueil> start = Class.forName(launch.getComponent().getClassName()).asSubclass(Accueil.class);
        accueil = Robolectric.buildActivity(start, launch).setup().get();
        carousel = accueil.findViewById(R.id.carouselLayout);
    }

    @Test
    public void opensWithThreeEntriesAndABlinkingLabel() {
        // Child index is expected to match adapter position, so label() reads entries by child
        // index.
        assertEquals(3, carousel.getChildCount());
        assertEquals("Start a race", label(0));
        assertEquals("Scores", label(1));
        assertEquals("Instructions", label(2));

        View label = accueil.findViewById(R.id.tvCaroussel);
        // The caption is expected to flip visibility every 500 ms, hidden first, so three steps
        // give hidden, shown, hidden.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals(View.INVISIBLE, label.getVisibility());
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, label.getVisibility());
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals(View.INVISIBLE, label.getVisibility());
    }

    @Test
    public void flingsMoveTheEntryAndAShortDragDoesNot() {
        // A drag up from y 600 to 300 moves to the next entry, and at the last entry the carousel
        // stays put. A drag down steps back. A 100 px drag (300 to 400) is under the 120 px a
        // fling is expected to need.
        drag(600, 300);
        assertEquals(1, carousel.getCurrentItem());
        drag(600, 300);
        assertEquals(2, carousel.getCurrentItem());
        drag(600, 300);
        assertEquals("no entry after the last", 2, carousel.getCurrentItem());
        drag(300, 600);
        assertEquals(1, carousel.getCurrentItem());
        drag(300, 400);
        assertEquals("a drag under 120 px", 1, carousel.getCurrentItem());
    }

    @Test
    public void tapsOpenTheEntryPages() {
        // getNextStartedActivity takes each started page off the queue, so the final assertNull
        // shows that each tap started only one page.
        assertEquals(RunFinger.class.getName(), tap());
        drag(600, 300);
        assertEquals(Score.class.getName(), tap());
        drag(600, 300);
        assertEquals(Instructions.class.getName(), tap());
        assertNull(shadowOf(accueil).getNextStartedActivity());
    }

    @Test
    public void anEvenViewCountIsRefusedSoTheCentreFollowsTheFling() {
        // The old children are removed before the adapter is set again, and the looper is idled so
        // that anything that call posts runs before the drag.
        carousel.removeAllViews();
        carousel.setHowManyViews(2);
        carousel.setAdapter(new CarouselAdapter(accueil));
        ShadowLooper.idleMainLooper();
        drag(600, 300);
        assertEquals(1, carousel.getCurrentItem());
        assertEquals("Scores", centreLabel());
    }

    /** The entry laid out in the centre slot, as childrenLayout places it. */
    private String centreLabel() {
        for (int i = 0; i < carousel.getChildCount(); i++) {
            View child = carousel.getChildAt(i);
            // A child is centred when its middle matches the carousel's: a 100 px child in a 600
            // px carousel has top 300 − 50 = 250.
            if (child.getTop() == carousel.getHeight() / 2 - child.getHeight() / 2) {
                return label(i);
            }
        }
        return null;
    }

    private String label(int entry) {
        return ((TextView) ((ViewGroup) carousel.getChildAt(entry)).getChildAt(0)).getText().toString();
    }

    private String tap() {
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point, 50 ms apart and with no move, make a tap. The 400 ms
        // idle lets a delayed page start run before the started activity is read.
        carousel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
        carousel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, 300, 0));
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        return shadowOf(accueil).getNextStartedActivity().getComponent().getClassName();
    }

    /** A quick vertical drag from fromY to toY, then the slide it may start, frame by frame. */
    private void drag(float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        carousel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        carousel.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, (fromY + toY) / 2, 0));
        carousel.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 100, toY, 0));
        // Twenty 16 ms frames, 320 ms in all, each advance the clock and run one looper task, so a
        // slide drawn frame by frame can finish before the next assertion.
        for (int i = 0; i < 20; i++) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(16));
            ShadowLooper.runMainLooperOneTask();
        }
    }
}
