/*
 * Plays WeChat returning a login and then a payment response to this app's callback activities
 * under Robolectric, and prints what reached the runtime hook. fromWeChat packs a response into
 * the intent WeChat would send. start resolves that intent through the manifest and launches the
 * matching activity. run sets AbsWXCallbackActivity.runtime before starting either activity,
 * because the response is handed to the hook while the activity is being created.
 */
package com.melletix.sport.wxapi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;

import io.dcloud.feature.oauth.weixin.AbsWXCallbackActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The host's part, run with -Dtest=WeChatCallbackExample: plays WeChat sending a login and a
 * payment response to this app, and the runtime printing what reached it.
 */
@RunWith(RobolectricTestRunner.class)
public class WeChatCallbackExample {

    /** The intent WeChat sends to {@code activity} with {@code resp}, token included. */
    static Intent fromWeChat(Class<? extends Activity> activity, BaseResp resp) {
        Bundle bundle = new Bundle();
        // toBundle writes the response's fields into the bundle, so the receiving activity can
        // rebuild the same response from the intent.
        resp.toBundle(bundle);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.targetClassName = activity.getName();
        args.bundle = bundle;
        // send asks the application to start an activity; under Robolectric nothing runs, and the
        // shadow records the intent for the next line to take back.
        MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
        // getNextStartedActivity removes the recorded intent from the queue, so each call to
        // fromWeChat gets its own intent and not one left from an earlier call.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The callback is expected to ignore an intent without this token; WeChatCallbackTest
        // removes it to check exactly that.
        intent.putExtra(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        return intent;
    }

    /** Starts the exported activity that the manifest resolves {@code intent} to. */
    @SuppressWarnings("unchecked")
    static Activity start(Intent intent) throws ClassNotFoundException {
        // If no manifest entry matches the intent, resolveActivity returns null and reading
        // activityInfo throws NullPointerException.
        ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(intent, 0).activityInfo;
        // WeChat is another app, so only an exported activity can receive its intent; this check
        // makes an unexported entry fail instead of passing quietly.
        if (!info.exported) {
            throw new IllegalStateException(info.name + " is not exported");
        }
        // The class comes from the manifest's name, not from the class given to fromWeChat, so a
        // wrong manifest entry shows up here.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(info.name);
        // setup runs onCreate synchronously, and onCreate delivers the response, so the hook has
        // already fired when this returns.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void run() throws Exception {
        System.out.println("app: " + RuntimeEnvironment.getApplication().getPackageName());
        // This must be set before start; if runtime is still null when the activity is created,
        // onResp drops the response.
        AbsWXCallbackActivity.runtime = resp -> {
            if (resp instanceof SendAuth.Resp) {
                SendAuth.Resp login = (SendAuth.Resp) resp;
                System.out.println("runtime got login: type=" + resp.getType() + " errCode=" + resp.errCode
                        + " code=" + login.code + " state=" + login.state);
            } else if (resp instanceof PayResp) {
                PayResp pay = (PayResp) resp;
                System.out.println("runtime got payment: type=" + resp.getType() + " errCode=" + resp.errCode
                        + " prepayId=" + pay.prepayId + " extData=" + pay.extData);
            }
        };

        SendAuth.Resp login = new SendAuth.Resp();
        login.errCode = BaseResp.ErrCode.ERR_OK;
        login.code = "021aBcDe0fGhIj1kLmNo2pQrSt3uVwXy";
        login.state = "sport_login";
        Activity entry = start(fromWeChat(WXEntryActivity.class, login));
        // Should print true, because AbsWXCallbackActivity calls finish right after handing the
        // intent to the SDK.
        System.out.println(entry.getClass().getSimpleName() + " finished: " + entry.isFinishing());

        // WeChat Pay is a billing service: here the user cancels, so nothing is paid.
        PayResp pay = new PayResp();
        // A cancel code travels the same path as success; the printed errCode shows it unchanged.
        pay.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        pay.prepayId = "wx16044230a1b2c3d4e5f6a7b8c9d0e1f2";
        pay.extData = "order-1001";
        Activity payEntry = start(fromWeChat(WXPayEntryActivity.class, pay));
        System.out.println(payEntry.getClass().getSimpleName() + " finished: " + payEntry.isFinishing());
    }
}
