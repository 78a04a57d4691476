/*
 * A linear layout that shows one titled group of industry types as a grid, and turns a tap on a
 * grid cell into the hosting activity's result. The constructor inflates and binds first, so title
 * and gridView are set before setData runs. setData builds a fresh adapter, wires the click
 * handler, sets the title and then loads the group's list. A tapped cell hands the industry name
 * and the entity itself back to the caller, then finishes that activity.
 */
package me.tallaro.android.secretaries.contact.group.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import butterknife.Bind;
import butterknife.ButterKnife;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.adapter.QuickAdapter;
import me.tallaro.android.secretaries.adapter.AdapterViewHolder;
import me.tallaro.android.secretaries.common.Tppe;
import me.tallaro.android.base.entity.GetIndustryTypesDTO;
import me.tallaro.android.base.entity.GetIndustryTypesEntity;
import me.tallaro.android.base.widget.autolayout.AutoLinearLayout;
import me.tallaro.fontmanager.widgets.FontTextView;
import me.tallaro.android.base.widget.MyGridView;

public class ItemIndustryCompt extends AutoLinearLayout {
    @Bind(R.id.tv_industry_title)
    FontTextView title;
    @Bind(R.id.gv_industry)
    MyGridView gridView;
    private QuickAdapter<GetIndustryTypesEntity> adapter;
    private Context mcContext;

    public ItemIndustryCompt(Context context) {
        this(context, null);
    }

    public ItemIndustryCompt(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mcContext = context;
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.view_selected_industry_mode_item, this);
        // Binding has to come after inflate, because the bound views are only findable once the
        // layout has been added to this view.
        ButterKnife.bind(this);
    }

    public void setData(final GetIndustryTypesDTO entity, final Activity activity) {
        // A null group leaves the title and grid exactly as they were, with no adapter or click
        // handler attached.
        if (entity != null) {
            adapter = new QuickAdapter<GetIndustryTypesEntity>(mcContext, R.layout.view_gv_item_industry) {
                @Override
                protected void convert(AdapterViewHolder helper, GetIndustryTypesEntity item) {

                    // Cells whose industry name is null are not given text by this call.
                    if (item.getIndustryName() != null) {
                        helper.setText(R.id.industry_text, item.getIndustryName());
                    }
                }
            };
            gridView.setAdapter(adapter);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent();
                    // The position indexes the same list passed to the adapter below, so the cell
                    // at position 2 returns the third entry of getIndustryTypes().
                    intent.putExtra("industry", entity.getIndustryTypes().get(position).getIndustryName());
                    intent.putExtra("industry_entity", (Parcelable) entity.getIndustryTypes().get(position));
                    // result code for a picked industry
                    activity.setResult(Tppe.AddressType.RESULT_GET_INDUSTRY, intent);
                    activity.finish();
                }
            });
            title.setText(entity.getName());
            adapter.clear();
            adapter.addAll(entity.getIndustryTypes());
        }
    }
}
