/*
 * Drives the search screen end to end against the stub server. Each test opens a fresh screen
 * through search(), types and submits through submit(), and reads results through titles(), row()
 * and at(). Those readers skip the last adapter item as a non-product row. They scroll each
 * position into view and idle the main looper, because a RecyclerView binds only the rows near its
 * visible window. Request counts are read from StubServer before an action and compared after it,
 * which measures the calls that action made.
 */
package com.soldedex.category;

import static com.soldedex.category.CategoryTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soldedex.AppTest;
import com.soldedex.R;
import com.soldedex.common.SerializableMap;
import com.soldedex.home.DetailActivity;
import com.soldedex.server.StubServer;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Keyword search with suggestions, history, filters, recommendations, detail and coupon. */
public class SearchTest extends AppTest {

    /** Typing shows suggestions; one opens its results, a result opens detail, and the search is remembered. */
    @Test
    public void suggestionLeadsToResultsDetailAndHistory() {
        SearchActivity search = search();
        ((EditText) search.findViewById(R.id.et_input)).setText("fry");
        RecyclerView suggestions = search.findViewById(R.id.recycler_view2);
        // Waits for the suggestion list to be visible with exactly one row, so the check below
        // cannot pass on an empty or partial list.
        waitUntil(() -> suggestions.getVisibility() == View.VISIBLE && suggestions.getChildCount() == 1);
        assertEquals("Air Fryer 5.8 Quart", text(suggestions.getChildAt(0), R.id.tv));
        // Clicking the suggestion runs the search for it, which fills the results list read on the
        // next line.
        suggestions.getChildAt(0).performClick();

        row(search.findViewById(R.id.recycler_view1), "Air Fryer 5.8 Quart").performClick();
        Intent detail = nextStarted();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        // The product handed to detail travels as a SerializableMap extra, and its product_id is
        // compared as a string.
        assertEquals("1008", ((SerializableMap) detail.getSerializableExtra("productInfo")).getMap().get("product_id"));

        TagFlowLayout recent = search().findViewById(R.id.fl_recent_research);
        assertEquals(View.VISIBLE, recent.getVisibility());
        assertEquals("Air Fryer 5.8 Quart", ((TextView) ((ViewGroup) recent.getChildAt(0)).getChildAt(0)).getText().toString());

        // Cleared history stays cleared: the next search is the only one kept.
        SearchActivity again = search();
        // Clearing first and then submitting one new search shows that the cleared entries do not
        // come back alongside it.
        again.findViewById(R.id.iv_delete).performClick();
        submit(again, "zebra umbrella");
        TagFlowLayout kept = search().findViewById(R.id.fl_recent_research);
        assertEquals(1, kept.getChildCount());
        assertEquals("zebra umbrella", ((TextView) ((ViewGroup) kept.getChildAt(0)).getChildAt(0)).getText().toString());
    }

    /** No results: the empty row shows, with recommended deals in it. */
    @Test
    public void searchWithoutResultsShowsEmptyRowWithRecommendations() {
        RecyclerView results = submit(search(), "zebra umbrella");
        // The single row must also contain tv1, so the wait ends only on the empty row and not on
        // any other lone child.
        waitUntil(() -> results.getChildCount() == 1 && results.getChildAt(0).findViewById(R.id.tv1) != null);
        assertEquals("Nothing here yet", text(results.getChildAt(0), R.id.tv1));
        RecyclerView recommended = results.getChildAt(0).findViewById(R.id.recycler_view_recommend);
        waitUntil(() -> recommended.getVisibility() == View.VISIBLE && recommended.getChildCount() > 0);
    }

    /** Paging: pages of 20 follow while results come, and an empty page ends the list. */
    @Test
    public void pagingEndsWithTheFirstEmptyPage() {
        // Counting search calls before submitting lets the final check measure only the calls this
        // test causes.
        int asked = StubServer.get().requests("search");
        RecyclerView results = submit(search(), "");
        // With an empty keyword the first page fills: 21 items are 20 products plus the trailing
        // non-product row.
        waitUntil(() -> results.getAdapter().getItemCount() == 21);
        results.scrollToPosition(20);
        // Scrolling to the trailing row asks for the next page; 27 items mean a second page of 6
        // products.
        waitUntil(() -> results.getAdapter().getItemCount() == 27);
        results.scrollToPosition(26);
        // Scrolling to the end again asks once more, and the empty answer makes ll_end visible in
        // the trailing row.
        waitUntil(() -> results.findViewHolderForAdapterPosition(26) != null
                && results.findViewHolderForAdapterPosition(26).itemView.findViewById(R.id.ll_end).getVisibility() == View.VISIBLE);
        // Three calls: the page of 20, the page of 6, and the empty page that stops paging.
        assertEquals(asked + 3, StubServer.get().requests("search"));
    }

    /** The filter (categories from the server) narrows to a category and sorts by price; the choice is reported. */
    @Test
    public void filterNarrowsToACategorySortedByPrice() {
        SearchActivity search = search();
        RecyclerView results = submit(search, "");
        // The filter popup field must be set before the filter button is clicked, because the next
        // lines read its content view.
        waitUntil(() -> results.getAdapter().getItemCount() == 21 && search.mPwFilterView != null);
        // Done is expected to send exactly one report, whatever number of rows were chosen before
        // it.
        int reported = StubServer.get().requests("search-products/filter");
        search.findViewById(R.id.vg_filter).performClick();
        View filter = search.mPwFilterView.getContentView();
        choose(filter.findViewById(R.id.vg_1), "Sort by price (lowest first)");
        choose(filter.findViewById(R.id.vg_2), "Beauty");
        filter.findViewById(R.id.btv_done).performClick();
        // 5 items are the 4 Beauty products plus the trailing row; the list below also fixes their
        // lowest-price-first order.
        waitUntil(() -> results.getAdapter().getItemCount() == 5);
        assertEquals(List.of("Makeup Brush Set 15 pcs", "Vitamin C Face Serum", "Rechargeable Electric Toothbrush",
                "Ionic Hair Dryer"), titles(results));
        assertEquals(reported + 1, StubServer.get().requests("search-products/filter"));
    }

    /** "Get" on a result claims the deal for the signed-in user and copies its code. */
    @Test
    public void getOnAResultClaimsTheCoupon() {
        signIn("ivy@mail.example", "ivy12345");
        SearchActivity search = search();
        row(submit(search, "yoga"), "Non-Slip Yoga Mat 6mm").findViewById(R.id.btv_get).performClick();
        ClipboardManager clip = (ClipboardManager) search.getSystemService(Context.CLIPBOARD_SERVICE);
        // The claim is checked through the clipboard, and it is waited for because the copy
        // follows the server's answer.
        waitUntil(() -> clip.hasPrimaryClip());
        assertEquals("YOGA50", clip.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /** The search page as the Home search bar opens it, its hot words shown. */
    private static SearchActivity search() {
        SearchActivity search = open(SearchActivity.class, new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class));
        TagFlowLayout hot = search.findViewById(R.id.fl_hot_searches_week);
        // Waiting for the hot words means the screen's first load has come back before any test
        // types.
        waitUntil(() -> hot.getChildCount() > 0);
        return search;
    }

    /** Types the words, lets the suggestions for them come, and presses the keyboard's search key. */
    private static RecyclerView submit(SearchActivity search, String words) {
        EditText input = search.findViewById(R.id.et_input);
        int asked = StubServer.get().requests("keyword/search");
        input.setText(words);
        // An empty keyword skips both waits, so no suggestion request is awaited for it.
        if (!words.isEmpty()) {
            waitUntil(() -> StubServer.get().requests("keyword/search") > asked);
            // A further 300 ms after the request gives its answer time to be applied before the
            // search key is pressed.
            long end = System.currentTimeMillis() + 300;
            waitUntil(() -> System.currentTimeMillis() > end);
        }
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return search.findViewById(R.id.recycler_view1);
    }

    private static void choose(ViewGroup rows, String title) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Rows are matched by the "title" entry of the map set as their tag, not by their
            // displayed text.
            if (title.equals(((Map<?, ?>) rows.getChildAt(i).getTag()).get("title"))) {
                rows.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no filter row " + title);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The product titles loaded so far, in order (each row scrolled into view). */
    static List<String> titles(RecyclerView results) {
        waitUntil(() -> results.getAdapter().getItemCount() > 1);
        List<String> titles = new ArrayList<>();
        // The last adapter item is the non-product row, so the loop stops one short; for 21 items
        // it reads positions 0 to 19.
        for (int p = 0; p < results.getAdapter().getItemCount() - 1; p++) {
            int position = p;
            waitUntil(() -> at(results, position) != null);
            titles.add(text(at(results, p), R.id.tv_title));
        }
        return titles;
    }

    /** The result row with this title, waited for. */
    static View row(RecyclerView results, String title) {
        View[] found = new View[1];
        // The whole scan is repeated on each poll, so a row that appears only after a later page
        // load or scroll is still found.
        waitUntil(() -> {
            for (int p = 0; p < results.getAdapter().getItemCount() - 1; p++) {
                View row = at(results, p);
                if (row != null && title.equals(text(row, R.id.tv_title))) {
                    found[0] = row;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** The row at this position, scrolled into view, or null while it is not laid out. */
    private static View at(RecyclerView list, int position) {
        // Only an unbound position is scrolled to, and the looper is idled so the RecyclerView
        // lays out that row before it is looked up again.
        if (list.findViewHolderForAdapterPosition(position) == null) {
            list.scrollToPosition(position);
            shadowOf(Looper.getMainLooper()).idle();
        }
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
        // A holder without tv_title counts the same as no holder, so only product rows are ever
        // returned.
        return row == null || row.itemView.findViewById(R.id.tv_title) == null ? null : row.itemView;
    }
}
