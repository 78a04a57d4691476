/*
 * Compound view that inflates item_default_rating into itself and binds its title and RecyclerView
 * through ButterKnife. setData shows a GetScoreEntity's title above a four-column grid of its item
 * values, with each cell loading an icon from getIcon3X and showing the subtitle. A tap on a cell
 * reports that cell's position to the optional OnItemClickLinstener. Each setData call builds a
 * new adapter and layout manager, so a second call replaces the previous grid instead of appending
 * to it.
 */
package me.tallaro.android.secretaries.secretaries.rating.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.adapter.QuickRecyclerAdapter;
import me.tallaro.android.secretaries.common.utils.bitmap.BitmapLoader;
import me.tallaro.android.secretaries.secretaries.rating.data.GetScoreEntity;
import me.tallaro.android.secretaries.secretaries.rating.data.GetScoreItemEntity;
import me.tallaro.android.base.widget.autolayout.AutoLinearLayout;
import me.tallaro.fontmanager.widgets.FontTextView;

/**
 * 默认评价
 */

public class DefaultRatingCompt extends AutoLinearLayout {

    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;

    @Bind(R.id.tv_title)
    FontTextView tvTitle;

    /**
     * Read at click time rather than captured in setData, so the listener may be set before or
     * after the data.
     */
    private OnItemClickLinstener onItemClickLinstener;

    public DefaultRatingCompt(Context context) {
        this(context, null);
    }

    /**
     * Both constructors end here, so every instance is inflated and bound before any setter can
     * run.
     */
    public DefaultRatingCompt(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Inflating with this as root attaches the layout's children first; ButterKnife.bind must
        // come after, because before that recycler_view and tv_title do not exist yet.
        inflate(getContext(), R.layout.item_default_rating, this);
        ButterKnife.bind(this);
    }

    public void setData(GetScoreEntity getScoreEntity) {
        // A null entity leaves the title and any earlier grid exactly as they were.
        if (getScoreEntity != null) {
            tvTitle.setText(getScoreEntity.getTitle());
            QuickRecyclerAdapter<GetScoreItemEntity> adapter = new QuickRecyclerAdapter<GetScoreItemEntity>(getContext(),
                    R.layout.item_image88_text) {
                @Override
                protected void convert(final RecyclerView.ViewHolder holder, GetScoreItemEntity item) {
                    ImageView ivLogo = (ImageView) holder.itemView.findViewById(R.id.iv_logo);
                    FontTextView tvName = (FontTextView) holder.itemView.findViewById(R.id.tv_name);
                    BitmapLoader.load(ivLogo, item.getIcon3X());
                    tvName.setText(item.getSubtitle());

                    // The listener is set again on every bind because recycled cells are reused
                    // for other items; the position is read from the holder at click time, not
                    // when the cell is bound.
                    holder.itemView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (onItemClickLinstener != null) {
                                onItemClickLinstener.itemClick(holder.getPosition());
                            }
                        }
                    });
                }
            };
            // Four columns wide, so for example six item values lay out as two rows of 4 and 2
            // cells.
            GridLayoutManager manager = new GridLayoutManager(getContext(), 4);

            recyclerView.setLayoutManager(manager);
            recyclerView.setAdapter(adapter);

            // Items are added only after the adapter is attached, so the grid fills through the
            // adapter already set on the RecyclerView.
            adapter.addAll(getScoreEntity.getItemValues());
        }

    }

    public void setOnItemClickLinstener(OnItemClickLinstener onItemClickLinstener) {
        this.onItemClickLinstener = onItemClickLinstener;
    }

    public interface OnItemClickLinstener {
        void itemClick(int pos);
    }
}
