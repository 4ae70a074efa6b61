/*
 * Checks the review list adapters and the spare home fragment outside any search flow. Two reviews
 * are wrapped in one group for the expandable adapter, the same list feeds the flat adapter, and
 * each adapter builds its views directly against a bare LinearLayout parent. The fragment test
 * adds the fragment to a home screen built by AppTest.home and reads back the colour argument it
 * was created with.
 */
package com.cydanor.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cydanor.AppTest;
import com.cydanor.herbpathy.R;
import com.cydanor.view.NewHomeScreenActivity;
import com.cydanor.view.NewHomeScreenFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

public class AdaptersTest extends AppTest {

    /**
     * Builds one review row by setting its text, author and date through the setters; any other
     * ChildData fields keep whatever the no-argument constructor gives them.
     */
    private static ChildData review(String text, String name, String date) {
        ChildData child = new ChildData();
        child.setChild_Review(text);
        child.setChild_Review_User_Name(name);
        child.setChild_Review_User_date(date);
        return child;
    }

    @Test
    public void reviewAdaptersShowHeadersArrowsAndDecodedReviews() {
        ArrayList<ChildData> reviews = new ArrayList<>(Arrays.asList(
                review("Good for <b>colds</b> &amp; coughs", "Asha", "02 Mar 2020"), review("Bitter", "Ravi", "03 Mar 2020")));
        GroupData group = new GroupData();
        group.setHeader("View Reviews");
        group.setChildItems(reviews);
        ExpandableListAdapter expandable = new ExpandableListAdapter(RuntimeEnvironment.getApplication(),
                new ArrayList<>(Arrays.asList(group)));
        LinearLayout parent = new LinearLayout(RuntimeEnvironment.getApplication());

        // A null convertView makes the adapter inflate a fresh header, and the false flag is the
        // collapsed state, which the test expects to show the down arrow.
        View collapsed = expandable.getGroupView(0, false, null, parent);
        assertEquals("View Reviews", text(collapsed, R.id.lblListHeader));
        ImageView arrow = (ImageView) collapsed.findViewById(R.id.group_indicator);
        assertEquals(R.drawable.down_arow, shadowOf(arrow.getDrawable()).getCreatedFromResId());
        // Reusing the collapsed view with the expanded flag checks that the adapter swaps the
        // drawable on the same ImageView instead of needing a new view.
        expandable.getGroupView(0, true, collapsed, parent);
        assertEquals(R.drawable.up_arow, shadowOf(arrow.getDrawable()).getCreatedFromResId());
        assertEquals(2, expandable.getChildrenCount(0));
        View child = expandable.getChildView(0, 0, false, null, parent);
        // The review text holds a bold tag and an entity, so the expected string has the tag
        // stripped and the entity turned into a single ampersand.
        assertEquals("Good for colds & coughs", text(child, R.id.txt_review_desc));
        assertEquals("Asha", text(child, R.id.txt_review_user_name));

        GetReviewAdapter flat = new GetReviewAdapter(RuntimeEnvironment.getApplication(), reviews);
        assertEquals(2, flat.getCount());
        View row = flat.getView(0, null, parent);
        assertEquals("Good for colds & coughs", text(row, R.id.txt_review_desc));
        // Handing back the first row as convertView for position one checks that a recycled row
        // gets every field overwritten with the second review's values.
        View recycled = flat.getView(1, row, parent);
        assertEquals("Ravi", text(recycled, R.id.txt_review_user_name));
        assertEquals("03 Mar 2020", text(recycled, R.id.txt_review_date));
    }

    @Test
    public void spareHomeFragmentShowsItsLayoutAndKeepsItsColour() {
        NewHomeScreenActivity home = home();
        NewHomeScreenFragment fragment = NewHomeScreenFragment.newInstance("Herb", "#24725b");
        // commitNow attaches the fragment at once, so its view exists on the next line without
        // idling the looper.
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        assertNotNull(fragment.getView());
        assertEquals("#24725b", fragment.getArguments().getString(NewHomeScreenFragment.ARG_COLOR));
    }
}
