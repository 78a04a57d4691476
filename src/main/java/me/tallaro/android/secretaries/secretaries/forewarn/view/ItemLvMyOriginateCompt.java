/*
 * Row view that inflates item_my_originate into itself, binds its views, and then has setData fill
 * them from a FindTreatyByUserIdEntity. Time and content are copied as given, the appoint and
 * party names go into format strings, and the state picks the label style and the background icon.
 */
package me.tallaro.android.secretaries.secretaries.forewarn.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.secretaries.forewarn.data.FindTreatyByUserIdEntity;
import me.tallaro.android.base.widget.autolayout.AutoLinearLayout;
import me.tallaro.fontmanager.widgets.FontTextView;

public class ItemLvMyOriginateCompt extends AutoLinearLayout {

    @Bind(R.id.iv_state)
    ImageView ivState;
    @Bind(R.id.time)
    FontTextView time;
    @Bind(R.id.content)
    FontTextView content;
    @Bind(R.id.tv_type)
    FontTextView type;
    @Bind(R.id.appoint_object_who)
    FontTextView appointObject;
    @Bind(R.id.opposite_side_who)
    FontTextView oppositeSide;


    public ItemLvMyOriginateCompt(Context context) {
        this(context, null);
    }

    public ItemLvMyOriginateCompt(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.item_my_originate, this);
        ButterKnife.bind(this);
    }

    public void setData(FindTreatyByUserIdEntity entity) {
        // A null entity leaves every view as it was.
        if (entity != null) {
            time.setText(entity.getStartTime());
            content.setText(entity.getContent());
            String partyName = entity.getPartyName();
            // Null names become empty strings, so the format strings never show the text null.
            if (partyName == null) {
                partyName = "";
            }
            String appointName = entity.getAppointName();
            if (appointName == null) {
                appointName = "";
            }
            appointObject.setText(getContext().getString(R.string.appoint_object_who, appointName));
            oppositeSide.setText(getContext().getString(R.string.opposite_side_who, partyName));
            // State 1 gives a bold colorPrimary label with the green icon, and state 2 a regular
            // rgb_fac84e label with the yellow icon; any other value changes neither the label nor
            // the icon.
            switch (entity.getState()) {
                case 1:
                    type.setTextColor(getContext().getResources().getColor(R.color.colorPrimary));
                    // The typeface is set in both cases, so a row that was bold for state 1 goes
                    // back to regular for state 2.
                    type.setTypeface(Typeface.DEFAULT_BOLD);
                    type.setText(getContext().getString(R.string.be_being_proceed));
                    ivState.setImageResource(R.mipmap.icon_bg_green);
                    break;
                case 2:
                    type.setTextColor(getContext().getResources().getColor(R.color.rgb_fac84e));
                    type.setTypeface(Typeface.DEFAULT);
                    type.setText(getContext().getString(R.string.already_end_initiate_review));
                    ivState.setImageResource(R.mipmap.icon_bg_yellow);
                    break;
                default:
                    break;
            }
        }
    }
}
