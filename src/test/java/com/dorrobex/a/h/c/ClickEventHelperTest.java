/*
 * Tests that ClickEventHelper.a gives a view a click listener which passes an event name and a
 * JSON string to a callback. The JSON holds the view's id and tag, or its id and row index when
 * the view is a row of a ListView. Passing false removes the listener, and a null callback leaves
 * a listener that reports nothing. The callback writes each event into the shared events list as
 * one string.
 */
package com.dorrobex.a.h.c;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ClickEventHelperTest {
    private final List<String> events = new ArrayList<>();
    /**
     * Joins the name and the data with one space, so a click shows up in events.toString() as, for
     * example, "[tap {...}]".
     */
    private final com.dorrobex.a.c.i callback = (name, data) -> events.add(name + " " + data);

    @Test
    public void clickOutsideAListSendsIdAndTag() {
        View view = new View(Robolectric.buildActivity(Activity.class).setup().get());
        view.setId(7);
        view.setTag("save");
        ClickEventHelper.a(view, "tap", true, callback);
        view.performClick();
        assertEquals("[tap {\"id\":7,\"tag\":\"save\"}]", events.toString());
    }

    @Test
    public void clickInAListAddsTheIndex() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ListView list = new ListView(activity);
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, new String[]{"a", "b", "c"}));
        // The list gets a fixed 400 by 800 size and a layout pass, and the looper is idled, so the
        // adapter's rows exist before getChildAt(2) reads the third row.
        activity.setContentView(list, new ViewGroup.LayoutParams(400, 800));
        list.layout(0, 0, 400, 800);
        ShadowLooper.idleMainLooper();
        View row = list.getChildAt(2);
        ClickEventHelper.a(row, "tap", true, callback);
        row.performClick();
        // No id is set on the row, so the expected id is read from the row itself and is not a
        // fixed number.
        assertEquals("[tap {\"id\":" + row.getId() + ",\"index\":2}]", events.toString());
    }

    @Test
    public void falseClearsTheListenerAndNullCallbackDoesNothing() {
        View view = new View(Robolectric.buildActivity(Activity.class).setup().get());
        ClickEventHelper.a(view, "tap", true, null);
        view.performClick();
        // A null callback still installs a listener, and the click adds nothing to events.
        assertTrue(view.hasOnClickListeners());
        ClickEventHelper.a(view, "tap", false, callback);
        assertFalse(view.hasOnClickListeners());
        assertTrue(events.isEmpty());
    }
}
