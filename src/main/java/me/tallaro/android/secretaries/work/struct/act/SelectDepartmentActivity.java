/*
 * Shows department-picking fragments in R.id.container and lets back remove them one at a time
 * before the screen closes. addFragment adds a fragment and pushes it onto fragmentStack. back is
 * used by both the system back key and the title bar button: it removes the top fragment, or
 * finishes when the stack is empty. After recreation, fragments restored into the container are
 * pushed again so back still works. The department id comes from the intent, defaulting to 0.
 */
package me.tallaro.android.secretaries.work.struct.act;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import java.util.Stack;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.common.CmTitleBarActivity;

public class SelectDepartmentActivity extends CmTitleBarActivity {

    private long mDepartmentId;
    public static final String DEPARTMENT_ID = "department_id";
    Stack<Fragment> fragmentStack = new Stack<>();

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_select_department;
    }

    @Override
    protected void onTitleInited(Bundle savedInstanceState) {
        setCmTitle(R.string.select_department);
        mDepartmentId = getIntent().getLongExtra(DEPARTMENT_ID, 0);
        if (savedInstanceState != null && getSupportFragmentManager().getFragments() != null) {
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                if (fragment != null && fragment.getId() == R.id.container) {
                    fragmentStack.push(fragment);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        back();
    }

    private void back() {
        if (fragmentStack.size() >= 1) {
            // Only the top fragment is removed. commitAllowingStateLoss lets this run even after
            // the activity's state has been saved.
            Fragment fragment = fragmentStack.pop();
            getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
        }else{
            finish();
        }
    }

    public long getDepartmentId() {
        return mDepartmentId;
    }

    public void setmDepartmentId(long mDepartmentId) {
        this.mDepartmentId = mDepartmentId;
    }

    @Override
    protected boolean onBackClickHandled() {
        back();
        // Returning true tells the base title bar that the back click has been handled.
        return true;
    }

    public void addFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
        fragmentStack.push(fragment);
    }
}
