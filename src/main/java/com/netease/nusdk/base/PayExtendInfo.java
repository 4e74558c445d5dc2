/*
 * Extra payment data handed to the channel by PayExtendTask and PayExtendRetryTask.
 */
package com.netease.nusdk.base;

public class PayExtendInfo {
}
