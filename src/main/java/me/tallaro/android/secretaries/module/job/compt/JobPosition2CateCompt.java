/*
 * Two side-by-side lists for picking a top-level industry entry and then one of its children. A
 * click in the left list marks only that row selected and refills the right list with the entry's
 * children. A click in the right list marks that row and passes the entity to the registered
 * listener. setData seeds the left list and opens the children of the first entry already flagged
 * selected. Selection is kept in each IndustryEntity's select flag, which is shared with whoever
 * supplied the list.
 */
package me.tallaro.android.secretaries.module.job.compt;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

import java.util.List;

import me.tallaro.android.base.adapter.ListItemHolder;
import me.tallaro.android.base.adapter.QuickAdapter;
import me.tallaro.android.base.entity.IndustryEntity;
import me.tallaro.android.base.widget.CmListTextCompt;
import me.tallaro.android.base.widget.autolayout.AutoLinearLayout;
import me.tallaro.android.secretaries.R;

import framework.util.CollectionUtils;

public class JobPosition2CateCompt extends AutoLinearLayout {
    /**
     * Left column, bound to adapter2, holds the top-level entries.
     */
    private ListView listLabel2;
    /**
     * Right column, bound to adapter3, holds the children of the chosen left entry.
     */
    private ListView listLabel3;
    private QuickAdapter<IndustryEntity> adapter2;
    private QuickAdapter<IndustryEntity> adapter3;
    /**
     * Stays null until setOnItemSelectedListener is called; right-column clicks then update
     * selection but notify no one.
     */
    private OnItemSelectedListener mListener;

    public JobPosition2CateCompt(Context context) {
        this(context, null);
    }

    public JobPosition2CateCompt(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        inflate(getContext(), R.layout.compt_layout_job_position2_cate, this);
        listLabel2 = (ListView) findViewById(R.id.listLabel2);
        listLabel3 = (ListView) findViewById(R.id.listLabel3);

        adapter2 = new QuickAdapter<IndustryEntity>(getContext(), R.layout.compt_cm_list_text) {
            @Override
            protected void convert(final ListItemHolder holder, final IndustryEntity item) {
                final CmListTextCompt compt = (CmListTextCompt) holder.getView();
                compt.setData(item);
                compt.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Single selection: every row is cleared except the one whose index equals
                        // the clicked holder's position. For example, clicking row 2 of 4 leaves
                        // rows 0, 1 and 3 unselected.
                        for (int i = 0; i < adapter2.getCount(); i++) {
                            IndustryEntity entity = adapter2.getItem(i);
                            entity.setSelect(holder.getPosition() == i);
                        }
                        adapter2.notifyDataSetChanged();
                        // The right column is cleared first so children of a previously chosen
                        // entry do not remain.
                        adapter3.clear();
                        adapter3.addAll(item.getChildRen());
                    }
                });
            }
        };
        adapter3 = new QuickAdapter<IndustryEntity>(getContext(), R.layout.compt_cm_list_text) {
            @Override
            protected void convert(final ListItemHolder holder, final IndustryEntity item) {
                final CmListTextCompt compt = (CmListTextCompt) holder.getView();
                compt.setData(item);
                compt.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        for (int i = 0; i < adapter3.getCount(); i++) {
                            IndustryEntity entity = adapter3.getItem(i);
                            entity.setSelect(holder.getPosition() == i);
                        }
                        adapter3.notifyDataSetChanged();

                        // Runs after the right column's flags and redraw are updated.
                        if (mListener != null) {
                            mListener.onItemSelected(item);
                        }
                    }
                });
            }
        };
        listLabel2.setAdapter(adapter2);
        listLabel3.setAdapter(adapter3);
    }

    /**
     * Replaces both columns. A null or empty list leaves both empty. Otherwise the left column
     * gets every entry and the right column gets the children of the first flagged entry: with B
     * and C both flagged, only B's children appear because the loop breaks at B. With none
     * flagged, the right column stays empty.
     */
    public void setData(List<IndustryEntity> entityList) {
        adapter2.clear();
        adapter3.clear();
        if (!CollectionUtils.isEmpty(entityList)) {
            adapter2.addAll(entityList);
            for (int i = 0; i < entityList.size(); i++) {
                if (entityList.get(i).isSelect()) {
                    adapter3.addAll(entityList.get(i).getChildRen());
                    break;
                }
            }
        }
    }


    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.mListener = listener;
    }

    /**
     * Called with the clicked right-column entity each time a row there is clicked.
     */
    public interface OnItemSelectedListener {
        void onItemSelected(IndustryEntity entity);
    }
}
