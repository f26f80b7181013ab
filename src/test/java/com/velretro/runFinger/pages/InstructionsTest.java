/*
 * Checks that the Instructions page fills its list with one row of instruction text: English by
 * default, and French when Robolectric runs with the fr qualifier, which selects the fr string
 * resources.
 */
package com.velretro.runFinger.pages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListAdapter;
import android.widget.ListView;

import com.velretro.runFinger.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class InstructionsTest {

    @Test
    public void showsOneEnglishRow() {
        ListAdapter rows = openRows();
        assertEquals(1, rows.getCount());
        // Only the start of the row is compared, so the rest of the text can change without
        // breaking the test.
        assertTrue(rows.getItem(0).toString().startsWith("The aim of this game is very simple !"));
    }

    @Test
    @Config(qualifiers = "fr")
    public void showsOneFrenchRowOnAFrenchPhone() {
        ListAdapter rows = openRows();
        assertEquals(1, rows.getCount());
        assertTrue(rows.getItem(0).toString().startsWith("Le principe du jeux est très simple !"));
    }

    private static ListAdapter openRows() {
        Instructions page = Robolectric.buildActivity(Instructions.class).setup().get();
        // The page's list uses the id scoreLV, the same id as the Score page's list.
        return ((ListView) page.findViewById(R.id.scoreLV)).getAdapter();
    }
}
