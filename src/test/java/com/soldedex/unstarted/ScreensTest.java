/*
 * Robolectric tests that build one screen at a time, either an activity directly or a fragment put
 * into a plain activity by host, then drive it. Each test waits for content loaded through the
 * app's requests, clicks or types, and checks either the views or the intent of the next activity
 * the screen starts. Each test starts from its own built screen, so no test depends on another.
 */
package com.soldedex.unstarted;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.soldedex.NavigateActivity;
import com.soldedex.R;
import com.soldedex.common.PhotoMediaFragment;
import com.soldedex.common.TestActivity;
import com.soldedex.common.WebViewActivity;
import com.soldedex.login.LoginActivity;
import com.soldedex.pick.EPFragment;
import com.soldedex.pick.PickFragment;
import com.soldedex.postal.surface.DealsDetailActivity;
import com.soldedex.postal.surface.OtherDealsFragment;
import com.soldedex.postal.surface.PostalFragment;
import com.soldedex.traction.TractionActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

/**
 * The shared steps used below, such as waitUntil, shown, nextStarted and host, are inherited
 * through Unstarted.
 */
public class ScreensTest extends Unstarted {

    @Test
    public void testScreenShowsItsPanel() {
        // setup() takes the activity through create, start and resume, so its layout is inflated
        // before the view is looked up.
        Activity a = Robolectric.buildActivity(TestActivity.class).setup().get();
        assertNotNull(shown(a.findViewById(R.id.vg_test), "Test"));
    }

    /** Next turns to the last step (Skip hidden, FAQ line shown); Start Shopping opens the main screen. */
    @Test
    public void tractionStepsEndInMainScreen() {
        Activity a = Robolectric.buildActivity(TractionActivity.class).setup().get();
        TextView option = a.findViewById(R.id.traction_option_tv);
        assertEquals("Next", option.getText().toString());
        option.performClick();
        // The page turn may not show at once, so the test waits for the Step 2 text before reading
        // the button again.
        waitUntil(() -> shown(a.getWindow().getDecorView(), "Step 2") != null);
        assertEquals("Start Shopping", option.getText().toString());
        // INVISIBLE rather than GONE, so the Skip text keeps its place in the layout.
        assertEquals(View.INVISIBLE, a.findViewById(R.id.traction_skipping_tv).getVisibility());
        assertNotNull(shown(a.getWindow().getDecorView(), "Paste the code at checkout and save"));

        option.performClick();
        Intent next = nextStarted();
        assertEquals(NavigateActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("display", false));
        // The traction screen finishes itself once it has started the main screen.
        assertTrue(a.isFinishing());
    }

    /** The loaded picture fades in over the placeholder (a failed load shows the placeholder alone). */
    @Test
    public void photoMediaShowsItsPicture() {
        // host commits with commitNow, so getView() is already non-null on the next line.
        PhotoMediaFragment f = host(PhotoMediaFragment.getInstance("https://api.shop.example/img/p1001a.png"));
        ImageView pv = f.getView().findViewById(R.id.pv);
        waitUntil(() -> pv.getDrawable() instanceof TransitionDrawable);
        // Layer 1 of the transition is the picture that fades in, so a BitmapDrawable there means
        // the download succeeded.
        assertTrue(((TransitionDrawable) pv.getDrawable()).getDrawable(1) instanceof BitmapDrawable);
    }

    /** All live deals, then those matching the typed words; a tapped one opens its detail screen. */
    @Test
    public void otherDealsSearchAndOpenTheDeal() {
        OtherDealsFragment f = host(new OtherDealsFragment());
        RecyclerView list = f.getView().findViewById(R.id.recyclerView);
        // Waiting for more than one row means the full list has loaded before the search narrows
        // it.
        waitUntil(() -> list.getChildCount() > 1);
        ((EditText) f.getView().findViewById(R.id.common_search_editor)).setText("air fryer");
        // The looper is paused, so its clock is moved on by a second to let work posted with a
        // delay after the typing run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitUntil(() -> "Air Fryer 5.8 Quart".equals(rowText(list, R.id.item_deals_title)));
        // The saving is a minus sign, digits and a percent sign, for example -50%.
        assertTrue(rowText(list, R.id.item_deals_account).matches("-\\d+%"));

        list.getChildAt(0).performClick();
        Intent detail = nextStarted();
        assertEquals(DealsDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail activity is built from the very intent the tap started, so it gets the same
        // extras.
        Activity a = Robolectric.buildActivity(DealsDetailActivity.class, detail).setup().get();
        waitUntil(() -> "Air Fryer 5.8 Quart".equals(((TextView) a.findViewById(R.id.tv_title)).getText().toString()));
    }

    /** A deal row shows its price and its saving in its marketplace's currency. */
    @Test
    public void otherDealsRowShowsPriceAndSavingWithTheCurrency() {
        RecyclerView list = host(new OtherDealsFragment()).getView().findViewById(R.id.recyclerView);
        waitUntil(() -> list.getChildCount() > 0 && "Wireless Noise-Cancelling Headphones".equals(rowText(list, R.id.item_deals_title)));
        // Price and discount are joined with one space, for example "$89.99 $45.00".
        assertEquals("$89.99 $45.00", rowText(list, R.id.item_deals_price) + " " + rowText(list, R.id.item_deals_discount));
    }

    /** The Posts tab lists the feed; the Following tab asks a signed-out user to sign in. */
    @Test
    public void postalTabsListPostsAndAskToSignInForFollowing() {
        PostalFragment f = host(new PostalFragment());
        // The list is looked up from the whole window on every check, because it may not exist yet
        // when waiting starts.
        View screen = f.requireActivity().getWindow().getDecorView();
        waitUntil(() -> {
            RecyclerView posts = screen.findViewById(R.id.recyclerView);
            return posts != null && posts.getChildCount() > 0 && rowText(posts, R.id.item_postal_title_tv).length() > 0;
        });

        ((TabLayout) screen.findViewById(R.id.postal_tabLayout_tl)).getTabAt(1).select();
        // With no account stored, selecting the Following tab starts the sign-in screen.
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /**
     * Reads the first row's text view with the given id, or "" when that row has no such view;
     * callers wait for at least one row first, since getChildAt(0) is null on an empty list.
     */
    private static String rowText(RecyclerView list, int id) {
        TextView text = list.getChildAt(0).findViewById(id);
        return text == null ? "" : text.getText().toString();
    }

    @Test
    public void picksListPostsAndOpenTheTappedOne() {
        // In the picks rows the title shows in tv_title.
        checkPostList(host(new PickFragment()), R.id.tv_title);
    }

    @Test
    public void editorPicksListPostsAndOpenTheTappedOne() {
        // In the editor's picks rows the text checked is tv_desc.
        checkPostList(host(new EPFragment()), R.id.tv_desc);
    }

    private static void checkPostList(Fragment f, int titleId) {
        RecyclerView list = f.getView().findViewById(R.id.recycler_view);
        waitUntil(() -> list.getChildCount() > 1 && rowText(list, titleId).length() > 0);
        list.getChildAt(0).performClick();
        Intent web = nextStarted();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // The URL must contain editorsDetails/ followed by digits and two underscores, for example
        // editorsDetails/42__name; the URL itself is the failure message, so a mismatch shows it.
        assertTrue(web.getStringExtra("Url"), web.getStringExtra("Url").matches(".*editorsDetails/\\d+__.*"));
    }
}
