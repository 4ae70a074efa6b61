/*
 * Drives the vibrant health section: a page opened from the index, a rotation followed by two Back
 * presses, the What's New rows and one row's description, an index rotated while loading, and the
 * More menu entry that shows the section's plain text on the search screen.
 */
package com.cydanor.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.LinearLayout;

import com.cydanor.AppTest;
import com.cydanor.herbpathy.R;

import org.junit.Test;

public class VibrantHealthFragmentTest extends AppTest {

    @Test
    public void pagesAndWhatsNewShowTheirDescriptions() {
        HomeScreenActivity screen = open(R.id.btn_main_vibrant);
        View page = tap(page(), "Healthy Eating");
        // Unlike massage therapy, a vibrant health page is shown by WhatsNewHeadingDesc, with the
        // page title above both descriptions joined.
        assertTrue(shown() instanceof WhatsNewHeadingDesc);
        assertEquals("Healthy Eating", text(page, R.id.txt_desc_title_one));
        assertEquals("Breakfast\n\nStart the day with fruit. \n\nWater\n\nDrink eight glasses a day.", text(page, R.id.txt_desc).trim());

        // A rotated screen opens its index again, over the page, which Back shows as it was.
        recreate();
        // The recreated activity replaces the old one, so it is fetched again from the page.
        screen = (HomeScreenActivity) page().getContext();
        screen.onBackPressed();
        assertEquals("Breakfast\n\nStart the day with fruit. \n\nWater\n\nDrink eight glasses a day.", text(page(), R.id.txt_desc).trim());
        screen.onBackPressed();
        settle();
        View index = page();
        index.findViewById(R.id.rl_whats_new).performClick();
        LinearLayout rows = (LinearLayout) index.findViewById(R.id.ll_whts_new);
        // There are four What's New rows, and row 2 shows its date as the day above the month.
        assertEquals(4, rows.getChildCount());
        assertEquals("Sleep", text(rows.getChildAt(0), R.id.txt_whatnew_title));
        assertEquals("15\nMar", text(rows.getChildAt(2), R.id.txt_date));
        // Row 2 opens only the Water description, not the whole Healthy Eating page.
        rows.getChildAt(2).findViewById(R.id.rr_whats_new).performClick();
        View water = page();
        assertEquals("Water", text(water, R.id.txt_desc_title_one));
        assertEquals("Water\n\nDrink eight glasses a day.", text(water, R.id.txt_desc).trim());
    }

    @Test
    public void indexRotatedWhileLoadingShowsItsPages() {
        HomeScreenActivity screen = open(R.id.btn_main_herb);
        View index = rotatedWhileLoading(() -> screen.findViewById(R.id.ll_vibranthelth_navg).performClick());
        assertTrue(button(index, "Healthy Eating") != null);
    }

    @Test
    public void moreMenuShowsTheVibrantHealthText() {
        HomeScreenActivity screen = open(R.id.btn_main_herb);
        more(screen, R.id.menu_vibrant);
        assertEquals("Vibrant Health", text(screen, R.id.tv_title_home_screen));
        assertTrue(shown() instanceof DescriptionFragment);
        // The text comes from GetVibrantHealth, which ServiceStub answers with the data file's
        // vibrantHealthText.
        assertEquals("Vibrant Health and Longevity comes from food, rest and herbs.", text(page(), R.id.txt_desc));
    }
}
