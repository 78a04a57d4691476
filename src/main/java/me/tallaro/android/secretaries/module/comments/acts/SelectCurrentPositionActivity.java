/*
 * Address picker that returns one AddressEntity to its caller. The list first shows a single
 * "don't show address" row. Once location permission is held, it takes one AMap fix and passes
 * latitude, longitude and the current keyword to a web query run on a background thread. The
 * query's points of interest replace the list, again below that first row. The search box updates
 * the keyword and runs the fix and query again, and tapping any row sets RESULT_OK with
 * ADDRESS_DETAIL and finishes.
 */
package me.tallaro.android.secretaries.module.comments.acts;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import me.tallaro.android.base.activity.CmTitleBarActivity;
import me.tallaro.android.base.adapter.ListItemHolder;
import me.tallaro.android.base.adapter.QuickAdapter;
import me.tallaro.android.base.utils.LocationUtils;
import me.tallaro.android.base.utils.task.TaskExecutor;
import me.tallaro.android.base.widget.ToastUtils;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.comments.CommentsConstant;
import me.tallaro.android.secretaries.module.comments.data.AddressEntity;
import me.tallaro.android.secretaries.module.comments.data.SearchAddressEntity;
import me.tallaro.android.secretaries.module.comments.inter.ISearchClickCallback;
import me.tallaro.android.secretaries.module.comments.view.HeadCommentsTypeCompt;

import org.json.JSONObject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class SelectCurrentPositionActivity extends CmTitleBarActivity {
    /**
     * Created in initView and filled first by initData, then replaced on the UI thread after each
     * query.
     */
    private QuickAdapter<AddressEntity> mAdapter;
    private String areaInfoUrl;
    /**
     * Starts empty, so the first query sends an empty keywords parameter; the search callback
     * overwrites it before re-querying.
     */
    private String keyword = "";
    private final static int REQUEST_ACCESS_FINE_LOCATION = 1;


    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_select_current_position;
    }

    /**
     * initView must run before initData, because initData adds to mAdapter, which initView
     * creates.
     */
    @Override
    protected void onTitleInited(Bundle savedInstanceState) {
        setCmTitle(getString(R.string.curr_address));
        initView();
        initData();
    }

    private void initView() {
        ListView listView = (ListView) findViewById(R.id.list_view);
        HeadCommentsTypeCompt comptSearch = (HeadCommentsTypeCompt) findViewById(R.id.comptSearch);
        mAdapter = new QuickAdapter<AddressEntity>(this,R.layout.item_select_address) {
            @Override
            protected void convert(final ListItemHolder holder, final AddressEntity address) {
                TextView tvSubTitle = (TextView) holder.getView().findViewById(R.id.tv_detail);
                holder.setText(R.id.tv_title, address.getCity());
                // The detail line shows only when poiName is non-empty; the "don't show address"
                // row has no poiName, so it shows only its title.
                tvSubTitle.setVisibility(address.getPoiName() != null && !address.getPoiName().isEmpty() ? View.VISIBLE : View.GONE);
                tvSubTitle.setText(address.getPoiName());
                holder.getView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        holder.setImageResource(R.id.iv_select, R.mipmap.ic_select_address);
                        Intent data = new Intent();
                        // Every row returns its own entity, including the first row, whose only
                        // set field is the "don't show address" label as city.
                        data.putExtra(CommentsConstant.ExtraKey.ADDRESS_DETAIL, address);
                        setResult(Activity.RESULT_OK, data);

                        finish();
                    }
                });
            }
        };
        listView.setAdapter(mAdapter);

        // The typed query is stored in the field first, because addLocal is given that field once
        // the location fix arrives.
        comptSearch.setCallback(new ISearchClickCallback() {
            @Override
            public void onSearchClick(View view, String query) {
                keyword = query;
                requestLocationPermission();
            }
        });



    }

    private void initData() {
        boolean hasPremission = EasyPermissions.hasPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION);
        // Added before any location result, so the list is never empty while the query runs or if
        // it fails.
        AddressEntity address = new AddressEntity();
        address.setCity(getString(R.string.not_show_address));
        mAdapter.add(address);
        requestLocationPermission();
    }

    /**
     * EasyPermissions calls this again after request code 1 is granted, so the fix and query go
     * ahead without the user repeating the action.
     */
    @AfterPermissionGranted(REQUEST_ACCESS_FINE_LOCATION)
    private void requestLocationPermission() {
        String[] permissions = new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION
        };
        if (EasyPermissions.hasPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            // The loading view closes either in the else branch below or in the finally block of
            // addLocal's background task.
            showLoading();
            LocationUtils.getLocation(SelectCurrentPositionActivity.this, false, new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation aMapLocation) {
                    // A non-empty city counts as a usable fix; latitude and longitude are turned
                    // into strings by concatenation with "".
                    if (!TextUtils.isEmpty(aMapLocation.getCity())) {
                        addLocal("" + aMapLocation.getLatitude(), "" + aMapLocation.getLongitude(), keyword);
                    } else {
                        // Error code 12 is the only failure that shows a toast; every failure
                        // closes the loading view.
                        if (aMapLocation.getErrorCode() == 12) {
                            ToastUtils.show(SelectCurrentPositionActivity.this, "缺少定位权限");
                        }
                        dismissLoading();
                    }
                    // Location is stopped after the first callback, so each request gets a single
                    // fix and one query.
                    LocationUtils.stopLacation();
                }
            });
        } else {
            //没有获取定位权限，进行权限申请
            EasyPermissions.requestPermissions(this, getString(R.string.rationale_phone_state), REQUEST_ACCESS_FINE_LOCATION, permissions);
        }
    }


    /**
     * The keyword is URL-encoded as UTF-8; if that throws, the raw keyword is used.
     */
    private void addLocal(String lat, String lng, String keyword) {
        try {
            keyword = URLEncoder.encode(keyword, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The URL is stored in a field that the background task reads when it runs; the setting
        // amap.restapi.url, when set, names the web service's host in place of AMap's.
        areaInfoUrl = getString(R.string.address_url).replaceFirst("^https?://[^/]+", System.getProperty("amap.restapi.url", "$0"))
                + "&location=" + lat + "," + lng + "&keywords=" + keyword;
        // The request runs on a background thread. The whole response is read as UTF-8, lines are
        // joined with no separators, and the text is parsed as JSON.
        TaskExecutor.executeOnBackground(new Runnable() {
            @Override
            public void run() {
                URL url;
                InputStream is = null;
                try {
                    url = new URL(areaInfoUrl);
                    HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                    is = urlConnection.getInputStream();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
                    StringBuilder strBuilder = new StringBuilder();
                    String line;
                    while ((line = reader.readLine()) != null) {
                        strBuilder.append(line);
                    }
                    String json = strBuilder.toString();
                    JSONObject jso = new JSONObject(json);
                    // The list changes only when status is 1; any other status leaves the current
                    // rows as they are.
                    if (jso.getInt("status") == 1) {
                        List<SearchAddressEntity> addressList = JSON.parseArray(jso.getString("pois"), SearchAddressEntity.class);
                        final List<AddressEntity> tempAddressList = new ArrayList<>();
                        // The placeholder is rebuilt here because mAdapter.clear would otherwise
                        // drop it, which keeps it as the first row after every query.
                        AddressEntity address = new AddressEntity();
                        address.setCity(getString(R.string.not_show_address));
                        tempAddressList.add(address);
                        if (addressList != null) {
                            for (int i = 0; i < addressList.size(); i++) {
                                AddressEntity tempAddress = new AddressEntity();
                                SearchAddressEntity searchAddress = addressList.get(i);
                                tempAddress.setCity(searchAddress.getName());
                                // The location string is split on its comma, with the first part
                                // stored as lat and the second as lng; an entry with no comma
                                // keeps both unset.
                                if(searchAddress.getLocation().contains(",")){
                                    String[] latLngArr = searchAddress.getLocation().split(",");
                                    tempAddress.setLat(latLngArr[0]);
                                    tempAddress.setLng(latLngArr[1]);
                                }
                                // getPname, getCityname, getAdname and getAddress are joined with
                                // no separator, so "X", "Y", "Z", "1" gives "XYZ1"; a null part
                                // adds the text "null".
                                String addressDetail = searchAddress.getPname() + searchAddress
                                        .getCityname() + searchAddress.getAdname() + searchAddress.getAddress();
                                // The same string is used as poiName and address; a non-empty
                                // poiName makes the detail line visible in the row.
                                tempAddress.setPoiName(addressDetail);
                                tempAddress.setAddress(addressDetail);
                                tempAddress.setNewCityName(searchAddress.getCityname());
                                tempAddress.setNewPoiName(searchAddress.getName());
                                tempAddressList.add(tempAddress);
                            }
                            // The adapter is replaced on the main thread; when pois parses to
                            // null, this step is skipped and the old rows stay.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mAdapter.clear();
                                    mAdapter.addAll(tempAddressList);
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // In finally, so the loading view closes whatever the outcome, and the stream
                    // is closed if it was opened.
                    dismissLoading();
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

}
