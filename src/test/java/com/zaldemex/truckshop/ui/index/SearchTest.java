/*
 * Drives the search screen under Robolectric: a keyword goes into the search field, the search
 * button is pressed, and the result list is polled until it fills. The test then checks row titles
 * and prices, taps a row and checks the product screen intent and its id extra. The same activity
 * is reused for later searches, so each search replaces the list contents.
 */
package com.zaldemex.truckshop.ui.index;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.zaldemex.truckshop.JobTest;
import com.zaldemex.truckshop.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static com.zaldemex.truckshop.ui.index.HomeTest.row;
import static com.zaldemex.truckshop.ui.index.HomeTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A keyword lists the matching products; a row opens its detail. */
public class SearchTest extends JobTest {

    @Test
    public void keywordListsMatchesAndRowOpensDetail() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText et = search.findViewById(R.id.et_search);
        RecyclerView list = search.findViewById(R.id.recylerView);
        et.setText("滤清器");
        click(search.findViewById(R.id.tv_search));
        // Results arrive asynchronously, so the count is polled with waitFor instead of being
        // asserted right after the click.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("路威机油滤清器", text(row(list, 0), R.id.tv_title));
        assertEquals("¥128.00", text(row(list, 1), R.id.tv_price));
        click(row(list, 1));
        // getNextStartedActivity removes the intent it returns, so a later call in this test would
        // not see this one again.
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals(ProductActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("p2", next.getStringExtra("productId"));

        // a word nothing matches, and an empty keyword, list nothing
        et.setText("变速箱");
        click(search.findViewById(R.id.tv_search));
        waitFor(() -> list.getAdapter().getItemCount() == 0);
        et.setText("刹车");
        click(search.findViewById(R.id.tv_search));
        // A count of 2 right after a count of 0 shows the list was refilled rather than left over
        // from the earlier search.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        et.setText("");
        click(search.findViewById(R.id.tv_search));
        waitFor(() -> list.getAdapter().getItemCount() == 0);
    }
}
