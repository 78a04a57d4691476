/*
 * Shows a full-screen dialog with three cascading wheels for province, city and district, and
 * returns the current selection through SelectAddressCallback when "complete" is tapped. The
 * setters store labels, row count and wheel visibility, and init() reads them once in
 * onCreateView, so they must be called before the dialog is shown. initData() loads the province
 * list into AddressUtil, which holds the current province, city and district as shared state. From
 * there, updateCities and updateAreas repopulate the lower wheels whenever a wheel above them
 * changes. onChanged routes each wheel's movement to the matching update, and onClick dismisses
 * the dialog on any tap.
 */
package me.tallaro.android.base.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.orhanobut.logger.Logger;

import me.tallaro.android.base.R;
import me.tallaro.android.base.widget.wheel.OnWheelChangedListener;
import me.tallaro.android.base.widget.wheel.WheelView;
import me.tallaro.android.base.widget.wheel.adapters.ArrayWheelAdapter;
import me.tallaro.android.base.widget.wheel.model.AddressUtil;
import me.tallaro.android.base.widget.wheel.model.AreaModel;

public class SelectAddressDialog extends DialogFragment implements View.OnClickListener, OnWheelChangedListener{

    /**
     * Number of rows each wheel shows when visibleItems is left at 0.
     */
    private final int WHEEL_VIEW_VISIBLE_ITEMS = 7;
    private View rootView;
    private WheelView mViewProvince;
    private WheelView mViewCity;
    private WheelView mViewDistrict;
    private TextView cancel;
    private TextView complete;
    private String left;
    private String right;
    /**
     * 0 means "use WHEEL_VIEW_VISIBLE_ITEMS".
     */
    private int visibleItems;
    private boolean isShowProvince = true;
    private boolean isShowCity = true;
    private boolean isShowDistrict = true;

    private AddressUtil addressUtil;
    private SelectAddressCallback callback;

    public void show(FragmentManager fm) {
        // Adds the fragment only if it is not already added, tagged with the class's simple name;
        // commitAllowingStateLoss does not throw if the host has already saved its state.
        if (!isAdded()) {
            FragmentTransaction fragmentTransaction = fm.beginTransaction();
            fragmentTransaction.add(this, SelectAddressDialog.class.getSimpleName());
            fragmentTransaction.commitAllowingStateLoss();
            fragmentTransaction.show(this);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sizing is done in onStart, where the dialog window exists, to make the window
        // transparent and match-parent in both directions.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = getDialog().getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        getDialog().getWindow().setAttributes(lp);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The no-title feature is requested here, before the dialog's content is set.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(true);
        rootView = inflater.inflate(R.layout.dialog_select_address, container, false);
        init();
        initData();
        return rootView;
    }

    public void setLeftText(String left) {
        this.left = left;
    }

    public void setRightText(String right) {
        this.right = right;
    }

    public void setVisibleItems(int visibleItems) {
        this.visibleItems = visibleItems;
    }

    public void setShowProvince(boolean showProvince) {
        isShowProvince = showProvince;
    }

    public void setShowCity(boolean showCity) {
        isShowCity = showCity;
    }

    public void setShowDistrict(boolean showDistrict) {
        isShowDistrict = showDistrict;
    }

    private void init() {
        cancel = (TextView) rootView.findViewById(R.id.cancel);
        complete = (TextView) rootView.findViewById(R.id.complete);
        // A tap on the root layout reaches onClick with an id other than complete, so it dismisses
        // the dialog without a callback.
        rootView.findViewById(R.id.rl_all).setOnClickListener(this);
        mViewProvince = (WheelView) rootView.findViewById(R.id.id_province);
        mViewCity = (WheelView) rootView.findViewById(R.id.id_city);
        mViewDistrict = (WheelView) rootView.findViewById(R.id.id_district);
        mViewProvince.addChangingListener(this);
        mViewCity.addChangingListener(this);
        mViewDistrict.addChangingListener(this);
        complete.setOnClickListener(this);
        cancel.setOnClickListener(this);
        cancel.setOnClickListener(this);
        // Null or empty labels keep the text from the layout.
        if (!TextUtils.isEmpty(left)) {
            cancel.setText(left);
        }
        if (!TextUtils.isEmpty(right)) {
            complete.setText(right);
        }
        // The district wheel's visibility is set again by updateAreas on every city change, using
        // isShowDistrict.
        mViewProvince.setVisibility(isShowProvince ? View.VISIBLE : View.GONE);
        mViewCity.setVisibility(isShowCity ? View.VISIBLE : View.GONE);
        mViewDistrict.setVisibility(isShowDistrict ? View.VISIBLE : View.GONE);
    }

    private void initData() {
        addressUtil = new AddressUtil();
        addressUtil.initProvinceData(getContext());
        final AreaModel[] provinceDatas = addressUtil.getProvinceData();
        // With no province data or no context, the method returns early and the wheels get no
        // adapters.
        if (provinceDatas == null || provinceDatas.length <= 0) {
            return;
        }
        Context context = getContext();
        if (context == null) {
            return;
        }
        ArrayWheelAdapter<AreaModel> provinceAdapter = new ArrayWheelAdapter<AreaModel>(getContext(), provinceDatas) {
            @Override
            public CharSequence getItemText(int index) {
                // Null entries show as empty text instead of failing.
                AreaModel area = provinceDatas[index];
                return area != null ? area.getName() : "";
            }
        };
        provinceAdapter.setItemResource(R.layout.view_text_item);
        provinceAdapter.setItemTextResource(R.id.text);
        mViewProvince.setViewAdapter(provinceAdapter);
        mViewProvince.setVisibleItems(visibleItems != 0 ? visibleItems : WHEEL_VIEW_VISIBLE_ITEMS);
        mViewCity.setVisibleItems(visibleItems != 0 ? visibleItems : WHEEL_VIEW_VISIBLE_ITEMS);
        mViewDistrict.setVisibleItems(visibleItems != 0 ? visibleItems : WHEEL_VIEW_VISIBLE_ITEMS);

        // updateCities already ends with updateAreas, so the areas are computed twice on first
        // load.
        updateCities();
        updateAreas();
    }

    private void updateCities() {
        // Reads the province wheel's index and stores that province in AddressUtil before looking
        // up its cities.
        int pCurrent = mViewProvince.getCurrentItem();
        final AreaModel[] province = addressUtil.getProvinceData();
        AreaModel area = province[pCurrent];
        addressUtil.setCurrentProvince(area);
        final AreaModel[] cities = addressUtil.getCitiesDataMap().get(area);
        Logger.d(cities);
        // If the province has no cities, the city wheel keeps its previous adapter and the
        // districts are not refreshed.
        if (cities == null || cities.length <= 0) {
            return;
        }
        Context context = getContext();
        if (context == null) {
            return;
        }
        ArrayWheelAdapter<AreaModel> citiesAdapter = new ArrayWheelAdapter<AreaModel>(getContext(), cities) {
            @Override
            public CharSequence getItemText(int index) {
                AreaModel city = cities[index];
                return city != null ? city.getName() : "";
            }
        };
        citiesAdapter.setItemResource(R.layout.view_text_item);
        citiesAdapter.setItemTextResource(R.id.text);
        mViewCity.setViewAdapter(citiesAdapter);
        // Resets to the first city so the index updateAreas reads fits the new list.
        mViewCity.setCurrentItem(0);
        updateAreas();
    }

    private void updateAreas() {
        // Does nothing if the current province has no cities. Otherwise requires an entry at the
        // city wheel's index.
        int pCurrent = mViewCity.getCurrentItem();
        final AreaModel[] cities = addressUtil.getCitiesDataMap().get(addressUtil.getCurrentProvince());
        if (cities == null || cities.length <= 0) {
            return;
        }
        AreaModel city = cities[pCurrent];
        addressUtil.setCurrentCity(city);
        final AreaModel[] districts = addressUtil.getDistrictDataMap().get(addressUtil.getCurrentCity());
        // With no districts the wheel turns INVISIBLE, keeping its space; with districts turned
        // off it turns GONE. Either way the current district is cleared to null.
        if (districts == null || districts.length <= 0 || !isShowDistrict) {
            addressUtil.setCurrentDistrict(null);
            mViewDistrict.setVisibility(isShowDistrict ? View.INVISIBLE : View.GONE);
            return;
        }
        mViewDistrict.setVisibility(View.VISIBLE);
        // Preselects the first district to match the wheel's reset to index 0 below.
        AreaModel area = districts[0];
        addressUtil.setCurrentDistrict(area);
        // Same lookup as above, since city is now the current city.
        final AreaModel[] areas = addressUtil.getDistrictDataMap().get(city);
        if (areas == null || areas.length <= 0) {
            return;
        }
        Context context = getContext();
        if (context == null) {
            return;
        }
        ArrayWheelAdapter<AreaModel> areasAdapter = new ArrayWheelAdapter<AreaModel>(context, areas) {
            @Override
            public CharSequence getItemText(int index) {
                AreaModel district = areas[index];
                return district != null ? district.getName() : "";
            }
        };
        areasAdapter.setItemResource(R.layout.view_text_item);
        areasAdapter.setItemTextResource(R.id.text);
        mViewDistrict.setViewAdapter(areasAdapter);
        mViewDistrict.setCurrentItem(0);
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        if (wheel == mViewProvince) {
            updateCities();
        } else if (wheel == mViewCity) {
            updateAreas();
        } else if (wheel == mViewDistrict) {
            // Takes the district at the wheel's new index from the current city's list, then
            // stores the zip code mapped to that district.
            AreaModel area = addressUtil.getDistrictDataMap().get(addressUtil.getCurrentCity())[newValue];
            addressUtil.setCurrentDistrict(area);
            String zipCode = addressUtil.getZipCodeDataMap().get(addressUtil.getCurrentDistrict());
            addressUtil.setCurrentZipCode(zipCode);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the complete button calls back; cancel and the background just dismiss.
        int id = v.getId();
        if (id == R.id.complete && callback != null) {
            callback.address(addressUtil.getCurrentProvince(), addressUtil.getCurrentCity(), addressUtil.getCurrentDistrict());
        }
        dismiss();
    }

    public void setCallback(SelectAddressCallback callback) {
        this.callback = callback;
    }

    public interface SelectAddressCallback {
        /**
         * district is null when the city has no districts or the district wheel is turned off.
         */
        void address(AreaModel province, AreaModel city, AreaModel district);
    }

}
