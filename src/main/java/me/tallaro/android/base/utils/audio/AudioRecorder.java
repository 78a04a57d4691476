/*
 * Records from the microphone into a new AMR-NB file named by the start time. startRecord posts a
 * runnable on the main looper that samples the peak amplitude and reposts itself every 100 ms
 * until release removes it. stopRecord stops and releases the recorder, then reports the path and
 * length to the listener. A null mediaRecorder marks the idle state, and both the runnable and
 * stopRecord check for it.
 */
package me.tallaro.android.base.utils.audio;

import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;

/**
 * Records a voice message to an AMR file. While recording it reports the loudness (dB) and the
 * time so far every 100 ms; stopping reports the file and its length in ms.
 */
public class AudioRecorder {

    private static final long UPDATE_INTERVAL = 100;

    private final String folder;
    private MediaRecorder mediaRecorder;
    private String filePath;
    private long startTime;
    private OnAudioStatusUpdateListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable update = new Runnable() {
        @Override
        public void run() {
            if (mediaRecorder == null) {
                return;
            }
            int amplitude = mediaRecorder.getMaxAmplitude();
            // The level in dB is 20 · log10 of the peak since the last sample; for example, a peak
            // of 1000 gives 60 dB. Peaks of 0 and 1 give 0, so the log of 0 is never taken.
            double db = amplitude > 1 ? 20 * Math.log10(amplitude) : 0;
            if (listener != null) {
                listener.onUpdate(db, System.currentTimeMillis() - startTime);
            }
            handler.postDelayed(this, UPDATE_INTERVAL);
        }
    };

    public AudioRecorder() {
        this(Environment.getExternalStorageDirectory().getAbsolutePath() + "/secretaries/record/");
    }

    public AudioRecorder(String folder) {
        this.folder = folder;
    }

    public void setOnAudioStatusUpdateListener(OnAudioStatusUpdateListener listener) {
        this.listener = listener;
    }

    public void startRecord() {
        File dir = new File(folder);
        // If the folder cannot be made, startRecord ends quietly with no recorder, and filePath
        // keeps its previous value.
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        filePath = new File(dir, System.currentTimeMillis() + ".amr").getAbsolutePath();
        mediaRecorder = new MediaRecorder();
        try {
            // MediaRecorder needs these calls in this order (source, format, encoder, output file)
            // before prepare, or it throws IllegalStateException.
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mediaRecorder.setOutputFile(filePath);
            mediaRecorder.prepare();
            mediaRecorder.start();
            startTime = System.currentTimeMillis();
            handler.post(update);
        } catch (IOException | RuntimeException e) {
            // Any failure releases the half-set-up recorder and clears the path, which leaves the
            // idle state.
            release();
            filePath = null;
        }
    }

    /** Stops, tells the listener the file and its length, and returns the length (ms). */
    public long stopRecord() {
        if (mediaRecorder == null) {
            return 0;
        }
        long length = System.currentTimeMillis() - startTime;
        try {
            mediaRecorder.stop();
        } catch (RuntimeException e) {
            // stop throws when no data was recorded, for example when it is called right after
            // start. The length then becomes 0, but the listener still gets the path.
            length = 0;
        }
        release();
        if (listener != null) {
            listener.onStop(filePath, length);
        }
        return length;
    }

    private void release() {
        handler.removeCallbacks(update);
        if (mediaRecorder != null) {
            mediaRecorder.release();
            mediaRecorder = null;
        }
    }

    public interface OnAudioStatusUpdateListener {
        void onUpdate(double db, long time);

        void onStop(String filePath, long duration);
    }
}
