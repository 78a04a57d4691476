/*
 * Offers two ways to add a friend: search by phone, which opens SearchFriendActivity, or pick from
 * phone contacts, which opens ContactsActivity. The contact list from the host activity's intent,
 * under the key list, is kept so it can be passed on under the same key.
 */
package me.tallaro.android.secretaries.module.contact.frags;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import java.io.Serializable;
import java.util.List;

import me.tallaro.android.base.entity.contact.LinkContactsEntity;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.contact.acts.AddGoodFriendActivity;
import me.tallaro.android.secretaries.module.contact.acts.ContactsActivity;
import me.tallaro.android.secretaries.module.contact.acts.SearchFriendActivity;

public class AddGoodFriendFragment extends BaseFragment<AddGoodFriendActivity> {

    private List<LinkContactsEntity> mListContacts;

    @Override
    public int getLayoutRes() {
        return R.layout.frag_add_good_friend;
    }

    @Override
    protected void init(View view, Bundle savedInstanceState) {
        if (getActivityCallback().getIntent() != null) {
            // Stays null when the host was started without the list extra, and that null is then
            // passed on as it is.
            mListContacts = (List<LinkContactsEntity>) getActivityCallback().getIntent().getSerializableExtra("list");
        }
    }

    /**
     * AddGoodFriendFragment_ViewBinding wires both views to this method; other IDs do nothing.
     */
    @OnClick({R.id.tv_search_phone, R.id.tv_phone_contact})
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.tv_search_phone:
                intent = new Intent(getContext(), SearchFriendActivity.class);
                intent.putExtra("flag", 2);
                startActivity(intent);
                break;
            case R.id.tv_phone_contact:
                intent = new Intent(getContext(), ContactsActivity.class);
                intent.putExtra("list", (Serializable) mListContacts);
                startActivity(intent);
                break;
        }
    }
}
