/*
 * Receives WeChat payment results. The api built in onCreate dispatches the launch intent, and any
 * intent delivered through onNewIntent, to onResp. onResp broadcasts errCode under the action
 * <package>.weixinpay and closes the screen.
 */
package com.c2212417251.ijs.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.uzmap.pkg.uzmodules.uzWxPay.Util;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI mWxApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the two-argument factory with the app id from the pay module's Util.
        mWxApi = WXAPIFactory.createWXAPI(this, Util.getAppId(getApplicationContext()));
        mWxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent() current for the new delivery before dispatching it.
        setIntent(intent);
        mWxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {

    }

    // 微信返回支付结果时，会回调到该方法，结果通过广播转发
    @Override
    public void onResp(BaseResp resp) {
        Log.e("wxPay",String.valueOf(resp.errCode));
        Log.e("wxPay",String.valueOf(resp.errStr));
        Intent it = new Intent();
        // errCode is the only extra; errStr is only logged.
        it.putExtra("errCode",resp.errCode);
        it.setAction(this.getPackageName() + ".weixinpay");
        this.sendBroadcast(it);
        finish();
    }
}
