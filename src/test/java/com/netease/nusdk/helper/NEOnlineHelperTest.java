/*
 * Robolectric tests for the online helper layer, driven through an activity launched by Game. Each
 * test clears the heartbeat singleton, launches, then drives init, login, logout, exit, pay and
 * core tasks, and checks what reaches the listeners, the Unity messages and the tagged log lines.
 * The events list keeps callbacks in arrival order, so the assertions compare exact sequences.
 * Whether a payment succeeds follows the static ChannelAdapter.paid flag. Tests set that flag by
 * reflection and reset it in finally blocks, so other tests still see unpaid payments.
 */
package com.netease.nusdk.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;

import com.fenbelix.sdk.Game;
import com.netease.nusdk.base.IUtils;
import com.netease.nusdk.base.PayExtendInfo;
import com.netease.nusdk.base.PayInfo;
import com.netease.nusdk.channel.ChannelAdapter;
import com.netease.nusdk.core.ChargeTask;
import com.netease.nusdk.core.ExitTask;
import com.netease.nusdk.core.PayExtendRetryTask;
import com.netease.nusdk.core.PayExtendTask;
import com.netease.nusdk.core.QueryCreatorCodeListener;
import com.netease.nusdk.core.SdkCore;
import com.netease.nusdk.core.SubmitCreatorCodeListener;
import com.netease.nusdk.core.WithdrawSupportListener;
import com.netease.nusdk.service.heartbeat.HeartbeatManager;
import com.netease.nusdk.utils.LogMessages;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NEOnlineHelperTest {
    private Game game;
    private Activity activity;
    /**
     * JUnit 4 builds a new test instance for each test method, so every test starts with an empty
     * list.
     */
    private final List<String> events = new ArrayList<>();

    /**
     * Success is recorded as "success <extendInfo>" and failure as "failed <message>". The order
     * number is reduced to the bare word "order", so the assertions don't depend on its value.
     */
    private final NEOnlinePayResultListener payListener = new NEOnlinePayResultListener() {
        public void onSuccess(String extendInfo) {
            events.add("success " + extendInfo);
        }

        public void onFailed(String errorMsg) {
            events.add("failed " + errorMsg);
        }

        public void onOderNo(String orderNo) {
            events.add("order");
        }
    };

    @Before
    public void launch() throws Exception {
        // Clearing the static singleton makes getInstance build a new manager for this test's
        // activity instead of reusing one from an earlier test.
        Game.setStatic(HeartbeatManager.class, "instance", null);
        game = Game.launch();
        activity = game.controller.get();
    }

    @Test
    public void initReportsSuccessOrFailWithoutTheIds() {
        // The launch itself ran init, which logged success.
        assertTrue(Game.logs("NESDK").contains("init success"));
        Bundle metaData = shadowOf(activity.getPackageManager())
                .getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo.metaData;
        // Without the channel id in the app's meta data, a second onCreate reports "fail" to the
        // callback; only the result string is kept.
        metaData.remove("com.netease.nusdk.channelid");
        NEOnlineHelper.onCreate(activity, (result, message) -> events.add(result));
        assertEquals(List.of("fail"), events);
    }

    @Test
    public void heartbeatStartsOnlyAfterALogin() {
        // A stop and restart before any login must leave the heartbeat timer unset.
        game.controller.pause().stop().restart();
        assertNull(HeartbeatManager.getInstance(activity).timer);
        game.login();
        HeartbeatManager heartbeat = HeartbeatManager.getInstance(activity);
        assertTrue(shadowOf(heartbeat.timer).hasStarted());
        // Exactly one "heartbeat" line is logged within 61 seconds of looper time after the login.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(1, Game.logs(HeartbeatManager.TAG).stream().filter(m -> m.startsWith("heartbeat")).count());
        // Stopping the activity cancels the running timer, and restarting it runs the timer again.
        game.controller.pause().stop();
        assertTrue(shadowOf(heartbeat.timer).isCancelled());
        game.controller.restart();
        assertFalse(shadowOf(heartbeat.timer).isCancelled());
    }

    @Test
    public void agreementIsAskedUntilAccepted() {
        game.helper.login();
        // After 150 ms the agreement dialog is not up yet. The 300 ms idle below brings it up, so
        // it appears somewhere between 150 and 450 ms after login.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        assertFalse(Game.dialogShown());
        Game.idle();
        // Refusing reports the failure to the game and logs no successful login.
        Game.tap("Refuse");
        assertEquals("user refused the agreement", game.await("OnLoginFail"));
        assertFalse(Game.logs("NESDK").stream().anyMatch(m -> m.startsWith("Login suc")));
        // The agreement is asked again, and Game.login accepts it this time.
        game.login();
        game.helper.logout();
        game.await("OnSDKLogout");
        // Once accepted, a later login after logout shows no dialog and succeeds directly.
        game.helper.login();
        Game.idle();
        assertFalse(Game.dialogShown());
        game.await("OnLoginSuc");
    }

    @Test
    public void logoutAndExitAnswerThroughTheChannel() {
        game.login();
        game.helper.logout();
        game.await("OnSDKLogout");
        game.helper.exit();
        Game.idle();
        // Cancel on the exit dialog is only logged as onSDKExit:false; Quit, below, sends
        // OnSDKExit to the game.
        Game.tap("Cancel");
        assertTrue(Game.logs("NESDK").contains("onSDKExit:false"));
        game.helper.exit();
        Game.idle();
        Game.tap("Quit");
        game.await("OnSDKExit");
    }

    @Test
    public void payGivesAnOrderAndAnswersUnpaidUnlessMadePaid() throws Exception {
        // The first order is 1299 for two units of gem_1; the second is 99 for one unit with an
        // empty product id.
        NEOnlineHelper.pay(activity, 1299, "Gems", "gem_1", "USD", 2, "s1", "u1", payListener);
        NEOnlineHelper.pay(activity, 99, "Coins", "", "USD", 1, "s2", "u2", payListener);
        Game.idle();
        // Both payments return an order before either unpaid failure is delivered.
        assertEquals(List.of("order", "order", "failed unpaid", "failed unpaid"), events);
        String pay = IUtils.bytesToString(LogMessages.PAY);
        // Labels are compared as bytesToString renders them. Across the two payments only one
        // productId line is logged, while the second payment's callback info s2 still is.
        assertEquals(1, Game.logs("NUSDK").stream().filter(m -> m.startsWith(pay + ": productId")).count());
        assertTrue(Game.logs("NUSDK").contains(pay + ": callbackInfo = s2"));
        // The finally block restores the flag even if the payment throws, so later tests keep
        // seeing unpaid payments.
        Game.setStatic(ChannelAdapter.class, "paid", true);
        try {
            NEOnlineHelper.pay(activity, 1299, "Gems", "gem_1", "USD", 1, "s3", "u3", payListener);
            Game.idle();
        } finally {
            Game.setStatic(ChannelAdapter.class, "paid", false);
        }
        // Indexes 0 to 3 hold the first two payments' events and index 4 the third order, so the
        // success arrives at index 5.
        assertEquals("success s3", events.get(5));
    }

    @Test
    public void otherCoreCallsReachTheChannelAndTheListener() {
        SdkCore core = new SdkCore();
        // The charger's listener is payListener, so ChargeTask's outcome lands in events like a
        // helper payment.
        core.charger(activity).setPayResultListener(payListener);
        new ChargeTask(core, activity, new PayInfo()).run();
        Game.idle();
        assertEquals(List.of("order", "failed unpaid"), events);
        new PayExtendTask(core, activity, new PayExtendInfo()).run();
        new PayExtendRetryTask(core, activity, new PayExtendInfo()).run();
        // The extend task and the retry task each write one payExtend line to the channel log.
        assertEquals(2, Game.logs("NeChannel").stream().filter(m -> m.startsWith("payExtend")).count());
        NECommonApiListener listener = (code, name, content) -> events.add(code + " " + name + " " + content);
        new QueryCreatorCodeListener(core, listener).onResult(200, "q");
        new SubmitCreatorCodeListener(core, listener).onResult(201, "s");
        new WithdrawSupportListener(core, listener).onResult(500, "w");
        // The sub-list skips the two charge events. Each listener records its code, then its own
        // method name, then the content.
        assertEquals(List.of("200 queryCreatorCode q", "201 submitCreatorCode s", "500 withdrawSupport w"),
                events.subList(2, 5));
    }

    @Test
    public void labelsStayOpaqueAndATaskFailureIsLoggedWithItsLabel() throws Exception {
        // Each byte becomes two lowercase hex digits; a negative byte such as 0xff becomes "ff".
        assertEquals("007fff", IUtils.bytesToString(new byte[]{0, 0x7f, (byte) 0xff}));
        Set<String> labels = new HashSet<>();
        for (Field field : LogMessages.class.getFields()) {
            labels.add(IUtils.bytesToString((byte[]) field.get(null)));
        }
        // All public byte-array labels render to 13 distinct strings, so no two log the same text.
        assertEquals(13, labels.size());
        // With a null activity and listener, run catches the NullPointerException and logs it as
        // the last NUSDK line, prefixed with the exit label.
        new ExitTask(new SdkCore(), null, null).run();
        assertTrue(Game.logs("NUSDK").get(Game.logs("NUSDK").size() - 1)
                .startsWith(IUtils.bytesToString(LogMessages.EXIT) + " e=java.lang.NullPointerException"));
    }
}
