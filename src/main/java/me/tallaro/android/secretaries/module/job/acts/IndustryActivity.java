/*
 * Two-level industry picker. The left list shows the top-level entries from IndustryUtil. Tapping
 * one opens a right-side drawer in which JobPosition2CateCompt lists that entry's children.
 * Choosing an item in the drawer, or the special "all" entry, returns it as the result and
 * finishes. A previous selection passed in under "industry_info_extra_entity" is used to mark its
 * ancestors as selected in both levels. Back, and taps on the root layout, close the drawer first
 * and only leave the screen when it is already hidden.
 */
package me.tallaro.android.secretaries.module.job.acts;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;

import java.util.List;

import framework.util.CollectionUtils;
import me.tallaro.android.base.activity.BaseActivity;
import me.tallaro.android.base.adapter.QuickAdapter;
import me.tallaro.android.base.adapter.ItemHolder;
import me.tallaro.android.base.entity.IndustryEntity;
import me.tallaro.android.base.entity.IndustryUtil;
import me.tallaro.android.base.widget.CmListTextCompt;
import me.tallaro.android.base.widget.CmTitleBar;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.job.compt.JobPosition2CateCompt;

/**
 * 行业
 */
public class IndustryActivity extends BaseActivity implements View.OnClickListener {
    private CmTitleBar divider;
    private ListView listJobPostion;
    private DrawerLayout drawerLayout;
    private JobPosition2CateCompt job2CateCompt;

    private QuickAdapter<IndustryEntity> mAdapter;
    /**
     * The earlier choice from the intent; its parentId names the second-level entry that contains
     * it.
     */
    private IndustryEntity mSelectEntity;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_job_position;
    }

    @Override
    protected boolean needButterKnife() {
        return false;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        divider = (CmTitleBar) findViewById(R.id.divider);
        divider.setOnBackClickListener(new CmTitleBar.OnBackClickListener() {
            @Override
            public void onBackClick() {
                finish();
            }
        });
        divider.setTitle("选择职位");
        listJobPostion = (ListView) findViewById(R.id.listJobPosition);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);
        drawerLayout.setScrimColor(getResources().getColor(R.color.rgb_00_a20));
        job2CateCompt = (JobPosition2CateCompt) findViewById(R.id.job2CateCompt);
        // Taps on the root layout act like back.
        findViewById(R.id.layoutRoot).setOnClickListener(this);

        this.job2CateCompt.setOnItemSelectedListener(new JobPosition2CateCompt.OnItemSelectedListener() {
            @Override
            public void onItemSelected(IndustryEntity entity) {
                IndustryActivity.this.onItemSelected(entity);
            }
        });

        // Hiding the drawer once it is closed keeps back() from treating it as still open.
        drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerClosed(View drawerView) {
                drawerLayout.setVisibility(View.GONE);
            }
        });

        mAdapter = new QuickAdapter<IndustryEntity>(this, R.layout.compt_cm_list_text) {
            @Override
            protected void convert(final ItemHolder helper, final IndustryEntity entity) {
                CmListTextCompt compt = (CmListTextCompt) helper.getView();
                compt.setData(entity);
                compt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An entry with id 0 whose title equals the circle_all string is returned
                        // at once, without opening the drawer.
                        if (entity.getId() == 0 && getString(R.string.circle_all).equals(entity.getTitle())) {
                            onItemSelected(entity);
                        } else {
                            if (drawerLayout.getVisibility() != View.VISIBLE) {
                                drawerLayout.setVisibility(View.VISIBLE);
                            }
                            drawerLayout.openDrawer(Gravity.END);
                            List<IndustryEntity> childrens = entity.getChildRen();

                            // has becomes true only if the earlier selection is found among the
                            // grandchildren; for example, a selection with id 57 and parentId 12
                            // marks the child with id 12 and then its child with id 57.
                            boolean has = false;
                            if (mSelectEntity != null) {
                                for (int i = 0; i < childrens.size(); i++) {
                                    IndustryEntity children = childrens.get(i);
                                    if (mSelectEntity.getParentId() == children.getId()) {
                                        children.setSelect(true);
                                        List<IndustryEntity> entities = children.getChildRen();
                                        if (!CollectionUtils.isEmpty(entities)) {
                                            for (int j = 0; j < entities.size(); j++) {
                                                if (mSelectEntity.getId() == entities.get(j).getId()) {
                                                    entities.get(j).setSelect(true);
                                                    has = true;
                                                    break;
                                                }
                                            }
                                        }
                                        break;
                                    }
                                }
                            }

                            // Without a match, the first child is preselected, so this branch
                            // needs the entry to have at least one child.
                            if (!has) {
                                childrens.get(0).setSelect(true);
                            }

                            job2CateCompt.setData(childrens);
                            // Only the tapped row keeps its selected flag, so the list highlights
                            // a single entry.
                            for (int i = 0; i < mAdapter.getCount(); i++) {
                                mAdapter.getItem(i).setSelect(helper.getPosition() == i);
                            }
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        };
        listJobPostion.setAdapter(mAdapter);
        if (getIntent() != null) {
            mSelectEntity = getIntent().getParcelableExtra("industry_info_extra_entity");
        }
        List<IndustryEntity> entities = new IndustryUtil(this).getDatas();

        // An id of 0 means there is no specific earlier choice, so no top-level entry is marked.
        if (mSelectEntity != null && mSelectEntity.getId() != 0) {
            for (int i = 0; i < entities.size(); i++) {
                IndustryEntity entity = entities.get(i);
                List<IndustryEntity> childRens = entity.getChildRen();
                if (CollectionUtils.isEmpty(childRens)) {
                    continue;
                }
                for (int j = 0; j < childRens.size(); j++) {
                    IndustryEntity child = childRens.get(j);
                    // The top-level entry is marked when one of its children is the earlier
                    // choice's parent.
                    if (child.getId() == mSelectEntity.getParentId()) {
                        entity.setSelect(true);
                        break;
                    }
                }
            }
        }

        mAdapter.addAll(entities);
    }

    /**
     * The chosen entity is returned with RESULT_OK, and the closing transition animation is turned
     * off.
     */
    private void onItemSelected(IndustryEntity entity) {
        Intent intent = new Intent();
        intent.putExtra("industry_info_extra_entity", entity);
        this.setResult(RESULT_OK, intent);
        finish();
        overridePendingTransition(0, 0);
    }

    private void back() {
        // While the drawer is visible, back only hides and closes it; a second back then leaves
        // the screen.
        if (drawerLayout.getVisibility() == View.VISIBLE) {
            drawerLayout.setVisibility(View.GONE);
            if (drawerLayout.isDrawerOpen(Gravity.END)) {
                drawerLayout.closeDrawer(Gravity.END);
            }
        } else {
            finish();
            overridePendingTransition(0, 0);
        }
    }

    @Override
    public void onBackPressed() {
        back();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.layoutRoot) {
            back();
        }
    }

}
