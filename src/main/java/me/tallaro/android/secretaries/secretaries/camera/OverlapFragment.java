/*
 * Shows one photo as a page of the publish screen's cover-flow pager and reports taps on it
 * through EventBus, without holding a reference to the activity. newInstance packs the path and
 * page index into arguments, and onCreate reads them back. onCreateView then loads the image and
 * wires one listener to both the image and its delete icon.
 */
package me.tallaro.android.secretaries.secretaries.camera;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.common.utils.bitmap.BitmapLoader;
import me.tallaro.android.secretaries.secretaries.camera.event.PhotoDeleteEvent;
import me.tallaro.android.secretaries.secretaries.camera.event.PhotoSelectEvent;
import me.tallaro.android.base.widget.RoundImageView;

import org.greenrobot.eventbus.EventBus;

public class OverlapFragment extends Fragment {

  static final String ARG_POSITION = "arg_position";

  static final String ARG_IMG_PATH = "arg_img_path";

  String imgPath;

  int position;


  /**
   * Arguments are used instead of constructor parameters so the values survive the system
   * recreating the fragment.
   */
  public static OverlapFragment newInstance(String imgPath, int position) {
    OverlapFragment fragment = new OverlapFragment();
    Bundle args = new Bundle();
    args.putInt(ARG_POSITION, position);
    args.putString(ARG_IMG_PATH, imgPath);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    imgPath = getArguments().getString(ARG_IMG_PATH);
    position = getArguments().getInt(ARG_POSITION);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.item_overlap_cover, container, false);
    RoundImageView imageView = (RoundImageView) view.findViewById(R.id.image_cover);
    ImageView deleteImg = (ImageView) view.findViewById(R.id.img_delete);
    View.OnClickListener listener = new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Tapping the image posts the path and index so the viewer opens at this photo; the delete
        // icon posts only the path, which the activity matches against its list.
        switch (v.getId()) {
          case R.id.image_cover:
            EventBus.getDefault().post(new PhotoSelectEvent(imgPath, position));
            break;
          case R.id.img_delete:
            EventBus.getDefault().post(new PhotoDeleteEvent(imgPath));
            break;
        }
      }
    };
    deleteImg.setOnClickListener(listener);
    imageView.setOnClickListener(listener);
    // The image is loaded from the stored path; position is used only by the select event.
    BitmapLoader.load(imageView, imgPath);
    return view;
  }
}
