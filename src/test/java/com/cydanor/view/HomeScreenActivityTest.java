package com.cydanor.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.cydanor.AppTest;
import com.cydanor.herbpathy.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class HomeScreenActivityTest extends AppTest {

    private static String[] suggestions(HomeScreenActivity screen) {
        ListView list = (ListView) screen.findViewById(R.id.lv_search);
        String[] rows = new String[list.getAdapter().getCount()];
        for (int i = 0; i < rows.length; i++) rows[i] = text(list.getAdapter().getView(i, null, list), R.id.tv_row_search);
        return rows;
    }

    private static Fragment shown(HomeScreenActivity screen) {
        return screen.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    @Test
    public void typingListsTheMatchingNamesOfTheCategoryOnly() {
        HomeScreenActivity herbs = open(R.id.btn_main_herb);
        type(herbs, "c");
        assertEquals("[Turmeric]", java.util.Arrays.toString(suggestions(herbs)));
        HomeScreenActivity diseases = open(R.id.btn_main_disease);
        type(diseases, "ac");
        assertEquals("[Headache, Acne]", java.util.Arrays.toString(suggestions(diseases)));
    }

    @Test
    public void pickingASuggestionOpensItsResultPage() {
        HomeScreenActivity screen = open(R.id.btn_main_disease);
        type(screen, "head");
        pick(screen, 0);
        assertTrue(shown(screen) instanceof HerbFragment);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_review).getVisibility());
        assertTrue(text(shown(screen).getView(), R.id.tv_header).startsWith("Headache Herbal Treatment"));
    }

    @Test
    public void searchAndDoneOpenOnlyTheExactName() {
        HomeScreenActivity screen = open(R.id.btn_main_herb);
        EditText field = (EditText) screen.findViewById(R.id.et_search);
        type(screen, "  ");
        screen.findViewById(R.id.ib_search).performClick();
        assertEquals("Please enter Herb", ShadowToast.getTextOfLatestToast());

        type(screen, "tur");
        screen.findViewById(R.id.ib_search).performClick();
        assertEquals("Unable to search", ShadowToast.getTextOfLatestToast());
        assertNull(shown(screen));

        type(screen, "turmeric");
        field.onEditorAction(6);
        settle();
        assertTrue(shown(screen) instanceof HerbFragment);
        assertTrue(text(shown(screen).getView(), R.id.tv_header).startsWith("Turmeric Herb Uses"));
    }

    @Test
    public void searchWithNoSuggestionsShowsTheNoResultPanel() {
        HomeScreenActivity screen = open(R.id.btn_main_herb);
        type(screen, "turmeric");
        screen.findViewById(R.id.ib_search).performClick();
        settle();
        assertTrue(shown(screen) instanceof HerbFragment);
        screen.findViewById(R.id.et_search).performClick();
        type(screen, "zzz");
        screen.findViewById(R.id.ib_search).performClick();
        screen.getSupportFragmentManager().executePendingTransactions();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_no_text_home).getVisibility());
        assertNull(shown(screen));
    }
}
