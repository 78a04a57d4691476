/*
 * Builds a list row that inflates item_select_letter into itself and binds its child views through
 * ButterKnife. setData fills the row from a LetterEntity in one of two modes: a recommender mode
 * that shows name, relationship, company and position, or a company mode that shows only the
 * enterprise name. Both modes end by choosing the selection icon from the entity's sent and
 * selected flags. Taps on the send text go to an optional SelectLetterCallback.
 */
package me.tallaro.android.secretaries.module.letter.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import me.tallaro.android.base.entity.letter.LetterEntity;
import me.tallaro.android.base.widget.autolayout.AutoLinearLayout;
import me.tallaro.android.secretaries.R;

public class SelectLetterCompt extends AutoLinearLayout {

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_job)
    TextView tvJob;
    @BindView(R.id.tv_position)
    TextView tvPosition;
    @BindView(R.id.tv_where)
    TextView tvWhere;
    @BindView(R.id.tv_send)
    TextView tvSend;
    @BindView(R.id.tv_enterprise_name)
    TextView tvEnterpriseName;
    @BindView(R.id.ll_person)
    AutoLinearLayout llPerson;
    @BindView(R.id.iv_select)
    ImageView ivSelect;
    @BindView(R.id.ll_position1)
    AutoLinearLayout llPosition;

    /**
     * Optional listener for the send text; it stays null until setCallback is called, and onClick
     * checks for that.
     */
    private SelectLetterCallback callback;

    public SelectLetterCompt(Context context) {
        // Passes null attributes so that both constructors end in init.
        this(context, null);
    }

    public SelectLetterCompt(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * The inflate must come before bind, because binding looks each view up by id inside this
     * layout and fails on any id that is not found yet.
     */
    private void init() {
        View.inflate(getContext(), R.layout.item_select_letter, this);
        ButterKnife.bind(this);
    }

    /**
     * A null item is ignored, so the row keeps whatever it showed before.
     */
    public void setData(LetterEntity item, boolean isRecommend) {
        if(item!=null){
            if(isRecommend){
                tvName.setText(item.getRecommenName());
                tvJob.setText(item.getRelationShip());
                tvWhere.setText(item.getRecommenCompanyName());
                llPerson.setVisibility(View.VISIBLE);
                tvEnterpriseName.setVisibility(GONE);
                // Clearing the position first means only the last branch below has to set it, and
                // a reused row does not keep an older value.
                tvPosition.setText("");

                //自由人
                if(TextUtils.isEmpty(item.getRecommenCompanyName())&&TextUtils.isEmpty(item.getPostion())){
                    // With neither company nor position, the freelance label is shown. With only a
                    // position, the position takes the company's place in tvWhere. tvPosition is
                    // filled only when a company is present and is left empty otherwise.
                    tvWhere.setText(getResources().getString(R.string.letter_freelance));
                }else if(TextUtils.isEmpty(item.getRecommenCompanyName())&&!TextUtils.isEmpty(item.getPostion())){
                     tvWhere.setText(item.getPostion());
                }else {
                    tvWhere.setText(item.getRecommenCompanyName());
                    tvPosition.setText(item.getPostion());
                }
            }else{
                // In company mode the person block is hidden and only the enterprise name is
                // shown, so the recommender fields are not touched.
                llPerson.setVisibility(View.GONE);
                tvEnterpriseName.setVisibility(VISIBLE);
                tvEnterpriseName.setText(item.getCompanyName());
            }
            // Runs for both modes, so the icon always matches the current item.
            setSelect(item.isSend(),item.isSelect());
        }
    }

    /**
     * @param isSend 是否已发送过
     */
    private void setSelect(boolean isSend,boolean isSelect){
        // The sent state takes priority over selection. For example, isSend true with isSelect
        // true still shows the edit icon, and the normal or select icon appears only for letters
        // that have not been sent.
        if(isSend){
            ivSelect.setImageResource(R.mipmap.ic_choose_task_edit);
        }else {
            ivSelect.setImageResource(isSelect?R.mipmap.ic_choose_task_select:R.mipmap.ic_choose_task_normal);
        }
    }

    public void setCallback(SelectLetterCallback callback) {
        this.callback = callback;
    }

    @OnClick(R.id.tv_send)
    public void onClick(View view) {
        // tv_send is the only id bound to this handler, so the switch has a single case.
        switch (view.getId()){
            case R.id.tv_send:
                if(callback!=null){
                    callback.onPreview();
                }
                break;
        }
    }

    /**
     * Implemented by the row's host to react when the send text is tapped.
     */
    public interface SelectLetterCallback{
        void onPreview();
    }
}
