/*
 * Shows a selectable member list under a header of four rows. Three header rows forward to
 * ClickDirectoryListener with indices 0, 1 and 2, and the fourth toggles whether the members
 * appear. init runs initView, which adds the header, sets the adapter and runs chageView once, and
 * then initData, which fills memberList and the adapter. Each row tap flips that member's
 * isSelected and reports the running selected count and list size through CountListener.
 */
package me.tallaro.android.secretaries.contact.group.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Bind;

import java.util.ArrayList;
import java.util.List;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.adapter.AdapterViewHolder;
import me.tallaro.android.secretaries.adapter.QuickAdapter;
import me.tallaro.android.secretaries.base.SecretariesApp;
import me.tallaro.android.secretaries.common.BaseFragment;
import me.tallaro.android.secretaries.contact.friends.view.SelectMemberCompt;
import me.tallaro.android.secretaries.contact.group.entity.AddMemberEntity;
import me.tallaro.fontmanager.widgets.FontTextView;

/**
 * 从通讯录更多加号进去选择部门成员
 */

public class MoreSelectMemberFragment extends BaseFragment implements AdapterView
        .OnItemClickListener {
    @Bind(R.id.lv_member)
    ListView lvMember;


    private QuickAdapter<AddMemberEntity> myAdapter;
    private ImageView ivCommonContacts;
    /**
     * initData replaces this list; row positions map onto it after the header offset, so it must
     * stay in the same order as the adapter's rows.
     */
    private List<AddMemberEntity> memberList = new ArrayList<>();
    private CountListener mCountListener;
    private int count = 0;
    /**
     * chageView reads this before flipping it: true means the next toggle shows the list, false
     * means it hides it.
     */
    private boolean isShowMember = true;
    private ClickDirectoryListener mClickDirectoryListener;

    public List<AddMemberEntity> getMemberList() {
        return memberList;
    }

    public int getCount() {
        return count;
    }

    @Override
    protected void init(View view, Bundle savedInstanceState) {
        initView();
        initData();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_more_select_member;
    }

    private void initView() {
        View convertView = LayoutInflater.from(getContext()).inflate(R.layout.top_select_member,
                null);
        convertView.findViewById(R.id.rl_phone_directory).setOnClickListener(mOnClickListener);
        convertView.findViewById(R.id.rl_secretaries_friends).setOnClickListener(mOnClickListener);
        convertView.findViewById(R.id.rl_company_member).setOnClickListener(mOnClickListener);
        convertView.findViewById(R.id.rl_common_contacts).setOnClickListener(mOnClickListener);
        FontTextView tv_company_name = (FontTextView) convertView.findViewById(R.id
                .tv_company_name);
        tv_company_name.setText(SecretariesApp.getInstance().getCompany());
        ivCommonContacts = (ImageView) convertView.findViewById(R.id.iv_common_contacts);
        // The header must be added before setAdapter, which follows. It takes position 0 of the
        // ListView, which onItemClick skips.
        lvMember.addHeaderView(convertView);
        myAdapter = new QuickAdapter<AddMemberEntity>(getContext(), R.layout.compt_select_member) {
            @Override
            protected void convert(AdapterViewHolder helper, AddMemberEntity item) {
                ((SelectMemberCompt) helper.getView()).setAddMemberData(item, helper.getPosition());

            }
        };
        lvMember.setAdapter(myAdapter);
        lvMember.setOnItemClickListener(this);
        // memberList is still empty here, so this adds nothing but sets the down icon and flips
        // isShowMember to false. initData then fills the adapter, leaving the list shown and the
        // next header tap set to hide it.
        chageView();
    }

    private void initData() {
        memberList = new ArrayList<>();

        for (int i = 0; i < 10; i++) {
            AddMemberEntity entity = new AddMemberEntity();
            entity.setName("快速");
            entity.setPhone("13000000000");
            memberList.add(entity);
        }
        // Cleared first so the adapter holds exactly memberList's entries in its order.
        myAdapter.clear();
        myAdapter.addAll(memberList);
    }

    private void chageView() {
        // Does nothing until initView has found the header icon.
        if (ivCommonContacts != null) {
            ivCommonContacts.setImageResource(isShowMember ? R.mipmap
                    .icon_privacy_settings_open_down : R.mipmap.icon_privacy_settings_open);
            if (isShowMember) {
                myAdapter.addAll(memberList);
            } else {
                // Hiding swaps the adapter content for an empty list. memberList keeps its entries
                // and selection flags, so showing again re-adds the same objects.
                myAdapter.replaceAll(new ArrayList<AddMemberEntity>());
            }
            isShowMember = !isShowMember;
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the header, so row n maps to memberList index n - 1; a tap on position 3
        // toggles memberList.get(2).
        if (position > 0) {
            memberList.get(position - 1).isSelected = !memberList.get(position - 1).isSelected;
            setPersonNumber(memberList.get(position - 1).isSelected);
            myAdapter.notifyDataSetChanged();
        }
    }

    private void setPersonNumber(boolean isSelect) {
        if (isSelect) {
            count++;
        } else {
            count--;
            // An extra deselect leaves count at 0 instead of going negative.
            count = count >= 0 ? count : 0;
        }
        if (mCountListener != null) {
            // The second argument is the size of memberList; two of ten selected reports data(2,
            // 10).
            mCountListener.data(count, memberList.size());
        }
    }

    public void setmCountListener(CountListener mCountListener) {
        this.mCountListener = mCountListener;
    }

    /**
     * Routes header taps by view id. Phone directory sends 0, friends 1 and company members 2,
     * each only when a ClickDirectoryListener is set; common contacts toggles the list.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                case R.id.rl_phone_directory:

                    if (mClickDirectoryListener != null) {
                        mClickDirectoryListener.DirectoryItem(0);
                    }
                    break;

                case R.id.rl_secretaries_friends:
                    if (mClickDirectoryListener != null) {
                        mClickDirectoryListener.DirectoryItem(1);
                    }
                    break;

                case R.id.rl_company_member:
                    if (mClickDirectoryListener != null) {
                        mClickDirectoryListener.DirectoryItem(2);
                    }
                    break;

                case R.id.rl_common_contacts:
                    chageView();
                    break;
            }
        }
    };


    public void setmClickDirectoryListener(ClickDirectoryListener mClickDirectoryListener) {
        this.mClickDirectoryListener = mClickDirectoryListener;
    }

    public interface CountListener {
        void data(int count, int allpeople);
    }

    public interface ClickDirectoryListener {
        void DirectoryItem(int position);
    }
}
