/*
 * Runs the reply bar under a Zhishuo detail screen and hosts the list fragment ZhishuoDeatilFrag
 * above it. A new comment starts from tvContent, and a reply starts from the child's reply
 * callback. Either way the text is sent through BizRepo: sendCommentV2 for a comment,
 * sendReplaceV2 for a reply. On success the input closes and the child updates its list. Shared
 * state decides what a send does: isReply picks the path, sendReplyData holds the reply target,
 * lat/lng/city hold the location, and chooseEntity holds the sender identity. chooseEntity is only
 * set once getInfo succeeds, so it must run before any send can proceed.
 */
package me.tallaro.android.secretaries.module.zhi.zhishuo.frag;

import android.Manifest;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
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

import java.util.ArrayList;
import java.util.List;

import me.tallaro.android.base.biz.user.UserManager;
import me.tallaro.android.base.dialog.CmChooseDialogFragment;
import me.tallaro.android.base.entity.MultipleChooseEntity;
import me.tallaro.android.base.entity.SendReplyData;
import me.tallaro.android.base.entity.inter.DefaultCommentsCallback;
import me.tallaro.android.base.entity.zhi.zhiqu.IdentityEntity;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.base.network.RxSubscribe;
import me.tallaro.android.base.repo.RepoProvider;
import me.tallaro.android.base.utils.KeyboardUtils;
import me.tallaro.android.base.utils.LocationUtils;
import me.tallaro.android.base.utils.audio.AudioPlayer;
import me.tallaro.android.base.utils.image.ImageLoader;
import me.tallaro.android.base.view.ExpressionView;
import me.tallaro.android.base.widget.BadgeView;
import me.tallaro.android.base.widget.CircleImageView;
import me.tallaro.android.base.widget.CmTitleBar;
import me.tallaro.android.base.widget.ToastUtils;
import me.tallaro.android.base.widget.autolayout.AutoFrameLayout;
import me.tallaro.android.base.widget.autolayout.AutoRelativeLayout;
import me.tallaro.android.base.widget.autolayout.utils.AutoLayoutUtils;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.zhi.zhishuo.acts.ZhishuoDetailActivity;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class ZhishuoDetailReplyFrag extends BaseFragment implements View.OnClickListener {
    private AutoRelativeLayout bodyLayout;
    private EditText editText;
    /**
     * Captured from the layout so tvContent can restore it after reply() has replaced the hint
     * with the reply target's name.
     */
    private CharSequence defaultHint;
    private ExpressionView expressionView;
    /**
     * True while the emoji panel is in use instead of the soft keyboard. Only inputMethodOperating
     * flips it, and updateEditTextBodyVisible reads it to reopen the bar in the same mode.
     */
    private boolean expressFlag;
    private AutoRelativeLayout llEdt;
    private ZhishuoDeatilFrag frag;
    private ImageView ivExpression;
    private ImageView ivCollect;
    private ImageView ivCommentsNum;
    private ImageView ivTranspond;
    private TextView tvGps;
    /**
     * Chooses sendReply over sendComment. The child's reply callback sets it to true, and a
     * tvContent click sets it to false.
     */
    private boolean isReply;
    /**
     * Reply target supplied by the child. On success it gets the content, the server id and the
     * sender identity, then goes back through frag.updateReplay.
     */
    private SendReplyData sendReplyData;
    static final int REQUEST_READ_PHONE_STATE = 1;
    /**
     * Only getLatLng sets lat, lng and city, and only when a fix with a city arrives. Until then
     * they stay null and go to sendCommentV2 as they are.
     */
    private String lat;
    private String lng;
    private String city;
    /**
     * Mirrors whether llEdt is visible, so a list scroll only closes the bar when it is open.
     */
    private boolean isShowEditext;
    private BadgeView bgUnread;
    /**
     * isList and groupPosition come from the reply callback and are handed back unchanged to
     * frag.updateReplay.
     */
    private boolean isList;
    private int groupPosition;
    private ImageView ivDialogRight;
    @BindView(R.id.imgIdentify)
    CircleImageView imgIdentify;
    /**
     * Stays null until getInfo succeeds; showIdentityDialog, getChooseList and getLogo all depend
     * on it.
     */
    private IdentityEntity mIdentityEntity;
    /**
     * Built lazily on the first chooser show and then reused.
     */
    private CmChooseDialogFragment mIdentityDialog;
    /**
     * Whether tapping the identity icon opens the chooser. handleIdentity sets it to true when a
     * real name exists, or when there is no real name but there is a company name.
     */
    private boolean isShowDialog = false;
    /**
     * Sender identity. Its type is 1 for real name, 2 for nickname and 3 for company. Both send
     * methods return silently while it is null.
     */
    private MultipleChooseEntity chooseEntity;
    @BindView(R.id.reply_bottom)
    View reply_bottom;
    @BindView(R.id.fl_identity)
    AutoFrameLayout flIdentity;
    @Override
    public int getLayoutRes() {
        return R.layout.frag_zhishuo_detail_reply;
    }

    @Override
    protected void init(View view, Bundle savedInstanceState) {
        // The child fragment is reused if restored, or else created, before initView, which
        // registers its callback on frag.
        // commitAllowingStateLoss avoids the exception a plain commit throws after state has been
        // saved.
        FragmentManager fm = getChildFragmentManager();
        frag = (ZhishuoDeatilFrag) fm.findFragmentById(R.id.fragment_container);
        if (frag == null) {
            frag = new ZhishuoDeatilFrag();
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(R.id.fragment_container, frag).commitAllowingStateLoss();
        }

        initView(view);

        // Guests never call getInfo, so chooseEntity stays null and sends do nothing until onLogin
        // reloads the identity.
        if (UserManager.getInstance().isGuest()) {
            flIdentity.setVisibility(View.GONE);
        } else {
            getInfo(false);

        }

    }

    private void initView(View view) {
        bodyLayout = (AutoRelativeLayout) view.findViewById(R.id.rl_bodyLayout);
        editText = (EditText) view.findViewById(R.id.et_content);
        // Must be read before any reply() call overwrites the hint.
        defaultHint = editText.getHint();
        expressionView = (ExpressionView) view.findViewById(R.id.expression_view);
        llEdt = (AutoRelativeLayout) view.findViewById(R.id.rlAll);
        ivExpression = (ImageView) view.findViewById(R.id.iv_switch);
        ivCollect = (ImageView) view.findViewById(R.id.ivCollect);
        ivCollect.setImageResource(R.mipmap.ic_topic_transpond);
        ivCommentsNum = (ImageView) view.findViewById(R.id.ivCommentsNum);
        ivTranspond = (ImageView) view.findViewById(R.id.ivTranspond);
        ivDialogRight = (ImageView) view.findViewById(R.id.iv_dialog_right);
        bgUnread = new BadgeView(getContext(), (View) view.findViewById(R.id.ivCommentsNum));
        bgUnread.setTextColor(Color.WHITE);
        // The badge text size of 22 is scaled to the screen through AutoLayoutUtils.
        bgUnread.setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoLayoutUtils.scaleSize(22));
        bgUnread.setBadgeBackgroundColor(getResources().getColor(R.color.sc_e93b39));
        bgUnread.setBadgeMargin(0);
        tvGps = (TextView) view.findViewById(R.id.tv_gps);

        // The input bar starts hidden. A tvContent click, a reply callback or an empty-view click
        // opens it.
        llEdt.setVisibility(View.GONE);
        ivCommentsNum.setVisibility(View.GONE);
        ivExpression.setOnClickListener(this);
        ivCollect.setOnClickListener(this);
        tvGps.setOnClickListener(this);
        view.findViewById(R.id.tv_submit).setOnClickListener(this);
        view.findViewById(R.id.tvContent).setOnClickListener(this);
        ivTranspond.setOnClickListener(this);
        imgIdentify.setOnClickListener(this);
        // 软键盘回车键显示为发送
        editText.setImeOptions(EditorInfo.IME_ACTION_SEND);
        // 输入框键盘响应事件
        editText
                .setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    public boolean onEditorAction(TextView v, int actionId,
                                                  KeyEvent event) {

                        // Fires on the IME send or done action, or on an Enter key-down. Returning
                        // false lets the editor's default handling continue.
                        if ((actionId == EditorInfo.IME_ACTION_SEND)
                                || (actionId == EditorInfo.IME_ACTION_DONE)
                                || (null != event && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && KeyEvent.ACTION_DOWN == event
                                .getAction())) {
                            if (!isNull()) {
                                if (isReply) {
                                    sendReply();
                                } else {
                                    sendComment();
                                }
                            }
                        }

                        return false;
                    }
                });
        // Tapping the text while the emoji panel is showing switches back to the soft keyboard.
        // Returning false lets the EditText still handle the touch itself.
        editText.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP && expressFlag) {
                    inputMethodOperating();
                }
                return false;
            }
        });
        // 表情键盘键盘回调
        expressionView.setOnClickListener(new ExpressionView.OnClickListener() {
            @Override
            public void click(String str) {
                // Inserts at the selection start; existing text is not replaced.
                int index = editText.getSelectionStart();
                Editable editable = editText.getText();
                editable.insert(index, str);
                getFocusHideKeyboard();
            }

            @Override
            public void delete() {
                // 这里用的一个删除键盘keycode
                KeyEvent downEvent = new KeyEvent(KeyEvent.ACTION_DOWN,
                        KeyEvent.KEYCODE_DEL);
                KeyEvent upEvent = new KeyEvent(KeyEvent.ACTION_UP,
                        KeyEvent.KEYCODE_DEL);
                // A down/up pair sent through the EditText's own key handling deletes text the
                // same way a backspace key press does.
                editText.onKeyDown(KeyEvent.KEYCODE_DEL, downEvent);
                editText.onKeyUp(KeyEvent.KEYCODE_DEL, upEvent);
                getFocusHideKeyboard();
            }
        });
        // Receives events from the child list: like state, reply target, scrolling, data presence,
        // empty-view clicks and login.
        frag.setCallback(new DefaultCommentsCallback() {
            @Override
            public void onFabulous(boolean isFabulous) {
                ivTranspond.setImageResource(isFabulous ? R.mipmap.ic_like_yes : R.mipmap.ic_like_no);
            }

            @Override
            public void collect(boolean isCollect) {
            }

            /**
             * 评论数
             */
            @Override
            public void onCommentsNumber(long number) {
            }

            // A null replyData is ignored. Replies send no coordinates, so the GPS label is
            // hidden. If toUserName is empty, the hint left from the previous state stays.
            public void reply(SendReplyData replyData, int groupPosition, boolean isList) {
                if (replyData != null) {
                    tvGps.setVisibility(View.GONE);//不显示坐标
                    ZhishuoDetailReplyFrag.this.groupPosition = groupPosition;
                    ZhishuoDetailReplyFrag.this.isList = isList;
                    isReply = true;
                    sendReplyData = replyData;
                    editText.setText("");
                    if (!TextUtils.isEmpty(replyData.getToUserName()))
                        editText.setHint("回复" + replyData.getToUserName());
                    updateEditTextBodyVisible(View.VISIBLE);
                }
            }

            @Override
            public void onScroll(RecyclerView view, int dx, int dy) {
                if (isShowEditext) {
                    // Any vertical scroll closes an open bar; a scroll with dy of 0 leaves it.
                    if (dy != 0) {
                        updateEditTextBodyVisible(View.GONE);
                    }
                }
            }

            @Override
            public void dataExistOrNot(boolean isExist) {

                reply_bottom.setVisibility(isExist ? View.VISIBLE : View.GONE);

                // Runs whether data exists or not, but only when the host is
                // ZhishuoDetailActivity.
                if (getActivityCallback() instanceof ZhishuoDetailActivity) {
                    ((ZhishuoDetailActivity) getActivityCallback()).hideShareIcon();

                }

            }

            @Override
            public void onEmptyViewClick() {
                updateEditTextBodyVisible(View.VISIBLE);
            }

            @Override
            public void onLogin() {
                // Reloads the identity after login, so chooseEntity gets a value and sends can
                // proceed.
                getInfo(false);
            }
        });

    }

    /**
     * Values other than VISIBLE or GONE, such as INVISIBLE, only set the layout and clear
     * isShowEditext; the keyboard and emoji panel are left as they are.
     */
    public void updateEditTextBodyVisible(int visibility) {
        llEdt.setVisibility(visibility);
        isShowEditext = visibility == View.VISIBLE;
        if (View.VISIBLE == visibility) {

            // Reopens in the last mode: the emoji panel if expressFlag is set, otherwise focus and
            // the soft keyboard.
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
     * 获取焦点并隐藏系统小键盘
     */
    private void getFocusHideKeyboard() {
        // Keeps focus so the cursor stays for the next emoji, and hides the soft keyboard because
        // the emoji panel is in use.
        editText.requestFocus();
        KeyboardUtils.hideSoftInput(editText, getContext());
    }

    /**
     * 表情键盘与小键盘之间的操作
     */
    private void inputMethodOperating() {
        editText.requestFocus();
        // The branch reads the old flag, and the flip comes last. The icon shows the mode a tap
        // switches to, so the keyboard icon appears while the emoji panel is open.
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
        switch (v.getId()) {
            case R.id.iv_switch:
                inputMethodOperating();
                break;
            case R.id.tv_submit:
                // A true result from goToLogin ends the click there.
                if (UserManager.getInstance().goToLogin()) {
                    return;
                }
                if (!isNull()) {
                    if (isReply) {
                        sendReply();
                    } else {
                        sendComment();
                    }
                }
                break;
            case R.id.tvContent:
                if (UserManager.getInstance().goToLogin()) {
                    return;
                }
                //显示坐标
                tvGps.setVisibility(View.VISIBLE);
                // Switches to new-comment mode: clears reply state, text and hint, and shows the
                // location label.
                isReply = false;
                editText.setText("");
                editText.setHint(defaultHint);
                updateEditTextBodyVisible(View.VISIBLE);
                break;
            case R.id.ivTranspond:
                if (UserManager.getInstance().goToLogin()) {
                    return;
                }
                if (frag != null)
                    frag.onFabulous(frag.getCommentId() + "", false);
                break;
            case R.id.ivCollect:
                // ivCollect shows the transpond icon set in initView and triggers forwarding.
                if (frag != null)
                    frag.onTranspond();
                break;
            case R.id.tv_gps:
                requestPermissionBeforePost();
                break;
            case R.id.imgIdentify:
                // isShowDialog is false when the user has no real name and no company name, so
                // only the nickname can be chosen.
                if (isShowDialog)
                    showIdentityDialog();
                break;

        }
    }

    /**
     * 选择身份
     */
    private void showIdentityDialog() {
        // With no identity loaded, it fetches one with a loading indicator instead; the chooser
        // only appears on a later tap.
        if (mIdentityEntity == null) {
            getInfo(true);
        } else {
            List<MultipleChooseEntity> list = getChooseList();
            // The dialog opens only with at least two choices, since one leaves nothing to pick.
            if (list.size() > 1) {
                // The list is captured when the dialog is first built; later identity loads do not
                // change that instance.
                if (mIdentityDialog == null) {
                    CmChooseDialogFragment.ChooseDialogBuilder builder = new CmChooseDialogFragment.ChooseDialogBuilder();
                    // The cast holds because getChooseList always builds an ArrayList.
                    builder.setParams((ArrayList<MultipleChooseEntity>) list
                            , "设置完成", true, false, true);
                    mIdentityDialog = builder.build();

                    mIdentityDialog.setOnItemClickListener(new CmChooseDialogFragment.OnItemClickListener() {
                        @Override
                        public void onItemClick(Object o, int position) {
                            selectEntity((MultipleChooseEntity) o, position);
                        }

                        public void selectEntity(MultipleChooseEntity entity, int position) {
                            if (entity != null) {
                                chooseEntity = entity;
                                // Type 2 uses the nickname logo. Type 3 uses the company logo, or
                                // a fallback icon when there is none. Anything else uses the
                                // user's icon.
                                if (entity.getType() == 2) {
                                    imgIdentify.setImageResource(R.mipmap.ic_nick_logo);
                                } else if (entity.getType() == 3) {
                                    if (TextUtils.isEmpty(mIdentityEntity.getCompanyLogo())) {
                                        imgIdentify.setImageResource(R.mipmap.ic_my_work_exp);
                                    } else {
                                        ImageLoader.loadImage(imgIdentify, mIdentityEntity.getCompanyLogo());
                                    }
                                } else {
                                    ImageLoader.loadImage(imgIdentify, mIdentityEntity.getIcon());
                                }
                                mIdentityDialog.dismiss();
                            }
                        }
                    });


                }
                mIdentityDialog.show(getFragmentManager(), ZhishuoDetailReplyFrag.class.getName());
            }
        }
    }

    private List<MultipleChooseEntity> getChooseList() {
        // Adds company (3), then nickname (2), then real name (1), each only when non-empty.
        // Example: company and nickname but no real name gives two items, so the dialog opens.
        List<MultipleChooseEntity> list = new ArrayList<>();
        if (mIdentityEntity == null)
            return list;
        if (!TextUtils.isEmpty(mIdentityEntity.getCompanyName()))
            list.add(new MultipleChooseEntity(3, mIdentityEntity.getCompanyName()));
        if (!TextUtils.isEmpty(mIdentityEntity.getNickName()))
            list.add(new MultipleChooseEntity(2, mIdentityEntity.getNickName()));

        if (!TextUtils.isEmpty(mIdentityEntity.getRealName()))
            list.add(new MultipleChooseEntity(1, mIdentityEntity.getRealName()));

        return list;
    }

    /**
     * Supplies the logo argument of sendCommentV2: the icon for type 1, the company logo for type
     * 3, and an empty string for type 2 or unknown types.
     */
    private String getLogo(int type) {
        if (mIdentityEntity == null)
            return "";
        switch (type) {
            case 1:
                return mIdentityEntity.getIcon();
            case 3:
                return mIdentityEntity.getCompanyLogo();
        }
        return "";
    }

    private void getInfo(boolean isShow) {
        // isShow only adds the loading indicator; _onComplete dismisses it either way.
        if (isShow)
            showLoading();
        RepoProvider.getInstance().getZhiQuRepo()
                .getInfos()
                .subscribe(new RxSubscribe() {
                    @Override
                    protected void _onNext(Object data) {
                        handleIdentity((IdentityEntity) data);
                    }

                    protected void handleIdentity(IdentityEntity data) {
                        mIdentityEntity = data;
                        // A null result leaves flIdentity and chooseEntity as they were.
                        if (mIdentityEntity == null) {
                            return;
                        }
                        flIdentity.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(data.getCompanyName()))
                            data.setCompanyName(data.getCompanyName() + "员工");
                        // Defaults to the real name, with the user icon. Without one it falls back
                        // to the nickname, and the chooser is enabled only if a company name
                        // exists. Example: nickname plus company gives a default of type 2 and the
                        // arrow shown.
                        if (!TextUtils.isEmpty(mIdentityEntity.getRealName())) {
                            chooseEntity = new MultipleChooseEntity(1, mIdentityEntity.getRealName());
                            ImageLoader.loadImage(imgIdentify, mIdentityEntity.getIcon());
                            isShowDialog = true;
                        } else {
                            imgIdentify.setImageResource(R.mipmap.ic_nick_logo);
                            chooseEntity = new MultipleChooseEntity(2, mIdentityEntity.getNickName());
                            isShowDialog = !TextUtils.isEmpty(data.getCompanyName());

                        }
                        ivDialogRight.setVisibility(isShowDialog ? View.VISIBLE : View.GONE);

                    }

                    @Override
                    protected void _onError(String errorCode, String errorMessage) {
                        ToastUtils.show(getContext(), errorMessage);

                    }

                    @Override
                    protected void _onComplete() {
                        dismissLoading();

                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);

                    }
                });
    }

    //同意后定位获取城市坐标
    @AfterPermissionGranted(REQUEST_READ_PHONE_STATE)
    private void requestPermissionBeforePost() {
        // Locates at once if permission is held. Otherwise it asks, and once the request code is
        // granted EasyPermissions calls this method again through the annotation.
        if (EasyPermissions.hasPermissions(getActivity(), Manifest.permission.READ_PHONE_STATE)) {
            getLatLng();
        } else {
            // Request one permission
            EasyPermissions.requestPermissions(getActivity(), getString(R.string.rationale_phone_state),
                    REQUEST_READ_PHONE_STATE, Manifest.permission.READ_PHONE_STATE);
        }
    }

    /**
     * 获取坐标
     */
    private void getLatLng() {
        LocationUtils.startLocation(getActivity(), false, new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                // Stops after the first non-null result, so each tap takes one fix.
                if (null != aMapLocation) {
                    LocationUtils.stopLocation();
                    //获取到城市
                    if (!TextUtils.isEmpty(aMapLocation.getCity())) {
                        //获取经纬度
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
     * 发送回复
     */
    private void sendReply() {
        // Needs both a reply target and an identity; otherwise it returns with no message.
        if (sendReplyData == null || chooseEntity == null) {
            return;
        }
        sendReplyData.setContent(editText.getText().toString());
        RepoProvider.getInstance().getBizRepo().sendReplaceV2(sendReplyData.getCommentId() + ""
                , sendReplyData.getReplyId() + ""
                , sendReplyData.getToGoalType()
                , editText.getText().toString()
                , sendReplyData.isComment()
                , sendReplyData.getToUserName()
                , sendReplyData.getRealNameType(),
                chooseEntity.getTitle(), chooseEntity.getType())
                .subscribe(new RxSubscribe() {
                    @Override
                    protected void _onNext(Object data) {
                        // The Integer result is used as the new reply's id.
                        handleSendReply((Integer) data);
                    }

                    protected void handleSendReply(Integer data) {
                        updateEditTextBodyVisible(View.GONE);
                        // Fills in the server id and the chosen sender, so frag.updateReplay gets
                        // the reply as it was sent.
                        sendReplyData.setId(data);
                        sendReplyData.setFromUserName(chooseEntity.getTitle());
                        sendReplyData.setRealNameType(chooseEntity.getType());
                        frag.updateReplay(sendReplyData, groupPosition, isList);
                        tvGps.setVisibility(View.GONE);//不显示坐标
                    }

                    @Override
                    protected void _onError(String errorCode, String errorMessage) {
                        ToastUtils.show(getContext(), errorMessage);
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

    /**
     * 判断是否内容为空
     */
    private boolean isNull() {
        // Only empty text counts as empty, so whitespace-only content is sent.
        boolean isNull = TextUtils.isEmpty(editText.getText().toString());
        if (isNull)
            ToastUtils.show(getContext(), "内容不能为空");
        return isNull;
    }

    /**
     * 发送评论
     */
    private void sendComment() {
        // Returns with no message until an identity has been loaded.
        if (chooseEntity == null)
            return;
        RepoProvider.getInstance().getBizRepo()
                .sendCommentV2("" + frag.getCommentId()
                        , "TOPIC"
                        , editText.getText().toString()
                        , ""
                        , lat
                        , lng
                        , city,
                        chooseEntity.getTitle(),
                        getLogo(chooseEntity.getType()),
                        chooseEntity.getType())
                .subscribe(new RxSubscribe() {
                    @Override
                    protected void _onNext(Object data) {
                        handleSendComment((Integer) data);
                    }

                    protected void handleSendComment(Integer data) {
                        // After success it closes the bar, has the child reload its comments and
                        // hides the location label.
                        updateEditTextBodyVisible(View.GONE);
                        frag.updateComments();
                        tvGps.setVisibility(View.GONE);//不显示坐标
                    }

                    @Override
                    protected void _onError(String errorCode, String errorMessage) {
                        ToastUtils.show(getContext(), errorMessage);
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

    public void share(CmTitleBar cmTitleBar) {
        // Does nothing when no child fragment exists.
        if (frag != null)
            frag.dialog(cmTitleBar);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the shared AudioPlayer when the screen leaves the foreground and stops it on
        // destroy.
        AudioPlayer.getInstance().pause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AudioPlayer.getInstance().stop();
    }

}
