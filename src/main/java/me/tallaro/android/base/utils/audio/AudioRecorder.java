package me.tallaro.android.base.utils.audio;

public class AudioRecorder {
}
