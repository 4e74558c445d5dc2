/*
 * STAND-IN (AppLovin SDK): the network layer's callback type.
 */
package com.applovin.impl.sdk.network;

public class b {
    public interface c<T> {
        void a(int statusCode, String message, T json);

        void a(T response, int statusCode);
    }
}
