/*
 * Tests the signed-in user's account screens, each built directly: gender choice, notification
 * switches, point details, referrals, problem reports, and the money, earnings and V-Show
 * withdrawals. Most tests sign in a new email with fbSignIn, so the server state they check is
 * their own. The withdrawal tests use the seeded dana account and measure the balance against the
 * value read at the start, so earlier withdrawals don't change the result. The helpers text and
 * image read what a TextView shows and which resource an ImageView's drawable came from. Server
 * answers arrive asynchronously, so results of requests are awaited with waitUntil, while checks
 * the screen makes on its own are asserted at once.
 */
package com.soldedex.unstarted;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldedex.R;
import com.soldedex.common.UserInfo;
import com.soldedex.login.ChoseGenderActivity;
import com.soldedex.login.ChoseInterestActivity;
import com.soldedex.pick.EarnWithdrawActivity;
import com.soldedex.pick.LinkPayPalPopView;
import com.soldedex.pick.WithdrawInputPopView;
import com.soldedex.postal.surface.HistoryActivity;
import com.soldedex.postal.surface.MyVShowFragment;
import com.soldedex.postal.surface.WithdrawFragment;
import com.soldedex.profile.MoneyActivity;
import com.soldedex.profile.MoneyRecordActivity;
import com.soldedex.profile.NotificationActivity;
import com.soldedex.profile.PointDetailsActivity;
import com.soldedex.profile.ReferActivity;
import com.soldedex.profile.ReportProblemActivity;
import com.soldedex.server.StubServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Map;

/** The unopened screens of a signed-in user; dana@mail.example (seeded with money) is theirs alone. */
public class AccountScreensTest extends Unstarted {

    private static String text(Activity a, int id) {
        // The id must name a TextView; any other view type fails the cast.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static int image(ImageView v) {
        // The drawable's shadow records the resource id it was made from, so switch states can be
        // compared with R.mipmap ids.
        return shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void genderIsAskedForThenSavedBeforeInterests() {
        String email = newEmail();
        fbSignIn(email, "");
        Activity a = Robolectric.buildActivity(ChoseGenderActivity.class).setup().get();
        a.findViewById(R.id.btv_next).performClick();
        // Without a gender choice the screen stays put and only shows a toast.
        assertEquals("Please select your gender", toast());

        a.findViewById(R.id.iv_woman).performClick();
        a.findViewById(R.id.btv_next).performClick();
        assertEquals(ChoseInterestActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("Your profile has been updated.", toast());
        // Choosing woman is stored on the server as gender "2".
        assertEquals("2", StubServer.get().account(email).get("gender"));
    }

    /** The fetched flags replace the cached ones; each switch turns its server flag off. */
    @Test
    public void notificationSwitchesShowAndToggleTheServerFlags() {
        String email = newEmail();
        fbSignIn(email, "");
        // The cached flags are written before the screen opens; the wait below expects both
        // switches on, the state fetched from the server.
        UserInfo.getInstance().savePushStatus("0", "0");
        Activity a = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        ImageView wish = a.findViewById(R.id.iv_favorite);
        ImageView deals = a.findViewById(R.id.iv_newest);
        waitUntil(() -> image(wish) == R.mipmap.switch_on && image(deals) == R.mipmap.switch_on);

        wish.performClick();
        waitUntil(() -> image(wish) == R.mipmap.switch_off);
        deals.performClick();
        waitUntil(() -> image(deals) == R.mipmap.switch_off);
        // The loading indicator is hidden again once both switch requests have answered.
        assertEquals(View.INVISIBLE, a.findViewById(R.id.pb_loading).getVisibility());
        Map<String, Object> account = StubServer.get().account(email);
        assertEquals(false, account.get("wishPush"));
        assertEquals(false, account.get("newPush"));
    }

    @Test
    public void pointDetailsListThePointsAndOpenWithdrawal() {
        fbSignIn(newEmail(), "");
        Activity a = Robolectric.buildActivity(PointDetailsActivity.class).setup().get();
        View screen = a.getWindow().getDecorView();
        // A new account's only entry is the sign-up bonus, so the point total is 10.
        waitUntil(() -> shown(screen, "Sign-up bonus") != null && "10".equals(text(a, R.id.tv_point)));
        assertNotNull(shown(screen, "+10"));
        assertEquals("0.00", text(a, R.id.tv_withdrawable));

        a.findViewById(R.id.withdraw_layout).performClick();
        Intent earn = nextStarted();
        assertEquals(EarnWithdrawActivity.class.getName(), earn.getComponent().getClassName());
        // The point screen opens withdrawal with classify 0, and with a "Sorry" status when
        // nothing is withdrawable.
        assertEquals(0, earn.getIntExtra("classify", -1));
        assertTrue(earn.getStringExtra("status").startsWith("Sorry"));
    }

    @Test
    public void referralsListTheInvitedAccounts() {
        String referrer = newEmail();
        String friend = newEmail();
        // The referrer signs in first to get the id that the friend's sign-up passes as its
        // referrer.
        String referrerId = fbSignIn(referrer, "");
        fbSignIn(friend, referrerId);
        // The referrer signs in again so that the referral list belongs to the referrer and not
        // the friend.
        fbSignIn(referrer, "");
        Activity a = Robolectric.buildActivity(ReferActivity.class).setup().get();
        // The friend appears under the part of the email before '@'.
        waitUntil(() -> shown(a.getWindow().getDecorView(), friend.substring(0, friend.indexOf('@'))) != null);
        assertTrue(text(a, R.id.tv_share_link).startsWith("https://links.example"));
        // The shared link carries the code that the friend's sign-up above sent.
        assertTrue(Uri.parse(text(a, R.id.tv_share_link)).getQueryParameter("link").endsWith("inviteCode=" + referrerId));
    }

    /** A refused withdrawal keeps the form; an accepted one closes it and shows in the records. */
    @Test
    public void moneyWithdrawalIsSentThenListedInRecords() {
        signIn("dana@mail.example", "dana1234");
        Activity a = Robolectric.buildActivity(MoneyActivity.class).setup().get();
        a.findViewById(R.id.tv_history).performClick();
        // The intent for the records page is kept and used to build that page at the end.
        Intent records = nextStarted();
        ((EditText) a.findViewById(R.id.et_receive)).setText("5000");
        a.findViewById(R.id.bv_enter).performClick();
        // An amount without a PayPal account is refused on the spot, before any request, so no
        // wait is needed.
        assertEquals("Please enter a valid PayPal account.", toast());

        ((EditText) a.findViewById(R.id.et_account)).setText("dana@mail.example");
        a.findViewById(R.id.bv_enter).performClick();
        // 5000 passes the form check; the refusal comes from the server, so it is awaited, and the
        // form stays open.
        waitUntil(() -> "Your balance is not enough.".equals(toast()));
        assertFalse(a.isFinishing());
        ((EditText) a.findViewById(R.id.et_receive)).setText("5");
        a.findViewById(R.id.bv_enter).performClick();
        // An accepted withdrawal closes the form.
        waitUntil(a::isFinishing);
        assertEquals("Your withdrawal request has been submitted.", toast());

        assertEquals(MoneyRecordActivity.class.getName(), records.getComponent().getClassName());
        Activity list = Robolectric.buildActivity(MoneyRecordActivity.class, records).setup().get();
        // The new record lists the amount as $5.00 and marks it as paid by PayPal.
        waitUntil(() -> shown(list.getWindow().getDecorView(), "$5.00") != null);
        assertNotNull(shown(list.getWindow().getDecorView(), "(PayPal)"));
    }

    @Test
    public void reportNeedsAnExplanationForOtherThenIsSent() {
        fbSignIn(newEmail(), "");
        Activity a = Robolectric.buildActivity(ReportProblemActivity.class, new Intent().putExtra("productId", "1001"))
                .setup().get();
        a.findViewById(R.id.tv_reason).performClick();
        // Item 8 of the reason list is "Other", the only reason checked here that needs an
        // explanation.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(8);
        assertEquals("Other", text(a, R.id.tv_reason));
        a.findViewById(R.id.btv_submit).performClick();
        waitUntil(() -> "Please tell us more about the problem.".equals(toast()));
        assertFalse(a.isFinishing());

        ((EditText) a.findViewById(R.id.et_explain)).setText("The code was refused at checkout.");
        a.findViewById(R.id.btv_submit).performClick();
        waitUntil(a::isFinishing);
        assertEquals("Thank you for your report. We will check this deal.", toast());
    }

    @Test
    public void earnWithdrawSendsTheAmountToTheLinkedPayPal() {
        signIn("dana@mail.example", "dana1234");
        Activity a = Robolectric.buildActivity(EarnWithdrawActivity.class, new Intent().putExtra("classify", 0)).setup().get();
        // The balance is read only after the linked account has loaded, so it holds the fetched
        // value.
        waitUntil(() -> "dana@mail.example".equals(text(a, R.id.tv_paypal_account)));
        // The leading "$" is dropped before parsing, so "$45.50" becomes 45.5.
        double before = Double.parseDouble(text(a, R.id.tv_balance).substring(1));

        a.findViewById(R.id.tv_withdraw).performClick();
        WithdrawInputPopView form = a.findViewById(R.id.withdraw_input_view);
        assertEquals(View.VISIBLE, form.getVisibility());
        form.etAmount.setText("20");
        form.findViewById(R.id.tv_submit).performClick();
        // The shown balance must drop by exactly 20; from 45.50 it would read "$25.50".
        waitUntil(() -> String.format("$%.2f", before - 20).equals(text(a, R.id.tv_balance)));
        assertEquals("Your withdrawal request has been submitted.", toast());
        assertEquals(View.GONE, form.getVisibility());

        a.findViewById(R.id.tv_history).performClick();
        // The earnings history writes the amount as "$ 20.00", with a space after the sign.
        waitUntil(() -> shown(a.getWindow().getDecorView(), "$ 20.00") != null);
        assertNotNull(shown(a.getWindow().getDecorView(), "Pending"));
    }

    /** Without the balance the server's reason is shown; a PayPal account is linked after a refused one. */
    @Test
    public void earnWithdrawExplainsTheBalanceAndLinksPayPal() {
        String email = newEmail();
        fbSignIn(email, "");
        Activity a = Robolectric.buildActivity(EarnWithdrawActivity.class, new Intent().putExtra("classify", 1)).setup().get();
        // Until an account is linked, the account label shows the link_paypal_account text;
        // classify 1 selects V-Show earnings.
        waitUntil(() -> a.getString(R.string.link_paypal_account).equals(text(a, R.id.tv_paypal_account)));
        a.findViewById(R.id.tv_withdraw).performClick();
        // A new account's zero balance makes the server explain the $20 minimum in an alert.
        assertEquals("Sorry, your balance needs to be at least $20 before you can make a withdrawal.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        a.findViewById(R.id.ll_link_paypal_account).performClick();
        LinkPayPalPopView link = a.findViewById(R.id.link_paypal_input_view);
        link.et_link_paypal.setText("paypal");
        link.tv_submit_link.performClick();
        // The invalid account is reported in the form's own error label, not with a toast.
        waitUntil(() -> link.tv_link_instruction_error.getVisibility() == View.VISIBLE);
        assertEquals("Please enter a valid PayPal account.", link.tv_link_instruction_error.getText().toString());
        link.et_link_paypal.setText(email);
        link.tv_submit_link.performClick();
        waitUntil(() -> email.equals(text(a, R.id.tv_paypal_account)));
        // A valid account is linked, shown on the page, and the form is hidden.
        assertEquals(View.GONE, link.getVisibility());
    }

    /** V-Show earnings: below $10 the form refuses, then the withdrawal is sent and listed in the history. */
    @Test
    public void vShowEarningsAreWithdrawnThenListedInHistory() {
        signIn("dana@mail.example", "dana1234");
        View root = host(new WithdrawFragment()).getView();
        TextView balance = root.findViewById(R.id.withdraw_cash_balance);
        // The fragment first shows $0.00, so the balance is read only after the seeded amount
        // arrives.
        waitUntil(() -> !"$0.00".equals(balance.getText().toString()));
        double before = Double.parseDouble(balance.getText().toString().substring(1));

        root.findViewById(R.id.withdraw_withdraw_layout).performClick();
        View form = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) form.findViewById(R.id.withdraw_cash_editor)).setText("5");
        form.findViewById(R.id.withdraw_submit_button).performClick();
        // 5 is below the $10 minimum and is refused by the form before any request.
        assertEquals("Sorry, the amount you entered must be equal to or greater than $10.", toast());
        ((EditText) form.findViewById(R.id.withdraw_cash_editor)).setText("20");
        ((EditText) form.findViewById(R.id.withdraw_payment_editor)).setText("dana@mail.example");
        form.findViewById(R.id.withdraw_submit_button).performClick();
        waitUntil(() -> "Submitted successfully".equals(toast()));
        // After an accepted withdrawal of 20 the balance shown is the starting balance minus 20.
        assertEquals(String.format("$%.2f", before - 20), balance.getText().toString());

        root.findViewById(R.id.withdraw_history_layout).performClick();
        // The history page is built from the intent that the history row started.
        Activity history = Robolectric.buildActivity(HistoryActivity.class, nextStarted()).setup().get();
        waitUntil(() -> shown(history.getWindow().getDecorView(), "Pending") != null);
        assertNotNull(shown(history.getWindow().getDecorView(), "$20"));
    }

    @Test
    public void myVShowsShowTheSummaryAndOpenEarnings() {
        fbSignIn(newEmail(), "");
        MyVShowFragment f = host(new MyVShowFragment());
        View screen = f.requireActivity().getWindow().getDecorView();
        // A new account has no posts, so the empty message appears along with a zero balance.
        waitUntil(() -> shown(screen, "No post. Let's get started!") != null);
        TextView balance = shown(screen, "$0.00  ›");
        assertNotNull(balance);
        screen.findViewById(R.id.tv_vshow_rule).performClick();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());

        screen.findViewById(R.id.vg_balance).performClick();
        Intent earn = nextStarted();
        assertEquals(EarnWithdrawActivity.class.getName(), earn.getComponent().getClassName());
        // The balance row opens withdrawal with classify 1, whereas the point screen uses classify
        // 0.
        assertEquals(1, earn.getIntExtra("classify", -1));
    }
}
