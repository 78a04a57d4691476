/*
 * Hosts a ForewarnFragment in frag_container and closes when the back button is tapped. When the
 * activity is launched with a market_entity extra, init copies that parcelable into a fresh
 * argument bundle under the same key before the fragment is added.
 */
package me.tallaro.android.secretaries.secretaries.forewarn.act;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import butterknife.OnClick;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.common.BaseActivity;
import me.tallaro.android.secretaries.secretaries.forewarn.ForewarnFragment;
import me.tallaro.android.secretaries.secretaries.forewarn.data.MarkerEntity;

public class ForwarnActivity extends BaseActivity {
    public static final String KEY_MARKET_ENTITY = "market_entity";

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_forwarn;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        ForewarnFragment fragment = ForewarnFragment.getInstance();
        // Without the extra the fragment gets no arguments at all.
        if (getIntent().hasExtra(KEY_MARKET_ENTITY)) {
            MarkerEntity markerEntity = getIntent().getParcelableExtra(KEY_MARKET_ENTITY);
            Bundle bundle = new Bundle();
            bundle.putParcelable(KEY_MARKET_ENTITY, markerEntity);
            fragment.setArguments(bundle);
        }
        // commitAllowingStateLoss lets the add go through even after the activity state has been
        // saved, at the cost of that change not being kept on restore.
        transaction.add(R.id.frag_container, fragment).commitAllowingStateLoss();
    }

    @Override
    public boolean needButterKnife() {
        return true;
    }

    @OnClick({R.id.iv_back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
