package com.soldedex;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.onesignal.OneSignal;
import com.onesignal.user.IUserManager;
import com.soldedex.common.BasePresenter;
import com.soldedex.common.LifecycleCallbacks;
import com.soldedex.common.MyOkHttpHelper;
import com.soldedex.common.UserInfo;
import com.soldedex.network.NetworkReceiver;
import com.soldedex.server.StubServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.function.BooleanSupplier;

/** Base of the app's tests: the server stand-in is up, and the main looper runs while they wait. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    @BeforeClass
    public static void server() throws Exception {
        // The register-and-win prompt (data.json's reg_lottery) is off, as after each test; the tests of it turn it on.
        StubServer.start(Paths.get("target", "server.p12")).settings().put("reg_lottery", 0);
    }

    /**
     * UserInfo and MyToast keep their instance in statics made with an earlier test's context, so
     * a test would inherit the last signed-in user and its toasts would go unseen: each test starts
     * as a new process would. Also after a test, as the next test's application (made before
     * @Before) counts its start in UserInfo.
     */
    @Before
    @After
    public void freshStatics() throws ReflectiveOperationException {
        set(UserInfo.class, null, "instance", null);
        set(Class.forName("com.soldedex.common.MyToast"), null, "toast", null);
    }

    /**
     * Robolectric makes a new application per test in one JVM, and what it leaves running or
     * registered would act in later tests (a prompt shown over them, an earlier test's context
     * starting their activities). So each test ends as its process would: the application's
     * register-and-win prompt and exposure-upload timers stop, EventBus, the network receiver and
     * the OneSignal stand-in forget their subscribers and listeners, the seen-products list empties
     * and the prompt is off again on the server. The windows of activities a test left open are
     * removed, so an answer that lands after the test lays out none of them while the next starts.
     */
    @After
    public void endProcess() throws ReflectiveOperationException {
        SoldedexApplication app = SoldedexApplication.getInstance();
        if (app != null) {
            for (Object timer : new Object[]{get(SoldedexApplication.class, app, "timer"),
                    get(LifecycleCallbacks.class, get(SoldedexApplication.class, app, "mMyActLifecycleCallbacks"), "timer")}) {
                if (timer != null) {
                    ((Timer) timer).cancel();
                }
            }
        }
        SoldedexApplication.getRvViewShows().clear();
        set(EventBus.class, null, "defaultInstance", null);
        ((List<?>) get(NetworkReceiver.class, null, "observers")).clear();
        set(NetworkReceiver.class, null, "networkReceiver", null);
        set(NetworkReceiver.class, null, "networkType", null);
        set(OneSignal.class, null, "notifications", null);
        set(OneSignal.class, null, "appId", null);
        ((List<?>) get(IUserManager.class, OneSignal.getUser(), "observers")).clear();
        StubServer.get().settings().put("reg_lottery", 0);
        for (Stage stage : new Stage[]{Stage.RESUMED, Stage.PAUSED, Stage.STOPPED}) {
            for (Activity activity : ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(stage)) {
                View decor = activity.getWindow().peekDecorView();
                if (decor != null && decor.getParent() != null) {
                    activity.getWindowManager().removeViewImmediate(decor);
                }
            }
        }
    }

    private static Object get(Class<?> type, Object owner, String name) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    private static void set(Class<?> type, Object owner, String name, Object value) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(owner, value);
    }

    /** Runs the main looper until the condition holds (answers arrive on other threads). */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The next activity the app starts, waited for. */
    protected static Intent nextStarted() {
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /**
     * Signs in through the app's own client (account/login, then my/info) and stores the answers
     * as LoginActivity does; a refused sign-in fails the test.
     */
    protected static void signIn(String email, String password) {
        Map<String, Object> login = post("/v8/main/index", "action", "account/login", "email", email,
                "user_name", email, "password", password, "parentid", "");
        UserInfo user = UserInfo.getInstance();
        user.saveInfo(true, (String) login.get("data"), email);
        user.setUserId("" + (int) Double.parseDouble(login.get("reviewer_id").toString()));
        user.setParentId("");
        user.setLoginAgain(true);
        Map<?, ?> info = (Map<?, ?>) post("/v10/main/index", "action", "my/info", "token", user.token).get("data");
        UserInfo.setFirstListGetCoupon(RuntimeEnvironment.getApplication(),
                (int) Double.parseDouble(info.get("is_first_app_list_get_code").toString()));
        UserInfo.setFirstDetailGetCoupon(RuntimeEnvironment.getApplication(),
                (int) Double.parseDouble(info.get("is_first_app_detail_get_code").toString()));
    }

    /** One form post through the app's own client (e.g. "/v8/main/index", "action", ...); the answer, or fails. */
    @SuppressWarnings("unchecked")
    protected static Map<String, Object> post(String path, String... fields) {
        Map<String, String> form = new HashMap<>();
        for (int i = 0; i < fields.length; i += 2) {
            form.put(fields[i], fields[i + 1]);
        }
        Object[] answer = new Object[1];
        new MyOkHttpHelper().requestPost(new BasePresenter() {
            public void returnSuccess(String tag, Map<String, Object> map) {
                answer[0] = map;
            }

            public void returnError(String tag, String message, Map<String, Object> map) {
                answer[0] = new AssertionError(form.get("action") + ": " + message);
            }

            public void requestFailure(String tag, IOException e) {
                answer[0] = new AssertionError(form.get("action"), e);
            }
        }, MyOkHttpHelper.getServerAddress() + path, form, "signIn");
        waitUntil(() -> answer[0] != null);
        if (answer[0] instanceof AssertionError) {
            throw (AssertionError) answer[0];
        }
        return (Map<String, Object>) answer[0];
    }

    /** The first shown view under root with exactly this text, or null. */
    protected static TextView shown(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) {
            return (TextView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = shown(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The text of the last toast (MyToast's own layout or a plain one), or "". */
    protected static String toast() {
        Toast t = ShadowToast.getLatestToast();
        if (t == null) {
            return "";
        }
        TextView own = t.getView() == null ? null : t.getView().findViewById(R.id.tv_message);
        return own != null ? own.getText().toString() : String.valueOf(ShadowToast.getTextOfLatestToast());
    }
}
