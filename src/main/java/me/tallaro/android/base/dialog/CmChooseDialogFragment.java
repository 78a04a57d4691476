/*
 * Shows a full-screen dialog listing items in a RecyclerView, configured entirely from an
 * arguments Bundle that the nested builder fills and attaches in build(). onCreateView reads those
 * arguments back, so a fragment must be built (or given the same keys) before it is shown. In
 * checked mode a row tap marks only that row as chosen and the confirm text reports each chosen
 * item to the listener. Otherwise a row tap reports its item and position straight away. The
 * listener lives only in a field set through its setter.
 */
package me.tallaro.android.base.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import me.tallaro.android.base.R;
import me.tallaro.android.base.adapter.QuickRecyclerAdapter;
import me.tallaro.android.base.entity.MultipleChooseEntity;
import me.tallaro.android.base.widget.autolayout.AutoRelativeLayout;
import me.tallaro.android.base.widget.autolayout.utils.AutoLayoutUtils;

public class CmChooseDialogFragment<T> extends DialogFragment {

    /**
     * Keys shared by the builder, which writes them, and onCreateView, which reads them, so both
     * sides must use the same constant.
     */
    private static final String EXTRA_ITEMS="extra_items";
    private static final String EXTRA_RIGHT="extra_right";
    private static final String EXTRA_IS_SHOW_BOTTOM="extra_is_show_bottom";
    private static final String EXTRA_IS_SHOW_TOP="extra_is_show_top";
    private static final String EXTRA_IS_CHECKED="extra_is_checked";
    private CmChooseDialogFragment.OnItemClickListener onItemClickListener;
    /**
     * Replaced in onCreateView by the list from the arguments; the divider decoration and all
     * click handlers read this field, not the adapter.
     */
    private List<T> items=new ArrayList<>();
    private String right;
    private boolean isShowBottom;
    private boolean isShowTop;
    private boolean isChecked;

    @Override
    public void onStart() {
        super.onStart();
        // Runs after super.onStart so the window exists; it gets a transparent background and the
        // display's full pixel width, so a 1080-pixel-wide screen gives a 1080 by MATCH_PARENT
        // window.
        final Dialog dialog = getDialog();
        if (dialog != null) {
            Window dialogWindow = dialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
                DisplayMetrics dm = new DisplayMetrics();
                Activity activity = getActivity();
                Display display = activity.getWindowManager().getDefaultDisplay();
                display.getMetrics(dm);
                int width = dm.widthPixels; // 宽度
                dialogWindow.setLayout(width, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        }
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextanim) {
        return super.onCreateAnimation(transit, enter, nextanim);
    }

    public void setOnItemClickListener(CmChooseDialogFragment.OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        // The title feature is requested before the layout is inflated and attached, which is when
        // requestWindowFeature still takes effect.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        final View root = inflater.inflate(R.layout.dialog_cm_choose, container, false);
        final RecyclerView recyclerView = ((RecyclerView) root.findViewById(R.id.recycler_view));
        final AutoRelativeLayout rlTop = ((AutoRelativeLayout) root.findViewById(R.id.rl_top));
        final TextView tvCancel = ((TextView) root.findViewById(R.id.tv_cancel));
        final TextView tvConfirm = ((TextView) root.findViewById(R.id.tv_confirm));
        // A click on the ll_all view dismisses the dialog; no listener is called.
        root.findViewById(R.id.ll_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Arguments are reread on every view creation; booleans missing from the Bundle read as
        // false, so without setParams the top and the cancel text are hidden and plain mode is
        // used.
        items=(List<T>) getArguments().getSerializable(EXTRA_ITEMS);
        right=getArguments().getString(EXTRA_RIGHT);
        isShowBottom=getArguments().getBoolean(EXTRA_IS_SHOW_BOTTOM);
        isShowTop=getArguments().getBoolean(EXTRA_IS_SHOW_TOP);
        isChecked=getArguments().getBoolean(EXTRA_IS_CHECKED);
        rlTop.setVisibility(isShowTop?View.VISIBLE:View.GONE);
        tvCancel.setVisibility(isShowBottom?View.VISIBLE:View.GONE);
        // The confirm text shows the same string stored under EXTRA_RIGHT; it is null if setParams
        // was never called.
        tvConfirm.setText(getArguments().getString(EXTRA_RIGHT));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Gives every row but the last a 1-pixel bottom gap; with three items, positions 0
                // and 1 get 1 and position 2 gets 0.
                outRect.bottom = parent.getChildAdapterPosition(view) == items.size() - 1 ? 0 : 1;
            }
        });

        QuickRecyclerAdapter<T> adapter = new QuickRecyclerAdapter<T>(R.layout.view_text_item) {
            @Override
            protected void onBindView(final View root, final int position, final T item) {
                final TextView text = (TextView) root.findViewById(R.id.text);
                // Row color is reset on each bind because row views are recycled, so a highlight
                // from one position would otherwise carry over to another.
                root.setBackgroundColor(Color.WHITE);
                text.getLayoutParams().height= AutoLayoutUtils.toScaledHeight(80);
                text.setTextColor(getResources().getColor(R.color.rgb_01));
                // Checked mode: chosen rows take the line color on both row and text, others
                // white; the click handler casts every item, so the list must hold only
                // MultipleChooseEntity items.
                if (isChecked) {
                    if(item instanceof MultipleChooseEntity) {
                        text.setText(((MultipleChooseEntity) item).getTitle());
                        if(((MultipleChooseEntity) item).isChoose()) {
                            root.setBackgroundColor(getResources().getColor(R.color.line));
                            text.setBackgroundColor(getResources().getColor(R.color.line));
                        }else{
                            root.setBackgroundColor(getResources().getColor(R.color.white));
                            text.setBackgroundColor(getResources().getColor(R.color.white));
                        }
                    }
                    root.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Single choice: tapping position 2 of four items leaves the flags
                            // false, false, true, false, and notifyDataSetChanged rebinds every
                            // row so the highlight moves.
                            for(int i=0;i<items.size();i++){
                                if(position==i){
                                    ((MultipleChooseEntity) items.get(position)).setChoose(true);
                                }else{
                                    ((MultipleChooseEntity) items.get(i)).setChoose(false);
                                }
                            }
                            notifyDataSetChanged();
                        }
                    });
                } else {
                    // Plain mode sets text only for NameItem items; a tap forwards the bound item
                    // and position at once without dismissing.
                    if(item instanceof NameItem){
                        text.setText(((NameItem) item).getName());
                    }
                    root.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (onItemClickListener != null) {
                                onItemClickListener.onItemClick(item,position);
                            }
                        }
                    });
                }

            }
        };
        recyclerView.setAdapter(adapter);
        // The adapter is given the items field read from the arguments, the same list the click
        // handlers change.
        adapter.setDataList(items);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports, in list order, each item whose chosen flag is set; after any row tap
                // that is exactly one, before any tap it is whatever flags the items came with.
                // The dialog stays open.
                if (onItemClickListener != null){
                    for(int i=0;i<items.size();i++){
                        if(((MultipleChooseEntity) items.get(i)).isChoose()){
                            onItemClickListener.onItemClick(items.get(i),i);
                        }
                    }
                }
            }
        });
        return root;
    }

    public interface OnItemClickListener<T> {
        void onItemClick( T item, int pos);
    }

    /**
     * Each setter writes into one Bundle held by the builder, and build hands that Bundle to a new
     * fragment.
     */
    public static class ChooseDialogBuilder<T>{
        private Bundle arguments;

        public ChooseDialogBuilder(){
            arguments=new Bundle();
        }

        public CmChooseDialogFragment.ChooseDialogBuilder setItems(ArrayList<T> items){
            arguments.putSerializable(EXTRA_ITEMS,items);
            return this;
        }

        /**
         * Same effect as setItems.
         */
        public CmChooseDialogFragment.ChooseDialogBuilder setData(ArrayList<T> items){
            return setItems(items);
        }

        /**
         * Writes all five keys at once; a later setItems or setData call replaces only the items,
         * since the last write to a key wins.
         */
        public CmChooseDialogFragment.ChooseDialogBuilder setParams(ArrayList<T> items, String right,boolean isShowTop,boolean isShowBottom,boolean isChecked){
            arguments.putSerializable(EXTRA_ITEMS,items);
            arguments.putString(EXTRA_RIGHT,right);
            arguments.putBoolean(EXTRA_IS_SHOW_TOP,isShowTop);
            arguments.putBoolean(EXTRA_IS_SHOW_BOTTOM,isShowBottom);
            arguments.putBoolean(EXTRA_IS_CHECKED,isChecked);
            return this;
        }

        public CmChooseDialogFragment<T> build(){
            CmChooseDialogFragment<T> fragment=new CmChooseDialogFragment<T>();
            fragment.setArguments(arguments);
            return fragment;
        }
    }

}
