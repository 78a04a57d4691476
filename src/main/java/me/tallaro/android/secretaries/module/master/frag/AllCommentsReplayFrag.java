/*
 * Hosts a child comment list and a bottom input bar, and posts either a new top-level comment or a
 * reply to an existing one through the business repository. The child fragment drives reply mode
 * through its callback: reply() stores the target data, list position and list flag, and sendReply
 * later reads them and returns the saved reply to the child for display. The input bar switches
 * between the soft keyboard and an emoji panel, with expressFlag recording which one is active. An
 * optional location fix fills city, lat and lng, which are sent only with new comments.
 */
package me.tallaro.android.secretaries.module.master.frag;

import android.Manifest;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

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
import me.tallaro.android.base.utils.audio.AudioPlayer;
import me.tallaro.android.base.view.ExpressionView;
import me.tallaro.android.base.widget.ToastUtils;
import me.tallaro.android.base.widget.autolayout.AutoRelativeLayout;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.comments.format.CommentsHelper;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 综合Frag 用来处理 添加评论+添加回复+展示所有观点
 */
public class AllCommentsReplayFrag extends BaseFragment implements View.OnClickListener {

    private AutoRelativeLayout llEdt;
    private EditText editText;
    private CharSequence defaultHint;
    private ExpressionView expressionView;
    private AutoRelativeLayout bodyLayout;
    private AllCommentsFrag frag;
    private ImageView ivExpression, ivCollect;
    private TextView tvGps;
    /**
     * expressFlag is true while the emoji panel replaces the keyboard, isReply routes submission
     * to sendReply instead of sendComment, and isShowEditext records whether the input area was
     * last opened so list scrolling can close it.
     */
    private boolean expressFlag, isReply, isShowEditext, isList;
    /**
     * Set by the child's reply callback and read by sendReply, together with groupPosition and
     * isList, which are handed back to the child so it can place the new reply.
     */
    private SendReplyData sendReplyData;
    private int groupPosition;
    /**
     * All three stay null until a fix with a non-empty city arrives. Until then sendComment passes
     * null for them.
     */
    private String city, lat, lng;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_topic_detail;
    }

    @Override
    protected void init(View root, Bundle savedInstanceState) {
        // Reuses a child already in the container, for example after the fragment is recreated, so
        // a second list is not added; commitAllowingStateLoss lets the add proceed even after
        // state has been saved.
        frag = (AllCommentsFrag) getChildFragmentManager().findFragmentById(R.id.fragment_container);
        if (frag == null) {
            frag = new AllCommentsFrag();
            getChildFragmentManager().beginTransaction().add(R.id.fragment_container, frag).commitAllowingStateLoss();
        }
        // initView registers a callback on frag, so frag must be assigned first.
        initView(root);
    }

    private void initView(View view) {
        bodyLayout = (AutoRelativeLayout) view.findViewById(R.id.rl_bodyLayout);
        editText = (EditText) view.findViewById(R.id.et_content);
        // Kept so that choosing a new top-level comment can restore the hint after reply mode
        // replaced it.
        defaultHint = editText.getHint();
        expressionView = (ExpressionView) view.findViewById(R.id.expression_view);
        llEdt = (AutoRelativeLayout) view.findViewById(R.id.rlAll);
        ivExpression = (ImageView) view.findViewById(R.id.iv_switch);
        ivCollect = (ImageView) view.findViewById(R.id.ivCollect);
        tvGps = (TextView) view.findViewById(R.id.tv_gps);
        llEdt.setVisibility(View.VISIBLE);
        ivExpression.setOnClickListener(this);
        ivCollect.setOnClickListener(this);
        tvGps.setOnClickListener(this);
        view.findViewById(R.id.tv_submit).setOnClickListener(this);
        view.findViewById(R.id.tvContent).setOnClickListener(this);
        view.findViewById(R.id.ivTranspond).setOnClickListener(this);

        editText.setImeOptions(EditorInfo.IME_ACTION_SEND);
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The Send action, the Done action, or a hardware Enter key-down all submit.
                // Returning false leaves the EditText's default handling in place.
                if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE
                        || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode()
                        && KeyEvent.ACTION_DOWN == event.getAction())) {
                    if (isReply) {
                        sendReply();
                    } else sendComment();
                }
                return false;
            }
        });
        editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Tapping the field while the emoji panel is active switches back to the keyboard;
                // returning false still lets the tap place the cursor.
                if (event.getAction() == MotionEvent.ACTION_UP && expressFlag) {
                    inputMethodOperating();
                }
                return false;
            }
        });
        expressionView.setOnClickListener(new ExpressionView.OnClickListener() {
            @Override
            public void click(String emojo) {
                int index = editText.getSelectionStart();
                // The emoji is inserted at the cursor position, not appended to the end of the
                // text.
                editText.getText().insert(index, emojo);
                getFocusHideKeyboard();
            }

            @Override
            public void delete() {
                // A Delete down/up pair is fed to the EditText so it removes text the way a
                // keyboard backspace would, leaving cursor handling to the widget.
                KeyEvent downEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
                KeyEvent upEvent = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL);
                editText.onKeyDown(KeyEvent.KEYCODE_DEL, downEvent);
                editText.onKeyUp(KeyEvent.KEYCODE_DEL, upEvent);
                getFocusHideKeyboard();
            }
        });
        frag.setCallback(new DefaultCommentsCallback() {
            @Override
            public void onScroll(RecyclerView recyclerView, int dx, int dy) {
                // Only vertical movement closes the open input area; horizontal scrolls (dy == 0)
                // leave it as it is.
                if (isShowEditext && dy != 0) {
                    updateEditTextBodyVisible(View.GONE);
                }
            }

            @Override
            public void reply(SendReplyData data, int position, boolean list) {
                if (null != data) {
                    // Replies send no location, so the location label is hidden. If the target
                    // user name is empty, the previous hint stays.
                    tvGps.setVisibility(View.GONE);
                    groupPosition = position;
                    isList = list;
                    isReply = true;
                    sendReplyData = data;
                    editText.setText("");
                    if (!TextUtils.isEmpty(data.getToUserName()))
                        editText.setHint("回复" + data.getToUserName());
                    updateEditTextBodyVisible(View.VISIBLE);
                }
            }

            @Override
            public void collect(boolean isCollect) {
                ivCollect.setImageResource(isCollect ? R.mipmap.ic_comments_collect : R.mipmap.ic_comments_not_collect);
            }

            @Override
            public void dataExistOrNot(boolean existOrNot) {
                // The emoji panel's visibility follows whether the list has data, independent of
                // expressFlag.
                expressionView.setVisibility(existOrNot?View.VISIBLE:View.GONE);
            }
        });
    }

    /**
     * 根据可见性显示或隐藏输入区域的软键盘和表情面板
     */
    public void updateEditTextBodyVisible(int visibility) {
        // Any value other than VISIBLE or GONE, such as INVISIBLE, only clears isShowEditext and
        // changes nothing else.
        isShowEditext = visibility == View.VISIBLE;
        if (View.VISIBLE == visibility) {
            if (expressFlag) {//显示表情脱键盘
                // In emoji mode the panel, not the keyboard, is the input, so reopening keeps the
                // keyboard hidden.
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
        // Focus is kept in the field so the cursor position used by the next emoji insert stays
        // valid.
        editText.requestFocus();
        KeyboardUtils.hideKeyboard(editText, getContext());
    }

    private void inputMethodOperating() {
        editText.requestFocus();
        // The flag is flipped after the branch. Example: with expressFlag false, the keyboard
        // hides, the panel shows, the icon becomes the keyboard image, and expressFlag ends as
        // true.
        if (expressFlag) {
            KeyboardUtils.showKeyboard(editText.getContext(), editText);
            expressionView.setVisibility(View.GONE);
            ivExpression.setImageResource(R.mipmap.im_expression);
        } else {
            KeyboardUtils.hideKeyboard(editText, getContext());
            expressionView.setVisibility(View.VISIBLE);
            ivExpression.setImageResource(R.mipmap.im_keyboard);
        }
        expressFlag = !expressFlag;


    }

    @Override
    public void onClick(View v) {
        int tId = v.getId();
        if (tId == R.id.iv_switch) {
            inputMethodOperating();

        } else if (tId == R.id.tv_submit) {
            // Uses the same routing as the IME send action, so a pending reply takes priority over
            // a new comment.
            if (isReply) sendReply();
            else sendComment();

        } else if (tId == R.id.tvContent) {
            // This starts a new top-level comment. Location is offered again and reply mode and
            // its hint are cleared.
            tvGps.setVisibility(View.VISIBLE);
            isReply = false;
            editText.setText("");
            editText.setHint(defaultHint);
            updateEditTextBodyVisible(View.VISIBLE);
        } else if (tId == R.id.ivTranspond) {

        } else if (tId == R.id.ivCollect) {

        } else if (tId == R.id.tv_gps) {
            // Location is fetched only when the user taps the label, after the permission check.
            requestPermissionBeforePost();
        }
    }

    /**
     * EasyPermissions uses this code both for the request and to call the annotated method again
     * once the permission is granted.
     */
    static final int REQUEST_READ_PHONE_STATE = 1;

    @AfterPermissionGranted(REQUEST_READ_PHONE_STATE)
    private void requestPermissionBeforePost() {
        if (EasyPermissions.hasPermissions(getActivity(), Manifest.permission.READ_PHONE_STATE)) {
            getLatLng();
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.rationale_phone_state), REQUEST_READ_PHONE_STATE, Manifest.permission.READ_PHONE_STATE);
        }
    }

    private void getLatLng() {
        LocationUtils.requestLocation(getActivity(), false, new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                // The first non-null update stops location updates, so only one fix is taken per
                // tap. A fix without a city leaves the earlier values and the label unchanged.
                if (null != aMapLocation) {
                    LocationUtils.stopLocation();
                    if (!TextUtils.isEmpty(aMapLocation.getCity())) {
                        // Coordinates are stored as strings because sendCommentV2 receives them
                        // that way.
                        lat = "" + aMapLocation.getLatitude();
                        lng = "" + aMapLocation.getLongitude();
                        city = aMapLocation.getCity();
                        tvGps.setText(city);
                    }
                }
            }
        });
    }

    private void sendReply() {
        // Without a prior reply() callback there is no target, and nothing is sent.
        if (null != sendReplyData) {
            // The text is also stored on the data object, because that same object is passed to
            // the child after success.
            sendReplyData.setContent(editText.getText().toString());
            RepoProvider
                    .getInstance()
                    .getBizRepo()
                    .sendReplaceV2("" + sendReplyData.getCommentId(), "" + sendReplyData.getReplyId(),
                            sendReplyData.getToGoalType(), editText.getText().toString(),
                            sendReplyData.isComment(),
                            sendReplyData.getToUserName(),
                            sendReplyData.getRealNameType(),
                            CommentsHelper.getDisplayName(),
                            CommentsHelper.getNameType()
                    ).subscribe(new RxSubscribe() {
                @Override
                protected void _onNext(Object o) {
                    // The result is treated as the new reply's id.
                    onReplySuccess((Integer) o);
                }

                protected void onReplySuccess(@NonNull Integer data) {
                    updateEditTextBodyVisible(View.GONE);
                    // Completes the stored reply with its server id and the sender's display name
                    // and name type, so the child can show it without reloading.
                    sendReplyData.setId(data);
                    sendReplyData.setFromUserName(CommentsHelper.getDisplayName());
                    sendReplyData.setRealNameType(CommentsHelper.getNameType());
                    frag.updateReplay(sendReplyData, groupPosition, isList);
                    tvGps.setVisibility(View.GONE);
                    // Resets reply mode so the next submission becomes a top-level comment unless
                    // reply() is called again; the hint is cleared rather than restored.
                    isReply = false;
                    editText.setText("");
                    editText.setHint("");
                }

                @Override
                protected void _onError(String code, String msg) {
                    ToastUtils.show(getContext(), msg);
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


    }

    private void sendComment() {

        // The target id and type come from the child fragment. Location values are whatever the
        // last successful fix left, or null.
        RepoProvider
                .getInstance()
                .getBizRepo()
                .sendCommentV2("" + frag.getCommentId(), frag.getType(), editText.getText().toString(), "", lat, lng, city,
                        CommentsHelper.getDisplayName(), UserManager.getInstance().getLogo(), CommentsHelper.getNameType()
                ).subscribe(new RxSubscribe() {
            @Override
            protected void _onNext(Object o) {
                onCommentSuccess((Integer) o);
            }

            protected void onCommentSuccess(@NonNull Integer data) {
                updateEditTextBodyVisible(View.GONE);
                // Unlike replies, a new comment is not inserted locally; the child is asked to
                // refresh its comments instead.
                frag.updateComments();
                tvGps.setVisibility(View.GONE);
                isReply = false;
                editText.setText("");
            }

            @Override
            protected void _onError(String code, String msg) {
                ToastUtils.show(getContext(), msg);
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

    @Override
    public void onPause() {
        super.onPause();
        // Audio playing from the list pauses when the fragment leaves the foreground and stops
        // completely in onDestroy.
        AudioPlayer.getInstance().pause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AudioPlayer.getInstance().stop();
    }
}
