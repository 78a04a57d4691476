/*
 * Shows a paged feed of circle posts in a pull-to-refresh list, and lets the user favor posts and
 * add comments through a bottom input bar with an emoji panel. Every load goes through
 * requestPermissionsBefore, which calls requestBlackList only when READ_PHONE_STATE is granted and
 * otherwise asks for it. The page number lives in mPage and is changed by refresh gestures, failed
 * load-more calls and EventBus events. Favor and comment taps from each row's SecretCircleCompt
 * call back here, and successful server replies patch the adapter's entities in place instead of
 * reloading. Input-bar state is held in selectPosition, id, isShowEditext and expressFlag, which
 * updateEditTextBodyVisible and inputMethodOperating keep in step with the keyboard and emoji
 * panel.
 */
package me.tallaro.android.secretaries.secretaries.moments;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.adapter.AdapterViewHolder;
import me.tallaro.android.secretaries.adapter.QuickAdapter;
import me.tallaro.android.secretaries.base.LazyFragment;
import me.tallaro.android.secretaries.base.SecretariesApp;
import me.tallaro.android.secretaries.common.ToastUtils;
import me.tallaro.android.secretaries.common.util.InputMethodUtil;
import me.tallaro.android.secretaries.login.activity.LoginActivity;
import me.tallaro.android.secretaries.login.mtop.MtopInfoCallback;
import me.tallaro.android.secretaries.login.mtop.MtopRequestSender;
import me.tallaro.android.secretaries.secretaries.moments.act.WhatActivty;
import me.tallaro.android.secretaries.secretaries.moments.common.CommaListUtils;
import me.tallaro.android.secretaries.secretaries.moments.data.CirclesEntity;
import me.tallaro.android.secretaries.secretaries.moments.data.CirclesListEntity;
import me.tallaro.android.secretaries.secretaries.moments.data.CommentsEntity;
import me.tallaro.android.secretaries.secretaries.moments.request.CirclesRequest;
import me.tallaro.android.secretaries.secretaries.moments.request.CommentRequest;
import me.tallaro.android.secretaries.secretaries.moments.request.FavorRequest;
import me.tallaro.android.secretaries.secretaries.moments.view.ExpressionView;
import me.tallaro.android.secretaries.secretaries.moments.view.SecretCircleCompt;
import me.tallaro.android.base.widget.autolayout.AutoLinearLayout;
import me.tallaro.android.base.widget.autolayout.AutoRelativeLayout;
import me.tallaro.pulltorefresh.PullToRefreshBase;
import me.tallaro.pulltorefresh.widgets.PullToRefreshListView;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class SecretCircleFragment extends LazyFragment {
    @Bind(R.id.refresh_view_id)
    PullToRefreshListView refreshListView;
    @Bind(R.id.iv_what)
    ImageView ivWhat;
    @Bind(R.id.rl_bodyLayout)
    AutoRelativeLayout bodyLayout;
    @Bind(R.id.editText)
    EditText editText;
    @Bind(R.id.expression_view)
    ExpressionView expressionView;
    @Bind(R.id.ll_edt)
    AutoLinearLayout llEdt;
    @Bind(R.id.iv_expression)
    ImageView ivExpression;
    /**
     * Holds the loaded posts in list order; the positions passed to favorRequest and
     * commentsRequest index into adapter.getList().
     */
    private QuickAdapter<CirclesEntity> adapter;
    private ListView listView;
    /**
     * 1-based page to load next: pull-down resets it to 1, pull-up adds one, and a failed
     * load-more subtracts the one it added.
     */
    private int mPage = 1;
    /**
     * Adapter position of the post being commented on. It is -1 until a comment button is tapped
     * and is not reset after sending.
     */
    private int selectPosition = -1;//评论或者点击item的位置
    /**
     * Circle id sent with the next comment; it is set together with selectPosition in the row's
     * comment callback.
     */
    private long id;
    /**
     * True while the input bar is shown; the scroll listener uses it to hide the bar only when it
     * is open.
     */
    private boolean isShowEditext;//是否显示了编辑评论框
    /**
     * True while the emoji panel is showing in place of the soft keyboard; only
     * inputMethodOperating flips it.
     */
    private boolean expressFlag;//是否要显示表情选择界面

    @Override
    public int getLayoutRes() {
        return R.layout.frag_secret_circle;
    }

    /**
     * Left empty; the first page is requested from initView when the fragment's view is set up.
     */
    @Override
    protected void lazyLoad() {

    }

    @Override
    protected void init(View view, Bundle bundle) {
        // EventBus throws if the same subscriber registers twice, so the check guards against init
        // running again on the same instance; onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        initView();
    }

    private void initView() {
        editText.setImeOptions(EditorInfo.IME_ACTION_SEND);
        adapter = new QuickAdapter<CirclesEntity>(getContext(), R.layout.compt_secret_circle) {

            @Override
            protected void convert(final AdapterViewHolder holder, CirclesEntity data) {
                // The row layout compt_secret_circle must inflate to a SecretCircleCompt, or this
                // cast fails for every row.
                SecretCircleCompt compt = (SecretCircleCompt) holder.getItemView();
                compt.setData(data);


                compt.setmClickListener(new SecretCircleCompt.ClickListener() {
                    @Override
                    public void favor(long circleId) {
                        // The position is read when the button is tapped and is later used to find
                        // the post in adapter.getList().
                        favorRequest(circleId, holder.getPosition());
                    }

                    @Override
                    public void comment(long circleId) {
                        // Tapping comment on a different post drops the unsent draft; tapping the
                        // same post again keeps it.
                        if(selectPosition!=holder.getPosition()){
                            editText.setText("");
                        }
                        selectPosition = holder.getPosition();
                        id = circleId;
                        // Passing the position scrolls the list to the tapped post while the
                        // keyboard or emoji panel opens.
                        updateEditTextBodyVisible(View.VISIBLE, holder.getPosition());
                    }
                });
            }
        };
        refreshListView.setAdapter(adapter);
        listView = refreshListView.getRefreshableView();
        // Lets the list trigger onPullUpToRefresh when scrolled to the end; requestBlackList
        // switches this off once a page comes back short.
        refreshListView.setAutoScrollLoadEnabled(true);
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Page 1 makes the success handler clear the adapter before adding the results.
                mPage = 1;
                requestPermissionsBefore();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The increment happens before the request; if the request fails, the error
                // handler takes it back.
                mPage++;
                requestPermissionsBefore();
            }
        });
        requestPermissionsBefore();
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Send, Done and a hardware Enter key-down all send, while the key-up of the same
                // Enter is ignored so one press sends once. Returning false leaves the editor's
                // own handling in place.
                if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    sendComments();
                }
                return false;
            }
        });
        //触摸输入框时如果正在显示表情界面则切回键盘
        editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the finger-up of a tap switches from the emoji panel back to the keyboard.
                // Returning false lets the EditText still place the cursor and take focus.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (expressFlag) {
                        inputMethodOperating();
                    }
                }
                return false;
            }
        });
        //当点击表情
        expressionView.setOnClickListener(new ExpressionView.OnClickListener() {
            @Override
            public void click(String text) {
                // The emoji text is inserted at the cursor rather than appended, so emojis can go
                // mid-sentence.
                int index = editText.getSelectionStart();
                Editable editable = editText.getText();
                editable.insert(index, text);//光标所在位置插入文字
                getFocusHideKeyboard();
            }

            @Override
            public void delete() {
                // A synthetic down and up of the delete key make the EditText remove text before
                // the cursor the same way the keyboard's backspace does.
                KeyEvent deleteEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
                KeyEvent upEvent = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL);
                editText.onKeyDown(KeyEvent.KEYCODE_DEL, deleteEvent);
                editText.onKeyUp(KeyEvent.KEYCODE_DEL, upEvent);
                getFocusHideKeyboard();
            }
        });

        /**
         * 滑动的时候隐藏评论框
         */
        refreshListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                // Any change of scroll state, including the start of a drag, closes the open input
                // bar and emoji panel.
                if (isShowEditext) {
                    updateEditTextBodyVisible(View.GONE, -1);
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

    }

    /**
     * 权限判断
     */
    @AfterPermissionGranted(REQUEST_READ_PHONE_STATE)
    private void requestPermissionsBefore() {
        // When the permission is missing, EasyPermissions shows the rationale and asks. The
        // @AfterPermissionGranted annotation with the same request code makes it call this method
        // again after the grant, which then loads page mPage.
        int perm = REQUEST_READ_PHONE_STATE;
        if (EasyPermissions.hasPermissions(getContext(), Manifest.permission.READ_PHONE_STATE)) {
            //权限ok继续执行
            requestBlackList(mPage, true);
        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(this, getString(R.string.rationale_phone_state), perm, Manifest.permission.READ_PHONE_STATE);
        }
    }

    /**
     * 获取数据
     *
     * @param pageOne 页码
     */
    private void requestBlackList(final int pageOne, final boolean showProgress) {
        // showProgress decides both whether the loading indicator appears and whether the
        // callbacks dismiss it, so showing and dismissing stay paired.
        if (showProgress)
            showLoading();
        CirclesRequest request = new CirclesRequest();
        request.setPageNum(pageOne);
        // The page size of 10 is also the per-page count the success handler multiplies by to
        // decide whether more pages may exist.
        request.setPageSize(10);
        request.setDeviceId(CommaListUtils.getDeviceId(getContext()));
        MtopRequestSender.send(request, new MtopInfoCallback() {
            @Override
            public void error(MtopResponse response, IMTOPDataObject param, String code, String message) throws Exception {
                if (showProgress)
                    dismissLoading();
                // For page 1 nothing is cleared on failure, so the posts already shown stay in the
                // list.
                if (pageOne == 1) {
                    adapter.notifyDataSetChanged();
                    refreshListView.onPullDownRefreshComplete();
                } else {
                    // The failed page is given back so the next load-more asks for it again.
                    if (mPage == pageOne)
                        mPage--;
                    adapter.notifyDataSetChanged();
                    refreshListView.onPullUpRefreshComplete();
                }
            }

            @Override
            public void success(MtopResponse response, IMTOPDataObject param, String json) {
                // refreshListView is set to null by the binder's unbind, so a reply that arrives
                // after the view is gone is dropped here before any view is touched.
                if (refreshListView == null) {
                    return;
                }
                if (showProgress)
                    dismissLoading();
                CirclesListEntity entity = JSON.parseObject(json, CirclesListEntity.class);
                if (pageOne == 1) {
                    // A first-page result replaces the list, while later pages are appended below
                    // the existing posts.
                    adapter.clear();
                    refreshListView.onPullDownRefreshComplete();
                } else {
                    refreshListView.onPullUpRefreshComplete();
                }
                if (entity != null) {
                    List<CirclesEntity> list = entity.getResult();
                    if (list != null) {
                        adapter.addAll(list);
                    }
                }
                // Auto-loading stays on only while every requested page came back full. After page
                // 2 with 20 posts, 20 == 2 * 10 keeps it on; if page 2 brings 7, 17 != 20 turns it
                // off. An empty first page gives 0 != 10.
                refreshListView.setAutoScrollLoadEnabled(adapter.getCount() == pageOne * 10);
            }
        });
    }

    /**
     * 点赞
     *
     * @param circleId
     * @param position
     */
    private void favorRequest(long circleId, final int position) {
        // The loading indicator stays up until either callback runs.
        showLoading();
        FavorRequest request = new FavorRequest();
        request.setCircleId(circleId);
        MtopRequestSender.send(request, new MtopInfoCallback() {
            @Override
            public void error(MtopResponse response, IMTOPDataObject param, String code, String message) throws Exception {
                dismissLoading();
                ToastUtils.show(getContext(), message);
            }

            @Override
            public void success(MtopResponse response, IMTOPDataObject param, String json) {
                dismissLoading();
                try {
                    // The reply must carry a boolean result field; if it is missing or the text is
                    // not JSON, the exception is caught and nothing changes on screen.
                    JSONObject jsonObject = new JSONObject(json);
                    boolean result = jsonObject.getBoolean("result");
                    // Local changes are applied only for a logged-in user whose info is available,
                    // since the favor entry added below is built from that info.
                    if (SecretariesApp.getInstance().getUserInfo() != null && result) {
                        // The list may have been reloaded and shrunk while the request was in
                        // flight, so a position past the end is ignored.
                        if (adapter.getList().size() <= position) {
                            return;
                        }
                        // The new state is the opposite of the stored one; only the reply's result
                        // flag is read, not which state the post is now in.
                        boolean isFavor = !adapter.getList().get(position).isFavor();
                        adapter.getList().get(position).setFavor(isFavor);
                        if (!isFavor) {//取消点赞
                            List<CommentsEntity> lists = adapter.getList().get(position).getFavors();
                            // Removes only the first favor entry whose user id equals the current
                            // user's id.
                            for (int i = 0; i < lists.size(); i++) {
                                if (lists.get(i).getUserId() == SecretariesApp.getInstance().getUserInfo().getId()) {
                                    lists.remove(i);
                                    break;
                                }
                            }
                        } else {
                            // A new favor entry for the current user is appended with nickname, id
                            // and, if the user's feature config exists, the avatar image.
                            CommentsEntity commentsEntity = new CommentsEntity();
                            commentsEntity.setNickName(SecretariesApp.getInstance().getUserInfo().getNickName());
                            commentsEntity.setUserId(SecretariesApp.getInstance().getUserInfo().getId());
                            if (SecretariesApp.getInstance().getUserInfo().getFeatures() != null && SecretariesApp.getInstance().getUserInfo().getFeatures().getConfig() != null) {
                                commentsEntity.setLogo(SecretariesApp.getInstance().getUserInfo().getFeatures().getConfig().getUserImage());
                            }
                            // A post with no favors yet may hold a null list, so one is created
                            // before adding.
                            if (adapter.getList().get(position).getFavors() == null) {
                                adapter.getList().get(position).setFavors(new ArrayList<CommentsEntity>());
                            }
                            adapter.getList().get(position).getFavors().add(commentsEntity);
                        }

                        adapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * 评论
     *
     * @param circleId
     * @param comment
     * @param position
     */
    private void commentsRequest(long circleId, final String comment, final int position) {
        showLoading();
        CommentRequest request = new CommentRequest();
        request.setCircleId(circleId);
        try {
            // The comment is URL-encoded as UTF-8 before sending, while the local copy added on
            // success keeps the raw text so the list shows it unencoded.
            request.setComment(URLEncoder.encode(comment, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        MtopRequestSender.send(request, new MtopInfoCallback() {
            @Override
            public void error(MtopResponse response, IMTOPDataObject param, String code, String message) throws Exception {
                dismissLoading();
                ToastUtils.show(getContext(), message);
            }

            @Override
            public void success(MtopResponse response, IMTOPDataObject param, String json) {
                dismissLoading();
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    boolean result = jsonObject.getBoolean("result");
                    if (SecretariesApp.getInstance().getUserInfo() != null && result) {
                        // Same guard as in favorRequest: a position beyond the current list is
                        // dropped.
                        if (adapter.getList().size() <= position) {
                            return;
                        }

                        CommentsEntity commentsEntity = new CommentsEntity();
                        commentsEntity.setNickName(SecretariesApp.getInstance().getUserInfo().getNickName());
                        commentsEntity.setComment(comment);
                        if (SecretariesApp.getInstance().getUserInfo().getFeatures() != null && SecretariesApp.getInstance().getUserInfo().getFeatures().getConfig() != null) {
                            commentsEntity.setLogo(SecretariesApp.getInstance().getUserInfo().getFeatures().getConfig().getUserImage());
                        }
                        commentsEntity.setUserId(SecretariesApp.getInstance().getUserInfo().getId());
                        if (adapter.getList().get(position).getComments() == null) {
                            adapter.getList().get(position).setComments(new ArrayList<CommentsEntity>());
                        }
                        // The new comment is added to the end of the post's comments without
                        // reloading the page.
                        adapter.getList().get(position).getComments().add(commentsEntity);
                        adapter.notifyDataSetChanged();
                        // After a successful send the bar closes and the draft is cleared; on
                        // failure both stay so the user can retry.
                        updateEditTextBodyVisible(View.GONE, -1);
                        editText.setText("");
                    }
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * 更新编辑框状态   隐藏和显示
     *
     * @param visibility View.GONE View.VISIBLE
     */
    public void updateEditTextBodyVisible(int visibility, int position) {
        // The input bar and the ivWhat button take turns: one is visible exactly when the other is
        // gone.
        llEdt.setVisibility(visibility);
        ivWhat.setVisibility(visibility == View.VISIBLE ? View.GONE : View.VISIBLE);

        if (position != -1) {
            // -1 keeps the list where it is; any other value scrolls to that adapter position.
            listView.setSelection(position);
        }

        isShowEditext = visibility == View.VISIBLE;
        //隐藏输入框时隐藏表情界面
        if (View.VISIBLE == visibility) {
            // Opening the bar restores whichever input was last in use: the emoji panel if
            // expressFlag is set, otherwise the focused EditText with the soft keyboard.
            if (expressFlag) {
                InputMethodUtil.hideKeyboard(editText.getContext(), editText);
                expressionView.setVisibility(View.VISIBLE);
            } else {
                //获取焦点并有弹出键盘
                editText.requestFocus();
                InputMethodUtil.showKeyboard(editText.getContext(), editText);
                expressionView.setVisibility(View.GONE);
            }
        } else if (View.GONE == visibility) {
            // Closing hides both the keyboard and the emoji panel but leaves expressFlag and the
            // toggle icon as they are, so the next opening returns to the same mode.
            InputMethodUtil.hideKeyboard(editText.getContext(), editText);
            expressionView.setVisibility(View.GONE);
        }
    }

    /**
     * 表情选择后获取焦点并隐藏键盘
     */
    private void getFocusHideKeyboard() {
        //获取焦点并隐藏键盘
        editText.requestFocus();
        // Keeps focus in the EditText so the cursor stays visible for the next insert, without
        // bringing the keyboard back over the emoji panel.
        InputMethodUtil.hideSoftInput(editText, getContext());
    }

    /**
     * 点击表情
     */
    private void inputMethodOperating() {
        // Each call swaps between keyboard and emoji panel. With expressFlag false the keyboard is
        // hidden, the panel is shown and the icon becomes the keyboard image; with it true the
        // reverse happens.
        editText.requestFocus();
        //如果flag为true则是true则弹出键盘
        if (expressFlag) {
            //显示输入法
            InputMethodUtil.showKeyboard(editText.getContext(), editText);
            expressionView.setVisibility(View.GONE);
            ivExpression.setImageResource(R.mipmap.im_expression);
        } else {
            //隐藏输入法
            InputMethodUtil.hideSoftInput(editText, getContext());
            expressionView.setVisibility(View.VISIBLE);
            ivExpression.setImageResource(R.mipmap.im_keyboard);
        }
        // The flag is flipped after the branch, so the branch above reads the mode being left, not
        // the one being entered.
        expressFlag = !expressFlag;
    }

    @OnClick({R.id.tv_send, R.id.iv_expression, R.id.iv_what})
    public void onClick(View view) {
        // The send button, the emoji toggle and ivWhat all land here through the binder and are
        // told apart by view id.
        switch (view.getId()) {
            case R.id.tv_send:
                sendComments();
                break;
            case R.id.iv_expression:
                inputMethodOperating();

                break;
            case R.id.iv_what:
                // Without a login the tap opens LoginActivity instead of WhatActivty.
                if (SecretariesApp.getInstance().isLogin())
                    startActivity(new Intent(getContext(), WhatActivty.class));
                else
                    startActivity(new Intent(getContext(), LoginActivity.class));

                break;
        }
    }

    private void sendComments() {
        String str = editText.getText().toString();
        // An empty draft shows a toast and sends nothing; whitespace-only text is not empty and is
        // sent.
        if (str.isEmpty()) {
            ToastUtils.show(getContext(), "评论不能为空");
        } else {
            // id and selectPosition come from the last comment tap on a row.
            commentsRequest(id, str, selectPosition);
        }
    }

    @Subscribe
    public void onChageEvent(CirclesEntity entity) {
        // Any posted CirclesEntity reloads from the first page through the same permission check
        // as a pull-down.
        mPage = 1;
        requestPermissionsBefore();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering pairs with the registration in init, so EventBus no longer holds this
        // fragment after it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    static final int REQUEST_READ_PHONE_STATE = 1;
}
