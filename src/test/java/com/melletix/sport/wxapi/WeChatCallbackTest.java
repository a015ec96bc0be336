/*
 * Checks that login and payment responses sent in a WeChat-style intent reach the runtime hook
 * with their fields unchanged, and that an intent without the WeChat token delivers nothing. It
 * reuses fromWeChat and start from WeChatCallbackExample.
 */
package com.melletix.sport.wxapi;

import static com.melletix.sport.wxapi.WeChatCallbackExample.fromWeChat;
import static com.melletix.sport.wxapi.WeChatCallbackExample.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;

import io.dcloud.feature.oauth.weixin.AbsWXCallbackActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WeChatCallbackTest {
    /**
     * JUnit creates a new instance for each test, so each test starts with an empty list.
     */
    private final List<BaseResp> reachedRuntime = new ArrayList<>();

    @Before
    public void listen() {
        // runtime is static and outlives each test, so it is pointed again at this instance's list
        // before every test; otherwise responses would land in an earlier test's list.
        AbsWXCallbackActivity.runtime = reachedRuntime::add;
    }

    @Test
    public void loginCodeAndStateReachRuntime() throws Exception {
        SendAuth.Resp login = new SendAuth.Resp();
        login.code = "auth-code";
        login.state = "state-1";
        Activity activity = start(fromWeChat(WXEntryActivity.class, login));

        // Exactly one response is expected; a response delivered twice would make the size 2 and
        // fail here.
        assertEquals(1, reachedRuntime.size());
        SendAuth.Resp got = (SendAuth.Resp) reachedRuntime.get(0);
        assertEquals("auth-code", got.code);
        assertEquals("state-1", got.state);
        // Finishing comes from the finish call in AbsWXCallbackActivity.onCreate, not from
        // anything the response contains.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void paidResponseReachesRuntime() throws Exception {
        PayResp pay = new PayResp();
        pay.errCode = BaseResp.ErrCode.ERR_OK;
        pay.prepayId = "prepay-1";
        start(fromWeChat(WXPayEntryActivity.class, pay));

        assertEquals(1, reachedRuntime.size());
        PayResp got = (PayResp) reachedRuntime.get(0);
        assertEquals(BaseResp.ErrCode.ERR_OK, got.errCode);
        assertEquals("prepay-1", got.prepayId);
    }

    @Test
    public void intentWithoutWeChatTokenDeliversNothing() throws Exception {
        Intent intent = fromWeChat(WXEntryActivity.class, new SendAuth.Resp());
        // Without the token, the SDK's handleIntent is expected to reject the intent before onResp
        // is called.
        intent.removeExtra(ConstantsAPI.Token.WX_TOKEN_KEY);
        Activity activity = start(intent);

        assertTrue(reachedRuntime.isEmpty());
        // The activity still finishes, because onCreate calls finish whatever handleIntent did
        // with the intent.
        assertTrue(activity.isFinishing());
    }
}
