/*
 * Shows one member's details, which the caller passes in as a Parcelable extra under
 * MEMBER_DETAIL. After the title bar is set up, initData reads the entity and closes the screen if
 * it is absent. Otherwise it fills the name, phone, avatar, company and state views, and getState
 * turns the agreeType code into text. Tapping the detail row opens the member's friend card, using
 * the user id from the same entity.
 */
package me.tallaro.android.secretaries.work.global.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.common.CmTitleBarActivity;
import me.tallaro.android.secretaries.common.utils.bitmap.BitmapLoader;
import me.tallaro.android.secretaries.contact.friends.act.FriendsCardActivity;
import me.tallaro.android.secretaries.work.global.data.MenberDetailEntity;
import me.tallaro.fontmanager.widgets.FontTextView;
import me.tallaro.android.base.widget.CircleImageView;

public class MemberDetailActivity extends CmTitleBarActivity  {

    /**
     * Intent extra key under which callers must put the member entity.
     */
    public static final String MEMBER_DETAIL = "member_detail";

    @Bind(R.id.tv_name)          FontTextView      tvName;
    @Bind(R.id.tv_phone)          FontTextView     tvPhone;
    @Bind(R.id.iv_head)          CircleImageView   ivHead;
    @Bind(R.id.tv_company)        FontTextView     tvCompany;
    @Bind(R.id.tv_state)        FontTextView     tvState;

    private MenberDetailEntity mMenberDetailEntity;

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_member_detail;
    }

    @Override
    protected void onTitleInited(Bundle savedInstanceState) {
        setCmTitle(R.string.detail_situation);
        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent.hasExtra(MEMBER_DETAIL)) {
            mMenberDetailEntity = intent.getParcelableExtra(MEMBER_DETAIL);
        }
        // Covers both a missing extra and a null Parcelable. Returning after finish keeps the view
        // setters below from running on a null entity.
        if (mMenberDetailEntity == null) {
            finish();
            return;
        }
        tvName.setText(mMenberDetailEntity.getNickName());
        tvPhone.setText(mMenberDetailEntity.getMobilephone());
        BitmapLoader.load(ivHead, mMenberDetailEntity.getIcon());
        tvCompany.setText(getString(R.string.apply_add_company,mMenberDetailEntity.getCompanyName()));
        tvState.setText(getState(mMenberDetailEntity.getAgreeType()));
    }

    /**
     * Maps 0, 1 and 2 to their state strings; any other code yields an empty string, which leaves
     * the state view blank.
     */
    private String getState(int agreeType) {
        String  state="";
        switch (agreeType) {
            case 0:
                state = getResources().getString(R.string.add_state_0);
                break;
            case 1:
                state = getResources().getString(R.string.add_state_1);
                break;
            case 2:
                state = getResources().getString(R.string.add_state_2);
                break;
        }
        return state;
    }

    @OnClick({R.id.rl_detail})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_detail:
                Intent intent = new Intent(this, FriendsCardActivity.class);
                // initData only leaves the screen open when the entity is non-null, so the user id
                // read here comes from the entity shown on screen.
                intent.putExtra("friends_card_user_id", mMenberDetailEntity.getUserId());
                startActivity(intent);
                break;
        }
    }
}
