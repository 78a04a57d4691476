/*
 * Shows a read-only preview of the resume whose id the hosting MyResumeActivity holds: basic
 * details, a work-experience list, an education list and the job-intention fields. init finds the
 * views, starts the fetch, builds the two lists and wires four edit links that ask the activity to
 * switch to edit screens 1 to 4. When the fragment becomes visible after the activity has flagged
 * an edit as finished, it fetches again and clears the flag. Each fetch shows a loading indicator
 * until completion, shows a toast on error, and fills the views from the single returned entity.
 */
package me.tallaro.android.secretaries.module.profile.frag;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import io.reactivex.disposables.Disposable;

import me.tallaro.android.base.adapter.QuickRecyclerAdapter;
import me.tallaro.android.base.entity.profile.ResumeAllInfoEntity;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.base.network.RxSubscribe;
import me.tallaro.android.base.repo.RepoProvider;
import me.tallaro.android.base.utils.image.ImageLoader;
import me.tallaro.android.base.widget.CircleImageView;
import me.tallaro.android.base.widget.ToastUtils;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.profile.act.MyResumeActivity;

public class ResumePreviewFragment extends BaseFragment<MyResumeActivity> {

	private TextView tvPersonInfoEdit;  //个人信息编辑
	private CircleImageView ivHead;
	private TextView tvName;
	private TextView tvPhone;
	private TextView tvEmail;
	private TextView tvIdCard; //身份证号
	private TextView tvCity;
	private TextView tvEdu;
	private TextView tvJobYear;
	private TextView tvJobExpEdit; //工作经历编辑
	private TextView tvEduExpEdit; //教育经历编辑
	private TextView tvJobIntentionEdit; //求职意向编辑
	private RecyclerView rvJobExp;
	private RecyclerView rvEduExp;
	private TextView tvApplyStatus;
	private TextView tvSalary;
	private TextView tvEvaluate;
	private TextView tvApplyCity;
	/**
	 * These four tip labels head the job-intention fields and are visible only when their field
	 * has text.
	 */
	private TextView tvApplyStatusTip;  //求职状态
	private TextView tvApplyCityTip; //期望城市
	private TextView tvSalaryTip; //期望薪资
	private TextView tvEvaluateTip; //自我评价

	/**
	 * Kept as fields so the item decorations and the fetch result can reach the adapters.
	 */
	private QuickRecyclerAdapter mJobAdapter;
	private QuickRecyclerAdapter mEduAdapter;

	@Override
	public int getLayoutRes() {
		return R.layout.frag_resume_preview;
	}

	@Override
	protected void init(View view, Bundle savedInstanceState) {
		initView(view);
		initData();
		initListener();
	}

	private void initView(View view) {
		tvPersonInfoEdit = (TextView) view.findViewById(R.id.tv_per_compile);
		ivHead = (CircleImageView) view.findViewById(R.id.iv_head);
		tvName = (TextView) view.findViewById(R.id.tv_name);
		tvPhone = (TextView) view.findViewById(R.id.tv_phone);
		tvEmail = (TextView) view.findViewById(R.id.tv_email);
		tvIdCard = (TextView) view.findViewById(R.id.tv_idcard);
		tvCity = (TextView) view.findViewById(R.id.tv_city);
		tvEdu = (TextView) view.findViewById(R.id.tv_edu);
		tvJobYear = (TextView) view.findViewById(R.id.tv_job_year);
		tvJobExpEdit = (TextView) view.findViewById(R.id.tv_job_compile);
		tvEduExpEdit = (TextView) view.findViewById(R.id.tv_edu_compile);
		tvJobIntentionEdit = (TextView) view.findViewById(R.id.tv_apply_compile);
		rvJobExp = (RecyclerView) view.findViewById(R.id.rv_job_exp);
		rvEduExp = (RecyclerView) view.findViewById(R.id.rv_edu_exp);
		tvApplyStatus = (TextView) view.findViewById(R.id.tv_apply);
		tvSalary = (TextView) view.findViewById(R.id.tv_salary);
		tvEvaluate = (TextView) view.findViewById(R.id.tv_evaluate);
		tvApplyCity = (TextView) view.findViewById(R.id.tv_apply_city);
		tvApplyStatusTip = (TextView) view.findViewById(R.id.tv_apply_tip);
		tvApplyCityTip = (TextView) view.findViewById(R.id.tv_apply_city_tip);
		tvSalaryTip = (TextView) view.findViewById(R.id.tv_salary_tip);
		tvEvaluateTip = (TextView) view.findViewById(R.id.tv_evaluate_tip);
		// The tips start hidden so no empty section is labelled before data arrives; showAllInfo
		// reveals each one whose value is non-empty.
		tvApplyStatusTip.setVisibility(View.GONE);
		tvApplyCityTip.setVisibility(View.GONE);
		tvSalaryTip.setVisibility(View.GONE);
		tvEvaluateTip.setVisibility(View.GONE);
	}

	private void initData() {

		getAllInfo();

		//工作经历list
		mJobAdapter = (QuickRecyclerAdapter<ResumeAllInfoEntity.WorkExperience>) new QuickRecyclerAdapter<ResumeAllInfoEntity.WorkExperience>(R.layout.view_item_pre_job_exp) {

			@Override
			protected void onBindView(View view, int position, ResumeAllInfoEntity.WorkExperience entity) {
				TextView tvCompany = (TextView) view.findViewById(R.id.tv_company);
				TextView tvTime = (TextView) view.findViewById(R.id.tv_time);
				TextView tvPost = (TextView) view.findViewById(R.id.tv_post);
				TextView tvJobContent = (TextView) view.findViewById(R.id.tv_job_content);

				tvCompany.setText(entity.getCompanyName());
				// The period appears as entry time and leave time joined by a hyphen, so entry A
				// and leave B read "A-B".
				tvTime.setText(entity.getEntryTime() + "-" + entity.getLeaveTime());
				tvPost.setText(entity.getPosition());
				tvJobContent.setText(entity.getWorkContent());
			}
		};

		rvJobExp.addItemDecoration(new RecyclerView.ItemDecoration() {
			@Override
			public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
				super.onDraw(c, parent, state);
			}


			@Override
			public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
				super.getItemOffsets(outRect, view, parent, state);
				// Same spacing rule as the education list: 2 pixels below every item except the
				// last.
				if (parent.getChildAdapterPosition(view) == mJobAdapter.getData().size() - 1) {
					outRect.bottom = 0;
				} else {
					outRect.bottom = 2;
				}
			}
		});

		// Because canScrollVertically returns false, this list never scrolls vertically by itself
		// within the preview.
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext()) {
			@Override
			public boolean canScrollVertically() {
				return false;
			}
		};
		rvJobExp.setLayoutManager(linearLayoutManager);

		rvJobExp.setAdapter(mJobAdapter);

		//教育经历list
		mEduAdapter = new QuickRecyclerAdapter<ResumeAllInfoEntity.EduExperience>(R.layout.view_item_pre_edu_exp) {
			@Override
			protected void onBindView(View view, int position, ResumeAllInfoEntity.EduExperience entity) {
				TextView tvSchool = (TextView) view.findViewById(R.id.tv_school);
				TextView tvEdu = (TextView) view.findViewById(R.id.tv_edu);
				TextView tvMajor = (TextView) view.findViewById(R.id.tv_major);
				TextView tvTime = (TextView) view.findViewById(R.id.tv_time);

				tvSchool.setText(entity.getSchoolName());
				tvEdu.setText(entity.getEducationName());
				tvMajor.setText(entity.getSpecialty());
				tvTime.setText(entity.getEntryTime() + "-" + entity.getLeaveTime());
			}
		};

		rvEduExp.addItemDecoration(new RecyclerView.ItemDecoration() {
			@Override
			public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
				super.onDraw(c, parent, state);
			}


			@Override
			public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
				super.getItemOffsets(outRect, view, parent, state);
				if (parent.getChildAdapterPosition(view) == mEduAdapter.getData().size() - 1) {
					outRect.bottom = 0;
				} else {
					outRect.bottom = 2;
				}
			}
		});

		LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(getContext()) {
			@Override
			public boolean canScrollVertically() {
				return false;
			}
		};
		rvEduExp.setLayoutManager(linearLayoutManager2);

		rvEduExp.setAdapter(mEduAdapter);

	}

	private void initListener() {

		tvPersonInfoEdit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The activity's goFragment receives 1 for personal info, 2 for work experience, 3
				// for education and 4 for job intention, matching the four links wired here.
				getActivityCallback().goFragment(1);
			}
		});

		tvJobExpEdit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivityCallback().goFragment(2);
			}
		});

		tvEduExpEdit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivityCallback().goFragment(3);
			}
		});

		tvJobIntentionEdit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivityCallback().goFragment(4);
			}
		});

	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
//		 加载对应数据
		if (!hidden && getActivityCallback().isEditFinish) {
			getAllInfo();
			getActivityCallback().isEditFinish = false;
		}
	}

	private void getAllInfo() {

		// Paired with dismissLoading in _onComplete.
		showLoading();

		RepoProvider.getInstance().getProfileRepo()
				.findAllInfo(getActivityCallback().resumeId)
				.subscribe(new RxSubscribe() {
					@Override
					protected void _onNext(Object o) {
						showAllInfo((ResumeAllInfoEntity) o);
					}

					protected void showAllInfo(ResumeAllInfoEntity entity) {

						// A null result returns early and leaves every view showing its earlier
						// contents.
						if (entity == null) {
							return;
						}


						//基本信息
						ImageLoader.loadImage(ivHead, entity.getAvatarUrl());
						tvName.setText(entity.getName());
						// Gender 0 picks the boy icon, and any other value picks the girl icon.
						// The icon is drawn at the right end of the name.
						Drawable drawable = entity.getGender() == 0 ? getContext().getResources().getDrawable(R.mipmap.ic_boy) : getContext().getResources().getDrawable(R.mipmap.ic_girl);
						tvName.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
						tvPhone.setText(entity.getTel());
						tvEmail.setText(entity.getEmail());
						tvIdCard.setText(entity.getIdNumber());
						tvCity.setText(entity.getCity());
						tvEdu.setText(entity.getEducationName());
						tvJobYear.setText(entity.getWorkYearName());

						//工作经历
						mJobAdapter.setDataList(entity.getWorkExperience());

						//教育经历
						mEduAdapter.setDataList(entity.getEducationExperience());


						// For example, an empty or null status name hides the status tip while the
						// status text is still set to that empty value.
						tvApplyStatusTip.setVisibility(TextUtils.isEmpty(entity.getStatusName()) ? View.GONE : View.VISIBLE);
						tvApplyCityTip.setVisibility(TextUtils.isEmpty(entity.getWorkCity()) ? View.GONE : View.VISIBLE);
						tvSalaryTip.setVisibility(TextUtils.isEmpty(entity.getExpectSalaryName()) ? View.GONE : View.VISIBLE);
						tvEvaluateTip.setVisibility(TextUtils.isEmpty(entity.getSelfDescription()) ? View.GONE : View.VISIBLE);
						tvApplyStatus.setText(entity.getStatusName());
						tvApplyCity.setText(entity.getWorkCity());
						tvSalary.setText(entity.getExpectSalaryName());
						tvEvaluate.setText(entity.getSelfDescription());

					}

					@Override
					protected void _onError(String code, String message) {
						// On error only a toast appears, and the views keep whatever they showed
						// before.
						ToastUtils.show(getContext(), message);
					}

					@Override
					protected void _onComplete() {
						dismissLoading();
					}

					@Override
					public void onSubscribe(Disposable d) {
						addSubscription(d);
					}
				});

	}
}
