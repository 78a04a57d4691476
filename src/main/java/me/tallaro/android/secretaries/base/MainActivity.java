/*
 * Runs the main screen: five tab fragments share one container and are switched by hiding the
 * previous one and showing or adding the next, with the status bar recoloured per tab. Setup in
 * onTitleInited also starts a version check, the jump to a friends card, a background smart-clock
 * check, permission-gated contact sync and a refresh of the stored area table. The smart clock
 * either runs at once or through an alarm whose broadcast reaches SmartClockReceiver, and both
 * paths end in autoLocation posting the position to the server. onDestroy undoes setup's
 * registrations, and layout changes of kbTouch hide the tab bar while it is pushed up by more than
 * 100 pixels.
 */
package me.tallaro.android.secretaries.base;

import android.Manifest;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import butterknife.Bind;

import com.alibaba.fastjson.JSON;
import com.alibaba.wxlib.util.NetworkUtil;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.jaeger.library.StatusBarUtil;
import com.orhanobut.logger.Logger;

import framework.util.CollectionUtils;
import framework.util.DateUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.common.ShareActivity;
import me.tallaro.android.secretaries.common.SyncCallback;
import me.tallaro.android.secretaries.common.ToastUtils;
import me.tallaro.android.secretaries.common.contactsync.ContactSyncManager;
import me.tallaro.android.secretaries.common.task.TaskExecutor;
import me.tallaro.android.secretaries.common.utils.AccountManager;
import me.tallaro.android.secretaries.common.utils.PreferenceUtils;
import me.tallaro.android.secretaries.common.utils.statusbar.OSUtil;
import me.tallaro.android.secretaries.common.utils.statusbar.RomStatusBarUtil;
import me.tallaro.android.secretaries.contact.friends.act.FriendsCardActivity;
import me.tallaro.android.secretaries.contact.homepage.ContactFragment;
import me.tallaro.android.secretaries.contact.sync.AddressBookManagerImpl;
import me.tallaro.android.secretaries.entity.AreaEntity;
import me.tallaro.android.secretaries.entity.AreaEntityDao;
import me.tallaro.android.secretaries.entity.CityInfoEntity;
import me.tallaro.android.secretaries.entity.TabFragmentEntity;
import me.tallaro.android.secretaries.login.mtop.MtopInfoCallback;
import me.tallaro.android.secretaries.login.mtop.MtopRequestSender;
import me.tallaro.android.secretaries.message.MessageFragment;
import me.tallaro.android.secretaries.message.event.FinishEvent;
import me.tallaro.android.secretaries.mine.MineFragment;
import me.tallaro.android.secretaries.request.CityRequest;
import me.tallaro.android.secretaries.request.NoopsycheWorkRequest;
import me.tallaro.android.secretaries.secretaries.home.SecretariesFragment;
import me.tallaro.android.secretaries.secretaries.rating.RatingFragment;
import me.tallaro.android.secretaries.tools.LocationHelper;
import me.tallaro.android.secretaries.update.UpdateDialog;
import me.tallaro.android.secretaries.update.request.GetVersionRequest;
import me.tallaro.android.secretaries.update.response.GetVersionResponse;
import me.tallaro.android.secretaries.work.index.data.CompanyInfoEntity;
import me.tallaro.android.secretaries.work.struct.sync.StructManageImpl;
import me.tallaro.android.base.widget.autolayout.utils.AutoLayoutUtils;
import me.tallaro.widgets.MyTabHost;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.util.MtopConvert;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class MainActivity extends ShareActivity implements View.OnLayoutChangeListener, SecretariesApp.OnLoginListener {
    /**
     * Tab positions index mTabInfoList, whose order is message, contacts, secretaries, rating,
     * mine, so 2 selects SecretariesFragment and 4 selects MineFragment. setCurrentTab, the
     * TAG_INDEX extra and FinishEvent all use these positions.
     */
    public static final int FRAGMENT_INDEX_INDEX = 0;
    public static final int FRAGMENT_INDEX_MESSAGE = 1;
    public static final int FRAGMENT_INDEX_SECRETARIES = 2;
    public static final int FRAGMENT_INDEX_CONTACT = 3;
    public static final int FRAGMENT_INDEX_MINE = 4;

    @Bind(R.id.my_tab_host)
    MyTabHost mTabHost;
    @Bind(R.id.fl_tab_host)
    View flTabHost;
    @Bind(R.id.kb_touch)
    View kbTouch;
    @Bind(R.id.realtabcontent)
    FrameLayout viewContainer;
    /**
     * Intent extra giving the tab to open, read both at creation and in onNewIntent; when it is
     * absent, position 2 opens.
     */
    public static final String TAG_INDEX = "tag_index";
    /**
     * One entry per tab, in tab position order. onTitleInited may swap an entry's fragment for the
     * one the fragment manager restored, so code should read frag from here rather than keep its
     * own reference.
     */
    private List<TabFragmentEntity> mTabInfoList;
    /**
     * Fragments removed, each in its own transaction, after every tab switch.
     */
    private List<Fragment> stackFrag = new ArrayList<>();
    private MineFragment mineFragment;
    /**
     * Time of the last back press that showed the exit hint; starting at 0 makes the first press
     * always count as the first of a pair.
     */
    private long exitTime = 0;
    /**
     * Tab to select at setup; the restore loop in onTitleInited may replace the extra's value with
     * the tab that was visible before recreation.
     */
    private int mDefaultIndex;
    /**
     * Tab labels, kept index-aligned with iconResId because both are passed to setup together;
     * setTabName edits this list in place and calls setup again.
     */
    private ArrayList<String> names;
    private ArrayList<Integer> iconResId;

    /**
     * Back needs two presses within 2000 ms to log out. A press more than 2000 ms after the last
     * recorded one only records the time and shows a hint. For example, presses at 0 s and 1.5 s
     * log out, while presses at 0 s and 2.5 s show the hint twice. Back returns false here without
     * calling super; other keys go to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean returnFlag = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                exitTime = System.currentTimeMillis();

                ToastUtils.showToast(this, R.string.reclick_back_key_exit);
            } else {
                AccountManager.getInstance().logout(this);
            }
            returnFlag = false;
        } else {
            returnFlag = super.onKeyDown(keyCode, event);
        }
        return returnFlag;
    }

    /**
     * Starts the friends card only when the launching intent carries the merchant-detail flag. The
     * extras are checked in the order address book id, user id, phone, and only the first one
     * present is forwarded. With none of them, the card activity starts with no identifying extra.
     */
    public void toFriendsCardActivity() {
        if (getIntent().hasExtra("action_start_to_merchant_detail")) {
            Intent intent = new Intent(this, FriendsCardActivity.class);
            if (getIntent().hasExtra("address_book_id")) {
                long address_book_id = getIntent().getLongExtra("address_book_id", 0);
                intent.putExtra("address_book_id", address_book_id);
            } else if (getIntent().hasExtra("friends_card_user_id")) {
                long friends_card_user_id = getIntent().getLongExtra("friends_card_user_id", 0);
                intent.putExtra("friends_card_user_id", friends_card_user_id);
            } else if (getIntent().hasExtra("friends_card_phone")) {
                String friends_card_name = getIntent().getStringExtra("friends_card_name");
                // A missing name is sent as an empty string, so the card gets the name key
                // alongside the phone.
                if (friends_card_name == null) {
                    friends_card_name = "";
                }
                String friends_card_phone = getIntent().getStringExtra("friends_card_phone");
                intent.putExtra("friends_card_name", friends_card_name);
                intent.putExtra("friends_card_phone", friends_card_phone);
            }
            startActivity(intent);
        }
    }

    /**
     * Reopening a running activity only changes the tab, falling back to position 2 when the extra
     * is absent. The new intent is not passed to setIntent, so later getIntent calls keep
     * returning the launching intent.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        mDefaultIndex = intent.getIntExtra(MainActivity.TAG_INDEX, MainActivity.FRAGMENT_INDEX_SECRETARIES);
        if (mTabHost != null) {
            mTabHost.setCurrentTab(mDefaultIndex);
        }
    }

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_tab_container;
    }

    /**
     * Read in onTitleInited before any tab is selected, because setStatusBar picks its
     * ROM-specific icon calls from it.
     */
    private OSUtil.ROM_TYPE mRomType = OSUtil.ROM_TYPE.OTHER_ROM;

    /**
     * Builds the tab list, takes over fragments held by a recreated fragment manager, wires the
     * tab bar, then starts the background and network work. mTabHost must already be bound when
     * this runs.
     */
    @Override
    protected void onTitleInited(Bundle savedInstancesState) {
        mRomType = OSUtil.getRomType();

        Logger.d("mRomType = " + mRomType);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorPrimary), 0);
        needTitleBar(false);

        mDefaultIndex = getIntent().getIntExtra(MainActivity.TAG_INDEX, MainActivity.FRAGMENT_INDEX_SECRETARIES);
        mTabInfoList = new ArrayList<>();
        mTabInfoList.add(new TabFragmentEntity(new MessageFragment(), new Bundle()));
        mTabInfoList.add(new TabFragmentEntity(ContactFragment.getInstance(null), new Bundle()));
        mTabInfoList.add(new TabFragmentEntity(new SecretariesFragment(), new Bundle()));
        mTabInfoList.add(new TabFragmentEntity(new RatingFragment(), new Bundle()));
        mTabInfoList.add(new TabFragmentEntity(mineFragment = MineFragment.getInstance(null), new Bundle()));
        // A recreated screen's manager already holds the tabs' fragments, restored under their
        // tags: the tabs take those, and the tab whose fragment was showing is selected again.
        for (int i = 0; i < mTabInfoList.size(); i++) {
            Fragment restored = getSupportFragmentManager().findFragmentByTag(mTabInfoList.get(i).frag.getClass().getSimpleName());
            if (restored != null) {
                mTabInfoList.get(i).frag = restored;
                if (!restored.isHidden()) {
                    mDefaultIndex = i;
                }
            }
        }
        // Taken from the list after the restore loop, so onActivityResult updates the fragment the
        // manager actually holds instead of the fresh instance created above.
        mineFragment = (MineFragment) mTabInfoList.get(FRAGMENT_INDEX_MINE).frag;

        names = new ArrayList<String>();
        names.add(getString(R.string.message));
        names.add(getString(R.string.contacts));
        names.add(getString(R.string.secretaries));
        names.add(getString(R.string.rating));
        names.add(getString(R.string.mine));
        iconResId = new ArrayList<>();
        iconResId.add(R.drawable.selector_tab_message);
        iconResId.add(R.drawable.selector_tab_contact);
        iconResId.add(R.drawable.selector_tab_secretaries);
        iconResId.add(R.drawable.selector_tab_rating);
        iconResId.add(R.drawable.selector_tab_mine);
        mTabHost.setup(names, iconResId);
        // Each selection recolours the status bar and hides the previously selected tab's
        // fragment. It then shows the new tab's fragment, or adds it under its class simple name,
        // which is the tag both the restore loop and the lookup below search for.
        mTabHost.setTabSelectedChange(new MyTabHost.TabSelectedChange() {
            @Override
            public void onTabSelectChange(int postion) {
                setStatusBar(postion);

                FragmentManager fm = getSupportFragmentManager();

                Fragment fragment = mTabInfoList.get(postion).frag;
                // The lookup by tag tells whether this fragment was already added: null means a
                // first visit, so the fragment is added instead of shown.
                Fragment fragmentNeedShow = fm.findFragmentByTag(fragment.getClass().getSimpleName());
                FragmentTransaction transaction = fm.beginTransaction();

                int lastIndex = mTabHost.getLastSelectIndex();
                // A negative last index means no tab was selected yet, so there is nothing to
                // hide.
                if (lastIndex >= 0) {
                    transaction.hide(mTabInfoList.get(lastIndex).frag);
                }

                if (fragmentNeedShow == null) {
                    transaction.add(R.id.realtabcontent, fragment, fragment.getClass().getSimpleName());
                } else {
                    transaction.show(fragment);
                }

                // commitAllowingStateLoss lets a switch that happens after state saving go through
                // instead of throwing, at the cost of that change being lost if the activity is
                // recreated.
                transaction.commitAllowingStateLoss();

                if (!CollectionUtils.isEmpty(stackFrag)) {
                    for (Fragment itf : stackFrag) {
                        getSupportFragmentManager().beginTransaction().remove(itf).commitAllowingStateLoss();
                    }
                }
            }
        });
        // The listener is attached first so that selecting the default tab here can go through it
        // and add that tab's fragment.
        mTabHost.setCurrentTab(mDefaultIndex);


        // The update dialog appears only when the call succeeds, the response converts, and the
        // dialog reports that an update is needed. Any failure leaves the user on the main screen.
        MtopRequestSender.send(new GetVersionRequest(), new MtopInfoCallback() {
            @Override
            public void success(MtopResponse response, IMTOPDataObject resultObject, String rawData) {
                if (response != null && response.isApiSuccess()) {
                    GetVersionResponse getVersionResponse = (GetVersionResponse) MtopConvert.mtopResponseToOutputDO(response, GetVersionResponse.class);
                    if (getVersionResponse != null) {
                        UpdateDialog updateDialog = UpdateDialog.newInstance(MainActivity.this, getVersionResponse.getData());
                        if (updateDialog.needsUpdate()) {
                            updateDialog.show(getSupportFragmentManager(), "UpdateDialogFragment");
                        }
                    }
                }


            }

            @Override
            public void error(MtopResponse response, IMTOPDataObject resultObject, String errorCode, String errorMsg) throws Exception {
                //代码错误啥的 没拿到版本 让他进主页就行了
            }
        });

        //消息推送的 邀请强推消息跳转到相应页面
        toFriendsCardActivity();
        // Paired with unregister in onDestroy; onEvent receives FinishEvent only while registered.
        EventBus.getDefault().register(this);

        //智能打卡
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // smartCard reads preferences and may wait for company data, so it runs off the
                // main thread.
                smartCard();
            }
        });

        // The login listener and the receiver are removed in onDestroy. The receiver must be
        // registered for startRemind's alarm to be handled, since that alarm broadcasts this same
        // action string.
        SecretariesApp.getInstance().addOnLoginListener(this);
        registerReceiver(smartClockReceiver, new IntentFilter("huha.me.android.secretaries.action.SMARK_CLOCK"));
        // Starts contact sync now if both permissions are held; otherwise it asks for them.
        requestPermissionSync();
        // Refreshes the area table in the background when the server's download URL has changed.
        loadCityInfo();

    }

    /**
     * Positions 2 and 4, the secretaries and mine tabs, get the primary colour with dark icons
     * cleared, and every other tab gets a white bar with dark icons. On the primary tabs, the ROM
     * helper runs for MIUI and Flyme on any API level, each with its own argument. On white tabs,
     * API 23 and up uses the system UI flag, and only older versions fall back to the ROM helper
     * or StatusBarUtil.setLightMode.
     */
    private void setStatusBar(int position) {
        //切换tabhost时 设置 状态栏颜色
        if (position == 2 || position == 4) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            }
            StatusBarUtil.setColor(this, getResources().getColor(R.color.colorPrimary), 0);
            if (mRomType == OSUtil.ROM_TYPE.MIUI_ROM) {
                RomStatusBarUtil.clearDarkIcons(this, 1);
            } else if (mRomType == OSUtil.ROM_TYPE.FLYME_ROM) {
                RomStatusBarUtil.clearDarkIcons(this, 2);
            }

        } else {
            StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else if (mRomType == OSUtil.ROM_TYPE.MIUI_ROM) {
                RomStatusBarUtil.setDarkIcons(this, 1);
            } else if (mRomType == OSUtil.ROM_TYPE.FLYME_ROM) {
                RomStatusBarUtil.setDarkIcons(this, 2);
            } else {
                StatusBarUtil.setLightMode(this);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The layout listener is attached only while resumed, and onPause removes it, so a layout
        // change while paused never touches the tab bar.
        kbTouch.addOnLayoutChangeListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        kbTouch.removeOnLayoutChangeListener(this);
    }

    @Override
    protected void onDestroy() {
        // Undoes the three registrations made in onTitleInited. unregisterReceiver throws if the
        // receiver was never registered, so these calls must stay paired with that setup.
        EventBus.getDefault().unregister(this);
        SecretariesApp.getInstance().removeOnLoginListener(this);
        unregisterReceiver(smartClockReceiver);
        super.onDestroy();
    }

    @Subscribe
    public void onEvent(FinishEvent event) {
        if (event != null) {
            mTabHost.setCurrentTab(event.getTabIndex());
        }
    }

    /**
     * Only tab 0's label can change: indices 1 to 4 pass the range check but fall to the default
     * case. Empty or null text, or an index outside 0 to 4, changes nothing. A label change calls
     * setup again with the full name and icon lists.
     */
    public void setTabName(int index, String content) {
        if (!TextUtils.isEmpty(content) && (index <= 4 && index >= 0)) {
            switch (index) {
                case 0:
                    names.set(0, content);
                    mTabHost.setup(names, iconResId);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Shares with the HR share type, passing the current company id as text.
     */
    public void doShare() {
        SecretariesApp instance = SecretariesApp.getInstance();
        doShareWithType(ShareActivity.ShareType.HR_SHARE, String.valueOf(instance.getCompanyId()));
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Reacts only when both bottoms are non-zero and differ, so the first layout and unchanged
        // sizes are skipped. A shrink of more than 100 pixels hides the tab bar and drops the
        // container's bottom margin; any other change shows the bar and restores the margin. For
        // example, a bottom going from 1920 to 1100 (a drop of 820) hides the bar, and going from
        // 1100 back to 1920 (a drop of -820) shows it again.
        if (oldBottom != 0 && bottom != 0 && bottom != oldBottom) {

            final int keyHeight = 100;

            if ((oldBottom - bottom) > keyHeight) { //显示出来
                flTabHost.setVisibility(View.GONE);

                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                layoutParams.setMargins(0, 0, 0, 0);
                viewContainer.setLayoutParams(layoutParams);
            } else {
                flTabHost.setVisibility(View.VISIBLE);

                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                // The 96-unit bottom margin is converted to pixels by AutoLayoutUtils and is
                // applied together with showing the tab bar.
                layoutParams.setMargins(0, 0, 0, AutoLayoutUtils.toPixel(96));
                viewContainer.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Fades the tab bar out over 200 ms and sets it GONE only when the fade ends; clearAnimation
     * first cancels a fade that may still be running from showTabhost.
     */
    private void dismissTabhost() {
        flTabHost.clearAnimation();
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
        alphaAnimation.setDuration(200);
        alphaAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                flTabHost.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        flTabHost.startAnimation(alphaAnimation);
    }

    /**
     * Mirror of dismissTabhost: it fades from transparent to opaque over 200 ms and sets VISIBLE
     * when the fade ends.
     */
    private void showTabhost() {
        flTabHost.clearAnimation();
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setDuration(200);
        alphaAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                flTabHost.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        flTabHost.startAnimation(alphaAnimation);
    }

    /**
     * Public tab switch that accepts only positions 2 and 3; any other value is ignored.
     */
    public void setCurrentTab(int patch) {
        switch (patch) {
            case FRAGMENT_INDEX_SECRETARIES:
                mTabHost.setCurrentTab(FRAGMENT_INDEX_SECRETARIES);
                break;
            case FRAGMENT_INDEX_CONTACT:
                mTabHost.setCurrentTab(FRAGMENT_INDEX_CONTACT);
                break;
            default:

                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result code of 956 from any request refreshes the user info on the mine tab.
        // mineFragment points at the live fragment because onTitleInited reassigns it after
        // restoration.
        if (resultCode == 956) {
            mineFragment.updateUserInfo();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Runs on a worker thread. When the smart clock preference is on (the default), the stored
     * start time, default 9:00, is set on today's date. Past that time, nothing happens. More than
     * 30 minutes before it, an alarm is set for 30 minutes earlier. Inside the last 30 minutes,
     * the location check runs once company data is present. With a 9:00 start, launching at 8:10
     * sets an alarm for 8:30, launching at 8:45 locates at once, and launching at 9:05 does
     * nothing.
     */
    private void smartCard() {
        if ((Boolean) PreferenceUtils.get(SecretariesApp.getInstance(), "smart_clock", true)) {
            String clockTimeStart = (String) PreferenceUtils.get(this, "startTime", "9:00");

            assert clockTimeStart != null;
            // The stored time must be two numeric parts joined by a colon; any other shape throws
            // from the array indexing or parseInt on this worker thread.
            String[] startTime = clockTimeStart.split(":");
            final Calendar calendar = Calendar.getInstance();
            // Only hour and minute are set, so seconds and milliseconds keep the current time's
            // values.
            calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(startTime[0]));
            calendar.set(Calendar.MINUTE, Integer.parseInt(startTime[1]));

            Calendar instance = Calendar.getInstance();
            if (instance.after(calendar)) {
                return;
            }

            if (System.currentTimeMillis() < calendar.getTimeInMillis() - 1000 * 60 * 30) {
                //在开始时间前30分钟设置提醒
                startRemind(calendar.getTimeInMillis() - 1000 * 60 * 30);
            } else {
                //启动应用的时候 公司的数据
                final CompanyInfoEntity companyInfoEntity = SecretariesApp.getInstance().getCompanyInfoEntity();
                // Company data may not be loaded yet at launch. The runnable re-posts itself every
                // 200 ms, with no limit on attempts, until the company id is positive, then calls
                // autoLocation.
                if (companyInfoEntity == null || companyInfoEntity.getId() <= 0) {
                    TaskExecutor.executeDelayed(new Runnable() {
                        @Override
                        public void run() {
                            CompanyInfoEntity latestCompanyInfo = SecretariesApp.getInstance().getCompanyInfoEntity();
                            if (latestCompanyInfo == null || latestCompanyInfo.getId() <= 0) {
                                TaskExecutor.executeDelayed(this, 200);
                            } else {
                                autoLocation();
                            }
                        }
                    }, 200);
                } else {
                    autoLocation();
                }
            }
        }
    }

    /**
     * Starts a location request whose listener posts a smart-clock request each time the fix has
     * moved more than 100, as measured by LocationHelper.distance, from the last posted fix. The
     * request carries the company id, the coordinates and the Wi-Fi BSSID. Location stops once the
     * server's mes field is 2 or 3.
     */
    public void autoLocation() {
        LocationHelper.requestLocation(this, false, new AMapLocationListener() {
            // Coordinates of the last posted fix. Both start at 0, so the first fix is posted
            // unless it lies within 100 of latitude 0, longitude 0.
            private double lastLatitude;
            private double lastLongitude;

            @Override
            public void onLocationChanged(final AMapLocation aMapLocation) {
                final double distance = LocationHelper.distance(aMapLocation.getLatitude(), aMapLocation.getLongitude(), lastLatitude, lastLongitude);
                if (distance > 100) {
                    NoopsycheWorkRequest noopsycheRequest = new NoopsycheWorkRequest();
                    noopsycheRequest.setCompanyId(SecretariesApp.getInstance().getCompanyId());
                    noopsycheRequest.setLat(String.valueOf(aMapLocation.getLatitude()));
                    noopsycheRequest.setLng(String.valueOf(aMapLocation.getLongitude()));
                    WifiInfo wifiInfo = NetworkUtil.getWifiInfo(SecretariesApp.getInstance());

                    final String wifiMac = wifiInfo.getBSSID();

                    noopsycheRequest.setWifi(wifiMac);
                    // The flag passed to setStartJonFourg is true exactly when the BSSID is empty
                    // or null.
                    noopsycheRequest.setStartJonFourg(TextUtils.isEmpty(wifiMac));

                    MtopRequestSender.send(noopsycheRequest, new MtopInfoCallback() {

                        @Override
                        public void success(MtopResponse response, IMTOPDataObject resultObject, String rawData) {
                            try {
                                JSONObject jsonObject = new JSONObject(rawData);
                                // A reply of 3 is logged as a successful clock-in and 2 as a
                                // repeat, and both stop location. Any other value, a missing mes
                                // key or a non-JSON body leaves location running.
                                int mes = jsonObject.getInt("mes");
                                if (mes == 3) {
                                    Logger.d("smart clock success at time" + DateUtils.getCurrentTime() + "at location(" + aMapLocation.getLatitude() + "," + aMapLocation.getLongitude() +
                                            "), wifi mac " + wifiMac);
                                    LocationHelper.stop();
                                } else if (mes == 2) {
                                    LocationHelper.stop();
                                    Logger.d("repeat smart clock");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void error(MtopResponse response, IMTOPDataObject resultObject, String errorCode, String errorMsg) throws Exception {

                        }
                    });

                    // Updated when the request is sent, not when it succeeds, so a failed post is
                    // retried only after another move of more than 100.
                    lastLatitude = aMapLocation.getLatitude();
                    lastLongitude = aMapLocation.getLongitude();
                }
            }
        });
    }


    /**
     * Runs autoLocation on the enclosing activity instance. Registered from create to destroy for
     * the alarm that startRemind sets.
     */
    public class SmartClockReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            autoLocation();
        }
    }

    /**
     * Created with the activity, so it exists before onTitleInited registers it, and onDestroy
     * unregisters the same instance.
     */
    private SmartClockReceiver smartClockReceiver = new SmartClockReceiver();

    /**
     * Schedules a one-shot wake-up alarm at startTime, moved one day later if that moment has
     * passed. The broadcast carries the action SmartClockReceiver is registered for, so it is
     * handled only while this activity is alive. The PendingIntent is kept in a field for
     * stopRemind.
     */
    private void startRemind(long startTime) {
        Calendar calendar = Calendar.getInstance(Locale.getDefault());
        calendar.setTimeInMillis(startTime);
        long timeInMillis = calendar.getTimeInMillis();

        if (System.currentTimeMillis() > timeInMillis) {
            // 设置的时间早于当前时间，则从第二天开始提醒
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }

        Intent intent = new Intent("huha.me.android.secretaries.action.SMARK_CLOCK");
        // Request code 0 with the same action returns the same PendingIntent on later calls, so a
        // new alarm replaces the previous one instead of adding a second.
        pendingIntent = PendingIntent.getBroadcast(this, 0, intent, 0);
        AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
        am.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
    }

    private PendingIntent pendingIntent;


    /**
     * The server returns the download URL in "result", and the area table is rebuilt only when
     * that URL differs from the stored one. The new URL is stored once the table is written, so a
     * failed download or parse keeps the old table and is retried at the next start.
     */
    private void loadCityInfo() {
        MtopRequestSender.send(new CityRequest(), new MtopInfoCallback() {
            @Override
            public void success(MtopResponse response, IMTOPDataObject resultObject, String rawData) {
                // An empty body skips the refresh; a body without a string result throws
                // JSONException, which is only logged.
                if (!TextUtils.isEmpty(rawData)) {
                    try {
                        JSONObject jo = new JSONObject(rawData);
                        final String newUrl = jo.getString("result");

                        String oldInfoUrl = (String) PreferenceUtils.get(MainActivity.this, "city_info_url_key", "");
                        Logger.d("old city info url is" + oldInfoUrl);
                        Logger.d("new web city info url is " + newUrl);

                        // An unchanged URL means the stored table is current; a changed one
                        // triggers the download and rebuild on a worker thread.
                        if (!newUrl.equals(oldInfoUrl)) {
                            TaskExecutor.execute(new Runnable() {
                                @Override
                                public void run() {
                                    InputStream in = null;

                                    AreaEntityDao areaEntityDao = SecretariesApp.getInstance().getDaoSession().getAreaEntityDao();
                                    try {
                                        URL url = new URL(newUrl);
                                        HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                                        in = urlConnection.getInputStream();

                                        // Lines are concatenated with no separator, so line breaks
                                        // are dropped from the body before parsing.
                                        BufferedReader br = new BufferedReader(new InputStreamReader(in));

                                        StringBuilder cityInfoStringBuilder = new StringBuilder();
                                        String str;
                                        while ((str = br.readLine()) != null) {
                                            cityInfoStringBuilder.append(str);
                                        }

                                        String cityInfoString = cityInfoStringBuilder.toString();

                                        Logger.d(System.currentTimeMillis());
                                        // The raw text is stored before parsing, so it is kept
                                        // even when parsing or the database write fails.
                                        PreferenceUtils.put(MainActivity.this, "city_info_url_content", cityInfoString);
                                        List<CityInfoEntity> cityInfoEntityList = JSON.parseArray(cityInfoString, CityInfoEntity.class);
                                        List<AreaEntity> areaEntityList = new ArrayList<>();

                                        // Flattens the tree depth first: each province is followed
                                        // by each of its cities, and each city by its own
                                        // children, typed province, city and country. One province
                                        // with two cities of one child each gives P, C1, K1, C2,
                                        // K2.
                                        for (CityInfoEntity cie : cityInfoEntityList) {
                                            AreaEntity areaEntity = new AreaEntity();
                                            areaEntity.setType("province");

                                            areaEntity.copy(cie, null);
                                            areaEntityList.add(areaEntity);

                                            List<AreaEntity> cityAreaEntityList = areaEntity.getChildRen();
                                            if (!CollectionUtils.isEmpty(cityAreaEntityList)) {
                                                for (AreaEntity cityAreaEntity : cityAreaEntityList) {
                                                    cityAreaEntity.setType("city");
                                                    areaEntityList.add(cityAreaEntity);

                                                    List<AreaEntity> countryAreaEntityList = cityAreaEntity.getChildRen();

                                                    if (!CollectionUtils.isEmpty(countryAreaEntityList)) {
                                                        for (AreaEntity countryAreaEntity : countryAreaEntityList) {
                                                            countryAreaEntity.setType("country");
                                                            areaEntityList.add(countryAreaEntity);
                                                        }
                                                    }
                                                }
                                            }
                                        }


                                        try {
                                            // The table is cleared only once the new rows are
                                            // parsed, and all rows go in one transaction. An insert
                                            // failure is swallowed and leaves the table empty, with
                                            // the old URL kept so the next start tries again.
                                            areaEntityDao.deleteAll();
                                            Logger.d("delete all city info!");
                                            areaEntityDao.insertInTx(areaEntityList);
                                            PreferenceUtils.put(MainActivity.this, "city_info_url_key", newUrl);
                                            Logger.d("write area info into db success");
                                        } catch (Exception e) {
                                            //容错 不保证数据库读取的地址全部正确
                                        }
                                    } catch (IOException | RuntimeException e) {
                                        // A download, read or parse failure skips the database
                                        // step, keeping the old table and the old URL.
                                        e.printStackTrace();
                                    } finally {
                                        // Closes the stream whether or not reading succeeded.
                                        if (in != null) {
                                            try {
                                                in.close();
                                            } catch (IOException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                }
                            });
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void error(MtopResponse response, IMTOPDataObject resultObject, String errorCode, String errorMsg) throws Exception {

            }
        });
    }

    /**
     * Cancels the alarm set by the last startRemind call, matched through the stored
     * PendingIntent.
     */
    public void stopRemind() {
        AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
        am.cancel(pendingIntent);
    }


    final static int REQUEST_READ_PHONE_STATE = 1;

    /**
     * EasyPermissions calls this method again for this request code once every requested
     * permission is granted, so a grant leads straight into contact sync. Both phone state and
     * contacts permissions must be held; otherwise both are requested with a rationale string.
     */
    @AfterPermissionGranted(REQUEST_READ_PHONE_STATE)
    private void requestPermissionSync() {
        // Check that we have permission to read phone state and contacts.
        String perm = Manifest.permission.READ_PHONE_STATE;
        String readContacts = Manifest.permission.READ_CONTACTS;
        if (EasyPermissions.hasPermissions(this, new String[]{perm, readContacts})) {
            ContactSyncManager.getInstance().async(new SyncCallback() {
                @Override
                public void syncSuccess() {
                }

                @Override
                public void syncFail(Throwable e) {
                }
            });
        } else {
            // Do not have permission to sync contact and phone state
            EasyPermissions.requestPermissions(this,
                    getString(R.string.rationale_phone_state_and_read_contact),
                    REQUEST_READ_PHONE_STATE,
                    new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CONTACTS});
        }
    }

    /**
     * Runs on a background thread. It hands the permission check and contact sync to the main
     * thread first, then starts the struct and address-book syncs, and ignores their results.
     */
    private void sync(){
        // Runs after each login. The permission check is posted to the UI thread because it may
        // show a request. The struct and address book syncs start right after, without waiting for
        // it.
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        requestPermissionSync();
                    }
                });

                StructManageImpl.getInstance().async(new SyncCallback() {
                    @Override
                    public void syncSuccess() {

                    }

                    @Override
                    public void syncFail(Throwable e) {

                    }
                });

                AddressBookManagerImpl.getInstance().async(new SyncCallback() {
                    @Override
                    public void syncSuccess() {

                    }

                    @Override
                    public void syncFail(Throwable e) {

                    }
                });

            }
        });
    }

    /**
     * Each login reruns sync, so the contact, struct and address book syncs start again.
     */
    @Override
    public void onLogin() {
        sync();
    }

    @Override
    public void onLogout() {

    }
}
