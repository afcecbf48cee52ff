/*
 * Opens the category tab and checks three things. The left list holds the top-level categories,
 * the right list shows the groups of the selected one, and a cell inside a group opens the product
 * list with that cell's id and category type. At the end the fragment is fed an empty reply
 * directly, and both lists must clear.
 */
package com.zaldemex.truckshop.ui.cate;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zaldemex.truckshop.JobTest;
import com.zaldemex.truckshop.R;
import com.zaldemex.truckshop.ui.MainActivity;
import com.zaldemex.truckshop.ui.index.ProductListActivity;

import org.junit.Test;

import java.util.ArrayList;
import org.robolectric.Robolectric;

import static com.zaldemex.truckshop.ui.index.HomeTest.row;
import static com.zaldemex.truckshop.ui.index.HomeTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The category tab's two lists come from the stand-in; a third-level cell opens its products. */
public class CategoryTest extends JobTest {

    @Test
    public void leftRowShowsItsGroupsAndCellOpensProductList() {
        signIn("13900000802");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.main_tab_category));
        View cate = main.fragments.get(1).getView();
        RecyclerView left = cate.findViewById(R.id.rv_cate1);
        RecyclerView right = cate.findViewById(R.id.rv_cate2);
        // Once the left list has its two entries, the right list is checked at once and must
        // already show the first entry's two groups.
        waitFor(() -> left.getAdapter().getItemCount() == 2);
        assertEquals(2, right.getAdapter().getItemCount());
        assertEquals("滤清器", text(row(right, 0), R.id.tv_title));

        // Tapping the second left row swaps the right list to its three groups without waiting for
        // the server.
        click(row(left, 1));
        assertEquals(3, right.getAdapter().getItemCount());
        View tyres = row(right, 0);
        assertEquals("轮胎", text(tyres, R.id.tv_title));
        // Each group row holds its own nested list, which uses the same id as the outer right
        // list.
        RecyclerView cells = tyres.findViewById(R.id.rv_cate2);
        assertEquals(2, cells.getAdapter().getItemCount());
        // Drops earlier launches so the next read is the cell's.
        shadowOf(main).clearNextStartedActivities();
        click(row(cells, 1));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ProductListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("c212", next.getStringExtra("categoryId"));
        // The category type arrives as the string "3", not an int.
        assertEquals("3", next.getStringExtra("categoryType"));

        // a reply with no categories empties both lists
        ((CategoryFragment) main.fragments.get(1)).response(87, new ArrayList<>());
        assertEquals(0, left.getAdapter().getItemCount());
        assertEquals(0, right.getAdapter().getItemCount());
    }
}
