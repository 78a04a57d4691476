/*
 * Collects an offer's post, department, entry time, company address, address detail and remarks,
 * and can also show a prepared offer through the string overload of setData. Entry time and
 * company address are not handled as typed rows here: tapping either hands that field itself to an
 * OnTimeAddressCallback. The TextWatcher overload watches the five input rows, and isNext is true
 * only when all five hold text. The remarks input is neither watched nor required.
 */
package me.tallaro.android.mod_enterprise.view;

import android.content.Context;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import me.tallaro.android.base.view.InputLayoutRatingCompt;
import me.tallaro.android.base.widget.EmojiHiddenView;
import me.tallaro.android.base.widget.autolayout.AutoLinearLayout;
import me.tallaro.android.mod_enterprise.R;
import me.tallaro.android.mod_enterprise.inter.OnTimeAddressCallback;

public class OfferInfoView extends AutoLinearLayout {
    @BindView(R.id.input_post)
    InputLayoutRatingCompt inputPost;
    @BindView(R.id.input_department)
    InputLayoutRatingCompt inputDepartment;
    @BindView(R.id.input_entry_time)
    InputLayoutRatingCompt inputEntryTime;
    @BindView(R.id.input_company_address)
    InputLayoutRatingCompt inputCompanyAddress;
    @BindView(R.id.input_company_address_detail)
    InputLayoutRatingCompt inputCompanyAddressDetail;
    @BindView(R.id.edt_remarks)
    EmojiHiddenView editText;
    /**
     * Set after construction. The click handlers read it at click time and do nothing while it is
     * null.
     */
    private OnTimeAddressCallback callback;
    private long happenTimeInMillis;
    @BindView(R.id.tv_remarks)
    TextView tvRemarks;
    @BindView(R.id.tv_offer_title)
    TextView tvOfferTitle;

    public OfferInfoView(Context context) {
        this(context, null);
    }

    public void setCallback(OnTimeAddressCallback callback) {
        this.callback = callback;
    }

    public OfferInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        View view = inflate(getContext(), R.layout.view_offer_info, this);
        // inflate returns this, so bind fills this view's fields before the click callbacks below
        // use them.
        ButterKnife.bind(view);
        inputEntryTime.setOnClickCallback(new InputLayoutRatingCompt.OnClickCallback() {
            @Override
            public void onClick(View view) {
                if (callback!=null){
                    callback.selectTime(inputEntryTime);
                }
            }
        });
        inputCompanyAddress.setOnClickCallback(new InputLayoutRatingCompt.OnClickCallback() {
            @Override
            public void onClick(View view) {
                if (callback!=null){
                    callback.selectAddress(inputCompanyAddress);
                }
            }
        });
    }

    /**
     * Fills display views from ready strings: the title text view, the title texts of four rows,
     * and the remarks text view. The address detail row and the remarks input are left untouched.
     */
    public void setData(String offerTitle,String offerPost, String offerDept, String offerEntryTime, String companyAddress,String remark){
        tvOfferTitle.setText(offerTitle);
        inputPost.setTitleText(offerPost);
        inputDepartment.setTitleText(offerDept);
        inputEntryTime.setTitleText(offerEntryTime);
        inputCompanyAddress.setTitleText(companyAddress);
        tvRemarks.setText(remark);
    }

    /**
     * The one watcher goes on all five rows but not on the remarks input, so editing remarks fires
     * nothing; a null watcher adds nothing.
     */
    public void setData(TextWatcher watcher) {
        if (watcher != null) {
            inputPost.addTextChangedListener(watcher);
            inputDepartment.addTextChangedListener(watcher);
            inputEntryTime.addTextChangedListener(watcher);
            inputCompanyAddress.addTextChangedListener(watcher);
            inputCompanyAddressDetail.addTextChangedListener(watcher);
        }
    }

    /**
     * Each of the five rows must be non-empty. For example, all filled except the address detail
     * gives false.
     */
    public boolean isNext() {
        return !TextUtils.isEmpty(inputPost.getText().toString())
                && !TextUtils.isEmpty(inputDepartment.getText().toString())
                && !TextUtils.isEmpty(inputEntryTime.getText().toString())
                && !TextUtils.isEmpty(inputCompanyAddress.getText().toString())
                && !TextUtils.isEmpty(inputCompanyAddressDetail.getText().toString());
    }

    //offer岗位
    public String getOfferPost() {
        return inputPost == null ? "" : inputPost.getText().toString();
    }

    //offer部门
    public String getOfferDepartment() {
        return inputDepartment == null ? "" : inputDepartment.getText().toString();
    }

    //公司详细地址
    public String getCompanyAddressDetail() {
        return inputCompanyAddressDetail == null ? "" : inputCompanyAddressDetail.getText().toString();
    }
    //人事提醒内容
    public String getEntryRemind() {
        // Reads the remarks input, not tvRemarks, which only shows text set through setData.
        return editText == null ? "" : editText.getText().toString();
    }
    //入职时间
    public String getOfferEntryTime() {
        return inputEntryTime == null ? "" : inputEntryTime.getText().toString();
    }
    //公司地址
    public String getCompanyAddres() {
        return inputCompanyAddress == null ? "" : inputCompanyAddress.getText().toString();
    }



}
