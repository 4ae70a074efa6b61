/*
 * Checks the search screen that each home button opens: live suggestions, the search and done
 * actions, the empty-result panel, the bottom bar, the category pop-up and the more menu. Each
 * test starts through AppTest.open, types into the search field and waits for the suggestion task.
 * It then reads either the ListView rows or the fragment that the container shows.
 */
package com.cydanor.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.cydanor.AppTest;
import com.cydanor.controller.Urls;
import com.cydanor.herbpathy.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

public class HomeScreenActivityTest extends AppTest {

    /**
     * Rows are built through the list's adapter with no convert view, so every suggestion is read
     * whether or not the ListView has laid it out.
     */
    private static String[] suggestions(HomeScreenActivity screen) {
        ListView list = (ListView) screen.findViewById(R.id.lv_search);
        String[] rows = new String[list.getAdapter().getCount()];
        for (int i = 0; i < rows.length; i++) rows[i] = text(list.getAdapter().getView(i, null, list), R.id.tv_row_search);
        return rows;
    }

    @Test
    public void typingListsTheMatchingNamesOfTheCategoryOnly() {
        HomeScreenActivity herbs = open(R.id.btn_main_herb);
        // Each screen keeps to the category its home button chose: the herb screen lists only
        // herbs for its text, and the disease screen lists only diseases for its own.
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
        assertTrue(shown() instanceof HerbFragment);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_review).getVisibility());
        assertTrue(text(shown().getView(), R.id.tv_header).startsWith("Headache Herbal Treatment"));
    }

    @Test
    public void searchAndDoneOpenOnlyTheExactName() {
        HomeScreenActivity screen = open(R.id.btn_main_herb);
        EditText field = (EditText) screen.findViewById(R.id.et_search);
        // Blank text makes the search button show a prompt that names the category, instead of
        // starting a search.
        type(screen, "  ");
        screen.findViewById(R.id.ib_search).performClick();
        assertEquals("Please enter Herb", ShadowToast.getTextOfLatestToast());

        // A prefix that is not a full name gets a failure toast and no fragment, even though it
        // has suggestions.
        type(screen, "tur");
        screen.findViewById(R.id.ib_search).performClick();
        assertEquals("Unable to search", ShadowToast.getTextOfLatestToast());
        assertNull(shown());

        type(screen, "turmeric");
        // 6 is EditorInfo.IME_ACTION_DONE, which the field is expected to treat like the search
        // button.
        field.onEditorAction(6);
        settle();
        assertTrue(shown() instanceof HerbFragment);
        assertTrue(text(shown().getView(), R.id.tv_header).startsWith("Turmeric Herb Uses"));
    }

    @Test
    public void searchOpensAnExactNameThatIsNotTheFirstSuggestion() {
        HomeScreenActivity screen = open(R.id.btn_main_herb);
        // Typing tu loads the suggestions, then the field is set to Tulsi without waiting, so the
        // list from tu stays. The search must therefore find the exact name among those rows
        // rather than taking the first one, and no toast may appear.
        type(screen, "tu");
        ((EditText) screen.findViewById(R.id.et_search)).setText("Tulsi");
        screen.findViewById(R.id.ib_search).performClick();
        settle();
        assertTrue(shown() instanceof HerbFragment);
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void suggestionsStopWaitingForAServerThatTakesNoConnection() throws Exception {
        HomeScreenActivity screen = open(R.id.btn_main_herb);
        // A backlog of one, with no call to accept, lets a few connections fill the queue; how
        // many varies by system, so the loop counts until a connect times out instead of using a
        // fixed number.
        try (ServerSocket full = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            // Connections that the server never accepts fill its queue, until one more has to wait.
            List<Socket> queued = new ArrayList<>();
            for (boolean waits = false; !waits; ) {
                Socket socket = new Socket();
                queued.add(socket);
                try {
                    socket.connect(full.getLocalSocketAddress(), 500);
                } catch (SocketTimeoutException e) {
                    waits = true;
                }
            }
            Urls.END_POINT = "http://127.0.0.1:" + full.getLocalPort() + "/Service1.svc";
            type(screen, "tur");
            // With the endpoint unable to take the connection, the suggestion task must give up
            // within AppTest.until's ten-second limit and leave the list without an adapter.
            assertNull(((ListView) screen.findViewById(R.id.lv_search)).getAdapter());
            // The queued client sockets are closed before try-with-resources closes the server
            // socket at the end of the block.
            for (Socket socket : queued) socket.close();
        }
    }

    @Test
    public void searchWithNoSuggestionsShowsTheNoResultPanel() {
        HomeScreenActivity screen = open(R.id.btn_main_herb);
        type(screen, "turmeric");
        screen.findViewById(R.id.ib_search).performClick();
        settle();
        assertTrue(shown() instanceof HerbFragment);
        // The field is clicked before the new text is typed, as a user would do to search again
        // from a result page.
        screen.findViewById(R.id.et_search).performClick();
        type(screen, "zzz");
        screen.findViewById(R.id.ib_search).performClick();
        // Pending fragment transactions are run at once, so shown() reads the container after the
        // search's changes.
        screen.getSupportFragmentManager().executePendingTransactions();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_no_text_home).getVisibility());
        assertNull(shown());
    }

    @Test
    public void bottomBackStepsBackThenLeavesAndHomeLeaves() {
        View result = resultPage(R.id.btn_main_herb, "turmeric");
        HomeScreenActivity screen = (HomeScreenActivity) result.getContext();
        tap(result, "Cures");
        // The first back pops the Cures grid and returns to the herb page; the second, with
        // nothing left on the back stack, finishes the screen.
        screen.findViewById(R.id.iv_bottom_back).performClick();
        settle();
        assertTrue(shown() instanceof HerbFragment);
        screen.findViewById(R.id.iv_bottom_back).performClick();
        assertTrue(screen.isFinishing());

        HomeScreenActivity other = open(R.id.btn_main_herb);
        other.findViewById(R.id.iv_bottom_home).performClick();
        assertTrue(other.isFinishing());
    }

    @Test
    public void categoryPopUpSwitchesCategoryOrOpensAnArticleSection() {
        View result = resultPage(R.id.btn_main_herb, "turmeric");
        HomeScreenActivity screen = (HomeScreenActivity) result.getContext();
        screen.findViewById(R.id.iv_bottom_menu).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_pop_up_menu).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.web).getVisibility());
        // Choosing Disease in the pop-up hides the menu, resets the title, hint and text, and
        // clears the shown fragment and the whole back stack, so the next typing searches
        // diseases.
        screen.findViewById(R.id.ll_disease_navg).performClick();
        settle();
        assertEquals(View.GONE, screen.findViewById(R.id.ll_pop_up_menu).getVisibility());
        assertEquals("Disease", text(screen, R.id.tv_title_home_screen));
        assertEquals("Like Headache", ((EditText) screen.findViewById(R.id.et_search)).getHint().toString());
        assertEquals("", text(screen, R.id.et_search));
        assertNull(shown());
        assertEquals(0, screen.getSupportFragmentManager().getBackStackEntryCount());
        type(screen, "ac");
        assertEquals("[Headache, Acne]", java.util.Arrays.toString(suggestions(screen)));

        // Article sections open as fragments in the same container; the vibrant health section
        // also hides the lnr view.
        screen.findViewById(R.id.ll_vibranthelth_navg).performClick();
        settle();
        assertTrue(shown() instanceof VibrantHealthFragment);
        assertEquals(View.GONE, screen.findViewById(R.id.lnr).getVisibility());
        screen.findViewById(R.id.ll_massagetherapy_navg).performClick();
        settle();
        assertTrue(shown() instanceof MassageTherapyFragment);
        assertEquals("Massage Therapy", text(screen, R.id.tv_title_home_screen));
    }

    @Test
    public void moreMenuSwitchesCategoryAndItsHomeLeaves() {
        View result = resultPage(R.id.btn_main_disease, "acne");
        HomeScreenActivity screen = (HomeScreenActivity) result.getContext();
        // more opens the popup window's list, clicks the entry with this id and settles; the
        // nutrient entry switches category as the pop-up does, and the home entry finishes the
        // screen.
        more(screen, R.id.menu_nutrient);
        assertEquals("Nutrient", text(screen, R.id.tv_title_home_screen));
        assertNull(shown());
        type(screen, "ir");
        assertEquals("[Iron]", java.util.Arrays.toString(suggestions(screen)));
        more(screen, R.id.menu_home);
        assertTrue(screen.isFinishing());
    }
}
