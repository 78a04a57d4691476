/*
 * Delivery record row that shows a company name, a label for the push type and a send status.
 * setData fills all three. The label comes from getType, and the status text and color come from
 * setTvSend.
 */
package me.tallaro.android.secretaries.module.letter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import me.tallaro.android.base.entity.letter.PushCompanyEntity;
import me.tallaro.android.base.widget.autolayout.AutoLinearLayout;
import me.tallaro.android.secretaries.R;

/**
 * description: 投递记录
 */

public class PushEnterpriseCompt extends AutoLinearLayout {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_send)
    TextView tvSend;

    public PushEnterpriseCompt(Context context) {
        this(context, null);
    }

    public PushEnterpriseCompt(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.item_push_enterprise, this);
        ButterKnife.bind(this);
    }

    /**
     * entity must not be null, and neither may its recommend type, since getType switches on that
     * string.
     */
    public void setData(PushCompanyEntity entity){
        tvTitle.setText(entity.getCompanyName());
        tvType.setText(getType(entity.getRecommentType()));
        setTvSend(entity.isHasOver());
    }

    private void setTvSend(boolean isSend){
        // isHasOver false shows R.string.send in fc_40a5fb. True shows letter_sent in txt_999999.
        if(!isSend){
            tvSend.setText(getResources().getString(R.string.send));
            tvSend.setTextColor(getResources().getColor(R.color.fc_40a5fb));
        }else {
            tvSend.setText(getResources().getString(R.string.letter_sent));
            tvSend.setTextColor(getResources().getColor(R.color.txt_999999));

        }
    }

    private String getType(String type){
        // Only "ALL", "COMPANY" and "PERSON" map to strings. Any other type returns the initial
        // empty text instead of failing.
        String text ="";
        switch (type){
            case "ALL":
                //全推
                text = getResources().getString(R.string.letter_ask_for_all);
                break;
            case "COMPANY":
                //推公司
                text = getResources().getString(R.string.letter_ask_for_company);

                break;
            case "PERSON":
                //推个人
                text = getResources().getString(R.string.letter_ask_for_person);
                break;
        }
        return text;
    }
}
