/*
 * Hosts a child CommentsDeatilV2Frag and lays a bottom input bar over it for writing either a
 * top-level comment or a reply to a named user. The child reports scrolls, reply requests, like
 * state, comment counts and whether it has data through a DefaultCommentsCallback. This fragment
 * reacts by showing or hiding the bar, swapping the hint, and updating the like icon and count
 * badge. The isReply flag, set by the last reply callback or tvContent tap, decides whether a
 * submit goes through sendReplaceV2 or sendCommentV2; on success the child is told to refresh. The
 * emoji panel and soft keyboard alternate under expressFlag, and an optional city tag comes from a
 * location lookup that runs once READ_PHONE_STATE is held.
 */
package me.tallaro.android.secretaries.module.comments.frag;

import android.Manifest;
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

import me.tallaro.android.base.entity.SendReplyData;
import me.tallaro.android.base.entity.inter.DefaultCommentsCallback;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.base.network.RxSubscribe;
import me.tallaro.android.base.repo.RepoProvider;
import me.tallaro.android.base.biz.user.UserManager;
import me.tallaro.android.base.utils.KeyboardUtils;
import me.tallaro.android.base.utils.LocationUtils;
import me.tallaro.android.base.utils.NumberUtils;
import me.tallaro.android.base.utils.audio.AudioPlayer;
import me.tallaro.android.base.view.ExpressionView;
import me.tallaro.android.base.widget.CmTitleBar;
import me.tallaro.android.base.widget.ToastUtils;
import me.tallaro.android.base.widget.autolayout.AutoRelativeLayout;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.comments.format.CommentsHelper;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 动态详情页面
 */
public class CommentsDetailReplyV2Frag extends BaseFragment implements View.OnClickListener {

    private AutoRelativeLayout bodyLayout;
    private EditText editText;
    private ExpressionView expressionView;
    private AutoRelativeLayout llEdt;
    private ImageView ivExpression;
    /**
     * True while the emoji panel, not the soft keyboard, is the active input; only
     * inputMethodOperating flips it.
     */
    private boolean expressFlag;

    private CommentsDeatilV2Frag frag;
    private ImageView ivCollect;
    private ImageView ivCommentsNum;
    private ImageView ivTranspond;
    private TextView tvCommentsNumber;

    /**
     * Picks sendReply over sendComment; the reply callback sets it true and a tvContent tap sets
     * it false, and it starts false, so a submit before either of those sends a comment.
     */
    private boolean isReply;
    /**
     * groupPosition and isList are only stored here and handed back unchanged to
     * frag.updateReplay, so the child can place the new reply where the request came from.
     */
    private int groupPosition;
    private boolean isList;
    /**
     * Reply target from the last reply callback; it is mutated in place with content, the new id
     * and sender name before being passed back to the child.
     */
    private SendReplyData sendReplyData;
    /**
     * Mirrors whether llEdt is visible, so scrolling collapses the bar only when it is open.
     */
    private boolean isShowEditext;
    /**
     * The layout's original hint, kept so comment mode can restore it after a reply has set "回复"
     * plus a user name.
     */
    private CharSequence defaultHint;

    @Override public int getLayoutRes() {
        return R.layout.activity_topic_detail;
    }

    @Override protected void init(View view, Bundle savedInstanceState) {
        // After a restore the child fragment manager has already re-created the child, so it is
        // looked up instead of being added a second time into the same container.
        frag = savedInstanceState == null ? null : (CommentsDeatilV2Frag) getChildFragmentManager()
                .findFragmentById(R.id.fragment_container);
        if (frag == null) {
            frag = new CommentsDeatilV2Frag();
            getChildFragmentManager().beginTransaction().add(R.id.fragment_container, frag)
                    .commitAllowingStateLoss();
        }
        // Must run after frag is assigned, because initView registers the callback on frag.
        initView(view);
    }

    private void initView(View v) {
        bodyLayout = (AutoRelativeLayout) v.findViewById(R.id.rl_bodyLayout);
        editText = (EditText) v.findViewById(R.id.et_content);
        // Read before any reply changes the hint, so this is the layout default.
        defaultHint = editText.getHint();
        expressionView = (ExpressionView) v.findViewById(R.id.expression_view);
        llEdt = (AutoRelativeLayout) v.findViewById(R.id.rlAll);
        ivExpression = (ImageView) v.findViewById(R.id.iv_switch);
        ivCollect = (ImageView) v.findViewById(R.id.ivCollect);
        ivCollect.setImageResource(R.mipmap.ic_topic_transpond);
        ivCollect.setVisibility(View.GONE);
        ivCommentsNum = (ImageView) v.findViewById(R.id.ivCommentsNum);
        tvCommentsNumber = (TextView) v.findViewById(R.id.tvCommentsNumber);
        ivTranspond = (ImageView) v.findViewById(R.id.ivTranspond);
        tvGps = (TextView) v.findViewById(R.id.tv_gps);
        // The input bar starts hidden; a tvContent tap, a reply request or an empty-view click
        // shows it.
        llEdt.setVisibility(View.GONE);

        ivCommentsNum.setOnClickListener(this);
        ivExpression.setOnClickListener(this);
        ivCollect.setOnClickListener(this);
        tvGps.setOnClickListener(this);
        v.findViewById(R.id.tv_submit).setOnClickListener(this);
        v.findViewById(R.id.tvContent).setOnClickListener(this);
        ivTranspond.setOnClickListener(this);

        editText.setImeOptions(EditorInfo.IME_ACTION_SEND);
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Submits on the IME Send or Done action or on a hardware Enter key-down;
                // returning false leaves the event to the EditText's default handling as well.
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || actionId == EditorInfo.IME_ACTION_DONE || (null != event
                        && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && KeyEvent.ACTION_DOWN
                        == event.getAction())) { // 按了“发送”、“完成”或者回车
                    if (isReply) {
                        sendReply();
                    } else {
                        sendComment();
                    }
                }
                return false;
            }
        });
        //editText
        editText.setOnTouchListener(new View.OnTouchListener() {
            @Override public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // While the emoji panel is showing, tapping the field switches back to the
                    // keyboard; returning false keeps normal cursor placement.
                    if (expressFlag) {
                        //切换软键盘
                        inputMethodOperating();
                    }
                }
                return false;
            }
        });
        //expressionView
        expressionView.setOnClickListener(new ExpressionView.OnClickListener() {
            @Override public void click(String str) {
                // The emoji text is inserted at the cursor, not appended at the end.
                int index = editText.getSelectionStart();
                Editable editable = editText.getText();
                editable.insert(index, str);
                // Focus stays on the field for the cursor while the keyboard is kept down, so the
                // panel stays in view.
                getFocusHideKeyboard();
            }

            @Override public void delete() {
                // Deletion is sent as a DEL key press and release, so the EditText applies its own
                // backspace handling to the text before the cursor.
                KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
                KeyEvent up = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL);
                editText.onKeyDown(KeyEvent.KEYCODE_DEL, down);
                editText.onKeyUp(KeyEvent.KEYCODE_DEL, up);
                getFocusHideKeyboard();
            }
        });

        frag.setCallback(new DefaultCommentsCallback() {

            @Override public void onScroll(RecyclerView recycler, int dx, int dy) {
                if (isShowEditext) {
                    // Any vertical scroll of the child's list collapses an open bar; a scroll with
                    // dy of 0 leaves it open.
                    if (dy != 0) {
                        updateEditTextBodyVisible(View.GONE);
                    }
                }
            }

            @Override public void reply(SendReplyData replyData, int position, boolean isList) {
                // A null target is ignored. Otherwise the target is recorded, the text is cleared
                // and the city tag hidden. The hint becomes "回复" plus the name only when a name
                // exists; with no name, the previous hint stays.
                if (replyData == null) return;
                tvGps.setVisibility(View.GONE);
                CommentsDetailReplyV2Frag.this.groupPosition = position;
                CommentsDetailReplyV2Frag.this.isList = isList;
                CommentsDetailReplyV2Frag.this.isReply = true;
                CommentsDetailReplyV2Frag.this.sendReplyData = replyData;
                editText.setText("");
                if (!TextUtils.isEmpty(replyData.getToUserName()))
                    editText.setHint("回复" + replyData.getToUserName());
                updateEditTextBodyVisible(View.VISIBLE);
            }

            @Override public void collect(boolean isFav) {
            }

            @Override public void onFabulous(boolean isFabulous) {
                ivTranspond.setImageResource(isFabulous ? R.mipmap.ic_like_yes : R.mipmap.ic_like_no);
            }

            // An empty list's click opens the input bar, so the first comment can be written.
            @Override public void onEmptyViewClick() {
                super.onEmptyViewClick();
                updateEditTextBodyVisible(View.VISIBLE);
            }

            @Override public void onCommentsNumber(long number) {
                setBagNumber(number);
            }

            @Override public void dataExistOrNot(boolean isHaveData) {
                // With no data, the whole bottom bar is hidden, not only the input area.
                reply_bottom.setVisibility(isHaveData ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * VISIBLE shows the bar with whichever input expressFlag selects. GONE hides the keyboard and
     * the panel. Any other value, such as INVISIBLE, only sets the bar's visibility and clears
     * isShowEditext, leaving the keyboard and panel as they are.
     */
    public void updateEditTextBodyVisible(int visibility) {
        llEdt.setVisibility(visibility);
        isShowEditext = (View.VISIBLE == visibility);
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
     * Used after emoji edits: keeps focus for the cursor while making sure the keyboard is down.
     */
    private void getFocusHideKeyboard() {
        editText.requestFocus();
        KeyboardUtils.hideSoftInput(editText, getContext());
    }

    /**
     * Applies the switch first and then flips expressFlag. A true flag (panel up) brings the
     * keyboard back, and the button icon always shows the mode a tap would switch to.
     */
    private void inputMethodOperating() {
        editText.requestFocus();
        if (expressFlag) { //调出软件盘
            //表情隐藏
            KeyboardUtils.showKeyboard(editText.getContext(), editText);
            expressionView.setVisibility(View.GONE);
            ivExpression.setImageResource(R.mipmap.im_expression);
        } else {  //调出表情框
            //表情弹出
            KeyboardUtils.hideSoftInput(editText, getContext());
            expressionView.setVisibility(View.VISIBLE);
            ivExpression.setImageResource(R.mipmap.im_keyboard);
        }
        expressFlag = !expressFlag;
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_switch:
                inputMethodOperating();
                break;
            case R.id.tv_submit:
                // Same branch as the IME action, so the button and the keyboard submit behave
                // alike.
                if (isReply) {
                    sendReply();
                } else {
                    sendComment();
                }
                break;
            case R.id.tvContent: {
                // Starts a top-level comment: leaves reply mode, clears the text, restores the
                // layout hint and shows the city tag, which only comments use.
                tvGps.setVisibility(View.VISIBLE);
                isReply = false;
                editText.setText("");
                editText.setHint(defaultHint);
                updateEditTextBodyVisible(View.VISIBLE);
                break;
            }
            case R.id.ivTranspond: {
                if (frag != null) {
                    // The comment id goes as a string with false; the new like state comes back
                    // through the onFabulous callback, which updates the icon.
                    frag.onFabulous(frag.getCommentId() + "", false);
                }
                break;
            }
            case R.id.ivCollect: {
                if (frag != null) {
                    frag.onTranspond();
                }
                break;
            }
            case R.id.tv_gps: {
                requestPermissionBeforePost();
                break;
            }
            case R.id.ivCommentsNum: {
                break;
            }
        }
    }

    @AfterPermissionGranted(REQUEST_READ_PHONE_STATE) private void requestPermissionBeforePost() {
        //判断是否获取了使用手机状态的权限
        if (EasyPermissions.hasPermissions(getActivity(), Manifest.permission.READ_PHONE_STATE)) {
            getLatLng();
        } else {
            EasyPermissions.requestPermissions(getActivity(), getString(R.string.rationale_phone_state),
                    REQUEST_READ_PHONE_STATE, Manifest.permission.READ_PHONE_STATE);
        }
    }

    private String lat, lng, city;
    private TextView tvGps;
    static final int REQUEST_READ_PHONE_STATE = 1;

    /**
     * The first non-null fix stops updates. Coordinates and city are stored only when the city is
     * non-empty, so a fix without a city leaves earlier values and the tag unchanged. The values
     * are kept as strings, e.g. 31.2 becomes "31.2", and sendComment sends them; they stay null if
     * no fix ever set them.
     */
    private void getLatLng() {
        LocationUtils.startLocation(getActivity(), false, new AMapLocationListener() {
            @Override public void onLocationChanged(AMapLocation aMapLocation) {
                if (aMapLocation != null) {
                    LocationUtils.stopLocation();
                    if (!TextUtils.isEmpty(aMapLocation.getCity())) {
                        lat = "" + aMapLocation.getLatitude();
                        lng = "" + aMapLocation.getLongitude();
                        city = aMapLocation.getCity();
                        tvGps.setText(city);
                    }
                }
            }
        });
    }

    /**
     * 回复别人使用
     */
    private void sendReply() {
        if (sendReplyData != null) {
            // The content is stored on the target so that the object handed to the child
            // afterwards carries the text.
            sendReplyData.setContent(editText.getText().toString());
            // Numeric ids are turned into strings by concatenation, e.g. commentId 42 becomes
            // "42".
            RepoProvider.getInstance()
                    .getBizRepo()
                    .sendReplaceV2(sendReplyData.getCommentId() + "", sendReplyData.getReplyId() + "",
                            sendReplyData.getToGoalType(), editText.getText().toString(),
                            sendReplyData.isComment(), sendReplyData.getToUserName(),
                            sendReplyData.getRealNameType(), CommentsHelper.getDisplayName(),
                            CommentsHelper.getNameType())
                    .subscribe(new RxSubscribe() {
                        @Override protected void _onNext(Object o) {
                            // Expects the emitted value to be the Integer id of the new reply.
                            onReplySent((Integer) o);
                        }

                        protected void onReplySent(Integer id) {
                            // Hides the bar and fills in the id and sender fields, so the child
                            // can show the reply through updateReplay without reloading.
                            updateEditTextBodyVisible(View.GONE);
                            sendReplyData.setId(id.intValue());
                            sendReplyData.setFromUserName(CommentsHelper.getDisplayName());
                            sendReplyData.setRealNameType(CommentsHelper.getNameType());
                            frag.updateReplay(sendReplyData, groupPosition, isList);
                            tvGps.setVisibility(View.GONE);
                        }

                        @Override protected void _onError(String code, String msg) {
                            // On failure the server message is toasted and the bar keeps its text
                            // for another attempt.
                            ToastUtils.showToast(getContext(), msg);
                        }

                        @Override protected void _onComplete() {

                        }

                        @Override public void onSubscribe(Disposable d) {

                        }
                    });
        }
    }

    /**
     * 评论
     */
    private void sendComment() {
        // Posts with type "RATING" and an empty fourth argument. The location fields are whatever
        // getLatLng last stored, possibly null. On success the child reloads through
        // updateComments.
        RepoProvider.getInstance()
                .getBizRepo()
                .sendCommentV2("" + frag.getCommentId(), "RATING", editText.getText().toString(), "",
                        lat, lng, city, CommentsHelper.getDisplayName(),
                        UserManager.getInstance().getUser().getLogo(), CommentsHelper.getNameType())
                .subscribe(new RxSubscribe() {
                    @Override protected void _onNext(Object o) {
                        onCommentSent((Integer) o);
                    }

                    protected void onCommentSent(Integer commentId) {
                        updateEditTextBodyVisible(View.GONE);
                        frag.updateComments();
                        tvGps.setVisibility(View.GONE);
                    }

                    @Override protected void _onError(String code, String msg) {
                        ToastUtils.showToast(getContext(), msg);
                    }

                    @Override protected void _onComplete() {

                    }

                    @Override public void onSubscribe(Disposable d) {

                    }
                });
    }

    // 分享
    public void share(CmTitleBar titleBar) {
        if (frag != null) {
            frag.dialog(titleBar);
        }
    }

    /**
     * A positive count shows the numbered icon and NumberUtils.formatCount text; zero or a
     * negative count shows the plain icon and clears the text.
     */
    private void setBagNumber(long number) {
        if (number > 0) {
            ivCommentsNum.setImageResource(R.mipmap.ic_comments_reply_black_number);
            tvCommentsNumber.setText(NumberUtils.formatCount(number));
        } else {
            ivCommentsNum.setImageResource(R.mipmap.ic_comments_reply_black);
            tvCommentsNumber.setText("");
        }
    }

    @Override public void onPause() {
        super.onPause();
        // Pauses the shared player so audio started in the child does not keep playing off-screen.
        AudioPlayer.getInstance().pause();
    }

    @Override public void onDestroy() {
        super.onDestroy();
        // Stops a location lookup that may still be running, along with any audio.
        LocationUtils.stopLocation();
        AudioPlayer.getInstance().stop();
    }

    /**
     * Set by CommentsDetailReplyV2Frag_ViewBinding, unlike the other views, which initView looks
     * up with findViewById.
     */
    @BindView(R.id.reply_bottom) View reply_bottom;
}
