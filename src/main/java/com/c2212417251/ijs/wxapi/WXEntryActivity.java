/*
 * Turns WeChat SDK callbacks into app events. onCreate builds an IWXAPI from the app id that Util
 * reads, and both onCreate and onNewIntent pass the current intent to handleIntent, which calls
 * back onReq or onResp on this same object. onReq either relays a get-message request with its
 * original extras, or unpacks a shown message's extInfo into JSON for UzWx.miniToApp and
 * EntranceActivity. onResp copies the result fields into a broadcast limited to this package.
 */
package com.c2212417251.ijs.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.SubscribeMessage;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.uzmap.pkg.EntranceActivity;
import com.uzmap.pkg.uzmodules.uzWx.UzWx;
import com.uzmap.pkg.uzmodules.uzWx.utils.Util;

import org.json.JSONObject;

/**
 * Receives WeChat SDK callbacks through handleIntent. Responses go out as a broadcast and requests
 * go on to EntranceActivity. Every handled path ends in finish(), a request that fails inside
 * onReq too.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private static final String TAG = "WXEntryActivity";

    /**
     * Created in onCreate and reused by onNewIntent, so every later intent goes through the
     * instance built at creation.
     */
    private IWXAPI api;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("Tim","=========onCreate============");
        // The third argument, false, is the SDK's signature-check flag. The app id comes from
        // Util, read from the application context.
        api = WXAPIFactory.createWXAPI(this, Util.getAppId(getApplicationContext()), false);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.e("Tim","=========onNewIntent============");
        // setIntent keeps getIntent() current, and goToGetMsg reads getIntent() when it copies
        // extras. Without it, the extras of the first launch would be forwarded instead.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    // 微信发送请求到第三方应用时，会回调到该方法
    @Override
    public void onReq(BaseReq req) {

        Log.e("Tim","=========onReq============");
        if (req != null) {
            try {
                // A get-message request is relayed with its extras untouched, and no JSON is built
                // for it.
                if (req.getType() == ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX) {
                    goToGetMsg();
                } else {
                    Log.e("Tim","=========req is not null ============");
                    // Any request type other than GETMESSAGE_FROM_WX is cast here. A mismatched
                    // type, or a media object that is not WXAppExtendObject, throws, and the catch
                    // below only closes the screen, so nothing is forwarded.
                    ShowMessageFromWX.Req showReq = (ShowMessageFromWX.Req) req;
                    if (showReq != null) {
                        Log.e("Tim","=========showReq is not null ============");
                        // extInfo is the string the sending side placed in the app-extend object.
                        // It travels under the app_params key, for example {"app_params":"..."}.
                        WXAppExtendObject obj = (WXAppExtendObject) showReq.message.mediaObject;
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("app_params", obj.extInfo);
                        // When no miniToApp is held, the same payload still reaches
                        // EntranceActivity through startMyActivity.
                        if (UzWx.miniToApp != null) {
                            UzWx.miniToApp.success(jsonObject, false);
                        }
                        startMyActivity(jsonObject);
                        finish();
                    }
                }
            } catch (Exception e) {
                finish();
            }
        }

    }

    private void goToGetMsg() {
        Intent intent = new Intent(this, EntranceActivity.class);
        // NEW_TASK is needed to start from this context. SINGLE_TOP lets an EntranceActivity
        // already on top take the intent through onNewIntent instead of stacking a second copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Copies every extra of the SDK's intent, so the receiver can parse the same request
        // again.
        intent.putExtras(getIntent());
        startActivity(intent);
        finish();
    }

    private void startMyActivity(JSONObject jsonObject) {
        Intent intent = new Intent(this, EntranceActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The JSON goes across as a string under wx_arguments. Unlike goToGetMsg, this method does
        // not finish; onReq calls finish right after it.
        intent.putExtra("wx_arguments", jsonObject.toString());
        startActivity(intent);
    }

    // 第三方应用向微信发送请求时，微信会回调到该方法
    @Override
    public void onResp(BaseResp resp) {
        Log.e("Tim","=========onResp============");
        // Receivers of this app listen for "<package>.weixinshare" and read "type" to know which
        // extra keys are present. errCode, type and msg are always set.
        Intent intent = new Intent();
        intent.putExtra("errCode", resp.errCode);
        intent.putExtra("type", resp.getType());
        intent.putExtra("msg", resp.errStr);
        // Each cast sits behind its own type check, so the auth code, the mini-program extMsg or
        // the subscribe fields are added only for their matching response type.
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            intent.putExtra("code", ((SendAuth.Resp) resp).code);
        } else if (resp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
            intent.putExtra("extMsg", ((WXLaunchMiniProgram.Resp) resp).extMsg);
        } else if (resp.getType() == ConstantsAPI.COMMAND_SUBSCRIBE_MESSAGE) {
            SubscribeMessage.Resp rep = (SubscribeMessage.Resp)resp;
            // The SDK field templateID is renamed templateId in the extras, and the other
            // subscribe fields keep their names.
            intent.putExtra("templateId", rep.templateID);
            intent.putExtra("action", rep.action);
            intent.putExtra("openId", rep.openId);
            intent.putExtra("reserved", rep.reserved);
            intent.putExtra("scene", rep.scene);
        }
        intent.setAction(this.getPackageName() + ".weixinshare");
        // setPackage limits delivery to receivers inside this app's package.
        intent.setPackage(this.getPackageName());
        this.sendBroadcast(intent);
        // This switch only logs. The broadcast above has already gone out whatever the code is.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                Log.v(TAG, "发送成功");
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                // 用户取消
                Log.v(TAG, "发送取消");
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                Log.v(TAG, "发送被拒绝");
                break;
            default:
                Log.v(TAG, "发送返回");
                break;
        }

        finish();
    }
}
