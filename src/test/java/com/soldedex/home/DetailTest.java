package com.soldedex.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.soldedex.NavigateActivity;
import com.soldedex.R;
import com.soldedex.common.BorderTitleView;
import com.soldedex.common.SerializableMap;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

public class DetailTest extends HomeTest {
    /** A Featured row opens the deal with its prices, expiry and store; a deal with a set code buys at once with the code copied. */
    @Test
    public void dealFromAListShowsItsDetailsAndBuysWithTheCode() {
        signIn("kai@mail.example", "kai12345");
        NavigateActivity app = startApp();
        row(list(app, FeaturedTabFragment.class), "Wireless Noise-Cancelling Headphones").performClick();
        DetailActivity d = start(DetailActivity.class, opened(DetailActivity.class));
        waitUntil(() -> text(d, R.id.tv_store_name).equals("Gadget Corner"));
        waitUntil(() -> text(d, R.id.tv_title).equals("Wireless Noise-Cancelling Headphones"));
        // Five fields are joined into one string so a single assertion covers price, old price,
        // discount and expiry; the day count and the unit are joined with no separator added.
        assertEquals("$44.99 $89.99 50%OFF 1 day", text(d, R.id.tv_final_price) + " " + text(d, R.id.tv_old_price) + " "
                + text(d, R.id.tv_discount) + " " + text(d, R.id.tv_days) + text(d, R.id.tv_expire_timeunit));
        assertEquals(View.GONE, d.findViewById(R.id.tv_shipping).getVisibility());
        // The button title is waited for because it changes only once the deal's code is known.
        waitUntil(() -> title(d, R.id.btv_get).equals("Buy Now (Code Copied)"));
        d.findViewById(R.id.btv_get).performClick();
        assertEquals("HEAD50OFF", clipboard());
        assertEquals("com.amazon.mobile.shopping.web://buy.shop.example/www.amazon.com/dp/1001", viewed());
    }

    /** The pd://android.action/product_detail link (declared for the detail screen) opens its deal from outside; an unknown id says so. */
    @Test
    public void deepLinkOpensTheDeal() {
        Intent link = link("1008");
        // Resolving the link through the package manager checks that the manifest's intent filter
        // maps it to DetailActivity.
        assertEquals(DetailActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(link, 0).activityInfo.name);
        // setClass makes the intent explicit so Robolectric can build the activity; the link data
        // with its pid stays in place.
        DetailActivity d = start(DetailActivity.class, link.setClass(RuntimeEnvironment.getApplication(), DetailActivity.class));
        waitUntil(() -> text(d, R.id.tv_title).equals("Air Fryer 5.8 Quart"));
        assertEquals("$69.99", text(d, R.id.tv_final_price));

        // An unknown pid shows tv_not_exist along with the toast.
        DetailActivity gone = start(DetailActivity.class, link("999").setClass(RuntimeEnvironment.getApplication(), DetailActivity.class));
        waitUntil(() -> gone.findViewById(R.id.tv_not_exist).getVisibility() == View.VISIBLE);
        assertEquals("The product is not exist.", toast());
    }

    /** A like counts once and offers sharing; the wish list mark follows the server on reopening. */
    @Test
    public void likeShareAndWishList() {
        signIn("kai@mail.example", "kai12345");
        DetailActivity d = open("1009");
        d.findViewById(R.id.vg_good).performClick();
        // tv_num2 is the like counter; reaching 30 is the one counted like.
        waitUntil(() -> text(d, R.id.tv_num2).equals("30"));
        View share = d.findViewById(R.id.share_pop_view);
        assertEquals("Share this deal with your friends? Share", text(share, R.id.tv_message) + " "
                + ((BorderTitleView) share.findViewById(R.id.btv_submit)).getTitleText());
        share.findViewById(R.id.btv_submit).performClick();
        // The share button starts an intent that wraps the send intent in EXTRA_INTENT, as a
        // chooser does.
        Intent send = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("I just found this fantastic deal with Soldedex, check it out!\n《Stainless Steel Knife Set》\n"
                + "https://www.deals.example/deal/1009&share=1", send.getStringExtra(Intent.EXTRA_TEXT));
        // A second like is refused with a toast.
        d.findViewById(R.id.vg_good).performClick();
        waitUntil(() -> "You have already liked this deal.".equals(toast()));

        d.findViewById(R.id.vg_like).performClick();
        // The wish-list counter changes at once, before the server's toast confirms the
        // collection.
        assertEquals("4", text(d, R.id.tv_num3));
        waitUntil(() -> "Product has been collected".equals(toast()));
        DetailActivity again = open("1009");
        // The mark is told apart by its drawable's resource id: sc_gl when collected, sc when not.
        assertEquals(R.mipmap.sc_gl, collected(again));
        assertEquals("4 30", text(again, R.id.tv_num3) + " " + text(again, R.id.tv_num2));
        // Removing the mark must send exactly one wish/delete, and a reopened page must show it
        // cleared.
        int deletes = count("wish/delete");
        again.findViewById(R.id.vg_like).performClick();
        waitUntil(() -> count("wish/delete") == deletes + 1);
        assertEquals(R.mipmap.sc, collected(open("1009")));
    }

    /** The store row follows the store and opens its page. */
    @Test
    public void followTheStoreAndOpenIt() {
        signIn("lea@mail.example", "lea12345");
        DetailActivity d = open("1009");
        // The test waits for "+ Follow" so the click acts on the loaded state.
        waitUntil(() -> title(d, R.id.btv_follow).equals("+ Follow"));
        d.findViewById(R.id.btv_follow).performClick();
        waitUntil(() -> title(d, R.id.btv_follow).equals("Following"));
        assertEquals("You are now following Cosy Home Goods.", toast());

        d.findViewById(R.id.tv_store_name).performClick();
        Intent store = opened(StoreDetailActivity.class);
        // The store page gets the store as a shopInfo map whose user_id identifies it.
        assertEquals("2102", ((SerializableMap) store.getSerializableExtra("shopInfo")).getMap().get("user_id"));
    }

    /** A poor deal is reported with a reason and a picture, which is uploaded first; the reason is required. */
    @Test
    public void reportAPoorDealWithAPicture() throws Exception {
        signIn("lea@mail.example", "lea12345");
        DetailActivity d = open("1009");
        d.findViewById(R.id.vg_bad).performClick();
        View report = d.findViewById(R.id.report_view);
        assertEquals(View.VISIBLE, report.getVisibility());
        // Submit checks its inputs in order. Without a reason it toasts, and reason vg_9 then also
        // needs text in et_other.
        report.findViewById(R.id.btv_submit).performClick();
        assertEquals("Please select your reason", toast());
        report.findViewById(R.id.vg_9).performClick();
        report.findViewById(R.id.btv_submit).performClick();
        assertEquals("Please input your reason", toast());
        ((EditText) report.findViewById(R.id.et_other)).setText("The block is cracked.");

        // The read permission is granted before tapping img1; the intent that img1 starts is taken
        // below by nextStarted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        report.findViewById(R.id.img1).performClick();
        File photo = File.createTempFile("crack", ".jpg");
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        // The temporary file's URI comes back as the RESULT_OK answer to that intent, as if the
        // user had picked it.
        shadowOf(d).receiveResult(nextStarted(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The upload count is taken before submitting, to show the picture is sent once as part of
        // the report.
        int uploads = count("upload/index");
        report.findViewById(R.id.btv_submit).performClick();
        waitUntil(() -> "Thank you for your report. We will check this deal.".equals(toast()));
        assertEquals(uploads + 1, count("upload/index"));
        // After success the report panel is hidden again.
        assertEquals(View.GONE, report.getVisibility());
    }

    /** Hot and latest comments are shown and voted on (also after the page resumes); blocking an author hides their comments. */
    @Test
    public void commentsAreVotedAndAuthorsBlocked() {
        signIn("noor@mail.example", "noor1234");
        // The controller is kept so the page can be paused and resumed further down.
        ActivityController<DetailActivity> page = Robolectric.buildActivity(DetailActivity.class, byId("1009")).setup();
        ViewGroup hot = page.get().findViewById(R.id.hot_comment_layout);
        ViewGroup latest = page.get().findViewById(R.id.comment_layout);
        // Deal 1009 holds one hot comment and two latest comments for this user.
        waitUntil(() -> hot.getChildCount() == 1 && latest.getChildCount() == 2);
        hot.getChildAt(0).findViewById(R.id.vg_good).performClick();
        waitUntil(() -> text(hot.getChildAt(0), R.id.tv_good_num).equals("2"));

        // The first latest row is remembered. After pause and resume the test waits for a
        // different view, so the list was rebuilt and the next vote hits the new row.
        View before = latest.getChildAt(0);
        page.pause().resume();
        waitUntil(() -> latest.getChildCount() == 2 && latest.getChildAt(0) != before);
        latest.getChildAt(0).findViewById(R.id.vg_good).performClick();
        waitUntil(() -> text(latest.getChildAt(0), R.id.tv_good_num).equals("1"));

        latest.getChildAt(0).findViewById(R.id.iv_report).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.block_user).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.report_confirm).performClick();
        waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("You will no longer see all this user"));
        // On a reopened page the blocked author's comment is gone, leaving one latest comment.
        ViewGroup after = open("1009").findViewById(R.id.comment_layout);
        waitUntil(() -> after.getChildCount() == 1);
        assertTrue(text(after.getChildAt(0), R.id.tv_content).startsWith("Sharp out of the box"));
    }

    /** Get Coupon on the detail page runs the first-time guide, copies the code and turns the button into Buy Now. */
    @Test
    public void getCouponOnTheDetailPage() {
        signIn("lea@mail.example", "lea12345");
        DetailActivity d = open("1013");
        // Opening deal 1013 shows the first-time guide dialog; its button claims the coupon.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btv_guide_get_coupon) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btv_guide_get_coupon).performClick();
        waitUntil(() -> title(d, R.id.btv_get).equals("Buy Now (Code Copied)"));
        assertEquals("SLEEP40", clipboard());
        assertEquals("Simply paste \"SLEEP40\" into the promo code box at checkout",
                text(ShadowDialog.getLatestDialog(), R.id.tv_paste_hint));
    }

    private static Intent link(String pid) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("pd://android.action/product_detail?pid=" + pid));
    }

    private static Intent byId(String id) {
        return new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class).putExtra("productId", id);
    }

    /** The detail screen opened with only a product id, as several screens do, once its detail has arrived. */
    private static DetailActivity open(String id) {
        DetailActivity d = start(DetailActivity.class, byId(id));
        // Both fields filled means the deal and store data have arrived, which the tests rely on
        // before reading or clicking.
        waitUntil(() -> text(d, R.id.tv_num2).length() > 0 && text(d, R.id.tv_store_name).length() > 0);
        return d;
    }

    private static String title(Activity a, int id) {
        // Buttons here are BorderTitleView, so their label is read with getTitleText.
        return ((BorderTitleView) a.findViewById(id)).getTitleText();
    }

    private static int collected(Activity d) {
        // Robolectric's drawable shadow gives the resource id that the image was created from.
        return shadowOf(((ImageView) d.findViewById(R.id.iv_collected)).getDrawable()).getCreatedFromResId();
    }
}
