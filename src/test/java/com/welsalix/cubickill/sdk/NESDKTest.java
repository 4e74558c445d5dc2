/*
 * Robolectric tests for the game-side SDK bridge of one app. They cover the channel setup read
 * from manifest meta data and login through NESDK. They also cover how player and payment reports
 * are routed to the channel's setData and to the app-events log, payment through the channel,
 * store product lists, and the effects of permission results and destroy. Each test launches the
 * activity through Game and checks FenbelixSDKHelper return values, Unity messages and the
 * "NeChannel" and "AppEventsLogger" log lines. Whether a payment succeeds follows
 * ChannelAdapter.paid, which is set by reflection and reset in a finally block.
 */
package com.welsalix.cubickill.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest.permission;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.fenbelix.sdk.FenbelixSDKHelper;
import com.fenbelix.sdk.FenbelixSDKLoginCallback;
import com.fenbelix.sdk.Game;
import com.netease.nusdk.channel.ChannelAdapter;
import com.welsalix.cubickill.Manifest;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NESDKTest {
    /**
     * The price is a decimal string, 12.99. The extension is itself a JSON string holding sext and
     * pcbu. After success the price comes back as 1299 and sext s1 as the extension.
     */
    private static final String ORDER = "{\"unitPrice\":\"12.99\",\"unitName\":\"Gems\",\"currencyType\":\"USD\",\"count\":1,"
            + "\"productId\":\"gem_1\",\"extension\":\"{\\\"sext\\\":\\\"s1\\\",\\\"pcbu\\\":\\\"u1\\\"}\"}";

    /**
     * Keeps only the setData lines of the channel log, in logged order, since only those show what
     * was reported to the channel.
     */
    private static List<String> channelData() {
        return Game.logs("NeChannel").stream().filter(m -> m.startsWith("setData")).collect(Collectors.toList());
    }

    @Test
    public void channelSetupFollowsTheManifest() throws Exception {
        FenbelixSDKHelper helper = Game.launch().helper;
        // The package id is three parts joined by dashes, and its last part is the sub-channel, 7
        // on the first launch. Goods are managed at that sub-channel.
        assertEquals("ck_cubickill-BC4D6C8AE94230CC-7", helper.getPackageId());
        assertTrue(helper.isManagedGoods());
        assertEquals("0", helper.getLoginType());
        PackageManager packageManager = RuntimeEnvironment.getApplication().getPackageManager();
        assertEquals(Manifest.permission.C2D_MESSAGE, packageManager.getPermissionInfo(Manifest.permission.C2D_MESSAGE, 0).name);
        Bundle metaData = shadowOf(packageManager).getInternalMutablePackageInfo("com.welsalix.cubickill").applicationInfo.metaData;
        // The meta-data change shows only after another launch. There sub-channel 44 gives a
        // package id ending in -44, unmanaged goods, and no product infos after a load.
        metaData.putInt("com.sub.channelid", 44);
        Game.launch();
        assertEquals("ck_cubickill-BC4D6C8AE94230CC-44", helper.getPackageId());
        assertFalse(helper.isManagedGoods());
        helper.loadProductInfos("gem_1");
        assertNull(helper.getProductInfos());
        // With the key gone, the sub-channel part falls back to 0.
        metaData.remove("com.sub.channelid");
        Game.launch();
        assertEquals("ck_cubickill-BC4D6C8AE94230CC-0", helper.getPackageId());
    }

    @Test
    public void loginGivesTheTokenJsonAndKeepsTheUser() throws Exception {
        Activity activity = Game.launch().controller.get();
        List<String> events = new ArrayList<>();
        NESDK sdk = new NESDK(activity);
        sdk.init(new FenbelixSDKLoginCallback() {
            public void onLoginSuc(String extension) {
                events.add(extension);
            }

            public void onLoginFail(String extension) {
                events.add("fail " + extension);
            }

            public void onRequestPermissionFail(String extension) {
            }
        }, null, null, null, null);
        // Before onCreate there is nothing to log in with, so the callback gets the
        // not-initialized failure message.
        sdk.login();
        assertEquals("fail plugins未初始化", events.get(0));
        sdk.onCreate(null);
        // No user JSON exists until a login succeeds.
        assertNull(sdk.getSDKUserJson());
        sdk.login();
        Game.idle();
        // First login in this test, so the agreement dialog must be accepted before a token
        // arrives.
        Game.tap("Accept");
        JSONObject token = new JSONObject(events.get(1));
        assertEquals("BC4D6C8AE94230CC", token.getString("channelId"));
        // The token's channelId and subChannelId match the second and third parts of the package
        // id.
        assertEquals("7", token.getString("subChannelId"));
        sdk.login();
        // A repeat login answers at once, without idling or a dialog, with the same token JSON.
        assertEquals(events.get(1), events.get(2));
        JSONObject user = new JSONObject(sdk.getSDKUserJson());
        // The user JSON renames channelUserId to sdkUserId, keeps token as is, and adds the app id
        // and the channel id.
        assertEquals(token.getString("channelUserId"), user.getString("sdkUserId"));
        assertEquals(token.getString("token"), user.getString("token"));
        assertEquals("ck_cubickill", user.getString("sdkAppId"));
        assertEquals("BC4D6C8AE94230CC", user.getString("sdkChannelId"));
    }

    @Test
    public void playerInfoIsRoutedByItsKey() throws Exception {
        FenbelixSDKHelper helper = Game.launch().helper;
        // Milestone keys with an empty value go only to the app-events log. tutorial_complete
        // becomes the tutorial-completion event with fb_success=1; the other three are logged
        // under their own names.
        for (String key : new String[]{"tutorial_complete", "clear_five_quests", "unlock_PVE", "unlock_PVP"}) {
            helper.uploadPlayerInfo(key, "");
        }
        String role = "{\"zoneId\":\"1\",\"zoneName\":\"S1\",\"roleId\":\"r9\",\"roleName\":\"Bob\",\"roleLevel\":\"3\"}";
        // A full role JSON sets each of the five role fields and then the whole JSON as
        // enterServer. The partial JSON that follows produces only its enterServer line.
        helper.uploadPlayerInfo("enter_server", role);
        helper.uploadPlayerInfo("enter_server", "{\"zoneId\":\"2\"}");
        helper.uploadPlayerInfo("create_role", "c");
        helper.uploadPlayerInfo("level_up", "l");
        // login and register pass just userId on; register also logs the registration event. The
        // unknown key "other" produces no output.
        helper.uploadPlayerInfo("login", "{\"userId\":\"u1\"}");
        helper.uploadPlayerInfo("register", "{\"userId\":\"u2\"}");
        helper.uploadPlayerInfo("other", "x");
        assertEquals(List.of("fb_mobile_tutorial_completion Bundle[{fb_success=1}]", "clear_five_quests", "unlock_PVE",
                "unlock_PVP", "fb_mobile_complete_registration Bundle[{fb_success=1}]"), Game.logs("AppEventsLogger"));
        assertEquals(List.of("setData roleId = r9", "setData roleName = Bob", "setData roleLevel = 3", "setData zoneId = 1",
                "setData zoneName = S1", "setData enterServer = " + role, "setData enterServer = {\"zoneId\":\"2\"}",
                "setData createrole = c", "setData levelup = l", "setData submitLogin = u1", "setData submitReg = u2"),
                channelData());
        // The role name from enter_server stays readable as an extension.
        assertEquals("Bob", helper.getExtension("roleName"));
    }

    @Test
    public void paymentInfoIsReportedWhole() throws Exception {
        FenbelixSDKHelper helper = Game.launch().helper;
        // platform is reported as paymentType and the amount passes unchanged as currencyAmount
        // 1299. The purchase event shows it in units, 1299 / 100 = 12.99.
        helper.uploadPaymentInfo("{\"unitPrice\":1299,\"platform\":\"android\",\"currencyType\":\"USD\",\"transactionId\":\"T1\"}");
        // Without a transactionId, neither a channel report nor a purchase event follows.
        helper.uploadPaymentInfo("{\"unitPrice\":1299,\"platform\":\"android\",\"currencyType\":\"USD\"}");
        assertEquals(List.of("setData submitPayment = {\"transactionId\":\"T1\",\"paymentType\":\"android\","
                + "\"currencyType\":\"USD\",\"currencyAmount\":1299}"), channelData());
        assertEquals(List.of("purchase 12.99 USD Bundle[{fb_content_type=product}]"), Game.logs("AppEventsLogger"));
    }

    @Test
    public void payFailsUnpaidAndSucceedsWhenPaid() throws Exception {
        Game game = Game.launch();
        game.helper.pay(ORDER);
        // Two pays in a row send only one pay line through the channel, and the game receives
        // OnPayFail "unpaid".
        game.helper.pay(ORDER);
        assertEquals("unpaid", game.await("OnPayFail"));
        assertEquals(1, Game.logs("NeChannel").stream().filter(m -> m.startsWith("pay ")).count());
        Game.setStatic(ChannelAdapter.class, "paid", true);
        try {
            game.helper.pay(ORDER);
            JSONObject paid = new JSONObject(game.await("OnPaySuc"));
            assertEquals("s1", paid.getString("extension"));
            assertEquals("USD", paid.getString("currencyType"));
            // price is the decimal unit price times 100: 12.99 becomes 1299, while originPrice
            // keeps 12.99.
            assertEquals(1299, paid.getInt("price"));
            assertEquals(12.99, paid.getDouble("originPrice"), 0);
            assertEquals("Gems", paid.getString("name"));
            assertEquals("gem_1", paid.getString("productId"));
            // The order number becomes the reported transactionId. This is the only setData line,
            // so the earlier unpaid attempt reported nothing.
            assertEquals(List.of("setData submitPayment = {\"transactionId\":\"" + paid.getString("orderNo")
                    + "\",\"paymentType\":\"android\",\"currencyType\":\"USD\",\"currencyAmount\":1299}"), channelData());
            // Even after an order missing productId, count and extension, a full order still ends
            // in OnPaySuc.
            game.helper.pay("{\"unitPrice\":\"1\",\"unitName\":\"Gems\",\"currencyType\":\"USD\"}");
            game.helper.pay(ORDER);
            game.await("OnPaySuc");
        } finally {
            Game.setStatic(ChannelAdapter.class, "paid", false);
        }
    }

    @Test
    public void extensionAndUserCentreGoThroughTheChannel() throws Exception {
        FenbelixSDKHelper helper = Game.launch().helper;
        helper.uploadExtension("k", "v");
        assertEquals("v", helper.getExtension("k"));
        // A missing extension reads as an empty string, not null.
        assertEquals("", helper.getExtension("missing"));
        assertTrue(helper.isUserCenterExist());
        helper.showUserCenter();
        Game.idle();
        // The user centre appears as a dialog once the looper runs.
        assertTrue(Game.dialogShown());
    }

    @Test
    public void productListComesFromTheStore() throws Exception {
        FenbelixSDKHelper helper = Game.launch().helper;
        assertNull(helper.getProductInfos());
        // Product ids are separated by '#'. The result is a JSON object keyed by product id.
        helper.loadProductInfos("gem_1#gem_2");
        JSONObject products = new JSONObject(helper.getProductInfos());
        assertEquals(2, products.length());
        JSONObject gem2 = products.getJSONObject("gem_2");
        // The amount is in micros, 4990000 / 1,000,000 = 4.99. The original and introductory
        // prices are display strings.
        assertEquals(4990000, gem2.getLong("priceAmountMicros"));
        assertEquals("$5.99", gem2.getString("originalPrice"));
        assertEquals("$3.99", gem2.getString("introductoryPrice"));
        assertEquals("USD", gem2.getString("currencyCode"));
        assertEquals("gem_2", gem2.getString("productId"));
    }

    @Test
    public void permissionResultRebuildsBillingAndDestroyReleasesIt() throws Exception {
        Game game = Game.launch();
        Activity activity = game.controller.get();
        String packageId = game.helper.getPackageId();
        String[] phone = {permission.READ_PHONE_STATE};
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permission.READ_PHONE_STATE);
        // Three results follow: granted, then denied, then another request code. Each one restarts
        // billing init, so the log shows three inits, and none of them changes the package id.
        activity.onRequestPermissionsResult(1, phone, new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(permission.READ_PHONE_STATE);
        activity.onRequestPermissionsResult(1, phone, new int[]{PackageManager.PERMISSION_DENIED});
        activity.onRequestPermissionsResult(2, phone, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(3, Game.logs("NESDK").stream().filter(m -> m.equals("start googleBilling init")).count());
        assertEquals(packageId, game.helper.getPackageId());
        // Destroy is forwarded to the channel and drops this activity from the billing listeners.
        // That private map is read by reflection.
        game.controller.pause().stop().destroy();
        Game.idle();
        assertTrue(Game.logs("NeChannel").contains("onDestroy"));
        Field listeners = GoogleBillingUtil.class.getDeclaredField("listeners");
        listeners.setAccessible(true);
        assertFalse(((Map<?, ?>) listeners.get(GoogleBillingUtil.getInstance())).containsValue(activity));
    }
}
