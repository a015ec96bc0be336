/*
 * Declares no members, so all of its behavior is inherited unchanged from AbsWXCallbackActivity.
 */
package com.melletix.sport.wxapi;

import io.dcloud.feature.oauth.weixin.AbsWXCallbackActivity;

public class WXEntryActivity extends AbsWXCallbackActivity {
}
