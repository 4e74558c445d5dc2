/*
 * Test helper: launches FenbelixSDKActivity as the start does, with the login-verification
 * stand-in up, and reads what reaches the game (UnitySendMessage) and the logs.
 */
package com.fenbelix.sdk;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.Button;

import com.fenbelix.server.LoginVerifyServer;
import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Field;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

public final class Game {
    private static LoginVerifyServer server;
    public final ActivityController<FenbelixSDKActivity> controller;
    public final FenbelixSDKHelper helper = FenbelixSDKHelper.getInstance();
    private int seen = 0;

    private Game() throws Exception {
        controller = Robolectric.buildActivity(FenbelixSDKActivity.class).setup();
        if (server == null) {
            server = new LoginVerifyServer(new URL(helper.getAuthURL()).getPort());
        }
    }

    public static Game launch() throws Exception {
        return new Game();
    }

    /** Runs the main looper (and waits for the login check) until the game gets method; returns its text. */
    public String await(String method) {
        String prefix = "SDKMessageReceiver." + method + " ";
        for (int i = 0; i < 300; i++) {
            idle();
            List<String> messages = logs(UnityPlayer.TAG);
            while (seen < messages.size()) {
                String message = messages.get(seen++);
                if (message.startsWith(prefix)) {
                    return message.substring(prefix.length());
                }
            }
            sleep();
        }
        fail("no " + method + " in " + logs(UnityPlayer.TAG));
        return null;
    }

    /** Logs in through the user agreement (shown the first time) and returns the verified token. */
    public String login() {
        helper.login();
        idle();
        if (dialogShown()) {
            tap("Accept");
        }
        return await("OnLoginSuc");
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    public static boolean dialogShown() {
        return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
    }

    public static void tap(String label) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        for (int which : new int[]{DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE}) {
            Button button = dialog.getButton(which);
            if (button.getText().toString().equals(label)) {
                button.performClick();
                idle();
                return;
            }
        }
        fail("no button " + label);
    }

    public static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /** Sets a static field (the code keeps its configuration and singletons in them); returns the old value. */
    public static Object setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        Object old = field.get(null);
        field.set(null, value);
        return old;
    }

    private static void sleep() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
