/*
 * Each instance owns one MediaPlayer, which is reset and prepared synchronously for each new
 * source; the source is remembered only while prepare succeeds. setSource and load are other names
 * for prepare, and start prepares the source and then plays it. Completion goes through a fixed
 * internal listener to whichever listener was set last, so the listener can be swapped without
 * touching the MediaPlayer.
 */
package me.tallaro.android.base.utils.audio;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;

import java.io.IOException;

/**
 * Plays one voice at a time from a local file or a URL. The shared player (getInstance) lets a
 * new voice stop the one playing.
 */
public class AudioPlayer {

    /**
     * Created lazily under the class lock by getInstance. Instances made with the public
     * constructor have their own player and cannot stop the shared one.
     */
    private static AudioPlayer sInstance;

    private final MediaPlayer mediaPlayer = new MediaPlayer();
    private String dataSource;
    private MediaPlayer.OnCompletionListener onCompletionListener;

    public static synchronized AudioPlayer getInstance() {
        if (sInstance == null) {
            sInstance = new AudioPlayer();
        }
        return sInstance;
    }

    public AudioPlayer() {
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (onCompletionListener != null) {
                    onCompletionListener.onCompletion(mp);
                }
            }
        });
    }

    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    public MediaPlayer getPlayer() {
        return mediaPlayer;
    }

    public String getDataSource() {
        return dataSource;
    }

    /** Gets the voice ready without playing it: the local file when given, else the URL. */
    public boolean prepare(String localPath, String url) {
        // A non-empty local path wins. For example, ("", url) plays the URL, while (null, null)
        // returns false without touching the player.
        String source = !TextUtils.isEmpty(localPath) ? localPath : url;
        if (TextUtils.isEmpty(source)) {
            return false;
        }
        try {
            // reset returns the player to the idle state from any state, which setDataSource
            // requires. prepare blocks until the source is ready, so a URL stalls the calling
            // thread.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(source);
            mediaPlayer.prepare();
            dataSource = source;
            return true;
        } catch (IOException | IllegalStateException | IllegalArgumentException e) {
            // On failure the source is forgotten, so getDataSource returns null rather than the
            // previous voice.
            dataSource = null;
            return false;
        }
    }

    public boolean setSource(String localPath, String url) {
        return prepare(localPath, url);
    }

    public boolean setSource(String localPath) {
        return prepare(localPath, null);
    }

    public boolean load(String localPath, String url) {
        return prepare(localPath, url);
    }

    /** Plays the voice at the path or URL from its start. */
    public void start(String source) {
        if (prepare(source, null)) {
            mediaPlayer.start();
        }
    }

    public boolean isPlaying() {
        try {
            // The state error is swallowed here, which lets pause and stop run in any player
            // state.
            return mediaPlayer.isPlaying();
        } catch (IllegalStateException e) {
            return false;
        }
    }

    public void pause() {
        if (isPlaying()) {
            mediaPlayer.pause();
        }
    }

    public void stop() {
        if (isPlaying()) {
            mediaPlayer.stop();
        }
        // Cleared even when nothing was playing. After stop, the player must be prepared again
        // before it can start.
        dataSource = null;
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setCompletionListener(MediaPlayer.OnCompletionListener listener) {
        onCompletionListener = listener;
    }
}
