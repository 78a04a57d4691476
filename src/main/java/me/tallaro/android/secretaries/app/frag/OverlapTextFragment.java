/*
 * Shows a text string passed through newInstance inside a fixed layout. The layout has two
 * tappable areas whose clicks come back to this fragment. The text travels in the arguments
 * Bundle, is read in onCreate, and is placed into tvContent when the view is created.
 */
package me.tallaro.android.secretaries.app.frag;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import me.tallaro.android.secretaries.R;

public class OverlapTextFragment extends Fragment implements View.OnClickListener {

    static final String ARG_TEXT_CONTENT = "arg_text_content";
    String textContent;

    public static OverlapTextFragment newInstance(String text) {
        OverlapTextFragment fragment = new OverlapTextFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TEXT_CONTENT, text);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must have been set by newInstance. Otherwise getArguments is null here.
        textContent = getArguments().getString(ARG_TEXT_CONTENT);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_overlap_text, container,  false);
        ((TextView) view.findViewById(R.id.tvContent)).setText(textContent);
        // Both areas share this fragment as their listener, and onClick tells them apart by view
        // id.
        view.findViewById(R.id.layoutInterest).setOnClickListener(this);
        view.findViewById(R.id.layoutNoInterest).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layoutInterest:
                break;

            case R.id.layoutNoInterest:
                break;

        }
    }
}
