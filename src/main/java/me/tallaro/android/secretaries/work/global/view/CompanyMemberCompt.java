/*
 * Row view for a company member that inflates its layout into itself and fills it from a
 * MenberDetailEntity. It shows the name and phone, a company line built from a format string, a
 * status text chosen by agreeType, and a head image loaded through BitmapLoader. Both constructors
 * go through init, so the child views exist before setData is called.
 */
package me.tallaro.android.secretaries.work.global.view;

import android.content.Context;
import android.util.AttributeSet;

import butterknife.Bind;
import butterknife.ButterKnife;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.common.utils.bitmap.BitmapLoader;
import me.tallaro.android.secretaries.work.global.data.MenberDetailEntity;
import me.tallaro.android.base.widget.autolayout.AutoRelativeLayout;
import me.tallaro.fontmanager.widgets.FontTextView;
import me.tallaro.android.base.widget.CircleImageView;

public class CompanyMemberCompt extends AutoRelativeLayout{

    @Bind(R.id.tv_name)
    FontTextView tvName;
    @Bind(R.id.tv_phone)
    FontTextView tvPhone;
    @Bind(R.id.tv_company)
    FontTextView tvCompany;
    @Bind(R.id.tv_state)
    FontTextView tvState;
    @Bind(R.id.iv_head)
    CircleImageView ivHead;


    public CompanyMemberCompt(Context context) {
        this(context,null);
    }

    public CompanyMemberCompt(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Inflation must come before ButterKnife.bind, because bind looks up the annotated ids among
     * the children just attached to this layout.
     */
    private void init() {
        inflate(getContext(),R.layout.item_company_member_list,this);
        ButterKnife.bind(this);
    }

    /**
     * A null entity leaves every view showing whatever it held before.
     */
    public void setData(MenberDetailEntity entity){
        if (entity != null){
            tvName.setText(entity.getNickName());
            tvPhone.setText(entity.getMobilephone());
            // The company name is only the format argument of apply_add_company, not the whole
            // line.
            tvCompany.setText(getResources().getString(R.string.apply_add_company,entity.getCompanyName()));
            tvState.setText(getState(entity.getAgreeType()));
            BitmapLoader.display(ivHead,entity.getIcon());
        }
    }

    /**
     * Maps 0, 1 and 2 to their add_state strings; any other value yields an empty string, which
     * blanks the status view.
     */
    private String getState(int agreeType) {
        String state = "";
        switch (agreeType){
            case 0:
                state = getResources().getString(R.string.add_state_0);
                break;
            case 1:
                state = getResources().getString(R.string.add_state_1);
                break;
            case 2:
                state = getResources().getString(R.string.add_state_2);
                break;
        }
        return state;
    }

}
