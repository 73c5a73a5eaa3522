/*
 * Robolectric tests, run against the stub server, of the list and detail screens for coupons a
 * user has claimed. Each test first calls claimThree, which signs in a verified user, claims three
 * products through the same server call a deal page makes, and builds DealRequestsActivity with
 * the given intent. A classify extra of 1 turns that list into a picker that returns a result. The
 * assertions read the clipboard, the next started intent, the activity result and toasts.
 * Activities are rebuilt after changes to show that the server kept them.
 */
package com.soldedex.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.soldedex.R;
import com.soldedex.server.StubServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

/**
 * Runs on a screen configuration 2000dp tall, which gives the list that much height to lay its
 * rows out in.
 */
@Config(qualifiers = "h2000dp")
public class DealRequestsTest extends MeTest {
    /**
     * AMAZON is the Amazon app's URI scheme in front of a product page. The picker test expects
     * the same address with https, so the Buy link is the product URL with its scheme swapped.
     */
    private static final String SERUM = "Vitamin C Face Serum", FRYER = "Air Fryer 5.8 Quart",
            HEADPHONES = "Wireless Noise-Cancelling Headphones", AMAZON = "com.amazon.mobile.shopping.web://buy.shop.example/www.amazon.com/dp/1008";

    /** A verified user claims three coupons the way a deal page's "Get Coupon" does; the list of them. */
    private static Activity claimThree(Intent open) {
        newUser(true);
        for (String id : new String[]{"1001", "1008", "1014"}) {
            // Each id is claimed before any screen exists, so the list loads all three from its
            // first request. The fryer is 1008, as the picker result shows.
            call("v8", "action", "product/instant-deal", "product_id", id, "location", "details");
        }
        // setup() runs the activity through create, start and resume, which lets the list make its
        // first load.
        return Robolectric.buildActivity(DealRequestsActivity.class, open).setup().get();
    }

    private static String clipboard(Context c) {
        // Reads the first item of the primary clip. If nothing was copied, getPrimaryClip gives
        // null and the test fails here rather than comparing against an empty value.
        return ((ClipboardManager) c.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
    }

    /** Claimed deals are listed; Buy copies the code for Amazon; archiving the first and last selected keeps the middle. */
    @Test
    public void claimedDealsAreListedAndSelectedOnesArchived() {
        Activity list = claimThree(new Intent());
        // Buy does two things: it puts the coupon code on the clipboard and starts the Amazon app
        // link checked below.
        row(list, FRYER).findViewById(R.id.btv_buy).performClick();
        assertEquals("FRY42", clipboard(list));
        assertEquals(AMAZON, nextStarted().getDataString());

        // The title's right-hand button switches the list into selection mode. After that, each
        // row's iv_delete marks the row instead of opening it.
        list.findViewById(R.id.tv_title_rightest).performClick();
        row(list, SERUM).findViewById(R.id.iv_delete).performClick();
        row(list, HEADPHONES).findViewById(R.id.iv_delete).performClick();
        list.findViewById(R.id.tv_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        // Archiving waits on the server, so the test polls until the first deal is gone. It then
        // checks the last deal directly, because both leave in the same update.
        waitUntil(() -> shown(list.getWindow().getDecorView(), SERUM) == null);
        assertNull(shown(list.getWindow().getDecorView(), HEADPHONES));
        // The result of row is unused. The call is there for its check that the middle deal is
        // still listed.
        row(list, FRYER);
        // A fresh list, built without extras, reloads from the server. The archive therefore has
        // to have been stored there, not only removed from the screen.
        Activity again = Robolectric.buildActivity(DealRequestsActivity.class).setup().get();
        row(again, FRYER);
        assertNull(shown(again.getWindow().getDecorView(), SERUM));
    }

    /** As the post editor's deal picker (classify 1), a tapped row returns its product and closes. */
    @Test
    public void pickerReturnsTheTappedDeal() {
        Activity picker = claimThree(new Intent().putExtra("classify", 1));
        View fryer = row(picker, FRYER);
        // In picker mode the Buy button is hidden, so tapping the row itself is the only way to
        // choose.
        assertEquals(View.GONE, fryer.findViewById(R.id.btv_buy).getVisibility());
        fryer.performClick();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals("1008", shadowOf(picker).getResultIntent().getStringExtra("productId"));
        // productUrl carries the https form of the Amazon address that Buy opens in the app.
        assertEquals("https://buy.shop.example/www.amazon.com/dp/1008", shadowOf(picker).getResultIntent().getStringExtra("productUrl"));
    }

    /** The detail copies the code for Amazon, shares and opens the deal, and reports a problem with a picture. */
    @Test
    public void detailCopiesSharesAndReportsWithAPicture() throws Exception {
        // Tapping a row, not its Buy button, starts the detail screen. That start intent is then
        // used to build the detail.
        row(claimThree(new Intent()), FRYER).performClick();
        Activity detail = Robolectric.buildActivity(DealRequestDetailActivity.class, nextStarted()).setup().get();
        detail.findViewById(R.id.btv_copy).performClick();
        assertEquals("FRY42", clipboard(detail));
        assertEquals(AMAZON, nextStarted().getDataString());
        detail.findViewById(R.id.vg_share).performClick();
        // Sharing goes through a chooser, so the text sits in the inner intent under EXTRA_INTENT.
        String text = nextStarted().<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("《" + FRYER + "》") && text.endsWith("https://www.deals.example/deal/1008"));
        detail.findViewById(R.id.vg_product).performClick();
        assertEquals("1008", nextStarted().getStringExtra("productId"));

        detail.findViewById(R.id.vg_report).performClick();
        // The first submit has no reason chosen, and the second has reason vg_9 but no text. Each
        // is refused with its own toast before anything is sent.
        detail.findViewById(R.id.btv_submit).performClick();
        assertEquals("Please select your reason", toast());
        detail.findViewById(R.id.vg_9).performClick();
        detail.findViewById(R.id.btv_submit).performClick();
        assertEquals("Please input your reason", toast());
        // The storage permission is granted beforehand, so tapping the first picture slot starts
        // the gallery pick directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        detail.findViewById(R.id.img1).performClick();
        Intent pick = nextStarted();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // A small temporary file handed back as the pick result, which gives the report one
        // picture to upload.
        File picture = File.createTempFile("receipt", ".png");
        Files.write(picture.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        shadowOf(detail).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        ((EditText) detail.findViewById(R.id.et_other)).setText("The code gives only 10% off");
        // The upload count is taken as a snapshot, so the later check expects exactly one more
        // upload: the one picture.
        int uploads = StubServer.get().requests("upload/index");
        detail.findViewById(R.id.btv_submit).performClick();
        waitUntil(() -> "Thank you for your report. We will check this deal.".equals(toast()));
        assertEquals(uploads + 1, StubServer.get().requests("upload/index"));
    }
}
