/*
 * Exposes a camera recording view and video tools to script calls, each jsmethod_ reading its
 * arguments from a UZModuleContext and replying through it. open builds one CameraPreview, places
 * it in the current window at the requested frame, and starts it at once or after a camera grant.
 * show, hide, resume, pause, remove and updateMusic then act on that preview and return without
 * effect while none exists. addWaterMark runs an editing command through the shared CommandEditor,
 * and getCover reads a frame through the shared MediaMetadataRetriever. onClean destroys the
 * preview and releases both helpers.
 */
package com.ox;

import android.Manifest;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.view.View;
import android.widget.FrameLayout;

import com.ox.filter.glfilter.resource.FilterHelper;
import com.ox.filter.glfilter.resource.ResourceHelper;
import com.ox.http.CVUDownLoadUtil;
import com.ox.http.ICVUProgressBack;
import com.ox.media.CommandEditor;
import com.ox.util.BitmapUtils;
import com.ox.util.FileUtils;
import com.ox.widget.CameraPreview;
import com.ox.widget.PreviewEngine;
import com.ox.widget.model.AspectRatio;
import com.ox.widget.preview.VideoPlayerActivity;
import com.ox.widget.utils.PathConstraints;
import com.ox.widget.utils.PermissionUtils;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;
import com.uzmap.pkg.uzkit.UZUtility;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YJOxVideoRecorder extends UZModule {

    private static final int REQUEST_CODE = 0x00;

    /**
     * Runs editing commands and reports through a callback in which status 0 means success. It is
     * released and cleared in onClean.
     */
    private CommandEditor mCommandEditor;
    /**
     * One retriever serves every getCover call; each call points it at a new source with
     * setDataSource.
     */
    private MediaMetadataRetriever mMetadataRetriever;

    /**
     * Holds the whole argument object of the latest open, which is handed to the preview when it
     * starts.
     */
    private JSONObject param;

    private CameraPreview preview;

    /**
     * Reads the view frame (w, h, x, y) out of open's arguments.
     */
    private JsParamsUtil mJsParamsUtil;

    public YJOxVideoRecorder(UZWebView webView) {
        super(webView);

        // Permissions are requested only once, here. An open() before CAMERA is granted inserts
        // the view, and the preview starts once the grant gives the window its focus back.
        PermissionUtils.requestPermissions(activity(),
                new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS},
                REQUEST_CODE);

        mJsParamsUtil = JsParamsUtil.getInstance();

        mCommandEditor = new CommandEditor();
        mMetadataRetriever = new MediaMetadataRetriever();
    }

    @Override
    public void onClean() {
        super.onClean();
        // The preview is destroyed here but not removed from the window.
        if (preview != null) preview.onDestroy();

        if (mCommandEditor != null) {
            mCommandEditor.release();
            mCommandEditor = null;
        }
        if (mMetadataRetriever != null) {
            try {
                // A release failure is ignored, and the field is cleared either way, so a second
                // onClean skips it.
                mMetadataRetriever.release();
            } catch (IOException e) {
            }
            mMetadataRetriever = null;
        }
    }

    public void jsmethod_unzipFilter(final UZModuleContext moduleContext) {
        final JSONArray filters = moduleContext.optJSONArray("filters");
        // Filter unpacking runs on the UI thread, and neither unzip method replies to the script.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FilterHelper.instance().initAssetsFilter(context(), filters);
            }
        });
    }

    public void jsmethod_unzipEffect(final UZModuleContext moduleContext) {
        final JSONArray effects = moduleContext.optJSONArray("effects");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ResourceHelper.instance().initAssetsResource(getContext(), effects);
            }
        });
    }

    /**
     * 打开录制界面
     * @param moduleContext
     */
    public void jsmethod_open(final UZModuleContext moduleContext) {

        param = moduleContext.asJSONObject();

        // Configures the engine for this activity: 16:9 camera ratio, back camera, and the fps,
        // upload and music controls shown.
        PreviewEngine.from(activity()).setCameraRatio(AspectRatio.Ratio_16_9)
                .showFps(true)
                .backCamera(true)
                .showUpload(true)
                .showMusic(true);

        // fixed defaults to true and fixedOn to an empty string; both go to insertViewToCurWindow
        // along with the frame.
        boolean fixed = moduleContext.optBoolean("fixed", true);
        String fixedOn = moduleContext.optString("fixedOn", "");
        int w = mJsParamsUtil.w(moduleContext, context());
        int h = mJsParamsUtil.h(moduleContext, context());
        int x = mJsParamsUtil.x(moduleContext);
        int y = mJsParamsUtil.y(moduleContext);

        // A second open replaces the view: the old one lets go of its camera and leaves the window.
        if (preview != null) {
            preview.onDestroy();
            removeViewFromCurWindow(preview);
        }
        preview = new CameraPreview(context());
        preview.setActivity(activity());
        preview.setOnActionListener(new CameraPreview.OnActionListener() {
            @Override
            public void onClick(JSONObject callbackObj) {
                // Forwards each action object the preview reports to the script, through open's
                // own context, as often as it fires.
                moduleContext.success(callbackObj, false);
            }
        });

        // w and h size the view, and x and y become the left and top margins. For example, x=0 and
        // y=100 puts the view's top-left corner 100 px below the container's top edge.
        FrameLayout.LayoutParams lps = new FrameLayout.LayoutParams(w, h);
        lps.leftMargin = x;
        lps.topMargin = y;

        insertViewToCurWindow(preview, lps, fixedOn, fixed, true);

        // Only CAMERA is checked here; the audio and storage grants asked for in the constructor
        // are not checked.
        if (PermissionUtils.permissionChecking(context(), Manifest.permission.CAMERA)) {
            preview.initPreview(param, moduleContext);
        } else {
            preview.initPreviewOnGrant(param, moduleContext);
        }
    }

    /**
     * 恢复录制
     * @param moduleContext
     */
    public void jsmethod_resume(final UZModuleContext moduleContext) {
        if (preview != null) preview.onResume();
    }

    /**
     * 暂停录制
     * @param moduleContext
     */
    public void jsmethod_pause(final UZModuleContext moduleContext) {
        if (preview != null) preview.onPause();
    }

    /**
     * 设置音乐
     * @param moduleContext
     */
    public void jsmethod_updateMusic(final UZModuleContext moduleContext) {
        if (null == preview) return;
        // Three kinds of source. An http or https URL is downloaded, a widget path is copied out
        // of assets, and any other string is used as a local path unchanged.
        String path = moduleContext.optString("path", "");
        String musicName = moduleContext.optString("name", "");
        if (path.startsWith("http")) {
            final String cachePath = PathConstraints.getAudioCachePath(this.context());
            CVUDownLoadUtil.downloadFile(path, cachePath, new ICVUProgressBack() {

                @Override
                public void setProgressMax(double max) {
                }

                @Override
                public void onProgressing(double progress) {
                }

                @Override
                public void onComplete() {
                    // This download branch is the only one in the method that replies to the
                    // script: code 0 on completion, -1 on error.
                    preview.setMusicPath(cachePath, musicName);
                    YJOxVideoRecorder.this.success(moduleContext);
                }

                @Override
                public void onError(String error) {
                    YJOxVideoRecorder.this.fail(moduleContext);
                }
            });
        } else if (path.startsWith("widget")) {
            String assetName = path.replace(":/", "");
            AssetManager am = this.context().getAssets();
            String cachePath = PathConstraints.getAudioCachePath(this.context());

            try {
                InputStream ims = am.open(assetName);
                FileOutputStream fos = new FileOutputStream(cachePath);
                // Copies in 1024-byte chunks until read returns -1 at end of stream.
                byte[] buffer = new byte[1024];
                int size = 0;
                while ((size = ims.read(buffer)) != -1) {
                    fos.write(buffer, 0, size);
                }
                ims.close();
                fos.close();
                // The cached copy becomes the music path only after the full copy succeeded. An
                // IOException skips this call.
                preview.setMusicPath(cachePath, musicName);
            } catch (IOException e) {

            }
        } else {
            preview.setMusicPath(path, musicName);
        }
    }

    /**
     * 清理本地缓存
     * @param moduleContext
     */
    public void jsmethod_cleanCache(final UZModuleContext moduleContext) {
        String cachePath = null;
        // Uses the external cache directory when external storage is mounted, otherwise the
        // internal one. The whole directory is deleted and no reply is sent.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            cachePath = this.context().getExternalCacheDir().getAbsolutePath();
        } else {
            cachePath = this.context().getCacheDir().getAbsolutePath();
        }
        File file = new File(cachePath);
        FileUtils.deleteDir(file);
    }

    public void jsmethod_show(final UZModuleContext moduleContext) {
        if (preview != null) {
            // show resumes the preview before making it visible, and hide pauses it before hiding
            // it.
            preview.onResume();
            preview.setVisibility(View.VISIBLE);
        }
    }

    public void jsmethod_hide(final UZModuleContext moduleContext) {
        if (preview != null) {
            preview.onPause();
            preview.setVisibility(View.GONE);
        }
    }

    public void jsmethod_remove(final UZModuleContext moduleContext) {
        if (preview != null) {
            // Calls onStop rather than the onDestroy that a repeated open uses, and the field
            // keeps its reference to the preview.
            preview.onStop();
            removeViewFromCurWindow(preview);
        }
    }

    /**
     * 加水印
     * @param moduleContext
     */
    public void jsmethod_addWaterMark(final UZModuleContext moduleContext) {
        String origin = moduleContext.optString("path", "");
        String water = moduleContext.optString("watermark", "");
        // Defaults place a 100 by 100 mark at (10, 10) when the script leaves out x, y, w or h.
        int x = moduleContext.optInt("x", 10);
        int y = moduleContext.optInt("y", 10);
        int w = moduleContext.optInt("w", 100);
        int h = moduleContext.optInt("h", 100);
        if (origin.length() > 0 && water.length() > 0) {
            if (water.startsWith("widget")) {
                // A widget path is resolved to a real file path and decoded into a bitmap. A null
                // bitmap skips the command and replies code -1.
                water = moduleContext.makeRealPath(water);
                Bitmap bitmap = UZUtility.getLocalImage(water);
                try {
                    if (bitmap != null) {
                        final String waterPath = PathConstraints.getWaterMarkCachePath(this.context());
                        // Rewrites the image as a PNG in the watermark cache, so the command reads
                        // a plain file.
                        this.saveBitmap(waterPath, bitmap);
                        final String outPath = PathConstraints.getVideoCachePath(this.activity());
                        // Builds the command from the source video, the mark file, its frame and
                        // the output path. Status 0 replies code 0 with outPath, and any other
                        // status replies code -1.
                        mCommandEditor.execCommand(CommandEditor.addWaterMark(origin, waterPath, x, y, w, h, outPath), new CommandEditor.CommandProcessCallback() {
                            @Override
                            public void onProcessResult(int status) {
                                if (status == 0) {
                                    try {
                                        JSONObject ret = new JSONObject();
                                        ret.put("code", 0);
                                        ret.put("path", outPath);
                                        ret.put("text", "成功");
                                        moduleContext.success(ret, true);
                                    } catch (JSONException e) {
                                    }
                                } else {
                                    fail(moduleContext);
                                }
                            }
                        });
                    } else {
                        this.fail(moduleContext);
                    }
                } catch (IOException e) {
                    this.fail(moduleContext);
                }
            }
        } else {
            this.fail(moduleContext);
        }
    }

    /**
     * 获取视频封面
     * @param moduleContext
     */
    public void jsmethod_getCover(final UZModuleContext moduleContext) {
        String origin = moduleContext.optString("path", "");
        try {
            // A path the retriever cannot open throws here, and the method replies code -1 before
            // any frame is read.
            mMetadataRetriever.setDataSource(origin);
        } catch (RuntimeException e) {
            fail(moduleContext);
            return;
        }
        // Called without a time, the retriever returns a representative frame that the platform
        // picks.
        Bitmap bitmap = mMetadataRetriever.getFrameAtTime();
        String coverPath = PathConstraints.getMergeImageCachePath(this.context());
        // Reports code 0 only when a frame came out and was saved.
        if (bitmap == null || !BitmapUtils.saveBitmap(this.context(), coverPath, bitmap)) {
            fail(moduleContext);
            return;
        }
        try {
            JSONObject ret = new JSONObject();
            ret.put("code", 0);
            ret.put("cover", coverPath);
            ret.put("text", "成功");
            moduleContext.success(ret, true);
        } catch (JSONException e) {
        }
    }

    /**
     * 预览视频
     * @param moduleContext
     */
    public void jsmethod_preview(final UZModuleContext moduleContext) {
        String origin = moduleContext.optString("path", "");
        Intent intent = new Intent(this.activity(), VideoPlayerActivity.class);
        // The player reads the path under the PATH key, and no reply is sent to the script.
        intent.putExtra("PATH", origin);
        startActivity(intent);
    }

    private void saveBitmap(String file, Bitmap bm) throws IOException {
        File myCaptureFile = new File(file);
        FileOutputStream fos = new FileOutputStream(myCaptureFile);
        // PNG is lossless, so the quality value 80 has no effect on the file.
        bm.compress(Bitmap.CompressFormat.PNG, 80, fos);
        fos.flush();
        fos.close();
    }

    /**
     * Both this reply and fail go through moduleContext.success. The script tells them apart by
     * code, 0 here.
     */
    private void success(UZModuleContext moduleContext) {
        try {
            JSONObject ret = new JSONObject();
            ret.put("code", 0);
            ret.put("text", "成功");
            moduleContext.success(ret, true);
        } catch (JSONException e) {
        }
    }

    /**
     * Reports failure as code -1 with text, through the same success channel.
     */
    private void fail(UZModuleContext moduleContext) {
        try {
            JSONObject ret = new JSONObject();
            ret.put("code", -1);
            ret.put("text", "失败");
            moduleContext.success(ret, true);
        } catch (JSONException e) {
        }
    }
}
