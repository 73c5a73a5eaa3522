package com.soldedex.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.TextView;

import com.soldedex.NavigateActivity;
import com.soldedex.R;
import com.soldedex.common.UserInfo;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Forgot password, then a reset with the mailed code. */
public class ForgotTest extends LoginTest {

    /** "Forgot" mails a code; the code and a new password reset it; then the new password signs in and the old one fails. */
    @Test
    public void forgotThenResetWithMailedCode() {
        String email = register("first123", false);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.tv_forgot);
        ForgotActivity forgot = Robolectric.buildActivity(ForgotActivity.class, started(ForgotActivity.class)).setup().get();
        type(forgot, R.id.et_email, email);
        click(forgot, R.id.bv_send);
        // An edit made before the answer comes does not change where the code went.
        type(forgot, R.id.et_email, "typo" + email);

        Intent open = started(ResetPwdActivity.class);
        assertEquals("A verification code has been sent to your email.", toast());
        assertEquals(email, open.getStringExtra("email"));
        ResetPwdActivity reset = Robolectric.buildActivity(ResetPwdActivity.class, open).setup().get();
        type(reset, R.id.et_code, mailCode(email));
        type(reset, R.id.et_pwd, "second12");
        click(reset, R.id.bv_continue);
        Intent main = started(NavigateActivity.class);
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
        assertEquals("Your password has been reset. Please sign in.", toast());

        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.ev_email, email);
        type(login, R.id.ev_pwd, "first123");
        click(login, R.id.bv_sign);
        waitForToast("Incorrect password.");
        type(login, R.id.ev_pwd, "second12");
        click(login, R.id.bv_sign);
        waitUntil(login::isFinishing);
        assertEquals(email, UserInfo.getInstance().email);
    }

    /** A bad or unknown email mails nothing; the reset takes four digits and refuses a missing code or password, a short password and a wrong code. */
    @Test
    public void forgotAndResetRefusals() {
        ForgotActivity forgot = Robolectric.buildActivity(ForgotActivity.class).setup().get();
        type(forgot, R.id.et_email, "nobody.mail.example");
        click(forgot, R.id.bv_send);
        assertEquals("Email is null or invalid", toast());
        type(forgot, R.id.et_email, freshEmail());
        click(forgot, R.id.bv_send);
        waitForToast("No account uses this email.");

        String email = register("first123", false);
        type(forgot, R.id.et_email, email);
        click(forgot, R.id.bv_send);
        ResetPwdActivity reset = Robolectric.buildActivity(ResetPwdActivity.class, started(ResetPwdActivity.class)).setup().get();
        click(reset, R.id.bv_continue);
        assertEquals("Please enter the code", toast());
        String code = mailCode(email);
        type(reset, R.id.et_code, code + "99");
        assertEquals(code, ((TextView) reset.findViewById(R.id.et_code)).getText().toString());
        click(reset, R.id.bv_continue);
        assertEquals("Enter your password", toast());

        type(reset, R.id.et_pwd, "abc12");
        click(reset, R.id.bv_continue);
        waitForToast("The password must have at least 6 characters.");
        type(reset, R.id.et_code, "0000".equals(code) ? "1111" : "0000");
        type(reset, R.id.et_pwd, "second12");
        click(reset, R.id.bv_continue);
        waitForToast("The code is not correct.");
        assertFalse(reset.isFinishing());
        assertEquals("first123", stored(email).get("password"));
    }
}
