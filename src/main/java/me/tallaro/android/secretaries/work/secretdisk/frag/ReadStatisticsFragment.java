/*
 * Shows one list of members for a read-statistics entry, either those who have read or those who
 * have not, chosen by the read_state argument. init reads read_member and read_state, then builds
 * the adapter in initView and only then fills it in initData. The remind button forwards to the
 * hosting ReadStatisticsActivity.
 */
package me.tallaro.android.secretaries.work.secretdisk.frag;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.OnClick;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.adapter.AdapterViewHolder;
import me.tallaro.android.secretaries.adapter.QuickAdapter;
import me.tallaro.android.secretaries.common.BaseFragment;
import me.tallaro.android.secretaries.common.utils.bitmap.BitmapLoader;
import me.tallaro.android.secretaries.work.secretdisk.act.ReadStatisticsActivity;
import me.tallaro.android.secretaries.work.secretdisk.data.MembersReadEntity;
import me.tallaro.android.secretaries.work.secretdisk.data.ReadStatisticsEntity;
import me.tallaro.fontmanager.widgets.FontButton;
import me.tallaro.fontmanager.widgets.FontTextView;

public class ReadStatisticsFragment extends BaseFragment {


    @Bind(R.id.lv_content)
    ListView lvContent;

    @Bind(R.id.tv_people_number)
    FontTextView tvPeopleNumber;
    @Bind(R.id.btn_remind)
    FontButton   btnRemind;

    private QuickAdapter<MembersReadEntity> myAdapter;
    private ReadStatisticsEntity            data;
    private ReadStatisticsActivity          mReadStatisticsActivity;
    /**
     * A value of 1 selects the read list; any other value, including the default 0, selects the
     * unread list.
     */
    private int isRead = 0;


    @Override
    public int getLayoutRes() {
        return R.layout.frag_read_statistics;
    }

    @Override
    protected void init(View view, Bundle savedInstanceState) {
        data = getArguments().getParcelable("read_member");
        isRead = getArguments().getInt("read_state");
        // The hosting activity must be a ReadStatisticsActivity, both for this cast and for the
        // remind action.
        mReadStatisticsActivity = (ReadStatisticsActivity) getActivity();
        initView();
        initData();
    }

    private void initView() {
        myAdapter = new QuickAdapter<MembersReadEntity>(getContext(), R.layout.item_read_statistics) {
            @Override
            protected void convert(AdapterViewHolder helper, MembersReadEntity entity) {
                ImageView logoImg = (ImageView) helper.getConvertView().findViewById(R.id.iv_logo);
                // When a member has an image string, it is loaded through BitmapLoader. When it is
                // empty, the stranger placeholder is set, so a recycled row does not keep the
                // previous member's picture.
                if (!entity.getSendUserImage().isEmpty()) {
                    BitmapLoader.load(logoImg, entity.getSendUserImage());
                }else{
                    logoImg.setImageResource(R.mipmap.icon_contacts_stranger);
                }
                helper.setText(R.id.tv_name, entity.getSendUserName());
            }
        };
        lvContent.setAdapter(myAdapter);
    }

    private void initData() {
        // Without a read_member argument, the list and the count stay empty.
        if (data != null) {
            if (isRead == 1) {
                myAdapter.addAll(data.getMembersRead());
                tvPeopleNumber.setText(getString(R.string.read_number, data.getReadNum()));
                // Reminding is only offered on the unread list, so the button is hidden when
                // members who have read are shown.
                btnRemind.setVisibility(View.GONE);
            } else {
                myAdapter.addAll(data.getMembersNotRead());
                // The same read_number string formats both the read count and the unread count.
                tvPeopleNumber.setText(getString(R.string.read_number, data.getNotReadNum()));
            }
        }
    }

    @OnClick({R.id.btn_remind})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_remind:
                mReadStatisticsActivity.toSendRemind();
                break;
        }
    }
}
