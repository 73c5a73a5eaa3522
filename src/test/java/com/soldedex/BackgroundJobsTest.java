package com.soldedex;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.onesignal.OneSignal;
import com.onesignal.notifications.INotification;
import com.soldedex.common.MyOkHttpHelper;
import com.soldedex.common.OnRequestListener;
import com.soldedex.common.UserInfo;
import com.soldedex.common.WebViewActivity;
import com.soldedex.home.BannerSaleActivity;
import com.soldedex.home.DetailActivity;
import com.soldedex.login.JoinInActivity;
import com.soldedex.login.LoginActivity;
import com.soldedex.profile.FeedbackActivity;
import com.soldedex.server.StubServer;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class BackgroundJobsTest extends ScreenTest {

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static boolean logged(String event) {
        return ShadowLog.getLogsForTag("FirebaseAnalytics").stream().anyMatch(l -> l.msg.startsWith("AN_" + event + " "));
    }

    /** The first start keeps the client IP from common/base-info, counts the launch and logs the install once. */
    @Test
    public void firstStartKeepsClientIpAndCountsLaunch() {
        waitUntil(() -> !UserInfo.getFirstLaunchIP().isEmpty());
        assertTrue(UserInfo.getFirstLaunchIP().startsWith("127."));
        UserInfo user = UserInfo.getInstance();
        assertEquals("1", user.startTimes);
        assertEquals("0", user.isInstAppAndFisrtOpen);
        assertEquals("1.0.0", user.firstOpenVersion);
        assertTrue(logged("109_installApp"));
        assertTrue(logged("110_updateApp"));
    }

    /** The app as started again after an update, on a day its sign-up prompt was already shown three times. */
    public static class LaterStart extends SoldedexApplication {
        static int ipAsks;
        static int lotteryAsks;

        @Override
        public void onCreate() {
            getSharedPreferences("soldedex_data", Context.MODE_PRIVATE).edit()
                    .putString("key_first_launch_ip", "10.1.2.3").putString("startTimes", "4")
                    .putString("isInstAppAndFisrtOpen", "0").putString("firstOpenVersion", "0.9.0")
                    .putInt("key_day_show_reg_lottery_win", Calendar.getInstance().get(Calendar.DAY_OF_MONTH))
                    .putInt("key_times_show_reg_lottery_win", 3).commit();
            ipAsks = StubServer.get().requests("common/base-info");
            lotteryAsks = StubServer.get().requests("common/reg-lottery");
            super.onCreate();
        }
    }

    /** A later start asks for no IP and, past three prompts today, not for the sign-up prompt; an update is logged. */
    @Test
    @Config(application = LaterStart.class)
    public void laterStartAsksNeitherIpNorPromptPastDailyLimit() {
        UserInfo user = UserInfo.getInstance();
        assertEquals("5", user.startTimes);
        assertEquals("1.0.0", user.firstOpenVersion);
        assertTrue(logged("110_updateApp"));
        assertFalse(logged("109_installApp"));
        pass(500);
        assertEquals(LaterStart.ipAsks, stub().requests("common/base-info"));
        assertEquals(LaterStart.lotteryAsks, stub().requests("common/reg-lottery"));
        assertEquals("10.1.2.3", UserInfo.getFirstLaunchIP());
    }

    /** Signing in registers the push user with the server (account/save-player-info). */
    @Test
    public void signInRegistersPushUser() {
        open(NavigateActivity.class, null);
        LoginActivity login = open(LoginActivity.class, null).get();
        ((TextView) login.findViewById(R.id.ev_email)).setText("ben@mail.example");
        ((TextView) login.findViewById(R.id.ev_pwd)).setText("ben12345");
        int saves = stub().requests("account/save-player-info");
        login.findViewById(R.id.bv_sign).performClick();
        waitUntil(() -> stub().requests("account/save-player-info") > saves
                && stub().account("ben@mail.example").get("playerId").equals(OneSignal.getUser().getOnesignalId()));
        assertEquals("ben@mail.example", OneSignal.getUser().getExternalId());
        assertEquals(OneSignal.getUser().getOnesignalId(), UserInfo.getInstance().playerId);

        // A later refresh saves the id once more, not once for each refresh so far.
        int once = stub().requests("account/save-player-info");
        app().sendBroadcast(new Intent("action.refreshUserInfo"));
        waitUntil(() -> stub().requests("account/save-player-info") > once);
        pass(2000);
        assertEquals(once + 1, stub().requests("account/save-player-info"));
    }

    /** The app started with a stored sign-in. */
    public static class SignedInStart extends SoldedexApplication {
        @Override
        public void onCreate() {
            getSharedPreferences("soldedex_data", Context.MODE_PRIVATE).edit()
                    .putString("token", "amy-token").putString("email", "amy@mail.example").putString("isLogin", "1").commit();
            super.onCreate();
        }
    }

    /** A start with a stored sign-in saves the push user, and the server's answer is taken as a success. */
    @Test
    @Config(application = SignedInStart.class)
    public void signedInStartSavesPushUser() {
        waitUntil(() -> ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains("updateOneSignalUser-on")));
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains("updateOneSignalUser-onSuccess")));
    }

    private static Intent click(String payload) throws Exception {
        OneSignal.getNotifications().dispatchClick(new INotification(new JSONObject(payload)), null);
        return nextStarted();
    }

    /** A notification click opens what its data names; in the foreground none is displayed. */
    @Test
    public void notificationClicksRouteByData() throws Exception {
        assertFalse(OneSignal.getNotifications().dispatchWillDisplay(new INotification(new JSONObject("{title:'Deal'}"))));
        Intent sale = click("{additionalData:{product_id:'sale'}}");
        assertEquals(BannerSaleActivity.class.getName(), sale.getComponent().getClassName());
        assertEquals("app_push_sale_android", sale.getStringExtra("type"));
        Intent product = click("{additionalData:{product_id:'1003'}}");
        assertEquals(DetailActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("1003", product.getStringExtra("productId"));
        assertEquals("com.android.vending", click("{additionalData:{update:'true'}}").getPackage());
        assertEquals(Intent.ACTION_VIEW, click("{additionalData:{exlink:'https://m.deals.example/a'}}").getAction());
        assertEquals("https://m.shop.example/#/big.png",
                click("{bigPicture:'https://m.shop.example/#/big.png'}").getStringExtra("Url"));
        assertEquals(NavigateActivity.class.getName(), click("{title:'Hello'}").getComponent().getClassName());

        signIn("amy@mail.example", "amy12345");
        String token = UserInfo.getInstance().token;
        Intent inner = click("{additionalData:{inlink:'https://m.shop.example/#/a',logintoken:'true'}}");
        assertEquals(WebViewActivity.class.getName(), inner.getComponent().getClassName());
        assertEquals("https://m.shop.example/#/a__" + token, inner.getStringExtra("Url"));
        // A launch URL gets the token only when the data asks for it, as the links above do.
        assertEquals("https://m.shop.example/#/b", click("{launchURL:'https://m.shop.example/#/b'}").getStringExtra("Url"));
        assertEquals("https://m.shop.example/#/b__" + token,
                click("{launchURL:'https://m.shop.example/#/b',additionalData:{logintoken:'true'}}").getStringExtra("Url"));
    }

    /** The app started while the server offers the register-and-win prompt (off for the other tests). */
    public static class PromptOn extends SoldedexApplication {
        @Override
        public void onCreate() {
            StubServer.get().settings().put("reg_lottery", 1);
            super.onCreate();
        }
    }

    /** 15 s after start a signed-out user is asked to join, though not over the join screen; "Join" opens it. */
    @Test
    @Config(application = PromptOn.class)
    public void signUpPromptWaitsForAScreenOtherThanJoin() {
        SoldedexApplication app = SoldedexApplication.getInstance();
        open(JoinInActivity.class, null);
        pass(16_000); // the prompt's timer (java.util.Timer) first looks after 15 s
        assertNull(app.mRegisterSweepstakeDialog);

        int traces = stub().requests("common/reg-lottery-trace");
        open(NavigateActivity.class, null);
        waitUntil(() -> app.mRegisterSweepstakeDialog != null && app.mRegisterSweepstakeDialog.isShowing());
        assertTrue(UserInfo.getShowRegLotteryWinTimes() >= 1);
        waitUntil(() -> stub().requests("common/reg-lottery-trace") > traces);

        app.mRegisterSweepstakeDialog.findViewById(R.id.iv_sweepstakes_join_now).performClick();
        Intent join = nextStarted();
        assertEquals(JoinInActivity.class.getName(), join.getComponent().getClassName());
        assertTrue(join.getBooleanExtra("from_register_sweepstake", false));
        assertFalse(app.mRegisterSweepstakeDialog.isShowing());
    }

    /** Products seen on the home list are uploaded when the app goes to the background, and only once. */
    @Test
    @Config(qualifiers = "h1200dp") // a screen tall enough to show a home row in full
    public void seenProductsUploadOnGoingToBackground() {
        ActivityController<NavigateActivity> main = open(NavigateActivity.class, null);
        waitUntil(() -> {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
            return !SoldedexApplication.getRvViewShows().isEmpty();
        });
        int uploads = stub().requests("trace/exposure");
        main.pause().stop();
        waitUntil(() -> stub().requests("trace/exposure") > uploads);
        assertTrue(SoldedexApplication.getRvViewShows().isEmpty());

        main.start().resume();
        main.pause().stop();
        pass(500);
        assertEquals(uploads + 1, stub().requests("trace/exposure"));
    }

    /** The button with this text on a showing dialog, waited for while the server adds the prompt to its answers. */
    private Button promptButton(String key, Object value, String text) {
        Map<String, Object> prompts = new HashMap<>();
        prompts.put(key, value);
        stub().settings().put("prompts", prompts);
        Button[] found = new Button[1];
        try {
            open(NavigateActivity.class, null);
            waitUntil(() -> {
                for (Dialog d : ShadowDialog.getShownDialogs()) {
                    for (int which : new int[]{Dialog.BUTTON_POSITIVE, Dialog.BUTTON_NEGATIVE}) {
                        Button b = d instanceof AlertDialog && d.isShowing() ? ((AlertDialog) d).getButton(which) : null;
                        found[0] = b != null && text.contentEquals(b.getText()) ? b : found[0];
                    }
                }
                return found[0] != null;
            });
        } finally {
            stub().settings().remove("prompts");
        }
        return found[0];
    }

    /** An answer carrying "Add Review" asks for a rating; "Poor experience?" opens feedback. */
    @Test
    public void answerAskingForReviewShowsRatingPrompt() {
        promptButton("alertType", "Add Review", "Poor experience? Contact us").performClick();
        assertEquals(FeedbackActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /** An answer carrying newVersionInfo asks to upgrade; only "must" keeps the prompt up after the store opens. */
    @Test
    public void answerWithNewVersionAsksToUpgrade() {
        Map<String, Object> info = new HashMap<>();
        info.put("desc", "Version 2 is out.");
        info.put("must", "true");
        Button upgrade = promptButton("newVersionInfo", info, "Upgrade");
        Dialog prompt = ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(android.R.id.button1) == upgrade)
                .findFirst().get();
        assertFalse(shadowOf(prompt).isCancelable());
        upgrade.performClick();
        assertEquals("com.android.vending", nextStarted().getPackage());
        assertTrue(prompt.isShowing());
    }

    /** A 305 answer, on either of the client's request paths, signs the user out. */
    @Test
    public void expiredTokenSignsOut() {
        UserInfo user = UserInfo.getInstance();
        user.saveInfo(true, "expired-token", "amy@mail.example");
        open(NavigateActivity.class, new Intent(app(), NavigateActivity.class).putExtra("index", 3));
        waitUntil(() -> UserInfo.getInstance().token.isEmpty());
        assertFalse(UserInfo.getInstance().isLogin);

        user.saveInfo(true, "expired-token", "amy@mail.example");
        Map<String, Object> form = new HashMap<>();
        form.put("action", "account/invitation");
        form.put("token", "expired-token");
        String[] failure = new String[1];
        new MyOkHttpHelper().requestPost(MyOkHttpHelper.getServerAddress() + "/v8/main/index", "test", form,
                new OnRequestListener<Object>() {
                    public void onSuccess(Object result) {
                        failure[0] = "succeeded";
                    }

                    public void onFailure(int code, String msg) {
                        failure[0] = msg;
                    }
                });
        waitUntil(() -> failure[0] != null);
        assertEquals("Your session has expired. Please sign in again.", failure[0]);
        assertEquals("", UserInfo.getInstance().token);
    }

    private static void connect(int type, String extra) {
        NetworkInfo network = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true,
                NetworkInfo.State.CONNECTED);
        shadowOf(network).setExtraInfo(extra);
        shadowOf(app().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(network);
        app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Connectivity changes reach the main screen, which keeps the flag that later asks before
     * playing videos on mobile data.
     */
    @Test
    public void connectivityChangesReachMainScreen() {
        open(NavigateActivity.class, null);
        connect(ConnectivityManager.TYPE_MOBILE, "cmnet");
        assertTrue(SoldedexApplication.getInstance().isMobileDataConnected());
        connect(ConnectivityManager.TYPE_WIFI, null);
        assertFalse(SoldedexApplication.getInstance().isMobileDataConnected());
        connect(ConnectivityManager.TYPE_MOBILE, "cmwap");
        assertTrue(SoldedexApplication.getInstance().isMobileDataConnected());
    }
}
