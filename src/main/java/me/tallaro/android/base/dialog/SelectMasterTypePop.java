/*
 * Shows a drop-down popup with two lists: the left one holds tag groups and the right one the tags
 * of the highlighted group. groupPosition, starting at 0, links the two: it chooses what the right
 * list shows at construction and on each left click, and it colours the matching left row. A click
 * on a right row hands that tag to the registered listener without closing the popup, while
 * tapping rl_all closes it.
 */
package me.tallaro.android.base.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

import me.tallaro.android.base.R;
import me.tallaro.android.base.adapter.ListItemHolder;
import me.tallaro.android.base.adapter.QuickAdapter;
import me.tallaro.android.base.entity.profile.MasterTagEntity;
import me.tallaro.android.base.entity.profile.MasterTagListEntity;
import me.tallaro.android.base.utils.ListUtils;

public class SelectMasterTypePop extends PopupWindow {

    /**
     * Index of the highlighted group in the left list; it defaults to 0, so the first group's tags
     * show before any click.
     */
    private int groupPosition;
    private int childPosition = -1;
    private QuickAdapter<MasterTagListEntity> mAdapterLeft;
    private QuickAdapter<MasterTagEntity> mAdapterRight;
    private OnItemClickLinstener mOnItemClickLinstener;

    public SelectMasterTypePop(Activity context, List<MasterTagListEntity> dataList) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflated without a parent, so the popup's width and height are set explicitly below.
        View conentView = inflater.inflate(R.layout.pop_select_master_type, null);
        conentView.findViewById(R.id.view_bg);
        ListView lvLeft = (ListView) conentView.findViewById(R.id.lv_left);
        ListView lvRight = (ListView) conentView.findViewById(R.id.lv_right);

        setContentView(conentView);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable and outside-touchable let the popup take input and react to touches beyond its
        // bounds.
        setFocusable(true);
        setOutsideTouchable(true);
        update();

        conentView.findViewById(R.id.rl_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mAdapterLeft = new QuickAdapter<MasterTagListEntity>(context, R.layout.item_select_master_type) {
            @Override
            protected void convert(ListItemHolder helper, MasterTagListEntity item) {
                TextView tvName = (TextView) helper.getView().findViewById(R.id.tv_name);
                tvName.setText(item.getTitle());
                tvName.setBackgroundColor(context.getResources().getColor(R.color.white));
                // The highlighted group row gets colorPrimary text and the others txtTitle; every
                // left row has a white background.
                tvName.setTextColor(context.getResources().getColor(SelectMasterTypePop.this.groupPosition == helper.getPosition()
                        ? R.color.colorPrimary : R.color.txtTitle));
            }
        };
        lvLeft.setAdapter(mAdapterLeft);
        lvLeft.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // groupPosition is updated first so the right list refills from the new group and
                // the left redraw moves the highlight to the clicked row.
                SelectMasterTypePop.this.groupPosition = position;
                mAdapterRight.clear();
                mAdapterRight.addAll(mAdapterLeft.getDatas().get(groupPosition).getList());
                mAdapterLeft.notifyDataSetChanged();
            }
        });

        mAdapterRight = new QuickAdapter<MasterTagEntity>(context, R.layout.item_select_master_type) {
            @Override
            protected void convert(ListItemHolder helper, MasterTagEntity item) {
                TextView tvName = (TextView) helper.getView().findViewById(R.id.tv_name);
                tvName.setText(item.getTitle());
                // Right rows use their own background colour and have no highlight.
                tvName.setBackgroundColor(context.getResources().getColor(R.color.rgb_eef1f9));
            }
        };
        lvRight.setAdapter(mAdapterRight);
        lvRight.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mOnItemClickLinstener != null) {
                    // Passes the tag at the clicked position; the popup stays open.
                    mOnItemClickLinstener.onItemClick(mAdapterRight.getDatas().get(position));
                }
            }
        });

        mAdapterLeft.addAll(dataList);
        // The first fill uses groupPosition 0, so the right list starts with the first group's
        // tags, and it is skipped when there are no groups.
        if (!ListUtils.isEmpty(dataList) && groupPosition < dataList.size()) {
            mAdapterRight.addAll(dataList.get(groupPosition).getList());
        }
    }

    /**
     * Acts as a toggle: it shows the popup below parent with no offset, or dismisses it if it is
     * already showing.
     */
    public void showPopupWindow(View parent) {
        if (!this.isShowing()) {
            this.showAsDropDown(parent, 0, 0);
            update();
        } else {
            this.dismiss();
        }
    }

    public void setmOnItemClickLinstener(OnItemClickLinstener onItemClickLinstener) {
        mOnItemClickLinstener = onItemClickLinstener;
    }

    /**
     * Callback for a tag picked in the right list.
     */
    public interface OnItemClickLinstener {
        void onItemClick(MasterTagEntity entity);
    }
}
