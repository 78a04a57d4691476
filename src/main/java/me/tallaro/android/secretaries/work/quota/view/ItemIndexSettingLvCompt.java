/*
 * Shows one quota weight row: a name, an optional unit tag, a number field and up and down
 * buttons. The constructor inflates item_index_setting_lv into the view, binds the views and
 * attaches the text watcher and focus listener, so the setters can run right after construction.
 * setData, setIndexData and setTaskData fill the name and field from three entity kinds and seed
 * number. Button steps report to ClickListener, while typed values pass through ItemTextWatcher,
 * which checks the focus flag tag and compares against number before calling TextChangedListener.
 */
package me.tallaro.android.secretaries.work.quota.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.tools.PinyinUtils;
import me.tallaro.android.secretaries.work.quota.entity.IndexEntity;
import me.tallaro.android.secretaries.work.quota.entity.RankQuotasEntity;
import me.tallaro.android.secretaries.work.quota.entity.TaskQuotasEntity;
import me.tallaro.android.base.widget.autolayout.AutoRelativeLayout;
import me.tallaro.fontmanager.widgets.FontEditText;
import me.tallaro.fontmanager.widgets.FontTextView;

public class ItemIndexSettingLvCompt extends AutoRelativeLayout {

    @Bind(R.id.tv_leadership)
    FontTextView tvIndexName;
    @Bind(R.id.vd_weight)
    FontEditText inEdit;
    @Bind(R.id.image_up)
    ImageView imageUp;
    @Bind(R.id.image_down)
    ImageView imageDown;
    private ClickListener mOnclickListener;
    /**
     * tag is true while inEdit has focus. number is the last known value, seeded by the setters
     * and the buttons, and updated when a change is reported.
     */
    private boolean tag;
    private int number = 0;
    /**
     * Same values as the literal tags onClick passes to clickChange.
     */
    public static final int up = 1;
    public static final int down = 2;
    private TextChangedListener textChangedListener;
    @Bind(R.id.tv_weight_tag)
    FontTextView tvWeightTag;
    private Context mContext;

    public ItemIndexSettingLvCompt(Context context) {
        this(context, null);
    }

    public ItemIndexSettingLvCompt(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(getContext(), R.layout.item_index_setting_lv, this);
        ButterKnife.bind(this);

        // tag starts false, so until the field gains focus the watcher ignores text from the
        // setters; they keep number in step themselves.
        inEdit.addTextChangedListener(new ItemTextWatcher());
        inEdit.setOnFocusChangeListener(new ItemFocusListener());
        mContext = context;
    }

    @OnClick({R.id.image_up, R.id.image_down})
    public void onClick(View view) {
        // Empty or non-numeric text leaves both buttons inert. Up adds one below 100 and otherwise
        // writes 100, e.g. "41" gives 42 and "150" gives 100; down subtracts one above 0 and
        // otherwise writes 0. number is set to the written value and the listener gets 1 or 2 with
        // it.
        switch (view.getId()) {
            case R.id.image_up:
                String upText = inEdit.getText().toString();
                if (!TextUtils.isEmpty(upText) && PinyinUtils.isNumeric(upText)) {

                    int val = Integer.parseInt(upText);
                    if (val < 100) {
                        inEdit.setText("" + (val + 1));
                        number = val + 1;
                        if (mOnclickListener != null)
                            mOnclickListener.clickChange(1, val + 1);
                    } else {
                        inEdit.setText("100");
                        number = 100;
                        if (mOnclickListener != null)
                            mOnclickListener.clickChange(1, 100);
                    }

                }

                break;
            case R.id.image_down:
                String downText = inEdit.getText().toString();
                if (!TextUtils.isEmpty(downText) && PinyinUtils.isNumeric(downText)) {

                    int val = Integer.parseInt(downText);
                    if (val > 0) {
                        inEdit.setText("" + (val - 1));
                        number = val - 1;
                        if (mOnclickListener != null)
                            mOnclickListener.clickChange(2, val - 1);
                    } else {
                        inEdit.setText("0");
                        number = 0;
                        if (mOnclickListener != null)
                            mOnclickListener.clickChange(2, 0);
                    }

                }
                break;

        }

    }

    /**
     * A null entity leaves the row unchanged; getNum must hold an integer string, since parseInt
     * throws NumberFormatException otherwise.
     */
    public void setData(RankQuotasEntity entity) {
        if (entity != null) {
            tvIndexName.setText(entity.getQuotaName());
            number = Integer.parseInt(entity.getNum());
            inEdit.setText(entity.getNum());
        }
    }

    public void setIndexData(IndexEntity entity) {
        if (entity != null) {
            tvIndexName.setText(entity.getTitle());
            // Same order as setData: number first, then the text.
            // A weight the company has not set yet comes without a value: it shows as 0.
            if (entity.getNum() == null) entity.setNum("0");
            number = Integer.parseInt(entity.getNum());
            inEdit.setText(entity.getNum());
        }
    }


    public void setTaskData(TaskQuotasEntity entity) {
        if (entity != null) {
            tvIndexName.setText(entity.getQuotaName());
            // Here too the caller's entity keeps the "0".
            if (entity.getNum() == null) entity.setNum("0"); // a quota just added has no weight yet
            number = Integer.parseInt(entity.getNum());
            inEdit.setText(entity.getNum());

            // Units longer than six characters keep the first six plus "...", e.g. "kilometres"
            // shows as "kilome..."; shorter units show whole.
            String unit = entity.getUnit();
            if(unit.length()>6){
                unit = unit.substring(0,6)+"...";
            }
            tvWeightTag.setText(unit);
        }
    }



    private class ItemTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {

            // Only focused, non-empty text is handled; clearing the field reports nothing and
            // number keeps its old value.
            if (tag && !TextUtils.isEmpty(editable.toString())) {
                String text = editable.toString().trim();
                int difference = editable.toString().length();

                // Three characters other than "100" are cut to two, e.g. "250" becomes "25". The
                // delete re-runs this watcher, which reports the cut value.
                if(difference == 3 && !text.equals("100")){
                    editable.delete(2,difference);
                    return;
                }

                // Reported only when a listener is set and the value differs from number, which
                // then takes the value; e.g. from 30, deleting the 0 reports 3 and typing 5 then
                // reports 35.
                int value = Integer.parseInt(text);
                if (textChangedListener != null && (value != number)) {
                    textChangedListener.textChanged(value);
                    number = value;
                }
            }

        }
    }

    private class ItemFocusListener implements OnFocusChangeListener {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Copies the field's focus into tag, which the watcher reads.
            if (hasFocus) {
                tag = true;
            } else {
                tag = false;
            }
        }
    }

    /**
     * tag is 1 for the up button and 2 for down; weight is the number just written into the field.
     */
    public interface ClickListener {
        void clickChange(int tag, int weight);
    }

    public void setClickListener(ClickListener l) {
        mOnclickListener = l;
    }


    public void setTextChangedListener(TextChangedListener textChangedListener) {
        this.textChangedListener = textChangedListener;
    }

    /**
     * Receives a typed value once it differs from number.
     */
    public interface TextChangedListener {
        void textChanged(int value);
    }
}
