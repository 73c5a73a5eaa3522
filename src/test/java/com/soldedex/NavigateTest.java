/*
 * Robolectric tests of the main screen and of the screens around it: the guide, the invite link,
 * the bottom bar, the update prompts, the "You may like" dialog and the coupon-streak share
 * prompt. Each test opens activities through the inherited open helper, acts by clicking views or
 * sending broadcasts, then checks the result by taking the next started intent or by waiting on
 * the stub server's request counts and stored accounts. Tests that change stub().settings()
 * entries such as "campaign" or "release" put the earlier value back in a finally block, because
 * the server stays up for every test in the JVM.
 */
package com.soldedex;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.soldedex.common.AskShareActivity;
import com.soldedex.common.BorderTitleView;
import com.soldedex.common.EventMessage;
import com.soldedex.common.UserInfo;
import com.soldedex.home.BannerSaleActivity;
import com.soldedex.home.DetailActivity;
import com.soldedex.profile.FeedbackActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class NavigateTest extends ScreenTest {

    /**
     * The null intent that other tests pass is allowed here too; the created activity is taken out
     * of the returned controller.
     */
    private NavigateActivity openMain(Intent intent) {
        return open(NavigateActivity.class, intent).get();
    }

    private static Intent main() {
        return new Intent(RuntimeEnvironment.getApplication(), NavigateActivity.class);
    }

    /**
     * Each getNextStartedActivity call removes one intent from the shadow application's queue. The
     * loop empties the queue so that the next nextStarted or getNextStartedActivity sees only
     * launches made after this point.
     */
    private static void drainStarted() {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // opened before: not what the test looks for
        }
    }

    /**
     * Waits for the start, up to AppTest's ten-second limit, and fails on timeout.
     */
    private static String started() {
        return nextStarted().getComponent().getClassName();
    }

    /** The guide's buttons turn its three pages; the last page's enter button opens the main screen. */
    @Test
    public void guideLastPageEntersMainScreen() {
        GuideActivity guide = open(GuideActivity.class, null).get();
        ViewPager2 pager = guide.findViewById(R.id.viewpager2);
        page(pager, 0).findViewById(R.id.iv_qd1_next).performClick();
        page(pager, 1).findViewById(R.id.iv_qd2_next).performClick();
        page(pager, 2).findViewById(R.id.ll_qd3_enter).performClick();
        assertEquals(NavigateActivity.class.getName(), started());
        assertTrue(guide.isFinishing());
    }

    /**
     * Idling the looper for a second lets the page change that the previous click began settle.
     * Asserting the current item first makes a click that turned no page fail here, rather than as
     * a null holder.
     */
    private static View page(ViewPager2 pager, int position) {
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(position, pager.getCurrentItem());
        // ViewPager2's first child is its RecyclerView; only pages it has laid out have a view
        // holder.
        return ((RecyclerView) pager.getChildAt(0)).findViewHolderForAdapterPosition(position).itemView;
    }

    /** An invite link opened outside the app starts the main screen, which keeps the link's code as the parent id. */
    @Test
    public void inviteLinkOpensMainScreenAndKeepsParentId() {
        // The invite URL sits encoded in the "link" query parameter. The resolveActivity check
        // proves that the manifest routes such a browsable VIEW intent to NavigateActivity before
        // the test opens that activity directly.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://links.shopdeals.example/?link="
                + Uri.encode("http://m.app.example/#/downLoad?inviteCode=AB12"))).addCategory(Intent.CATEGORY_BROWSABLE);
        assertEquals(NavigateActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(link, PackageManager.MATCH_DEFAULT_ONLY).activityInfo.name);
        openMain(link);
        // The parent id arrives asynchronously, so the test waits for it rather than reading it
        // once.
        waitUntil(() -> "AB12".equals(UserInfo.getInstance().getParentId()));
    }

    /** The start tab comes from "index"; the bar switches Home, Category and Me, V-Show opens its site, Hot the running campaign. */
    @Test
    public void bottomBarSwitchesTabsAndHotOpensCampaign() {
        // The extra "index" 3 lands on pager item 2, so the extra is not the pager position
        // itself. The profile label being enabled marks the selected tab, and it turns disabled
        // when Category is chosen.
        NavigateActivity main = openMain(main().putExtra("index", 3));
        ViewPager pager = main.findViewById(R.id.navigate_viewPager_vp);
        assertEquals(2, pager.getCurrentItem());
        assertTrue(main.findViewById(R.id.navigate_profile_tv).isEnabled());
        main.findViewById(R.id.navigate_category_ll).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertFalse(main.findViewById(R.id.navigate_profile_tv).isEnabled());
        main.findViewById(R.id.navigate_home_ll).performClick();
        assertEquals(0, pager.getCurrentItem());
        // Launches queued while the main screen opened are dropped, so the intent read next is
        // V-Show's.
        drainStarted();
        main.findViewById(R.id.navigate_vshow_ll).performClick();
        assertEquals("https://personalized.example", nextStarted().getDataString());

        // mall/index names a running campaign: its icon replaces the Hot icon
        waitUntil(() -> main.findViewById(R.id.iv_limited).getVisibility() == View.VISIBLE);
        // While the campaign icon shows, the plain Hot icon is gone.
        assertEquals(View.GONE, main.findViewById(R.id.navigate_postal_iv).getVisibility());
        // The click-record count taken before the click lets the wait below see exactly the new
        // request.
        int clicks = stub().requests("browse/click-record");
        main.findViewById(R.id.navigate_postal_ll).performClick();
        Intent hot = nextStarted();
        assertEquals(BannerSaleActivity.class.getName(), hot.getComponent().getClassName());
        // Opening the sale screen with the received intent shows that the campaign's title travels
        // through it.
        BannerSaleActivity sale = open(BannerSaleActivity.class, hot).get();
        assertEquals("Winter Warm-Up", ((TextView) sale.findViewById(R.id.tv_title_name)).getText().toString());
        waitUntil(() -> stub().requests("browse/click-record") > clicks);
    }

    /**
     * Without a campaign Hot keeps its icon and opens the plain limited list; outside the US
     * marketplace it is hidden, and a signed-in user's new marketplace reaches the server.
     */
    @Test
    public void hotEntryWithoutCampaignAndOutsideUs() {
        Map<String, Object> settings = stub().settings();
        Object campaign = settings.get("campaign");
        // The campaign map is copied, not edited, so that the original object can be put back
        // unchanged in finally.
        Map<String, Object> over = new HashMap<>((Map<String, Object>) campaign);
        over.put("running", 0);
        settings.put("campaign", over);
        try {
            signIn("chloe@mail.example", "chloe123");
            NavigateActivity main = openMain(main());
            // has_activity is filled once the main screen has handled the server's answer;
            // checking the icon earlier could still see the state from before that answer.
            waitUntil(() -> ReflectionHelpers.getField(main, "has_activity") != null);
            assertEquals(View.VISIBLE, main.findViewById(R.id.navigate_postal_iv).getVisibility());
            main.findViewById(R.id.navigate_postal_ll).performClick();
            Intent hot = nextStarted();
            assertEquals(BannerSaleActivity.class.getName(), hot.getComponent().getClassName());
            // Without a running campaign the intent carries no campaign and only module 12.
            assertNull(hot.getSerializableExtra("key_home_limited_campaign"));
            assertEquals(12, hot.getIntExtra("module", 0));

            // A signed-in user's new country is sent to the server, which stores the matching
            // domain on the account; the wait checks that round trip.
            changeCountry("United Kingdom");
            assertEquals(View.GONE, main.findViewById(R.id.navigate_postal_ll).getVisibility());
            waitUntil(() -> "www.amazon.co.uk".equals(stub().account("chloe@mail.example").get("domain")));
            changeCountry("United States");
            assertEquals(View.VISIBLE, main.findViewById(R.id.navigate_postal_ll).getVisibility());
            waitUntil(() -> "www.amazon.com".equals(stub().account("chloe@mail.example").get("domain")));
        } finally {
            settings.put("campaign", campaign);
        }
    }

    /** As the marketplace screen does: a new country, then the broadcast the main screen listens to. */
    private static void changeCountry(String country) {
        // The country is stored before the broadcast because the receiver reads it; idling the
        // looper runs the receiver before the visibility is asserted.
        UserInfo.getInstance().setCountry(country);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("action.changeCountry"));
        shadowOf(getMainLooper()).idle();
    }

    /**
     * The app reports version 1.0.0 (see BackgroundJobsTest). With min_version "1.0.0" an update
     * to 1.1.0 is optional, and with "1.1.0" it is forced.
     */
    private static void release(String version, String minVersion) {
        Map<String, Object> release = new HashMap<>();
        release.put("version", version);
        release.put("min_version", minVersion);
        release.put("content", "Faster coupon claims.");
        stub().settings().put("release", release);
    }

    /** A newer release on the server brings the optional update prompt; its button opens the store. */
    @Test
    public void updateCheckOffersOptionalUpdate() {
        // Keeps the server's own release so that later tests get it back.
        Object release = stub().settings().get("release");
        try {
            release("1.1.0", "1.0.0");
            openMain(main());
            Dialog prompt = dialogWith(R.id.tv_update_tips);
            assertEquals("Faster coupon claims.", ((TextView) prompt.findViewById(R.id.tv_update_tips)).getText().toString());
            assertEquals(View.GONE, prompt.findViewById(R.id.tv_force_update_hint).getVisibility());
            prompt.findViewById(R.id.btv_update).performClick();
            // The store link names the app's package id.
            assertTrue(nextStarted().getData().toString().contains("id=com.soldedex"));
            prompt.findViewById(R.id.iv_close_claim).performClick();
            assertFalse(prompt.isShowing());
        } finally {
            stub().settings().put("release", release);
        }
    }

    /** A closed optional update is not offered again for that version; a forced one cannot be closed. */
    @Test
    public void closedUpdateStaysClosedAndForcedOneCannotBeClosed() {
        Object release = stub().settings().get("release");
        try {
            release("1.1.0", "1.0.0");
            openMain(main());
            dialogWith(R.id.tv_update_tips).findViewById(R.id.iv_close_claim).performClick();

            // The request count is taken before reopening. After the new check arrives, pass(500)
            // gives any prompt time to show before the test asserts that none did.
            int asked = stub().requests("common/check-ver-up");
            openMain(main());
            waitUntil(() -> stub().requests("common/check-ver-up") > asked);
            pass(500);
            assertNoDialogWith(R.id.tv_update_tips);

            // min_version now exceeds the installed 1.0.0, so the prompt shows the force hint,
            // hides its close button and stays up after opening the store.
            release("1.1.0", "1.1.0");
            openMain(main());
            Dialog prompt = dialogWith(R.id.tv_update_tips);
            assertEquals(View.VISIBLE, prompt.findViewById(R.id.tv_force_update_hint).getVisibility());
            assertEquals(View.GONE, prompt.findViewById(R.id.iv_close_claim).getVisibility());
            prompt.findViewById(R.id.btv_update_force).performClick();
            assertTrue(nextStarted().getData().toString().contains("id=com.soldedex"));
            assertTrue(prompt.isShowing());
        } finally {
            stub().settings().put("release", release);
        }
    }

    /** After onboarding ("display") the "You may like" dialog pages four products at a time and opens one. */
    @Test
    public void youMayLikeDialogOpensProduct() {
        // The "display" extra is what brings up the recommendation dialog.
        openMain(main().putExtra("display", true));
        Dialog dialog = dialogWith(R.id.rv_recommend_products);
        RecyclerView list = dialog.findViewById(R.id.rv_recommend_products);
        BorderTitleView change = dialog.findViewById(R.id.bv_change);
        // One page holds four products. After "Change" the first name differs and the button's
        // label becomes "See more".
        assertEquals(4, list.getAdapter().getItemCount());
        String first = name(list, 0);
        assertEquals("Change", change.getTitleText());
        change.performClick();
        assertNotEquals(first, name(list, 0));
        assertEquals("See more", change.getTitleText());

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = nextStarted();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertTrue(detail.getStringExtra("productId").matches("\\d+"));
        assertTrue(detail.getBooleanExtra("isFromRecommendDialog", false));
        assertFalse(dialog.isShowing());
    }

    private static String name(RecyclerView list, int position) {
        // The list is measured and laid out at 1000 by 2000 so that holders exist; without a
        // layout, findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_name)).getText().toString();
    }

    private static String today() {
        // Same yyyyMMdd form as the day part of continueCount, so its integer minus one names the
        // day before within a month.
        return new SimpleDateFormat("yyyyMMdd").format(new Date());
    }

    /** As a claimed coupon tells the main screen (CouponEventHolder, DetailActivity). */
    private static void couponClaimed(NavigateActivity main) {
        // The event is handed straight to handleEventMessage, not posted on EventBus, so the
        // handling runs at once on the test thread.
        EventMessage<Object> claimed = new EventMessage<>();
        claimed.setMsgId("AddContinueGetCouponCount");
        main.handleEventMessage(claimed);
    }

    /** A coupon on the third day running asks "Like Soldedex?"; yes, then yes, shares the app. */
    @Test
    public void threeDayCouponStreakAsksToShare() {
        NavigateActivity main = openMain(main());
        // continueCount reads "days_day": "2_" with yesterday's day means a two-day streak ending
        // yesterday, so today's claim makes three and starts AskShareActivity.
        UserInfo.getInstance().setContinueCount("2_" + (Integer.parseInt(today()) - 1));
        couponClaimed(main);
        Intent ask = nextStarted();
        assertEquals(AskShareActivity.class.getName(), ask.getComponent().getClassName());

        Activity dialog = open(AskShareActivity.class, ask).get();
        TextView message = dialog.findViewById(R.id.tv_alert_message);
        assertEquals("Like Soldedex?", message.getText().toString());
        dialog.findViewById(R.id.btv_alert_ok).performClick();
        assertEquals("Would you recommend Soldedex to your friends or family?", message.getText().toString());
        dialog.findViewById(R.id.btv_alert_ok).performClick();
        Intent share = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text ends with the app's download link.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("http://m.app.example/#/downLoad"));
        assertTrue(dialog.isFinishing());
    }

    /** "No" to "Like Soldedex?" asks for feedback, and yes opens the feedback screen. */
    @Test
    public void dislikeLeadsToFeedback() {
        // Opened with no intent: the dialog needs no extras to start at "Like Soldedex?".
        Activity dialog = open(AskShareActivity.class, null).get();
        dialog.findViewById(R.id.btv_alert_cancel).performClick();
        assertEquals("Would you mind giving us some feedback?",
                ((TextView) dialog.findViewById(R.id.tv_alert_message)).getText().toString());
        dialog.findViewById(R.id.btv_alert_ok).performClick();
        assertEquals(FeedbackActivity.class.getName(), started());
        assertTrue(dialog.isFinishing());
    }

    /** The streak starts with the first coupon day, counts a day once, restarts after a gap; two prompts a month at most. */
    @Test
    public void couponStreakRules() {
        NavigateActivity main = openMain(main());
        // Drained so that the final null check sees only launches caused by the claims below.
        drainStarted();
        UserInfo user = UserInfo.getInstance();
        couponClaimed(main);
        assertEquals("1_" + today(), UserInfo.getInstance().continueCount);
        // A second claim on the same day leaves both the count and the day unchanged.
        couponClaimed(main);
        assertEquals("1_" + today(), UserInfo.getInstance().continueCount);

        // A gap of two days restarts the streak at 1 with today's day.
        user.setContinueCount("2_" + (Integer.parseInt(today()) - 2));
        couponClaimed(main);
        assertEquals("1_" + today(), UserInfo.getInstance().continueCount);

        // shareAppCount reads "count_yyyyMM". Two prompts already this month means the three-day
        // streak below still counts to 3, but no share prompt starts.
        user.setShareAppCount("2_" + today().substring(0, 6));
        user.setContinueCount("2_" + (Integer.parseInt(today()) - 1));
        couponClaimed(main);
        assertEquals("3_" + today(), UserInfo.getInstance().continueCount);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
