/*
 * Records microphone audio to AMR files in a chosen directory and reports progress through a
 * listener. start() configures a MediaRecorder, begins writing a newly named file, arms a
 * 30-second timer and starts a 100 ms polling loop that turns the peak amplitude into decibels.
 * stop() can be called directly or by the timer through the handler. It releases the recorder and
 * hands the file path and elapsed milliseconds to the listener. Both paths share the recorder, the
 * recording flag, the timer and the start time, so stop() only acts after a successful start().
 */
package me.tallaro.android.secretaries.tools.audio;

import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import framework.util.NameUtil;

import java.io.File;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class AudioRecorder {


    private MediaRecorder recorder;

    private OnAudioStatusUpdateListener listener;

    private long startTime;
    private long stopTime;

    private final String TAG = "fan";

    private String saveDir;
    private String outputPath;

    boolean recording=false;

    private Timer timer;
    Handler handler;

    public AudioRecorder(String filepath) {
        // The timer fires on its own thread; posting through this handler makes stop() run on the
        // thread that constructed the recorder.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                stop();
            }
        };
        // saveDir is later used as a plain prefix, so the path must end with a separator, as the
        // default one does.
        File path = new File(filepath);
        if (!path.exists())
            path.mkdirs();

        this.saveDir = filepath;
    }

    public AudioRecorder() {
        this(Environment.getExternalStorageDirectory() + "/record/");
    }

    public void start() {
        if (recorder == null) {
            recorder = new MediaRecorder();
        }
        try {
            // MediaRecorder requires this order of source, format, encoder and output file before
            // prepare(), and otherwise throws IllegalStateException.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            outputPath = saveDir + NameUtil.newFileName() + ".amr";
            recorder.setOutputFile(outputPath);

            // The recorder also caps itself at 30 000 ms; the timer below makes stop() run at the
            // same limit so that the listener is notified.
            recorder.setMaxDuration(30000);

            recorder.prepare();
            recorder.start();

            recording = true;

            // 30秒后自动停止录音
            if (timer != null) {
                // Cancels a timer left by an earlier session so that only one auto-stop is
                // pending.
                timer.cancel();
            }
            timer = new Timer();
            timer.schedule(new TimerTask() {
                               @Override
                               public void run() {
                                   handler.sendEmptyMessage(0);
                               }
                           }
                    , 1000 * 30);


            // Both the duration passed to onStop and the timestamps in onUpdate are measured from
            // this value.
            startTime = System.currentTimeMillis();
            updateAmplitude();
            Log.e(TAG, "startTime" + startTime);
        } catch (IllegalStateException | IOException e) {
            // Failures are logged and the recorder is released; recording stays false, so a later
            // stop() does nothing.
            Log.i("fan", "call startAmr(File mRecAudioFile) failed!" + e.getMessage());
            recorder.reset();
            recorder.release();
            recorder = null;
        }
    }

    public long stop() {
        long intervalTime = 0;
        if (recorder != null && recording) {

            stopTime = System.currentTimeMillis();
            // recorder.stop() is skipped for sessions of one second or less, but reset() and
            // release() still run. For example, starting at 10 000 ms and stopping at 10 800 skips
            // stop() and still reports 800.
            if (stopTime - startTime > 1000) {
                recorder.stop();
            }
            recorder.reset();
            recorder.release();
            recorder = null;
            recording = false;
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            // Drops a pending auto-stop message so that a timer which already fired cannot end a
            // later session.
            handler.removeMessages(0);
            listener.onStop(outputPath, stopTime - startTime);
            intervalTime = stopTime - startTime;
            outputPath = "";
        }
        return intervalTime;
    }




    public void setStatusListener(OnAudioStatusUpdateListener listener) {
        this.listener = listener;
    }

    private final Handler updateHandler = new Handler();
    private Runnable amplitudeTask = new Runnable() {
        @Override
        public void run() {
            updateAmplitude();
        }
    };

    /**
     * This amplitude counts as 0 dB, and peaks at or below it are never reported.
     */
    private int amplitudeReference = 300;
    private int updateInterval = 100;

    // 计算当前分贝并定时刷新
    private void updateAmplitude() {
        // Polling ends on its own once stop() nulls the recorder, because no further task is then
        // posted.
        if (recorder != null) {
            // getMaxAmplitude() gives the peak since the previous call, so each tick covers about
            // the last 100 ms. For example, a peak of 3000 gives a ratio of 10 and 20·log10(10) =
            // 20 dB.
            double ratio = (double) recorder.getMaxAmplitude() / amplitudeReference;
            if (ratio > 1) {
                double db = 20 * Math.log10(ratio);
                if (listener != null) {
                    listener.onUpdate(db, System.currentTimeMillis() - startTime);
                }
            }
            updateHandler.postDelayed(amplitudeTask, updateInterval);
        }
    }

    public interface OnAudioStatusUpdateListener {
        void onUpdate(double db, long time);

        void onStop(String file, long length);
    }
}
