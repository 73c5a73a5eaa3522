package com.soldedex.category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soldedex.AppTest;
import com.soldedex.NavigateActivity;
import com.soldedex.R;
import com.soldedex.home.DetailActivity;
import com.soldedex.server.StubServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** The category tab, into search, detail and the adult page. */
public class CategoryTest extends AppTest {

    /** The tab lists every category; a hot category opens search with that category's deals only. */
    @Test
    public void hotCategoryOpensItsDealsInSearch() {
        NavigateActivity main = categoryTab();
        RecyclerView left = main.findViewById(R.id.rv_left_categories);
        RecyclerView right = main.findViewById(R.id.rv_right_data);
        assertEquals("Hot", name(left, 0, R.id.tv_name));
        assertEquals("Adult Products", name(left, 6, R.id.tv_name));
        // the right side has no block for the last category (the adult hint), only its footer
        assertEquals(left.getAdapter().getItemCount(), right.getAdapter().getItemCount());

        int traces = StubServer.get().requests("common/click-trace");
        RecyclerView hot = right.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rv_hot_category);
        assertEquals("Home & Kitchen", name(hot, 1, R.id.tv_category_name));
        hot.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent opened = nextStarted();
        waitUntil(() -> StubServer.get().requests("common/click-trace") == traces + 1);

        SearchActivity search = open(SearchActivity.class, opened);
        assertEquals("Home & Kitchen", ((TextView) search.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView results = search.findViewById(R.id.recycler_view1);
        List<String> titles = SearchTest.titles(results);
        assertTrue(titles.toString(), titles.contains("Air Fryer 5.8 Quart") && titles.size() == 6);
        SearchTest.row(results, "Air Fryer 5.8 Quart").performClick();
        Intent detail = nextStarted();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        // a product found through a category carries that category's tracking code
        assertEquals("372", detail.getStringExtra("key_bury_point_module"));
    }

    /** Answering "Yes" to the adult hint opens the adult page of the category in the browser. */
    @Test
    public void adultCategoryOpensItsPageAfterTheAgeQuestion() {
        RecyclerView left = categoryTab().findViewById(R.id.rv_left_categories);
        left.findViewHolderForAdapterPosition(6).itemView.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btv_ok).performClick();
        Intent page = nextStarted();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertTrue(page.getDataString(), page.getDataString().matches("https?://.+/search/group=99\\?t="));
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The main screen opened on its Category tab, categories loaded. */
    private static NavigateActivity categoryTab() {
        NavigateActivity main = open(NavigateActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NavigateActivity.class).putExtra("index", 1));
        RecyclerView left = main.findViewById(R.id.rv_left_categories);
        RecyclerView right = main.findViewById(R.id.rv_right_data);
        waitUntil(() -> left.getChildCount() > 6 && right.findViewHolderForAdapterPosition(0) != null);
        return main;
    }

    private static String name(RecyclerView list, int position, int id) {
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
