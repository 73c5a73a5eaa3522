package com.soldedex.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.google.android.gms.common.api.Status;
import com.soldedex.NavigateActivity;
import com.soldedex.R;
import com.soldedex.common.UserInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/** Registration with the sum check, the newsletter choice, the inviter and the sweepstake origin. */
public class JoinInTest extends LoginTest {

    /** The Me tab's "Sign up" opens sign-up over the sign-in screen; joining signs in and asks to verify the email. */
    @Test
    public void registerFromMeTab() {
        NavigateActivity main = Robolectric.buildActivity(NavigateActivity.class).setup().get();
        click(main, R.id.navigate_profile_ll);
        click(main, R.id.tv_sign);
        Robolectric.buildActivity(LoginActivity.class, started(LoginActivity.class)).setup();
        JoinInActivity join = Robolectric.buildActivity(JoinInActivity.class, started(JoinInActivity.class)).setup().get();
        String email = freshEmail();
        fill(join, email, null);
        click(join, R.id.iv_checkbox);
        click(join, R.id.bv_join);

        Intent verify = started(VerifyEmailActivity.class);
        assertEquals(email, verify.getStringExtra("email"));
        assertEquals("JoinIn", verify.getStringExtra("fromTag"));
        assertEquals(email, UserInfo.getInstance().email);
        Map<String, Object> account = stored(email);
        assertEquals(true, account.get("subscribed"));
        assertEquals(false, account.get("lotteryReg"));
        assertNotNull(mailCode(email));
    }

    /** Join stays off until both fields are typed; a taken email, a wrong sum and a missing sum are refused, each wrong try asks a new sum. */
    @Test
    public void registerRefusals() {
        JoinInActivity join = Robolectric.buildActivity(JoinInActivity.class).setup().get();
        assertFalse(join.findViewById(R.id.bv_join).isClickable());
        fill(join, "amy@mail.example", null);
        int questions = requests("product/verify");
        click(join, R.id.bv_join);
        waitForToast("This email has already been registered.");
        waitUntil(() -> requests("product/verify") > questions);

        String email = freshEmail();
        fill(join, email, "99");
        click(join, R.id.bv_join);
        waitForToast("The check code is wrong.");
        type(join, R.id.et_answer, " ");
        click(join, R.id.bv_join);
        assertEquals("Please complete the equation to continue", toast());
        assertEquals(null, stored(email));
        assertEquals("", UserInfo.getInstance().token);
    }

    /** Opened from a sweepstake dialog by an invited person: the server records the entry and the inviter, and the invite is used up. */
    @Test
    public void registerFromSweepstakeWithInvite() {
        UserInfo.getInstance().setParentId("2001");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), JoinInActivity.class).putExtra("from_register_sweepstake", true);
        JoinInActivity join = Robolectric.buildActivity(JoinInActivity.class, open).setup().get();
        String email = freshEmail();
        fill(join, email, null);
        click(join, R.id.bv_join);

        started(VerifyEmailActivity.class);
        Map<String, Object> account = stored(email);
        assertEquals(true, account.get("lotteryReg"));
        assertEquals("2001", account.get("parent"));
        assertEquals(false, account.get("subscribed"));
        assertEquals("", UserInfo.getInstance().getParentId());
    }

    /** Google from the sign-up screen: the account is made or signed in and the interests come next. */
    @Test
    public void googleFromSignUpLeadsToInterests() {
        JoinInActivity join = Robolectric.buildActivity(JoinInActivity.class).setup().get();
        click(join, R.id.tv_login_google);
        answerGoogle(join, Activity.RESULT_OK, account("109876543212", "iris@mail.example"), Status.RESULT_SUCCESS);

        started(ChoseInterestActivity.class);
        assertEquals("iris@mail.example", UserInfo.getInstance().email);
        assertEquals("109876543212", stored("iris@mail.example").get("googleId"));
    }

    /** Types the email, a password and the answer (that of the shown sum unless given). */
    private static void fill(Activity join, String email, String answer) {
        TextView question = join.findViewById(R.id.tv_question);
        waitUntil(() -> question.getText().length() > 0);
        type(join, R.id.et_email, email);
        type(join, R.id.et_pwd, "secret12");
        type(join, R.id.et_answer, answer != null ? answer : answer(question.getText()));
    }
}
