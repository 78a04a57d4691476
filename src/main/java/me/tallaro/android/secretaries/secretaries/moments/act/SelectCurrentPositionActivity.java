/*
 * Offers a list of places and returns the one the user taps to the caller. The list always begins
 * with a "don't show address" entry. Once fine-location permission is held, the first location
 * callback from LocationHelper may add an entry for the current place. Tapping a row returns its
 * AddressEntity under "address_detail" with RESULT_OK and finishes. Without the permission, it is
 * requested, and the EasyPermissions annotation reruns the request method after it is granted.
 */
package me.tallaro.android.secretaries.secretaries.moments.act;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import butterknife.Bind;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.adapter.AdapterViewHolder;
import me.tallaro.android.secretaries.adapter.QuickAdapter;
import me.tallaro.android.secretaries.common.CmTitleBarActivity;
import me.tallaro.android.secretaries.secretaries.moments.common.AddressEntity;
import me.tallaro.android.secretaries.tools.LocationHelper;
import me.tallaro.fontmanager.widgets.FontTextView;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Lets the user pick the current location, or choose not to show one.
 */

public class SelectCurrentPositionActivity extends CmTitleBarActivity {
    /**
     * Package-private so the ViewBinder in the same package can assign it.
     */
    @Bind(R.id.list_view)
    ListView listView;

    private QuickAdapter<AddressEntity> mAdapter;

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_select_current_position;
    }

    @Override
    protected void onTitleInited(Bundle savedInstanceState) {
        setCmTitle("所在位置");
        initView();
        initData();
    }

    private void initView() {
        mAdapter = new QuickAdapter<AddressEntity>(this, R.layout.item_select_address) {
            @Override
            protected void convert(final AdapterViewHolder holder, final AddressEntity item) {
                FontTextView detail = (FontTextView) holder.getItemView().findViewById(R.id.tv_detail);

                holder.setText(R.id.tv_title, item.getProvinceName());
                // The second line appears only when the county name is non-empty, so the
                // placeholder row shows just its title.
                detail.setVisibility(item.getCountyName() != null && !item.getCountyName().isEmpty()
                        ? View.VISIBLE : View.GONE);
                detail.setText(item.getCountyName());

                holder.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Marks the row as chosen just before the activity returns.
                        holder.setImageResource(R.id.iv_select, R.mipmap.check_box_true);
                        Intent intent=new Intent();
                        // The caller reads the chosen entry under this key; for the placeholder
                        // row only the province name is set.
                        intent.putExtra("address_detail",item);
                        setResult(Activity.RESULT_OK,intent);
                        finish();
                    }
                });
            }
        };

        listView.setAdapter(mAdapter);
    }

    private void initData() {
        EasyPermissions.hasPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION);
        // The placeholder keeps its display text in the province-name field, the same field the
        // title line reads.
        AddressEntity addressEntity=new AddressEntity();
        addressEntity.setProvinceName(getString(R.string.not_show_address));
        mAdapter.add(addressEntity);
        requestLocationPermnission();
    }

    /**
     * This request code ties the permission request to the AfterPermissionGranted annotation
     * below.
     */
    private static final int REQUEST_ACCESS_FINE_LOCATION = 0x01;

    /**
     * EasyPermissions calls this method again once the permission with this request code is
     * granted, so the location lookup starts without another tap.
     */
    @AfterPermissionGranted(REQUEST_ACCESS_FINE_LOCATION)
    private void requestLocationPermnission() {
        if (EasyPermissions.hasPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION)) {

            // The loading indicator stays up until the location callback runs.
            showLoading();

            LocationHelper.startLocation(this, false, new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation aMapLocation) {
                    dismissLoading();

                    // The entity's fields are reused for location data. Province holds the city,
                    // county holds the POI name and city holds the full address. The detail
                    // address holds the latitude and the remark holds the longitude, both as text;
                    // for example, a latitude of 31.2 becomes "31.2".
                    AddressEntity entity = new AddressEntity();
                    entity.setProvinceName(aMapLocation.getCity());
                    entity.setCountyName(aMapLocation.getPoiName());
                    entity.setCityName(aMapLocation.getAddress());
                    entity.setDetailAddress(aMapLocation.getLatitude() + "");
                    entity.setRemark(aMapLocation.getLongitude() + "");

                    // A fix without a city adds no row, leaving only the placeholder; the loading
                    // indicator was already dismissed either way.
                    if(!TextUtils.isEmpty(aMapLocation.getCity())){
                        mAdapter.add(entity);
                    }

                    // Stopping after the first callback means at most one location row is added.
                    LocationHelper.stopLocation();
                }
            });
        } else {
            // The rationale string is shown to the user as the reason when the permission is asked
            // for again.
            EasyPermissions.requestPermissions(this, getString(R.string.rationale_phone_state), REQUEST_ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        }

    }
}
