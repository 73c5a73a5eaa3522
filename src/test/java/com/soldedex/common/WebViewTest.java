/*
 * Tests for WebViewActivity loaded with a fixed post URL. The test calls the object registered as
 * "jsObj" directly with command strings, then checks the activities it starts, the clipboard and
 * the URL the view loads. The second test blocks a user through the report icon, then queries
 * comment-list through call() to see that user's comments drop out. Sign-in, new users, server
 * calls and started-intent checks come from inherited helpers.
 */
package com.soldedex.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.soldedex.NavigateActivity;
import com.soldedex.R;
import com.soldedex.home.DetailActivity;
import com.soldedex.login.LoginActivity;
import com.soldedex.postal.surface.PersonalActivity;
import com.soldedex.profile.MeTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.Map;

public class WebViewTest extends MeTest {
    /**
     * After sign-in the page is reloaded with the token appended straight to this URL, as the
     * first test asserts.
     */
    private static final String POST = "http://m.shop.example/#/editorsDetails/802__";

    private static WebViewActivity open(Intent extras) {
        // Every screen opened here gets this URL in the Url extra, added to whatever extras the
        // caller set.
        return Robolectric.buildActivity(WebViewActivity.class, extras.putExtra("Url", POST)).setup().get();
    }

    private static String clip(Context c) {
        // Reads the first item of the primary clip; this throws if nothing was copied.
        return ((ClipboardManager) c.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
    }

    /** The page's jsObj.call(command) asks for sign-in (then reloads with the token), opens deals, authors and links, copies the token, closes. */
    @Test
    public void bridgeCommandsDoWhatThePageAsks() {
        WebViewActivity web = open(new Intent().putExtra("title", "V Show Posts"));
        WebView view = web.findViewById(R.id.web_view);
        assertEquals(POST, shadowOf(view).getLastLoadedUrl());
        // Opening the screen copies its URL to the clipboard.
        assertEquals(POST, clip(web));
        // The test calls the interface object itself, since Robolectric's WebView runs no page
        // script.
        WebViewActivity.JSInterface js = (WebViewActivity.JSInterface) shadowOf(view).getJavascriptInterface("jsObj");

        js.call("gologin");
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        signIn("amy@mail.example", "amy12345");
        // The refreshUserInfo broadcast makes the view load the login URL first. Only after the
        // looper clock moves on by a second does it load the post URL with the token.
        web.sendBroadcast(new Intent("action.refreshUserInfo"));
        waitUntil(() -> "https://m.shop.example/#/login".equals(shadowOf(view).getLastLoadedUrl()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(POST + UserInfo.getInstance().token, shadowOf(view).getLastLoadedUrl());

        // The copy_token: command puts "token=" plus the current token on the clipboard.
        js.call("copy_token:");
        assertEquals("token=" + UserInfo.getInstance().token, clip(web));
        // A bare number is taken as a product id and opens DetailActivity with it.
        js.call("1014");
        Intent deal = nextStarted();
        assertEquals(DetailActivity.class.getName(), deal.getComponent().getClassName());
        assertEquals("1014", deal.getStringExtra("productId"));
        js.call("gotoPostal:2001");
        Intent author = nextStarted();
        assertEquals(PersonalActivity.class.getName(), author.getComponent().getClassName());
        assertEquals("2001", author.getStringExtra("authorId"));
        js.call("open_external_link:https://www.deals.example/blog");
        assertEquals("https://www.deals.example/blog", nextStarted().getDataString());
        js.call("back");
        assertTrue(web.isFinishing());

        // With classify set to 1, pressing back starts NavigateActivity.
        open(new Intent().putExtra("classify", 1)).onBackPressed();
        assertEquals(NavigateActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    private static void block(String userId) {
        // The userId extra names the author whose report icon is shown. Its popup's block item
        // leads to a dialog whose confirm button sends the block.
        open(new Intent().putExtra("userId", userId)).findViewById(R.id.iv_report).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.block_user).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.report_confirm).performClick();
    }

    private static boolean bensCommentShown() {
        // Asks comment-list for product 1001 as the current user and reports whether any entry's
        // from_uid is 2002.
        return ((List<?>) call("v8", "action", "integral/comment-list", "product_id", "1001").get("data")).stream()
                .anyMatch(c -> "2002".equals(((Map<?, ?>) c).get("from_uid")));
    }

    /** Blocking the post's author from the report icon hides their comments; no author, no icon; an unknown one is refused. */
    @Test
    public void blockingTheAuthorHidesTheirComments() {
        // Without a userId extra the report icon stays GONE.
        assertEquals(View.GONE, open(new Intent()).findViewById(R.id.iv_report).getVisibility());
        newUser();
        assertTrue(bensCommentShown());
        block("2002");
        waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("You will no longer see"));
        assertTrue(!bensCommentShown());
        // An id the server does not know is refused with a toast.
        block("9999");
        waitUntil(() -> "This user was not found.".equals(ShadowToast.getTextOfLatestToast()));
    }
}
