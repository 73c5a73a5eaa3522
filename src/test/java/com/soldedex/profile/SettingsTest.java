/*
 * Tests the settings pages reached from the Me tab: the dark mode choice and the app restarting
 * itself, the favorite deal alert switch, signing out, the password change rules, the About links
 * with the Play Store fallback, and the newsletter form. Every test starts with a fresh account
 * from newUser, so the stub server's records that it checks belong to that test alone. settings()
 * is the shared entry: it opens SettingActivity through the gear, and each sub-page is then opened
 * from that activity by clicking its row with MeTabTest.open.
 */
package com.soldedex.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;

import com.soldedex.NavigateActivity;
import com.soldedex.R;
import com.soldedex.SplashActivity;
import com.soldedex.common.DarkModeUtils;
import com.soldedex.common.UserInfo;
import com.soldedex.server.StubServer;
import com.soldedex.subscribe.SubscribeActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import java.security.Permission;
import java.time.Duration;

public class SettingsTest extends MeTest {

    /** Settings as the Me tab's gear opens them. */
    static SettingActivity settings() {
        // MeTabTest.open is given the Me tab's activity, the id of the view to click and the
        // expected activity class, and its result has that class's type.
        return MeTabTest.open(MeTabTest.meTab().get(), R.id.iv_setting, SettingActivity.class);
    }

    @Test
    public void darkModeIsSavedOnConfirmThenTheAppRestarts() {
        newUser();
        SettingActivity s = settings();
        View mode = s.findViewById(R.id.pci_change_mode);
        assertEquals("Light", ((TextView) mode.findViewById(R.id.tv_value)).getText().toString());
        // The same dialog runs twice: "no" first, which must leave night mode unset, then "yes",
        // which must set MODE_NIGHT_YES. Comparing two booleans lets one assertion cover both
        // answers.
        for (int answer : new int[]{R.id.tv_clear_no, R.id.tv_clear_yes}) {
            mode.performClick();
            // Dark is chosen before each answer, so only the answer differs between the two
            // rounds.
            ShadowDialog.getLatestDialog().findViewById(R.id.rb_dark_mode).performClick();
            ShadowDialog.getLatestDialog().findViewById(answer).performClick();
            assertEquals(answer == R.id.tv_clear_yes, DarkModeUtils.getNightModel() == AppCompatDelegate.MODE_NIGHT_YES);
        }

        // A second later the app starts itself again and ends the process: the JVM stays.
        SecurityManager before = System.getSecurityManager();
        // Only exitVM permissions are refused; every other check passes, so the looper can run
        // normally while a System.exit turns into a SecurityException.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
                // Exit permission names have the form exitVM followed by the status code, so a
                // prefix test catches any exit status.
                if (perm.getName().startsWith("exitVM")) {
                    throw new SecurityException("exit");
                }
            }
        });
        try {
            // Idling the main looper for one second runs the delayed restart; getting past the
            // idle means the process never tried to exit.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            throw new AssertionError("no restart");
        } catch (SecurityException e) {
            // The message tells the exception thrown by the manager above apart from any other
            // SecurityException.
            assertEquals("exit", e.getMessage());
        } finally {
            // The previous manager is put back in every case, so later tests can run without it.
            System.setSecurityManager(before);
        }
        Intent relaunch = nextStarted();
        assertEquals(SplashActivity.class.getName(), relaunch.getComponent().getClassName());
        // CLEAR_TASK makes the splash screen start the app again from a fresh task.
        assertTrue((relaunch.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void wishAlertSwitchFollowsTheServerAndSignOutForgetsTheAccount() {
        String email = newUser();
        // The alert state is set on the server before settings open; once fetched, the switch must
        // show close_img.
        call("v8", "action", "wish/push");
        SettingActivity s = settings();
        // The switch image is only set when the fetch answers, so the test waits for it instead of
        // asserting at once.
        waitUntil(() -> MeTabTest.shownImage(s, R.id.iv_favorite) == R.mipmap.close_img);
        s.findViewById(R.id.iv_favorite).performClick();
        waitUntil(() -> MeTabTest.shownImage(s, R.id.iv_favorite) == R.mipmap.open_img);
        assertEquals("Favorite deal alerts are on.", toast());
        // The click must reach the server: the account record's wishPush flag is now true.
        assertEquals(true, StubServer.get().account(email).get("wishPush"));

        // The name comes with the Me tab's account answer, which may land after the switch's.
        waitUntil(() -> email.substring(0, email.indexOf('@')).equals(UserInfo.getInstance().userName));
        s.findViewById(R.id.tv_logout).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("You are signed in as " + email.substring(0, email.indexOf('@')),
                ((TextView) ask.findViewById(R.id.tv_hint)).getText().toString());
        ask.findViewById(R.id.tv_clear_yes).performClick();
        // Confirming clears the token at once; no wait is needed before this check.
        assertEquals("", UserInfo.getInstance().token);
        Intent main = nextStarted();
        assertEquals(NavigateActivity.class.getName(), main.getComponent().getClassName());
        // assertEquals on the whole flag set means no flags other than CLEAR_TOP and SINGLE_TOP
        // may be added.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, main.getFlags());
        assertTrue(s.isFinishing());
        // Back on the Me tab, the sign-in button shows again after sign-out.
        assertEquals(View.VISIBLE, MeTabTest.meTab().get().findViewById(R.id.tv_login).getVisibility());
    }

    @Test
    public void newPasswordNeedsEightMatchingCharactersThenSignsOut() {
        String email = newUser();
        ChangePwdActivity c = MeTabTest.open(settings(), R.id.vg_account, ChangePwdActivity.class);
        EditText pwd = c.findViewById(R.id.et_new_pwd), again = c.findViewById(R.id.et_confirm_new_pwd);
        View go = c.findViewById(R.id.bv_verify);
        // Five characters are fewer than eight, so the length error appears while typing, before
        // any click.
        pwd.setText("short");
        assertEquals(View.VISIBLE, c.findViewById(R.id.tv_error_count).getVisibility());
        pwd.setText("newpass12");
        again.setText("newpass13");
        // The button becomes clickable once the length rule is met, even though the two fields
        // still differ.
        assertTrue(go.isClickable());
        go.performClick();
        // The mismatch is only reported when the button is clicked.
        assertEquals(View.VISIBLE, c.findViewById(R.id.tv_error_confirm).getVisibility());
        again.setText("newpass12");
        go.performClick();
        // The change goes through the server, so the test waits for the token to be cleared.
        waitUntil(() -> UserInfo.getInstance().token.isEmpty());
        assertEquals("Your password has been changed. Please sign in again.", toast());
        Intent main = nextStarted();
        assertEquals(NavigateActivity.class.getName(), main.getComponent().getClassName());
        // Index 3 asks the main screen to show the Me tab.
        assertEquals(3, main.getIntExtra("index", 0));
        // Signing in with the new password checks that the server really stored it.
        signIn(email, "newpass12");
    }

    @Test
    public void aboutOpensItsPagesAndThePlayStore() {
        newUser();
        AboutActivity about = MeTabTest.open(settings(), R.id.vg_about, AboutActivity.class);
        int[] rows = {R.id.vg_privacy, R.id.vg_service, R.id.vg_facebook, R.id.vg_introduce};
        String[] pages = {"https://www.deals-site.example/privacy-policy", "https://www.deals-site.example/terms-of-service",
                "https://www.facebook.com/examplepage/", "http://m.shop.example/#/whatSoldedex/app"};
        // rows and pages are matched by index, so each row must open the page at the same
        // position.
        for (int i = 0; i < rows.length; i++) {
            about.findViewById(rows[i]).performClick();
            assertEquals(pages[i], nextStarted().getStringExtra("Url"));
        }
        about.findViewById(R.id.vg_rate).performClick();
        Intent store = nextStarted();
        assertEquals("market://details?id=com.soldedex", store.getDataString());
        // The rating link is a market URI addressed to the Play Store package.
        assertEquals("com.android.vending", store.getPackage());
        // Without the Play Store the user is told to install it.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        about.findViewById(R.id.vg_rate).performClick();
        assertEquals(about.getString(R.string.please_install_google_play_store), toast());
    }

    @Test
    public void newsletterChecksTheAddressThenSubscribes() {
        String email = newUser();
        SubscribeActivity sub = MeTabTest.open(settings(), R.id.pci_newsletter, SubscribeActivity.class);
        EditText address = sub.findViewById(R.id.subscribe_email_et);
        address.setText("friend.mail.example");
        sub.findViewById(R.id.subscribe_submit_tv).performClick();
        // The address has no '@', so it is refused with a toast.
        waitUntil(() -> toast().equals("Incorrect Email address"));
        // No confirmation dialog was opened for the bad address.
        assertNull(ShadowDialog.getLatestDialog());
        address.setText("friend@mail.example");
        sub.findViewById(R.id.subscribe_submit_tv).performClick();
        // A valid address first opens a confirmation dialog; only its OK button sends the
        // subscription.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        waitUntil(() -> sub.isFinishing() && toast().equals("Success"));
        // The stub server's account record shows the subscription was saved.
        assertEquals(true, StubServer.get().account(email).get("subscribed"));
    }
}
