/*
 * Robolectric tests of the Fenbelix helper in a launched game. They cover the configured NESDK
 * plugin and lifecycle forwarding, login through the agreement dialog and the verification server,
 * and account switching. They also cover the pass-through getters, plugin fallback, reading a
 * config from the expansion file, and the util digests and URL formatting. Game supplies the
 * activity controller, logs per tag, idle, button taps by label and the swapping of static fields;
 * each test that swaps a field writes the earlier value back in finally.
 */
package com.fenbelix.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FenbelixSDKHelperTest {
    private Game game;
    private FenbelixSDKHelper helper;

    @Before
    public void launch() throws Exception {
        game = Game.launch();
        helper = game.helper;
    }

    @Test
    public void startBuildsTheConfiguredAdapterAndForwardsOnCreate() {
        assertTrue(helper.isPluginEnable());
        // The log line names the adapter class that the plugin configuration chose.
        assertTrue(Game.logs("FenbelixSDK").contains("init Plugin suc:com.welsalix.cubickill.sdk.NESDK"));
        assertEquals("onCreate", Game.logs("NESDK").get(0));
    }

    @Test
    public void lifecycleEventsReachTheAdapterWithTheirValues() {
        game.controller.pause().stop().restart().resume();
        game.controller.get().onActivityResult(7, Activity.RESULT_OK, null);
        game.controller.get().onRequestPermissionsResult(1, new String[]{"android.permission.READ_PHONE_STATE"},
                new int[]{PackageManager.PERMISSION_DENIED});
        game.controller.pause().stop().destroy();
        // idle lets queued UI-thread work finish before the logs are read.
        Game.idle();
        // RESULT_OK is -1, hence onActivityResult 7 -1 null; onRestart is followed by onStart and
        // onResume, as in the Android lifecycle.
        assertEquals(List.of("onCreate", "onStart", "onResume", "onPause", "onStop", "onRestart", "onStart",
                "onResume", "onActivityResult 7 -1 null", "onPause", "onStop", "onDestroy"), Game.logs("NeChannel"));
        assertTrue(Game.logs("NESDK").contains("onRequestPermissionsResult:1"));
    }

    @Test
    public void verifiedLoginGivesTheServersTokenAndUserId() throws Exception {
        String token = game.login();
        long userId = helper.getFenbelixSDKUserId();
        assertTrue(userId > 0);
        // The token handed to the game differs from the channel user's token in getSDKUserJson.
        assertNotEquals(new JSONObject(helper.getSDKUserJson()).getString("token"), token);
        // the same account keeps its userId, with a fresh token per check
        helper.login();
        assertNotEquals(token, game.await("OnLoginSuc"));
        assertEquals(userId, helper.getFenbelixSDKUserId());
    }

    @Test
    public void refusedCheckSendsVerifyFail() throws Exception {
        // Port 1 has no server, so the check fails: the game gets OnVerifyFail with an empty
        // message, and the userId stays at -1, a failed token's value.
        Object authUrl = Game.setStatic(FenbelixPluginFactory.class, "authUrl", "http://localhost:1/auth");
        try {
            helper.login();
            Game.idle();
            // Accept on the user agreement dialog lets login go on.
            Game.tap("Accept");
            assertEquals("", game.await("OnVerifyFail"));
            assertEquals(-1, helper.getFenbelixSDKUserId());
        } finally {
            Game.setStatic(FenbelixPluginFactory.class, "authUrl", authUrl);
        }
        // the server refuses an extension that names no channel account
        assertFalse(FenbelixSDKVerify.auth("{}").isSuc());
    }

    @Test
    public void tokenByGameHandsTheExtensionToTheGame() throws Exception {
        // With getTokenByGame on, the helper hands the channel's extension to the game instead of
        // checking it: authType is 1 after login and 2 after a switch in the user centre.
        Game.setStatic(FenbelixPluginFactory.class, "getTokenByGame", true);
        try {
            helper.login();
            Game.idle();
            Game.tap("Accept");
            JSONObject login = new JSONObject(game.await("LetGameGetTokenBySelf"));
            assertEquals(1, login.getInt("authType"));
            assertTrue(new JSONObject(login.getString("extension")).has("channelUserId"));
            helper.showUserCenter();
            Game.idle();
            Game.tap("Switch account");
            assertEquals(2, new JSONObject(game.await("LetGameGetTokenBySelf")).getInt("authType"));
        } finally {
            Game.setStatic(FenbelixPluginFactory.class, "getTokenByGame", false);
        }
    }

    @Test
    public void switchingAccountInTheUserCentreSendsTheNewAccountsToken() {
        game.login();
        long firstUser = helper.getFenbelixSDKUserId();
        helper.showUserCenter();
        Game.idle();
        Game.tap("Switch account");
        assertFalse(game.await("OnSDKSwitchAccount").isEmpty());
        // The switched-to account is a different user, so the helper's userId changes.
        assertNotEquals(firstUser, helper.getFenbelixSDKUserId());
    }

    @Test
    public void passThroughCallsAnswerFromTheAdapterOrTheHelper() {
        helper.setLanguageId(3);
        assertEquals(3, helper.getLanguageId());
        assertEquals(1, FenbelixSDKHelper.getVersion());
        // The expected values are those of the test configuration: sub-channel -1, login type 0
        // and the local auth URL on port 18421.
        assertEquals("-1", helper.getSubChannelId());
        assertEquals("0", helper.getLoginType());
        assertEquals("http://localhost:18421/auth", helper.getAuthURL());
    }

    @Test
    public void pluginFallsBackToTheTemplateOrNull() throws Exception {
        Object name = Game.setStatic(FenbelixPluginFactory.class, "pluginName", null);
        try {
            // With no plugin name the factory returns the template adapter, which is disabled; a
            // class name that cannot be found gives null.
            FenbelixSDKAdapter template = FenbelixPluginFactory.getInstance().getPlugin();
            assertTrue(template instanceof FenbelixSDKTemplateAdapter);
            assertFalse(template.isPluginEnable());
            Game.setStatic(FenbelixPluginFactory.class, "pluginName", "com.welsalix.cubickill.sdk.Missing");
            assertNull(FenbelixPluginFactory.getInstance().getPlugin());
        } finally {
            Game.setStatic(FenbelixPluginFactory.class, "pluginName", name);
        }
    }

    @Test
    public void configNotInTheApkIsReadFromTheExpansionFile() throws Exception {
        Context context = game.controller.get();
        // Gives the shadow environment external storage, so getObbDir has a place for the file.
        ShadowEnvironment.addExternalDir("storage");
        // The expansion file name follows main.<version>.<package>.obb, with version 1 here, and
        // the config sits under assets/ inside the zip.
        File obb = new File(context.getObbDir(), "main.1." + context.getPackageName() + ".obb");
        obb.getParentFile().mkdirs();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(obb))) {
            zip.putNextEntry(new ZipEntry("assets/extra_config.xml"));
            zip.write("<plugin pluginName=\"x\"/>".getBytes(StandardCharsets.UTF_8));
        }
        assertEquals("<plugin pluginName=\"x\"/>", FenbelixSDKUtil.getAssetConfigs(context, "extra_config.xml"));
        // Once the file is gone the config is not found: getAssetConfigs returns null and a toast
        // asks for the download.
        assertTrue(obb.delete());
        assertNull(FenbelixSDKUtil.getAssetConfigs(context, "extra_config.xml"));
        assertEquals("please download obb file from google play", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void utilDigestsFormatsAndFetches() throws Exception {
        // The standard MD5 and SHA-1 digests of abc, as lower-case hex; an empty input gives null.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", FenbelixSDKUtil.md5("abc"));
        assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d", FenbelixSDKUtil.sha("abc"));
        assertNull(FenbelixSDKUtil.md5(""));
        Map<String, String> params = new LinkedHashMap<>();
        params.put("a b", "c&d");
        params.put("e", "=");
        // Form encoding in insertion order: the space becomes +, & becomes %26 and = becomes %3D,
        // so "a b"="c&d" and "e"="=" become a+b=c%26d&e=%3D.
        assertEquals("a+b=c%26d&e=%3D", FenbelixSDKUtil.urlParamsFormat(params, "UTF-8"));
        // A failed request to a closed port returns null.
        assertNull(FenbelixSDKUtil.httpGet("http://localhost:1/", params));
    }
}
