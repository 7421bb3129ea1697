// Stand-in for the hybrid web engine's start screen (the host program, which no registry serves):
// a plain Activity whose content window holds the pages' native views.
package com.uzmap.pkg;

import android.app.Activity;

public class EntranceActivity extends Activity {
}
