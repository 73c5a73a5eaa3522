package com.soldedex.profile;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.soldedex.AppTest;
import com.soldedex.common.UserInfo;
import com.soldedex.server.StubServer;


import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/** Shared steps of the Me-area tests: a fresh account, calls as the screens send them, what is shown. */
public abstract class MeTest extends AppTest {
    private static final AtomicLong SEQ = new AtomicLong(System.nanoTime() % 1_000_000_000);

    /** A post to version ("v8", ...) with the signed-in user's token, as the screens send it; fails on an error. */
    protected static Map<String, Object> call(String version, String... fields) {
        String[] all = Arrays.copyOf(fields, fields.length + 2);
        all[fields.length] = "token";
        all[fields.length + 1] = UserInfo.getInstance().token;
        return post("/" + version + "/main/index", all);
    }

    /** Registers a new account (password secret12, answering the sign-up sum), verified if asked, and signs it in. */
    protected static String newUser(boolean verified) {
        String email = "me" + SEQ.incrementAndGet() + "@mail.example", key = "k" + SEQ.incrementAndGet();
        Map<?, ?> q = (Map<?, ?>) post("/v8/main/index", "action", "product/verify", "id_code", key).get("data");
        int one = Integer.parseInt((String) q.get("one")), two = Integer.parseInt((String) q.get("two"));
        String token = (String) post("/v8/main/index", "action", "account/register", "email", email, "user_name", email,
                "password", "secret12", "id_code", key, "check_code", "" + ("+".equals(q.get("math")) ? one + two : one - two)).get("data");
        if (verified) {
            post("/v8/main/index", "action", "account/check", "token", token, "checkcode", StubServer.get().mailCode(email));
        }
        signIn(email, "secret12");
        return email;
    }

    protected static String newUser() {
        return newUser(false);
    }

    /** The list row (child of a RecyclerView) of activity a that shows this text, waited for. */
    protected static View row(Activity a, String text) {
        sees(a, text);
        View v = shown(a.getWindow().getDecorView(), text);
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** Waits until activity a shows this text. */
    protected static void sees(Activity a, String text) {
        waitUntil(() -> shown(a.getWindow().getDecorView(), text) != null);
    }
}
