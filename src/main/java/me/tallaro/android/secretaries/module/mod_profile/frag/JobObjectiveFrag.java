/*
 * Edits the job-objective part of a resume, identified by the resume_id argument. It loads the
 * saved values and lets the user change industry, post, area, job-seeking status and expected
 * salary. The save button posts the changes back. On load, applyExpectWork seeds the selection
 * fields (province, city, industry, status) and then fills the five inputs; pickers and result
 * callbacks later overwrite single fields and texts. Every text change runs InputWatcher, which
 * enables saving only when all five inputs are non-empty. The status and salary option lists are
 * fetched the first time they are needed and cached once non-empty, and each network subscription
 * is registered through addSubscription.
 */
package me.tallaro.android.secretaries.module.mod_profile.frag;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import framework.util.CollectionUtils;
import me.tallaro.android.base.act.SelectIndustryActivity;
import me.tallaro.android.base.dialog.CmChooseDialogFragment;
import me.tallaro.android.base.dialog.CmDialogFragment;
import me.tallaro.android.base.dialog.SelectAddressDialog;
import me.tallaro.android.base.entity.GetIndustryTypesEntity;
import me.tallaro.android.base.entity.IndustryEntity;
import me.tallaro.android.base.entity.comments.ClassicConstantEntity;
import me.tallaro.android.base.entity.profile.ExpectWorkEntity;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.base.network.RxSubscribe;
import me.tallaro.android.base.repo.RepoProvider;
import me.tallaro.android.base.view.InputLayoutRatingCompt;
import me.tallaro.android.base.widget.ToastUtils;
import me.tallaro.android.base.widget.wheel.model.AreaModel;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.job.acts.IndustryActivity;
import me.tallaro.android.secretaries.module.mod_profile.act.JobObjectiveActivity;

/**
 * 求职意向
 */
public class JobObjectiveFrag extends BaseFragment<JobObjectiveActivity> {

	/**
	 * Argument key for the resume id; a missing key or a value of 0 makes init finish the host
	 * activity.
	 */
	public static final String KEY_RESUME_ID = "resume_id";
	/**
	 * Request codes passed to startActivityForResult and matched in onActivityResult: 1 for the
	 * industry picker, 2 for the position picker.
	 */
	public static final int REQUEST_INDUSTRY = 1;
	public static final int REQUEST_JOB = 2;
	@BindView(R.id.input_business)
	InputLayoutRatingCompt inputBusiness;
	@BindView(R.id.input_post)
	InputLayoutRatingCompt inputPost;
	@BindView(R.id.input_address)
	InputLayoutRatingCompt inputAddress;
	@BindView(R.id.input_post_active)
	InputLayoutRatingCompt inputPostActive;
	@BindView(R.id.input_master_accounts)
	InputLayoutRatingCompt inputMasterAccounts;

	@BindView(R.id.btn_save)
	Button btnSave;

	/**
	 * Zero means no resume, and init stops at that case.
	 */
	private long resumeId;
	/**
	 * Salary options from the "salary" classify request; null until the first non-empty result,
	 * after which chooseSalary reuses it without another request.
	 */
	private ArrayList<ClassicConstantEntity> salaryStatus;
	/**
	 * Status whose id is sent on save; seeded from the loaded entity and replaced when the user
	 * picks from the status dialog.
	 */
	private ClassicConstantEntity selectPostActive;
	/**
	 * Province and city whose codes are sent on save; seeded in initParams and replaced only when
	 * the area dialog returns both.
	 */
	private AreaModel selectProvince;
	private AreaModel selectCity;
	/**
	 * Created on the first selectArea call and reused afterwards, so its callback is registered
	 * only once.
	 */
	private SelectAddressDialog addressDialog;
	/**
	 * Job-status options from the "jobWanted" request, cached the same way as salaryStatus.
	 */
	private ArrayList<ClassicConstantEntity> jobStatus;
	/**
	 * Last entity returned by the position picker; only its id and title affect the post text.
	 */
	private IndustryEntity mCurIndustry;
	/**
	 * Holds the loaded industry name at first, then the entity returned by the industry picker.
	 */
	private GetIndustryTypesEntity selectedIndustry;

	@Override
	public int getLayoutRes() {
		return R.layout.frag_job_objective;
	}

	@Override
	protected void init(View rootView, Bundle savedInstanceState) {
		// Without arguments resumeId keeps its default of 0, which the next check treats as
		// missing.
		Bundle bundle = getArguments();
		if (bundle != null) {
			resumeId = bundle.getLong(KEY_RESUME_ID, 0);
		}

		// Finishing and returning here skips all listeners and the load, so no request is made for
		// a resume id of 0.
		if (resumeId == 0) {
			getActivity().finish();
			return;
		}
		inputBusiness.setOnClickCallback(new InputLayoutRatingCompt.OnClickCallback() {
			@Override
			public void onClick(View view) {
				// The picked industry comes back in onActivityResult under REQUEST_INDUSTRY.
				Intent intent = new Intent(getContext(), SelectIndustryActivity.class);
				startActivityForResult(intent, REQUEST_INDUSTRY);
			}
		});
		inputPost.setOnClickCallback(new InputLayoutRatingCompt.OnClickCallback() {
			@Override
			public void onClick(View view) {
				chooseJob();
			}
		});

		inputAddress.setOnClickCallback(new InputLayoutRatingCompt.OnClickCallback() {
			@Override
			public void onClick(View view) {
				selectArea();
			}
		});

		inputPostActive.setOnClickCallback(new InputLayoutRatingCompt.OnClickCallback() {
			@Override
			public void onClick(View view) {
				chooseJobActive();
			}
		});
		inputMasterAccounts.setOnClickCallback(new InputLayoutRatingCompt.OnClickCallback() {
			@Override
			public void onClick(View view) {
				chooseSalary();
			}
		});
		// Each input gets its own watcher, but any of them re-checks all five fields; because they
		// are attached before requestData, the texts written by setDatas also update the save
		// button.
		inputBusiness.addTextChangedListener(new InputWatcher());
		inputPost.addTextChangedListener(new InputWatcher());
		inputAddress.addTextChangedListener(new InputWatcher());
		inputMasterAccounts.addTextChangedListener(new InputWatcher());
		inputPostActive.addTextChangedListener(new InputWatcher());
		requestData();
	}

	private void requestData() {
		// Shown here and dismissed in _onComplete.
		showLoading();
		RepoProvider.getInstance().getProfileRepo().expectWork(resumeId).subscribe(new RxSubscribe() {
			@Override
			protected void _onNext(Object o) {
				// The repo result arrives untyped and is cast to ExpectWorkEntity here.
				applyExpectWork((ExpectWorkEntity) o);
			}

			@Override
			protected void _onError(String code, String message) {
				ToastUtils.showToast(getContext(), message);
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

	/**
	 * initParams must run first so the selection fields exist before setDatas writes texts, whose
	 * change events then re-evaluate the save button.
	 */
	protected void applyExpectWork(ExpectWorkEntity workEntity) {
		initParams(workEntity);
		setDatas(workEntity);
	}

	private void setDatas(ExpectWorkEntity workEntity) {
		inputBusiness.setText(workEntity.getIndustry());
		inputPost.setText(workEntity.getPosition());
		// Shows the city name, falling back to the province when the city is empty; for example,
		// province A with an empty city displays A.
		String city = TextUtils.isEmpty(workEntity.getCity()) ? workEntity.getProvince() : workEntity.getCity();
		inputAddress.setText(city);
		inputPostActive.setText(workEntity.getStatusName());
		inputMasterAccounts.setText(workEntity.getExpectSalary());
	}

	private void initParams(ExpectWorkEntity workEntity) {
		selectProvince = new AreaModel();
		// Codes are stored as text via String.valueOf, the same form submit later sends.
		selectProvince.setCode(String.valueOf(workEntity.getProvinceCode()));
		selectProvince.setName(workEntity.getProvince());

		selectCity = new AreaModel();
		selectCity.setCode(String.valueOf(workEntity.getCityCode()));
		selectCity.setName(workEntity.getCity());

		// Only the industry name is known from the loaded data; no other industry fields are set.
		selectedIndustry = new GetIndustryTypesEntity();
		selectedIndustry.setIndustryName(workEntity.getIndustry());

		selectPostActive = new ClassicConstantEntity();
		// The status code becomes the id that submit sends as String.valueOf(getId()).
		selectPostActive.setId(workEntity.getStatuscode());
		selectPostActive.setTitle(workEntity.getStatusName());
	}

	@OnClick(R.id.btn_save)
	public void submit() {
		// Disabling before the request blocks further taps until _onComplete re-enables the
		// button.
		btnSave.setEnabled(false);
		showLoading();
		String business = inputBusiness.getText();
		String post = inputPost.getText();
		String masterAccounts = inputMasterAccounts.getText();

		// Industry, post and salary are sent as the visible texts, while status, province and city
		// are sent as ids and codes held in the selection fields. Those fields must therefore
		// already be set, at least by initParams, before save.
		RepoProvider.getInstance().getProfileRepo().createOrUpdate(resumeId, business, post,
				String.valueOf(selectPostActive.getId()), selectProvince.getCode(), selectCity.getCode(), masterAccounts)
				.subscribe(new RxSubscribe() {
					@Override
					protected void _onNext(Object o) {
						onSaved((Boolean) o);
					}

					protected void onSaved(Boolean objective) {
						// True finishes the host activity; false goes through _onError, so the
						// user sees the same toast as for a request error.
						if (objective) {
							getActivity().finish();
						} else {
							_onError("", "保存失败~");
						}
					}

					@Override
					protected void _onError(String code, String message) {
						ToastUtils.showToast(getContext(), message);
					}

					@Override
					protected void _onComplete() {
						// Restores the button that submit disabled at its start.
						dismissLoading();
						btnSave.setEnabled(true);
					}

					@Override
					public void onSubscribe(Disposable d) {
						addSubscription(d);
					}
				});

	}

	private void chooseSalary() {
		// Uses the cached list when it is non-empty; otherwise it fetches the list, and the
		// callback opens the dialog.
		if (!CollectionUtils.isEmpty(salaryStatus)) {
			showSalaryDlg();
		} else {
			getSalaryStatus();
		}
	}

	private void showSalaryDlg() {
		CmChooseDialogFragment.ChooseDialogBuilder<ClassicConstantEntity> indBuilder = new CmChooseDialogFragment
				.ChooseDialogBuilder<>();
		indBuilder.setData(salaryStatus);
		final CmChooseDialogFragment dialog = indBuilder.build();
		dialog.setOnItemClickListener(new CmChooseDialogFragment.OnItemClickListener() {
			@Override
			public void onItemClick(Object item, int index) {
				onEntityClick((ClassicConstantEntity) item, index);
			}

			public void onEntityClick(ClassicConstantEntity item, int index) {
				// Only the title is kept, as the salary text that submit sends; the chosen entity
				// itself is not stored.
				inputMasterAccounts.setText(item.getTitle());
				dialog.dismiss();
			}
		});
		dialog.show(getChildFragmentManager(), CmChooseDialogFragment.class.getSimpleName());
	}

	private void getSalaryStatus() {
		showLoading();
		RepoProvider.getInstance().getCommentRepo().getClassifys("salary").subscribe(new RxSubscribe() {
			@Override
			protected void _onNext(Object o) {
				onSalaryLoaded((List<ClassicConstantEntity>) o);
			}

			protected void onSalaryLoaded(List<ClassicConstantEntity> industries) {
				if (!CollectionUtils.isEmpty(industries)) {
					// Cast to ArrayList to fit the cached field. A null or empty result leaves the
					// cache unset and shows no dialog, so the next tap requests again.
					salaryStatus = (ArrayList<ClassicConstantEntity>) industries;
					showSalaryDlg();
				}
			}

			@Override
			protected void _onError(String code, String message) {
				ToastUtils.showToast(getContext(), message);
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

	private void chooseJobActive() {
		// Same cache-or-fetch pattern as chooseSalary, using the job-status list.
		if (!CollectionUtils.isEmpty(jobStatus)) {
			showJobDlg();
		} else {
			getJobStatus();
		}
	}

	private void showJobDlg() {
		CmChooseDialogFragment.ChooseDialogBuilder<ClassicConstantEntity> indBuilder = new CmChooseDialogFragment
				.ChooseDialogBuilder<>();
		indBuilder.setData(jobStatus);
		final CmChooseDialogFragment dialog = indBuilder.build();
		dialog.setOnItemClickListener(new CmChooseDialogFragment.OnItemClickListener() {
			@Override
			public void onItemClick(Object object, int index) {
				onEntityClick((ClassicConstantEntity) object, index);
			}

			public void onEntityClick(ClassicConstantEntity item, int index) {
				inputPostActive.setText(item.getTitle());
				// Unlike the salary dialog, this one stores the entity so that its id is sent on
				// save.
				selectPostActive = item;
				dialog.dismiss();
			}
		});
		dialog.show(getChildFragmentManager(), CmChooseDialogFragment.class.getSimpleName());

	}

	private void getJobStatus() {
		showLoading();
		RepoProvider.getInstance().getCommentRepo().getClassifys("jobWanted").subscribe(new RxSubscribe() {
			@Override
			protected void _onNext(Object o) {
				onJobStatusLoaded((List<ClassicConstantEntity>) o);
			}

			protected void onJobStatusLoaded(List<ClassicConstantEntity> industries) {
				if (!CollectionUtils.isEmpty(industries)) {
					jobStatus = (ArrayList<ClassicConstantEntity>) industries;
					showJobDlg();
				}
			}

			@Override
			protected void _onError(String code, String message) {
				ToastUtils.showToast(getContext(), message);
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

	private void chooseJob() {
		Intent intent = new Intent(getContext(), IndustryActivity.class);
		startActivityForResult(intent, REQUEST_JOB);
	}

	private void selectArea() {
		// The dialog and its callback are built once; later taps show the same instance again.
		if (addressDialog == null) {
			addressDialog = new SelectAddressDialog();
			// Only province and city are offered; the district level is hidden.
			addressDialog.setShowDistrict(false);
			addressDialog.setCallback(new SelectAddressDialog.SelectAddressCallback() {
				@Override
				public void address(AreaModel province, AreaModel city, AreaModel district) {
					// The selection is ignored, and the dialog stays open, unless province and
					// city are both non-null.
					if (province != null && city != null) {
						selectProvince = province;
						selectCity = city;
						// The city name replaces the text, whereas setDatas may have shown the
						// province.
						inputAddress.setText(city.getName());
						addressDialog.dismiss();
					}
				}
			});
		}
		addressDialog.show(getFragmentManager());
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK results are applied; a cancelled picker leaves the current values.
		if (requestCode == REQUEST_INDUSTRY && resultCode == Activity.RESULT_OK) {
			// The parcelable under "industry_entity" replaces selectedIndustry, and its name
			// becomes the industry text sent on save.
			selectedIndustry = data.getParcelableExtra("industry_entity");
			inputBusiness.setText(selectedIndustry.getIndustryName());
		} else if (requestCode == REQUEST_JOB && resultCode == Activity.RESULT_OK) {
			mCurIndustry = data.getParcelableExtra("industry_info_extra_entity");
			if (mCurIndustry != null) {
				String name = mCurIndustry.getTitle();
				// An id of 0 shows a fixed string resource instead of the title; a non-zero id
				// with an empty title leaves the current text unchanged.
				if (mCurIndustry.getId() == 0) {
					inputPost.setText(R.string.job_tab_job_name);
				} else if (!TextUtils.isEmpty(name)) {
					inputPost.setText(name);
				}
			}
		}
	}

	public void showBackDialog() {
		// Only the primary button has a listener; it dismisses the dialog and finishes the
		// activity returned by getActivityCallback.
		final CmDialogFragment dialog = CmDialogFragment.getInstance("", "是否退出编辑？", "否", "是");
		dialog.setOnPrimaryClickListener(new CmDialogFragment.OnPrimaryClickListener() {
			@Override
			public void onPrimaryClick() {
				dialog.dismiss();
				getActivityCallback().finish();
			}
		});
		dialog.show(getFragmentManager(), "");
	}

	/**
	 * Ignores which field changed and what the edit was; every call re-reads all five inputs.
	 */
	private class InputWatcher implements TextWatcher {

		@Override
		public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

		}

		@Override
		public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

		}

		@Override
		public void afterTextChanged(Editable editable) {
			String business = inputBusiness.getText();
			String post = inputPost.getText();
			String address = inputAddress.getText();
			String postActive = inputPostActive.getText();
			String masterAccounts = inputMasterAccounts.getText();
			// For example, with four fields filled and the salary empty, the button is disabled;
			// filling the salary enables it.
			if (!TextUtils.isEmpty(business) && !TextUtils.isEmpty(post) && !TextUtils.isEmpty(address)
					&& !TextUtils.isEmpty(postActive) && !TextUtils.isEmpty(masterAccounts)) {
				btnSave.setEnabled(true);
			} else {
				btnSave.setEnabled(false);
			}
		}
	}
}
