package me.tallaro.android.base.widget.refresh;

public class LoadMoreRecyclerViewContainer extends android.widget.LinearLayout {
}
