/*
 * A bottom toolbar that drives a RichEditor: its buttons toggle bold, italic, underline,
 * strikethrough, heading levels 1 to 3, ordered and bullet lists, indent and outdent, undo and
 * redo, and they ask a host callback to insert an image. setData hands over the editor and
 * registers two listeners. The decoration listener copies the styles the editor reports into
 * boolean flags and button highlights, and click handlers flip the same flags at once. Headings
 * and lists are kept apart: choosing one first removes the other through clearSection or
 * clearTextStyleH1. chageTextStyle shows one of three sub-panels at a time, and chageLine slides
 * an indicator under the chosen tab.
 */
package me.tallaro.android.secretaries.module.profile.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.List;

import me.tallaro.android.base.utils.KeyboardUtils;
import me.tallaro.android.base.widget.RichEditor;
import me.tallaro.android.base.widget.autolayout.AutoLinearLayout;
import me.tallaro.android.base.widget.banner.BannerUtils;
import me.tallaro.android.secretaries.R;

public class RichEditControlView extends AutoLinearLayout {
  /**
   * Set only by setData; every editing branch of onClick dereferences it, so setData must run
   * before the user can tap a button.
   */
  private RichEditor mEditor;
  @BindView(R.id.iv_bold) ImageView ivBold;
  @BindView(R.id.iv_italic) ImageView ivItalic;
  @BindView(R.id.iv_line) ImageView ivLine;
  @BindView(R.id.iv_delete_line) ImageView ivDeleteLine;
  @BindView(R.id.view_line) View viewLine;
  @BindView(R.id.ll_text_style) AutoLinearLayout llTextStyle;
  @BindView(R.id.ll_section) AutoLinearLayout llSection;
  @BindView(R.id.ll_retract) AutoLinearLayout llRetract;
  @BindView(R.id.view_line_two) View viewLineTwo;
  @BindView(R.id.ll_menu) AutoLinearLayout llMenu;
  @BindView(R.id.iv_text_one) ImageView ivTextOne;
  @BindView(R.id.iv_text_two) ImageView ivTextTwo;
  @BindView(R.id.iv_text_three) ImageView ivTextThree;
  @BindView(R.id.iv_line_radio) ImageView ivLineRadio;
  /**
   * These flags mirror the editor's styles at the cursor; the decoration listener refreshes them
   * and clicks flip them, so each flag decides whether the next click turns its style on or off.
   */
  private boolean isBold;
  private boolean isItalic;
  private boolean isLine;
  private boolean isDeleteLine;
  private boolean isH1;
  private boolean isH2;
  private boolean isH3;
  private boolean isNumberSection;
  private boolean isDotSection;
  /**
   * Set by clearSection; while it is true and a later report still shows a list, the listener
   * removes that list again.
   */
  private boolean isClearSection;
  /**
   * The on/off value that onClick passes to setHeading for the tapped level.
   */
  private boolean isclick;
  private RichEditCallback callback;
  /**
   * The open sub-panel: 0 none, 1 text style, 2 lists, 3 indent.
   */
  private int textStyle = 0;
  /**
   * Pixel geometry of the indicator: at tab i its x offset is defaultWith + offset * i, and
   * current_index is the tab it sits under now.
   */
  private int offset = 0;
  private int current_index;
  private int defaultWith;

  public RichEditControlView(Context context) {
    this(context, null);
  }

  public RichEditControlView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public RichEditControlView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  private void init() {
    inflate(getContext(), R.layout.bottom_richtext_icom, this);
    // Binding must follow inflation so that the generated binding can find the child views, and
    // initImageView needs ivLineRadio, so it comes last.
    ButterKnife.bind(this);
    initImageView();
  }

  public void setData(RichEditor mEditor) {
    this.mEditor = mEditor;
    // The editor reports the decoration types at the cursor, and each button highlight is rebuilt
    // from that list.
    mEditor.setOnDecorationChangeListener(new RichEditor.OnDecorationStateListener() {
      @Override
      public void onStateChangeListener(String text, List<RichEditor.Type> types) {
        // The assignment inside the condition stores the flag and picks the background in one
        // step, so the highlight always matches the flag.
        ivBold.setBackgroundResource(
            (isBold = types.contains(RichEditor.Type.BOLD)) ? R.drawable.bg_eef1f9_storke_r5
                : R.color.transparent);
        ivItalic.setBackgroundResource(
            (isItalic = types.contains(RichEditor.Type.ITALIC)) ? R.drawable.bg_eef1f9_storke_r5
                : R.color.transparent);
        ivLine.setBackgroundResource(
            (isLine = types.contains(RichEditor.Type.UNDERLINE)) ? R.drawable.bg_eef1f9_storke_r5
                : R.color.transparent);
        ivDeleteLine.setBackgroundResource(
            (isDeleteLine = types.contains(RichEditor.Type.STRIKETHROUGH))
                ? R.drawable.bg_eef1f9_storke_r5 : R.color.transparent);
        isNumberSection = types.contains(RichEditor.Type.ORDEREDLIST);

        isDotSection = types.contains(RichEditor.Type.UNORDEREDLIST);

        // A list that clearSection removed but that the editor still reports is stripped again;
        // once no list is reported, the pending marker is reset.
        if (isClearSection && (isNumberSection || isDotSection)) {
          clearSection();
        } else {
          isClearSection = false;
        }
        // Each heading present in the report highlights its own button and clears the other
        // heading flags; an absent heading only drops its own highlight and flag.
        if (types.contains(RichEditor.Type.H1)) {
          isH1 = true;
          isH2 = false;
          isH3 = false;
          isclick = true;
          ivTextOne.setBackgroundResource(R.drawable.bg_eef1f9_storke_r5);
          ivTextTwo.setBackgroundResource(R.color.transparent);
          ivTextThree.setBackgroundResource(R.color.transparent);
        } else {
          ivTextOne.setBackgroundResource(R.color.transparent);
          isH1 = false;
          isclick = false;
        }

        if (types.contains(RichEditor.Type.H2)) {
          isH1 = false;
          isH2 = true;
          isH3 = false;
          isclick = true;
          ivTextOne.setBackgroundResource(R.color.transparent);
          ivTextTwo.setBackgroundResource(R.drawable.bg_eef1f9_storke_r5);
          ivTextThree.setBackgroundResource(R.color.transparent);
        } else {
          ivTextTwo.setBackgroundResource(R.color.transparent);
          isH2 = false;
          isclick = false;
        }

        if (types.contains(RichEditor.Type.H3)) {
          isH1 = false;
          isH2 = false;
          isH3 = true;
          isclick = true;
          ivTextOne.setBackgroundResource(R.color.transparent);
          ivTextTwo.setBackgroundResource(R.color.transparent);
          ivTextThree.setBackgroundResource(R.drawable.bg_eef1f9_storke_r5);
        } else {
          ivTextThree.setBackgroundResource(R.color.transparent);
          isH3 = false;
          isclick = false;
        }
      }
    });
    mEditor.setOnFocusChangeListener(new OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        // The menu row and its divider are shown only while the editor has focus.
        if (hasFocus) {
          viewLineTwo.setVisibility(View.VISIBLE);
          llMenu.setVisibility(View.VISIBLE);
        } else {
          viewLineTwo.setVisibility(View.GONE);
          llMenu.setVisibility(View.GONE);
        }
        // Passing 0 always closes any open sub-panel, because the toggle yields 0 whether or not
        // textStyle was already 0.
        chageTextStyle(0);
      }
    });
  }

  @OnClick({ R.id.iv_bold, R.id.iv_italic, R.id.iv_line, R.id.iv_delete_line, R.id.iv_number_section,
      R.id.iv_dot_section, R.id.iv_section, R.id.iv_retract_subtract, R.id.iv_retract_add,
      R.id.iv_image, R.id.iv_text_one, R.id.iv_text_two, R.id.iv_text_three, R.id.iv_cancel_setting,
      R.id.iv_advance, R.id.iv_retreat, R.id.iv_text_style, R.id.iv_dot_section_icon,
      R.id.iv_retract_cancel })
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.iv_bold:
        // The editor toggles the style, and the flag and highlight flip right away without waiting
        // for the next decoration report.
        mEditor.setBold();
        isBold = !isBold;
        ivBold.setBackgroundResource(isBold ? R.drawable.bg_eef1f9_storke_r5 : R.color.transparent);
        break;
      case R.id.iv_italic:
        mEditor.setItalic();
        isItalic = !isItalic;
        ivItalic.setBackgroundResource(
            isItalic ? R.drawable.bg_eef1f9_storke_r5 : R.color.transparent);
        break;
      case R.id.iv_line:
        mEditor.setUnderline();
        isLine = !isLine;

        ivLine.setBackgroundResource(isLine ? R.drawable.bg_eef1f9_storke_r5 : R.color.transparent);
        break;
      case R.id.iv_delete_line:
        mEditor.setStrikeThrough();
        isDeleteLine = !isDeleteLine;
        ivDeleteLine.setBackgroundResource(
            isDeleteLine ? R.drawable.bg_eef1f9_storke_r5 : R.color.transparent);
        break;
      case R.id.iv_text_one:
        // Any list is removed before a heading is applied.
        clearSection();
        // Tapping the active heading removes it; otherwise the level is turned on, and isclick
        // carries that choice to setHeading.
        if (isH1) {
          isH1 = false;
          isclick = false;
        } else {
          isH1 = true;
          isclick = true;
        }
        mEditor.setHeading(1, isclick);
        mEditor.updateHtmlStyle();
        break;
      case R.id.iv_text_two:
        clearSection();
        if (isH2) {
          isH2 = false;
          isclick = false;
        } else {
          isH2 = true;
          isclick = true;
        }
        mEditor.setHeading(2, isclick);
        mEditor.updateHtmlStyle();
        break;
      case R.id.iv_text_three:
        clearSection();
        if (isH3) {
          isH3 = false;

          isclick = false;
        } else {
          isH3 = true;
          isclick = true;
        }
        mEditor.setHeading(3, isclick);
        mEditor.updateHtmlStyle();
        break;

      case R.id.iv_dot_section:
        // Headings are removed before a list is toggled, and the two list flags are set so that at
        // most one of them is true.
        clearTextStyleH1();
        isDotSection = !isDotSection;
        isNumberSection = false;
        mEditor.setBullets();
        break;
      case R.id.iv_number_section:
        clearTextStyleH1();
        isDotSection = false;
        isNumberSection = !isNumberSection;

        mEditor.setNumbers();
        break;
      case R.id.iv_retract_subtract:
        // Indent and outdent first drop both list and heading formatting.
        clearSection();
        clearTextStyleH1();
        mEditor.setOutdent();
        break;
      case R.id.iv_retract_add:
        clearSection();
        clearTextStyleH1();
        mEditor.setIndent();
        break;
      case R.id.iv_image:
        // Image insertion is left to the host; with no callback set the tap does nothing.
        if (callback != null) callback.addImageView();
        break;
      case R.id.iv_text_style:
        // The three tab buttons open panels 1, 2 and 3; tapping the tab already open closes it
        // through the toggle in chageTextStyle.
        chageTextStyle(1);
        break;

      case R.id.iv_dot_section_icon:
        chageTextStyle(2);
        break;

      case R.id.iv_retract_cancel:
        chageTextStyle(3);
        break;
      case R.id.iv_retreat:
        mEditor.undo();
        mEditor.updateHtmlStyle();
        break;

      case R.id.iv_advance:
        mEditor.redo();
        mEditor.updateHtmlStyle();
        break;

      case R.id.iv_cancel_setting:

        KeyboardUtils.hideKeyboard(mEditor, getContext());
        break;
      case R.id.ll_all:
        mEditor.setFocusable(false);
        break;
    }
  }

  /**
   * 清空列表格式
   */
  private void clearSection() {
    // The same setNumbers or setBullets call that turned the list on is issued again to turn it
    // off; the marker is set even when no list was active.
    if (isNumberSection) {
      isNumberSection = false;
      mEditor.setNumbers();
    } else if (isDotSection) {
      isDotSection = false;
      mEditor.setBullets();
    }
    isClearSection = true;
    mEditor.updateHtmlStyle();
  }

  /**
   * 清空标题样式
   */
  private void clearTextStyleH1() {
    // Only the first active level is cleared, since the listener and clicks leave at most one
    // heading flag true.
    if (isH1) {
      isH1 = false;
      mEditor.setHeading(1, false);
      mEditor.updateHtmlStyle();
    } else if (isH2) {
      isH2 = false;
      mEditor.setHeading(2, false);
      mEditor.updateHtmlStyle();
    } else if (isH3) {
      isH3 = false;
      mEditor.setHeading(3, false);
      mEditor.updateHtmlStyle();
    }
  }

  private void chageTextStyle(int index) {
    // Toggle: with textStyle 2, index 2 gives 0 and closes the panel, while index 1 gives 1 and
    // switches panels.
    textStyle = textStyle == index ? 0 : index;

    switch (textStyle) {
      case 1:
        viewLine.setVisibility(VISIBLE);
        ivLineRadio.setVisibility(VISIBLE);
        llTextStyle.setVisibility(VISIBLE);
        llSection.setVisibility(GONE);
        llRetract.setVisibility(GONE);
        // The indicator slides under tab slot 0, 1 or 2 to match the panel.
        chageLine(0);
        break;
      case 2:
        viewLine.setVisibility(VISIBLE);
        ivLineRadio.setVisibility(VISIBLE);
        llTextStyle.setVisibility(GONE);
        llSection.setVisibility(VISIBLE);
        llRetract.setVisibility(GONE);
        chageLine(1);
        break;
      case 3:
        viewLine.setVisibility(VISIBLE);
        ivLineRadio.setVisibility(VISIBLE);
        llTextStyle.setVisibility(GONE);
        llSection.setVisibility(GONE);
        llRetract.setVisibility(VISIBLE);
        chageLine(2);
        break;
      default:
        viewLine.setVisibility(GONE);
        ivLineRadio.setVisibility(GONE);
        llTextStyle.setVisibility(GONE);
        llSection.setVisibility(GONE);
        llRetract.setVisibility(GONE);
        // Clearing the animation drops the translation kept by fill-after while the indicator is
        // hidden.
        ivLineRadio.clearAnimation();
        break;
    }
  }

  private void chageLine(int index) {
    // From slot current_index to slot index: moving from slot 0 to slot 2 with 59 dp and 49 dp
    // animates from 59 dp to 59 + 2 × 49 = 157 dp.
    Animation translateAnimation = new TranslateAnimation(
        defaultWith + offset * current_index, defaultWith + offset * index, 0, 0);
    // Fill-after keeps the indicator at the end position, since the translation does not move its
    // layout position.
    translateAnimation.setFillAfter(true);
    translateAnimation.setDuration(500);
    ivLineRadio.startAnimation(translateAnimation);
    // Stored after starting the animation so that the next move begins from this slot.
    current_index = index;
  }

  private void initImageView() {
    // dp values are turned into pixels for this screen, and the indicator then slides from 0 to
    // slot 0 over 500 ms.
    defaultWith = BannerUtils.dp2px(getContext(), 59);
    offset = BannerUtils.dp2px(getContext(), 49);
    Animation translateAnimation = new TranslateAnimation(0, defaultWith, 0, 0);
    translateAnimation.setFillAfter(true);
    translateAnimation.setDuration(500);
    ivLineRadio.startAnimation(translateAnimation);
  }

  public void setCallback(RichEditCallback callback) {
    this.callback = callback;
  }

  /**
   * Implemented by the host to insert an image when the image button is tapped.
   */
  public interface RichEditCallback {
    void addImageView();
  }
}
