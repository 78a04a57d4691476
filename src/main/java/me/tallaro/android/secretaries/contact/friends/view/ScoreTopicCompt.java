/*
 * Renders one scoring topic as a titled set of selectable tags in a flow layout, plus an input row
 * for adding a custom tag. setData stores the topic and builds a new adapter from its item list on
 * every call. The tag click handlers and the add button change that list and the topic's select
 * flag, then call setData again to redraw. Position decides which item is the add entry: it is the
 * last item when the topic allows defined values. The topic's select flag decides whether the
 * input row is shown.
 */
package me.tallaro.android.secretaries.contact.friends.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.List;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.common.ToastUtils;
import me.tallaro.android.secretaries.common.util.InputMethodUtil;
import me.tallaro.android.secretaries.contact.friends.theme.ScoreTopicTheme;
import me.tallaro.android.secretaries.contact.friends.data.ScoreTopicEntity;
import me.tallaro.android.secretaries.contact.friends.data.ScoreTopicItemEntity;
import me.tallaro.android.base.widget.autolayout.AutoLinearLayout;
import me.tallaro.android.base.widget.autolayout.AutoRelativeLayout;
import me.tallaro.fontmanager.widgets.FontButton;
import me.tallaro.fontmanager.widgets.FontTextView;
import me.tallaro.widgets.InputLayout;
import me.tallaro.widgets.flowlayout.AdapterFlowLayout;
import me.tallaro.widgets.flowlayout.FlowLayoutAdapter;

public class ScoreTopicCompt extends AutoLinearLayout {

    @Bind(R.id.tv_title)
    FontTextView tvTitle;
    @Bind(R.id.list_character)
    AdapterFlowLayout listCharacter;
    @Bind(R.id.rl_character)
    AutoRelativeLayout rlCharacter;
    @Bind(R.id.input_character)
    InputLayout inputCharacter;
    @Bind(R.id.btn_character)
    FontButton btnCharacter;
    /**
     * Replaced by a new adapter on every setData call, so no adapter is reused across redraws.
     */
    private FlowLayoutAdapter<ScoreTopicItemEntity> gvAdapter;
    /**
     * Holds the topic last passed to setData; the add button and getItemData read it, and it stays
     * null until setData receives a non-null topic.
     */
    private ScoreTopicEntity itemData;

    public ScoreTopicCompt(Context context) {
        this(context, null);
    }

    public ScoreTopicCompt(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Inflating with this as parent attaches the layout's children to this component, which
        // has to happen before ButterKnife.bind so the ids can be found.
        inflate(getContext(), R.layout.item_mark_him, this);
        ButterKnife.bind(this);
        btnCharacter.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unbound or empty input shows a toast and returns before the list is changed.
                if (inputCharacter == null || inputCharacter.getText().isEmpty()) {
                    ToastUtils.showToast(getContext(), "自定义标签输入不能为空");
                    return;
                }
                // Without a topic there is nothing to insert into, so the click is ignored without
                // any message.
                if (itemData == null) {
                    return;
                }
                if (itemData.getItemValues() == null) {
                    return;
                }
                // Passing -1 matches no index, so every existing tag is deselected and the new
                // custom tag becomes the only selected one.
                radioView(itemData.getItemValues(), -1);
                // Custom tags get id -1 instead of an id taken from the topic's items. The
                // insertion below at size() - 1 needs at least one item in the list: [a, b, add]
                // becomes [a, b, custom, add].
                ScoreTopicItemEntity entity = new ScoreTopicItemEntity();
                entity.setTitle(inputCharacter.getText());
                entity.setSelect(true);
                entity.setId(-1L);
                // insert the custom tag before the trailing "add" item
                itemData.getItemValues().add(itemData.getItemValues().size() - 1, entity);
                // Flips the topic's select flag, so the redraw below toggles the input row's
                // visibility.
                itemData.setSelect(itemData.isSelect() ? false : true);
                InputMethodUtil.hideKeyboard(v, getContext());
                // Redraws from the updated list before the input is cleared; by this point the
                // text has already been copied into the new tag.
                setData(itemData);
                inputCharacter.setText("");
            }
        });
    }

    public void setData(final ScoreTopicEntity entity) {
        if (entity != null) {
            this.itemData = entity;
            // A null title hides the title view instead of showing it empty.
            tvTitle.setVisibility(entity.getTitle() == null ? GONE : VISIBLE);
            tvTitle.setText(entity.getTitle());
            // Each tag view is built from its position and item. The click handlers capture entity
            // and read its list size when clicked, not when built.
            gvAdapter = new FlowLayoutAdapter<ScoreTopicItemEntity>(entity.getItemValues()) {
                @Override
                public View getView(ViewGroup viewGroup, final int position, final ScoreTopicItemEntity item) {
                    // The view is inflated without a parent, so it has no layout params until
                    // wrap-content margin params are set on the next line.
                    View view = LayoutInflater.from(ScoreTopicCompt.this.getContext()).inflate(R.layout.item_relation_ship, null, false);
                    view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    final FontTextView label = (FontTextView) view.findViewById(R.id.tv_label);
                    label.setText(item.getTitle());
                    // the last item is the "add custom tag" entry when custom values are allowed
                    if (position == entity.getItemValues().size() - 1 && entity.isDefinedValueAble()) {
                        label.setCompoundDrawables(getDrawableImg(R.mipmap.icon_contacts_add_to), null, null, null);
                        label.setBackgroundResource(R.drawable.bg_stork_dotted_colorprimary_r10);
                        label.setTextColor(getResources().getColor(R.color.colorPrimary));
                    } else {
                        initItemView(item, label, position);
                    }

                    view.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Clicking the add entry toggles the topic's select flag and redraws,
                            // which shows or hides the input row.
                            if (position == entity.getItemValues().size() - 1 && entity.isDefinedValueAble()) {
                                entity.setSelect(!entity.isSelect());
                                ScoreTopicCompt.this.setData(entity);
                            } else {
                                // In multi-select mode only this tag toggles and is restyled in
                                // place, with no rebuild. In single-select mode radioView keeps
                                // just this position selected and the whole list is redrawn.
                                if (entity.isMultiselectAble()) {
                                    ChageView(item, label, position);
                                } else {
                                    radioView(entity.getItemValues(), position);
                                    ScoreTopicCompt.this.setData(entity);
                                }
                            }

                        }
                    });
                    return view;
                }
            };
            listCharacter.setAdapter(gvAdapter);
            // The input row is visible only while the topic is selected.
            rlCharacter.setVisibility(entity.isSelect() ? VISIBLE : GONE);
        }
    }

    /**
     * Selects the item at position and deselects every other item; a position outside 0..size-1,
     * such as -1, leaves all items deselected.
     */
    private void radioView(List<ScoreTopicItemEntity> entities, int position) {
        for (int i = 0; i < entities.size(); i++) {
            if (position == i) {
                entities.get(i).setSelect(true);
            } else {
                entities.get(i).setSelect(false);
            }
        }
    }

    /**
     * Never returns null. Without a topic it returns a new empty ScoreTopicEntity, which is not
     * stored, so each such call gets a separate object.
     */
    public ScoreTopicEntity getItemData() {
        return itemData == null ? new ScoreTopicEntity() : itemData;
    }

    /**
     * Styles a tag from its current select state without changing that state.
     */
    private void initItemView(ScoreTopicItemEntity entity, FontTextView label, int position) {
        label.setTextColor(getResources().getColor(getColorId(position, entity.isSelect())));
        label.setBackgroundResource(getBackgroundId(position, entity.isSelect()));
    }

    /**
     * Toggles the item's select state first, then styles the label from the new state in the same
     * way initItemView does.
     */
    private void ChageView(ScoreTopicItemEntity entity, FontTextView label, int position) {
        entity.setSelect(!entity.isSelect());
        label.setTextColor(getResources().getColor(getColorId(position, entity.isSelect())));
        label.setBackgroundResource(getBackgroundId(position, entity.isSelect()));
    }

    /**
     * Position indexes the theme arrays modulo their length, so styles cycle: with four
     * backgrounds, position 5 uses entry 1. Selected tags draw from the select-backgrounds array
     * instead.
     */
    private int getBackgroundId(int arg, boolean isSelect) {
        return isSelect ? ScoreTopicTheme.getSelectBackgrounds()[arg % ScoreTopicTheme.getSelectBackgrounds().length] : ScoreTopicTheme.getBackgrounds()[arg % ScoreTopicTheme.getBackgrounds().length];
    }

    /**
     * Selected tags always get white text; unselected ones cycle through the theme colors by
     * position.
     */
    private int getColorId(int arg, boolean isSelect) {
        return isSelect ? R.color.white : ScoreTopicTheme.getColors()[arg % ScoreTopicTheme.getColors().length];
    }
    private Drawable getDrawableImg(int res) {
        Drawable drawable = getResources().getDrawable(res);

        // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are set
        // here from the drawable's minimum size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        return drawable;
    }
}
