/*
 * Sends a JSON POST for a subclass and returns the outcome through a callback. Subclasses supply
 * the endpoint path a(), an int h() and extra body fields a(JSONObject). i() builds the base body,
 * and a(JSONObject, callback) wraps the request in a t handler and queues it on b_3.Q().
 */
package com.applovin.impl.sdk.e;

import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.impl.sdk.utils.StringUtils;

import org.json.JSONObject;

/**
 * 将传入的JSONObject作为POST请求发出
 * Sends the given JSONObject as a POST request
 */
public abstract class x_2 extends a {

    /** 返回这个POST请求的终端路径
     * Return the endpoint path for this POST request */
    protected abstract String a();


    /** 上报服务请求的错误码
     * Reports an error code received by the service request
     *
     * @param errorCode error code
     */
    protected void a(int errorCode) {
        // The error code is handed to g.a together with the b_3 handle inherited from a.
        com.applovin.impl.sdk.utils.g.a(errorCode, b_3);
    }

    /** 由子类向请求参数中补充字段
     * Lets the subclass add its own fields to the request parameters
     *
     * @param params request parameters
     */
    protected abstract void a(JSONObject params);


    protected x_2(String n, com.applovin.impl.sdk.k sdk) {
        super(n, sdk);
    }

    /** 将postBody作为POST请求提交，并把结果递交给callback
     * Submits postBody as a POST request and delivers the result to callback
     *
     * @param postBody 待提交的JSONObject
     * @param callback receives the result
     */
    void a(JSONObject postBody, final com.applovin.impl.sdk.network.b.c<JSONObject> callback) {
        // The endpoint strings come from g.a and g.b applied to a(). The body is postBody, and an
        // empty JSONObject is the default response object. The cast restores the c.a builder type
        // so that the calls after d(...) resolve.
        com.applovin.impl.sdk.network.c target = ((com.applovin.impl.sdk.network.c.a) com.applovin.impl.sdk.network.c.a(b_3)
                .a(com.applovin.impl.sdk.utils.g.a(a(), b_3))
                .c(com.applovin.impl.sdk.utils.g.b(a(), b_3))
                .a(com.applovin.impl.sdk.utils.g.e(b_3))
                .b("POST")
                .a(postBody)
                .d(b_3.a(com.applovin.impl.sdk.c.b.eB).booleanValue()))
                .a((Object) new JSONObject())
                .a(h())
                .a();

        // The handler forwards failure (status, message, json) and success (response, status) to
        // callback unchanged.
        t<JSONObject> responseHandler = new t<JSONObject>(target, b_3) {
            @Override
            public void a(int statusCode, String message, JSONObject json) {
                callback.a(statusCode, message, json);
            }

            @Override
            public void a(JSONObject response, int statusCode) {
                callback.a(response, statusCode);
            }
        };

        // Both settings keys are set on the handler before it is queued.
        responseHandler.a(com.applovin.impl.sdk.c.b.aQ);
        responseHandler.b(com.applovin.impl.sdk.c.b.aR);

        b_3.Q().a(responseHandler);
    }

    protected abstract int h();

    /** 生成基础请求参数 (cuid、随机token)，再交由子类补充
     * Builds the base parameters (cuid, random tokens) and lets the subclass add its own */
    protected JSONObject i() {
        JSONObject params = new JSONObject();

        String cUID = b_3.m();
        // cuid is added only when setting dw is on and b_3.m() passes StringUtils.isValidString.
        if (b_3.a(com.applovin.impl.sdk.c.b.dw).booleanValue() && StringUtils.isValidString(cUID)) {
            JsonUtils.putString(params, "cuid", cUID);
        }

        if (b_3.a(com.applovin.impl.sdk.c.b.dy).booleanValue()) {
            JsonUtils.putString(params, "compass_random_token", b_3.n());
        }

        if (b_3.a(com.applovin.impl.sdk.c.b.dA).booleanValue()) {
            JsonUtils.putString(params, "applovin_random_token", b_3.o());
        }

        // The subclass hook runs last, so it can add keys or overwrite the base ones.
        a(params);

        return params;
    }
}
