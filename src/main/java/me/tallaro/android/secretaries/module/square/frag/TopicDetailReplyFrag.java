/*
 * Hosts a child TopicDeatilFrag in the container and drives the bottom bar and input panel used to
 * post comments and replies to it. The child reports scrolling, reply requests, like state,
 * comment counts and whether data exists through a DefaultCommentsCallback. isReply decides
 * whether the submit button and the send key call sendReply or sendComment, and on success the
 * panel closes and the child is told to update. expressFlag tracks whether the emoji panel or the
 * soft keyboard is the active input. A location lookup, run only once READ_PHONE_STATE is granted,
 * fills lat, lng and city, which only comments send.
 */
package me.tallaro.android.secretaries.module.square.frag;

import android.Manifest;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.util.TypedValue;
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
import me.tallaro.android.base.entity.inter.DefaultCommentsCallback;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.base.network.RxSubscribe;
import me.tallaro.android.base.repo.RepoProvider;
import me.tallaro.android.base.utils.KeyboardUtils;
import me.tallaro.android.base.utils.LocationUtils;
import me.tallaro.android.base.utils.NumberUtils;
import me.tallaro.android.base.utils.audio.AudioPlayer;
import me.tallaro.android.base.view.ExpressionView;
import me.tallaro.android.base.widget.BadgeView;
import me.tallaro.android.base.widget.CmTitleBar;
import me.tallaro.android.base.widget.ToastUtils;
import me.tallaro.android.base.widget.autolayout.AutoRelativeLayout;
import me.tallaro.android.base.widget.autolayout.utils.AutoLayoutUtils;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.comments.format.CommentsHelper;
import me.tallaro.android.secretaries.module.zhi.zhishuo.acts.ZhishuoDetailActivity;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class TopicDetailReplyFrag extends BaseFragment implements View.OnClickListener {
    private EditText editText;
    private CharSequence defaultHint;
    private AutoRelativeLayout bodyLayout;
    private ExpressionView expressionView;
    private ImageView ivExpression;
    /**
     * True while the emoji panel, not the keyboard, is the chosen input. Only inputMethodOperating
     * flips it, and closing the panel does not reset it, so reopening returns to the last mode.
     */
    private boolean expressFlag;
    private AutoRelativeLayout llEdt;
    /**
     * Mirrors whether llEdt is visible. It is set only in updateEditTextBodyVisible and lets a
     * list scroll close an open panel.
     */
    private boolean isShowEditext;
    /**
     * Set true by the child's reply callback and false by tapping tvContent. It picks which send
     * method runs.
     */
    private boolean isReply;
    private TopicDeatilFrag frag;
    /**
     * The reply target and its list position are kept from the reply callback until
     * frag.updateReplay receives them after a successful send.
     */
    private SendReplyData sendReplyData;
    private int groupPosition;
    private boolean isList;
    private ImageView ivCollect;
    private ImageView ivCommentsNum;
    private BadgeView bgUnread;
    private TextView tvGps;
    /**
     * lat, lng and city stay null until a fix with a non-empty city arrives, and they are sent
     * with comments as they are.
     */
    private String lat;
    private String lng;
    private String city;
    private ImageView ivTranspond;
    static final int REQUEST_READ_PHONE_STATE = 1;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_topic_detail;
    }

    @Override
    protected void init(View view, Bundle state) {
        // Reuses a child already in the container, such as one the child fragment manager
        // restored, so a second copy is not added. commitAllowingStateLoss still commits after
        // state has been saved.
        frag = (TopicDeatilFrag) this.getChildFragmentManager().findFragmentById(R.id.fragment_container);
        if (frag == null) {
            frag = new TopicDeatilFrag();
            this.getChildFragmentManager().beginTransaction().add(R.id.fragment_container, frag).commitAllowingStateLoss();
        }
        // Must run after frag is set, because initView registers the callback on frag.
        initView(view);
    }

    /**
     * Filled by the generated view binding rather than in initView. It is used in dataExistOrNot.
     */
    @BindView(R.id.reply_bottom)
    View reply_bottom;
    private void initView(View view) {
        bodyLayout = (AutoRelativeLayout) view.findViewById(R.id.rl_bodyLayout);
        editText = (EditText) view.findViewById(R.id.et_content);
        // The original hint is saved so comment mode can restore it after reply mode has replaced
        // it with the target's name.
        defaultHint = editText.getHint();
        expressionView = (ExpressionView) view.findViewById(R.id.expression_view);
        llEdt = (AutoRelativeLayout) view.findViewById(R.id.rlAll);
        ivExpression = (ImageView) view.findViewById(R.id.iv_switch);
        ivCollect = (ImageView) view.findViewById(R.id.ivCollect);
        ivCollect.setImageResource(R.mipmap.ic_topic_transpond);
        ivCommentsNum = (ImageView) view.findViewById(R.id.ivCommentsNum);
        ivTranspond = (ImageView) view.findViewById(R.id.ivTranspond);
        // The badge is attached to the comment-count icon, and setBagNumber drives it.
        bgUnread = new BadgeView(getContext(), (View) view.findViewById(R.id.ivCommentsNum));
        bgUnread.setTextColor(Color.WHITE);
        bgUnread.setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoLayoutUtils.scaleSize(22));
        bgUnread.setBadgeBackgroundColor(getResources().getColor(R.color.sc_e93b39));
        bgUnread.setBadgeMargin(0);

        tvGps = (TextView) view.findViewById(R.id.tv_gps);
        // The panel starts hidden. Only the reply callback or a tap on tvContent opens it.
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
                // The IME Done and Send actions and a hardware Enter key-down send exactly as the
                // submit button does. Enter key-up is ignored, so a press counts once.
                if (actionId == EditorInfo.IME_ACTION_DONE ||
                        actionId == EditorInfo.IME_ACTION_SEND ||
                        (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    if (isReply) {
                        sendReply();
                    } else {
                        sendComment();
                    }
                }
                // Returning false leaves the default editor handling in place.
                return false;
            }
        });
        editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Tapping the field while the emoji panel is up switches back to the keyboard.
                // Returning false lets the EditText still handle the touch, for example to place
                // the cursor.
                if (event.getAction() == MotionEvent.ACTION_UP && expressFlag) {
                    inputMethodOperating();
                }
                return false;
            }
        });
        expressionView.setOnClickListener(new ExpressionView.OnClickListener() {
            @Override
            public void click(String str) {
                // Inserts the emoji text at the cursor rather than appending it.
                int index = editText.getSelectionStart();
                Editable editable = editText.getText();
                editable.insert(index, str);
                getFocusHideKeyboard();
            }

            @Override
            public void delete() {
                // Delete is sent as a key-down and key-up pair of DEL, so the EditText removes
                // text before the cursor just as backspace would.
                KeyEvent dKeyEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
                KeyEvent uKeyEvent = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL);
                editText.onKeyDown(KeyEvent.KEYCODE_DEL, dKeyEvent);
                editText.onKeyUp(KeyEvent.KEYCODE_DEL, uKeyEvent);
                getFocusHideKeyboard();
            }
        });

        frag.setCallback(new DefaultCommentsCallback() {
            @Override
            public void onScroll(RecyclerView recyclerView, int dx, int dy) {
                // Any vertical scroll of the list closes an open panel. A scroll with dy 0 leaves
                // it open.
                if (isShowEditext && dy != 0) {
                    updateEditTextBodyVisible(View.GONE);
                }
            }

            @Override
            public void reply(SendReplyData data, int groupPosition, boolean isList) {
                // A null data value changes nothing. Otherwise the location label is hidden,
                // because replies send no location, and the group position and list flag are kept
                // for updateReplay.
                if (data != null) {
                    tvGps.setVisibility(View.GONE);
                    TopicDetailReplyFrag.this.groupPosition = groupPosition;
                    TopicDetailReplyFrag.this.isList = isList;
                    isReply = true;
                    sendReplyData = data;
                    editText.setText("");
                    // With an empty target name the hint is not changed and keeps whatever it was
                    // last set to.
                    if (!TextUtils.isEmpty(data.getToUserName())) {
                        editText.setHint("回复" + data.getToUserName());
                    }
                    updateEditTextBodyVisible(View.VISIBLE);
                }
            }

            @Override
            public void collect(boolean isCollect) {
            }

            @Override
            public void onFabulous(boolean isFabulous) {
                ivTranspond.setImageResource(isFabulous ? R.mipmap.ic_like_yes : R.mipmap.ic_like_no);
            }

            @Override
            public void onCommentsNumber(long number) {
                setBagNumber(number);
            }

            @Override
            public void dataExistOrNot(boolean isExist) {
                // The bottom bar shows only when the child reports data. hideShareIcon runs
                // whenever the host is ZhishuoDetailActivity, whatever isExist is.
                reply_bottom.setVisibility(isExist?View.VISIBLE:View.GONE);
                if(getActivityCallback() instanceof ZhishuoDetailActivity){
                    ((ZhishuoDetailActivity)getActivityCallback()).hideShareIcon();
                }
            }
        });
    }

    /**
     * This is the single place that opens and closes the panel. VISIBLE opens it in the mode
     * expressFlag holds: the emoji panel with the keyboard hidden, or focus with the keyboard
     * shown. GONE hides both. Any other value, such as INVISIBLE, only sets the layout and marks
     * isShowEditext false.
     */
    public void updateEditTextBodyVisible(int visibility) {
        llEdt.setVisibility(visibility);
        isShowEditext = (visibility == View.VISIBLE);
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

    /**
     * Keeps focus in the field and hides the keyboard after an emoji insert or delete.
     */
    private void getFocusHideKeyboard() {
        editText.requestFocus();
        KeyboardUtils.hideKeyboard(editText, getContext());
    }

    /**
     * Toggles between keyboard and emoji panel. The branch reads the old flag, which is flipped at
     * the end. For example, with expressFlag true the keyboard is shown, the icon becomes the
     * emoji icon, and the flag becomes false. The icon always shows the mode the next tap switches
     * to.
     */
    private void inputMethodOperating() {
        editText.requestFocus();
        if (expressFlag) {
            KeyboardUtils.showKeyboard(editText.getContext(), editText);
            expressionView.setVisibility(View.GONE);
            ivExpression.setImageResource(R.mipmap.im_expression);
        } else {
            KeyboardUtils.hideKeyboard(editText.getContext(), editText);
            expressionView.setVisibility(View.VISIBLE);
            ivExpression.setImageResource(R.mipmap.im_keyboard);
        }
        expressFlag = !expressFlag;
    }


    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.iv_switch) {
            inputMethodOperating();
        } else if (viewId == R.id.tv_submit) {
            if (isReply) {
                sendReply();
            } else {
                sendComment();
            }
        } else if (viewId == R.id.tvContent) {
            // Comment mode shows the location label, since only sendComment sends lat, lng and
            // city. The text and the reply hint are cleared.
            tvGps.setVisibility(View.VISIBLE);
            isReply = false;
            editText.setText("");
            editText.setHint(defaultHint);
            updateEditTextBodyVisible(View.VISIBLE);
        } else if (viewId == R.id.ivTranspond) {
            if (frag != null) {
                // ivTranspond acts as the like button, and onFabulous sets its icon. The comment
                // id is passed as a string together with false.
                frag.onFabulous("" + frag.getCommentId(), false);
            }
        } else if (viewId == R.id.ivCollect) {
            if (frag != null) {
                // ivCollect was given the transpond icon in initView and triggers the child's
                // transpond action.
                frag.onTranspond();
            }
        } else if (viewId == R.id.tv_gps) {
            // Location is looked up only once READ_PHONE_STATE is held. Otherwise the permission
            // is requested, and the annotation runs this method again once it is granted.
            requestPermissionBeforePost();
        } else if (viewId == R.id.ivCommentsNum) {
            if (frag != null) {
                frag.onAllComments();
            }
        }
    }

    @AfterPermissionGranted(REQUEST_READ_PHONE_STATE)
    private void requestPermissionBeforePost() {
        if (EasyPermissions.hasPermissions(getActivity(), Manifest.permission.READ_PHONE_STATE)) {
            getLatLng();
        } else {
            EasyPermissions.requestPermissions(getActivity(),
                    getString(R.string.rationale_phone_state),
                    REQUEST_READ_PHONE_STATE, Manifest.permission.READ_PHONE_STATE);
        }
    }

    private void getLatLng() {
        LocationUtils.requestLocation(getActivity(), false, new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                if (aMapLocation != null) {
                    // Updates stop after the first non-null fix, even when its city is empty. In
                    // that case lat, lng, city and the label keep their previous values.
                    LocationUtils.stopLocation();
                    if (!TextUtils.isEmpty(aMapLocation.getCity())) {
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
        if (sendReplyData != null) {
            // The content is stored on sendReplyData because the same object goes to updateReplay,
            // where it is shown locally without a reload. The numeric ids are turned into strings
            // by concatenation.
            sendReplyData.setContent(editText.getText().toString());
            RepoProvider.getInstance().getBizRepo().sendReplaceV2("" + sendReplyData.getCommentId(), "" + sendReplyData.getReplyId(), sendReplyData.getToGoalType(), editText.getText().toString(), sendReplyData.isComment(),
                    sendReplyData.getToUserName(), sendReplyData.getRealNameType(), CommentsHelper.getDisplayName(), CommentsHelper.getNameType()).subscribe(new RxSubscribe() {
                @Override
                protected void _onNext(Object o) {
                    // The result is cast to Integer and used as the new reply's id.
                    onReplySuccess((Integer) o);
                }

                protected void onReplySuccess(Integer optid) {
                    updateEditTextBodyVisible(View.GONE);
                    // The id, sender name and name type are filled in locally so the inserted
                    // reply carries the same fields the request sent.
                    sendReplyData.setId(optid);
                    sendReplyData.setFromUserName(CommentsHelper.getDisplayName());
                    sendReplyData.setRealNameType(CommentsHelper.getNameType());
                    frag.updateReplay(sendReplyData, groupPosition, isList);
                    tvGps.setVisibility(View.GONE);
                }

                @Override
                protected void _onError(String code, String message) {
                    ToastUtils.showToast(getContext(), message);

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
    }

    private void sendComment() {
        // lat, lng and city may still be null when no fix has arrived. The goal type is fixed as
        // TOPIC, and the avatar comes from the current user.
        RepoProvider.getInstance().getBizRepo().sendCommentV2("" + frag.getCommentId(), "TOPIC", editText.getText().toString(), "", lat, lng, city, CommentsHelper.getDisplayName(), UserManager.getInstance().getUser().getLogo(), CommentsHelper.getNameType())
                .subscribe(new RxSubscribe() {
                    @Override
                    protected void _onNext(Object o) {
                        onCommentSuccess((Integer) o);
                    }

                    protected void onCommentSuccess(Integer ret) {
                        updateEditTextBodyVisible(View.GONE);
                        // Unlike a reply, a new comment is not inserted locally; the child is
                        // asked to update its comments instead.
                        frag.updateComments();
                        tvGps.setVisibility(View.GONE);
                    }

                    @Override
                    protected void _onError(String code, String message) {
                        ToastUtils.showToast(getContext(), message);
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

    public void share(CmTitleBar re_topicTittle) {
        if (frag != null) {
            // Delegates the share dialog to the child with the given title bar. Nothing happens if
            // frag is null.
            frag.dialog(re_topicTittle);
        }
    }

    private void setBagNumber(long bagNumber) {
        // The text is always updated, but the badge and the icon are shown only for counts above
        // 5. For example, 5 hides both and 6 shows both.
        bgUnread.setText(NumberUtils.formatNumber(bagNumber));
        if (bagNumber > 5) {
            bgUnread.show();
            ivCommentsNum.setVisibility(View.VISIBLE);
        } else {
            bgUnread.hide();
            ivCommentsNum.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The shared AudioPlayer is paused when the fragment pauses and stopped when it is
        // destroyed.
        AudioPlayer.getInstance().pause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AudioPlayer.getInstance().stop();
    }
}
