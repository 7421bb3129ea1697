/*
 * Wraps a module call's results in the JSON that JS gets: success sends the given map, or only
 * status true, and error sends status false with the message under msg.
 */
package com.dorrobex.aclive.Utils;

import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends ACLiveModule's results back to JS.
 */
public class MouleUtil {

    /**
     * Ends the call: delete true drops the JS callback after this result.
     */
    public static void succes(UZModuleContext uzModuleContext) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("status", true);
        succes(uzModuleContext, map, true);
    }

    /**
     * delete false keeps the JS callback for later events of the same call.
     */
    public static void succes(UZModuleContext uzModuleContext, HashMap<String, Object> map, boolean delete) {
        uzModuleContext.success(new JSONObject(map), delete);
    }

    public static void error(UZModuleContext uzModuleContext, String msg) {
        try {
            JSONObject ret = new JSONObject();
            ret.put("status", false);
            JSONObject err = new JSONObject();
            err.put("msg", msg);
            // If building the JSON fails, no error reaches JS.
            uzModuleContext.error(ret, err, true);
        } catch (JSONException e) {
        }
    }
}
