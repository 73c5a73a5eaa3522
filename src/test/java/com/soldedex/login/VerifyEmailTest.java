/*
 * Drives VerifyEmailActivity under Robolectric against the stub server. Each test first registers
 * and signs in a fresh account, then opens the screen with the email and a sign-up origin tag. It
 * checks code entry, the refusals and a resend, and that the survey is started for a result. It
 * then feeds the survey's result back by hand and asserts what follows: the interests screen for
 * the "JoinIn" origin, or a plain close when there is no origin.
 */
package com.soldedex.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soldedex.R;
import com.soldedex.survey.SurveyActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** Verifying the email after sign-up, then the survey, then the interests. */
public class VerifyEmailTest extends LoginTest {

    /** The mailed code verifies the account; the survey answer is stored; the interests screen follows. */
    @Test
    public void verifyEmailThenSurveyThenInterests() {
        String email = newAccount(false);
        VerifyEmailActivity verify = open(email, "JoinIn");
        assertEquals(email, ((TextView) verify.findViewById(R.id.tv_email)).getText().toString());
        // mailCode reads the code the stub server recorded for this address, so the test types
        // exactly what was mailed.
        type(verify, R.id.et_code, mailCode(email));
        click(verify, R.id.bv_verify);

        IntentForResult survey = surveyStarted(verify);
        assertEquals("Your email has been verified.", toast());
        assertEquals(true, stored(email).get("verified"));
        SurveyActivity answer = Robolectric.buildActivity(SurveyActivity.class, survey.intent).setup().get();
        RecyclerView choices = answer.findViewById(R.id.recyclerView);
        waitUntil(() -> choices.getChildCount() > 1);
        // The wait above guarantees at least two rows exist before index 1, the second choice, is
        // clicked; that choice is expected to be stored as "2".
        choices.getChildAt(1).performClick();
        click(answer, R.id.survey_submit);
        waitUntil(answer::isFinishing);
        assertEquals("2", stored(email).get("survey"));

        // Robolectric does not deliver the survey's result to the caller by itself, so it is
        // passed to verify here with the survey's result code and no data intent.
        shadowOf(verify).receiveResult(survey.intent, shadowOf(answer).getResultCode(), null);
        Intent next = started(ChoseInterestActivity.class);
        // Masking with the flag checks only that clear-top is set, whatever other flags the intent
        // carries.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
        assertTrue(verify.isFinishing());
    }

    /** No code, a wrong code and "I've verified" before verifying are refused; resending mails a new code that works. */
    @Test
    public void verifyRefusalsAndResend() {
        String email = newAccount(false);
        VerifyEmailActivity verify = open(email, "JoinIn");
        click(verify, R.id.bv_verify);
        assertEquals("Please enter the code from the email below.", toast());
        // Picks a code sure to differ from the mailed one: if "000000" was mailed it types
        // "111111", otherwise "000000".
        type(verify, R.id.et_code, "000000".equals(mailCode(email)) ? "111111" : "000000");
        click(verify, R.id.bv_verify);
        waitForToast("The code is not correct. Please check your email.");
        click(verify, R.id.tv_refresh);
        waitForToast("Your email has not been verified yet. Please enter the code from the email.");
        assertFalse(verify.isFinishing());
        // None of the refusals may open the survey.
        assertNull(shadowOf(verify).getNextStartedActivityForResult());

        click(verify, R.id.tv_send);
        waitForToast("A new verification email has been sent to " + email + ".");
        // After the resend, mailCode returns the newly mailed code, and that code must pass.
        type(verify, R.id.et_code, mailCode(email));
        click(verify, R.id.bv_verify);
        surveyStarted(verify);
        assertEquals(true, stored(email).get("verified"));
    }

    /** Opened for a coupon (no sign-up origin): "later" and a skipped survey close the screen instead of opening the interests. */
    @Test
    public void laterFromCouponClosesAfterSkippedSurvey() {
        String email = newAccount(false);
        VerifyEmailActivity verify = open(email, null);
        click(verify, R.id.tv_title_rightest);
        IntentForResult survey = surveyStarted(verify);
        SurveyActivity answer = Robolectric.buildActivity(SurveyActivity.class, survey.intent).setup().get();
        click(answer, R.id.survey_cancel);
        assertTrue(answer.isFinishing());

        // Counted before the result arrives, so the check below can require exactly one more
        // lottery-status request.
        int lotteryChecks = requests("my/reg-lottery");
        // Drains the application's queue of started activities so the later null check sees only
        // what the result itself started.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // started before the answer: passed over
        }
        shadowOf(verify).receiveResult(survey.intent, shadowOf(answer).getResultCode(), null);
        waitUntil(verify::isFinishing);
        assertEquals(lotteryChecks + 1, requests("my/reg-lottery"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // Choosing "later" and skipping the survey leave the account unverified.
        assertEquals(false, stored(email).get("verified"));
    }

    private static VerifyEmailActivity open(String email, String fromTag) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VerifyEmailActivity.class)
                .putExtra("email", email).putExtra("fromTag", fromTag);
        return Robolectric.buildActivity(VerifyEmailActivity.class, intent).setup().get();
    }

    private static IntentForResult surveyStarted(VerifyEmailActivity verify) {
        IntentForResult[] next = new IntentForResult[1];
        // Polls until the screen has called startActivityForResult; the assignment inside the
        // lambda keeps the found intent.
        waitUntil(() -> (next[0] = shadowOf(verify).getNextStartedActivityForResult()) != null);
        assertEquals(SurveyActivity.class.getName(), next[0].intent.getComponent().getClassName());
        assertEquals("register", next[0].intent.getStringExtra("fromType"));
        return next[0];
    }
}
