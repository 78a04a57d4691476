/*
 * Runs the multi-page resume editor in one activity by swapping five fragments inside
 * R.id.frame_layout. The launching intent's resumeId picks the mode: a positive id opens the
 * preview page and shows a save icon on the edit pages, while no id starts a step-by-step fill-in
 * from the personal info page. goFragment is the one place that switches pages. It records the
 * page in mIndexFragment, which backFragment reads together with isPreview and isChooseJobYear to
 * choose where back goes. The activity also exposes public helpers: a toast that lists messages at
 * the top, and getConstant, which caches constant lists per classify key in mapCache.
 */
package me.tallaro.android.secretaries.module.profile.act;

import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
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
import me.tallaro.android.secretaries.module.profile.frag.EduExperienceFragment;
import me.tallaro.android.secretaries.module.profile.frag.JobIntensionFragment;
import me.tallaro.android.secretaries.module.profile.frag.PersonalInfoFragment;
import me.tallaro.android.secretaries.module.profile.frag.ResumePreviewFragment;
import me.tallaro.android.secretaries.module.profile.frag.WorkExperienceFragment;

import org.greenrobot.eventbus.EventBus;

/**
 * 个人简历editor
 */
@Route(path = "/profile/MyResumeActivity")
public class MyResumeActivity extends CmTitleBarActivity {
    /**
     * Page indices 1 to 5 serve both as mIndexFragment values and as goFragment keys;
     * MyResumePreviewActivity numbers its pages differently, so these values can't be swapped for
     * its constants.
     */
    public static final int PERSONAL_INFO = 1; //个人信息
    public static final int WORK_EXPERIENCE = 2; //工作经历
    public static final int EDU_EXPERIENCE = 3; //教育经历
    public static final int JOB_INTENTION = 4; //简历意向
    public static final int PREVIEW_RESUME = 5; //个人简历预览
    /**
     * Created on the first showToastCustom call and reused afterwards, with its view replaced on
     * each call.
     */
    private Toast mToast;
    public boolean isEditFinish;
    public boolean isCommitInfo;
    /**
     * True when the activity was opened with a positive resumeId; set in onTitleInited.
     */
    public boolean isPreview;
    /**
     * When true, back from an edit page steps to the page with the previous index instead of
     * taking the fixed jumps in backFragment.
     */
    public boolean isChooseJobYear;
    /**
     * Index last passed to goFragment, even one outside 1 to 5 that leaves every page hidden.
     */
    public int mIndexFragment;
    /**
     * Each page fragment is created on its first goFragment visit and kept afterwards, so
     * returning to a page shows the same instance.
     */
    private PersonalInfoFragment mPersonalInfoFrag; //个人信息
    private WorkExperienceFragment mWorkExperienceFrag; //工作经历
    private EduExperienceFragment mEduExperienceFrag; //教育经历
    private JobIntensionFragment mJobIntensionFrag; //简历意向
    private ResumePreviewFragment mPreviewFrag; //简历预览
    /**
     * Intent extra key read in onTitleInited; a missing extra yields 0.
     */
    private final String EXTRA_FLAG="resumeId";
    public long resumeId; //简历id

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_person_resume;
    }

    @Override
    protected void onTitleInited(Bundle bundle) {
        setCmTitle("个人信息");

        // Defaults to 0, so any launch without a positive id is a fresh fill-in; e.g. resumeId 42
        // gives isPreview true and opens PREVIEW_RESUME.
        resumeId = getIntent().getLongExtra(EXTRA_FLAG,0);
        isPreview = resumeId > 0;
        if(isPreview){
            goFragment(PREVIEW_RESUME);
        }else{
            goFragment(PERSONAL_INFO);
        }
    }

    @Override
    protected boolean onBackClickHandled() {
        // Returning true reports the title-bar back as handled once backFragment has chosen the
        // target.
        backFragment();
        return true;
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so hardware back never leaves directly; only the
        // finish calls reached through backFragment close the activity.
        backFragment();
    }

    private void backFragment() {
        // In preview mode, back on the preview page leaves the screen, and back on any edit page
        // first asks whether to discard the edits.
        if(isPreview){
            if(mIndexFragment == PREVIEW_RESUME){
                finish();
            }else{
                finishEdit();
            }
        }else{
            // In fill-in mode the first page asks before leaving; with isChooseJobYear set, back
            // steps down one index, e.g. JOB_INTENTION 4 goes to EDU_EXPERIENCE 3.
            if (mIndexFragment == PERSONAL_INFO) {
                finishDialog();
            } else if(isChooseJobYear){
                goFragment(mIndexFragment-1);
            } else {
                // Otherwise index 3 (EDU_EXPERIENCE) returns to PERSONAL_INFO, and any other page,
                // such as WORK_EXPERIENCE 2 or JOB_INTENTION 4, returns to EDU_EXPERIENCE.
                if (mIndexFragment == 3) {
                    goFragment(PERSONAL_INFO);
                } else {
                    goFragment(EDU_EXPERIENCE);
                }
            }
        }
    }

    /**
     * Exit prompt for an unfinished fill-in; its primary button posts a LoginEvent on the default
     * EventBus before finishing, so subscribers are notified of the exit.
     */
    private void finishDialog() {
        final CmDialogFragment dialog = CmDialogFragment.getInstance("", "当前简历资料未完成，是否退出？", "否", "是");
        dialog.setOnPrimaryClickListener(new CmDialogFragment.OnPrimaryClickListener() {
            @Override
            public void onPrimaryClick() {
                dialog.dismiss();
                EventBus.getDefault().post(new LoginEvent());
                finish();
            }
        });
        dialog.show(getSupportFragmentManager(), "");
    }

    /**
     * Discard prompt for preview mode; confirming doesn't finish but returns to the preview page,
     * and the edit fragment stays added but hidden.
     */
    private void finishEdit() {
        final CmDialogFragment dialog = CmDialogFragment.getInstance("", "是否放弃编辑？", "否", "是");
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
     * Every page switch goes through one transaction: hide all created pages, add or show the
     * target, set its title, then commit.
     */
    public void goFragment(int index) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Hiding before adding or showing keeps at most one page visible in the frame.
        hideFragments(ft);
        // Set before the switch, so an index outside 1 to 5 still becomes current while every page
        // stays hidden.
        mIndexFragment = index;
        switch (index) {
            case PERSONAL_INFO:
                if(mPersonalInfoFrag == null){
                    mPersonalInfoFrag = new PersonalInfoFragment();
                    ft.add(R.id.frame_layout, mPersonalInfoFrag);
                } else {
                    ft.show(mPersonalInfoFrag);
                }
                setCmTitle(getString(R.string.resume_personal_info));
                // Edit pages set the save icon only in preview mode; fill-in mode never sets a
                // right icon here.
                if(isPreview){
                    setCmTitleRightIcon(R.mipmap.ic_save);
                }
                break;
            case WORK_EXPERIENCE:
                if(mWorkExperienceFrag == null){
                    mWorkExperienceFrag = new WorkExperienceFragment();
                    ft.add(R.id.frame_layout, mWorkExperienceFrag);
                } else {
                    ft.show(mWorkExperienceFrag);
                }
                setCmTitle(getString(R.string.resume_work_exp));
                if(isPreview){
                    setCmTitleRightIcon(R.mipmap.ic_save);
                }
                break;
            case EDU_EXPERIENCE:
                if(mEduExperienceFrag == null){
                    mEduExperienceFrag = new EduExperienceFragment();
                    ft.add(R.id.frame_layout, mEduExperienceFrag);
                } else {
                    ft.show(mEduExperienceFrag);
                }
                setCmTitle(getString(R.string.resume_edu_exp));
                if(isPreview){
                    setCmTitleRightIcon(R.mipmap.ic_save);
                }
                break;
            case JOB_INTENTION:
                if(mJobIntensionFrag == null){
                    mJobIntensionFrag = new JobIntensionFragment();
                    ft.add(R.id.frame_layout, mJobIntensionFrag);
                } else {
                    ft.show(mJobIntensionFrag);
                }
                setCmTitle(getString(R.string.resume_job_intention));
                if(isPreview){
                    setCmTitleRightIcon(R.mipmap.ic_save);
                }
                break;
            case PREVIEW_RESUME:
                if(mPreviewFrag == null){
                    mPreviewFrag = new ResumePreviewFragment();
                    ft.add(R.id.frame_layout, mPreviewFrag);
                } else {
                    ft.show(mPreviewFrag);
                }
                setCmTitle(getString(R.string.resume_personal));
                // The preview page passes 0 in both modes, in place of the save icon an edit page
                // may have set.
                setCmTitleRightIcon(0);
                break;
            default:
                break;
        }

        // commit runs the transaction later on the main thread, so the fragment is not yet
        // attached when goFragment returns.
        ft.commit();
    }

    /**
     * Only fragments already created are hidden; a null field means that page has never been
     * visited.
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

    /**
     * Shows the given messages as a list in a toast pinned just under the title bar.
     */
    public void showToastCustom(final List<String> items) {
        if (mToast == null) {
            mToast = new Toast(this);
        }
        View view = View.inflate(this, R.layout.view_toast_tip, null);
        view.setBackgroundColor(Color.parseColor("#11000000"));
        RecyclerView recyclerView=(RecyclerView)view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Leaves a 1-pixel gap below every row except the last; e.g. with three items, rows 0 and
        // 1 get bottom 1 and row 2 gets 0.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration(){
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int position = parent.getChildAdapterPosition(view);
                outRect.bottom= (position == items.size()-1) ? 0 :1;
            }
        });
        QuickRecyclerAdapter<String> adapter=new QuickRecyclerAdapter<String>(R.layout.view_item_tip) {
            @Override
            protected void onBindView(View itemView, int position, String item) {
                TextView textView=(TextView)itemView.findViewById(R.id.tv_tip);
                textView.setText(item);
                ViewGroup.LayoutParams params=itemView.getLayoutParams();
                params.height=textView.getLayoutParams().height*items.size();
            }
        };
        recyclerView.setAdapter(adapter);
        adapter.setDataList(items);
        // Stretches the list to the full screen width reported by ScreenUtils.
        recyclerView.getLayoutParams().width= ScreenUtils.getScreenWidth(this);
        mToast.setView(view);
        // The y offset equals the title bar's current height, so the toast starts just below it.
        mToast.setGravity(Gravity.TOP, 0, getTitleBar().getHeight());
        mToast.show();
    }

    /**
     * 内存缓存常量，以提高效率
     */
    Map<String,List<ClassicConstantEntity>> mapCache=new HashMap<>();
    /**
     * Delivers the constant list for classify through callback, from mapCache when a usable list
     * is stored, otherwise from the comment repository. On a cache hit the callback runs before
     * getConstant returns; on a fetch it runs later from _onNext, after the result has been stored
     * under classify. A null callback only skips delivery, and a fetched list is still cached.
     */
    public void getConstant(final String classify,final RequestDataCallback callback){
        List<ClassicConstantEntity> items=null;
        if(mapCache.containsKey(classify)){
            items=mapCache.get(classify);
        }
        // A missing entry leaves items null; the repository is queried whenever
        // CollectionUtils.isEmpty accepts items.
        if(CollectionUtils.isEmpty(items)){
            RepoProvider
                .getInstance()
                .getCommentRepo()
                .getClassifys(classify)
                .subscribe(new RxSubscribe(){
                    @Override
                    protected void _onNext(Object data) {
                        // The repository emits untyped data, so the cast is unchecked; a list with
                        // other element types would fail only when its elements are read.
                        cacheAndDeliver((List<ClassicConstantEntity>)data);
                    }

                    protected void cacheAndDeliver(List<ClassicConstantEntity> entities){
                        // Overwrites any earlier entry for the same classify; two calls made
                        // before the first result arrives each fetch, store and deliver their own
                        // list.
                        mapCache.put(classify,entities);
                        if(callback!=null){callback.request(entities);}
                    }

                    @Override
                    protected void _onError(String message, String code) {

                    }

                    @Override
                    protected void _onComplete() {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Hands the subscription to the base activity's addSubscription.
                        addSubscription(d);
                    }
                });
        }else{
            if(callback!=null){callback.request(items);}
        }
    }

    /**
     * Receives the constant list from getConstant, either the cached one or the one just fetched.
     */
    public interface RequestDataCallback{
        void request(List<ClassicConstantEntity> items);
    }

    //错误信息集合
    public List<String> errors = new ArrayList<>();
}
