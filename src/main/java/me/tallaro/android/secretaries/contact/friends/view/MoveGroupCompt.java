/*
 * Displays one contact group row. The constructor inflates the layout and binds its views, setData
 * writes the group name, and setShowSelect reveals the selection mark.
 */
package me.tallaro.android.secretaries.contact.friends.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.contact.friends.data.AddressBookEntity;
import me.tallaro.android.base.widget.autolayout.AutoRelativeLayout;
import me.tallaro.fontmanager.widgets.FontTextView;

public class MoveGroupCompt extends AutoRelativeLayout {
  @Bind(R.id.tv_group_name)
  FontTextView tvName;
  @Bind(R.id.iv_select)
  ImageView ivSelect;

  public MoveGroupCompt(Context context) {
    this(context, null);
  }

  public MoveGroupCompt(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  private void init() {
    inflate(getContext(), R.layout.item_group, this);
    ButterKnife.bind(this);

  }

  /**
   * A null entity leaves the previous name shown.
   */
  public void setData(AddressBookEntity entity) {
    if (entity != null) {
      tvName.setText(entity.getGroupsName());
    }
  }

  /**
   * This class has no method that hides the mark again, so once shown it stays visible on this
   * view.
   */
  public void setShowSelect() {
    ivSelect.setVisibility(VISIBLE);
  }
}
