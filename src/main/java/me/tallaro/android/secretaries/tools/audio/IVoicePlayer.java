/*
 * Declares playback control for a voice clip addressed by a URL.
 */
package me.tallaro.android.secretaries.tools.audio;

public interface IVoicePlayer {

    void start(String url);

    void stop();

    void pause();

}
