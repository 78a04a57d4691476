/*
 * A popup window lists ActionEntity rows in a RecyclerView, each with a title and a left icon.
 * Tapping a row's title reports its position to the listener and closes the popup. Build it with
 * create, fill it with setData, register the listener, then show it with open.
 */
package me.tallaro.android.base.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.luck.picture.lib.tools.ScreenUtils;

import java.util.List;

import me.tallaro.android.base.R;
import me.tallaro.android.base.adapter.QuickRecyclerAdapter;
import me.tallaro.android.base.entity.ActionEntity;
import me.tallaro.android.base.widget.autolayout.utils.AutoLayoutUtils;

public class TopMenuPop extends PopupWindow {

	/**
	 * Kept for the status bar height lookup in open.
	 */
	private Context mContext = null;
	private LayoutInflater mInflater = null;
	private WindowManager mManager = null;

	private View mContentView = null;
	private RecyclerView mRvMenu = null;
	private QuickRecyclerAdapter<ActionEntity> mAdapter = null;
	private List<ActionEntity> mList = null;

	OnMenuItemClickListener onMenuItemClickListener;

	public TopMenuPop(Context context) {

		mContext = context;
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		mContentView = mInflater.inflate(R.layout.pop_top_menu_list, null);
		mRvMenu = (RecyclerView) mContentView.findViewById(R.id.rv_menu);

		// Each row hides its divider when it is the last item in the adapter, so only gaps between
		// rows get one.
		mAdapter = new QuickRecyclerAdapter<ActionEntity>(R.layout.pop_top_menu_item) {
			@Override
			protected void onBindView(final View contentView, final int position, ActionEntity item) {

				contentView.setBackgroundResource(R.drawable.bg_click_default);

				AppCompatTextView tv = (AppCompatTextView) contentView.findViewById(R.id.tv_title);
				View divider = contentView.findViewById(R.id.divider);
				if (position == mAdapter.getData().size() - 1) {
					divider.setVisibility(View.GONE);
				} else {
					divider.setVisibility(View.VISIBLE);
				}
				tv.setText(item.getText());
				// Zero for the other three sides places no drawable there.
				tv.setCompoundDrawablesWithIntrinsicBounds(item.getIcon(), 0, 0, 0);
				// Only the title view takes clicks, and position is captured at bind time. With no
				// listener set, a tap neither reports anything nor dismisses.
				tv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (null != onMenuItemClickListener) {
							onMenuItemClickListener.onItem(position);
							dismiss();
						}
					}
				});
			}
		};

		mRvMenu.setLayoutManager(new LinearLayoutManager(context));
		mRvMenu.setAdapter(mAdapter);

		mManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

		setContentView(mContentView);
		// Focus, outside touch and a background drawable together let a touch outside the popup
		// close it.
		setFocusable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
		setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
		// Elevation is only available from API 21, so older devices get a flat popup.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			setElevation(8);
		}
	}

	public static TopMenuPop create(Context context) {
		return new TopMenuPop(context);
	}

	/**
	 * Replaces the adapter's rows and returns the popup for chaining.
	 */
	public TopMenuPop setData(List<ActionEntity> list) {
		mList = list;
		mAdapter.setDataList(list);
		return this;
	}

	public void open(View parent) {
		// Placed 20dp in from the right edge, and 20dp plus the status bar height plus the parent's height
		// down from the top.
		showAtLocation(parent, Gravity.RIGHT | Gravity.TOP, AutoLayoutUtils.dp(20), AutoLayoutUtils.dp(20) + ScreenUtils.getStatusBarHeight(mContext) + parent.getHeight());
	}

	/**
	 * Passes position and gravity straight to showAtLocation. The offsets are measured in the
	 * parent's window, not from the parent view.
	 */
	public void open(View parent, int gravity, int x, int y) {
		showAtLocation(parent, gravity, x, y);
	}

	public TopMenuPop setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
		this.onMenuItemClickListener = onMenuItemClickListener;
		return this;
	}

	public interface OnMenuItemClickListener {
		void onItem(int index);
	}
}
