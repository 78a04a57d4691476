/*
 * Shows one contact row: an avatar text view on a colored circle, a name, a phone number and a
 * checkbox. Each data setter fills these views from a different source type. The two setData
 * variants hide the checkbox and pick a random circle color. setAddMemberData and
 * setDeptmentMemberData show the checkbox, take its checked state from the entity and pick the
 * color from a caller-supplied index.
 */
package me.tallaro.android.secretaries.contact.friends.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.Random;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.base.h5.entity.DeptmentMemberDTO;
import me.tallaro.android.secretaries.contact.group.entity.AddMemberEntity;
import me.tallaro.android.secretaries.work.struct.data.DeptmentMemberEntity;
import me.tallaro.android.base.widget.autolayout.AutoLinearLayout;
import me.tallaro.fontmanager.widgets.FontTextView;
import me.tallaro.widgets.autofittextview.AutofitTextView;

public class SelectMemberCompt extends AutoLinearLayout {

    @Bind(R.id.contact_icon_id)
    AutofitTextView contactIconId;
    @Bind(R.id.contact_title)
    FontTextView contactTitle;
    @Bind(R.id.contact_phone_num)
    FontTextView contactPhoneNum;
    @Bind(R.id.select_box)
    CheckBox box;


    public SelectMemberCompt(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SelectMemberCompt(Context context) {
        this(context, null);
    }

    private void init() {
        // The layout's children are attached to this component before ButterKnife.bind looks up
        // their ids.
        inflate(getContext(), R.layout.item_select_member, this);
        ButterKnife.bind(this);
    }

    public CheckBox getBox() {
        return box;
    }

    /**
     * The same string fills both the avatar and the title, and the phone-number view keeps
     * whatever text it had before.
     */
    public void setData(String entity) {
        if (entity != null) {
            contactIconId.setText(entity);
            contactTitle.setText(entity);
            box.setVisibility(GONE);
            // The color is drawn at random on each call, so binding the same row again can change
            // it.
            contactIconId.setBackgroundResource(imgs[getRandom(imgs.length)]);
        }
    }

    public void setData(DeptmentMemberEntity entity) {
        if (entity != null) {
            contactIconId.setText(entity.getRealName());
            contactTitle.setText(entity.getRealName());
            contactPhoneNum.setText(entity.getMobilephone());
            box.setVisibility(GONE);
            contactIconId.setBackgroundResource(imgs[getRandom(imgs.length)]);
        }
    }

    public void setAddMemberData(AddMemberEntity entity, int arg) {
        if (entity != null) {
            contactIconId.setText(entity.getName());
            contactTitle.setText(entity.getName());
            contactPhoneNum.setText(entity.getPhone());
            box.setVisibility(VISIBLE);
            // arg must be non-negative. arg % 4 then gives 0..3, so arg 6 picks entry 2 of imgs,
            // and the same arg always gives the same color.
            contactIconId.setBackgroundResource(imgs[arg % imgs.length]);
            box.setChecked(entity.isSelected);
        }
    }

    public void setDeptmentMemberData(DeptmentMemberDTO entity, int arg) {
        if (entity != null) {
            contactIconId.setText(entity.getRealName());
            contactTitle.setText(entity.getRealName());
            contactPhoneNum.setText(entity.getMobilephone());
            box.setVisibility(VISIBLE);
            contactIconId.setBackgroundResource(imgs[arg % imgs.length]);
            box.setChecked(entity.isSelect);
        }
    }

    /**
     * Circle backgrounds used by both the random and the index-based choice; every setter that
     * picks a color needs this array to have at least one entry.
     */
    private int[] imgs = new int[]{
            R.drawable.circle_red_bg,
            R.drawable.circle_yellow_bg,
            R.drawable.circle_blue_bg,
            R.drawable.circle_green_bg
    };

    /**
     * Returns a value in 0..arg-1; arg must be positive, because nextInt rejects zero or less.
     */
    public int getRandom(int arg) {
        return new Random().nextInt(arg);
    }
}
