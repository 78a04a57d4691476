/*
 * Header for a letter selection list that shows an enterprise title, an embedded list of company
 * letters and a person title, depending on a push type. The adapter exists only after setData runs
 * with "ALL" and a non-null entity, so getData depends on that call. Tapping a row flips the
 * select flag of an unsent entity and redraws that row. A row's preview action goes to the
 * callback from setCallback, which is read when the event fires.
 */
package me.tallaro.android.secretaries.module.letter.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import me.tallaro.android.base.adapter.QuickRecyclerAdapter;
import me.tallaro.android.base.entity.letter.LetterEntity;
import me.tallaro.android.base.entity.letter.SelectLetterEntity;
import me.tallaro.android.base.widget.autolayout.AutoLinearLayout;
import me.tallaro.android.base.widget.autolayout.utils.AutoLayoutUtils;
import me.tallaro.android.secretaries.R;

/**
 * description:简历列表页  数据列表头部视图
 */

public class HeadSelectLetterView extends AutoLinearLayout {
    @BindView(R.id.tv_enterprise)
    TextView tvEnterprise;
    @BindView(R.id.ry_enterprise)
    RecyclerView ryEnterprise;
    @BindView(R.id.tv_person)
    TextView tvPerson;
    /**
     * Only created when setData runs with type "ALL" and a non-null entity.
     */
    QuickRecyclerAdapter<LetterEntity> adapter;
    private SelectLetterCallback callback;

    public HeadSelectLetterView(Context context) {
        this(context, null);
    }

    public HeadSelectLetterView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.head_select_letter, this);
        ButterKnife.bind(this);
        // Gives each row a bottom offset of AutoLayoutUtils.scaleSize(1) pixels as a gap between
        // rows.
        ryEnterprise.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.bottom = AutoLayoutUtils.scaleSize(1);
            }
        });
    }


    /**
     * type must not be null, because a switch on a null String throws NullPointerException. "ALL"
     * shows all three views, "COMPANY" only the enterprise title and "PERSON" only the person
     * title. Any other value leaves visibility unchanged.
     */
    public void setData(SelectLetterEntity entity, String type) {
        switch (type) {
            case "ALL":
                //全推
                tvEnterprise.setVisibility(VISIBLE);
                ryEnterprise.setVisibility(VISIBLE);
                tvPerson.setVisibility(VISIBLE);
                // With "ALL" and a null entity the views are shown but no new adapter is built, so
                // whatever adapter was set before stays attached.
                if (entity != null) {
                    addAdapter(entity.getCOMPANY());
                }
                break;
            case "COMPANY":
                //推公司

                tvEnterprise.setVisibility(VISIBLE);
                ryEnterprise.setVisibility(GONE);
                tvPerson.setVisibility(GONE);
                break;
            case "PERSON":
                //推个人

                tvEnterprise.setVisibility(GONE);
                ryEnterprise.setVisibility(GONE);
                tvPerson.setVisibility(VISIBLE);

                break;
        }


    }

    /**
     * Each call builds a fresh adapter and layout manager before adding the rows; the divider
     * decoration is added once, at init.
     */
    private void addAdapter(List<LetterEntity> list) {
        adapter = new QuickRecyclerAdapter<LetterEntity>(R.layout.compt_select_letter) {

            @Override
            protected void onBindView(View itemView, final int position, final LetterEntity entity) {
                // Only rows inflated as SelectLetterCompt get data and a preview hook. Both
                // setData and the preview report false, so every row here is treated as a
                // non-person entry.
                if (itemView instanceof SelectLetterCompt) {


                    ((SelectLetterCompt) itemView).setData(entity, false);
                    ((SelectLetterCompt) itemView).setCallback(new SelectLetterCompt.SelectLetterCallback() {
                        @Override
                        public void onPreview() {
                            // A null callback drops the preview event silently.
                            if (callback != null) {
                                callback.onPreview(entity, false);
                            }
                        }
                    });
                }

                itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sent entities cannot be toggled. For the others, for example, select
                        // false becomes true and only the row at the bound position is redrawn.
                        if (!entity.isSend()) {
                            entity.setSelect(!entity.isSelect());
                            adapter.notifyItemChanged(position);
                        }

                    }
                });
            }
        };
        // Both scroll directions are disabled, so the embedded list never scrolls on its own.
        ryEnterprise.setLayoutManager(new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        });
        ryEnterprise.setAdapter(adapter);

        adapter.addAll(list);
    }

    public void setCallback(SelectLetterCallback callback) {
        this.callback = callback;
    }

    /**
     * Returns the adapter's current list, including select flags changed by taps. It relies on an
     * adapter created by an earlier "ALL" setData.
     */
    public List<LetterEntity> getData() {
        return adapter.getData();
    }


    public interface SelectLetterCallback {
        public void onPreview(LetterEntity entity, boolean isPersion);
    }
}
