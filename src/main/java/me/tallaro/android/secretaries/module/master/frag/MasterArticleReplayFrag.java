/*
 * Hosts a child MasterArticleFrag that shows an article and its comments, and supplies the bottom
 * bar and input panel used to post comments and replies. The child reports events through a
 * DefaultCommentsCallback. A reply tap stores a SendReplyData and puts the panel into reply mode,
 * scrolling hides the panel, and the comment count and collect state update the bar icons. Submit,
 * or the IME send action, calls sendReply or sendComment depending on isReply, and on success the
 * panel closes and the child is told to refresh. expressFlag switches the panel between the soft
 * keyboard and the emoji panel, while the location label asks for phone-state permission and then
 * records a one-shot location that new comments carry.
 */
package me.tallaro.android.secretaries.module.master.frag;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;

import io.reactivex.disposables.Disposable;

import me.tallaro.android.base.biz.user.UserManager;
import me.tallaro.android.base.entity.SendReplyData;
import me.tallaro.android.base.entity.index.MasterNewsEntity;
import me.tallaro.android.base.entity.inter.DefaultCommentsCallback;
import me.tallaro.android.base.entity.zhi.zhishuo.ZhishuoListEntity;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.base.network.RxSubscribe;
import me.tallaro.android.base.repo.RepoProvider;
import me.tallaro.android.base.utils.KeyboardUtils;
import me.tallaro.android.base.utils.LocationUtils;
import me.tallaro.android.base.utils.audio.AudioPlayer;
import me.tallaro.android.base.view.ExpressionView;
import me.tallaro.android.base.widget.ToastUtils;
import me.tallaro.android.base.widget.autolayout.AutoRelativeLayout;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.comments.format.CommentsHelper;
import me.tallaro.android.secretaries.module.master.acts.AllCommentsActivity;
import me.tallaro.android.secretaries.module.master.acts.MasterArticleActivity;
import me.tallaro.android.secretaries.module.zhi.zhishuo.acts.ZhishuoTranspondActivity;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class MasterArticleReplayFrag extends BaseFragment<MasterArticleActivity> implements View.OnClickListener {

    /**
     * Set by the binding class and shown or hidden by dataExistOrNot.
     */
    @BindView(R.id.reply_bottom)
    View reply_bottom;
    private AutoRelativeLayout llEdt;
    private EditText editText;
    private CharSequence defaultHint;
    private ExpressionView expressionView;
    private ImageView ivExpression;
    private AutoRelativeLayout bodyLayout;
    /**
     * lat, lng and city stay null until a location fix with a non-empty city arrives, and
     * sendComment passes them as they are.
     */
    private String lat;
    private String lng;
    private String city;
    private TextView tvGps;
    /**
     * True while the emoji panel is shown in place of the soft keyboard; only inputMethodOperating
     * flips it.
     */
    private boolean expressFlag;
    private boolean isShowEditext;
    /**
     * Selects sendReply over sendComment; the reply callback sets it and a tap on tvContent clears
     * it.
     */
    private boolean isReply;
    private SendReplyData sendReplyData;
    /**
     * groupPosition and isList are handed back unchanged to frag.updateReplay after a reply
     * succeeds.
     */
    private int groupPosition;
    private boolean isList;
    private ImageView ivCollect;
    private ImageView ivCommentsNum;
    private TextView tvCommentsNumber;
    private MasterArticleFrag frag;
    private ImageView ivTranspond;

    @Override
    public int getLayoutRes() {
        return R.layout.frag_master_article_replay;
    }

    @Override
    protected void init(View view, Bundle savedInstanceState) {
        // Reuses a child already restored in the container after recreation, so a second
        // MasterArticleFrag is not added on top of it.
        frag = (MasterArticleFrag) getChildFragmentManager().findFragmentById(R.id.fragment_container);
        if (frag == null) {
            frag = new MasterArticleFrag();
            getChildFragmentManager().beginTransaction().add(R.id.fragment_container,
                    frag).commitAllowingStateLoss();
        }
        // Runs after frag is assigned because initView registers a callback on it.
        initView(view);
    }

    private void initView(View view) {
        bodyLayout = (AutoRelativeLayout) view.findViewById(R.id.rl_bodyLayout);
        editText = (EditText) view.findViewById(R.id.et_content);
        // Kept so that leaving reply mode (tvContent tap) can restore the original hint.
        defaultHint = editText.getHint();
        expressionView = (ExpressionView) view.findViewById(R.id.expression_view);
        llEdt = (AutoRelativeLayout) view.findViewById(R.id.rlAll);
        ivExpression = (ImageView) view.findViewById(R.id.iv_switch);
        ivCollect = (ImageView) view.findViewById(R.id.ivCollect);
        ivCommentsNum = (ImageView) view.findViewById(R.id.ivCommentsNum);
        tvCommentsNumber = (TextView) view.findViewById(R.id.tvCommentsNumber);
        ivTranspond = (ImageView) view.findViewById(R.id.ivTranspond);
        ivTranspond.setImageResource(R.mipmap.ic_transpond_black);
        tvGps = (TextView) view.findViewById(R.id.tv_gps);
        llEdt.setVisibility(View.GONE);
        ivCommentsNum.setOnClickListener(this);
        ivExpression.setOnClickListener(this);
        ivCollect.setOnClickListener(this);
        tvGps.setOnClickListener(this);
        view.findViewById(R.id.tv_submit).setOnClickListener(this);
        view.findViewById(R.id.tvContent).setOnClickListener(this);
        ivTranspond.setOnClickListener(this);
        editText.setImeOptions(EditorInfo.IME_ACTION_SEND);
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Either the IME send/done action or a hardware Enter key-down sends; returning
                // false leaves the default editor handling in place.
                if (actionId == EditorInfo.IME_ACTION_SEND ||
                        actionId == EditorInfo.IME_ACTION_DONE ||
                        (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() &&
                                event.getAction() == KeyEvent.ACTION_DOWN)) {
                    if (isReply) {
                        sendReply();
                    } else {
                        sendComment();
                    }
                }
                return false;
            }
        });
        editText.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Tapping the field while the emoji panel is open switches back to the keyboard;
                // returning false still lets the EditText handle the touch.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (expressFlag) {
                        inputMethodOperating();
                    }
                }
                return false;
            }
        });
        expressionView.setOnClickListener(new ExpressionView.OnClickListener() {

            @Override
            public void click(String content) {
                // Inserts the emoji text at the selection start, so with a selected range the text
                // goes in before it rather than replacing it.
                int index = editText.getSelectionStart();
                Editable editable = editText.getText();
                editable.insert(index, content);
                getFocusHideKeyboard();
            }

            @Override
            public void delete() {
                // A DEL down/up pair makes the EditText delete exactly as a keyboard backspace
                // would.
                KeyEvent eventDown = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
                KeyEvent eventUp = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL);
                editText.onKeyDown(KeyEvent.KEYCODE_DEL, eventDown);
                editText.onKeyUp(KeyEvent.KEYCODE_DEL, eventUp);
                getFocusHideKeyboard();
            }
        });

        frag.setCallback(new DefaultCommentsCallback() {

            @Override
            public void onScroll(RecyclerView recyclerView, int dx, int dy) {
                if (isShowEditext) {
                    // Only vertical scrolling hides an open panel; a horizontal-only scroll (dy ==
                    // 0) leaves it open.
                    if (dy != 0) updateEditTextBodyVisible(View.GONE);
                }
            }

            @Override
            public void reply(SendReplyData replyData, int position, boolean isList) {
                // Reply mode hides the location label, as sendReply sends no location; the hint
                // changes only when a target user name exists, otherwise the previous hint stays.
                if (replyData == null) return;
                tvGps.setVisibility(View.GONE);
                groupPosition = position;
                MasterArticleReplayFrag.this.isList = isList;
                isReply = true;
                sendReplyData = replyData;
                editText.setText("");
                if (!TextUtils.isEmpty(sendReplyData.getToUserName()))
                    editText.setHint("回复" + sendReplyData.getToUserName());
                updateEditTextBodyVisible(View.VISIBLE);
            }

            @Override
            public void collect(boolean isCollect) {
                ivCollect.setImageResource(isCollect ? R.mipmap.ic_comments_collect : R.mipmap.ic_comments_not_collect);
            }


            @Override
            public void onFabulous(boolean isFabulous) {

            }

            @Override
            public void onCommentsNumber(long commentsNumber) {
                setBagNumber(commentsNumber);
            }

            @Override
            public void dataExistOrNot(boolean have) {
                reply_bottom.setVisibility(have ? View.VISIBLE : View.GONE);
                // Hides the host's share icon on every data report, whether or not data exists.
                if (getActivityCallback() instanceof MasterArticleActivity) {
                    getActivityCallback().hideShareIcon();
                }
            }

            @Override
            public void onEmptyViewClick() {
                updateEditTextBodyVisible(View.VISIBLE);
            }
        });
    }

    /**
     * VISIBLE opens the emoji panel or the keyboard according to expressFlag; GONE hides both; any
     * other value only sets the layout visibility and marks the panel hidden.
     */
    public void updateEditTextBodyVisible(int visibility) {
        llEdt.setVisibility(visibility);
        isShowEditext = visibility == View.VISIBLE;
        if (View.VISIBLE == visibility) {
            if (expressFlag) {
                KeyboardUtils.hideKeyboard(editText.getContext(), editText);
                expressionView.setVisibility(View.VISIBLE);
            } else {
                editText.requestFocus();
                KeyboardUtils.showKeyboard(editText.getContext(), editText);
                expressionView.setVisibility(View.GONE);
            }
        } else if (View.GONE == visibility) {
            KeyboardUtils.hideKeyboard(editText.getContext(), editText);
            expressionView.setVisibility(View.GONE);
        }
    }

    private void getFocusHideKeyboard() {
        editText.requestFocus();
        KeyboardUtils.hideKeyboard(editText, getContext());
    }

    /**
     * expressFlag is read before it is flipped, so each call does the opposite of the previous
     * one.
     */
    private void inputMethodOperating() {
        editText.requestFocus();
        if (expressFlag) {
            KeyboardUtils.showKeyboard(editText.getContext(), editText);
            expressionView.setVisibility(View.GONE);
            ivExpression.setImageResource(R.mipmap.im_expression);
        } else {
            KeyboardUtils.showKeyboard(editText, getContext());
            expressionView.setVisibility(View.VISIBLE);
            ivExpression.setImageResource(R.mipmap.im_keyboard);
        }
        expressFlag = !expressFlag;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_switch:
                inputMethodOperating();
                break;
            // Same dispatch as the IME send action.
            case R.id.tv_submit:
                if (isReply) {
                    sendReply();
                } else {
                    sendComment();
                }
                break;
            // Starts a new top-level comment: clears reply mode and text, restores the default
            // hint and shows the location label.
            case R.id.tvContent:
                tvGps.setVisibility(View.VISIBLE);
                isReply = false;
                editText.setText("");
                editText.setHint(defaultHint);
                updateEditTextBodyVisible(View.VISIBLE);
                break;
            case R.id.ivTranspond:
                // Copies the article's head URL, author, title and id into a topic bean and opens
                // the forward screen with it.
                ZhishuoListEntity.TopicsBean entity = new ZhishuoListEntity.TopicsBean();
                entity.setRealNameType(1);
                MasterNewsEntity masterEntity = frag.getMasterEntity();
                entity.setUrls(masterEntity.getHeadUrl());
                entity.setNickName(masterEntity.getUserName());
                entity.setContent(masterEntity.getTitle());
                entity.setId(masterEntity.getNewsId());
                Intent i = new Intent(getContext(), ZhishuoTranspondActivity.class);
                i.putExtra("extra_zhishuo_topic_type", "extra_zhishuo_topic_type_zhide");
                i.putExtra("extra_zhishuo_topic_bean", entity);
                startActivity(i);
                break;
            case R.id.ivCollect:
                if (frag != null) frag.collect();
                break;
            case R.id.tv_gps:
                requestPermissionBeforePost();
                break;
            case R.id.ivCommentsNum:
                if (frag != null) {
                    Intent intent = new Intent(getActivity(), AllCommentsActivity.class);
                    // The type "BIGNEWS" matches the type sendComment posts under.
                    intent.putExtra("extra_comments_id", frag.getCommentId());
                    intent.putExtra("extra_comments_ytpe", "BIGNEWS");
                    startActivity(intent);
                }
                break;
        }

    }

    /**
     * 在每次要发评论前，先判断有没有权限
     */
    static final int REQUEST_READ_PHONE_STATE = 1;

    /**
     * With the permission present this goes straight to getLatLng; otherwise EasyPermissions asks,
     * and the annotation reruns this method once the request code is granted.
     */
    @AfterPermissionGranted(REQUEST_READ_PHONE_STATE)
    private void requestPermissionBeforePost() {
        if (EasyPermissions.hasPermissions(getActivity(), Manifest.permission
                .READ_PHONE_STATE)) {
            getLatLng();
        } else {
            EasyPermissions.requestPermissions(getActivity(), getString(R.string.rationale_phone_state),
                    REQUEST_READ_PHONE_STATE, Manifest.permission.READ_PHONE_STATE);
        }

    }

    private void getLatLng() {
        LocationUtils.requestLocation(getActivity(), false,
                new AMapLocationListener() {
                    @Override
                    public void onLocationChanged(AMapLocation aMapLocation) {
                        // Location updates stop after the first non-null fix; if that fix has no
                        // city, lat, lng and city keep their earlier values and the label is
                        // unchanged.
                        if (null != aMapLocation) {
                            LocationUtils.stopLocation();
                            //解析定位结果
                            if (!TextUtils.isEmpty(aMapLocation.getCity())) {
                                // Coordinates are stored as strings by concatenating with an empty
                                // string.
                                lat = aMapLocation.getLatitude() + "";
                                lng = aMapLocation.getLongitude() + "";
                                city = aMapLocation.getCity();
                                tvGps.setText(city);
                            }
                        }
                    }
                });
    }

    private void sendReply() {
        // Does nothing until a reply target has come through the reply callback; the typed text is
        // also written into sendReplyData.
        if (sendReplyData == null) return;
        sendReplyData.setContent(editText.getText().toString());
        RepoProvider.getInstance().getBizRepo().sendReplaceV2(sendReplyData.getCommentId() + "", sendReplyData.getReplyId() + "",
                sendReplyData.getToGoalType(), editText.getText().toString(), sendReplyData.isComment(), sendReplyData.getToUserName(),
                sendReplyData.getRealNameType(), CommentsHelper.getDisplayName(), CommentsHelper.getNameType()).subscribe(new RxSubscribe() {

            @Override
            protected void _onNext(Object o) {
                onSendSuccess((Integer) o);
            }

            // Fills in the new id and the sender's display name and name type so the child can
            // insert the reply at groupPosition without reloading.
            protected void onSendSuccess(Integer id) {
                updateEditTextBodyVisible(View.GONE);
                sendReplyData.setId(id);
                sendReplyData.setFromUserName(CommentsHelper.getDisplayName());
                sendReplyData.setRealNameType(CommentsHelper.getNameType());
                frag.updateReplay(sendReplyData, groupPosition, isList);
                tvGps.setVisibility(View.GONE);
            }


            @Override
            protected void _onError(String errCode, String message) {
                ToastUtils.showToast(MasterArticleReplayFrag.this.getContext(), message);
            }

            @Override
            protected void _onComplete() {
            }

            @Override
            public void onSubscribe(Disposable d) {
                // The subscription is handed to the base fragment through addSubscription.
                addSubscription(d);
            }
        });
    }

    private void sendComment() {
        // The fourth argument is an empty string, and lat, lng and city may still be null when no
        // location was taken.
        RepoProvider.getInstance().getBizRepo().sendCommentV2(frag.getCommentId() + "", "BIGNEWS", editText
                .getText().toString(), "", lat, lng, city, CommentsHelper.getDisplayName(), UserManager.getInstance().getLogo(), CommentsHelper.getNameType()).subscribe(new RxSubscribe() {

            @Override
            protected void _onNext(Object o) {
                onSendSuccess((Integer) o);
            }

            protected void onSendSuccess(Integer id) {
                updateEditTextBodyVisible(View.GONE);
                // Top-level comments are refreshed through the child rather than inserted locally
                // as replies are.
                frag.updateComments();
                tvGps.setVisibility(View.GONE);
            }


            @Override
            protected void _onError(String errCode, String message) {
                ToastUtils.showToast(MasterArticleReplayFrag.this.getContext(), message);
            }

            @Override
            protected void _onComplete() {
            }

            @Override
            public void onSubscribe(Disposable d) {
                addSubscription(d);
            }
        });
    }


    public void share() {
        if (frag != null) frag.onShare();
    }

    public void showMenuPop() {
        // The host's title bar is passed to the child's dialog.
        if (frag != null) frag.dialog(mActivityCallBack.getTitleBar());
    }

    /**
     * Example: 0 or less shows the plain icon and empty text, 42 shows "42", and 150 is capped to
     * "99+".
     */
    private void setBagNumber(long commentsNumber) {
        if (commentsNumber > 0) {
            ivCommentsNum.setImageResource(R.mipmap.ic_comments_reply_black_number);
            if (commentsNumber > 99) {
                tvCommentsNumber.setText("99+");
            } else {
                tvCommentsNumber.setText(String.valueOf(commentsNumber));
            }
        } else {
            ivCommentsNum.setImageResource(R.mipmap.ic_comments_reply_black);
            tvCommentsNumber.setText("");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback pauses when the fragment pauses and is fully stopped only in onDestroy.
        AudioPlayer.getInstance().pause();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        AudioPlayer.getInstance().stop();
    }


}
