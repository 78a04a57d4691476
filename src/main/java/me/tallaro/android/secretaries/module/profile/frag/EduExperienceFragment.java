/*
 * Edits the education entries of a resume inside MyResumeActivity. One fixed ResumeEduExpCompt
 * holds the first entry; added components are kept in mListEduCompt and as children of llMoreExp,
 * in the same order. Loading first fetches the activity's education constants to fill each
 * component's degree menu, then calls findEduExperience; its first record fills the fixed
 * component and each further record gets an extra component. The next button and the title bar's
 * right icon assemble every component into ResumeEduExperienceEntity objects in mListCommit and
 * serialise them to JSON. The icon path first gathers missing-field messages into the activity's
 * errors list.
 */
package me.tallaro.android.secretaries.module.profile.frag;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import framework.util.CollectionUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import me.tallaro.android.base.entity.comments.ClassicConstantEntity;
import me.tallaro.android.base.entity.profile.ResumeEduExperienceEntity;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.base.network.RxSubscribe;
import me.tallaro.android.base.repo.RepoProvider;
import me.tallaro.android.base.widget.CmTitleBar;
import me.tallaro.android.base.widget.ToastUtils;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.profile.act.MyResumeActivity;
import me.tallaro.android.secretaries.module.profile.view.ResumeEduExpCompt;

public class EduExperienceFragment extends BaseFragment<MyResumeActivity> {

    private Button btnNext;
    private ResumeEduExpCompt eduExpCompt;
    private LinearLayout llMoreExp;
    private TextView tvAddExp;
    /**
     * Extra components beyond the fixed first one. Entry i is child i of llMoreExp and is titled
     * as entry number i + 2.
     */
    private List<ResumeEduExpCompt> mListEduCompt;
    /**
     * Rebuilt on each submit: the fixed component's entity comes first, then one entity per extra
     * component in list order.
     */
    private List<ResumeEduExperienceEntity> mListCommit;
    /**
     * Titles of the education constants, refilled in the same order as mEduListData whenever the
     * constants arrive.
     */
    private List<String> mEduListStr;
    /**
     * Education constants from the activity, used as the degree menu for every component,
     * including components created later.
     */
    private List<ClassicConstantEntity> mEduListData;
    /**
     * JSON form of mListCommit from the latest submit.
     */
    private String json;

    @Override
    public int getLayoutRes() {
        return R.layout.frag_resume_edu_exp;
    }

    @Override
    protected void init(View fragRootView, Bundle savedInstanceState) {
        // The order matters. initView must look up the views before initData's callback and
        // initListener use them, and initData creates the lists that the listeners read and write.
        initView(fragRootView);
        initData();
        initListener();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The reset happens only when the fragment becomes visible in preview mode. All extra
        // components are dropped from both the layout and the list, the add link is shown again,
        // and the constants and records are fetched afresh, which rebuilds the extras from the
        // server data.
        if (!hidden) {
            if (getActivityCallback().isPreview) {
                if (llMoreExp.getChildCount() > 0) {
                    llMoreExp.removeAllViews();   //移除控件
                }
                if (mListEduCompt.size() > 0) {
                    mListEduCompt.clear();   //移除集合数据
                }
                tvAddExp.setVisibility(View.VISIBLE);
                // Handled the same way as in initData: the title list is refilled, the fixed
                // component's menu is reset, and getEduExperience runs only after the constants
                // have arrived.
                getActivityCallback().getConstant("education", new MyResumeActivity.RequestDataCallback() {
                    @Override
                    public void request(List<ClassicConstantEntity> listData) {
                        mEduListData = listData;
                        if (mEduListStr.size() > 0) {
                            mEduListStr.clear();
                        }
                        for (ClassicConstantEntity entity : mEduListData) {
                            mEduListStr.add(entity.getTitle());
                        }
                        eduExpCompt.setEduMenu(mEduListData);
                        getEduExperience();
                    }
                });
            }
        }
    }

    private void initView(View fragRootView) {
        btnNext = (Button) fragRootView.findViewById(R.id.btn_next);
        eduExpCompt = (ResumeEduExpCompt) fragRootView.findViewById(R.id.edu_exp_compt);
        llMoreExp = (LinearLayout) fragRootView.findViewById(R.id.ll_more_exp);
        tvAddExp = (TextView) fragRootView.findViewById(R.id.tv_add_edu_exp);
        // The fixed component gets index -1, while each extra component gets its 1-based position
        // in mListEduCompt. The fixed component's own title row is hidden.
        eduExpCompt.setManager(getFragmentManager(), -1);
        eduExpCompt.getLlEduExpTitle().setVisibility(View.GONE);
        // In preview mode the next button is hidden, which leaves the title bar's right icon
        // handler as the submit path.
        btnNext.setVisibility(getActivityCallback().isPreview ? View.GONE : View.VISIBLE);
    }

    private void initData() {
        mListEduCompt = new ArrayList<>();
        mListCommit = new ArrayList<>();
        mEduListStr = new ArrayList<>();
        mEduListStr = new ArrayList<>();
        // getEduExperience is called inside the callback, so records are applied only after
        // mEduListData exists for the degree menus of new extra components.
        getActivityCallback().getConstant("education", new MyResumeActivity.RequestDataCallback() {
            @Override
            public void request(List<ClassicConstantEntity> listData) {
                mEduListData = listData;
                if (mEduListStr.size() > 0) {
                    mEduListStr.clear();
                }
                for (ClassicConstantEntity entity : mEduListData) {
                    mEduListStr.add(entity.getTitle());
                }
                eduExpCompt.setEduMenu(mEduListData);
                getEduExperience();
            }
        });
    }

    private void initListener() {
        // Submit from the next button. mListCommit is rebuilt from the fixed component and then
        // each extra one in order, with no missing-field check, and the result is serialised to
        // json.
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CollectionUtils.isEmpty(mListCommit)) {
                    mListCommit.clear();
                }
                AssembData(eduExpCompt);
                for (int i = 0; i < mListEduCompt.size(); i++) {
                    AssembData(mListEduCompt.get(i));
                }
                json = new Gson().toJson(mListCommit);
            }
        });

        // This listener lets the fixed component alone set whether the next button is enabled.
        eduExpCompt.setOnButtonEnableListener(new ResumeEduExpCompt.onButtonEnableListener() {
            @Override
            public void onEnable(boolean isEnable) {
                btnNext.setEnabled(isEnable);
            }
        });

        tvAddExp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new blank component is appended to both mListEduCompt and llMoreExp. Its index
                // is its 1-based position in the list, and its title number is one higher because
                // the fixed component counts as entry 1; the first added component gets index 1
                // and title number 2.
                final ResumeEduExpCompt view = new ResumeEduExpCompt(getContext());
                mListEduCompt.add(view);
                view.setManager(getFragmentManager(), mListEduCompt.size());
                view.setEduMenu(mEduListData);
                view.getTvEduExpTitle().setText("教育经历" + (mListEduCompt.size() + 1));
                llMoreExp.addView(view);

                // A blank entry is not complete, so the next button stays disabled until an enable
                // callback turns it back on.
                btnNext.setEnabled(false);

                // The add link stays visible while there are fewer than four extra components and
                // hides at four, which makes five entries in total.
                if (mListEduCompt.size() < 4) {
                    tvAddExp.setVisibility(View.VISIBLE);
                } else {
                    tvAddExp.setVisibility(View.GONE);
                }
                view.setOnItemClearListener(new ResumeEduExpCompt.OnItemClearListener() {
                    @Override
                    public void onClear(int index) {
                        // onClear receives the 1-based index given by setManager, so index - 1 is
                        // the position in both the layout and the list, which stay in step.
                        if (llMoreExp.getChildCount() > 0) {
                            llMoreExp.removeViewAt(index - 1);   //移除控件
                            mListEduCompt.remove(index - 1);   //移除集合数据
                        }
                        // The remaining components are renumbered: setManager gets i + 1 and the
                        // title gets i + 2. For example, removing index 2 of three extras moves
                        // the old third one to index 2 with title number 3.
                        for (int i = 0; i < mListEduCompt.size(); i++) {
                            mListEduCompt.get(i).setManager(getFragmentManager(), i + 1);
                            mListEduCompt.get(i).getTvEduExpTitle().setText("教育经历" + (i + 2));
                        }

                        // Once there are fewer than four extras again, the add link comes back.
                        if (mListEduCompt.size() < 4) {
                            tvAddExp.setVisibility(View.VISIBLE);
                        }

                        // After a removal, the button state is recomputed from the fixed
                        // component's five input flags only.
                        if (eduExpCompt.isInputSchool && eduExpCompt.isInputEdu && eduExpCompt.isInputMajor && eduExpCompt.isInputTimeStart && eduExpCompt.isInputTimeEnd) {
                            btnNext.setEnabled(true);
                        } else {
                            btnNext.setEnabled(false);
                        }
                    }
                });

                view.setOnButtonEnableListener(new ResumeEduExpCompt.onButtonEnableListener() {
                    @Override
                    public void onEnable(boolean isEnable) {
                        // An extra component's signal is applied directly. An enable signal is
                        // then turned back into disabled if the fixed component is still
                        // incomplete, while a disable signal always leaves the button disabled.
                        btnNext.setEnabled(isEnable);
                        if (isEnable) {
                            if (eduExpCompt.isInputSchool && eduExpCompt.isInputEdu && eduExpCompt.isInputMajor && eduExpCompt.isInputTimeStart && eduExpCompt.isInputTimeEnd) {
                                btnNext.setEnabled(true);
                            } else {
                                btnNext.setEnabled(false);
                            }
                        }
                    }
                });
            }
        });

        // Title bar submit, handled only while the activity's mIndexFragment is 3. The errors list
        // is cleared and refilled with messages for the fixed component's missing fields. With
        // extras, isInputFinish adds their messages and data is assembled only if the total is
        // zero. Without extras, any messages are shown, or else the fixed component alone is
        // assembled.
        getActivityCallback().getTitleBar().setOnRightIconListener(new CmTitleBar.OnRightIconClickListener() {
            @Override
            public void onRightIconClick() {
                if (getActivityCallback().mIndexFragment == 3) {
                    if (getActivityCallback().errors.size() > 0) {
                        getActivityCallback().errors.clear();
                    }
                    if (!eduExpCompt.isInputSchool)
                        getActivityCallback().errors.add(getString(R.string.input_school_tip));
                    if (!eduExpCompt.isInputEdu)
                        getActivityCallback().errors.add(getString(R.string.input_edu_tip));
                    if (!eduExpCompt.isInputMajor)
                        getActivityCallback().errors.add(getString(R.string.input_major_tip));
                    // The start and end dates share one message, which is added if either is
                    // missing.
                    if (!eduExpCompt.isInputTimeStart || !eduExpCompt.isInputTimeEnd)
                        getActivityCallback().errors.add(getString(R.string.input_time_tip));

                    if (mListCommit.size() > 0) {
                        mListCommit.clear();
                    }
                    if (mListEduCompt.size() > 0) {
                        if (isInputFinish() == 0) {
                            AssembData(eduExpCompt);
                            for (int i = 0; i < mListEduCompt.size(); i++) {
                                AssembData(mListEduCompt.get(i));
                            }
                            json = new Gson().toJson(mListCommit);
                        } else {
                            // subList(0, 5) limits the toast to five messages; with eight errors,
                            // only the first five are shown.
                            if (getActivityCallback().errors.size() > 5) {
                                getActivityCallback().showToastCustom(getActivityCallback().errors.subList(0, 5));
                            } else {
                                getActivityCallback().showToastCustom(getActivityCallback().errors);
                            }
                        }
                    } else {
                        if (getActivityCallback().errors.size() > 0) {
                            getActivityCallback().showToastCustom(getActivityCallback().errors);
                        } else {
                            AssembData(eduExpCompt);
                            json = new Gson().toJson(mListCommit);
                        }
                    }
                }

            }
        });
    }

    /**
     * Reads one component into a new entity and appends it to mListCommit; every caller clears the
     * list first. The major and both dates are trimmed, the school text is stored as returned, and
     * the degree id is the education field's tag cast to Long.
     */
    private void AssembData(ResumeEduExpCompt view) {
        ResumeEduExperienceEntity entity = new ResumeEduExperienceEntity();
        entity.setSchoolName(view.getInputSchool().getText());
        entity.setEducationId((Long) view.getInputEdu().getTag());
        entity.setSpecialty(view.getInputMajor().getText().toString().trim());
        entity.setEntryTime(view.getTvTimeStart().getText().toString().trim());
        entity.setLeaveTime(view.getTvTimeEnd().getText().toString().trim());
        mListCommit.add(entity);
    }

    /**
     * For each extra component, adds one message per empty school, degree, major or date field,
     * numbered i + 2 to match its title. It returns the size of the whole errors list, so messages
     * already added for the fixed component also make the result non-zero.
     */
    private int isInputFinish() {
        for (int i = 0; i < mListEduCompt.size(); i++) {
            if (TextUtils.isEmpty(mListEduCompt.get(i).getInputSchool().getText())) {
                getActivityCallback().errors.add("请输入教育经历" + (i + 2) + "学校名称");
            }
            if (TextUtils.isEmpty(mListEduCompt.get(i).getInputEdu().getText())) {
                getActivityCallback().errors.add("请选择教育经历" + (i + 2) + "最高学历");
            }
            if (TextUtils.isEmpty(mListEduCompt.get(i).getInputMajor().getText())) {
                getActivityCallback().errors.add("请输入教育经历" + (i + 2) + "专业名称");
            }
            if (TextUtils.isEmpty(mListEduCompt.get(i).getTvTimeStart().getText()) || TextUtils.isEmpty(mListEduCompt.get(i).getTvTimeEnd().getText())) {
                getActivityCallback().errors.add("请选择教育经历" + (i + 2) + "完整时间段");
            }
        }
        return getActivityCallback().errors.size();
    }

    private void getEduExperience() {
        showLoading();
        // Fetches the records for the activity's resumeId. The response goes to showEduExperience,
        // an error becomes a toast, and the loading indicator is dismissed in the completion
        // callback.
        RepoProvider.getInstance().getProfileRepo().findEduExperience(getActivityCallback().resumeId)
                .subscribe(new RxSubscribe() {
                    @Override
                    protected void _onNext(Object data) {
                        // The payload arrives as Object and is cast unchecked to a list of
                        // ResumeEduExperienceEntity.
                        showEduExperience((List<ResumeEduExperienceEntity>) data);
                    }

                    @Override
                    protected void _onError(String code, String errMsg) {
                        ToastUtils.show(getContext(), errMsg);
                    }

                    @Override
                    protected void _onComplete() {
                        dismissLoading();
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addSubscription(disposable);
                    }
                });
    }

    protected void showEduExperience(List<ResumeEduExperienceEntity> data) {
        // An empty result changes nothing. Otherwise the first record fills the fixed component,
        // and n records produce n - 1 extra components titled 2 to n, built the same way as
        // through the add link.
        if (data.size() > 0) {
            eduExpCompt.setEntity(data.get(0));
            // The add link is shown when there are fewer than 5 records.
            if (data.size() < 5)
                tvAddExp.setVisibility(View.VISIBLE);
            else
                tvAddExp.setVisibility(View.GONE);
            for (int i = 1; i < data.size(); i++) {
                final ResumeEduExpCompt view = new ResumeEduExpCompt(getContext());
                mListEduCompt.add(view);
                view.setManager(getFragmentManager(), mListEduCompt.size());
                view.setEduMenu(mEduListData);
                view.getTvEduExpTitle().setText("教育经历" + (mListEduCompt.size() + 1));
                view.setEntity(data.get(i));
                llMoreExp.addView(view);

                // Removal works as on the add path, except that the next button's state is not
                // recomputed here.
                view.setOnItemClearListener(new ResumeEduExpCompt.OnItemClearListener() {
                    @Override
                    public void onClear(int index) {
                        if (llMoreExp.getChildCount() > 0) {
                            llMoreExp.removeViewAt(index - 1);   //移除控件
                            mListEduCompt.remove(index - 1);   //移除集合数据
                        }
                        for (int i = 0; i < mListEduCompt.size(); i++) {
                            mListEduCompt.get(i).setManager(getFragmentManager(), i + 1);
                            mListEduCompt.get(i).getTvEduExpTitle().setText("教育经历" + (i + 2));
                        }

                        if (mListEduCompt.size() < 4) {
                            tvAddExp.setVisibility(View.VISIBLE);
                        }
                    }
                });

                // Here an extra component's enable signal is applied as is, without checking the
                // fixed component.
                view.setOnButtonEnableListener(new ResumeEduExpCompt.onButtonEnableListener() {
                    @Override
                    public void onEnable(boolean isEnable) {
                        btnNext.setEnabled(isEnable);
                    }
                });
            }
        }
    }

}
