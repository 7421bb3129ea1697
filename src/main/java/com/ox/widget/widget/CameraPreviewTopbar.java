/*
 * Builds the control overlay that sits over a camera preview for a video recorder: a record
 * button, a segment progress bar, an elapsed-time label, and buttons for close, music, camera
 * switch, speed, filter, sticker, countdown, flash, upload, delete and next. The constructor
 * inflates the layout and routes every control's taps to onClick, which turns them into calls on
 * the one listener of each kind the caller registered, mostly OnShowPanelListener with a Panel
 * constant. setTopStyle must run after construction to place, skin and show each control from a
 * JSON style object. It also records which controls are hidden, and resetAllView and
 * hideWithoutSwitch read those flags later. startLoadImage runs a one-shot MediaStore query that
 * puts the first video's thumbnail on the upload button.
 */
package com.ox.widget.widget;

import android.app.Activity;
import android.app.LoaderManager;
import android.content.ContentUris;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ox.oxcamerarecord.R;
import com.ox.widget.utils.RUZUtility;
import com.bumptech.glide.Glide;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;
import com.uzmap.pkg.uzkit.UZUtility;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.json.JSONObject;

/**
 * Serves as the click listener for every control and as the LoaderManager callback for the video
 * query, so both routes end in this class's own methods.
 */
public class CameraPreviewTopbar extends FrameLayout implements View.OnClickListener, LoaderManager.LoaderCallbacks<Cursor> {
    private TextView mTextMusic, mRecordTime;
    private ImageView mDelMusic;
    private RecordButton mBtnRecord;
    private View mBtnMusic, mBtnSwitch, mBtnSpeed, mBtnBeauty, mBtnEffect, mBtnFlash, mBtnCountDown, mBtnUpload;
    private RecordSpeedLevelBar mSpeedBar;
    private ImageView mBtnDelete;
    private ImageView mBtnNext;
    private ImageView mIconMusic, mIconSwitch, mIconSpeed, mIconBeauty, mIconEffect, mIconFlash,
            mIconUpload, mIconCountDown, mBtnClose;
    private TextView mTextSwitch, mTextBeauty, mTextEffect, mTextFlash, mTextCountDown, mTextSpeed, mTextUpload, mTextMaxTime;
    private RecordProgressView mProgressView;
    /**
     * Set only by startLoadImage and cleared by destroyImageLoader; null means no query was
     * started or the query has already delivered its result.
     */
    private LoaderManager mLocalImageLoader;

    /**
     * Filled by setTopStyle. autoHiden comes from the btnRecordingHiden key and decides whether
     * hideAllView, hideWithoutSwitch and resetAllView touch the tool buttons at all. Each other
     * flag becomes true when its JSON object is missing or says hidden, and then keeps
     * resetAllView and hideWithoutSwitch away from that button.
     */
    private boolean autoHiden = true, musicHidden = false, switchHidden = false, beautyHidden = false, effectHidden = false,
            speedHidden = false, flashHidden = false, cutDownHidden = false, deleteHidden = false, nextHidden = false,
            uploadHidden = false;
    /**
     * Flash on/off state shown by the icon; it flips only in showFlashPanel, while setFlashEnable
     * changes the button's enabled state instead.
     */
    private boolean mEnableFlash = false;
    /**
     * Image sources saved by setFlashBtn and setSpeedBtn: the plain name holds the off image and
     * the 1 suffix the on image. Empty strings make updateFlashUI and setSpeedBarOpen fall back to
     * the built-in drawables.
     */
    private String flashPic = "", flashPic1 = "", speedPic = "", speedPic1 = "";


    /**
     * Milliseconds, shared by the switch icon's rotation and the time the switch button stays
     * disabled, so the button comes back exactly when the turn ends.
     */
    private static final int ANIMATION_DURATION = 400;
    /**
     * The same id goes to initLoader and destroyLoader; the two must match for the loader to be
     * torn down.
     */
    private static final int ALBUM_LOADER_ID = 1;
    /**
     * Projection for the query in onCreateLoader. onLoadFinished looks up the _ID column by name,
     * so that column must stay in this list or getColumnIndexOrThrow throws.
     */
    private static final String[] STORE_IMAGES = {
            MediaStore.Video.Media.DATA,
            MediaStore.Video.Media.DISPLAY_NAME,
            MediaStore.Video.Media.DATE_ADDED,
            MediaStore.Video.Media._ID
    };

    private OnCameraSwitchListener mCameraSwitchListener;
    private OnCameraSpeedListener mCameraSpeedListener;
    private OnCameraCloseListener mCameraCloseListener;
    private OnShowPanelListener mShowPanelListener;
    private OnCameraRecordListener mCameraRecordListener;
    /**
     * Last state requested through setShowingSpeedBar. hideAllView and hideWithoutSwitch hide the
     * bar without touching this flag, so resetAllView can bring the bar back as it was.
     */
    private boolean mSpeedBarShowing;
    /**
     * Codes handed to OnShowPanelListener.onShowPanel by onClick and showFlashPanel to say which
     * control was tapped.
     */
    public static final int PanelMusic = 0;
    public static final int PanelFilter = 1;
    public static final int PanelSticker = 2;
    public static final int PanelCountDown = 3;
    public static final int PanelFlash = 4;
    public static final int PanelUpload = 5;
    public static final int PanelRecord = 6;
    public static final int PanelDelete = 7;
    public static final int PanelNext = 8;
    public static final int PanelMusicDel = 9;
    /**
     * Recording limit in seconds. It stays 15 until setMaxTime changes it, and it scales the bar's
     * total progress into the elapsed-time label.
     */
    private int maxTime = 15;

    @Retention(RetentionPolicy.SOURCE)
    public @interface PanelType {
    }

    /**
     * onRecordClick comes from a tap on the record button through onClick; the other three are
     * relayed from RecordButton's own state listener set up in initView.
     */
    public interface OnCameraRecordListener {
        void onRecordClick();

        void onRecordStart();

        void onRecordStop();

        void onZoom(float ratio);
    }

    public interface OnShowPanelListener {
        void onShowPanel(@PanelType int panel);
    }

    /**
     * Receives the float of the level picked on the speed bar, relayed by the listener set in
     * initView.
     */
    public interface OnCameraSpeedListener {
        void setSpeedMode(float speed);
    }

    public interface OnCameraSwitchListener {
        void onCameraSwitch();
    }

    public interface OnCameraCloseListener {
        void onCameraClose();
    }

    public CameraPreviewTopbar(Context context) {
        this(context, null);
    }

    public CameraPreviewTopbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The layout must be inflated into this view before initView runs, since every findViewById
     * there searches the inflated children.
     */
    public CameraPreviewTopbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_preview_topbar, this);
        initView();
    }

    /**
     * Looks up each control once and keeps the reference. btn_effect is held in mBtnBeauty and
     * reported as PanelFilter, and btn_sticker is held in mBtnEffect and reported as PanelSticker.
     */
    private void initView() {
        mBtnClose = findViewById(R.id.btn_close);
        mBtnClose.setOnClickListener(this);
        mBtnRecord = findViewById(R.id.btn_record);
        mBtnRecord.setOnClickListener(this);
        // Each relayed event is dropped while no OnCameraRecordListener is registered, so events
        // that arrive before addOnCameraRecordListener are lost, not queued.
        mBtnRecord.addRecordStateListener(new RecordButton.RecordStateListener() {
            @Override
            public void onRecordStart() {
                if (mCameraRecordListener != null) {
                    mCameraRecordListener.onRecordStart();
                }
            }

            @Override
            public void onRecordStop() {
                if (mCameraRecordListener != null) {
                    mCameraRecordListener.onRecordStop();
                }
            }

            @Override
            public void onZoom(float ratio) {
                if (mCameraRecordListener != null) {
                    mCameraRecordListener.onZoom(ratio);
                }
            }
        });
        mBtnMusic = findViewById(R.id.btn_music);
        mTextMusic = findViewById(R.id.tv_music);
        // Taps on the music row come from the text and the delete icon, not from mBtnMusic, which
        // is only shown, hidden and resized.
        mTextMusic.setOnClickListener(this);
        mDelMusic = findViewById(R.id.iv_music_delete);
        mDelMusic.setOnClickListener(this);
        mBtnSwitch = findViewById(R.id.btn_switch);
        mBtnSwitch.setOnClickListener(this);
        mIconSwitch = findViewById(R.id.iv_switch);
        mBtnSpeed = findViewById(R.id.btn_speed);
        mBtnSpeed.setOnClickListener(this);
        mTextSpeed = findViewById(R.id.tv_speed);
        mIconSpeed = findViewById(R.id.iv_speed);
        mBtnBeauty = findViewById(R.id.btn_effect);
        mIconBeauty = findViewById(R.id.iv_effect);
        mBtnBeauty.setOnClickListener(this);

        mBtnEffect = findViewById(R.id.btn_sticker);
        mIconEffect = findViewById(R.id.iv_sticker);
        mBtnEffect.setOnClickListener(this);

        mBtnCountDown = findViewById(R.id.btn_count_down);
        mIconCountDown = findViewById(R.id.iv_count_down);
        mBtnCountDown.setOnClickListener(this);

        mBtnFlash = findViewById(R.id.btn_flash);
        mBtnFlash.setOnClickListener(this);
        mIconFlash = findViewById(R.id.iv_flash);

        mIconMusic = findViewById(R.id.iv_music);
        mTextSwitch = findViewById(R.id.tv_switch);
        mTextBeauty = findViewById(R.id.tv_effect);
        mTextEffect = findViewById(R.id.tv_sticker);
        mTextCountDown = findViewById(R.id.tv_count_down);
        mTextFlash = findViewById(R.id.tv_flash);
        // The record button is enabled once here; nothing in this class disables it again.
        mBtnRecord.setRecordEnable(true);

        mProgressView = findViewById(R.id.record_progress);
        mSpeedBar = findViewById(R.id.record_speed_bar);
        // Speed changes bypass onClick and go straight to OnCameraSpeedListener with the value
        // from RecordSpeed.getSpeed.
        mSpeedBar.setOnSpeedChangedListener(new RecordSpeedLevelBar.OnSpeedChangedListener() {
            @Override
            public void onSpeedChanged(RecordSpeedLevelBar.RecordSpeed speed) {
                if (mCameraSpeedListener != null) {
                    mCameraSpeedListener.setSpeedMode(speed.getSpeed());
                }
            }
        });
        mBtnUpload = findViewById(R.id.btn_upload);
        mIconUpload = findViewById(R.id.iv_upload);
        mBtnUpload.setOnClickListener(this);
        mTextUpload = findViewById(R.id.tv_upload);

        mBtnDelete = findViewById(R.id.btn_record_delete);
        mBtnDelete.setOnClickListener(this);
        mBtnNext = findViewById(R.id.btn_goto_edit);
        mBtnNext.setOnClickListener(this);
        mTextMaxTime = findViewById(R.id.max_time);
        mRecordTime = findViewById(R.id.record_time);
    }

    /**
     * Starts the video query on the activity's LoaderManager, which then calls onCreateLoader and
     * onLoadFinished on this view. If a loader with this id already exists there, initLoader
     * reuses it rather than creating a new one.
     */
    public void startLoadImage(Activity act) {
        mLocalImageLoader = act.getLoaderManager();
        mLocalImageLoader.initLoader(ALBUM_LOADER_ID, null, this);
    }

    /**
     * Pushes the new progress to the bar and rebuilds the label from the bar's total rather than
     * from the argument. For example, maxTime 15 and a total of 0.5 give 15 * 0.5 * 1000 = 7500
     * ms, shown as 00:07 after truncation.
     */
    public void updateRecordProgress(float progress) {
        mProgressView.setProgress(progress);
        long mss = (long) (maxTime * mProgressView.getTotalProgress() * 1000);
        mRecordTime.setText(formatMillSecondClock(mss));
    }

    // Formats milliseconds as mm:ss
    private String formatMillSecondClock(long ms) {
        // Zero or negative input returns 00:00 at once. Otherwise 75500 ms gives minutes 1 and
        // seconds (75500 - 60000) / 1000 = 15, so the result is 01:15; leftover milliseconds are
        // dropped by integer division.
        if (ms <= 0) {
            return "00:00";
        }
        Integer ss = 1000;
        Integer mi = ss * 60;
        Long minutes = ms / mi;
        Long seconds = (ms - minutes * mi) / ss;
        StringBuffer sb = new StringBuffer();
        if (minutes > 0) {
            // Minutes above 9 are written without padding and can run past two digits; 6000000 ms
            // gives 100:00.
            if (minutes > 9) {
                sb.append(minutes).append(":");
            } else {
                sb.append("0" + minutes + ":");
            }
        } else {
            sb.append("00:");
        }
        // Seconds are always below 60 here, so this branch only decides whether a single digit
        // needs a leading zero.
        if (seconds > 0) {
            if (seconds > 9) {
                sb.append(seconds);
            } else {
                sb.append("0" + seconds);
            }
        } else {
            sb.append("00");
        }
        return sb.toString();
    }

    public void addProgressSegment(float progress) {
        mProgressView.addProgressSegment(progress);
    }

    /**
     * Asks the bar to drop a segment, then refreshes the time label 100 ms later on the view's
     * handler, using whatever total the bar reports at that moment.
     */
    public void deleteProgressSegment() {
        mProgressView.deleteProgressSegment();
        postDelayed(new Runnable() {
            @Override
            public void run() {
                long mss = (long) (maxTime * mProgressView.getTotalProgress() * 1000);
                mRecordTime.setText(formatMillSecondClock(mss));
            }
        }, 100);
    }

    /**
     * Also makes the max-time label visible and changes the scale for later time labels; a time
     * label already on screen is not recomputed.
     */
    public void setMaxTime(int second) {
        mTextMaxTime.setText("拍" + second + "秒");
        mTextMaxTime.setVisibility(View.VISIBLE);
        this.maxTime = second;
    }

    public void setShowNextBtn(boolean visible) {
        mBtnNext.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Toggles the next button together with delete, so setShowNextBtn must be called afterwards if
     * the two should differ.
     */
    public void setShowDeleteBtn(boolean visible) {
        mBtnDelete.setVisibility(visible ? VISIBLE : GONE);
        mBtnNext.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setShowUploadBtn(boolean visible) {
        mBtnUpload.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Does nothing once setTopStyle has marked the music row hidden, so a hidden row can't be
     * brought back through this call.
     */
    public void setShowingMusicBar(boolean show) {
        if (!musicHidden) {
            mBtnMusic.setVisibility(show ? VISIBLE : GONE);
        }
    }

    /**
     * Only enables or disables the flash button; mEnableFlash and the icon keep their state.
     */
    public void setFlashEnable(boolean enable) {
        mBtnFlash.setEnabled(enable);
    }

    public boolean getFlashEnable() {
        return mEnableFlash;
    }

    /**
     * Stores the request, shows or hides the bar, and swaps the speed icon and label through
     * setSpeedBarOpen.
     */
    private void setShowingSpeedBar(boolean show) {
        mSpeedBarShowing = show;
        mSpeedBar.setVisibility(show ? VISIBLE : GONE);
        setSpeedBarOpen(show);
    }

    /**
     * Dispatches by view id; every branch that notifies a listener does nothing when that listener
     * is unset.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_close) {
            closeCamera();
        } else if (id == R.id.tv_music) {
            if (mShowPanelListener != null) {
                mShowPanelListener.onShowPanel(PanelMusic);
            }
        } else if (id == R.id.iv_music_delete) {
            if (mShowPanelListener != null) {
                mShowPanelListener.onShowPanel(PanelMusicDel);
            }
        } else if (id == R.id.btn_switch) {
            switchCamera();
        } else if (id == R.id.btn_speed) {
            // Toggles from the bar's actual visibility rather than from mSpeedBarShowing, so a bar
            // hidden by hideAllView opens again on the next tap.
            setShowingSpeedBar(mSpeedBar.getVisibility() != VISIBLE);
        } else if (id == R.id.btn_effect) {
            if (mShowPanelListener != null) {
                mShowPanelListener.onShowPanel(PanelFilter);
            }
        } else if (id == R.id.btn_sticker) {
            if (mShowPanelListener != null) {
                mShowPanelListener.onShowPanel(PanelSticker);
            }
        } else if (id == R.id.btn_count_down) {
            if (mShowPanelListener != null) {
                mShowPanelListener.onShowPanel(PanelCountDown);
            }
        } else if (id == R.id.btn_flash) {
            showFlashPanel();
        } else if (id == R.id.btn_upload) {
            if (mShowPanelListener != null) {
                mShowPanelListener.onShowPanel(PanelUpload);
            }
        } else if (id == R.id.btn_record) {
            if (mCameraRecordListener != null) {
                mCameraRecordListener.onRecordClick();
            }
        } else if (id == R.id.btn_record_delete) {
            if (mShowPanelListener != null) {
                mShowPanelListener.onShowPanel(PanelDelete);
            }
        } else if (id == R.id.btn_goto_edit) {
            if (mShowPanelListener != null) {
                mShowPanelListener.onShowPanel(PanelNext);
            }
        }
    }

    /**
     * The flag is flipped and the icon redrawn before the listener hears PanelFlash, so a listener
     * that calls getFlashEnable sees the new state.
     */
    private void showFlashPanel() {
        mEnableFlash = !mEnableFlash;
        updateFlashUI();
        if (mShowPanelListener != null) {
            mShowPanelListener.onShowPanel(PanelFlash);
        }
    }

    private void closeCamera() {
        if (mCameraCloseListener != null) {
            mCameraCloseListener.onCameraClose();
        }
    }

    private void updateFlashUI() {
        if (mEnableFlash) {
            if (flashPic1.startsWith("http")) {
                Glide.with(getContext()).load(flashPic1).placeholder(R.drawable.ic_camera_flash_on).into(mIconFlash);
            } else if (flashPic1.startsWith("widget")) {
                String path = "file:///android_asset/" + flashPic1.replace(":/", "");
                Glide.with(getContext()).load(path).placeholder(R.drawable.ic_camera_flash_on).into(mIconFlash);
            } else {
                mIconFlash.setImageDrawable(getContext().getDrawable(R.drawable.ic_camera_flash_on));
            }
        } else {
            if (flashPic.startsWith("http")) {
                Glide.with(getContext()).load(flashPic).placeholder(R.drawable.ic_camera_flash_off).into(mIconFlash);
            } else if (flashPic.startsWith("widget")) {
                String path = "file:///android_asset/" + flashPic.replace(":/", "");
                Glide.with(getContext()).load(path).placeholder(R.drawable.ic_camera_flash_off).into(mIconFlash);
            } else {
                mIconFlash.setImageDrawable(getContext().getDrawable(R.drawable.ic_camera_flash_off));
            }
        }
    }

    /**
     * Nothing happens at all, not even the animation, while no switch listener is set.
     */
    private void switchCamera() {
        if (mCameraSwitchListener != null) {
            mIconSwitch.setPivotX(mIconSwitch.getWidth() / 2.0f);
            mIconSwitch.setPivotY(mIconSwitch.getHeight() / 2.0f);
            // Rotates from 0 to 180 degrees about the icon's centre. setFillAfter holds the end
            // pose, and each new switch starts again from 0.
            RotateAnimation animation = new RotateAnimation(0, 180, mIconSwitch.getWidth() / 2.0f, mIconSwitch.getHeight() / 2.0f);
            animation.setFillAfter(true);
            animation.setDuration(ANIMATION_DURATION);
            mIconSwitch.startAnimation(animation);
            // Disabling the button for ANIMATION_DURATION ignores further taps until the rotation
            // ends, so the listener is not called again in mid-turn.
            mBtnSwitch.setEnabled(false);
            mBtnSwitch.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mBtnSwitch.setEnabled(true);
                }
            }, ANIMATION_DURATION);
            mCameraSwitchListener.onCameraSwitch();
        }
    }

    /**
     * Hides the tool buttons and the speed bar without checking the hidden flags, and leaves the
     * record button, progress bar and music row alone; when autoHiden is false nothing changes.
     */
    public void hideAllView() {
        if (autoHiden) {
            mBtnClose.setVisibility(GONE);
            mBtnSwitch.setVisibility(GONE);
            mBtnSpeed.setVisibility(GONE);
            mBtnBeauty.setVisibility(GONE);
            mBtnEffect.setVisibility(GONE);
            mBtnCountDown.setVisibility(GONE);
            mBtnFlash.setVisibility(GONE);
            mSpeedBar.setVisibility(GONE);
            mBtnUpload.setVisibility(GONE);
            mBtnDelete.setVisibility(GONE);
            mBtnNext.setVisibility(GONE);
        }
    }

    /**
     * Shows the close button and each tool button that setTopStyle did not mark hidden, resets the
     * record button, and reopens the speed bar as last requested. With autoHiden false only delete
     * and next are shown, since the hide methods left the other buttons untouched.
     */
    public void resetAllView() {
        if (autoHiden) {
            mBtnClose.setVisibility(VISIBLE);
            if (!beautyHidden)
                mBtnBeauty.setVisibility(VISIBLE);
            if (!effectHidden)
                mBtnEffect.setVisibility(VISIBLE);
            if (!switchHidden)
                mBtnSwitch.setVisibility(VISIBLE);
            if (!cutDownHidden)
                mBtnCountDown.setVisibility(VISIBLE);
            if (!flashHidden)
                mBtnFlash.setVisibility(VISIBLE);
            if (!speedHidden)
                mBtnSpeed.setVisibility(VISIBLE);
            if (!deleteHidden)
                mBtnDelete.setVisibility(VISIBLE);
            if (!nextHidden)
                mBtnNext.setVisibility(VISIBLE);
            if (!uploadHidden)
                mBtnUpload.setVisibility(VISIBLE);
            mBtnRecord.reset();
            setShowingSpeedBar(mSpeedBarShowing);
        } else {
            if (!deleteHidden) {
                mBtnDelete.setVisibility(VISIBLE);
            }
            if (!nextHidden) {
                mBtnNext.setVisibility(VISIBLE);
            }
            mBtnRecord.reset();
            setShowingSpeedBar(mSpeedBarShowing);
        }
    }

    /**
     * Like hideAllView but leaves the switch and upload buttons as they are and shows delete and
     * next instead of hiding them. The speed bar is hidden without changing mSpeedBarShowing.
     */
    public void hideWithoutSwitch() {
        if (autoHiden) {
            mBtnClose.setVisibility(GONE);
            if (!beautyHidden)
                mBtnBeauty.setVisibility(GONE);
            if (!effectHidden)
                mBtnEffect.setVisibility(GONE);
            if (!cutDownHidden)
                mBtnCountDown.setVisibility(GONE);
            if (!flashHidden)
                mBtnFlash.setVisibility(GONE);
            if (!speedHidden)
                mBtnSpeed.setVisibility(GONE);
            if (!deleteHidden)
                mBtnDelete.setVisibility(VISIBLE);
            if (!nextHidden)
                mBtnNext.setVisibility(VISIBLE);
            mSpeedBar.setVisibility(GONE);
        }
    }

    /**
     * Only swaps the label and icon; showing or hiding the bar is left to setShowingSpeedBar. The
     * on state uses speedPic1 with the built-in on drawable, and the off state uses speedPic with
     * the off drawable, resolved in the same order as in updateFlashUI.
     */
    public void setSpeedBarOpen(boolean open) {
        if (mTextSpeed != null) {
            mTextSpeed.setText(open ? "速度开" : "速度关");
            if (open) {
                if (speedPic1.startsWith("http")) {
                    Glide.with(getContext()).load(speedPic1).placeholder(R.drawable.ic_camera_speed_on_light).into(mIconSpeed);
                } else if (speedPic1.startsWith("widget")) {
                    String path = "file:///android_asset/" + speedPic1.replace(":/", "");
                    Glide.with(getContext()).load(path).placeholder(R.drawable.ic_camera_speed_on_light).into(mIconSpeed);
                } else {
                    mIconSpeed.setImageDrawable(getContext().getDrawable(R.drawable.ic_camera_speed_on_light));
                }
            } else {
                if (speedPic.startsWith("http")) {
                    Glide.with(getContext()).load(speedPic).placeholder(R.drawable.ic_camera_speed_off_light).into(mIconSpeed);
                } else if (speedPic.startsWith("widget")) {
                    String path = "file:///android_asset/" + speedPic.replace(":/", "");
                    Glide.with(getContext()).load(path).placeholder(R.drawable.ic_camera_speed_off_light).into(mIconSpeed);
                } else {
                    mIconSpeed.setImageDrawable(getContext().getDrawable(R.drawable.ic_camera_speed_off_light));
                }
            }
        }
    }

    /**
     * A null or empty name resets the label to the default string and makes the delete icon
     * INVISIBLE, which still keeps its space in the layout.
     */
    public void setSelectedMusic(String name) {
        if (mTextMusic == null) {
            return;
        }
        if (!TextUtils.isEmpty(name)) {
            mTextMusic.setText(name);
            mDelMusic.setVisibility(VISIBLE);
        } else {
            mTextMusic.setText(R.string.tv_select_music);
            mDelMusic.setVisibility(INVISIBLE);
        }
    }

    public void setOnTouch() {
        mBtnRecord.setOnTouch();
    }

    /**
     * Each add method keeps one listener and replaces any earlier one; it returns this so the
     * calls can be chained.
     */
    public CameraPreviewTopbar addOnCameraSpeedListener(OnCameraSpeedListener listener) {
        this.mCameraSpeedListener = listener;
        return this;
    }

    public CameraPreviewTopbar addOnCameraCloseListener(OnCameraCloseListener listener) {
        this.mCameraCloseListener = listener;
        return this;
    }

    public CameraPreviewTopbar addOnCameraSwitchListener(OnCameraSwitchListener listener) {
        this.mCameraSwitchListener = listener;
        return this;
    }

    public CameraPreviewTopbar addOnCameraRecordListener(OnCameraRecordListener listener) {
        this.mCameraRecordListener = listener;
        return this;
    }

    public CameraPreviewTopbar addOnShowPanelListener(OnShowPanelListener listener) {
        this.mShowPanelListener = listener;
        return this;
    }

    /**
     * Reads autoHiden first, then styles each control from its own key. A control whose key is
     * absent keeps its layout state but is marked hidden for resetAllView, while close and record
     * are made visible in every case. Must run after construction and before the hide and reset
     * methods, which read the flags set here.
     */
    public void setTopStyle(JSONObject json, UZModuleContext moduleContext) {
        autoHiden = json.optBoolean("btnRecordingHiden", true);
        setCloseBtn(json, moduleContext);
        setProgress(json);
        setMusicBtn(json, moduleContext);
        setSwitchBtn(json, moduleContext);
        setBeautyBtn(json, moduleContext);
        setEffectBtn(json, moduleContext);
        setSpeedBtn(json, moduleContext);
        setFlashBtn(json, moduleContext);
        setRecordBtn(json);
        setCutDownBtn(json, moduleContext);
        setUploadBtn(json);
        setDeleteBtn(json, moduleContext);
        setNextBtn(json, moduleContext);
        setRecordTime(json);
    }

    /**
     * Unlike the buttons, hidden defaults to true here, so the time label appears only when the
     * object sets hidden to false. textSize defaults to 8 and goes to TextView.setTextSize, which
     * takes scaled pixels.
     */
    private void setRecordTime(JSONObject p) {
        JSONObject json = p.optJSONObject("recordTime");
        if (json == null) {
            return;
        }
        if (!json.optBoolean("hidden", true)) {
            int x = RUZUtility.dipToPix(getContext(), json.optInt("x", 0));
            int y = RUZUtility.dipToPix(getContext(), json.optInt("y", 0));
            int w = RUZUtility.dipToPix(getContext(), json.optInt("w", 0));
            int h = RUZUtility.dipToPix(getContext(), json.optInt("h", 0));
            int fontSize = json.optInt("textSize", 8);
            // Fresh LayoutParams replace the layout's own, so placement comes only from the left
            // and top margins built here.
            LayoutParams params = new FrameLayout.LayoutParams(w, h);
            params.leftMargin = x;
            params.topMargin = y;
            mRecordTime.setLayoutParams(params);
            mRecordTime.setTextSize(fontSize);
            mRecordTime.setVisibility(VISIBLE);
        }
    }

    /**
     * A missing nextBtn object marks the button hidden for resetAllView but does not hide it now.
     */
    private void setNextBtn(JSONObject p, UZModuleContext moduleContext) {
        JSONObject json = p.optJSONObject("nextBtn");
        if (json == null) {
            nextHidden = true;
            return;
        }
        nextHidden = json.optBoolean("hidden", false);
        if (!nextHidden) {
            // Position and size come from x, y, w and h, each defaulting to 0 and passed through
            // RUZUtility.dipToPix before use; the other positioned controls follow the same
            // pattern.
            int x = RUZUtility.dipToPix(getContext(), json.optInt("x", 0));
            int y = RUZUtility.dipToPix(getContext(), json.optInt("y", 0));
            int w = RUZUtility.dipToPix(getContext(), json.optInt("w", 0));
            int h = RUZUtility.dipToPix(getContext(), json.optInt("h", 0));
            LayoutParams params = new FrameLayout.LayoutParams(w, h);
            params.leftMargin = x;
            params.topMargin = y;
            mBtnNext.setLayoutParams(params);
            // An http pic loads through Glide with the built-in icon as placeholder. A widget pic
            // is first resolved with moduleContext.makeRealPath and read by
            // UZUtility.getLocalImage, and the asset URL is tried only if no bitmap comes back.
            // Any other value, including empty, leaves the layout's image.
            String pic = json.optString("pic", "");
            if (pic.startsWith("http")) {
                Glide.with(getContext()).load(pic).placeholder(R.drawable.ic_camera_record_done).into(mBtnNext);
            } else if (pic.startsWith("widget")) {
                Bitmap image = UZUtility.getLocalImage(moduleContext.makeRealPath(pic));
                if (image != null) {
                    mBtnNext.setImageBitmap(image);
                } else {
                    String path = "file:///android_asset/" + pic.replace(":/", "");
                    Glide.with(getContext()).load(path).placeholder(R.drawable.ic_camera_record_done).into(mBtnNext);
                }
            }
        }
    }

    /**
     * Follows the same flow as setNextBtn, with the delete button and its own built-in icon as
     * placeholder.
     */
    private void setDeleteBtn(JSONObject p, UZModuleContext moduleContext) {
        JSONObject json = p.optJSONObject("deleteBtn");
        if (json == null) {
            deleteHidden = true;
            return;
        }
        deleteHidden = json.optBoolean("hidden", false);
        if (!deleteHidden) {
            int x = RUZUtility.dipToPix(getContext(), json.optInt("x", 0));
            int y = RUZUtility.dipToPix(getContext(), json.optInt("y", 0));
            int w = RUZUtility.dipToPix(getContext(), json.optInt("w", 0));
            int h = RUZUtility.dipToPix(getContext(), json.optInt("h", 0));
            LayoutParams params = new FrameLayout.LayoutParams(w, h);
            params.leftMargin = x;
            params.topMargin = y;
            mBtnDelete.setLayoutParams(params);
            String pic = json.optString("pic", "");
            if (pic.startsWith("http")) {
                Glide.with(getContext()).load(pic).placeholder(R.drawable.ic_camera_record_delete).into(mBtnDelete);
            } else if (pic.startsWith("widget")) {
                Bitmap image = UZUtility.getLocalImage(moduleContext.makeRealPath(pic));
                if (image != null) {
                    mBtnDelete.setImageBitmap(image);
                } else {
                    String path = "file:///android_asset/" + pic.replace(":/", "");
                    Glide.with(getContext()).load(path).placeholder(R.drawable.ic_camera_record_delete).into(mBtnDelete);
                }
            }
        }
    }

    /**
     * Takes no picture, because onLoadFinished fills the upload icon with a video thumbnail.
     * showTitle defaults to true and can only show the title, never hide it.
     */
    private void setUploadBtn(JSONObject p) {
        JSONObject json = p.optJSONObject("uploadBtn");
        if (json == null) {
            uploadHidden = true;
            return;
        }
        uploadHidden = json.optBoolean("hidden", false);
        boolean showTitle = json.optBoolean("showTitle", true);
        if (!uploadHidden) {
            // The button is only ever made visible here; a hidden value of true leaves its current
            // visibility unchanged.
            mBtnUpload.setVisibility(VISIBLE);
            int x = RUZUtility.dipToPix(getContext(), json.optInt("x", 0));
            int y = RUZUtility.dipToPix(getContext(), json.optInt("y", 0));
            int w = RUZUtility.dipToPix(getContext(), json.optInt("w", 0));
            int h = RUZUtility.dipToPix(getContext(), json.optInt("h", 0));
            LayoutParams params = new FrameLayout.LayoutParams(w, h);
            params.leftMargin = x;
            params.topMargin = y;
            mBtnUpload.setLayoutParams(params);
            if (showTitle) {
                mTextUpload.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Adjusts the existing layout params instead of building new ones, so only the height and top
     * margin change and the row keeps its width and horizontal placement from the layout. The cast
     * requires the parent to supply FrameLayout.LayoutParams.
     */
    private void setMusicBtn(JSONObject p, UZModuleContext moduleContext) {
        JSONObject json = p.optJSONObject("musicBtn");
        if (json == null) {
            musicHidden = true;
            return;
        }
        musicHidden = json.optBoolean("hidden", false);
        if (!musicHidden) {
            mBtnMusic.setVisibility(VISIBLE);
            int y = RUZUtility.dipToPix(getContext(), json.optInt("y", 0));
            int h = RUZUtility.dipToPix(getContext(), json.optInt("h", 0));
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mBtnMusic.getLayoutParams();
            params.height = h;
            params.topMargin = y;
            mBtnMusic.setLayoutParams(params);
            String picSrc = json.optString("pic", "");
            if (picSrc.startsWith("http")) {
                Glide.with(getContext()).load(picSrc).placeholder(R.drawable.ic_camera_music).into(mIconMusic);
            } else if (picSrc.startsWith("widget")) {
                Bitmap image = UZUtility.getLocalImage(moduleContext.makeRealPath(picSrc));
                if (image != null) {
                    mIconMusic.setImageBitmap(image);
                } else {
                    String picPath = "file:///android_asset/" + picSrc.replace(":/", "");
                    Glide.with(getContext()).load(picPath).placeholder(R.drawable.ic_camera_music).into(mIconMusic);
                }
            }
        }
    }

    /**
     * Nothing is marked hidden when progress is absent, and the bar keeps its layout size and
     * colour. color defaults to #face15 and is passed to setProgressColor as a string.
     */
    private void setProgress(JSONObject p) {
        JSONObject json = p.optJSONObject("progress");
        if (json == null) {
            return;
        }
        int x = RUZUtility.dipToPix(getContext(), json.optInt("x", 0));
        int y = RUZUtility.dipToPix(getContext(), json.optInt("y", 0));
        int w = RUZUtility.dipToPix(getContext(), json.optInt("w", 0));
        int h = RUZUtility.dipToPix(getContext(), json.optInt("h", 0));
        String color = json.optString("color", "#face15");
        LayoutParams params = new FrameLayout.LayoutParams(w, h);
        params.leftMargin = x;
        params.topMargin = y;
        mProgressView.setLayoutParams(params);
        mProgressView.setProgressColor(color);
    }

    /**
     * showTitle is read before hidden but only used when the button is shown; the icon follows the
     * same http, widget and fallback order as setNextBtn.
     */
    private void setCutDownBtn(JSONObject p, UZModuleContext moduleContext) {
        JSONObject json = p.optJSONObject("cutDownBtn");
        if (json == null) {
            cutDownHidden = true;
            return;
        }
        boolean showTitle = json.optBoolean("showTitle", true);
        cutDownHidden = json.optBoolean("hidden", false);
        if (!cutDownHidden) {
            mBtnCountDown.setVisibility(VISIBLE);
            int x = RUZUtility.dipToPix(getContext(), json.optInt("x", 0));
            int y = RUZUtility.dipToPix(getContext(), json.optInt("y", 0));
            int w = RUZUtility.dipToPix(getContext(), json.optInt("w", 0));
            int h = RUZUtility.dipToPix(getContext(), json.optInt("h", 0));
            LayoutParams params = new FrameLayout.LayoutParams(w, h);
            params.leftMargin = x;
            params.topMargin = y;
            mBtnCountDown.setLayoutParams(params);
            String pic = json.optString("pic", "");
            if (pic.startsWith("http")) {
                Glide.with(getContext()).load(pic).placeholder(R.drawable.ic_camera_count_down_light).into(mIconCountDown);
            } else if (pic.startsWith("widget")) {
                Bitmap image = UZUtility.getLocalImage(moduleContext.makeRealPath(pic));
                if (image != null) {
                    mIconCountDown.setImageBitmap(image);
                } else {
                    String path = "file:///android_asset/" + pic.replace(":/", "");
                    Glide.with(getContext()).load(path).placeholder(R.drawable.ic_camera_count_down_light).into(mIconCountDown);
                }
            }
            if (showTitle) {
                mTextCountDown.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * The record button is made visible even without a recordBtn object. With one, its bounds are
     * replaced and color, defaulting to #FF0000, goes to setCircleColor.
     */
    private void setRecordBtn(JSONObject p) {
        JSONObject json = p.optJSONObject("recordBtn");
        if (json != null) {
            int x = RUZUtility.dipToPix(getContext(), json.optInt("x", 0));
            int y = RUZUtility.dipToPix(getContext(), json.optInt("y", 0));
            int w = RUZUtility.dipToPix(getContext(), json.optInt("w", 0));
            int h = RUZUtility.dipToPix(getContext(), json.optInt("h", 0));
            String color = json.optString("color", "#FF0000");
            LayoutParams params = new FrameLayout.LayoutParams(w, h);
            params.leftMargin = x;
            params.topMargin = y;
            mBtnRecord.setLayoutParams(params);
            mBtnRecord.setCircleColor(color);
        }
        mBtnRecord.setVisibility(VISIBLE);
    }

    /**
     * Same flow as the other tool buttons; the picture goes on mIconSwitch, which switchCamera
     * later rotates.
     */
    private void setSwitchBtn(JSONObject p, UZModuleContext moduleContext) {
        JSONObject json = p.optJSONObject("switchBtn");
        if (json == null) {
            switchHidden = true;
            return;
        }
        switchHidden = json.optBoolean("hidden", false);
        boolean showTitle = json.optBoolean("showTitle", true);
        if (!switchHidden) {
            mBtnSwitch.setVisibility(VISIBLE);
            int x = RUZUtility.dipToPix(getContext(), json.optInt("x", 0));
            int y = RUZUtility.dipToPix(getContext(), json.optInt("y", 0));
            int w = RUZUtility.dipToPix(getContext(), json.optInt("w", 0));
            int h = RUZUtility.dipToPix(getContext(), json.optInt("h", 0));
            LayoutParams params = new FrameLayout.LayoutParams(w, h);
            params.leftMargin = x;
            params.topMargin = y;
            mBtnSwitch.setLayoutParams(params);
            String pic = json.optString("pic", "");
            if (pic.startsWith("http")) {
                Glide.with(getContext()).load(pic).placeholder(R.drawable.ic_camera_switch_camera_light).into(mIconSwitch);
            } else if (pic.startsWith("widget")) {
                Bitmap image = UZUtility.getLocalImage(moduleContext.makeRealPath(pic));
                if (image != null) {
                    mIconSwitch.setImageBitmap(image);
                } else {
                    String path = "file:///android_asset/" + pic.replace(":/", "");
                    Glide.with(getContext()).load(path).placeholder(R.drawable.ic_camera_switch_camera_light).into(mIconSwitch);
                }
            }

            if (showTitle) {
                mTextSwitch.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Styles the button held in mBtnBeauty, whose tap onClick reports as PanelFilter.
     */
    private void setBeautyBtn(JSONObject p, UZModuleContext moduleContext) {
        JSONObject json = p.optJSONObject("beautyBtn");
        if (json == null) {
            beautyHidden = true;
            return;
        }
        beautyHidden = json.optBoolean("hidden", false);
        boolean showTitle = json.optBoolean("showTitle", true);
        if (!beautyHidden) {
            mBtnBeauty.setVisibility(VISIBLE);
            int x = RUZUtility.dipToPix(getContext(), json.optInt("x", 0));
            int y = RUZUtility.dipToPix(getContext(), json.optInt("y", 0));
            int w = RUZUtility.dipToPix(getContext(), json.optInt("w", 0));
            int h = RUZUtility.dipToPix(getContext(), json.optInt("h", 0));
            LayoutParams params = new FrameLayout.LayoutParams(w, h);
            params.leftMargin = x;
            params.topMargin = y;
            mBtnBeauty.setLayoutParams(params);
            String pic = json.optString("pic", "");
            if (pic.startsWith("http")) {
                Glide.with(getContext()).load(pic).placeholder(R.drawable.ic_camera_beauty_light).into(mIconBeauty);
            } else if (pic.startsWith("widget")) {
                Bitmap image = UZUtility.getLocalImage(moduleContext.makeRealPath(pic));
                if (image != null) {
                    mIconBeauty.setImageBitmap(image);
                } else {
                    String path = "file:///android_asset/" + pic.replace(":/", "");
                    Glide.with(getContext()).load(path).placeholder(R.drawable.ic_camera_beauty_light).into(mIconBeauty);
                }
            }
            if (showTitle) {
                mTextBeauty.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Styles the button held in mBtnEffect, whose tap onClick reports as PanelSticker.
     */
    private void setEffectBtn(JSONObject p, UZModuleContext moduleContext) {
        JSONObject json = p.optJSONObject("effectBtn");
        if (json == null) {
            effectHidden = true;
            return;
        }
        effectHidden = json.optBoolean("hidden", false);
        boolean showTitle = json.optBoolean("showTitle", true);
        if (!effectHidden) {
            mBtnEffect.setVisibility(VISIBLE);
            int x = RUZUtility.dipToPix(getContext(), json.optInt("x", 0));
            int y = RUZUtility.dipToPix(getContext(), json.optInt("y", 0));
            int w = RUZUtility.dipToPix(getContext(), json.optInt("w", 0));
            int h = RUZUtility.dipToPix(getContext(), json.optInt("h", 0));
            LayoutParams params = new FrameLayout.LayoutParams(w, h);
            params.leftMargin = x;
            params.topMargin = y;
            mBtnEffect.setLayoutParams(params);
            String pic = json.optString("pic", "");
            if (pic.startsWith("http")) {
                Glide.with(getContext()).load(pic).placeholder(R.drawable.ic_camera_effect_light).into(mIconEffect);
            } else if (pic.startsWith("widget")) {
                Bitmap image = UZUtility.getLocalImage(moduleContext.makeRealPath(pic));
                if (image != null) {
                    mIconEffect.setImageBitmap(image);
                } else {
                    String path = "file:///android_asset/" + pic.replace(":/", "");
                    Glide.with(getContext()).load(path).placeholder(R.drawable.ic_camera_effect_light).into(mIconEffect);
                }
            }
            if (showTitle) {
                mTextEffect.setVisibility(VISIBLE);
            }
        }
    }

    private void setSpeedBtn(JSONObject p, UZModuleContext moduleContext) {
        JSONObject json = p.optJSONObject("speedBtn");
        if (json == null) {
            speedHidden = true;
            return;
        }
        speedHidden = json.optBoolean("hidden", false);
        boolean showTitle = json.optBoolean("showTitle", true);
        if (!speedHidden) {
            mBtnSpeed.setVisibility(VISIBLE);
            int x = RUZUtility.dipToPix(getContext(), json.optInt("x", 0));
            int y = RUZUtility.dipToPix(getContext(), json.optInt("y", 0));
            int w = RUZUtility.dipToPix(getContext(), json.optInt("w", 0));
            int h = RUZUtility.dipToPix(getContext(), json.optInt("h", 0));
            LayoutParams params = new FrameLayout.LayoutParams(w, h);
            params.leftMargin = x;
            params.topMargin = y;
            mBtnSpeed.setLayoutParams(params);
            // Both sources are kept for setSpeedBarOpen: speedPic is shown while the bar is closed
            // and speedPic1 while it is open.
            speedPic = json.optString("pic", "");
            speedPic1 = json.optString("pic1", "");
            // Only the off picture is loaded now; the saved pic1 is first used when
            // setSpeedBarOpen runs with true.
            if (speedPic.startsWith("http")) {
                Glide.with(getContext()).load(speedPic).placeholder(R.drawable.ic_camera_speed_off_light).into(mIconSpeed);
            } else if (speedPic.startsWith("widget")) {
                Bitmap image = UZUtility.getLocalImage(moduleContext.makeRealPath(speedPic));
                if (image != null) {
                    mIconSpeed.setImageBitmap(image);
                } else {
                    String path = "file:///android_asset/" + speedPic.replace(":/", "");
                    Glide.with(getContext()).load(path).placeholder(R.drawable.ic_camera_speed_off_light).into(mIconSpeed);
                }
            }
            if (showTitle) {
                mTextSpeed.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Stores pic and pic1 for updateFlashUI and loads the off picture now, which matches
     * mEnableFlash starting false. Later toggles go through updateFlashUI, which does not try the
     * local file lookup used here.
     */
    private void setFlashBtn(JSONObject p, UZModuleContext moduleContext) {
        JSONObject json = p.optJSONObject("flashBtn");
        if (json == null) {
            flashHidden = true;
            return;
        }
        flashHidden = json.optBoolean("hidden", false);
        boolean showTitle = json.optBoolean("showTitle", true);
        if (!flashHidden) {
            mBtnFlash.setVisibility(VISIBLE);
            int x = RUZUtility.dipToPix(getContext(), json.optInt("x", 0));
            int y = RUZUtility.dipToPix(getContext(), json.optInt("y", 0));
            int w = RUZUtility.dipToPix(getContext(), json.optInt("w", 0));
            int h = RUZUtility.dipToPix(getContext(), json.optInt("h", 0));
            LayoutParams params = new FrameLayout.LayoutParams(w, h);
            params.leftMargin = x;
            params.topMargin = y;
            mBtnFlash.setLayoutParams(params);
            flashPic = json.optString("pic", "");
            flashPic1 = json.optString("pic1", "");
            if (flashPic.startsWith("http")) {
                Glide.with(getContext()).load(flashPic).placeholder(R.drawable.ic_camera_flash_off).into(mIconFlash);
            } else if (flashPic.startsWith("widget")) {
                Bitmap image = UZUtility.getLocalImage(moduleContext.makeRealPath(flashPic));
                if (image != null) {
                    mIconFlash.setImageBitmap(image);
                } else {
                    String path = "file:///android_asset/" + flashPic.replace(":/", "");
                    Glide.with(getContext()).load(path).placeholder(R.drawable.ic_camera_flash_off).into(mIconFlash);
                }
            }
            if (showTitle) {
                mTextFlash.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * closeBtn is a plain string, not an object. An empty or unknown value keeps the layout's
     * image, and the button is shown either way.
     */
    private void setCloseBtn(JSONObject json, UZModuleContext moduleContext) {
        String pic = json.optString("closeBtn", "");
        if (pic.startsWith("http")) {
            Glide.with(getContext()).load(pic).placeholder(R.drawable.ic_close).into(mBtnClose);
        } else if (pic.startsWith("widget")) {
            Bitmap image = UZUtility.getLocalImage(moduleContext.makeRealPath(pic));
            if (image != null) {
                mBtnClose.setImageBitmap(image);
            } else {
                String path = "file:///android_asset/" + pic.replace(":/", "");
                Glide.with(getContext()).load(path).placeholder(R.drawable.ic_close).into(mBtnClose);
            }
        }
        mBtnClose.setVisibility(VISIBLE);
    }

    /**
     * A second call does nothing, because the manager reference is cleared after the first.
     */
    public void destroyImageLoader() {
        if (mLocalImageLoader != null) {
            mLocalImageLoader.destroyLoader(ALBUM_LOADER_ID);
            mLocalImageLoader = null;
        }
    }

    /**
     * Ignores id and args and builds a CursorLoader over external videos with no selection and a
     * null sort order, which leaves the row order to the provider.
     */
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return new CursorLoader(getContext(), MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                STORE_IMAGES, null, null, null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        // A null or already closed cursor is skipped entirely and the loader is left in place.
        if (cursor != null && !cursor.isClosed()) {
            // Show the first video as the upload button thumbnail, if there is one
            if (cursor.moveToFirst()) {
                int idCol = cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID);
                long vid = cursor.getLong(idCol);
                // Builds a content URI from the row id, and Glide loads that URI into the upload
                // icon.
                Uri uri = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, vid);
                Glide.with(getContext()).load(uri).into(mIconUpload);
            }
            // Closing the cursor and destroying the loader after the first delivery makes the
            // thumbnail load once per startLoadImage call.
            cursor.close();
            destroyImageLoader();
        }
    }

    /**
     * Nothing to release, since no cursor reference is kept beyond onLoadFinished.
     */
    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }
}
