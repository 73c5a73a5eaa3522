package com.soldedex.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.soldedex.AppTest;
import com.soldedex.server.StubServer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/** Shared steps of the sign-in and registration tests. */
abstract class LoginTest extends AppTest {
    private static final AtomicLong SEQ = new AtomicLong(System.currentTimeMillis() % 1_000_000_000L);

    static String freshEmail() {
        return "reg" + SEQ.incrementAndGet() + "@mail.example";
    }

    /** The answer to a sign-up question as the screen shows it, e.g. "7 - 3 = ". */
    static String answer(CharSequence question) {
        String[] p = question.toString().trim().split(" ");
        int one = Integer.parseInt(p[0]), two = Integer.parseInt(p[2]);
        return String.valueOf("+".equals(p[1]) ? one + two : one - two);
    }

    /** Registers a new account with the server's own sign-up actions and signs it in (password "secret12"); its email. */
    static String newAccount(boolean fromSweepstake) {
        String email = register("secret12", fromSweepstake);
        signIn(email, "secret12");
        return email;
    }

    /** Registers a new account with the server's own sign-up actions; its email. */
    static String register(String password, boolean fromSweepstake) {
        String email = freshEmail(), key = "id" + SEQ.incrementAndGet();
        Map<?, ?> q = (Map<?, ?>) post("/v8/main/index", "action", "product/verify", "id_code", key).get("data");
        post("/v8/main/index", "action", "account/register", "email", email, "user_name", email, "password", password,
                "id_code", key, "check_code", answer(q.get("one") + " " + q.get("math") + " " + q.get("two")),
                "is_from_lottery", fromSweepstake ? "1" : "0");
        return email;
    }

    static Map<String, Object> stored(String email) {
        return StubServer.get().account(email);
    }

    static String mailCode(String email) {
        return StubServer.get().mailCode(email);
    }

    static int requests(String action) {
        return StubServer.get().requests(action);
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    static void waitForToast(String text) {
        waitUntil(() -> text.equals(toast()));
    }

    /** The next started activity of this class (others started before it are passed over). */
    static Intent started(Class<? extends Activity> type) {
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && next[0].getComponent() != null && type.getName().equals(next[0].getComponent().getClassName()));
        return next[0];
    }

    static GoogleSignInAccount account(String id, String email) {
        return GoogleSignInAccount.zaa(id, "id-token-" + id, email, "Google user", "Google", null, null, 0L, "user-" + id,
                Collections.singleton(new Scope("email")));
    }

    /** Hands the screen what the sign-in hub returns: the extras GoogleSignIn.getSignedInAccountFromIntent reads. */
    static void answerGoogle(Activity a, int resultCode, GoogleSignInAccount account, Status status) {
        IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(3, started.requestCode);
        shadowOf(a).receiveResult(started.intent, resultCode,
                new Intent().putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", status));
    }
}
