/*
 * Walks from a search result page through its label buttons to each detail screen. At each step it
 * checks which fragment the container shows, what the page's texts and grid cells read, and that
 * recreate restores the same content. Every step goes through the AppTest helpers: resultPage
 * opens a category and picks the first suggestion, tap touches a button by its label and waits
 * through page for the tasks to settle, and back presses the bottom back image so the fragment
 * back stack pops one entry.
 */
package com.cydanor.modal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.cydanor.AppTest;
import com.cydanor.herbpathy.R;
import com.cydanor.view.BodyPartFragment;
import com.cydanor.view.BodypartDetailFragment;
import com.cydanor.view.DescriptionFragment;
import com.cydanor.view.EffectiveButtonsFragment;
import com.cydanor.view.EffectiveDetailGridViewFragment;
import com.cydanor.view.GridFragment;
import com.cydanor.view.HerbFragment;
import com.cydanor.view.HomeScreenActivity;
import com.cydanor.view.MateriaMedicaDescFragment;
import com.cydanor.view.MateriaMedicaDetailFragment;
import com.cydanor.view.MateriaMedicaFragment;
import com.cydanor.view.MateriaMedicaHerbDescFragment;

import org.junit.Test;

import java.util.List;

/** The screens behind a result page's label buttons, reached as a user taps them. */
public class CustomButtonTest extends AppTest {

    /**
     * Reaches the bottom back image through the root of the static title view, which belongs to
     * the latest HomeScreenActivity, so no reference to the screen is needed; settle then waits
     * for the popped page's work to finish.
     */
    private static void back() {
        HomeScreenActivity.mTvTitle.getRootView().findViewById(R.id.iv_bottom_back).performClick();
        settle();
    }

    @Test
    public void staticDataShowsTheLabelsTextOrTheNoTextPanel() {
        // The turmeric result has description text, so the no-text panel is expected to be gone;
        // the tulsi result further down has none and shows the panel instead.
        View page = tap(resultPage(R.id.btn_main_herb, "turmeric"), "Description");
        assertTrue(shown() instanceof DescriptionFragment);
        assertEquals("Turmeric", text(page, R.id.txt_desc_title_one));
        assertEquals("Turmeric is a golden root used as a spice and a remedy.", text(page, R.id.txt_desc));
        assertEquals(View.GONE, page.findViewById(R.id.rl_desc_no_text).getVisibility());
        // After recreate the old view is detached, so the text is read again from page(), which
        // asks the rebuilt fragment for its view.
        recreate();
        assertEquals("Turmeric is a golden root used as a spice and a remedy.", text(page(), R.id.txt_desc));

        View empty = tap(resultPage(R.id.btn_main_herb, "tulsi"), "Description");
        assertEquals(View.VISIBLE, empty.findViewById(R.id.rl_desc_no_text).getVisibility());
    }

    @Test
    public void gridShowsTitlesAndAnEnabledCellOpensItsResult() {
        View page = tap(resultPage(R.id.btn_main_herb, "turmeric"), "Cures");
        assertTrue(shown() instanceof GridFragment);
        // cells builds each cell through the grid's adapter rather than from the laid-out
        // GridView, so the list holds every item even when the grid has not been measured.
        assertEquals("[Headache, Acne]", texts(cells(page)).toString());
        recreate();
        List<TextView> cells = cells(page());
        assertEquals("[Headache, Acne]", texts(cells).toString());
        Fragment grid = shown();
        // The second cell is expected to do nothing when clicked, so the same fragment instance
        // must still be shown, which assertSame checks by identity.
        cells.get(1).performClick();
        assertSame(grid, shown());
        cells.get(0).performClick();
        View headache = page();
        assertTrue(shown() instanceof HerbFragment);
        assertEquals("Medical Name", text(headache, R.id.tv_title_medical));

        // The two back steps pop the herb result opened from the grid and then the grid itself,
        // returning to the turmeric page whose Side Effects button is tapped next.
        back();
        back();
        View sideEffects = tap(page(), "Side Effects");
        assertEquals("[Nausea, Heartburn]", texts(cells(sideEffects)).toString());
    }

    @Test
    public void herbNutrientsGridAsksALevelAndShows() {
        View page = tap(resultPage(R.id.btn_main_herb, "turmeric"), "Nutrients");
        assertTrue(shown() instanceof EffectiveDetailGridViewFragment);
        // Each nutrient cell is expected to join the nutrient's name with its amount in
        // parentheses, and the amount-condition line is expected to be visible on this page.
        assertEquals("[Iron (12 mg), Calcium (3 mg)]", texts(cells(page)).toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_grid_detail_amt_cond).getVisibility());
    }

    @Test
    public void actionAndNutrientGridsShowTheLabelsLevel() {
        View most = tap(resultPage(R.id.btn_main_action, "antibiotic"), "Most Effective");
        assertTrue(shown() instanceof EffectiveDetailGridViewFragment);
        assertEquals("[Turmeric]", texts(cells(most)).toString());
        assertEquals("Most Effective Herbs", text(most, R.id.tv_grid_detail_header));

        back();
        List<TextView> effective = cells(tap(page(), "Effective"));
        assertEquals("[Tulsi, Turmeric]", texts(effective).toString());
        // The two cells get different text colours, green for the first and red for the second, so
        // the test reads each cell's current colour to tell the levels apart.
        assertEquals(Color.parseColor("#24725b"), effective.get(0).getCurrentTextColor());
        assertEquals(Color.parseColor("#ff0000"), effective.get(1).getCurrentTextColor());

        View nutrient = tap(resultPage(R.id.btn_main_nutrient, "iron"), "Highly Effective");
        assertEquals("[Turmeric]", texts(cells(nutrient)).toString());
    }

    @Test
    public void threeButtonsShowLevelsThatFilterTheGrid() {
        View levels = tap(resultPage(R.id.btn_main_herb, "turmeric"), "Actions");
        assertTrue(shown() instanceof EffectiveButtonsFragment);
        // Actions on the herb page first shows level buttons; tapping one shows only the actions
        // at that level, with the level's label as the grid header.
        View most = tap(levels, "Most Effective");
        assertEquals("[Antibiotic]", texts(cells(most)).toString());
        assertEquals("Most Effective", text(most, R.id.tv_grid_detail_header));
        recreate();
        assertEquals("[Antibiotic]", texts(cells(page())).toString());
        back();
        assertEquals("[Astringent]", texts(cells(tap(page(), "Effective"))).toString());

        View diseaseLevels = tap(resultPage(R.id.btn_main_disease, "headache"), "Herbs");
        List<TextView> superEffective = cells(tap(diseaseLevels, "Super Effective"));
        assertEquals("[Tulsi]", texts(superEffective).toString());
        // Super Effective cells are expected in red and Highly Effective cells in black, so the
        // colour follows the chosen level.
        assertEquals(Color.parseColor("#ff0000"), superEffective.get(0).getCurrentTextColor());
        back();
        List<TextView> highly = cells(tap(page(), "Highly Effective"));
        assertEquals("[Ginger]", texts(highly).toString());
        assertEquals(Color.BLACK, highly.get(0).getCurrentTextColor());
    }

    @Test
    public void buttonScreensRotatedWhileLoadingStillShowTheirButtons() {
        View page = resultPage(R.id.btn_main_disease, "headache");
        // rotatedWhileLoading holds the service's monitor while the tap runs and the screen is
        // recreated, so the reply arrives only after the rotation; the rebuilt page must still
        // carry its level buttons.
        assertTrue(button(rotatedWhileLoading(() -> touch(button(page, "Herbs"))), "Super Effective") != null);
        back();
        View herb = page();
        assertTrue(button(rotatedWhileLoading(() -> touch(button(herb, "Body Part (s)"))), "Head") != null);
        back();
        View again = page();
        // The heads page is itself reached through a rotation during loading, so the next rotation
        // starts from a fragment that has already been rebuilt once.
        View heads = rotatedWhileLoading(() -> touch(button(again, "Materia Medica")));
        assertTrue(button(rotatedWhileLoading(() -> touch(button(heads, "Multiple Herb"))), "Herbal Combination For Headache") != null);
    }

    @Test
    public void bodyPartsOpenTheirDiseasesGrid() {
        View parts = tap(resultPage(R.id.btn_main_disease, "headache"), "Body Part (s)");
        assertTrue(shown() instanceof BodyPartFragment);
        View head = tap(parts, "Head");
        assertTrue(shown() instanceof BodypartDetailFragment);
        // The tapped body part's name becomes the grid's header, and that part's diseases fill the
        // cells.
        assertEquals("Head", text(head, R.id.tv_grid_detail_header_one));
        assertEquals("[Headache, Migraine]", texts(cells(head)).toString());
        recreate();
        assertEquals("[Headache, Migraine]", texts(cells(page())).toString());
        back();
        // After back, the body part page must still show its Head button, so its buttons survive
        // the return from the detail grid.
        assertTrue(button(page(), "Head") != null);
    }

    @Test
    public void materiaMedicaHeadsLeadToFormulasOrTheGeneralText() {
        View heads = tap(resultPage(R.id.btn_main_disease, "headache"), "Materia Medica");
        assertTrue(shown() instanceof MateriaMedicaFragment);
        View formulas = tap(heads, "Multiple Herb");
        assertTrue(shown() instanceof MateriaMedicaDetailFragment);
        View formula = tap(formulas, "Herbal Combination For Headache");
        assertTrue(shown() instanceof MateriaMedicaHerbDescFragment);
        assertEquals("Ginger and tulsi tea, twice a day.", text(formula, R.id.txt_desc));
        recreate();
        assertEquals("Ginger and tulsi tea, twice a day.", text(page(), R.id.txt_desc));

        back();
        // The two back steps leave the formula text and then the multiple-herb list, landing on
        // the heads page, where Single Herb leads through the same two levels.
        back();
        assertEquals("Rub two drops on the temples.", text(tap(tap(page(), "Single Herb"), "Peppermint Oil"), R.id.txt_desc));
        back();
        back();
        // General skips the list level and shows its text directly in a MateriaMedicaDescFragment.
        View general = tap(page(), "General");
        assertTrue(shown() instanceof MateriaMedicaDescFragment);
        assertEquals("Rest in a dark, quiet room.", text(general, R.id.txt_desc));
        recreate();
        assertEquals("Rest in a dark, quiet room.", text(page(), R.id.txt_desc));
    }
}
