/*
 * Shows a country calling-code picker. A worker thread reads a raw JSON resource and parses it
 * into zone entries grouped by letter. It then sorts them, builds a letter-to-first-row index and
 * a sorted section array, and creates the adapter. The handler then attaches the adapter and
 * scroll listener, or shows a toast on failure. While scrolling, a floating header shows the
 * current section letter and is pushed up as the next section's first row reaches it. Tapping a
 * row returns that entry with result code 810 and finishes.
 */
package me.tallaro.android.secretaries.mine.acts;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import framework.util.RawResourceReader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.adapter.AdapterViewHolder;
import me.tallaro.android.secretaries.adapter.QuickAdapter;
import me.tallaro.android.secretaries.common.CmTitleBarActivity;
import me.tallaro.android.secretaries.common.Tppe;
import me.tallaro.android.secretaries.entity.AllZoneEntity;

import org.json.JSONArray;
import org.json.JSONObject;

public class CountryActivity extends CmTitleBarActivity implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener, SectionIndexer {
    //国家电话区号list
    private List<AllZoneEntity.ZoneInfo> mListZone;
    /**
     * Only the first index per key is stored, because the list is already sorted when this map is
     * filled.
     */
    private HashMap<String, Integer> mAlphaIndexer;// 存放存在的首字母和与之对应的列表位置
    /**
     * Sorted ascending, so section index i is the i-th distinct sort key in list order.
     */
    private String[] mSections;// 存放存在的首字母
    private QuickAdapter<AllZoneEntity.ZoneInfo> mZoneAdapter;
    protected Context mContext;
    /**
     * Passed to setResult as the result code instead of RESULT_OK, so callers must check for this
     * value.
     */
    public static final int RESULT_GET_COUNTRY = 810;
    public static final String ZONE_INFO = "zone_info";
    @Bind(R.id.ll_title_layout)
    LinearLayout mTitleLayout;
    @Bind(R.id.tv_indicator)
    TextView mTvTitle;
    /**
     * Starts at -1 so the first onScroll call always sets the header letter and resets its margin.
     */
    private int mLastFirstVisibleItem = -1;
    @Bind(R.id.lv_country)
    ListView mLvCountry = null;

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_country_list;
    }

    @Override
    protected void onTitleInited(Bundle savedInstanceState) {
        setCmTitle(R.string.country_area);
        mContext = this;
        mLvCountry.setOnItemClickListener(this);
        // Loading runs off the main thread; the list has no adapter until the handler receives the
        // success code.
        newThread();
    }

    /**
     * Must run after mListZone is assigned. It sorts that list in place, and the adapter, index
     * map and click handler all rely on the same sorted order.
     */
    private void initZoneListVar() {

        // 排序
        Collections.sort(mListZone, new Comparator<Object>() {

            public int compare(Object o1, Object o2) {
                return compareSortKeys((AllZoneEntity.ZoneInfo) o1, (AllZoneEntity.ZoneInfo) o2);
            }

            // 比较Sort_key的ASCII值
            public int compareSortKeys(AllZoneEntity.ZoneInfo first, AllZoneEntity.ZoneInfo second) {
                // Collections.sort is stable, so entries with the same letter keep their order
                // from the JSON array.
                return first.getSortKey().compareTo(second.getSortKey());
            }
        });

        mAlphaIndexer = new HashMap<String, Integer>();
        for (int i = 0; i < mListZone.size(); i++) {
            String currentStr = "" + mListZone.get(i).getSortKey();
            // Example: if sorted rows 0–2 have key "#" and row 3 has "A", the map holds "#"→0 and
            // "A"→3.
            if (!mAlphaIndexer.containsKey(currentStr)) {
                mAlphaIndexer.put(currentStr, i);
            }
        }
        Set<String> sectionLetters = mAlphaIndexer.keySet();
        ArrayList<String> sectionList = new ArrayList<String>(sectionLetters);
        // HashMap key order is unspecified, so the keys are sorted; "#" sorts before the letters
        // by character code.
        Collections.sort(sectionList);
        mSections = new String[sectionList.size()];
        sectionList.toArray(mSections);

        mZoneAdapter = new QuickAdapter<AllZoneEntity.ZoneInfo>(mContext, R.layout.listview_item_country, mListZone) {
            @Override
            protected void convert(AdapterViewHolder helper, AllZoneEntity.ZoneInfo item) {
                helper.setText(R.id.tv_zone, item.getmZone());
                helper.setText(R.id.tv_num, String.format("+%s", item.getId()));
                int position = helper.getPosition();
                int lastPosition = position - 1;
                // Row 0 compares against " ", which never equals a real key, so the first row
                // always shows its header. Later rows show one only where the key changes.
                String lastSortKey = lastPosition >= 0 ? "" + mListZone.get(lastPosition).getSortKey() : " ";
                String currentSortKey = "" + item.getSortKey();
                if (!lastSortKey.equals(currentSortKey)) {
                    helper.getView(R.id.sort_key_layout).setVisibility(View.VISIBLE);
                    ((TextView) helper.getView(R.id.sort_key)).setText(currentSortKey);
                } else {
                    helper.getView(R.id.sort_key_layout).setVisibility(View.GONE);
                }
            }
        };
    }

    private void newThread() {
        // The loading view is dismissed by the handler on both the success and failure paths.
        showLoading();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Stays GET_COUNTRY_LIST_FAIL if any step throws; GET_COUNTRY_LIST is set only after
                // parsing and indexing both finish.
                int resultCode = Tppe.RegisterOperType.GET_COUNTRY_LIST_FAIL;
                try {
                    String allCountries = RawResourceReader.readRawText(getResources(), R.raw.country);
                    mListZone = parseZoneInfo(allCountries);
                    initZoneListVar();
                    // 组装hashmap,初始化字母索引Listview
                    resultCode = Tppe.RegisterOperType.GET_COUNTRY_LIST;
                } catch (Exception e) {
                }
                // The message goes to mHandler, which was created with the activity on the main
                // thread, so the adapter is attached there rather than on this worker.
                Message msg = mHandler.obtainMessage();
                msg.what = resultCode;
                msg.sendToTarget();
            }
        }).start();
    }

    /**
     * GET_COUNTRY_LIST attaches the list and GET_COUNTRY_LIST_FAIL shows an error toast; the
     * loading view is dismissed in both cases.
     */
    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case Tppe.RegisterOperType.GET_COUNTRY_LIST: {
                    mLvCountry.setAdapter(mZoneAdapter);
                    // The scroll listener is attached only after success, so onScroll never runs
                    // before mSections and mAlphaIndexer exist.
                    mLvCountry.setOnScrollListener(CountryActivity.this);
                    break;
                }
                case Tppe.RegisterOperType.GET_COUNTRY_LIST_FAIL: {
                    Toast.makeText(mContext, R.string.register_comment_27, Toast.LENGTH_SHORT).show();
                    break;
                }
            }
            // Any other message code only dismisses the loading view.
            dismissLoading();
        }
    };

    /**
     * 解析country.json文本文件
     */
    public List<AllZoneEntity.ZoneInfo> parseZoneInfo(String jsonText) throws Exception {
        List<AllZoneEntity.ZoneInfo> zoneList = new ArrayList<AllZoneEntity.ZoneInfo>();
        JSONObject dataJson = null;
        dataJson = new JSONObject(jsonText);
        // Visits the keys "#" then A–Z in order; letters missing from the JSON are skipped.
        for (int i = 0; i < "#ABCDEFGHIJKLMNOPQRSTUVWXYZ".length(); i++) {
            String letter = i == 0 ? "#" : "#ABCDEFGHIJKLMNOPQRSTUVWXYZ".charAt(i) + "";
            if (dataJson.has(letter)) {
                JSONArray object = dataJson.getJSONArray(letter);
                if (object != null) {
                    for (int j = 0; j < object.length(); j++) {
                        // Each element must be a string, or the cast throws and the whole load
                        // fails. Each entry is split at its first "+": the text before it becomes
                        // the id and the text after it the zone name. For example, "X+Y" gives id
                        // "X" and zone "Y", later shown as "+X". Entries without "+" are dropped.
                        String line = (String) object.get(j);
                        int plusSymbolIndex = line.indexOf("+");
                        if (-1 != plusSymbolIndex) {
                            String idTemp = line.substring(0, plusSymbolIndex);
                            String zoneTemp = line.substring(plusSymbolIndex + 1);
                            AllZoneEntity.ZoneInfo info = new AllZoneEntity.ZoneInfo(zoneTemp, idTemp, letter);
                            zoneList.add(info);
                        }
                    }
                }
            }
        }
        return zoneList;
    }


    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        int section = getSectionForPosition(firstVisibleItem);
        // This is the first row of the following section, or -1 when the top row is in the last
        // section.
        int nextSecPosition = section + 1 < mSections.length ? getPositionForSection(section + 1) : -1;
        // The header is reset to its resting position and relabelled only when the top row
        // changes.
        if (firstVisibleItem != mLastFirstVisibleItem) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mTitleLayout
                    .getLayoutParams();
            params.topMargin = 0;
            mTitleLayout.setLayoutParams(params);
            mTvTitle.setText(String.valueOf(mSections[section]));
        }
        // The push effect applies only when the row just below the top one starts the next
        // section. Example: with a 40 px title and the top child's bottom at 25, topMargin becomes
        // -15 and the header slides up by 15 px. Once the bottom is 40 or more, the margin returns
        // to 0.
        if (nextSecPosition == firstVisibleItem + 1) {
            View childView = view.getChildAt(0);
            if (childView != null) {
                int titleHeight = mTitleLayout.getHeight();
                int bottom = childView.getBottom();
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mTitleLayout
                        .getLayoutParams();
                if (bottom < titleHeight) {
                    float pushedDistance = bottom - titleHeight;
                    params.topMargin = (int) pushedDistance;
                    mTitleLayout.setLayoutParams(params);
                } else {
                    if (params.topMargin != 0) {
                        params.topMargin = 0;
                        mTitleLayout.setLayoutParams(params);
                    }
                }
            }
        }
        mLastFirstVisibleItem = firstVisibleItem;

    }

    @Override
    public Object[] getSections() {
        return mSections;// 获取存在的首字母数组
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // Indexes mSections directly, so sectionIndex must be in range; onScroll checks section +
        // 1 against the length first.
        String letter = mSections[sectionIndex];
        com.orhanobut.logger.Logger.e("TAG", "getPositionForSection" + String.valueOf(mAlphaIndexer.get(letter)));
        // Every key in mSections came from mAlphaIndexer, so the lookup is non-null and unboxing
        // succeeds.
        return mAlphaIndexer.get(letter);
    }

    @Override
    public int getSectionForPosition(int position) {
        // Linear scan over the sections. It falls back to section 0 when no key matches, which
        // cannot occur for a row of the sorted list.
        String positionStr = mListZone.get(position).getSortKey();
        for (int i = 0; i < mSections.length; i++) {
            if (mSections[i].equals(positionStr)) {
                com.orhanobut.logger.Logger.e("TAG", "getSectionForPosition" + i);
                return i;
            }
        }
        return 0;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        // position indexes mListZone, the same sorted list the adapter displays, so the tapped row
        // and the returned entry match.
        intent.putExtra(ZONE_INFO, mListZone.get(position));
        setResult(RESULT_GET_COUNTRY, intent);
        finish();
    }

}
