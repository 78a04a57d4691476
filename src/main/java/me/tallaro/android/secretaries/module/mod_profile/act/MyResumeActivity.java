/*
 * Runs the resume screens in two modes, chosen by whether the launching intent carries a positive
 * resumeId. In preview mode the user starts on ResumePreviewFragment and edits single sections
 * from there. Otherwise the user creates a resume, starting at personal info. goFragment is the
 * only place that switches pages: it hides every fragment created so far, records the new index in
 * mIndexFragment, and shows the requested fragment, creating it the first time it is needed. Back
 * handling reads mIndexFragment and the mode flags to choose the next page. The activity also
 * serves fragments by showing a multi-line tip toast and by fetching constant lists per type, with
 * caching.
 */
package me.tallaro.android.secretaries.module.mod_profile.act;

import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.luck.picture.lib.tools.ScreenUtils;

import framework.util.CollectionUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.tallaro.android.base.activity.CmTitleBarActivity;
import me.tallaro.android.base.adapter.QuickRecyclerAdapter;
import me.tallaro.android.base.dialog.CmDialogFragment;
import me.tallaro.android.base.entity.comments.ClassicConstantEntity;
import me.tallaro.android.base.event.LoginEvent;
import me.tallaro.android.base.network.RxSubscribe;
import me.tallaro.android.base.repo.RepoProvider;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.mod_profile.frag.EduExperienceFragment;
import me.tallaro.android.secretaries.module.mod_profile.frag.JobIntensionFragment;
import me.tallaro.android.secretaries.module.mod_profile.frag.PersonalInfoFragment;
import me.tallaro.android.secretaries.module.mod_profile.frag.ResumePreviewFragment;
import me.tallaro.android.secretaries.module.mod_profile.frag.WorkExperienceFragment;

import org.greenrobot.eventbus.EventBus;

/**
 * Registered with ARouter under this path, so it can be opened by route as well as by class.
 */
@Route(path = "/profile/MyResumeActivity")
public class MyResumeActivity extends CmTitleBarActivity {
    /**
     * The five page fragments are created lazily and then kept, so their state survives switching
     * between pages.
     */
    private PersonalInfoFragment mPersonalInfoFrag;
    private WorkExperienceFragment mWorkExperienceFrag;
    private EduExperienceFragment mEduExperienceFrag;
    private JobIntensionFragment mJobIntensionFrag;
    private ResumePreviewFragment mPreviewFrag;
    /**
     * Holds one of the index constants below; goFragment sets it and backFragment reads it.
     */
    public int mIndexFragment;
    public boolean isCommitInfo;// 是否提交数据
    public boolean isPreview;// 是否显示简历预览
    /**
     * When set, back moves to the page whose index is one lower than the current one instead of
     * following the usual back rules.
     */
    public boolean isChooseJobYear;// 是否选择工作时间 year
    public boolean isEditFinish;
    private Toast mToast;
    public static final int PERSONAL_INFO = 1;//个人信息
    public static final int WORK_EXPERIENCE = 2;//工作经历
    public static final int EDU_EXPERIENCE = 3;//教育背景
    public static final int JOB_INTENTION = 4;//求职意向
    public static final int PREVIEW_RESUME = 5;//简历预览
    public long resumeId;
    /**
     * Intent extra key for the resume id; a missing extra reads as 0, which selects creation mode.
     */
    private final String EXTRA_FLAG = "resumeId";

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_person_resume;
    }

    @Override
    protected void onTitleInited(Bundle savedInstanceState) {
        setCmTitle("个人信息");
        // Any positive id turns on preview mode; 0 or a negative value starts a new resume at
        // personal info.
        resumeId = getIntent().getLongExtra(EXTRA_FLAG, 0);
        isPreview = resumeId > 0;
        if (isPreview) {
            goFragment(PREVIEW_RESUME);
        } else {
            goFragment(PERSONAL_INFO);
        }
    }


    /**
     * Returning true stops the base class from closing the activity, so the title-bar back button
     * goes through backFragment as well.
     */
    @Override
    protected boolean onBackClickHandled() {
        backFragment();
        return true;
    }

    /**
     * Does not call super, so the system back key also goes only through backFragment.
     */
    @Override
    public void onBackPressed() {
        backFragment();
    }

    /**
     * In preview mode, back closes the screen from the preview page and asks before abandoning an
     * edit from any other page. In creation mode, personal info asks before quitting. With
     * isChooseJobYear set, back goes one index lower, for example from EDU_EXPERIENCE (3) to
     * WORK_EXPERIENCE (2). EDU_EXPERIENCE returns to personal info, and every other page returns
     * to EDU_EXPERIENCE; for example, JOB_INTENTION (4) goes back to 3.
     */
    private void backFragment() {
        if (isPreview) {
            if (mIndexFragment == PREVIEW_RESUME) {
                finish();
            } else {
                finishEdit();
            }
        } else {
            if (mIndexFragment == PERSONAL_INFO) {
                finishDialog();
            } else if (isChooseJobYear) {//时间选择的页面
                goFragment(mIndexFragment - 1);
            } else if (mIndexFragment == EDU_EXPERIENCE) {
                goFragment(PERSONAL_INFO);
            } else {
                goFragment(EDU_EXPERIENCE);
            }

        }
    }

    /**
     * The primary-click listener dismisses the dialog, hands a new LoginEvent to EventBus.a().d,
     * and then finishes the activity; the other button only closes the dialog.
     */
    private void finishDialog() {
        final CmDialogFragment dialog = CmDialogFragment.getInstance("",
                "当前简历资料未完成，是否退出？", "否", "是");
        dialog.setOnPrimaryClickListener(new CmDialogFragment.OnPrimaryClickListener() {
            @Override
            public void onPrimaryClick() {
                dialog.dismiss();
                EventBus.a().d(new LoginEvent());
                MyResumeActivity.this.finish();
            }
        });
        dialog.show(getSupportFragmentManager(), "");
    }

    /**
     * Confirming discards the edit by switching back to the preview page; the activity stays open.
     */
    private void finishEdit() {
        final CmDialogFragment dialog = CmDialogFragment.getInstance("",
                "是否放弃编辑？", "否", "是");
        dialog.setOnPrimaryClickListener(new CmDialogFragment.OnPrimaryClickListener() {
            @Override
            public void onPrimaryClick() {
                dialog.dismiss();
                goFragment(PREVIEW_RESUME);
            }
        });
        dialog.show(getSupportFragmentManager(), "");
    }

    /**
     * Hiding everything first means at most one known page is visible after the commit. An index
     * outside 1 to 5 still updates mIndexFragment but leaves every page hidden and the title
     * unchanged.
     */
    public void goFragment(int index) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        hideFragments(ft);
        mIndexFragment = index;
        switch (index) {

            case PERSONAL_INFO:
                if (mPersonalInfoFrag == null) {
                    mPersonalInfoFrag = new PersonalInfoFragment();
                    ft.add(R.id.frame_layout, mPersonalInfoFrag);
                } else {
                    ft.show(mPersonalInfoFrag);
                }
                setCmTitle(getString(R.string.resume_personal_info));
                // The save icon is shown on edit pages only in preview mode, where each section is
                // saved one by one.
                if (isPreview)
                    setCmTitleRightIcon(R.mipmap.ic_save);
                break;
            case WORK_EXPERIENCE:
                if (mWorkExperienceFrag == null) {
                    mWorkExperienceFrag = new WorkExperienceFragment();
                    ft.add(R.id.frame_layout, mWorkExperienceFrag);
                } else {
                    ft.show(mWorkExperienceFrag);
                }
                setCmTitle(getString(R.string.resume_work_exp));
                if (isPreview)
                    setCmTitleRightIcon(R.mipmap.ic_save);
                break;
            case EDU_EXPERIENCE:
                if (mEduExperienceFrag == null) {
                    mEduExperienceFrag = new EduExperienceFragment();
                    ft.add(R.id.frame_layout, mEduExperienceFrag);
                } else {
                    ft.show(mEduExperienceFrag);
                }
                setCmTitle(getString(R.string.resume_edu_exp));
                if (isPreview)
                    setCmTitleRightIcon(R.mipmap.ic_save);
                break;
            case JOB_INTENTION:
                if (mJobIntensionFrag == null) {
                    mJobIntensionFrag = new JobIntensionFragment();
                    ft.add(R.id.frame_layout, mJobIntensionFrag);
                } else {
                    ft.show(mJobIntensionFrag);
                }
                setCmTitle(getString(R.string.resume_job_intention));
                if (isPreview)
                    setCmTitleRightIcon(R.mipmap.ic_save);
                break;
            case PREVIEW_RESUME:
                if (mPreviewFrag == null) {
                    mPreviewFrag = new ResumePreviewFragment();
                    ft.add(R.id.frame_layout, mPreviewFrag);
                } else {
                    ft.show(mPreviewFrag);
                }
                setCmTitle(getString(R.string.resume_personal));
                // Passing 0 clears the right-hand icon, so the save icon from an edit page does
                // not stay visible on the preview page.
                setCmTitleRightIcon(0);
                break;
        }
        ft.commit();
    }

    /**
     * Fragments that have not been created yet are skipped, because hide needs an added fragment.
     */
    private void hideFragments(FragmentTransaction ft) {
        if (mPreviewFrag != null)
            ft.hide(mPreviewFrag);
        if (mPersonalInfoFrag != null)
            ft.hide(mPersonalInfoFrag);
        if (mWorkExperienceFrag != null)
            ft.hide(mWorkExperienceFrag);
        if (mEduExperienceFrag != null)
            ft.hide(mEduExperienceFrag);
        if (mJobIntensionFrag != null)
            ft.hide(mJobIntensionFrag);
    }


    public List<String> errors = new ArrayList<>();

    /**
     * Reuses one Toast object across calls but inflates a new view each time, so only the latest
     * list is shown.
     */
    public void showToastCustom(final List<String> items) {
        if (mToast == null) {
            mToast = new Toast(this);
        }
        View view = View.inflate(this, R.layout.view_toast_tip, null);
        // #11000000 is black with a low alpha value, which gives the toast a faint tint.
        view.setBackgroundColor(Color.parseColor("#11000000"));

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds a 1-pixel gap below every row except the last, so the rows look separated
                // by thin lines.
                outRect.bottom = parent.getChildAdapterPosition(view) == items.size() - 1 ? 0 : 1;
            }
        });
        QuickRecyclerAdapter<String> adapter = new QuickRecyclerAdapter<String>(R.layout.view_item_tip) {

            @Override
            protected void onBindView(View root, int position, String item) {
                TextView tv = (TextView) root.findViewById(R.id.tv_tip);
                tv.setText(item);
                // Sets each row's height to the tip height times the item count; for example, a
                // 40-pixel tip with 3 items gives a 120-pixel row.
                root.getLayoutParams().height = tv.getLayoutParams().height * items.size();
            }
        };
        recyclerView.setAdapter(adapter);
        adapter.setDataList(items);
        recyclerView.getLayoutParams().width = ScreenUtils.getScreenWidth(this);
        mToast.setView(view);
        // Places the toast at the top, shifted down by the title bar height so it appears just
        // below the bar.
        mToast.setGravity(Gravity.TOP, 0, this.getTitleBar().getHeight());
        mToast.show();
    }

    /**
     * Receives the constant list for one type, either from the cache or after the network fetch.
     */
    public interface RequestDataCallback {
        void request(List<ClassicConstantEntity> data);
    }

    /**
     * Maps each constant type to the last list fetched for it; entries live as long as the
     * activity.
     */
    Map<String, List<ClassicConstantEntity>> mapCache = new HashMap<>();

    /**
     * A cached non-empty list is passed to the callback immediately, on the calling thread. A
     * missing or empty list leads to a fetch through getClassifys, which caches the result and
     * passes it to the callback. On error the callback is never called. Two calls made before the
     * first response arrives both go to the network.
     */
    public void getConstant(final String type, final RequestDataCallback callback) {
        List<ClassicConstantEntity> list = null;
        if (mapCache.containsKey(type)) {
            list = mapCache.get(type);
        }
        // 没有缓存时从服务端获取并缓存
        if (CollectionUtils.isEmpty(list)) {
            RepoProvider.getInstance().getCommentRepo()
                    .getClassifys(type)
                    .subscribe(new RxSubscribe() {
                        @Override
                        protected void _onNext(Object o) {
                            // Casts the untyped result to a list of ClassicConstantEntity; the
                            // repository has to emit that type or the cast fails.
                            onClassifysLoaded((List<ClassicConstantEntity>) o);
                        }

                        @Override
                        protected void _onError(String message, String url) {
                        }

                        @Override
                        protected void _onComplete() {
                        }

                        @Override
                        public void onSubscribe(Disposable d) {
                            // Hands the Disposable to the base activity's addSubscription so it is
                            // tracked together with the activity's other subscriptions.
                            MyResumeActivity.this.addSubscription(d);
                        }


                        protected void onClassifysLoaded(List<ClassicConstantEntity> data) {
                            // Stores whatever arrives, even an empty list, but the next call
                            // treats an empty entry as missing and fetches again.
                            mapCache.put(type, data);
                            if (callback != null) {
                                callback.request(data);
                            }
                        }
                    });
        } else {
            if (callback != null) {
                callback.request(list);
            }
        }
    }

}
