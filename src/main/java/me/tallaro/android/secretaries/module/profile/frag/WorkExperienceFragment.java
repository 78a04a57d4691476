/*
 * Edits the work-experience part of a resume with one fixed template, workCompt, plus extra
 * templates added below it in llMoreExp. The extra templates are tracked in mListExpCompt in the
 * same order as the layout's children. Saved entries are fetched by resumeId: the first fills the
 * fixed template and each later one gets a new extra template. Saving, from btnNext or the
 * activity's title bar, checks the templates, then copies each one into mListCommit (fixed one
 * first) and serializes that list into json. Check messages are collected in the activity's errors
 * list and shown as a toast.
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

import me.tallaro.android.base.entity.profile.ResumeJobExperienceEntity;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.base.network.RxSubscribe;
import me.tallaro.android.base.repo.RepoProvider;
import me.tallaro.android.base.widget.CmTitleBar;
import me.tallaro.android.base.widget.ToastUtils;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.profile.act.MyResumeActivity;
import me.tallaro.android.secretaries.module.profile.view.ResumeWorkExpCompt;

/**
 * 工作经历Fragment
 */
public class WorkExperienceFragment extends BaseFragment<MyResumeActivity> {

    /**
     * Save-and-next button; it is hidden in preview mode, and the templates' enable listeners
     * switch it on and off as their fields are filled.
     */
    private Button btnNext;
    /**
     * 工作经历模板
     */
    private ResumeWorkExpCompt workCompt;
    /**
     * 添加工作经历
     */
    private TextView tvAddWorkExp;
    /**
     * 模板集合布局
     */
    private LinearLayout llMoreExp;
    /**
     * 多模板
     */
    private List<ResumeWorkExpCompt> mListExpCompt;
    /**
     * 提交集合
     */
    private List<ResumeJobExperienceEntity> mListCommit;
    /**
     * json
     */
    private String json;

    @Override
    public int getLayoutRes() {
        return R.layout.frag_resume_work_exp;
    }

    /**
     * Views must be bound before initData, because the load callback it starts writes into
     * tvAddWorkExp, llMoreExp and workCompt.
     */
    @Override
    protected void init(View view, Bundle savedInstanceState) {
        initView(view);
        initData();
        initListener();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Each time the page is shown again in preview mode, the extra templates are dropped and
        // the entries are reloaded. The fixed template is not cleared here; setEntity overwrites
        // it when the load returns at least one entry.
        if (!hidden) {
            if (getActivityCallback().isPreview) {
                if (llMoreExp.getChildCount() > 0) {
                    llMoreExp.removeAllViews();
                }
                if (mListExpCompt.size()>0){
                    mListExpCompt.clear();
                }
                // The link comes back because every extra template was removed;
                // onJobExperienceLoaded hides it again if eight or more entries arrive.
                tvAddWorkExp.setVisibility(View.VISIBLE);
                getJobExperience();
            }
        }
    }

    private void initView(View view) {
        btnNext = (Button) view.findViewById(R.id.btn_next);
        workCompt = (ResumeWorkExpCompt) view.findViewById(R.id.work_compt);
        tvAddWorkExp = (TextView) view.findViewById(R.id.tv_add_work_exp);
        llMoreExp = (LinearLayout) view.findViewById(R.id.ll_more_exp);


        //初始化是隐藏标题
        workCompt.getLlWorkExpTitle().setVisibility(View.GONE);
        // -1 marks the fixed template, while extra templates get 1-based positions starting at 1,
        // which onClear later turns back into list indexes.
        workCompt.setManager(getFragmentManager(), -1);

        // Preview mode has no save-and-next step, so the button is hidden there.
        btnNext.setVisibility(getActivityCallback().isPreview ? View.GONE : View.VISIBLE);

    }

    private void initData() {
        // Both lists must exist before the load starts because onJobExperienceLoaded appends to
        // mListExpCompt; mListExpCompt holds only the extra templates, never workCompt.
        mListExpCompt = new ArrayList<>();
        mListCommit = new ArrayList<>();
        getJobExperience();

    }

    private void initListener() {

        //保存并下一步
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mListCommit is reused for every save, so it is emptied first; otherwise a second
                // save would append duplicates of the first.
                if (!CollectionUtils.isEmpty(mListCommit)) {
                    mListCommit.clear();
                }
                //默认一个模板
                assemblyData(workCompt);
                //之后多模板
                for (int i = 0; i < mListExpCompt.size(); i++) {
                    assemblyData(mListExpCompt.get(i));
                }
                // The JSON array lists the fixed template first and then the extra ones in order;
                // for example, one fixed and two extra templates give three objects.
                json = new Gson().toJson(mListCommit);
            }
        });

        // Only the fixed template's completeness drives the button here; each extra template
        // registers its own listener when it is created.
        workCompt.setOnButtonEnableListener(new ResumeWorkExpCompt.onButtonEnableListener() {
            @Override
            public void onEnable(boolean buttonEnable) {
                btnNext.setEnabled(buttonEnable);
            }
        });

        tvAddWorkExp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ResumeWorkExpCompt expCompt = new ResumeWorkExpCompt(getContext());
                //默认
                mListExpCompt.add(expCompt);
                // After the add, the list size is this template's 1-based position: the first
                // extra template gets 1 and the title 工作经历2, because number 1 is the fixed
                // template.
                expCompt.setManager(getFragmentManager(), mListExpCompt.size());
                expCompt.getTvWorkExpTitle().setText("工作经历" + (mListExpCompt.size() + 1));
                llMoreExp.addView(expCompt);
                //重置btnNext状态
                btnNext.setEnabled(false);
                //choice 多于7条 隐藏 添加
                if (mListExpCompt.size() < 7) {
                    // With seven extra templates (eight in total) the add link is hidden, and with
                    // fewer it stays visible.
                    tvAddWorkExp.setVisibility(View.VISIBLE);
                } else {
                    tvAddWorkExp.setVisibility(View.GONE);
                }
                //删除
                expCompt.setOnItemClearListener(new ResumeWorkExpCompt.OnItemClearListener() {
                    @Override
                    public void onClear(int index) {
                        if (llMoreExp.getChildCount() > 0) {
                            // index - 1 turns the 1-based position given through setManager into a
                            // zero-based slot, which is the same in llMoreExp and mListExpCompt
                            // because both are appended together; removing position 2 removes
                            // child 1 and list entry 1.
                            llMoreExp.removeViewAt(index - 1);
                            mListExpCompt.remove(index - 1);
                        }
                        //重置序号
                        for (int i = 0; i < mListExpCompt.size(); i++) {
                            // Renumbers the remaining templates so their positions run 1..n and
                            // their titles 2..n+1; without this, a later removal would use a stale
                            // position and remove the wrong view.
                            mListExpCompt.get(i).setManager(getFragmentManager(), i + 1);
                            mListExpCompt.get(i).getTvWorkExpTitle().setText("工作经历" + (i + 2));
                        }
                        // A removal brings the count below seven again, so the add link can
                        // reappear.
                        if (mListExpCompt.size() < 7) {
                            tvAddWorkExp.setVisibility(View.VISIBLE);
                        }
                        //choice 判断默认模板是否输入完毕
                        if (!workCompt.isInputCompany || !workCompt.isInputTimeStart || !workCompt.isInputTimeEnd || !workCompt.isInputPost || !workCompt.isInputContent) {
                            // After a removal, only the fixed template's five input flags decide
                            // the button.
                            btnNext.setEnabled(false);
                        } else {
                            btnNext.setEnabled(true);
                        }

                    }
                });

                expCompt.setOnButtonEnableListener(new ResumeWorkExpCompt.onButtonEnableListener() {
                    @Override
                    public void onEnable(boolean buttonEnable) {
                        btnNext.setEnabled(buttonEnable);
                        // A completed extra template enables the button only if the fixed template
                        // is also complete, while a false value disables it at once.
                        if (buttonEnable) {
                            //choice 判断默认模板是否输入完毕
                            if (!workCompt.isInputCompany || !workCompt.isInputTimeStart || !workCompt.isInputTimeEnd || !workCompt.isInputPost || !workCompt.isInputContent) {
                                btnNext.setEnabled(false);
                            } else {
                                btnNext.setEnabled(true);
                            }
                        }
                    }
                });
            }
        });

        //头部保存按钮
        getActivityCallback().getTitleBar().setOnRightIconListener(new CmTitleBar.OnRightIconClickListener() {
            @Override
            public void onRightIconClick() {
                // The title bar belongs to the activity, so the click is handled here only while
                // mIndexFragment is 2.
                if (getActivityCallback().mIndexFragment == 2) {
                    // errors lives on the activity and is emptied first so that messages from an
                    // earlier check do not pile up.
                    if (getActivityCallback().errors.size() > 0) {
                        getActivityCallback().errors.clear();
                    }
                    //choice check 输入工作经历
                    if (!workCompt.isInputCompany) {
                        getActivityCallback().errors.add(getString(R.string.input_company_tip));
                    }
                    // A missing start or end time yields one shared message for the period.
                    if (!workCompt.isInputTimeStart || !workCompt.isInputTimeEnd) {
                        getActivityCallback().errors.add(getString(R.string.input_time_tip));
                    }
                    if (!workCompt.isInputPost) {
                        getActivityCallback().errors.add(getString(R.string.input_post_tip));
                    }
                    if (!workCompt.isInputContent) {
                        getActivityCallback().errors.add(getString(R.string.input_job_content_tip));
                    }

                    if (mListCommit.size() > 0) {
                        mListCommit.clear();
                    }
                    if (mListExpCompt.size() > 0) {
                        // isInputFinish adds the extra templates' messages and returns the total
                        // size of errors, which includes the fixed template's messages added
                        // above, so 0 means every template is complete.
                        if (isInputFinish() == 0) {
                            //默认一个模板
                            assemblyData(workCompt);
                            //之后多模板
                            for (int i = 0; i < mListExpCompt.size(); i++) {
                                assemblyData(mListExpCompt.get(i));
                            }
                            json = new Gson().toJson(mListCommit);
                        } else if (getActivityCallback().errors.size() > 5) {
                            // At most five messages reach the toast; with eight errors, the first
                            // five are shown, with the fixed template's messages coming before
                            // those of the extra templates.
                            getActivityCallback().showToastCustom(getActivityCallback().errors.subList(0, 5));
                        } else {
                            getActivityCallback().showToastCustom(getActivityCallback().errors);
                        }
                    } else {
                        // With no extra templates, only the fixed template's messages decide; if
                        // there are none, a single entry is serialized.
                        if (getActivityCallback().errors.size() > 0) {
                            getActivityCallback().showToastCustom(getActivityCallback().errors);
                        } else {
                            //默认一个模板
                            assemblyData(workCompt);
                            json = new Gson().toJson(mListCommit);
                        }
                    }
                }
            }
        });
    }

    /**
     * 组装数据
     */
    private void assemblyData(ResumeWorkExpCompt workExpCompt) {
        // Each call appends one entity, so the call order sets the order of the JSON array; the
        // times and the work content are trimmed, while company and position are stored as
        // getText() returns them.
        ResumeJobExperienceEntity jobExperienceEntity = new ResumeJobExperienceEntity();
        jobExperienceEntity.setCompanyName(workExpCompt.getInputCompany().getText());
        jobExperienceEntity.setEntryTime(workExpCompt.getTvTimeStart().getText().toString().trim());
        jobExperienceEntity.setLeaveTime(workExpCompt.getTvTimeEnd().getText().toString().trim());
        jobExperienceEntity.setPosition(workExpCompt.getInputPost().getText());
        jobExperienceEntity.setWorkContent(workExpCompt.getInputContent().getText().toString().trim());
        mListCommit.add(jobExperienceEntity);
    }

    /**
     * 校验多模板的输入，未填写的项记入错误列表
     *
     * @return 错误总数
     */
    private int isInputFinish() {

        // Messages number template i as i + 2 to match its title; for example, the first extra
        // template is reported as 工作经历2.
        for (int i = 0; i < mListExpCompt.size(); i++) {
            if (TextUtils.isEmpty(mListExpCompt.get(i).getInputCompany().getText())) {
                getActivityCallback().errors.add("请输入工作经历" + (i + 2) + "公司名称");
            }
            // An empty start or end time gives one message for the whole period.
            if (TextUtils.isEmpty(mListExpCompt.get(i).getTvTimeStart().getText()) || TextUtils.isEmpty(mListExpCompt.get(i).getTvTimeEnd().getText())) {
                getActivityCallback().errors.add("请选择工作经历" + (i + 2) + "完整时间段");
            }
            if (TextUtils.isEmpty(mListExpCompt.get(i).getInputPost().getText())) {
                getActivityCallback().errors.add("请输入工作经历" + (i + 2) + "岗位名称");
            }
            if (TextUtils.isEmpty(mListExpCompt.get(i).getInputContent().getText())) {
                getActivityCallback().errors.add("请描述工作经历" + (i + 2) + "主要负责的工作内容");
            }
        }
        return getActivityCallback().errors.size();
    }

    /**
     * 加载工作经历
     */
    private void getJobExperience() {
        // The loading indicator is dismissed in _onComplete.
        showLoading();
        RepoProvider.getInstance().getProfileRepo().findJobExperience(getActivityCallback().resumeId)
                .subscribe(new RxSubscribe<List<ResumeJobExperienceEntity>>() {
                    @Override
                    protected void _onNext(List<ResumeJobExperienceEntity> result) {
                        onJobExperienceLoaded(result);
                    }

                    @Override
                    protected void _onError(String code, String message) {
                        // Only the message text is shown; the code is not used.
                        ToastUtils.showToast(getContext(), message);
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

    /**
     * The first entity fills the fixed template, and every later entity gets a new extra template
     * wired the same way as in the add handler; an empty list leaves the page unchanged.
     */
    protected void onJobExperienceLoaded(List<ResumeJobExperienceEntity> entityList) {

        if (entityList.size() > 0) {
            workCompt.setEntity(entityList.get(0));

            // Eight entries mean one fixed plus seven extra templates, the same count at which the
            // add handler hides the link.
            if (entityList.size() < 8) {
                tvAddWorkExp.setVisibility(View.VISIBLE);
            } else {
                tvAddWorkExp.setVisibility(View.GONE);
            }
            // Starts at 1 because entity 0 already went into workCompt.
            for (int i = 1; i < entityList.size(); i++) {
                ResumeWorkExpCompt workExpCompt = new ResumeWorkExpCompt(getContext());
                //默认
                mListExpCompt.add(workExpCompt);
                // Entity i becomes position i with the title 工作经历(i+1); for example, entity 1 gets
                // position 1 and 工作经历2.
                workExpCompt.setManager(getFragmentManager(), mListExpCompt.size());
                workExpCompt.getTvWorkExpTitle().setText("工作经历" + (mListExpCompt.size() + 1));
                workExpCompt.setEntity(entityList.get(i));
                llMoreExp.addView(workExpCompt);

                // Removal and renumbering follow the add handler: index - 1 is the slot in both
                // llMoreExp and mListExpCompt.
                workExpCompt.setOnItemClearListener(new ResumeWorkExpCompt.OnItemClearListener() {
                    @Override
                    public void onClear(int index) {
                        if (llMoreExp.getChildCount() > 0) {
                            llMoreExp.removeViewAt(index - 1);
                            mListExpCompt.remove(index - 1);
                        }
                        //重置序号
                        for (int j = 0; j < mListExpCompt.size(); j++) {
                            mListExpCompt.get(j).setManager(getFragmentManager(), j + 1);
                            mListExpCompt.get(j).getTvWorkExpTitle().setText("工作经历" + (j + 2));
                        }
                        if (mListExpCompt.size() < 7) {
                            tvAddWorkExp.setVisibility(View.VISIBLE);
                        }
                    }
                });

                // For loaded templates, the template's own state alone sets the button.
                workExpCompt.setOnButtonEnableListener(new ResumeWorkExpCompt.onButtonEnableListener() {
                    @Override
                    public void onEnable(boolean buttonEnable) {
                        btnNext.setEnabled(buttonEnable);
                    }
                });
            }
        }

    }

}
