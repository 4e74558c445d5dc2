/*
 * STAND-IN for the Google Play Billing client, which can't reach a store here. It answers a
 * SKU-details query from the store listing in store_listing.json beside it, for the SKUs asked that
 * the listing holds and that are of the asked type. It sells nothing.
 */
package com.android.billingclient.api;

import android.content.Context;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BillingClient {

    public static final class SkuType {
        public static final String INAPP = "inapp";
    }

    public static final class BillingResponseCode {
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int ERROR = 6;
    }

    public static final class Builder {
        private Builder() {
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        /**
         * The library's build() throws when no purchases-updated listener was set; this stub
         * builds without one.
         */
        public BillingClient build() {
            return new BillingClient();
        }
    }

    private boolean ready = false;

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void startConnection(BillingClientStateListener listener) {
        ready = true;
        listener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK));
    }

    public boolean isReady() {
        return ready;
    }

    public void endConnection() {
        ready = false;
    }

    /**
     * The library asks Google Play and answers later; this stub answers from the bundled listing
     * on the calling thread before returning.
     */
    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        if (!ready) {
            listener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED), null);
            return;
        }
        List<SkuDetails> found = new ArrayList<>();
        try (InputStream in = BillingClient.class.getResourceAsStream("store_listing.json")) {
            JSONArray listing = new JSONArray(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            for (int i = 0; i < listing.length(); i++) {
                JSONObject item = listing.getJSONObject(i);
                if (item.getString("type").equals(params.getSkuType())
                        && params.getSkusList().contains(item.getString("productId"))) {
                    found.add(new SkuDetails(item.toString()));
                }
            }
        } catch (Exception e) {
            listener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.ERROR), null);
            return;
        }
        listener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK), found);
    }
}
