package com.soldedex.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookActivity;
import com.facebook.login.LoginClient;
import com.facebook.login.LoginFragment;
import com.google.android.gms.common.api.Status;
import com.soldedex.NavigateActivity;
import com.soldedex.R;
import com.soldedex.common.MyOkHttpHelper;
import com.soldedex.common.UserInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.util.function.Function;

/** Signing in: email and password (and the environment switch), Facebook, Google. */
public class SignInTest extends LoginTest {

    /** The Me tab's "Sign in" opens the screen; signing in stores the session, tells the app, and the Me tab shows the account. */
    @Test
    public void signInFromMeTab() {
        ActivityController<NavigateActivity> main = Robolectric.buildActivity(NavigateActivity.class).setup();
        click(main.get(), R.id.navigate_profile_ll);
        click(main.get(), R.id.tv_login);
        Intent open = started(LoginActivity.class);
        main.pause();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, open).setup().get();
        type(login, R.id.ev_email, "amy@mail.example");
        type(login, R.id.ev_pwd, "amy12345");
        int infos = requests("my/info");
        click(login, R.id.bv_sign);

        waitUntil(login::isFinishing);
        assertEquals("Signed in successfully.", toast());
        assertEquals("2001", UserInfo.getInstance().getUserId());
        waitUntil(() -> requests("my/info") > infos);
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> "action.refreshUserInfo".equals(i.getAction())));
        main.resume();
        TextView email = main.get().findViewById(R.id.tv_email);
        waitUntil(() -> "amy@mail.example".contentEquals(email.getText()));
    }

    /** The email is checked before the password and nothing is sent; a wrong password is refused; back answers 112. */
    @Test
    public void signInRefusals() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        int sent = requests("account/login");
        type(login, R.id.ev_email, "amy.mail.example");
        click(login, R.id.bv_sign);
        assertEquals("Email is null or invalid", toast());
        type(login, R.id.ev_email, "amy@mail.example");
        type(login, R.id.ev_pwd, "  ");
        click(login, R.id.bv_sign);
        assertEquals("Enter your password", toast());
        assertEquals(sent, requests("account/login"));

        type(login, R.id.ev_pwd, "amy54321");
        click(login, R.id.bv_sign);
        waitForToast("Incorrect password.");
        assertEquals("", UserInfo.getInstance().token);
        assertFalse(login.isFinishing());

        login.onBackPressed();
        assertEquals(112, shadowOf(login).getResultCode());
    }

    /** An environment name typed as the email switches the server (no sign-in is sent); only the exact names do. */
    @Test
    public void environmentSwitchTypedAsEmail() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        int sent = requests("account/login");
        type(login, R.id.ev_email, " .blue. ");
        click(login, R.id.bv_sign);
        assertEquals("Change to .blue.", toast());
        assertEquals("", ((TextView) login.findViewById(R.id.ev_email)).getText().toString());
        assertEquals("https://hkapiblue.shop.example", MyOkHttpHelper.getServerAddress());

        type(login, R.id.ev_email, ".localdev.");
        click(login, R.id.bv_sign);
        assertEquals("Email is null or invalid", toast());
        assertEquals(sent, requests("account/login"));

        type(login, R.id.ev_email, ".product.");
        click(login, R.id.bv_sign);
        assertEquals("https://api.shop.example", MyOkHttpHelper.getServerAddress());
        type(login, R.id.ev_email, "ben@mail.example");
        type(login, R.id.ev_pwd, "ben12345");
        click(login, R.id.bv_sign);
        waitUntil(login::isFinishing);
        assertEquals("ben@mail.example", UserInfo.getInstance().email);
    }

    /** The Facebook login screen's result, handed back the way the SDK hands it, signs the Facebook person's email in. */
    @Test
    public void facebookSignIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.tv_login_facebook);
        answerFacebook(login, Activity.RESULT_OK, r -> LoginClient.Result.createTokenResult(r, token(r, "EAAfinn0101", "10158000000000101")));

        waitUntil(login::isFinishing);
        assertEquals("finn@mail.example", UserInfo.getInstance().email);
        assertEquals("10158000000000101", stored("finn@mail.example").get("fbId"));
    }

    /** Cancelled at Facebook: a message, nothing sent; a Facebook person who shares no email is refused. */
    @Test
    public void facebookCancelledOrWithoutEmail() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        int sent = requests("account/fblogin");
        click(login, R.id.tv_login_facebook);
        answerFacebook(login, Activity.RESULT_CANCELED, r -> LoginClient.Result.createCancelResult(r, "User canceled log in."));
        waitForToast("FaceBook login cancel");
        assertEquals(sent, requests("account/fblogin"));

        click(login, R.id.tv_login_facebook);
        answerFacebook(login, Activity.RESULT_OK, r -> LoginClient.Result.createTokenResult(r, token(r, "EAAgus0102", "10158000000000102")));
        waitForToast("Your account has no email address we can use.");
        assertEquals("", UserInfo.getInstance().token);
        assertFalse(login.isFinishing());
    }

    /** Google's sign-in result handed to onActivityResult signs the Google account's email in. */
    @Test
    public void googleSignIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.tv_login_google);
        answerGoogle(login, Activity.RESULT_OK, account("109876543210", "hana@mail.example"), Status.RESULT_SUCCESS);

        waitUntil(login::isFinishing);
        assertEquals("hana@mail.example", UserInfo.getInstance().email);
        assertEquals("109876543210", stored("hana@mail.example").get("googleId"));
    }

    /** A cancelled Google sign-in sends nothing; an account without an email is refused on the device. */
    @Test
    public void googleCancelledOrWithoutEmail() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        int sent = requests("account/google-login");
        click(login, R.id.tv_login_google);
        answerGoogle(login, Activity.RESULT_CANCELED, null, new Status(12501));
        click(login, R.id.tv_login_google);
        answerGoogle(login, Activity.RESULT_OK, account("109876543211", null), Status.RESULT_SUCCESS);

        assertEquals("Google login error: Can't get you email.", toast());
        assertEquals(sent, requests("account/google-login"));
        assertFalse(login.isFinishing());
    }

    /** Hands the screen what FacebookActivity returns: the SDK's LoginClient result for the request it was started with. */
    private static void answerFacebook(Activity a, int resultCode, Function<LoginClient.Request, LoginClient.Result> result) {
        IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(FacebookActivity.class.getName(), started.intent.getComponent().getClassName());
        LoginClient.Request request = started.intent.getBundleExtra(LoginFragment.REQUEST_KEY).getParcelable(LoginFragment.EXTRA_REQUEST);
        Bundle extras = new Bundle();
        extras.putParcelable(LoginFragment.RESULT_KEY, result.apply(request));
        shadowOf(a).receiveResult(started.intent, resultCode, new Intent().putExtras(extras));
    }

    /** The token Facebook grants for all the asked permissions. */
    private static AccessToken token(LoginClient.Request r, String token, String userId) {
        return new AccessToken(token, r.getApplicationId(), userId, r.getPermissions(), null, null,
                AccessTokenSource.WEB_VIEW, null, null, null);
    }
}
