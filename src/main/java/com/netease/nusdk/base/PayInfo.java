/*
 * One purchase as NEOnlineHelper.pay fills it and the charger reads it. unitPrice is in cents.
 */
package com.netease.nusdk.base;

public class PayInfo {
    public String itemName;
    public int unitPrice;
    public int defaultCount;
    public String callbackUrl;
    public String mProductId;
    public String mCurrentcyType;
    public String callbackInfo;
}
