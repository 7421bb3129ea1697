// Stand-in for the hybrid web engine's WeChat module (part of the host program, which no registry
// serves): JS sets miniToApp when it listens for a mini program opening the app.
package com.uzmap.pkg.uzmodules.uzWx;

import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

public class UzWx {
    public static UZModuleContext miniToApp;
}
