package me.tallaro.android.base.view;

public class PlayVoiceViewV2 extends me.tallaro.android.base.widget.autolayout.AutoLinearLayout {
}
