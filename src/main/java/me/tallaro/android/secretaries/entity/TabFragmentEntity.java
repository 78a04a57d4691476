package me.tallaro.android.secretaries.entity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * One tab of the main screen: its fragment and the arguments it gets.
 */
public class TabFragmentEntity {
    public Fragment frag;
    public Bundle args;

    public TabFragmentEntity(Fragment frag, Bundle args) {
        this.frag = frag;
        this.args = args;
        frag.setArguments(args);
    }
}
