/*
 * Shows a fixed layout with one open button that starts InviteRecommenderActivity; init does no
 * setup of its own.
 */
package me.tallaro.android.secretaries.module.profile.frag;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.profile.act.InviteRecommenderActivity;

public class RecommendLetterOpenFragment extends BaseFragment {


	@Override
	public int getLayoutRes() {
		return R.layout.frag_recommend_letter_open;
	}

	@Override
	protected void init(View view, Bundle savedInstanceState) {


	}

	/**
	 * RecommendLetterOpenFragment_ViewBinding attaches this method to btn_open and passes in the
	 * clicked view. Any other id falls to the default branch and does nothing.
	 */
	@OnClick(R.id.btn_open)
	public void OnClick(View view) {
		switch (view.getId()) {
			case R.id.btn_open:
				startActivity(new Intent(getContext(), InviteRecommenderActivity.class));
				break;
			default:
				break;
		}
	}
}
