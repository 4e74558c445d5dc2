/*
 * One session of the start, run by Start under Robolectric. Each input line is one of:
 *   <FenbelixSDKHelper method> [args]   args are JSON values or bare words, split by spaces
 *   start | resume | pause | stop | restart | destroy
 *   result <requestCode> <resultCode>
 *   permission <requestCode> <permission> granted|denied
 *   tap <button label>                  taps a button of the dialog on screen
 * After each line the main looper runs until the call settles; return values, UnitySendMessage
 * calls and the text of a dialog that shows are printed. End of input destroys the activity.
 */
package com.fenbelix.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.Button;

import com.fenbelix.sdk.FenbelixSDKActivity;
import com.fenbelix.sdk.FenbelixSDKHelper;
import com.fenbelix.server.LoginVerifyServer;
import com.unity3d.player.UnityPlayer;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Reads commands from standard input and applies them to one launched activity. After each command
 * it runs the main looper and background work until they are quiet, then prints only the logs and
 * the dialog that are new.
 */
@RunWith(RobolectricTestRunner.class)
public class StartSession {
    /**
     * Read when the instance is built; Start sets the property before JUnit runs this class.
     */
    private final boolean verbose = Boolean.getBoolean("start.verbose");
    /**
     * With an unbounded queue, ThreadPoolExecutor never grows past its core size, so AsyncTask
     * work runs on a single background thread.
     */
    private final ThreadPoolExecutor background =
            new ThreadPoolExecutor(1, 4, 1, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
    private ActivityController<FenbelixSDKActivity> controller;
    /**
     * Holds the last lifecycle step applied; the end of input uses it to finish only the steps
     * still missing.
     */
    private String state;
    /**
     * Index into ShadowLog.getLogs of the first line not yet printed, so each log line is printed
     * once.
     */
    private int logsShown = 0;
    /**
     * The last dialog printed, so a dialog that stays on screen is not printed again after each
     * command.
     */
    private Dialog dialogShown;

    @Test
    public void play() throws Exception {
        // AsyncTask work goes to the real pool that settle can watch, instead of waiting for the
        // looper.
        ShadowPausedAsyncTask.overrideExecutor(background);
        controller = Robolectric.buildActivity(FenbelixSDKActivity.class).setup();
        // setup has already run create, start and resume.
        state = "resume";
        LoginVerifyServer server = null;
        if (!Boolean.getBoolean("start.noServer")) {
            // The login-verification server listens on the port taken from the helper's auth URL.
            server = new LoginVerifyServer(new URL(FenbelixSDKHelper.getInstance().getAuthURL()).getPort());
        }
        // Settling here prints the launch's output before the first command is read.
        settle();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = in.readLine()) != null) {
            line = line.trim();
            // Blank lines and # comments are skipped without being echoed.
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            // A failing command prints its exception and the session goes on to the next line.
            try {
                run(line);
            } catch (Exception e) {
                System.out.println("error: " + e);
            }
            settle();
        }
        // As Android would: a resumed activity is paused and stopped before it is destroyed.
        if (state.equals("resume")) {
            lifecycle("pause");
        }
        // After pause, or after start or restart without a resume, stop comes next; for example,
        // state "restart" skips pause and runs stop, then destroy.
        if (!state.equals("stop") && !state.equals("destroy")) {
            lifecycle("stop");
        }
        if (!state.equals("destroy")) {
            lifecycle("destroy");
        }
        settle();
        if (server != null) {
            server.stop();
        }
    }

    private void run(String line) throws Exception {
        // The line is split into at most two parts, so the arguments keep their spaces for the
        // tokener.
        String[] words = line.split(" ", 2);
        String rest = words.length > 1 ? words[1].trim() : "";
        FenbelixSDKActivity activity = controller.get();
        switch (words[0]) {
            case "start": case "resume": case "pause": case "stop": case "restart": case "destroy":
                lifecycle(words[0]);
                return;
            case "result": {
                String[] a = rest.split(" ");
                // The result is delivered with no data intent.
                activity.onActivityResult(Integer.parseInt(a[0]), Integer.parseInt(a[1]), null);
                return;
            }
            case "permission": {
                String[] a = rest.split(" ");
                // Any word other than "granted" counts as denied.
                int grant = a[2].equals("granted") ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
                activity.onRequestPermissionsResult(Integer.parseInt(a[0]), new String[]{a[1]}, new int[]{grant});
                return;
            }
            case "tap":
                tap(rest);
                return;
            default:
                // Any other first word is taken as the name of a helper method.
                call(words[0], rest);
        }
    }

    private void lifecycle(String step) {
        switch (step) {
            case "start": controller.start(); break;
            case "resume": controller.resume(); break;
            case "pause": controller.pause(); break;
            case "stop": controller.stop(); break;
            case "restart": controller.restart(); break;
            default: controller.destroy();
        }
        // Records the step, including destroy, which the default branch covers.
        state = step;
    }

    private void call(String name, String argText) throws Exception {
        List<Object> args = new ArrayList<>();
        // nextValue reads each JSON value in turn. Bare true or false become Boolean, numbers
        // become Number, null becomes JSONObject.NULL and other bare words become strings; "pay
        // {\"a\":1} 3" gives a JSONObject and 3.
        JSONTokener tokener = new JSONTokener(argText);
        while (tokener.more()) {
            args.add(tokener.nextValue());
        }
        // Only the name and the argument count are matched. Among same-name methods with that
        // count, the first in getMethods order is called.
        for (Method method : FenbelixSDKHelper.class.getMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == args.size()) {
                Class<?>[] types = method.getParameterTypes();
                Object[] values = new Object[types.length];
                for (int i = 0; i < types.length; i++) {
                    values[i] = convert(args.get(i), types[i]);
                }
                // Every call goes to the helper singleton, so values set by one command carry over
                // to the next.
                Object result = method.invoke(FenbelixSDKHelper.getInstance(), values);
                if (method.getReturnType() != void.class) {
                    System.out.println("=> " + result);
                }
                return;
            }
        }
        System.out.println("no FenbelixSDKHelper method " + name + " with " + args.size() + " argument(s)");
    }

    private static Object convert(Object value, Class<?> type) {
        // JSON null becomes Java null, whatever the parameter type.
        if (value == JSONObject.NULL) {
            return null;
        }
        if (type == int.class) {
            // A non-numeric argument for an int parameter throws ClassCastException, which the
            // loop in play prints as an error.
            return ((Number) value).intValue();
        }
        if (type == long.class) {
            return ((Number) value).longValue();
        }
        if (type == boolean.class) {
            // Passed as the Boolean the tokener produced; another value type fails when invoke
            // unboxes it.
            return value;
        }
        // Any other type gets the text. A JSONObject argument arrives as its compact JSON string,
        // which suits helper methods that take JSON text.
        return value.toString();
    }

    private void tap(String label) {
        for (Button button : buttons()) {
            // Labels match without regard to case, so "accept" taps Accept.
            if (button.getText().toString().equalsIgnoreCase(label)) {
                button.performClick();
                return;
            }
        }
        System.out.println("no button " + label + " on screen");
    }

    /** The visible buttons of the dialog on screen, if one is. */
    private static List<Button> buttons() {
        List<Button> buttons = new ArrayList<>();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof AlertDialog && dialog.isShowing()) {
            for (int which : new int[]{DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE,
                    DialogInterface.BUTTON_NEUTRAL}) {
                Button button = ((AlertDialog) dialog).getButton(which);
                // Buttons the dialog does not use are null or not visible, and are left out.
                if (button != null && button.getVisibility() == Button.VISIBLE) {
                    buttons.add(button);
                }
            }
        }
        return buttons;
    }

    /** Runs the main looper, and waits for background work, until nothing more is due. */
    private void settle() throws InterruptedException {
        // At most 100 rounds. Each round waits for background work to drain, then runs 300 ms of
        // looper time; another round follows only if that looper time queued more background work.
        for (int round = 0; round < 100; round++) {
            // While a background task runs, its result has not yet been posted to the looper, so
            // idling first would miss it.
            while (background.getActiveCount() > 0 || !background.getQueue().isEmpty()) {
                Thread.sleep(10);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            if (background.getActiveCount() == 0 && background.getQueue().isEmpty()) {
                break;
            }
        }
        // Printing waits until the work has settled, so one command's output comes out together.
        printNews();
    }

    private void printNews() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        for (; logsShown < logs.size(); logsShown++) {
            ShadowLog.LogItem item = logs.get(logsShown);
            // Lines under the Unity tag are the game's messages and are always printed; other tags
            // are printed only with -v.
            if (item.tag.equals(UnityPlayer.TAG)) {
                System.out.println("UnitySendMessage " + item.msg);
            } else if (verbose) {
                System.out.println("  log " + item.tag + ": " + item.msg);
            }
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dialog is printed only when it is a showing AlertDialog other than the last one
        // printed.
        if (dialog instanceof AlertDialog && dialog.isShowing() && dialog != dialogShown) {
            dialogShown = dialog;
            CharSequence title = shadowOf((AlertDialog) dialog).getTitle();
            // An empty or missing title is left out, so only the message follows "dialog: ".
            System.out.println("dialog: " + (title == null || title.length() == 0 ? "" : title + ": ")
                    + shadowOf((AlertDialog) dialog).getMessage());
            for (Button button : buttons()) {
                System.out.println("  [" + button.getText() + "]");
            }
        }
    }
}
