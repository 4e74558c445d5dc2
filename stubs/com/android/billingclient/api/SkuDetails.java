/*
 * STAND-IN (Google Play Billing): one product of the store listing, read from its JSON.
 */
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps five getters only; Play Billing's SkuDetails also offers getPrice, getTitle, getType and
 * more.
 */
public class SkuDetails {
    private final JSONObject json;

    public SkuDetails(String jsonSkuDetails) throws JSONException {
        this.json = new JSONObject(jsonSkuDetails);
    }

    public String getSku() {
        return json.optString("productId");
    }

    public long getPriceAmountMicros() {
        return json.optLong("price_amount_micros");
    }

    public String getOriginalPrice() {
        return json.optString("original_price");
    }

    public String getIntroductoryPrice() {
        return json.optString("introductoryPrice");
    }

    public String getPriceCurrencyCode() {
        return json.optString("price_currency_code");
    }
}
