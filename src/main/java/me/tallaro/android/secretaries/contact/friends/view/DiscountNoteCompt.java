/*
 * Shows one titled block of note lines. The entity's name goes into the header text, and each
 * string in its list becomes one row of a vertical RecyclerView that does not scroll its rows
 * itself. setData builds a fresh adapter and layout manager each time it is called, then replaces
 * the adapter's contents with the entity's list.
 */
package me.tallaro.android.secretaries.contact.friends.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import butterknife.Bind;
import butterknife.ButterKnife;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.adapter.QuickRecyclerAdapter;
import me.tallaro.android.secretaries.contact.friends.data.ScoreInstructionsListEntity;
import me.tallaro.android.base.widget.autolayout.AutoLinearLayout;
import me.tallaro.fontmanager.widgets.FontTextView;

public class DiscountNoteCompt extends AutoLinearLayout {
  @Bind(R.id.tv_state)
  FontTextView tvState;
  @Bind(R.id.rl_content)
  RecyclerView rlContent;

  public DiscountNoteCompt(Context context) {
    this(context, null);
  }

  public DiscountNoteCompt(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  private void init() {
    inflate(getContext(), R.layout.item_evaluation_discount_note, this);
    ButterKnife.bind(this);
  }

  /**
   * Nothing changes for a null entity; a second call discards the previous adapter rather than
   * reusing it.
   */
  public void setData(ScoreInstructionsListEntity entity) {
    if (entity != null) {
      QuickRecyclerAdapter<String> discountNoteAdapter =
          new QuickRecyclerAdapter<String>(getContext(), R.layout.item_discount_note) {
            @Override
            protected void convert(RecyclerView.ViewHolder viewHolder, String s) {
              FontTextView tvList = (FontTextView) viewHolder.itemView.findViewById(R.id.tv_list);
              // The #@# marker stands for a line break, so "a#@#b" shows as two lines.
              if (s.contains("#@#")) {
                s = s.replaceAll("#@#", "\n");
              }
              tvList.setText(s);
            }
          };
      // Both scroll directions are turned off, so the RecyclerView never scrolls its rows itself.
      LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext()) {
        @Override
        public boolean canScrollVertically() {
          return false;
        }

        @Override
        public boolean canScrollHorizontally() {
          return false;
        }
      };
      // Vertical is the LinearLayoutManager default; setting it here makes the row direction
      // explicit.
      linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
      rlContent.setLayoutManager(linearLayoutManager);
      rlContent.setAdapter(discountNoteAdapter);
      tvState.setText(entity.getName());
      // The adapter is new, so clear leaves it empty before addAll fills it with the entity's
      // list.
      discountNoteAdapter.clear();
      discountNoteAdapter.addAll(entity.getList());
    }
  }
}
