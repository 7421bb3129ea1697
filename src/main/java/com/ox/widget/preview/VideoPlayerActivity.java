/*
 * In onCreate, inflates the player layout, gives its VideoView the path carried by the launching
 * intent, and starts playback at once.
 */
package com.ox.widget.preview;

import android.app.Activity;
import android.os.Bundle;
import android.widget.VideoView;

import com.ox.oxcamerarecord.R;

/**
 * Plays the video file in the extra "PATH".
 */
public class VideoPlayerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);
        VideoView video = findViewById(R.id.my_video);
        video.setVideoPath(getIntent().getStringExtra("PATH"));
        video.start();
    }
}
