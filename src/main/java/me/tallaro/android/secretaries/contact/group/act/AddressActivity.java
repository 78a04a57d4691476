/*
 * Shows a city picker made of two parts: a grid of hot cities fetched by a remote request, and a
 * full city list loaded in the background and sorted by the pinyin of each name. A side letter bar
 * jumps through the list. onTitleInited wires the views first and then starts both loads. The
 * background task fills city and posts message 1, and the handler for that message hands the list
 * to the address adapter and refreshes it. The adapter reports a letter-to-position map through
 * OnFristLetterListener, which the letter bar reads. A tap in either view returns a MyAreaEntity
 * as the "city_info" extra with result code RESULT_GET_CITY and finishes.
 */
package me.tallaro.android.secretaries.contact.group.act;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

import butterknife.Bind;

import com.alibaba.fastjson.JSON;

import framework.util.CollectionUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.adapter.AdapterViewHolder;
import me.tallaro.android.secretaries.adapter.QuickAdapter;
import me.tallaro.android.secretaries.common.CmTitleBarActivity;
import me.tallaro.android.secretaries.common.Tppe;
import me.tallaro.android.secretaries.common.task.TaskExecutor;
import me.tallaro.android.secretaries.contact.group.adapter.AddressAdapter;
import me.tallaro.android.secretaries.contact.group.entity.MyAreaEntity;
import me.tallaro.android.secretaries.contact.group.request.HotcityRequest;
import me.tallaro.android.secretaries.entity.AreaEntity;
import me.tallaro.android.secretaries.login.mtop.MtopInfoCallback;
import me.tallaro.android.secretaries.login.mtop.MtopRequestSender;
import me.tallaro.android.secretaries.tools.AreaUtils;
import me.tallaro.android.secretaries.tools.JsonHelper;
import me.tallaro.android.secretaries.tools.PinyinUtils;
import me.tallaro.widgets.LetterView;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONException;

public class AddressActivity extends CmTitleBarActivity implements AdapterView.OnItemClickListener,AddressAdapter.OnFristLetterListener{

	@Bind(R.id.gv_group_member)
	GridView HotArea;
	@Bind(R.id.lv_city)
	ListView listView;
	@Bind(R.id.id_letterview)
	LetterView mLetterListView;
	/**
	 * Backing list shared by the list adapter, the background loader and onItemClick; a position
	 * in listView indexes straight into it.
	 */
	private List<AreaEntity> city = new ArrayList<>();
	private AddressAdapter adapter;
	/**
	 * Letter-to-row map and letter sections, supplied by the adapter through
	 * OnFristLetterListener; both stay null until that callback runs.
	 */
	private Map<String, Integer> countMap;
	private List<String> sections;

	/**
	 * Adapter for the hot-city grid, filled only by requestHotCity.
	 */
	QuickAdapter<AreaEntity> mAdapter;

	@Override
	protected int getContentLayoutRes() {
		return R.layout.activity_address;
	}

	@Override
	protected void onTitleInited(Bundle savedInstanceState) {
		setCmTitle(getString(R.string.select_in_area));
		initView();
		initData();
	}

	/**
	 * Runs before initData because both loads feed the adapters created here.
	 */
	private void initView() {
		adapter = new AddressAdapter(this,city);
		adapter.setOnFristLetterListener(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		mLetterListView.setOnTouchingLetterChangedListener(new LetterChangedListener());
		adapter.setOnFristLetterListener(this);

		mAdapter=new QuickAdapter<AreaEntity>(this,R.layout.view_gv_item_area){
			@Override
			protected void convert(AdapterViewHolder helper, AreaEntity item) {
				helper.setText(R.id.text,item.getName());
			}
		};
		HotArea.setAdapter(mAdapter);
		HotArea.setOnItemClickListener(this);
	}

	/**
	 * The hot-city request and the city load run independently. The loading indicator is dismissed
	 * only by the handler once the city list arrives, not by the hot-city response.
	 */
	private void initData() {

		requestHotCity();

		showLoading();

		TaskExecutor.runInBackground(new Runnable() {
			@Override
			public void run() {
				// The list is sorted before it is appended to city, so it is already in pinyin
				// order when message 1 refreshes the adapter.
				final List<AreaEntity> temp = AreaUtils.getCityAreas();
				Collections.sort(temp, comparator);
				city.addAll(temp);
				handler.sendEmptyMessage(1);
			}
		});
	}

	/**
	 * Created while the activity is constructed on the main thread, so handleMessage runs there;
	 * this is how the background loader hands its result to the UI.
	 */
	final Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				adapter.setSortFirstPinyin(city); // 排序

				dismissLoading();
				adapter.notifyDataSetChanged();
			}
		};
	};

	// 排序
	Comparator<AreaEntity> comparator = new Comparator<AreaEntity>() {

		@Override
		public int compare(AreaEntity lhs, AreaEntity rhs) {
			return compareEntities(lhs, rhs);
		}

		// Orders cities by comparing the pinyin strings of their names with String.compareTo. For
		// example, a name whose pinyin starts with "bei" sorts before one starting with "shang".
		private int compareEntities(AreaEntity lhs, AreaEntity rhs) {
			String lhsStr = PinyinUtils.getPinyin(lhs.getName());
			String rhsStr = PinyinUtils.getPinyin(rhs.getName());
			int code = lhsStr.compareTo(rhsStr);
			if (code == 0) {
				code = lhsStr.compareTo(rhsStr);
			}
			return code;

		}
	};

	/**
	 * On success the payload is unwrapped with JsonHelper.getResult, parsed as an AreaEntity list
	 * and used to replace the grid contents. An empty response or result returns early and leaves
	 * the grid as it is. The grid is hidden when the parsed list is empty. The error callback does
	 * nothing.
	 */
	private void requestHotCity() {
		MtopRequestSender.send(new HotcityRequest(), new MtopInfoCallback() {
			@Override
			public void success(MtopResponse mtopResponse, IMTOPDataObject iMOPDataObject, String jsonStr) {
				if (TextUtils.isEmpty(jsonStr)) return;
				try {

					String result = JsonHelper.getResult(jsonStr);
					if (TextUtils.isEmpty(result)) return;
					List<AreaEntity> mArea = JSON.parseArray(result, AreaEntity.class);
					HotArea.setVisibility(CollectionUtils.isEmpty(mArea) ? View.GONE : View.VISIBLE);
					mAdapter.clear();
					mAdapter.addAll(mArea);

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void error(MtopResponse mtopResponse, IMTOPDataObject iMOPDataObject, String retCode, String retMsg) throws Exception {

			}
		});
	}

	@Override
	public void OnFristLetterListener(Map<String, Integer> countMap, List<String> sections) {
		this.countMap = countMap;
		this.sections = sections;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		Intent intent = new Intent();
		// Both views share this listener, so the source is told apart by identity with HotArea;
		// any other source is the city list.
		if (adapterView == HotArea) {
			MyAreaEntity data = new MyAreaEntity();
			AreaEntity entity=mAdapter.getItem(position);
			data.setCityCode(entity.getCode());
			data.setCity(entity.getName());
			// Province name and code come from the parent area when AreaUtils finds it; otherwise
			// they stay unset.
			AreaEntity area = AreaUtils.findById(entity.getParentId());
			if(area!=null){
				data.setProvince(area.getName());
				data.setProvinceCode(area.getCode());
			}
			intent.putExtra("city_info", data);
		}else {
			MyAreaEntity data = new MyAreaEntity();
			AreaEntity country = city.get(position);
			// The province code is first set to the raw parent id and keeps that value if no
			// parent area is found; a found parent overwrites it with its own code.
			data.setProvinceCode(country.getParentId());
			data.setCityCode(country.getCode());
			data.setCity(country.getName());
			AreaEntity area = AreaUtils.findById(country.getParentId());
			if(area!=null){
				data.setProvinceCode(area.getCode());
				data.setProvince(area.getName());
			}
			intent.putExtra("city_info", data);
		}

		setResult(Tppe.AddressType.RESULT_GET_CITY, intent);
		finish();
	}

	/**
	 * Scrolls the list to the first row of the touched letter; a letter with no entry in countMap
	 * is ignored.
	 */
	private class LetterChangedListener implements LetterView.OnTouchingLetterChangedListener {

		@Override
		public void onTouchingLetterChanged(String s) {
			if (countMap.get(s) != null) {
				int position = countMap.get(s);
				listView.setSelection(position);
			}
		}
	}
}
