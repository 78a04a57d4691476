/*
 * Shows a full-width list of titled entries with checkboxes and reports the checked ones. The
 * Builder stores the full list and an optional preselection in the fragment arguments.
 * onCreateView reads them, marks matching entries as chosen by title, and binds them to a
 * RecyclerView whose row clicks flip each entry's flag. On confirm it collects the flagged entries
 * into mChooseList, passes that list to the registered OnChooseListener and dismisses. Cancel and
 * a tap on the ll_all view both dismiss without calling the listener.
 */
package me.tallaro.android.base.dialog;

import android.app.Dialog;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import framework.util.CollectionUtils;
import me.tallaro.android.base.R;
import me.tallaro.android.base.adapter.QuickRecyclerAdapter;
import me.tallaro.android.base.entity.MultipleChooseEntity;

public class CmMultipleChooseDialogFragment extends DialogFragment {

    private static final String EXTRA_ITEMS = "extra_items";
    private static final String EXTRA_CHOOSE_ITEMS = "extra_choose_items";
    private QuickRecyclerAdapter<MultipleChooseEntity> recyclerAdapter;

    private List<MultipleChooseEntity> items = new ArrayList<>();
    private  List<MultipleChooseEntity> chooseItems = new ArrayList<>();
    /**
     * Entries from the last confirm. It outlives the view, so a reopened dialog re-checks them by
     * title in onCreateView. It is also the very list handed to the listener, and the next confirm
     * clears and refills it in place.
     */
    private  List<MultipleChooseEntity> mChooseList = new ArrayList<>();
    private CmMultipleChooseDialogFragment.OnChooseListener onChooseListener;

    @Override
    public void onStart() {
        super.onStart();
        // Runs once the dialog exists: it clears the window background so the layout's own
        // background shows, and sizes the window to the display's full pixel width and the
        // parent's full height.
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawableResource(android.R.color.transparent);
                DisplayMetrics dm = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
                window.setLayout(dm.widthPixels, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        }
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {

        return super.onCreateAnimation(transit, enter, nextAnim);

    }

    public void setOnChooseListener(CmMultipleChooseDialogFragment.OnChooseListener onChooseListener) {
        this.onChooseListener = onChooseListener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Window features must be requested before the dialog's content is set, so this has to
        // happen here rather than in onStart.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View root = inflater.inflate(R.layout.dialog_cm_multiple_choose, container, false);

        RecyclerView recyclerView = (RecyclerView) root.findViewById(R.id.recycler_view);
        root.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        root.findViewById(R.id.ll_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        items = (List<MultipleChooseEntity>) getArguments().getSerializable(EXTRA_ITEMS);
        chooseItems = (List<MultipleChooseEntity>) getArguments().getSerializable(EXTRA_CHOOSE_ITEMS);
        // Checks every item whose title equals one of the preselected items passed to the builder.
        // Only the first open does, so a later open doesn't check again one the user has since
        // unchecked.
        if (!CollectionUtils.isEmpty(chooseItems)) {
            getArguments().remove(EXTRA_CHOOSE_ITEMS);
            for (int j = 0; j < chooseItems.size(); j++) {
                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i).getTitle().equals(chooseItems.get(j).getTitle())) {
                        items.get(i).setChoose(true);
                    }
                }
            }
        }
        // Restores the previous confirmed choice: every entry whose title matches one in
        // mChooseList is checked. This only adds checks and never unchecks, and matching is by
        // title, so two entries with the same title are checked together.
        for (int j = 0; j < mChooseList.size(); j++) {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).getTitle().equals(mChooseList.get(j).getTitle())) {
                    items.get(i).setChoose(true);
                }
            }
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Leaves a 1-pixel gap under each row except the last; e.g. with 3 entries, rows 0
                // and 1 get 1 pixel and row 2 gets none.
                outRect.bottom = parent.getChildAdapterPosition(view) == items.size() - 1 ? 0 : 1;
            }
        });
        recyclerAdapter = new QuickRecyclerAdapter<MultipleChooseEntity>(R.layout.view_multiple_text) {
            @Override
            protected void onBindView(View itemView, final int position, final MultipleChooseEntity entity) {
                CheckBox chooseCheckBox = (CheckBox) itemView.findViewById(R.id.cb_choose);
                TextView titleText = (TextView) itemView.findViewById(R.id.tv_title);
                titleText.setText(entity.getTitle());

                chooseCheckBox.setChecked(entity.isChoose());
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Flips the chosen flag of the entry at this row and redraws every row so
                        // the checkbox follows the model; nothing is reported until confirm.
                        items.get(position).setChoose(!entity.isChoose());
                        recyclerAdapter.notifyDataSetChanged();
                    }
                });
            }
        };
        recyclerView.setAdapter(recyclerAdapter);
        recyclerAdapter.setDataList(items);
        root.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rebuilds the result from scratch in list order, so entries unchecked since the
                // last confirm drop out; with nothing checked the listener gets an empty list.
                if(!CollectionUtils.isEmpty(mChooseList)){
                    mChooseList.clear();
                }
                for(int i=0;i<items.size();i++){
                    if(items.get(i).isChoose()){
                        mChooseList.add(items.get(i));
                    }
                }
                if (onChooseListener != null) {
                    onChooseListener.onChoose(mChooseList);
                }
                dismiss();
            }
        });
        return root;
    }

    public static class Builder<MultipleChooseEntity> {
        private Bundle args = new Bundle();

        /**
         * Both lists go into the arguments under the keys onCreateView reads; a null or empty
         * chooseItems means nothing is preselected. Returns this for chaining.
         */
        public CmMultipleChooseDialogFragment.Builder setItems(ArrayList<MultipleChooseEntity> items, ArrayList<MultipleChooseEntity> chooseItems) {
            args.putSerializable(EXTRA_ITEMS, items);
            args.putSerializable(EXTRA_CHOOSE_ITEMS, chooseItems);
            return this;
        }


        /**
         * The returned fragment keeps the builder's Bundle as its arguments, so they are available
         * again when the fragment is re-created.
         */
        public CmMultipleChooseDialogFragment build() {
            CmMultipleChooseDialogFragment dialogFragment = new CmMultipleChooseDialogFragment();
            dialogFragment.setArguments(args);
            return dialogFragment;
        }
    }

    public interface OnChooseListener {
        void onChoose(List<MultipleChooseEntity> items);
    }
}
