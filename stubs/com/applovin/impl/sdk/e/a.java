/*
 * STAND-IN (AppLovin SDK): the base of the SDK's tasks, with its name and the SDK instance b_3.
 */
package com.applovin.impl.sdk.e;

import com.applovin.impl.sdk.k;

public abstract class a implements Runnable {
    protected final String tag;
    protected final k b_3;

    protected a(String tag, k sdk) {
        this.tag = tag;
        this.b_3 = sdk;
    }
}
