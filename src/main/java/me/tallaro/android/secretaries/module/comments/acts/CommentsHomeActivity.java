/*
 * Routed entry screen for comments that hosts CommentsHomeFragment. On init it asks for the
 * phone-state permission if it is not already held. The right title icon first checks login, then
 * opens a two-item chooser whose choice starts either the life-comment or the company-comment
 * writing screen.
 */
package me.tallaro.android.secretaries.module.comments.acts;

import android.Manifest;
import android.content.Intent;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.ArrayList;
import java.util.List;

import me.tallaro.android.base.activity.FragmentTitleActivity;
import me.tallaro.android.base.biz.user.UserManager;
import me.tallaro.android.base.dialog.ChooseItem;
import me.tallaro.android.base.dialog.CmChooseDialogFragment;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.comments.frag.CommentsHomeFragment;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 *
 * 请选择评论类型
 *
 */
@Route(path = "/comments/CommentsHomeActivity")
public class CommentsHomeActivity extends FragmentTitleActivity {

    static final int REQUEST_READ_PHONE_STATE = 9;

    @Override
    public BaseFragment getAttachFragment() {
        return new CommentsHomeFragment();
    }

    @Override
    public void init() {

        setCmTitle(R.string.comments_title);
        setCmTitleRightIcon(R.mipmap.ic_comments_home_right);
        requestPermission();
        setTitleBarSpace(false);
    }

    @Override
    public void onRightIconClick() {

        // If goToLogin returns true, the method stops here and no chooser is shown.
        if (UserManager.getInstance().goToLogin()) return;

        // The order the items are added sets their positions: life is 0 and company is 1, and the
        // switch in onTypeChosen depends on this.
        ArrayList<ChooseItem> chooseItems = new ArrayList<>();
        chooseItems.add(new ChooseItem(getString(R.string.life_comments)));
        chooseItems.add(new ChooseItem(getString(R.string.company_comments)));

        CmChooseDialogFragment.ChooseDialogBuilder builder = new CmChooseDialogFragment.ChooseDialogBuilder();
        builder.setItems(chooseItems);
        final CmChooseDialogFragment dialog = builder.build();
        dialog.setOnItemClickListener(new CmChooseDialogFragment.OnItemClickListener() {
            @Override
            public void onItemClick(Object item, int position) {
                onTypeChosen((ChooseItem) item, position);
            }

            public void onTypeChosen(ChooseItem item, int position) {
                Intent intent;
                // Any position other than 0 or 1 starts nothing; the dialog is still dismissed.
                switch (position) {
                    case 0:
                        intent = new Intent(CommentsHomeActivity.this, LifeCommentsActivity.class);
                        startActivity(intent);
                        break;
                    case 1:
                        intent = new Intent(CommentsHomeActivity.this, CompanyCommentsActivity.class);
                        startActivity(intent);
                        break;
                }
                // Runs after startActivity in both cases, so the chooser never stays open over the
                // new screen.
                dialog.dismiss();
            }
        });

        dialog.show(getSupportFragmentManager(), CmChooseDialogFragment.class.getSimpleName());
    }

    /**
     * EasyPermissions calls this method again once request code 9 is granted; if the permission is
     * already held, it does nothing.
     */
    @AfterPermissionGranted(REQUEST_READ_PHONE_STATE)
    public void requestPermission() {
        String[] permissions = new String[]{
                Manifest.permission.READ_PHONE_STATE
        };
        // Only the first entry of the array is checked, but all of them are passed to
        // requestPermissions.
        if (!EasyPermissions.hasPermissions(this, permissions[0])) {
            EasyPermissions.requestPermissions(this, getString(R.string.rationale_phone_state),
                    REQUEST_READ_PHONE_STATE, permissions);
        }
    }

}
