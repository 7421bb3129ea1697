/*
 * Runs the WeChat entry and pay entry activities under Robolectric. Each one is started with an
 * intent that carries a serialized SDK response or request, plus the extras the SDK expects from
 * the WeChat app. Each test then checks what onCreate did: the broadcast sent to the app, the
 * JavaScript callback on UzWx.miniToApp, or the next activity started, and that the screen
 * finishes itself.
 */
package com.c2212417251.ijs.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.GetMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.uzmap.pkg.EntranceActivity;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;
import com.uzmap.pkg.uzmodules.uzWx.UzWx;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {
    /**
     * The one application object: intents are built against it, and its shadow records the
     * broadcasts.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** The intent as WeChat sends it: the SDK's bundle plus the sender's checksum. */
    private Intent fromWeChat(Class<? extends Activity> target, Bundle bundle) {
        // The content, SDK version and package given to the checksum call are the same values put
        // in the extras, so change them together.
        String content = "weixin://sendresp";
        Intent intent = new Intent(app, target).putExtras(bundle)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", Build.SDK_INT)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum",
                        com.tencent.mm.opensdk.channel.a.a.a(content, Build.SDK_INT, "com.tencent.mm"));
        return intent;
    }

    private Activity start(Class<? extends Activity> target, Bundle bundle) {
        // Only create() runs, so the assertions see what the activity did in onCreate.
        return Robolectric.buildActivity(target, fromWeChat(target, bundle)).create().get();
    }

    @Test
    public void loginResponseIsBroadcastAndTheScreenFinishes() {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "c0de";
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        Activity activity = start(WXEntryActivity.class, bundle);

        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // Exactly one broadcast is expected, so a duplicate send fails here.
        assertEquals(1, sent.size());
        assertEquals("com.c2212417251.ijs.weixinshare", sent.get(0).getAction());
        // The broadcast must be limited to this app's package.
        assertEquals(app.getPackageName(), sent.get(0).getPackage());
        assertEquals("c0de", sent.get(0).getStringExtra("code"));
        // Using -1 as the default makes a missing type extra fail the check.
        assertEquals(resp.getType(), sent.get(0).getIntExtra("type", -1));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void requestsOpenTheEntranceAndTellJs() throws Exception {
        final List<JSONObject> told = new ArrayList<>();
        // The static context's callback records each ret object, so the argument the JavaScript
        // side gets can be compared as text.
        UzWx.miniToApp = new UZModuleContext(app, new JSONObject(), (ret, err, delete) -> told.add(ret));
        ShowMessageFromWX.Req show = new ShowMessageFromWX.Req();
        WXAppExtendObject extend = new WXAppExtendObject();
        extend.extInfo = "a=1";
        show.message = new WXMediaMessage(extend);
        Bundle bundle = new Bundle();
        show.toBundle(bundle);
        Activity activity = start(WXEntryActivity.class, bundle);

        // The ext info is wrapped as app_params, both in the callback and in the entrance's
        // wx_arguments extra.
        assertEquals("[{\"app_params\":\"a=1\"}]", told.toString());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(EntranceActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("{\"app_params\":\"a=1\"}", next.getStringExtra("wx_arguments"));
        assertTrue(activity.isFinishing());

        GetMessageFromWX.Req get = new GetMessageFromWX.Req();
        get.username = "wxuser";
        bundle = new Bundle();
        get.toBundle(bundle);
        activity = start(WXEntryActivity.class, bundle);
        // Each activity's shadow keeps its own started intents, so this reads the one the second
        // activity started.
        next = shadowOf(activity).getNextStartedActivity();
        assertEquals(EntranceActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(get.getType(), next.getIntExtra("_wxapi_command_type", -1));
        assertTrue(activity.isFinishing());
        // Cleared so that later tests don't see this context.
        UzWx.miniToApp = null;
    }

    @Test
    public void payResultIsBroadcast() {
        PayResp resp = new PayResp();
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        Activity activity = start(WXPayEntryActivity.class, bundle);

        // Only the first broadcast is checked; the error code must pass through unchanged.
        Intent sent = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals("com.c2212417251.ijs.weixinpay", sent.getAction());
        assertEquals(BaseResp.ErrCode.ERR_USER_CANCEL, sent.getIntExtra("errCode", 0));
        assertTrue(activity.isFinishing());
    }
}
