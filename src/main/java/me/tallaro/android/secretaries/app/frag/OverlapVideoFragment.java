/*
 * Creates a fragment that carries a video string in its arguments and inflates a fixed video
 * layout. newInstance stores the string under the shared argument key, and onCreate copies it into
 * textContent.
 */
package me.tallaro.android.secretaries.app.frag;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import me.tallaro.android.secretaries.R;

public class OverlapVideoFragment extends Fragment {

    static final String ARG_TEXT_CONTENT = "arg_text_content";
    String textContent;

    public static OverlapVideoFragment newInstance(String video) {
        OverlapVideoFragment fragment = new OverlapVideoFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TEXT_CONTENT, video);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires the arguments Bundle from newInstance. A fragment built directly has none.
        textContent = getArguments().getString(ARG_TEXT_CONTENT);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_overlap_video, container,  false);
    }
}
