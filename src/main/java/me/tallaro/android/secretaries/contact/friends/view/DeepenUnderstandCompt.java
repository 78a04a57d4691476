/*
 * Shows one appraisal entry: a fixed head image, name, creation time and text, a row of colored
 * tag labels split from a comma list, and a voice area shown only when voice data is present. The
 * constructors inflate the layout and bind the fields first, so setData, startAnim and stopAnim
 * rely on construction having finished. Clicks on the voice view go to the one listener set
 * through setOnImageViewClickListener. The caller drives the voice animation through startAnim and
 * stopAnim, which forward to PlayVoiceView.
 */
package me.tallaro.android.secretaries.contact.friends.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.adapter.QuickAdapter;
import me.tallaro.android.secretaries.contact.friends.data.FriendsAppriesItemEntity;
import me.tallaro.android.base.widget.autolayout.AutoLinearLayout;
import me.tallaro.fontmanager.widgets.FontTextView;
import me.tallaro.widgets.NonScrollGridView;
import me.tallaro.widgets.flowlayout.AdapterFlowLayout;
import me.tallaro.widgets.flowlayout.FlowLayoutAdapter;

public class DeepenUnderstandCompt extends AutoLinearLayout {
  @Bind(R.id.iv_head_img)
  ImageView ivHeadImg;
  @Bind(R.id.tv_name)
  FontTextView tvName;
  @Bind(R.id.tv_time)
  FontTextView tvTime;
  @Bind(R.id.tv_content)
  FontTextView tvContent;
  @Bind(R.id.gv_img)
  NonScrollGridView gvImg;
  @Bind(R.id.list_character)
  AdapterFlowLayout listCharacter;
  @Bind(R.id.ll_voice)
  AutoLinearLayout llVoice;
  @Bind(R.id.view_voice)
  PlayVoiceView viewVoice;

  private QuickAdapter<String> imgAdapter;
  /**
   * Rebuilt on each setData call that has tags and holds the split tag strings.
   */
  private FlowLayoutAdapter<String> characterAdapter;
  /**
   * Tag backgrounds are picked by position and cycle through four colors: position 5 gets index 5
   * % 4 = 1.
   */
  private int[] selectBg = new int[]{
      R.drawable.bg_solid_3eadf6_r10, R.drawable.bg_solid_97dd4e_r10, R.drawable.bg_solid_f05b5b_r10,
      R.drawable.bg_solid_fac84e_r10
  };

  public DeepenUnderstandCompt(Context context) {
    this(context, null);
  }

  /**
   * Both constructors reach here, so inflation from XML and construction in code share init.
   */
  public DeepenUnderstandCompt(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  private void init() {
    // Inflates into this view itself, so the bound ids are found among its children; binding must
    // come after this.
    inflate(getContext(), R.layout.item_deepen_understand, this);
    ButterKnife.bind(this);

    // The listener field is read at click time, so setting it after init still takes effect; with
    // none set, the click does nothing.
    viewVoice.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        if (onImageViewClickListener != null) {
          onImageViewClickListener.click(v);
        }

      }
    });
  }

  /**
   * A null entity leaves every view as it was, including tags and voice state from an earlier
   * call.
   */
  public void setData(FriendsAppriesItemEntity entity) {
    if (entity != null) {
      // The head image is always the same resource; the entity supplies no picture.
      ivHeadImg.setImageResource(R.mipmap.icon_contacts_friend1);
      tvName.setText(entity.getUserName());
      tvTime.setText(entity.getGmtCreate());
      tvContent.setText(entity.getAppraiseContent());
      gvImg.setVisibility(GONE);
      // getItemList is a comma-separated string. An empty or missing one hides the tag area.
      if (TextUtils.isEmpty(entity.getItemList())) {
        listCharacter.setVisibility(GONE);
      } else {
        // split drops trailing empty strings, so "a,b," yields two tags, while "a,,b" keeps an
        // empty middle tag.
        String[] item = entity.getItemList().split(",");
        List<String> list = new ArrayList<>();
        for (int i = 0; i < item.length; i++) {
          list.add(item[i]);
        }
        listCharacter.setVisibility(VISIBLE);
        // A new adapter on each call replaces the previous one on the flow layout.
        characterAdapter = new FlowLayoutAdapter<String>(list) {
          @Override
          public View getView(ViewGroup parent, int position, String item) {
            // Inflated with a null parent, so the root's XML layout attributes are not turned into
            // params; the next line supplies wrap-content MarginLayoutParams instead.
            View v =
                LayoutInflater.from(DeepenUnderstandCompt.this.getContext()).inflate(R.layout.item_textview, null, false);
            v.setLayoutParams(new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            FontTextView tvLabel = (FontTextView) v.findViewById(R.id.tv_label);
            tvLabel.setText(item);
            tvLabel.setBackgroundResource(selectBg[position % selectBg.length]);
            return v;
          }
        };
        listCharacter.setAdapter(characterAdapter);
      }
      // A null or empty voice value hides the voice row and any other value shows it; the value
      // itself is not passed to the voice view here.
      if (entity.getAppraiseVoice() == null || entity.getAppraiseVoice().isEmpty()) {
        llVoice.setVisibility(GONE);
      } else {
        llVoice.setVisibility(VISIBLE);
      }
    }
  }

  /**
   * The null check guards calls made after unbind has cleared the field.
   */
  public void startAnim() {
    if (viewVoice != null) {
      viewVoice.startAnim();
    }
  }

  public void stopAnim() {
    if (viewVoice != null) {
      viewVoice.stopAnim();
    }


  }
  /**
   * Only one listener is kept; a new call replaces it and null removes it.
   */
  private OnImageViewClickListener onImageViewClickListener;
  public void setOnImageViewClickListener(OnImageViewClickListener onImageViewClickListener) {
    this.onImageViewClickListener = onImageViewClickListener;
  }
  public interface OnImageViewClickListener{
    void click(View view);
  }
}
