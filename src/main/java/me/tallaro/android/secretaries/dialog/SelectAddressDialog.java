/*
 * Shows a full-screen dialog with up to three linked pickers for province, city and area. Callers
 * pass the lists through the setters, may preselect an entry with setProvince, setCity or setArea
 * using a code, and then call show; onCreateView binds the views and init fills each picker from
 * the stored indexes. The city and area lists are grouped: the group for a level is the one whose
 * key equals the parent entry's id. Choosing a province therefore reloads the cities and then the
 * areas, and confirm hands the three current selections to the listener.
 */
package me.tallaro.android.secretaries.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.dialog.entity.AreaEntify;
import me.tallaro.android.secretaries.dialog.entity.AreaListEntify;
import me.tallaro.android.secretaries.entity.AreaEntity;
import me.tallaro.android.secretaries.tools.AreaUtils;
import me.tallaro.android.secretaries.widget.ZonePickerView;

public class SelectAddressDialog extends DialogFragment {

    @Bind(R.id.pv_province)
    ZonePickerView pvProvince;
    @Bind(R.id.pv_city)
    ZonePickerView pvCity;
    @Bind(R.id.pv_area)
    ZonePickerView pvArea;


    private View rootView;
    private DialogOKButtonClickListener mListener;

    /**
     * provinceList is flat, while cityList and areaList hold one group per parent, keyed by that
     * parent's id.
     */
    private List<AreaEntify> provinceList;
    private List<AreaListEntify> cityList;
    private List<AreaListEntify> areaList;

    /**
     * Current selections; each can be null when its list is missing or its group is empty.
     */
    private AreaEntify province;
    private AreaEntify city;
    private AreaEntify area;

    /**
     * These are positions inside the picker's current list, not ids. The default of 0 selects the
     * first entry.
     */
    private int currProvinceId = 0;//上次选中的省
    private int currCityId = 0;//上次选中的市
    private int currAreaId = 0;//上次选中的地区


    public void setOnOKButtonClickListener(DialogOKButtonClickListener listener) {
        this.mListener = listener;
    }

    /**
     * The setters only store the lists. They are read when the view is created in init and by
     * setProvince, setCity and setArea, so changing a list afterwards does not refresh the
     * pickers.
     */
    public void setAreaList(List<AreaListEntify> areaList) {
        this.areaList = areaList;
    }

    public void setCityList(List<AreaListEntify> cityList) {
        this.cityList = cityList;
    }

    public void setProvinceList(List<AreaEntify> provinceList) {
        this.provinceList = provinceList;
    }


    /**
     * The fragment is added with the class's simple name as its tag. commitAllowingStateLoss lets
     * this run after the host's state has been saved without throwing, but then the dialog is not
     * restored.
     */
    public void show(FragmentManager manager) {
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(this, SelectAddressDialog.class.getSimpleName());
        transaction.commitAllowingStateLoss();
        transaction.show(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Runs here because a window feature must be requested before the dialog receives its
        // content view.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(true);
        rootView = inflater.inflate(R.layout.frag_select_address_dialog, container, false);
        // The pickers must be bound before init and addListener, because both dereference them.
        ButterKnife.bind(this, rootView);

        init();
        addListener();

        return rootView;
    }

    /**
     * 数据初始化
     */
    private void init() {
        // When provinceList is null the picker is hidden and province keeps any value it already
        // had. The same happens when currProvinceId is out of range, for example index 5 with only
        // 3 provinces.
        if (provinceList == null) {
            pvProvince.setVisibility(View.GONE);
        } else {
            pvProvince.setVisibility(View.VISIBLE);
            pvProvince.setData(provinceList);

            if (provinceList.size() > currProvinceId) {
                province = provinceList.get(currProvinceId);
                pvProvince.setSelected(currProvinceId);
            }
        }

        // getPosition falls back to group 0 when no key matches the province id. In that case the
        // first group's cities are shown rather than an empty list.
        if (cityList != null && province != null) {
            pvCity.setVisibility(View.VISIBLE);
            pvCity.setData(cityList.get(getPosition(province.getId(), cityList)).getAreaList());
            if (cityList.get(getPosition(province.getId(), cityList)).getAreaList().size() > currCityId && cityList.get(getPosition(province.getId(), cityList)).getAreaList().size() > 0) {
                city = cityList.get(getPosition(province.getId(), cityList)).getAreaList().get(currCityId);
                pvCity.setSelected(currCityId);
            }
        } else {
            pvCity.setVisibility(View.GONE);
            pvCity.setData(new ArrayList<AreaEntify>());
        }

        // The area picker appears only when a city was resolved above. With no city it is hidden
        // and given an empty list.
        if (areaList != null && province != null && city != null) {
            pvArea.setVisibility(View.VISIBLE);
            pvArea.setData(areaList.get(getPosition(city.getId(), areaList)).getAreaList());
            if (areaList.get(getPosition(city.getId(), areaList)).getAreaList().size() > currAreaId && areaList.get(getPosition(city.getId(), areaList)).getAreaList().size() > 0) {
                area = areaList.get(getPosition(city.getId(), areaList)).getAreaList().get(currAreaId);
                pvArea.setSelected(currAreaId);
            }
        } else {
            pvArea.setVisibility(View.GONE);
            pvArea.setData(new ArrayList<AreaEntify>());
        }
    }

    /**
     * Selections cascade: a province choice calls chageCity, which ends in chageArea, and a city
     * choice calls chageArea directly. An area choice only records the value.
     */
    private void addListener() {
        pvProvince.setOnSelectListener(new ZonePickerView.onSelectListener() {

            @Override
            public void onSelect(AreaEntify zone) {
                province = zone;
                chageCity();
            }
        });

        pvCity.setOnSelectListener(new ZonePickerView.onSelectListener() {

            @Override
            public void onSelect(AreaEntify zone) {
                city = zone;
                chageArea();
            }
        });
        pvArea.setOnSelectListener(new ZonePickerView.onSelectListener() {

            @Override
            public void onSelect(AreaEntify zone) {
                area = zone;
            }
        });

    }

    /**
     * 改变市
     */
    private void chageCity() {
        // Resets the city to the first entry of the province's group. chageArea then does the same
        // for areas, so the lower pickers never keep an index from a different parent.
        if (cityList != null && province != null) {
            pvCity.setData(cityList.get(getPosition(province.getId(), cityList)).getAreaList());
            // When the group is empty, city and area are cleared, and the area picker is hidden below.
            if (cityList.get(getPosition(province.getId(), cityList)).getAreaList().size() > 0) {
                pvCity.setSelected(0);
                city = cityList.get(getPosition(province.getId(), cityList)).getAreaList().get(0);
            } else {
                city = null;
                area = null;
            }
            chageArea();
        } else {
            pvCity.setVisibility(View.GONE);
        }
    }

    /**
     * 改变地区
     */
    private void chageArea() {
        // Selects the first area of the new city's group. When province or city is null, the area
        // picker is hidden.
        if (areaList != null && province != null && city != null) {
            pvArea.setVisibility(View.VISIBLE);
            pvArea.setData(areaList.get(getPosition(city.getId(), areaList)).getAreaList());
            if (areaList.get(getPosition(city.getId(), areaList)).getAreaList().size() > 0) {
                pvArea.setSelected(0);
                area = areaList.get(getPosition(city.getId(), areaList)).getAreaList().get(0);
            }
        } else {
            pvArea.setVisibility(View.GONE);
        }
    }


    /**
     * Finds the index of the group whose key equals id by linear search. It returns 0 when list is
     * null or nothing matches, and id must be non-null because equals is called on it.
     */
    private int getPosition(String id, List<AreaListEntify> list) {
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                if (id.equals(list.get(i).getKey())) {
                    return i;
                }
            }
        }
        return 0;

    }

    /**
     * The window attributes are set after super.onStart, once the dialog window has been shown.
     * The transparent background and MATCH_PARENT size let the layout's own views fill the whole
     * screen.
     */
    @Override
    public void onStart() {
        super.onStart();

        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
    }

    /**
     * Confirm passes whatever is currently selected, including nulls, and only when a listener is
     * set. The outer layout and cancel just dismiss.
     */
    @OnClick({R.id.btn_confirm, R.id.rl_all, R.id.btn_cencel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm:
                if (mListener != null) {
                    mListener.onConfirm(province, city, area);
                }
                dismiss();
                break;
            case R.id.rl_all:
            case R.id.btn_cencel:
                dismiss();
                break;
        }
    }

    /**
     * Any of the three arguments can be null; see the conditions on the selection fields.
     */
    public interface DialogOKButtonClickListener {
        public void onConfirm(AreaEntify province, AreaEntify city, AreaEntify area);

    }

    /**
     * Returns the code of the most specific selection that exists. For example, with a city chosen
     * but areaList null, it returns the city's code, and it returns "" when nothing is selected.
     */
    public String getVersionCode() {
        return areaList != null && areaList.size() > 0 && area != null ? area.getCode() : cityList != null && cityList.size() > 0 && city != null ? city.getCode() : provinceList != null && provinceList.size() > 0 && province != null ? province.getCode() : "";
    }

    /**
     * The code is resolved through AreaUtils, but the province is matched by name, comparing
     * getmZone with the resolved entity's name. init is re-run only when the views are already
     * bound; otherwise the stored index is used when the view is created.
     */
    public void setProvince(String code) {
        if (provinceList != null) {
            AreaEntity child = AreaUtils.findByCode(code);
            if (child != null) {
                for (int i = 0; i < provinceList.size(); i++) {
                    if (provinceList.get(i).getmZone().equals(child.getName())) {
                        province = provinceList.get(i);
                        currProvinceId = i;
                        break;
                    }
                }
                if (pvProvince != null)
                    init();
            }
        }
    }

    /**
     * Searches every city group by name. The break leaves only the inner loop, so a matching name
     * in a later group replaces an earlier match. For example, with the same city name under two
     * provinces, the last one is kept.
     */
    public void setCity(String code) {
        if (provinceList != null && cityList != null) {
            AreaEntity child = AreaUtils.findByCode(code);
            if (child != null) {
                String pkey = "";
                for (int i = 0; i < cityList.size(); i++) {
                    for (int j = 0; j < cityList.get(i).getAreaList().size(); j++) {
                        if (cityList.get(i).getAreaList().get(j).getmZone().equals(child.getName())) {
                            currCityId = j;
                            city = cityList.get(i).getAreaList().get(j);
                            pkey = cityList.get(i).getKey();
                            break;
                        }
                    }
                }


                // The matched group's key is the parent province's id. This sets the province and
                // its index so init shows the city under the right parent.
                if (!pkey.equals("")) {
                    for (int i = 0; i < provinceList.size(); i++) {
                        if (provinceList.get(i).getId().equals(pkey)) {
                            province = provinceList.get(i);
                            currProvinceId = i;
                            break;
                        }
                    }
                }

                if (pvProvince != null)
                    init();
            }
        }
    }

    /**
     * Finds the area by name and records its index and its group key. That key is the owning
     * city's id, and the city's code is passed to setCity, which sets the city and province and
     * re-runs init. When no city matches the key, the pickers are not refreshed.
     */
    public void setArea(String code) {
        if (provinceList != null && cityList != null && areaList != null) {
            AreaEntity child = AreaUtils.findByCode(code);
            if (child != null) {
                String pkey = "";
                for (int i = 0; i < areaList.size(); i++) {
                    for (int j = 0; j < areaList.get(i).getAreaList().size(); j++) {
                        if (areaList.get(i).getAreaList().get(j).getmZone().equals(child.getName())) {
                            currAreaId = j;
                            area = areaList.get(i).getAreaList().get(j);
                            pkey = areaList.get(i).getKey();
                            break;
                        }
                    }
                }
                if (!pkey.equals("")) {
                    for (int i = 0; i < cityList.size(); i++) {
                        for (int j = 0; j < cityList.get(i).getAreaList().size(); j++) {
                            if (cityList.get(i).getAreaList().get(j).getId().equals(pkey)) {
                                setCity(cityList.get(i).getAreaList().get(j).getCode());
                                break;
                            }
                        }
                    }
                }
            }
        }
    }

}
