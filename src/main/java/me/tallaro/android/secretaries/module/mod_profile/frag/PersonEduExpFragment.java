/*
 * Lists the education entries of one resume, whose id is taken from the host activity's intent.
 * Each row's edit action opens PersonAddEduExpActivity with that entry, and a footer button opens
 * it with the resume id to add a new one. The fragment is registered with EventBus from onCreate
 * until onDestroy; a CompileResumeEduEvent clears the list and fetches it again. Each fetch shows
 * the rows or an empty view, and the footer is shown only after a successful fetch.
 */
package me.tallaro.android.secretaries.module.mod_profile.frag;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.luck.picture.lib.tools.ScreenUtils;

import io.reactivex.disposables.Disposable;

import java.util.List;

import me.tallaro.android.base.adapter.QuickRecyclerAdapter;
import me.tallaro.android.base.entity.profile.ResumeEduExperienceEntity;
import me.tallaro.android.base.event.CompileResumeEduEvent;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.base.network.RxSubscribe;
import me.tallaro.android.base.repo.RepoProvider;
import me.tallaro.android.base.view.EmptyViewCompt;
import me.tallaro.android.base.widget.ToastUtils;
import me.tallaro.android.base.widget.autolayout.AutoLinearLayout;
import me.tallaro.android.base.widget.autolayout.utils.LayoutScaleUtils;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.mod_profile.act.PersonAddEduExpActivity;
import me.tallaro.android.secretaries.module.mod_profile.act.PersonExperienceActivity;
import me.tallaro.android.secretaries.module.mod_profile.view.EduExperienceCompt;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The type argument lets getActivityCallback return the host activity directly, so setCmTitle and
 * getIntent are called without a cast.
 */
public class PersonEduExpFragment extends BaseFragment<PersonExperienceActivity> {

    @BindView(R.id.rv_edu_exp)
    RecyclerView rvEduExp;
    private QuickRecyclerAdapter<ResumeEduExperienceEntity> mAdapter;
    private Button addButton;
    private EmptyViewCompt emptyView;
    private long resumeId;
    private AutoLinearLayout footButton;

    @Override
    public int getLayoutRes() {
        return R.layout.frag_per_edu_exp;
    }

    @Override
    protected void init(View rootView, Bundle savedInstanceState) {
        getActivityCallback().setCmTitle(getString(R.string.resume_edu_exp));
        // Without the extra, resumeId stays 0 and that value is sent to the fetch and the add
        // screen.
        if (getActivityCallback().getIntent() != null)
            resumeId = getActivityCallback().getIntent().getLongExtra("mResumeId", 0);
        mAdapter = new QuickRecyclerAdapter<ResumeEduExperienceEntity>(R.layout.compt_edu_exp) {
            @Override
            protected void onBindView(View child, int viewType, ResumeEduExperienceEntity data) {
                if (child instanceof EduExperienceCompt) {
                    EduExperienceCompt compt = (EduExperienceCompt) child;
                    compt.setData(data);
                    // Each bind sets a new listener, so a recycled row opens the editor for the
                    // entry it shows now.
                    compt.setOnEditListener(new EduExperienceCompt.OnEditListener() {
                        @Override
                        public void onEdit(ResumeEduExperienceEntity resumeEduExperienceEntity) {

                            Intent intent = new Intent(getContext(), PersonAddEduExpActivity.class);
                            intent.putExtra("entity", resumeEduExperienceEntity);
                            getContext().startActivity(intent);
                        }
                    });
                }
            }
        };
        rvEduExp.setLayoutManager(new LinearLayoutManager(getContext()));
        emptyView = new EmptyViewCompt(getContext());
        emptyView.setEmptyText("暂无教育经历");
        // The empty view is half the screen height, for example 960 px on a 1920 px screen.
        emptyView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, ScreenUtils.getScreenHeight(getContext()) / 2));
        rvEduExp.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds 20 raw pixels below every row, without the layout scaling used for the
                // footer.
                outRect.bottom = 20;
            }
        });
        footButton = new AutoLinearLayout(getContext());
        footButton.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        // Padding of 30 on the sides and 90 on top, scaled by LayoutScaleUtils; the bottom is 0.
        footButton.setPadding(LayoutScaleUtils.scaleSize(30), LayoutScaleUtils.scaleSize(90), LayoutScaleUtils.scaleSize(30), 0);
        addButton = new Button(getContext());
        addButton.setText("添加教育经历");
        addButton.setBackgroundResource(R.drawable.selector_btn_bg_default_v3);
        addButton.setTextColor(getResources().getColor(R.color.colorPrimary_v2));
        addButton.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        footButton.addView(addButton);
        rvEduExp.setAdapter(mAdapter);
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), PersonAddEduExpActivity.class);
                intent.putExtra("resumeId", resumeId);
                getContext().startActivity(intent);
            }
        });
        getEduExp();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The guard avoids a second register call, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Subscribe
    public void onMessageEvent(CompileResumeEduEvent event) {
        // Clears old rows before the fetch, so an updated list replaces them and does not append
        // to them.
        if (mAdapter.getData().size() > 0) {
            mAdapter.clear();
        }
        getEduExp();
    }

    /**
     * 获取教育经历
     */
    private void getEduExp() {
        // The loading indicator is dismissed in _onComplete.
        showLoading();
        RepoProvider.getInstance().getProfileRepo().findEduExperience(resumeId).subscribe(new RxSubscribe() {
            @Override
            protected void _onNext(Object o) {
                showEduList((List<ResumeEduExperienceEntity>) o);
            }

            protected void showEduList(List<ResumeEduExperienceEntity> mList) {
                // An empty list shows the empty view; the footer is set in both cases, so the add
                // button always appears after a successful fetch.
                if (mList.size() == 0) {
                    emptyView.setEmptyText("暂无教育经历");
                    mAdapter.setEmptyView(emptyView);
                } else {
                    mAdapter.setDataList(mList);
                }
                mAdapter.setFooterView(footButton);
            }

            @Override
            protected void _onError(String s, String s1) {
                ToastUtils.show(getContext(), s1);
                emptyView.setEmptyText("加载失败，请重试~");
                mAdapter.setEmptyView(emptyView);
                // On failure the footer is removed, so the add button is hidden until a later
                // fetch succeeds.
                mAdapter.setFooterView(null);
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
