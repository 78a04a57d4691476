/*
 * Builds an anchored popup menu with a two-column grid of ComplainReportEntity items, an optional
 * "interest" row and a "no interest" row, and reports every tap to one OnItemClickListener. The
 * constructors all funnel into the five-argument one, which copies the list into mListData and
 * calls init to inflate, bind and wire the content. showPopupWindow toggles the window: it
 * measures the content, places it below the anchor or above it when there is not enough room, and
 * shows the matching arrow. Each tap passes one TYPE_ constant, plus the entity for grid items.
 */
package me.tallaro.android.base.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import me.tallaro.android.base.R;
import me.tallaro.android.base.adapter.QuickRecyclerAdapter;
import me.tallaro.android.base.biz.upload.util.StringUtils;
import me.tallaro.android.base.entity.ComplainReportEntity;
import me.tallaro.android.base.view.ListItemMoreItemCompt;
import me.tallaro.android.base.widget.FixedPopopWindow;
import me.tallaro.android.base.widget.autolayout.utils.AutoLayoutUtils;
import me.tallaro.android.base.widget.autolayout.utils.ScreenUtil;

public class ListItemMorePop extends FixedPopopWindow {

    private OnItemClickListener mListener;

    public ListItemMorePop(Context context, List<ComplainReportEntity> list) {
        // Defaults to no interest text, no ignore text and a visible top section.
        this(context, list, null, null);
    }

    public ListItemMorePop(Context context, List<ComplainReportEntity> list, boolean showTop) {
        this(context, list, null, null, showTop);
    }

    public ListItemMorePop(Context context, List<ComplainReportEntity> list, String interest, String ignore) {
        this(context, list, interest, ignore, true);
    }

    public ListItemMorePop(Context context, List<ComplainReportEntity> list, String interest, String ignore, boolean showTop) {
        super(context);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable plus outside-touchable, with a transparent background set, lets a tap outside
        // or the back key close the menu.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The list is copied, so later changes to the caller's list do not reach the grid; a null
        // list makes addAll throw.
        mListData.clear();
        mListData.addAll(list);
        init(context, interest, ignore, showTop);
    }

    private void init(Context context, String interest, String ignore, boolean showTop) {
        View contentView = View.inflate(context, R.layout.pop_list_item_more, null);
        imgArrowUp = (ImageView) contentView.findViewById(R.id.imgArrowUp);
        imgArrowDown = (ImageView) contentView.findViewById(R.id.imgArrowDown);
        layoutTop= contentView.findViewById(R.id.layoutTop);

        // The interest row and its spacer become visible only when interest text is non-empty;
        // otherwise the layout's own visibility stands.
        if(!StringUtils.isEmpty(interest)) {
            TextView tvInterest = (TextView)contentView.findViewById(R.id.tv_interest);
            tvInterest.setText(interest);
            contentView.findViewById(R.id.layoutInterest).setVisibility(View.VISIBLE);
            contentView.findViewById(R.id.space).setVisibility(View.VISIBLE);
        }

        // Only the label changes; the no-interest row is shown whatever the value of ignore.
        if(!StringUtils.isEmpty(ignore)) {
            TextView tvIgnore = (TextView)contentView.findViewById(R.id.tv_ignore);
            tvIgnore.setText(ignore);
        }

        layoutTop.setVisibility(showTop ? View.VISIBLE : View.GONE);

        // A measure spec of 0 is UNSPECIFIED, so the content takes its natural size;
        // showPopupWindow measures again before placing the window.
        contentView.measure(0, 0);

        RecyclerView recyclerView = (RecyclerView)contentView.findViewById(R.id.listOptera);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2);
        QuickRecyclerAdapter<ComplainReportEntity> adapter = new QuickRecyclerAdapter<ComplainReportEntity>(R.layout.compt_list_item_more_item) {
            @Override
            protected void onBindView(View view, int position, final ComplainReportEntity entity) {
                ListItemMoreItemCompt itemCompt = (ListItemMoreItemCompt)view;
                itemCompt.setData(entity);
                itemCompt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(mListener != null) {
                            mListener.onItemClick(TYPE_OPERATION, entity);
                        }
                    }
                });
            }
        };

        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds 20 scaled units of spacing below and to the right of every cell, including
                // cells on the last row and in the last column.
                outRect.bottom = AutoLayoutUtils.scaleSize(20);
                outRect.right = AutoLayoutUtils.scaleSize(20);
            }
        });

        adapter.addAll(mListData);

        // One listener serves both rows and tells them apart by view id; these taps pass a null
        // entity.
        View.OnClickListener l = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                if(id == R.id.layoutInterest) {
                    if(mListener != null) {
                        mListener.onItemClick(TYPE_INTEREST, null);
                    }
                } else if(id == R.id.layoutNoInterest) {
                    if(mListener != null) {
                        mListener.onItemClick(TYPE_NO_INTEREST, null);
                    }
                }
            }
        };

        contentView.findViewById(R.id.layoutInterest).setOnClickListener(l);
        contentView.findViewById(R.id.layoutNoInterest).setOnClickListener(l);

        setContentView(contentView);
        // Starts both arrows with a right margin of minus one scaled arrow width (pxRight of 0).
        setImageArrowMargin(0);
    }

    /**
     * Lookups are taken once in init; showPopupWindow toggles the two arrows' visibility.
     */
    private View layoutTop;
    private ImageView imgArrowUp, imgArrowDown;
    private ArrayList<ComplainReportEntity> mListData = new ArrayList<>();

    /**
     * Tags passed to OnItemClickListener.onItemClick.
     */
    public static final int TYPE_INTEREST = 0x0;
    public static final int TYPE_NO_INTEREST = 0x1;
    public static final int TYPE_OPERATION = 0x2;

    /**
     * A call while the menu is showing dismisses it, so the same anchor tap opens and closes it.
     */
    public void showPopupWindow(View v) {
        if(!isShowing()) {
            int[] location = new int[2];
            int[] anchor = new int[2];
            v.getLocationOnScreen(anchor);
            int anchorHeight = v.getHeight();
            int[] screen = ScreenUtil.getScreenSize(v.getContext(), false);
            int screenHeight = screen[1];
            int screenWidth = screen[0];
            getContentView().measure(0, 0);
            int popHeight = getContentView().getMeasuredHeight();
            int popWidth = getContentView().getMeasuredWidth();
            // True when the space below the anchor is smaller than the popup. Example: screen
            // height 1920, anchor top 1700, anchor height 100 leaves 120 px; a 300 px popup
            // overflows, so it goes at y = 1700 - 300 = 1400 with the down arrow shown.
            boolean overflow = screenHeight - anchor[1] - anchorHeight < popHeight;
            if(overflow) {
                // In both branches the popup's right edge lines up with the screen's right edge.
                location[0] = (screenWidth - popWidth);
                location[1] = anchor[1] - popHeight;
                imgArrowUp.setVisibility(View.GONE);
                imgArrowDown.setVisibility(View.VISIBLE);
            } else {
                location[0] = (screenWidth - popWidth);
                location[1] = anchor[1] + anchorHeight;
                imgArrowUp.setVisibility(View.VISIBLE);
                imgArrowDown.setVisibility(View.GONE);
            }
            // With START|TOP gravity the offsets act as absolute screen coordinates from the
            // top-left.
            showAtLocation(v, Gravity.START|Gravity.TOP, location[0], location[1]);
        } else {
            dismiss();
        }
    }
    /**
     * Sets each arrow's right margin to pxRight minus the scaled arrow width (30 design units), so
     * pxRight 0 gives a negative margin of one arrow width; views without margin params are left
     * as they are.
     */
    public void setImageArrowMargin(int pxRight) {
        int widthArrayDown = AutoLayoutUtils.scaleWidth(30);
        ViewGroup.LayoutParams layoutParams = imgArrowDown.getLayoutParams();
        if(layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginLp = (ViewGroup.MarginLayoutParams)layoutParams;
            marginLp.rightMargin = pxRight - widthArrayDown;
            imgArrowDown.setLayoutParams(marginLp);
        }
        ViewGroup.LayoutParams layoutParamsUp = imgArrowUp.getLayoutParams();
        if(layoutParamsUp instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginLp = (ViewGroup.MarginLayoutParams)layoutParamsUp;
            marginLp.rightMargin = pxRight - widthArrayDown;
            imgArrowUp.setLayoutParams(marginLp);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public interface OnItemClickListener {
        /**
         * entity is non-null only for TYPE_OPERATION taps.
         */
        void onItemClick(int tag, ComplainReportEntity entity);
    }
}
