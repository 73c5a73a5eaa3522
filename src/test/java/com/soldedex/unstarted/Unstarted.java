package com.soldedex.unstarted;


import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.soldedex.AppTest;
import com.soldedex.R;
import com.soldedex.common.UserInfo;

import org.robolectric.Robolectric;

import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/** Shared steps of the tests of screens that nothing in the app opens. */
abstract class Unstarted extends AppTest {
    private static final AtomicLong SEQ = new AtomicLong(System.nanoTime() % 1_000_000);

    /** A new address for an account of this JVM's server. */
    static String newEmail() {
        return "unstarted" + SEQ.incrementAndGet() + "@mail.example";
    }

    /** Signs in by Facebook (making the account on first use, referred by parent), stored as the app stores a sign-in; the account id. */
    static String fbSignIn(String email, String parent) {
        Map<String, Object> res = post("/v8/main/index", "action", "account/fblogin", "id", "fb-" + email, "email", email,
                "parentid", parent);
        String id = String.valueOf(((Number) res.get("reviewer_id")).longValue());
        UserInfo.getInstance().saveInfo(true, (String) res.get("data"), email);
        UserInfo.getInstance().setUserId(id);
        return id;
    }

    /** Hosts the fragment in a plain activity, as a screen of the app would. */
    static <F extends Fragment> F host(F fragment) {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }
}
