/*
 * Robolectric tests, against the stub server, of the Me tab and the screens it opens: account
 * display, invite sharing, feedback with photos, the survey, and the seller-message badge. meTab
 * builds the main screen, taps Me and clears the started activities, so nextStarted only sees what
 * later taps start. open taps a view and builds the activity from the intent that tap started.
 * shownImage reads which resource an ImageView's drawable came from, and the tests use it to tell
 * a marked icon from a plain one.
 */
package com.soldedex.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.soldedex.NavigateActivity;
import com.soldedex.R;
import com.soldedex.common.UserInfo;
import com.soldedex.common.WebViewActivity;
import com.soldedex.login.LoginActivity;
import com.soldedex.server.StubServer;
import com.soldedex.survey.SurveyActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.IOException;
import java.util.List;
import java.util.Map;

public class MeTabTest extends MeTest {

    /** The main screen with Me tapped in the bottom bar. */
    static ActivityController<NavigateActivity> meTab() {
        ActivityController<NavigateActivity> nav = Robolectric.buildActivity(NavigateActivity.class).setup();
        nav.get().findViewById(R.id.navigate_profile_ll).performClick();
        // Tapping Me may start activities of its own. Clearing them keeps nextStarted pointed at
        // what the test does next.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return nav;
    }

    /** The screen a view of this activity opens, started with the intent it gives. */
    static <T extends Activity> T open(Activity from, int view, Class<T> type) {
        from.findViewById(view).performClick();
        return Robolectric.buildActivity(type, nextStarted()).setup().get();
    }

    static int shownImage(Activity a, int id) {
        // getCreatedFromResId tells which drawable resource is showing, for example whether the
        // favorites icon has its dot.
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void meTabShowsTheAccountWithItsMarksAndOpensTheHelpPages() {
        NavigateActivity out = meTab().get();
        // When signed out, the tab shows the sign-in prompt, and help sends the user to the login
        // screen.
        assertEquals(View.VISIBLE, out.findViewById(R.id.tv_login).getVisibility());
        out.findViewById(R.id.vg_help_center).performClick();
        assertEquals("Please Sign in.", toast());
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());

        String email = newUser();
        call("v8", "action", "my/follow", "b_reviewer_id", "2001");
        // One follow and one wish give the counts and the favorites mark checked below.
        call("v8", "action", "wish/add", "product_id", "1008");
        NavigateActivity nav = meTab().get();
        TextView name = nav.findViewById(R.id.tv_account), points = nav.findViewById(R.id.tv_point), follows = nav.findViewById(R.id.tv_follow);
        // Name and points may show from the country's answer before the account's answer brings the counts and marks.
        waitUntil(() -> name.getText().toString().equals(email.substring(0, email.indexOf('@')))
                && "10".contentEquals(points.getText()) && shownImage(nav, R.id.iv_favorites) == R.mipmap.me_favorites_point
                && "1".contentEquals(follows.getText()));
        assertEquals(email, ((TextView) nav.findViewById(R.id.tv_email)).getText().toString());
        assertEquals("1", ((TextView) nav.findViewById(R.id.tv_follow)).getText().toString());
        // The welcome note is unread; no coupon has been claimed.
        assertEquals(R.mipmap.info_icon_red, shownImage(nav, R.id.iv_message));
        assertEquals(R.mipmap.me_my_deal, shownImage(nav, R.id.iv_deal_requested));

        WebViewActivity help = open(nav, R.id.vg_help_center, WebViewActivity.class);
        // The help page is a WebView, and its last loaded URL shows which page opened.
        assertEquals("https://help.shopdeals.example", shadowOf((WebView) help.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void shareDialogGivesTheInviteLinkToCopyAndShare() {
        newUser();
        meTab().get().findViewById(R.id.vg_refer).performClick();
        TextView link = ShadowDialog.getLatestDialog().findViewById(R.id.tv_link);
        // The invite code is the user's id, which the sign-up sends as the parent; the token stays private.
        String invite = "http://m.shop.example/#/downLoad?inviteCode=" + UserInfo.getInstance().getUserId();
        // The dialog's link is a wrapper on another host. The invite address sits in its link
        // query parameter.
        Uri made = Uri.parse(link.getText().toString());
        assertEquals("links.shopdeals.example", made.getHost());
        assertEquals(invite, made.getQueryParameter("link"));

        ShadowDialog.getLatestDialog().findViewById(R.id.tv_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(link.getText().toString(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_whatsapp).performClick();
        // WhatsApp sharing goes through a chooser; the shared text is the bare invite address, not
        // the wrapper.
        Intent share = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(invite, share.getStringExtra(Intent.EXTRA_TEXT));

        // Opened with the link, the app keeps the inviter's code for the sign-up.
        UserInfo.getInstance().cleanInfo();
        Robolectric.buildActivity(NavigateActivity.class, new Intent(Intent.ACTION_VIEW, made)).setup();
        // The parent id kept is everything after the '=' of the invite address, which is the
        // inviter's user id.
        assertEquals(invite.substring(invite.indexOf('=') + 1), UserInfo.getInstance().getParentId());
    }

    // Legacy graphics: EditProfileTest.albumPhoto tells Robolectric's album decoding the photo's size.
    @Test
    @GraphicsMode(GraphicsMode.Mode.LEGACY)
    public void feedbackIsSentWithItsPhotos() throws IOException {
        newUser();
        FeedbackActivity f = open(meTab().get(), R.id.vg_feedback, FeedbackActivity.class);
        // The first two slots are filled from the camera, and only the first has to ask for the
        // permission.
        for (int slot : new int[]{R.id.vg_1, R.id.vg_2}) {
            f.findViewById(slot).performClick();
            ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.photo_take, 0);
            if (slot == R.id.vg_1) { // the camera needs its permission first
                ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                waitUntil(() -> shadowOf(f).getLastRequestedPermission() != null);
                shadowOf(f.getApplication()).grantPermissions(Manifest.permission.CAMERA);
                f.onRequestPermissionsResult(shadowOf(f).getLastRequestedPermission().requestCode, null, null);
            }
            // The camera answers with a bitmap in the data extra rather than a file.
            shadowOf(f).receiveResult(shadowOf(f).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                    new Intent().putExtra("data", Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888)));
        }
        // The third slot takes the album photo, which is 640 pixels wide.
        f.findViewById(R.id.vg_3).performClick();
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.photo_library, 0);
        shadowOf(f).receiveResult(shadowOf(f).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(EditProfileTest.albumPhoto(f)));
        assertEquals(View.VISIBLE, f.findViewById(R.id.iv_delete3).getVisibility());
        // Deleting the second photo moves the third into its place. The third slot then shows as
        // empty, with no delete icon.
        f.findViewById(R.id.iv_delete2).performClick();
        assertEquals(View.INVISIBLE, f.findViewById(R.id.iv_delete3).getVisibility());
        assertEquals(View.VISIBLE, f.findViewById(R.id.vg_3).getVisibility());
        assertEquals(640, ((ImageView) f.findViewById(R.id.iv_2)).getDrawable().getIntrinsicWidth()); // the album photo moved up

        EditText text = f.findViewById(R.id.et_desc);
        int sent = StubServer.get().requests("image/feedback");
        // Blank text is refused without a request; the later count expects exactly one.
        text.setText("   ");
        f.findViewById(R.id.bv_submit).performClick();
        text.setText("Search is slow");
        f.findViewById(R.id.bv_submit).performClick();
        waitUntil(f::isFinishing);
        assertEquals("Thank you for your feedback.", toast());
        assertEquals(sent + 1, StubServer.get().requests("image/feedback"));
        List<Map<String, Object>> reports = StubServer.get().reports();
        Map<String, Object> last = reports.get(reports.size() - 1);
        assertEquals("Search is slow", last.get("content"));
        // Three photos were added and one removed, so the report carries two images.
        assertEquals(2, ((List<?>) last.get("images")).size());
    }

    @Test
    public void surveySendsTheOneChosenAnswer() {
        String email = newUser();
        SurveyActivity s = open(meTab().get(), R.id.profile_survey_layout, SurveyActivity.class);
        // When opened from the Me tab, the survey has no cancel button.
        assertEquals(View.GONE, s.findViewById(R.id.survey_cancel).getVisibility());
        RecyclerView answers = s.findViewById(R.id.recyclerView);
        waitUntil(() -> answers.getChildCount() == 5);
        View submit = s.findViewById(R.id.survey_submit);
        // Submit stays unclickable until an answer is chosen.
        assertFalse(submit.isClickable());
        // The third answer, at index 2, is stored as "3", so answers are numbered from 1.
        answers.getChildAt(2).performClick();
        assertTrue(submit.isClickable());
        submit.performClick();
        waitUntil(() -> s.isFinishing() && toast().equals("Thank you for your answer."));
        assertEquals("3", StubServer.get().account(email).get("survey"));
    }

    /** Sellers' unread messages badge the Me tab and the main screen's Me dot; an account with none shows neither. */
    @Test
    public void unreadSellerMessagesBadgeTheMeTab() {
        // This account has unread seller messages on the stub server.
        signIn("amy@mail.example", "amy12345");
        NavigateActivity amy = meTab().get();
        TextView count = amy.findViewById(R.id.tv_unread_count);
        waitUntil(() -> count.getVisibility() == View.VISIBLE);
        // The count is shown with two spaces on each side.
        assertEquals("  2  ", count.getText().toString());
        assertEquals(View.VISIBLE, amy.findViewById(R.id.navigate_status_tv2).getVisibility());

        newUser();
        // A snapshot of the unread-count requests, so the test can tell when the new account has
        // asked.
        int asked = StubServer.get().requests("seller/get-unread-count");
        NavigateActivity none = meTab().get();
        waitUntil(() -> StubServer.get().requests("seller/get-unread-count") > asked);
        // GONE is also the state before any answer arrives, so the test waits a further second
        // after the request. Without that wait, a check made too early would pass without testing
        // anything.
        long answered = System.currentTimeMillis() + 1000;
        waitUntil(() -> System.currentTimeMillis() > answered);
        assertEquals(View.GONE, none.findViewById(R.id.tv_unread_count).getVisibility());
        assertEquals(View.GONE, none.findViewById(R.id.navigate_status_tv2).getVisibility());
    }
}
