/*
 * Lists the education entries of one resume inside PersonExperienceActivity, with an add button as
 * the list footer. The resume id comes from the activity intent and is used both to load the list
 * and to open PersonAddEduExpActivity for a new entry. Each row's edit action opens the same
 * activity with that entry instead. While it exists, the fragment is registered on the default
 * EventBus, and each CompileResumeEduEvent clears the adapter and reloads from the repository.
 * Each load result leads to rows, an empty view, or an error view without the footer.
 */
package me.tallaro.android.secretaries.module.profile.frag;

import android.app.ActionBar;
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
import me.tallaro.android.base.widget.autolayout.utils.AutoLayoutUtils;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.profile.act.PersonAddEduExpActivity;
import me.tallaro.android.secretaries.module.profile.act.PersonExperienceActivity;
import me.tallaro.android.secretaries.module.profile.view.EduExperienceCompt;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PersonEduExpFragment extends BaseFragment<PersonExperienceActivity> {

    @BindView(R.id.rv_edu_exp)
    RecyclerView rvEduExp;

    private EmptyViewCompt emptyView;
    private AutoLinearLayout footButton;
    private QuickRecyclerAdapter<ResumeEduExperienceEntity> mAdapter;
    private Button addButton;
    /**
     * Stays 0 when the intent lacks mResumeId. The value is passed unchanged to findEduExperience
     * and to the add screen.
     */
    private long resumeId;

    @Override
    public int getLayoutRes() {
        return R.layout.frag_per_edu_exp;
    }

    @Override
    protected void init(View view, Bundle savedInstanceState) {
        getActivityCallback().setCmTitle(getString(R.string.resume_edu_exp));
        if(getActivityCallback().getIntent()!=null)
        {
            // Read under "mResumeId" but forwarded to the add screen under "resumeId".
            resumeId= getActivityCallback().getIntent().getLongExtra("mResumeId",0);
        }
        mAdapter = new QuickRecyclerAdapter<ResumeEduExperienceEntity>(R.layout.compt_edu_exp) {

            @Override
            protected void onBindView(View itemView, int position, final ResumeEduExperienceEntity data) {
                // Rows whose view is not an EduExperienceCompt are left unbound.
                if (!(itemView instanceof EduExperienceCompt)) return;
                EduExperienceCompt compt = (EduExperienceCompt) itemView;
                compt.setData(data);
                compt.setOnEditListener(new EduExperienceCompt.OnEditListener() {
                    @Override
                    public void onEdit(ResumeEduExperienceEntity eduExperience) {
                        Intent intent = new Intent(PersonEduExpFragment.this.getContext(),PersonAddEduExpActivity.class);
                        // Editing passes the entry itself under "entity" rather than the resume
                        // id.
                        intent.putExtra("entity",eduExperience);
                        PersonEduExpFragment.this.getContext().startActivity(intent);
                    }
                });
            }
        };
        rvEduExp.setLayoutManager(new LinearLayoutManager(getContext()));
        emptyView = new EmptyViewCompt(getContext());
        emptyView.setEmptyText("暂无教育经历");
        // The empty view takes half the screen height, for example 960 px on a 1920 px screen.
        emptyView.setLayoutParams(new FrameLayout.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ScreenUtils.getScreenHeight(getContext()) / 2));
        rvEduExp.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds a 20 px gap below each item view. This is raw pixels, unlike the footer
                // padding, which is scaled.
                outRect.bottom = 20;
            }
        });
        footButton=new AutoLinearLayout(getContext());
        footButton.setLayoutParams(new FrameLayout.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT));
        // The padding goes through AutoLayoutUtils.scaleSize: 30 on the sides, 90 on top, none at
        // the bottom.
        footButton.setPadding(AutoLayoutUtils.scaleSize(30),AutoLayoutUtils.scaleSize(90),AutoLayoutUtils.scaleSize(30),0);
        addButton=new Button(getContext());
        addButton.setText("添加教育经历");
        addButton.setBackgroundResource(R.drawable.selector_btn_bg_default_v3);
        addButton.setTextColor(getResources().getColor(R.color.white));
        addButton.setLayoutParams(new FrameLayout.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT));
        footButton.addView(addButton);
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(getContext(), PersonAddEduExpActivity.class);
                intent.putExtra("resumeId",resumeId);
                getContext().startActivity(intent);
            }
        });
        // The footer is set here before the first load and set again in handleList. It is removed
        // only when a load fails.
        mAdapter.setFooterView(footButton);
        rvEduExp.setAdapter(mAdapter);
        getEduExp();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The isRegistered check stops a repeated onCreate from registering twice, which EventBus
        // would reject with an exception.
        if(!EventBus.getDefault().isRegistered(this))
        {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        if(EventBus.getDefault().isRegistered(this))
        {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
    //接收事件处理
    @Subscribe
    public void onMessageEvent(CompileResumeEduEvent event) {
        // Existing rows are cleared before the reload. When there are no rows, nothing is cleared.
        if(mAdapter.getData().size()>0)
        {
            mAdapter.clear();
        }
        getEduExp();
    }

    private void getEduExp() {
        // The loading indicator is hidden again in _onComplete.
        showLoading();
        RepoProvider.getInstance().getProfileRepo().findEduExperience(resumeId)
                .subscribe(new RxSubscribe() {
                    @Override
                    protected void _onNext(Object data) {
                        // The result is cast unchecked to a list of entries.
                        handleList((List<ResumeEduExperienceEntity>) data);
                    }

                    protected void handleList(List<ResumeEduExperienceEntity> list) {
                        // An empty result shows the empty view. A non-empty one is handed to
                        // setDataList.
                        if (list.size() == 0) {
                            emptyView.setEmptyText("暂无教育经历");
                            mAdapter.setEmptyView(emptyView);
                        } else {
                            mAdapter.setDataList(list);
                        }
                        // The footer is restored here because _onError removes it.
                        mAdapter.setFooterView(footButton);
                    }

                    @Override
                    protected void _onError(String code, String message) {
                        ToastUtils.show(PersonEduExpFragment.this.getContext(), message);
                        emptyView.setEmptyText("加载失败，请重试~");
                        mAdapter.setEmptyView(emptyView);
                        // Without the footer, the add button is unavailable until a later load
                        // succeeds.
                        mAdapter.setFooterView(null);
                    }

                    @Override
                    protected void _onComplete() {
                        PersonEduExpFragment.this.dismissLoading();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        PersonEduExpFragment.this.addSubscription(d);
                    }
                });
    }
}
