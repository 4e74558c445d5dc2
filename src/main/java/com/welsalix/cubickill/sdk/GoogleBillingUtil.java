/*
 * Shared Google Play billing helper. build connects one BillingClient to the store; the SKUs set by
 * setSkus are queried by queryInventoryInApp, and every registered listener hears the answer, with
 * isSelf true for those of the asking activity. onDestroy drops an activity's listeners and ends the
 * connection when none are left.
 */
package com.welsalix.cubickill.sdk;

import android.app.Activity;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetailsParams;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

public class GoogleBillingUtil {
    private static final String TAG = "GoogleBillingUtil";
    /**
     * Gates log(), so billing setup results and query failures are printed only after
     * isDebug(true).
     */
    private static boolean IS_DEBUG = false;
    // 订阅商品不在此查询，只记录内购商品
    private static String[] inAppSKUS = new String[]{};

    private static final GoogleBillingUtil instance = new GoogleBillingUtil();
    /**
     * Static and shared by all callers; onDestroy sets it back to null, so the next build creates
     * a fresh client.
     */
    private static BillingClient billingClient;

    /**
     * Keyed by listener: registering the same listener again keeps one entry, now tied to the new
     * activity, at its first place; insertion order sets the order in which listeners are told.
     */
    private final Map<OnGoogleBillingListener, Activity> listeners = new LinkedHashMap<>();

    private GoogleBillingUtil() {
    }

    public static void isDebug(boolean isDebug) {
        IS_DEBUG = isDebug;
    }

    public static GoogleBillingUtil getInstance() {
        return instance;
    }

    /**
     * Only the in-app list is kept; a null list leaves the previous one in place.
     */
    public static void setSkus(String[] inAppSKUS, String[] subsSKUS) {
        if (inAppSKUS != null) {
            GoogleBillingUtil.inAppSKUS = inAppSKUS;
        }
    }

    public GoogleBillingUtil addOnGoogleBillingListener(Activity activity, OnGoogleBillingListener listener) {
        listeners.put(listener, activity);
        return this;
    }

    public GoogleBillingUtil build(Activity activity) {
        if (billingClient == null) {
            billingClient = BillingClient.newBuilder(activity).enablePendingPurchases().build();
        }
        // startConnection is called only while the client is not ready; the setup result is only
        // logged, so a failed connection is not reported to callers here.
        if (!billingClient.isReady()) {
            billingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {
                    log("billing setup finished: " + billingResult.getResponseCode());
                }
            });
        }
        return this;
    }

    /**
     * Uses billingClient as it stands, so build must have run and onDestroy must not have cleared
     * it since.
     */
    public void queryInventoryInApp(final Activity activity) {
        SkuDetailsParams params = SkuDetailsParams.newBuilder()
                .setSkusList(Arrays.asList(inAppSKUS))
                .setType(BillingClient.SkuType.INAPP)
                .build();
        billingClient.querySkuDetailsAsync(params, (billingResult, list) -> {
            // A failed query or a null list is only logged; no listener is told.
            if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK || list == null) {
                log("query inapp failed: " + billingResult.getResponseCode());
                return;
            }
            // Iterates over a copy, so a listener may add or remove listeners from inside
            // onQuerySuccess.
            for (Map.Entry<OnGoogleBillingListener, Activity> entry : new ArrayList<>(listeners.entrySet())) {
                // isSelf compares activities by identity: only listeners registered with the
                // asking activity get true.
                entry.getKey().onQuerySuccess(BillingClient.SkuType.INAPP, list, entry.getValue() == activity);
            }
        });
    }

    public void onDestroy(Activity activity) {
        listeners.values().removeIf(a -> a == activity);
        // The connection ends only once every activity's listeners are gone.
        if (listeners.isEmpty() && billingClient != null) {
            billingClient.endConnection();
            billingClient = null;
        }
    }

    private static void log(String msg) {
        if (IS_DEBUG) {
            Log.d(TAG, msg);
        }
    }
}
