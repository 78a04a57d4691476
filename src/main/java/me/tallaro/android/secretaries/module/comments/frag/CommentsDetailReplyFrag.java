/*
 * Hosts a comment-detail child fragment above a bottom input bar, and posts either a new comment
 * or a reply to an existing one from that bar. The isReply flag picks the mode. The child's
 * ICommentsCallback switches the bar into reply mode, and a tap on tvContent switches it back to
 * comment mode. Submit and the IME send action share the same dispatch, and a true result from the
 * repository hides the bar and asks the child to refresh. Location is fetched only on request,
 * after the phone-state permission check, and is attached to comments alone.
 */
package me.tallaro.android.secretaries.module.comments.frag;

import android.Manifest;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.google.gson.Gson;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;

import me.tallaro.android.base.dialog.SharePlatformDialog;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.base.network.RxSubscribe;
import me.tallaro.android.base.repo.RepoProvider;
import me.tallaro.android.base.utils.KeyboardUtils;
import me.tallaro.android.base.utils.LocationUtils;
import me.tallaro.android.base.utils.audio.AudioPlayer;
import me.tallaro.android.base.view.ExpressionView;
import me.tallaro.android.base.widget.autolayout.AutoRelativeLayout;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.comments.data.SendCommentData;
import me.tallaro.android.base.entity.SendReplyData;
import me.tallaro.android.secretaries.module.comments.inter.ICommentsCallback;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class CommentsDetailReplyFrag extends BaseFragment implements View.OnClickListener {

    static final int REQUEST_READ_PHONE_STATE = 1;
    private AutoRelativeLayout   bodyLayout;//底部bodylayout
    private AutoRelativeLayout   llEdt;
    private EditText             editText;
    private ExpressionView       expressionView;
    private ImageView            ivExpression, ivCollect, ivTranspond;
    /**
     * Child detail fragment in fragment_container; it supplies the comment id, handles like and
     * collect, and is refreshed after each successful post.
     */
    private CommentsDeatilFrag   frag;
    /**
     * True while the expression panel is shown in place of the soft keyboard; it is flipped only
     * in inputMethodOperating and is not reset when the bar hides, so reopening the bar keeps the
     * last input mode.
     */
    private boolean              expressFlag;
    /**
     * Reply payload handed over by the child; its content is filled in at send time and the same
     * object is passed back to the child for refresh.
     */
    private SendReplyData        sendReplyData;
    private boolean              isList;
    /**
     * Mirrors whether llEdt is visible, so list scrolling only triggers a hide when the bar is
     * actually open.
     */
    private boolean              isShowEditext;
    /**
     * Stored together with isList only to be passed back unchanged to frag.updateReplay.
     */
    private int                  groupPosition;
    private boolean              isReply;//是否回复数据
    private TextView mTvGps;
    /**
     * These stay null until a location fix with a non-empty city arrives, and are sent as-is with
     * comments.
     */
    private String mLat, mLng, mCity;
    /**
     * Hint from the layout, saved so comment mode can restore it after a reply hint replaced it.
     */
    private CharSequence         defaultHint;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_comments_detail;
    }

    @Override
    protected void init(View view, Bundle savedInstanceState) {
        // A restored child fragment is reused; otherwise it is created here.
        frag = (CommentsDeatilFrag) getChildFragmentManager().findFragmentById(R.id.fragment_container);
        if (frag == null) {
            frag = new CommentsDeatilFrag();//详情界面
            // commitAllowingStateLoss does not throw if the host state was already saved, unlike
            // commit.
            getChildFragmentManager().beginTransaction().add(R.id.fragment_container, frag).commitAllowingStateLoss();
        }
        initView(view);
    }

    private void initView(View view) {
        bodyLayout = (AutoRelativeLayout) view.findViewById(R.id.rl_bodyLayout);
        editText = (EditText) view.findViewById(R.id.et_content);
        defaultHint = editText.getHint();
        expressionView = (ExpressionView) view.findViewById(R.id.expression_view);
        llEdt = (AutoRelativeLayout) view.findViewById(R.id.rlAll);
        ivExpression = (ImageView) view.findViewById(R.id.iv_switch);
        ivCollect = (ImageView) view.findViewById(R.id.ivCollect);
        ivTranspond = (ImageView) view.findViewById(R.id.ivTranspond);
        mTvGps = (TextView) view.findViewById(R.id.tv_gps);
        // The bar starts hidden and is opened only through updateEditTextBodyVisible.
        llEdt.setVisibility(View.GONE);
        ivExpression.setOnClickListener(this);
        ivCollect.setOnClickListener(this);
        mTvGps.setOnClickListener(this);
        view.findViewById(R.id.tv_submit).setOnClickListener(this);
        view.findViewById(R.id.tvContent).setOnClickListener(this);
        ivTranspond.setOnClickListener(this);
        editText.setImeOptions(EditorInfo.IME_ACTION_SEND);

        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts send, done or a hardware Enter key-down; filtering on ACTION_DOWN keeps
                // one key press from posting twice. Returning false leaves default editor handling
                // in place.
                if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE
                    || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    if (isReply) {
                        sendReply();
                    } else {
                        sendComments();
                    }
                }
                return false;
            }
        });

        editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touching the text while the panel is up switches back to the keyboard; returning
                // false keeps normal cursor placement.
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
            public void click(String chars) {
                int index = editText.getSelectionStart();
                editText.getText().insert(index, chars);
                getFocusHideKeyboard();
            }

            @Override
            public void delete() {
                // Deletion is simulated with a DEL down/up pair, so the EditText removes the
                // character before the cursor as a real key press would.
                KeyEvent event1 = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
                KeyEvent event2 = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL);
                editText.onKeyDown(KeyEvent.KEYCODE_DEL, event1);
                editText.onKeyUp(KeyEvent.KEYCODE_DEL, event2);
                getFocusHideKeyboard();
            }
        });

        frag.setCallback(new ICommentsCallback() {
            @Override
            public void onScroll(RecyclerView recyclerView, int dx, int dy) {
                // Any vertical scroll of the child list closes an open bar; horizontal movement is
                // ignored.
                if (isShowEditext && dy != 0) {
                    updateEditTextBodyVisible(View.GONE);
                }
            }

            @Override
            public void reply(SendReplyData replyData, int groupPosition, boolean isList) {
                if (replyData != null) {
                    // The location chip is hidden in reply mode because only comments carry
                    // location fields.
                    mTvGps.setVisibility(View.GONE);
                    CommentsDetailReplyFrag.this.groupPosition = groupPosition;//列表中位置
                    CommentsDetailReplyFrag.this.isList = isList;
                    isReply = true;
                    sendReplyData = replyData;
                    editText.setText("");
                    // The hint changes only when a target name exists; otherwise the previous
                    // hint, default or an earlier reply's, stays.
                    if (!TextUtils.isEmpty(replyData.getToUserName())) {
                        editText.setHint("回复" + replyData.getToUserName());
                    }
                    updateEditTextBodyVisible(View.VISIBLE);
                }
            }

            @Override
            public void collect(boolean flag) {
                // Icons only mirror states reported by the child; the toggling itself happens in
                // frag.collect and frag.saveRatingFabulous.
                ivCollect.setImageResource(flag ? R.mipmap.ic_comments_collect : R.mipmap.ic_comments_not_collect);
            }

            @Override
            public void onFabulous(boolean flag) {
                ivTranspond.setImageResource(flag ? R.mipmap.ic_like_yes : R.mipmap.ic_like_no);
            }
        });
    }


    /**
     * 编辑框获取焦点，并显示软件盘
     */
    public void updateEditTextBodyVisible(int visibility) {
        // On VISIBLE it restores whichever input mode expressFlag records, and on GONE it hides
        // both keyboard and panel. Other values such as INVISIBLE change only the bar and the
        // flag.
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
     * 获得焦点 隐藏软键盘
     */
    private void getFocusHideKeyboard() {
        // Used after panel inserts and deletes, so the cursor stays active while the panel keeps
        // the keyboard hidden.
        editText.requestFocus();
        KeyboardUtils.hideSoftInput(editText, getContext());
    }

    /**
     * 输入法操作
     */
    private void inputMethodOperating() {
        editText.requestFocus();
        // The branch reads the old expressFlag and the flag flips last: true means the panel is
        // showing, so it switches to the keyboard. The icon always shows the mode a tap would
        // switch to.
        if (expressFlag) {
            KeyboardUtils.showKeyboard(editText.getContext(), editText);
            expressionView.setVisibility(View.GONE);
            ivExpression.setImageResource(R.mipmap.im_expression);
        } else {
            KeyboardUtils.hideSoftInput(editText, getContext());
            expressionView.setVisibility(View.VISIBLE);
            ivExpression.setImageResource(R.mipmap.im_keyboard);
        }
        expressFlag = !expressFlag;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_switch) {
            inputMethodOperating();

        } else if (id == R.id.tv_submit) {
            // Same dispatch as the IME send action above.
            if (isReply) {
                sendReply();
            } else {
                sendComments();
            }

        } else if (id == R.id.tvContent) {
            // Entering comment mode shows the location chip, clears the text and restores the
            // saved default hint.
            mTvGps.setVisibility(View.VISIBLE);
            isReply = false;//评论数据
            editText.setText("");
            editText.setHint(defaultHint);
            updateEditTextBodyVisible(View.VISIBLE);

        } else if (id == R.id.ivTranspond) {
            if (frag != null) {
                frag.saveRatingFabulous();//点赞
            }

        } else if (id == R.id.ivCollect) {
            if (frag != null) {
                frag.collect();//收藏/取消
            }

        } else if (id == R.id.tv_gps) {
            // Location is never fetched automatically, only after a tap on the chip.
            requestPermissionBeforePost();
        }

    }

    /**
     * 权限
     */
    @AfterPermissionGranted(REQUEST_READ_PHONE_STATE)
    private void requestPermissionBeforePost() {
        // With the permission already held the location is fetched at once; otherwise the request
        // is shown, and on grant the annotation calls this method again.
        if (EasyPermissions.hasPermissions(getActivity(), Manifest.permission.READ_PHONE_STATE)) {
            getLatLng();
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.rationale_phone_state), REQUEST_READ_PHONE_STATE, Manifest.permission.READ_PHONE_STATE);
        }
    }

    /**
     * 获取位置信息
     */
    private void getLatLng() {
        AMapLocationListener mapLocationListener = new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                // Updates stop on the first non-null fix even when its city is empty; in that case
                // nothing is stored and the chip keeps its current text.
                if (aMapLocation != null) {
                    LocationUtils.stopLocation();
                    if (!TextUtils.isEmpty(aMapLocation.getCity())) {
                        mLat = "" + aMapLocation.getLatitude();
                        mLng = "" + aMapLocation.getLongitude();
                        mCity = aMapLocation.getCity();
                        mTvGps.setText(mCity);
                    }
                }
            }
        };
        LocationUtils.startLocation(getActivity(), false, mapLocationListener);
    }

    /**
     * 发表评论数据
     */
    private void sendComments() {
        // Content is taken as typed with no emptiness check; the rating id comes from the child,
        // and the location fields may still be null.
        SendCommentData sendCommentData = new SendCommentData();
        sendCommentData.setContent(editText.getText().toString());
        sendCommentData.setRatingId(frag.getCommentId());

        sendCommentData.setLng(mLng);
        sendCommentData.setLat(mLat);
        sendCommentData.setAddress(mCity);

        // The payload goes to the repository as a Gson JSON string. Only a true result closes the
        // bar and refreshes; a false result or an error leaves the bar open with the text intact.
        RepoProvider.getInstance().getCommentRepo().saveRatingComment(new Gson().toJson(sendCommentData))
            .subscribe(new RxSubscribe<Boolean>() {
                @Override
                protected void _onNext(Boolean aBoolean) {
                    onResult(aBoolean);
                }

                @Override
                protected void _onError(String errorCode, String msg) {

                }

                @Override
                protected void _onComplete() {

                }

                @Override
                public void onSubscribe(Disposable d) {

                }

                protected void onResult(Boolean aBoolean) {
                    if (aBoolean) {
                        updateEditTextBodyVisible(View.GONE);
                        frag.updateComments();
                        // After a successful post the chip is hidden again until the next tap on
                        // tvContent.
                        mTvGps.setVisibility(View.GONE);
                    }
                }
            });
    }

    /**
     * 发表回复数据
     */
    private void sendReply() {
        // This does nothing until the reply callback has set sendReplyData. The object is mutated
        // in place, so the child receives the posted content through updateReplay.
        if (sendReplyData != null) {
            sendReplyData.setContent(editText.getText().toString());
            RepoProvider.getInstance().getCommentRepo().saveRatingReply(new Gson().toJson(sendReplyData))
                .subscribe(new RxSubscribe<Boolean>() {
                    @Override
                    protected void _onNext(Boolean aBoolean) {
                        onResult(aBoolean);
                    }

                    @Override
                    protected void _onError(String errorCode, String msg) {

                    }

                    @Override
                    protected void _onComplete() {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    protected void onResult(Boolean aBoolean) {
                        if (aBoolean) {
                            updateEditTextBodyVisible(View.GONE);
                            frag.updateReplay(sendReplyData, groupPosition, isList);//列表中位置
                        }

                    }
                });
        }
    }

    /**
     * 分享
     */
    public void share() {
        // The shared id is read from the host activity's "comments_id" extra, defaulting to 0 when
        // the extra is missing; the share results are not handled.
        SharePlatformDialog.doShareWithType(getContext(), SharePlatformDialog.ShareType.RATING_SHARE,
            String.valueOf(getActivity().getIntent().getLongExtra("comments_id", 0l)), new PlatformActionListener() {
                @Override
                public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                }

                @Override
                public void onError(Platform platform, int i, Throwable throwable) {
                }

                @Override
                public void onCancel(Platform platform, int i) {
                }
            });
    }

    @Override
    public void onPause() {
        super.onPause();
        // AudioPlayer is a shared singleton, so this pauses whatever it is playing when the
        // fragment leaves the foreground, and onDestroy stops it entirely.
        AudioPlayer.getInstance().pause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AudioPlayer.getInstance().stop();
    }

}
