/*
 * A RecyclerView that owns its adapter. setData copies the letters into the view's own list and
 * refreshes every row. Each row is a centred grey TextView built in code. A tap reads the row's
 * current adapter position and passes that position and its letter to the listener. The listener
 * is read at tap time, so it can be set or replaced at any point.
 */
package me.tallaro.android.base.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** The column of index letters beside a contact list; a tap reports the letter and its position. */
public class LetterIndexView extends RecyclerView {

    /**
     * The view's own copy of the letters, which the adapter reads. Later changes to the caller's
     * list do not reach the rows.
     */
    private final List<String> letters = new ArrayList<>();
    private OnItemClickListener listener;

    public LetterIndexView(Context context) {
        this(context, null);
    }

    public LetterIndexView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAdapter(new LetterAdapter());
    }

    public void setData(List<String> data) {
        // A null list empties the index; the whole adapter is refreshed either way.
        letters.clear();
        if (data != null) {
            letters.addAll(data);
        }
        getAdapter().notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, String letter);
    }

    private class LetterAdapter extends Adapter<ViewHolder> {
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView text = new TextView(parent.getContext());
            text.setGravity(Gravity.CENTER);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            text.setTextColor(0xFF666666);
            text.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // ViewHolder is abstract, so an empty anonymous subclass is created.
            return new ViewHolder(text) {
            };
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(letters.get(position));
            // A new click listener is set on every bind. It looks up the position when tapped
            // rather than capturing the bound position, which could be stale after the data
            // changes.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = holder.getAdapterPosition();
                    // NO_POSITION shows up while the adapter is being updated; taps in that state
                    // are dropped.
                    if (listener != null && pos != NO_POSITION) {
                        listener.onItemClick(pos, letters.get(pos));
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return letters.size();
        }
    }
}
