/*
 * Hears GoogleBillingUtil's SKU-details answers. isSelf is true for the listeners of the activity
 * that asked.
 */
package com.welsalix.cubickill.sdk;

import androidx.annotation.NonNull;

import com.android.billingclient.api.SkuDetails;

import java.util.List;

public interface OnGoogleBillingListener {
    void onQuerySuccess(@NonNull String skuType, @NonNull List<SkuDetails> list, boolean isSelf);
}
