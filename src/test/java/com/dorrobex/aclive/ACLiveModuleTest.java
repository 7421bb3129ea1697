/*
 * Robolectric tests of ACLiveModule's script methods: test, open, close, start, end, switchCamera
 * and beautyFace. Each call wraps its JSON in a UZModuleContext whose callback appends either the
 * result JSON or "error <msg>" to results, so a test checks the exact sequence of replies. The
 * camera and filter inside the module's camera view are reached through private fields by
 * reflection. Streaming is checked against a local socket server that answers the RTMP handshake.
 * Because those replies come from other threads, waitForResults polls for them.
 */
package com.dorrobex.aclive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;
import android.view.View;
import android.view.ViewGroup;

import com.uzmap.pkg.EntranceActivity;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import java.io.DataInputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageAddBlendFilter;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;

import com.pelbeza.livepush.ws.filter.hardfilter.GPUImageBeautyFilter;

@RunWith(RobolectricTestRunner.class)
public class ACLiveModuleTest {
    private EntranceActivity activity;
    private ACLiveModule module;
    private final List<String> results = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(EntranceActivity.class).setup().get();
        module = new ACLiveModule(new UZWebView(activity));
    }

    /**
     * An error reply is recorded as "error " plus its msg, and any other reply as its JSON text,
     * so assertions can compare plain strings.
     */
    private UZModuleContext call(String json) throws Exception {
        return new UZModuleContext(activity, new JSONObject(json),
                (ret, err, delete) -> results.add(err == null ? ret.toString() : "error " + err.optString("msg")));
    }

    private ViewGroup content() {
        return activity.findViewById(android.R.id.content);
    }

    private static Object field(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    /** The filter inside the view's one-filter chain. */
    private Object filter() throws Exception {
        // The renderer's filter is a group, and the first entry of its filters list wraps the
        // filter that is actually applied in a field also named filter.
        Object group = field(field(module.cameraView, "renderer"), "filter");
        return field(((List<?>) field(group, "filters")).get(0), "filter");
    }

    private Camera camera() throws Exception {
        return (Camera) field(module.cameraView, "camera");
    }

    /**
     * Polls up to 500 times at 10 ms, about five seconds, idling the main looper each time so
     * posted callbacks run. It returns quietly on timeout, and the following assertion then
     * reports what arrived.
     */
    private void waitForResults(int count) throws InterruptedException {
        for (int k = 0; k < 500 && results.size() < count; k++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
    }

    /** Answers one RTMP handshake, then holds the connection until the client closes it. */
    private static ServerSocket rtmpServer() throws Exception {
        // Port 0 lets the system choose a free port, which the test reads back through
        // getLocalPort.
        final ServerSocket server = new ServerSocket(0);
        new Thread(() -> {
            try (Socket socket = server.accept()) {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                // The RTMP handshake starts with C0 and C1: one version byte and 1536 bytes, 1537
                // in all.
                byte[] c1 = new byte[1537];
                in.readFully(c1);
                byte[] s1 = new byte[1536];
                new Random().nextBytes(s1);
                OutputStream out = socket.getOutputStream();
                // Sends S0 as version 3, then a random S1, then S2, which echoes the client's C1
                // without its version byte.
                out.write(3);
                out.write(s1);
                out.write(c1, 1, 1536);
                // Reads C2, then blocks on one more read until the client sends data or closes,
                // which keeps the connection open while the stream is live.
                in.readFully(new byte[1536]);
                in.read();
            } catch (Exception ignored) {
            }
        }).start();
        return server;
    }

    @Test
    public void testPlacesAFixedCameraView() throws Exception {
        module.jsmethod_test(call("{}"));
        // The empty call and the fixed call together leave two children in the content view. The
        // second one is the 200 by 200 view, and neither call sets cameraView.
        module.jsmethod_test(call("{\"fixedOn\":\"main\",\"fixed\":true}"));
        assertEquals(2, content().getChildCount());
        View view = content().getChildAt(1);
        assertEquals(200, view.getLayoutParams().width);
        assertEquals(200, view.getLayoutParams().height);
        assertNull(module.cameraView);
        assertEquals("[{\"status\":true}, {\"status\":true}]", results.toString());
    }

    @Test
    public void openPlacesTheViewAndASecondOpenReplacesIt() throws Exception {
        // The first open uses camera 0 and the rect 10, 20, 300, 400, and starts with the
        // add-blend filter.
        module.jsmethod_open(call("{\"camera\":0,\"rect\":{\"x\":10,\"y\":20,\"w\":300,\"h\":400}}"));
        Camera first = camera();
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        assertTrue(filter() instanceof GPUImageAddBlendFilter);

        // The second open gives only a width and no camera. It releases the first camera, opens
        // camera 1 and replaces the view in place. The missing rect fields keep their earlier
        // values: margins 10 and 20 and height 400, with width 100.
        module.jsmethod_open(call("{\"rect\":{\"w\":100}}"));
        assertTrue(shadowOf(first).isReleased());
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        assertEquals(1, content().getChildCount());
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) content().getChildAt(0).getLayoutParams();
        assertEquals(10, params.leftMargin);
        assertEquals(20, params.topMargin);
        assertEquals(100, params.width);
        assertEquals(400, params.height);
        assertEquals(2, results.size());
    }

    @Test
    public void closeDestroysAndRemovesTheView() throws Exception {
        module.jsmethod_open(call("{}"));
        Camera camera = camera();
        // Close must release the camera, detach the view and clear cameraView.
        module.jsmethod_close(call("{}"));
        assertTrue(shadowOf(camera).isReleased());
        assertEquals(0, content().getChildCount());
        assertNull(module.cameraView);
    }

    @Test
    public void startConnectsAndEndCloses() throws Exception {
        module.jsmethod_open(call("{}"));
        results.clear();
        // Calling end on an open view that was never started replies "error no start".
        module.jsmethod_end(call("{}"));
        assertEquals("[error no start]", results.toString());
        results.clear();
        try (ServerSocket server = rtmpServer()) {
            // Status 2 arrives once the handshake with the local server succeeds, and end then
            // adds status 3.
            module.jsmethod_start(call("{\"url\":\"rtmp://127.0.0.1:" + server.getLocalPort() + "/live/test\"}"));
            waitForResults(1);
            assertEquals("[{\"status\":2}]", results.toString());
            module.jsmethod_end(call("{}"));
            waitForResults(2);
            assertEquals("[{\"status\":2}, {\"status\":3}]", results.toString());
        }
    }

    @Test
    public void startFailsWithoutAServerOrArguments() throws Exception {
        // Start before any open replies "error no stream", and start with no url replies "error
        // url is empty".
        module.jsmethod_start(call("{\"url\":\"rtmp://127.0.0.1/live\"}"));
        module.jsmethod_start(call("{}"));
        module.jsmethod_open(call("{}"));
        int port;
        // The socket is closed straight away, so its port is free and nothing listens on it. A
        // start aimed there fails to connect and replies with status 4.
        try (ServerSocket closed = new ServerSocket(0)) {
            port = closed.getLocalPort();
        }
        module.jsmethod_start(call("{\"url\":\"rtmp://127.0.0.1:" + port + "/live\"}"));
        waitForResults(4);
        assertEquals("[error no stream, error url is empty, {\"status\":true}, {\"status\":4}]", results.toString());
    }

    @Test
    public void endSwitchAndBeautyNeedAnOpenView() throws Exception {
        // Each of these needs an open view and replies "error no open" without one.
        module.jsmethod_end(call("{}"));
        module.jsmethod_switchCamera(call("{}"));
        module.jsmethod_beautyFace(call("{}"));
        assertEquals("[error no open, error no open, error no open]", results.toString());
    }

    @Test
    public void switchCameraOpensTheOtherCamera() throws Exception {
        // Each switch releases the current camera and opens the other id, going from 0 to 1 and
        // back to 0.
        module.jsmethod_open(call("{\"camera\":0}"));
        Camera first = camera();
        module.jsmethod_switchCamera(call("{}"));
        assertTrue(shadowOf(first).isReleased());
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        module.jsmethod_switchCamera(call("{}"));
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
    }

    @Test
    public void beautyFaceSwapsTheFilters() throws Exception {
        // Each beautyFace call toggles between the beauty filter and the add-blend filter.
        module.jsmethod_open(call("{}"));
        module.jsmethod_beautyFace(call("{}"));
        assertTrue(filter() instanceof GPUImageBeautyFilter);
        module.jsmethod_beautyFace(call("{}"));
        assertTrue(filter() instanceof GPUImageAddBlendFilter);
        module.jsmethod_beautyFace(call("{}"));
        // The third toggle leaves beauty on, yet after reopening, the next toggle gives the beauty
        // filter again. The new view therefore does not inherit the old view's filter state.
        module.jsmethod_open(call("{}"));
        module.jsmethod_beautyFace(call("{}"));
        assertTrue(filter() instanceof GPUImageBeautyFilter);
    }
}
