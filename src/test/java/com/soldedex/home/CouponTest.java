package com.soldedex.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.soldedex.NavigateActivity;
import com.soldedex.R;
import com.soldedex.common.UserInfo;
import com.soldedex.login.VerifyEmailActivity;
import com.soldedex.profile.DealRequestsActivity;
import com.soldedex.server.StubServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

public class CouponTest extends HomeTest {
    /** "Get deal" on a Featured row copies the code, counts the streak, opens the store app, and the home icon then shows the new deal request. */
    @Test
    public void getDealCopiesTheCodeAndShowsItAsRequested() {
        signIn("kai@mail.example", "kai12345");
        NavigateActivity app = startApp();
        get(app, "Wireless Noise-Cancelling Headphones");
        Dialog guide = dialogWith("HEAD50OFF");
        assertEquals("HEAD50OFF", clipboard());
        assertTrue(UserInfo.getInstance().continueCount.startsWith("1_"));
        int opened = count("search-products/event");
        guide.findViewById(R.id.tv_buy_now).performClick();
        assertEquals("com.amazon.mobile.shopping.web://buy.shop.example/www.amazon.com/dp/1001", viewed());
        waitUntil(() -> count("search-products/event") == opened + 1);

        NavigateActivity again = startApp();
        ImageView icon = tab(again, HomeFragment.class).findViewById(R.id.imgView_coupon);
        waitUntil(() -> shadowOf(icon.getDrawable()).getCreatedFromResId() == R.mipmap.deal_wd);
        icon.performClick();
        opened(DealRequestsActivity.class);
    }

    /** A deal claimed before shows its code again (700); the fourth claim within the hour asks for a check code (302), which must be right. */
    @Test
    public void repeatedClaimsAndTheCheckCode() {
        signIn("noor@mail.example", "noor1234");
        NavigateActivity app = startApp();
        get(app, "Wireless Noise-Cancelling Headphones");
        dialogWith("HEAD50OFF").dismiss();
        get(app, "Wireless Noise-Cancelling Headphones");
        dialogWith("HEAD50OFF").dismiss();
        get(app, "USB-C Fast Charger 65W");
        dialogWith("CHARGE50").dismiss();
        get(app, "Portable Bluetooth Speaker");
        dialogWith("SPEAK40").dismiss();

        get(app, "Air Fryer 5.8 Quart");
        answer(false);
        waitUntil(() -> "The check code is wrong.".equals(toast()));
        get(app, "Air Fryer 5.8 Quart");
        answer(true);
        dialogWith("FRY42");
    }

    /** An account whose email is not verified is sent to verify it (113). */
    @Test
    public void unverifiedEmailLeadsToVerification() {
        signIn("uma@mail.example", "uma12345");
        NavigateActivity app = startApp();
        get(app, "Wireless Noise-Cancelling Headphones");
        assertEquals("uma@mail.example", opened(VerifyEmailActivity.class).getStringExtra("email"));
    }

    /**
     * With the box on, the first claim from the list shows the guide and leaves the box; the next claim wins it, opens
     * it, tells the server, and claims the cash prize to a PayPal account.
     */
    @Test
    public void mysteryBoxPrizeIsClaimed() {
        Map<String, Object> settings = StubServer.get().settings();
        signIn("lea@mail.example", "lea12345");
        NavigateActivity app = startApp();
        settings.put("blind_box", 1);
        settings.put("blind_prize", 2);
        try {
            get(app, "Wireless Noise-Cancelling Headphones");
            dialogWith("HEAD50OFF").dismiss();
            get(app, "USB-C Fast Charger 65W");
            Dialog box = dialogWith("CHARGE50");
            int opened = count("black-friday/blind");
            box.findViewById(R.id.iv_mysterious_box).performClick();
            assertEquals(" $30", text(box, R.id.tv_cash_value));
            waitUntil(() -> count("black-friday/blind") == opened + 1);
            ((EditText) box.findViewById(R.id.et_claim_account)).setText("lea@pay.example");
            box.findViewById(R.id.btn_claim_prize).performClick();
            View done = box.findViewById(R.id.ll_claim_success);
            waitUntil(() -> done.getVisibility() == View.VISIBLE);
            assertEquals(" $30", text(box, R.id.tv_amount));
        } finally {
            settings.remove("blind_prize");
            settings.put("blind_box", 0);
        }
    }

    /** With the box on, a claim on a deal's page that asks for the check code comes with the mystery box. */
    @Test
    public void checkCodeClaimOnTheDealPageShowsTheMysteryBox() {
        signIn("hal@mail.example", "hal12345");
        for (String id : new String[]{"1002", "1003", "1004"}) {
            post("/v8/main/index", "action", "product/instant-deal", "product_id", id, "location", "details",
                    "token", UserInfo.getInstance().token);
        }
        signIn("hal@mail.example", "hal12345");
        StubServer.get().settings().put("blind_box", 1);
        try {
            getOnTheWebcamPage();
            answer(true);
            waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.iv_mysterious_box) != null);
            assertEquals(View.VISIBLE, ShadowDialog.getLatestDialog().findViewById(R.id.iv_mysterious_box).getVisibility());
        } finally {
            StubServer.get().settings().put("blind_box", 0);
        }
    }

    /** With the box on, a plain claim on a deal's page brings no box, and the next claim from the home list does. */
    @Test
    public void plainClaimOnTheDealPageLeavesTheMysteryBoxToTheList() {
        signIn("hana@mail.example", "hana1234");
        NavigateActivity app = startApp();
        get(app, "Wireless Noise-Cancelling Headphones");
        dialogWith("HEAD50OFF").dismiss();
        StubServer.get().settings().put("blind_box", 1);
        try {
            getOnTheWebcamPage();
            View none = dialogWith("CAM40").findViewById(R.id.iv_mysterious_box);
            assertTrue(none == null || none.getVisibility() != View.VISIBLE);
            get(app, "USB-C Fast Charger 65W");
            assertEquals(View.VISIBLE, dialogWith("CHARGE50").findViewById(R.id.iv_mysterious_box).getVisibility());
        } finally {
            StubServer.get().settings().put("blind_box", 0);
        }
    }

    /** Taps Get on the webcam deal's own page. */
    private static void getOnTheWebcamPage() {
        DetailActivity d = start(DetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class).putExtra("productId", "1005"));
        waitUntil(() -> text(d, R.id.tv_title).equals("1080p Webcam with Microphone"));
        ShadowDialog.reset();
        d.findViewById(R.id.btv_get).performClick();
    }

    private static void get(NavigateActivity app, String title) {
        ShadowDialog.reset();
        row(list(app, FeaturedTabFragment.class), title).findViewById(R.id.btv_get).performClick();
    }

    /** Waits for the coupon dialog that tells to paste this code. */
    private static Dialog dialogWith(String code) {
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_paste_hint) != null);
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("Simply paste \"" + code + "\" into the promo code box at checkout",
                text(d, R.id.tv_paste_hint));
        return d;
    }

    /** Answers the check code question, rightly or not. */
    private static void answer(boolean right) {
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog d = ShadowDialog.getLatestDialog();
        int one = Integer.parseInt(text(d, R.id.tv_1));
        int two = Integer.parseInt(text(d, R.id.tv_3));
        int sum = "+".equals(text(d, R.id.tv_2)) ? one + two : one - two;
        ((EditText) d.findViewById(R.id.et)).setText(String.valueOf(right ? sum : sum + 1));
        d.findViewById(R.id.btv).performClick();
    }
}
