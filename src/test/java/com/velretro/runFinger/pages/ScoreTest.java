/*
 * Seeds the score store through ScoreBDD, then opens the Score page. It checks that the list
 * numbers scores from the lowest time, and that the reset control empties both the list and the
 * table.
 */
package com.velretro.runFinger.pages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.ListView;

import com.velretro.runFinger.R;
import com.velretro.runFinger.utils.BeanScore;
import com.velretro.runFinger.utils.ScoreBDD;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScoreTest {

    @Test
    public void storedScoresShowBestFirstAndResetEmptiesListAndStore() {
        ScoreBDD scoreBDD = new ScoreBDD(RuntimeEnvironment.getApplication());
        scoreBDD.open();
        scoreBDD.insertScore(new BeanScore("Bob", "14:2 s."));
        // Bob is inserted before Ann, so the list's order must come from the times and not from
        // insertion.
        scoreBDD.insertScore(new BeanScore("Ann", "09:1 s."));
        scoreBDD.close();

        Score page = Robolectric.buildActivity(Score.class).setup().get();
        ListView list = page.findViewById(R.id.scoreLV);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("1/ Ann in 09:1 s.", list.getAdapter().getItem(0));
        assertEquals("2/ Bob in 14:2 s.", list.getAdapter().getItem(1));

        page.findViewById(R.id.scoreReset).performClick();
        assertEquals(0, list.getAdapter().getCount());
        scoreBDD.open();
        // After a reset, getScores is expected to give null rather than an empty list.
        assertNull(scoreBDD.getScores());
        scoreBDD.close();
    }

    @Test
    public void noScoresGiveAnEmptyList() {
        Score page = Robolectric.buildActivity(Score.class).setup().get();
        // With nothing stored, the adapter still exists and counts zero rows.
        assertEquals(0, ((ListView) page.findViewById(R.id.scoreLV)).getAdapter().getCount());
    }
}
