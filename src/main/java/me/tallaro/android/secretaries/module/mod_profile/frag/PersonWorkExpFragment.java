/*
 * Shows one résumé's work-experience entries in a list, with an add button as the list footer;
 * both the add button and each row's edit action open PersonAddWorkExpActivity. init builds the
 * adapter, the empty view, the row spacing and the footer, then calls getWorkExp. getWorkExp loads
 * the entries for resumeId from the profile repository and either fills the adapter or shows the
 * empty view. The fragment stays registered on the default EventBus from onCreate to onDestroy,
 * and each CompileResumeWorkEvent clears the list and runs the same load again. emptyView and
 * footButtom are built once and reused by every load.
 */
package me.tallaro.android.secretaries.module.mod_profile.frag;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.luck.picture.lib.tools.ScreenUtils;

import io.reactivex.disposables.Disposable;

import java.util.List;

import me.tallaro.android.base.adapter.QuickRecyclerAdapter;
import me.tallaro.android.base.entity.profile.ResumeJobExperienceEntity;
import me.tallaro.android.base.event.CompileResumeWorkEvent;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.base.network.RxSubscribe;
import me.tallaro.android.base.repo.RepoProvider;
import me.tallaro.android.base.view.EmptyViewCompt;
import me.tallaro.android.base.widget.ToastUtils;
import me.tallaro.android.base.widget.autolayout.AutoLinearLayout;
import me.tallaro.android.base.widget.autolayout.utils.AutoUtils;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.profile.act.PersonAddWorkExpActivity;
import me.tallaro.android.secretaries.module.profile.act.PersonExperienceActivity;
import me.tallaro.android.secretaries.module.profile.view.WorkExperienceCompt;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 工作经验
 */
public class PersonWorkExpFragment extends BaseFragment<PersonExperienceActivity> {
    @BindView(R.id.rv_work_exp)
    RecyclerView rvWorkExp;
    private QuickRecyclerAdapter<ResumeJobExperienceEntity> mAdapter;
    private EmptyViewCompt emptyView;
    private Button addButton;
    private AutoLinearLayout footButtom;
    /**
     * Read from the host activity's "mResumeId" extra and left at 0 when the intent is null or
     * lacks that extra. The same value goes to the load request and to the add screen.
     */
    private long resumeId;

    @Override
    public int getLayoutRes() {
        return R.layout.frag_per_work_exp;
    }

    @Override
    protected void init(View root, Bundle savedInstanceState) {
        getActivityCallback().setCmTitle(getString(R.string.resume_work_exp));
        if (getActivityCallback().getIntent() != null) {
            resumeId = getActivityCallback().getIntent().getLongExtra("mResumeId", 0);
        }
        // Rows are inflated from compt_work_exp. Only rows whose root is a WorkExperienceCompt get
        // data and an edit handler; any other row stays unbound.
        mAdapter = new QuickRecyclerAdapter<ResumeJobExperienceEntity>(R.layout.compt_work_exp) {
            @Override
            protected void onBindView(View itemView, int position, ResumeJobExperienceEntity entity) {
                if (itemView instanceof WorkExperienceCompt) {
                    WorkExperienceCompt compt = (WorkExperienceCompt) itemView;
                    compt.setData(entity);
                    compt.setOnEditListener(new WorkExperienceCompt.OnEditListener() {
                        @Override
                        public void onEdit(ResumeJobExperienceEntity entity) {
                            // Editing passes the row's entity under "entity", whereas the add
                            // button below passes only "resumeId".
                            Intent intent = new Intent(getContext(), PersonAddWorkExpActivity.class);
                            intent.putExtra("entity", entity);
                            getContext().startActivity(intent);
                        }
                    });
                }
            }
        };
        rvWorkExp.setLayoutManager(new LinearLayoutManager(getContext()));
        emptyView = new EmptyViewCompt(getContext());
        emptyView.setEmptyText("暂无工作经历~");
        // The empty view is half the screen height, e.g. 960 px on a screen 1920 px tall.
        emptyView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getScreenHeight(getContext()) / 2));
        rvWorkExp.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Every row gets a fixed 20 px gap below it, in raw pixels that are not scaled
                // through AutoUtils.
                outRect.bottom = 20;
            }
        });
        footButtom = new AutoLinearLayout(getContext());
        footButtom.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // AutoUtils.toPx scales these design values to the device, and the larger top padding
        // pushes the button away from the last row.
        footButtom.setPadding(AutoUtils.toPx(30), AutoUtils.toPx(90), AutoUtils.toPx(30), 0);
        addButton = new Button(getContext());
        addButton.setText("添加工作经历");
        addButton.setBackgroundResource(R.drawable.selector_btn_bg_default_v3);
        addButton.setTextColor(getResources().getColor(R.color.colorPrimary_v2));
        addButton.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        footButtom.addView(addButton);
        rvWorkExp.setAdapter(mAdapter);
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), PersonAddWorkExpActivity.class);
                intent.putExtra("resumeId", resumeId);
                getContext().startActivity(intent);
            }
        });
        // The first load runs only after the adapter, empty view and footer exist, because its
        // callbacks use emptyView and footButtom.
        getWorkExp();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The isRegistered check keeps a repeated onCreate from registering twice, which EventBus
        // rejects with an exception.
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
    public void onMessageEvent(CompileResumeWorkEvent event) {
        // Old rows are dropped before the reload so that the fresh list replaces them. The size
        // check skips clearing an adapter that is already empty.
        if (mAdapter.getData().size() > 0) {
            mAdapter.clear();
        }
        getWorkExp();
    }

    private void getWorkExp() {
        showLoading();
        RepoProvider.getInstance().getProfileRepo().findJobExperience(resumeId).subscribe(new RxSubscribe<List<ResumeJobExperienceEntity>>() {
            @Override
            protected void _onNext(List<ResumeJobExperienceEntity> resumeJobExperienceEntities) {
                handleList(resumeJobExperienceEntities);
            }

            protected void handleList(List<ResumeJobExperienceEntity> data) {
                if (data.size() == 0) {
                    // The text is reset because an earlier failed load may have left the shared
                    // empty view showing the failure message.
                    emptyView.setEmptyText("暂无工作经历~");
                    mAdapter.setEmptyView(emptyView);
                } else {
                    mAdapter.setDataList(data);
                }
                // The footer is attached after every successful load, whether or not any entries
                // came back, so the add button appears once data has loaded.
                mAdapter.setFooterView(footButtom);
            }

            @Override
            protected void _onError(String code, String message) {
                ToastUtils.show(getContext(), message);
                emptyView.setEmptyText("加载失败，请重试~");
                mAdapter.setEmptyView(emptyView);
                // After a failure the footer is removed, so only the failure message shows until a
                // later load succeeds.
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
