/*
 * Stand-in for the hybrid app runtime's WeChat Pay callback activity, which this project
 * inherits and does not ship. It handles WeChat's payment response as the login one does.
 */
package io.dcloud.feature.payment.weixin;

import io.dcloud.feature.oauth.weixin.AbsWXCallbackActivity;

public abstract class AbsWXPayCallbackActivity extends AbsWXCallbackActivity {
}
