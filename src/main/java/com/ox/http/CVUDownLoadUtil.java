/*
 * Downloads one URL to a file on its own thread and reports through ICVUProgressBack. It reports
 * the expected length, then the running byte count after each read, then completion. If the
 * response is not 200 or a read or write fails, it reports an error instead. Every report is
 * posted to the main looper, so the callback never runs on the download thread.
 */
package com.ox.http;

import android.os.Handler;
import android.os.Looper;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class CVUDownLoadUtil {
    /**
     * Applies to connecting and to each read; a stalled server ends in onError.
     */
    private static final int TIMEOUT_MS = 10000;

    /**
     * Downloads url into path on a worker thread; the progress calls reach back on the main thread.
     */
    public static void downloadFile(final String url, final String path, final ICVUProgressBack back) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(TIMEOUT_MS);
                    connection.setReadTimeout(TIMEOUT_MS);
                    if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        throw new IOException("HTTP " + connection.getResponseCode());
                    }
                    // getContentLength gives -1 when the server sends no length, so max can be -1
                    // while progress still grows.
                    final double max = connection.getContentLength();
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            back.setProgressMax(max);
                        }
                    });
                    try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(path)) {
                        byte[] buffer = new byte[8192];
                        long done = 0;
                        for (int n; (n = in.read(buffer)) != -1; ) {
                            out.write(buffer, 0, n);
                            done += n;
                            // A final copy of the running total for the posted Runnable; one post
                            // follows each read of up to 8192 bytes.
                            final double progress = done;
                            main.post(new Runnable() {
                                @Override
                                public void run() {
                                    back.onProgressing(progress);
                                }
                            });
                        }
                    }
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            back.onComplete();
                        }
                    });
                } catch (final IOException | RuntimeException e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            // String.valueOf turns a null message into "null" rather than passing
                            // null.
                            back.onError(String.valueOf(e.getMessage()));
                        }
                    });
                }
            }
        }).start();
    }
}
