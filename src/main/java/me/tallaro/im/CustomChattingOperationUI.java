/*
 * Customizes the IM kit's chat page: it picks the reply-bar buttons, decides which message bubbles
 * get custom views, handles taps on messages, and sends what the pickers it launches return.
 * Outgoing attachments, contact cards and resumes are serialized as JSON, wrapped in an
 * InnerCustomMessage and sent as custom message bodies. getCustomViewType parses that same JSON
 * back to choose one of five view types, which getCustomView then inflates and fills. Reply-bar
 * buttons call startActivityForResult and store the target conversation in locationConversation or
 * annexConversation. onActivityResult matches the request code and sends to that stored
 * conversation, so a button press must come before its result. Picked local images and files are
 * uploaded on a background task first, and the upload callback sends one attachment message for
 * each upload that returned a non-empty URL.
 */
package me.tallaro.im;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.mobileim.R;
import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMChattingPageOperateion;
import com.alibaba.mobileim.aop.model.GoodsInfo;
import com.alibaba.mobileim.aop.model.ReplyBarItem;
import com.alibaba.mobileim.channel.util.YWLog;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWConversationType;
import com.alibaba.mobileim.conversation.YWCustomMessageBody;
import com.alibaba.mobileim.conversation.YWGeoMessageBody;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.conversation.YWMessageChannel;
import com.alibaba.mobileim.kit.contact.YWContactHeadLoadHelper;
import com.luck.picture.lib.model.FunctionConfig;
import com.luck.picture.lib.model.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import framework.util.CollectionUtils;
import framework.util.StreamSaver;
import me.tallaro.android.secretaries.base.h5.H5Activity;
import me.tallaro.android.secretaries.base.h5.H5UrlConst;
import me.tallaro.android.secretaries.base.h5.entity.DeptmentMemberDTO;
import me.tallaro.android.secretaries.common.PdfActivity;
import me.tallaro.android.secretaries.common.task.TaskExecutor;
import me.tallaro.android.secretaries.common.util.AddFileInfo;
import me.tallaro.android.secretaries.common.utils.PictureSelectHelper;
import me.tallaro.android.secretaries.common.utils.bitmap.BitmapLoader;
import me.tallaro.android.secretaries.contact.friends.act.FriendsCardActivity;
import me.tallaro.android.secretaries.contact.group.act.MoreSelectMemberActivity;
import me.tallaro.android.secretaries.contact.group.data.AddressBookListEntity;
import me.tallaro.android.secretaries.contact.group.entity.AddMemberEntity;
import me.tallaro.android.secretaries.dialog.FileChooseDialog;
import me.tallaro.android.secretaries.work.secretdisk.act.SecretDiskNewActivity;
import me.tallaro.android.secretaries.work.secretdisk.act.SelectFileActivity;
import me.tallaro.android.secretaries.work.secretdisk.common.UploadTask;
import me.tallaro.android.secretaries.work.secretdisk.data.DiscsEntity;
import me.tallaro.android.base.widget.autolayout.utils.AutoLayoutUtils;
import me.tallaro.im.entity.Annex;
import me.tallaro.im.entity.Card;
import me.tallaro.im.entity.InnerCustomMessage;
import me.tallaro.im.entity.Resume;
import me.tallaro.im.map.MapActivity;

/**
 * The kit calls these overrides through the Pointcut given to the constructor. Those returning
 * false, null or the superclass result hand the case back to the kit; the rest supply custom
 * buttons, views and sends.
 */
public class CustomChattingOperationUI extends IMChattingPageOperateion {
    private static final String TAG = "CustomChattingOperationUI";
    /**
     * Request codes for the map, file, disk and card pickers. onActivityResult tells the results
     * apart only by these values, so they must stay distinct.
     */
    private static final int REQUEST_MAP = 1;
    private static final int REQUEST_CHOOSE_FILE = 110;
    private static final int REQUEST_CHOOSE_DISK = 112;
    private static final int REQUEST_CARD = 114;
    /**
     * Target conversation for the file, disk and card pickers. It is set when each picker starts
     * and read when the result arrives; because all three flows share it, the most recent press
     * decides where a result is sent.
     */
    private YWConversation annexConversation;

    /**
     * Degrade value written into outgoing attachments and cards. getCustomViewType shows any value
     * above 0 as the unsupported-message text, so 0 keeps these messages drawn with their own
     * layouts.
     */
    private static final int ANNEX_DEGRADE = 0;
    private static final int CARD_DEGRADE = 0;

    public CustomChattingOperationUI(Pointcut pointcut) {
        super(pointcut);
    }

    /**
     * Most recent upload task started from a file-picker result. Each new result replaces it,
     * which is why that result's callback reads its own task through a separate reference.
     */
    private UploadTask uploadTask = null;


    /************************** 需要区分的类型 ********************************************/
    private final int TYPE_LOCATION = 0;     //位置
    /**
     * View type ids returned by getCustomViewType and switched on in getCustomView. With
     * TYPE_LOCATION at 0 they run from 0 to 4, which matches the count of 5 reported by
     * getCustomViewTypeCount.
     */
    private final int TYPE_CRECARD = 1;      //名片
    private final int TYPE_ANNEX = 2;        //附件
    private final int TYPE_DEGRADE = 3;      //降级
    private final int TYPE_RESUME = 4;       //简历

    /**
     * Opens the map picker and records the conversation. The chosen point comes back through
     * onActivityResult with REQUEST_MAP and is sent to locationConversation; a later location
     * press overwrites that field, so it redirects an earlier pick that is still pending.
     */
    private void startLocation(Fragment fragment, YWConversation conversation) {
        Intent intent = new Intent(fragment.getContext(), MapActivity.class);
        fragment.startActivityForResult(intent, REQUEST_MAP);
        locationConversation = conversation;
    }


    /**
     * Builds a geo message from the coordinates and address and sends it immediately with a null
     * callback, so the send result never reaches this class.
     */
    private static void sendGeoMessage(YWConversation conversation, double lat, double lon, String address) {
        YWMessage message = YWMessageChannel.createGeoMessage(lat, lon, address);
        conversation.getMessageSender().sendMessage(message, 120, null);
    }


    @Override
    public int getFastReplyResId(YWConversation conversation) {
        return R.drawable.aliwx_reply_bar_face_bg;
    }

    @Override
    public boolean onFastReplyClick(Fragment fragment, YWConversation conversation) {
        return false;
    }

    /**
     * Returning 0 supplies no custom record-button resource, and onRecordItemClick returning false
     * leaves the click to the kit.
     */
    @Override
    public int getRecordResId(YWConversation conversation) {
        return 0;
    }

    @Override
    public boolean onRecordItemClick(Fragment fragment, YWConversation conversation) {
        return false;
    }

    /**
     * No goods lookup is done: this method and getCustomUrlView return null for every message.
     */
    @Override
    public GoodsInfo getGoodsInfoFromUrl(Fragment fragment, YWMessage ywMessage, String url,
                                         YWConversation conversation) {
        return null;
    }

    @Override
    public View getCustomUrlView(Fragment fragment, YWMessage message, String link,
                                 YWConversation conversation) {
        return null;
    }

    @Override
    public boolean useInCallMode(Fragment fragment, YWMessage ywMessage) {
        return false;
    }

    /**
     * Both conversation-type branches are empty, so null is returned for every conversation and no
     * text is sent on open.
     */
    @Override
    public String messageToSendWhenOpenChatting(Fragment fragment,
                                                YWConversation conversation) {
        int conversationType = conversation.getConversationType().getValue();
        if (conversationType == YWConversationType.P2P.getValue()) {

        } else if (conversationType == YWConversationType.SHOP.getValue()) {
        }
        return null;
    }

    /**
     * Returns a greeting only for conversations whose id contains the support-account marker, at
     * most once per 24 hours per conversation. The last send time is kept in SharedPreferences
     * under a key built from the conversation id.
     */
    @Override
    public YWMessage ywMessageToSendWhenOpenChatting(Fragment fragment, YWConversation conversation, boolean conversationHasMessage) {
        if (conversation.getConversationId().contains("openim官方客服")) {
            YWMessage ywMessage = null;
            SharedPreferences pres = fragment.getActivity().getSharedPreferences("ywPrefsTools", 0);
            // The default of -1 makes the very first open count as overdue, because now minus -1
            // is far above the threshold.
            long lastSendTime = pres.getLong("lastSendTime_" + conversation.getConversationId(), -1);
            //与官方客户聊天时，1天发送一次 招呼消息“你好”
            if ((System.currentTimeMillis() - lastSendTime) > 1 * 24 * 3600 * 1000) {
                // The threshold 1*24*3600*1000 is 86,400,000 ms, which still fits in an int. For
                // example, a last send 90,000,000 ms ago produces a new greeting, while one
                // 3,600,000 ms ago leaves ywMessage null.
                ywMessage = YWMessageChannel.createTextMessage("你好");
                // The message is hidden locally, so the user's own chat shows no bubble for it
                // even though it is still returned to be sent.
                ywMessage.setLocallyHideMessage(true);
                SharedPreferences.Editor edit = pres.edit();
                // The timestamp is saved when the message is built, before it is known whether the
                // send succeeds.
                edit.putLong("lastSendTime_" + conversation.getConversationId(), System.currentTimeMillis());
                edit.apply();
            }
            return ywMessage;
        }
        return null;
    }

    /**
     * Cache for haveShortVideoLibrary. The class lookup runs once per process, and because these
     * fields are static, the result is shared by every instance.
     */
    private static boolean compiledShortVideoLibrary = false;
    private static boolean haveCheckedShortVideoLibrary = false;

    /**
     * Must equal the number of ids getCustomViewType can return for custom messages, which are the
     * five TYPE_ constants 0 to 4.
     */
    @Override
    public int getCustomViewTypeCount() {
        return 5;
    }

    /**
     * Subtype 8 maps to the location view. Subtypes 66 and 17 are parsed as InnerCustomMessage
     * JSON and mapped by their inner type, and any other subtype goes to the superclass.
     */
    @Override
    public int getCustomViewType(YWMessage ywMessage) {
        int type;
        if (ywMessage.getSubType() == 8) {
            type = TYPE_LOCATION;
        } else if (ywMessage.getSubType() == 66 ||
                ywMessage.getSubType() == 17) {
            // The content is the two-level JSON written by the send helpers below. The inner
            // customMessage string is parsed a second time into the concrete Annex, Card or
            // Resume.
            InnerCustomMessage customMsg = JSON.parseObject(ywMessage.getMessageBody().getContent(), InnerCustomMessage.class);
            if (customMsg != null) {
                switch (customMsg.customizeMessageType()) {
                    case ANNEX:
                        Annex annex = JSON.parseObject(customMsg.getCustomMessage(), Annex.class);
                        if (annex != null) {
                            // A positive degrade flag, or an inner payload that parses to null,
                            // falls back to the unsupported-message text. For example, degrade 1
                            // gives TYPE_DEGRADE (3) and degrade 0 gives TYPE_ANNEX (2).
                            type = annex.getDegrade() > 0 ? TYPE_DEGRADE : TYPE_ANNEX;
                        } else {
                            type = TYPE_DEGRADE;
                        }
                        break;

                    case CARD:
                        Card card = JSON.parseObject(customMsg.getCustomMessage(), Card.class);
                        if (card != null) {
                            type = card.getDegrade() > 0 ? TYPE_DEGRADE : TYPE_CRECARD;
                        } else {
                            type = TYPE_DEGRADE;
                        }
                        break;
                    case RESUME:
                        Resume resume = JSON.parseObject(customMsg.getCustomMessage(), Resume.class);
                        if (resume != null) {
                            type = resume.getDegrade() > 0 ? TYPE_DEGRADE : TYPE_RESUME;
                        } else {
                            type = TYPE_DEGRADE;
                        }
                        break;
                    // Inner types that this switch does not list also get the unsupported-message
                    // view.
                    default:
                        type = TYPE_DEGRADE;
                        break;
                }

            } else {
                //云旺的类型
                type = super.getCustomViewType(ywMessage);
            }
        } else {
            type = super.getCustomViewType(ywMessage);
        }

        return type;
    }

    /**
     * Returns true for subtypes 8, 17 and 66, even when parsing fails or the inner type matches no
     * case, so the tap counts as handled. Every other subtype returns false.
     */
    @Override
    public boolean onMessageClick(Fragment fragment, YWMessage ywMessage) {
        if (ywMessage.getSubType() == 8) {
            YWGeoMessageBody messageBody = (YWGeoMessageBody) ywMessage.getMessageBody();
            Intent intent = new Intent(fragment.getContext(), MapActivity.class);
            intent.putExtra("address", messageBody.getAddress());
            // These extra keys, getLatitude and longitude, are the same ones onActivityResult
            // reads back from the map picker's result.
            intent.putExtra("getLatitude", messageBody.getLatitude());
            intent.putExtra("longitude", messageBody.getLongitude());
            fragment.startActivity(intent);
            return true;
        } else if (ywMessage.getSubType() == 17 ||
                ywMessage.getSubType() == 66) {

            InnerCustomMessage customMsg = JSON.parseObject(ywMessage.getMessageBody().getContent(), InnerCustomMessage.class);
            if (customMsg == null) {
                return true;
            }
            switch (customMsg.customizeMessageType()) {
                case ANNEX:
                    Annex annex = JSON.parseObject(customMsg.getCustomMessage(), Annex.class);
                    if (annex == null) break;
                    Intent intent = new Intent(fragment.getContext(), PdfActivity.class);
                    // PdfActivity gets the same URL as both the origin and the display URL, with
                    // the attachment name as the title.
                    intent.putExtra("pdf_web_origin_url", annex.getUrl());
                    intent.putExtra("pdf_web_url", annex.getUrl());
                    intent.putExtra("pdf_title", annex.getName());

                    fragment.startActivity(intent);

                    break;
                case CARD:
                    Card card = JSON.parseObject(customMsg.getCustomMessage(), Card.class);
                    if (card == null) break;
                    // The card screen receives only the name and number; the card's logo is not
                    // passed.
                    Intent cardLink = new Intent(fragment.getContext(), FriendsCardActivity.class);
                    cardLink.putExtra("friends_card_name", card.getName());
                    cardLink.putExtra("friends_card_phone", card.getNumber());
                    fragment.startActivity(cardLink);
                    break;
                case RESUME:
                    Resume resume = JSON.parseObject(customMsg.getCustomMessage(), Resume.class);
                    if (resume == null) break;
                    Intent resumeLink = new Intent(fragment.getContext(), H5Activity.class);
                    resumeLink.putExtra("title",fragment.getString(me.tallaro.android.secretaries.R.string.resume_preview));
                    resumeLink.putExtra("variable_force_title", true);
                    // PREVIEW_PAGE_URL is formatted with the resume id and the current time in
                    // milliseconds, so each tap opens a different URL.
                    resumeLink.putExtra("web_url", String.format(H5UrlConst.PREVIEW_PAGE_URL,resume.getResumeId(),System.currentTimeMillis()));
                    fragment.startActivity(resumeLink);
                    break;
            }
            return true;
        }

        return false;
    }

    /**
     * Returns true for every message, so every long press is consumed here.
     */
    @Override
    public boolean onMessageLongClick(Fragment fragment, YWMessage ywMessage) {
        return true;
    }

    @Override
    public boolean enableDoubleClickEnlargeMessageText(Fragment fragment) {
        return false;
    }

    @Override
    public boolean onNumberClick(Activity activity, String content,
                                 View anchor) {
        return false;
    }

    /**
     * Target conversation for the map picker, set by startLocation and read in onActivityResult
     * for REQUEST_MAP. It is separate from annexConversation, so a pending location pick and a
     * pending file pick keep their own targets.
     */
    private YWConversation locationConversation;

    /**
     * Changes the kit's built-in items in place and then appends three custom items in the order
     * attachment, location, card. The combined list is returned to the kit.
     */
    @Override
    public List<ReplyBarItem> getCustomReplyBarItemList(final Fragment fragment, final YWConversation conversation,
                                                        List<ReplyBarItem> totalItemList) {

        List<ReplyBarItem> resultList = new ArrayList<>();
        for (ReplyBarItem replyBarItem : totalItemList) {
            // Built-in items are matched by id: 6001 is hidden, and 6002 is forced visible with a
            // custom icon.
            if (replyBarItem.getItemId() == 6001/* 快捷回复*/) {
                replyBarItem.setNeedHide(true);
                replyBarItem.setOnClicklistener(null);
            } else if (replyBarItem.getItemId() == 6002/* 图像*/) {
                replyBarItem.setNeedHide(false);
                replyBarItem.setOnClicklistener(null);
                replyBarItem.setItemImageRes(me.tallaro.android.secretaries.R.mipmap.im_picture);
            } else if (replyBarItem.getItemId() == 6003/* 录制功能只有在集成视频库时才显示*/) {
                // Without the video library the record item is hidden. With it, the item is
                // unhidden only in tribe conversations, and other conversation types keep whatever
                // visibility the kit set.
                if (!haveShortVideoLibrary()) {
                    replyBarItem.setNeedHide(true);
                } else {
                    if (conversation.getConversationType() == YWConversationType.Tribe) {
                        replyBarItem.setNeedHide(false);
                    }
                }
            }
            resultList.add(replyBarItem);
        }


        // 附件
        ReplyBarItem attach = new ReplyBarItem();
        // The custom items use ids 3 here, and 1 and 2 for location and card below, which keeps
        // them apart from the built-in 6001 to 6003.
        attach.setItemId(3);
        attach.setItemImageRes(me.tallaro.android.secretaries.R.mipmap.im_annex);
        attach.setItemLabel("附件");
        attach.setOnClicklistener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // The dialog offers three sources. Pictures are uploaded and sent entirely within
                // this callback, while files and disk entries start activities whose results come
                // back through onActivityResult.
                FileChooseDialog dialog = new FileChooseDialog();
                dialog.setListener(new FileChooseDialog.FileChooseCallback() {

                    // Held on the callback so uploadFinish can read this task's results; a second
                    // picture selection replaces it.
                    private UploadTask pictureUploadTask;

                    @Override
                    public void onChoosePic() {
                        PictureSelectHelper helper = PictureSelectHelper.getInstance();
                        final FunctionConfig config = helper.createConfig(view.getContext(), null);
                        // Allows up to 10 images with cropping enabled. The config is installed
                        // globally through PictureConfig.init before openPhoto, so it replaces
                        // whichever config was set last.
                        config.setMaxSelectNum(10); // 设置最大选择的图片数量
                        config.setEnableCrop(true);
                        config.setType(1);

                        PictureConfig.init(config);

                        PictureConfig.getInstance().openPhoto(view.getContext(), new PictureConfig.OnSelectResultCallback() {
                            @Override
                            public void onSelectSuccess(final List<LocalMedia> selected) {
                                // The upload runs through TaskExecutor. uploadFinish expects
                                // getUploadResults to hold one URL per selected item in the same
                                // order, and looks each one up by the item's position.
                                pictureUploadTask = new UploadTask(new UploadTask.UploadCallback() {
                                    @Override
                                    public void uploadFinish() {
                                        ArrayList<String> urls = pictureUploadTask.getUploadResults();
                                        for (LocalMedia media : selected) {
                                            // The index comes from indexOf, so the URL at the same
                                            // position as the media is used. An empty URL means
                                            // that item produced no upload, and the item is
                                            // skipped.
                                            int index = selected.indexOf(media);
                                            String url = urls.get(index);
                                            if(!TextUtils.isEmpty(url)){
                                                Annex annex = new Annex();
                                                annex.setUrl(url);
                                                // Paths are tried in order: cut path, then
                                                // compressed path, then original path. The first
                                                // non-empty one supplies the name and the size.
                                                String path = media.getCutPath();
                                                if (TextUtils.isEmpty(path)) {
                                                    path = media.getCompressPath();
                                                }
                                                if (TextUtils.isEmpty(path)) {
                                                    path = media.getPath();
                                                }
                                                if (!TextUtils.isEmpty(path)) {
                                                    // The name is the text after the last separator. For
                                                    // /sdcard/a/b.pdf, lastIndexOf returns 9 and the
                                                    // name is b.pdf; with no separator, the start of -1
                                                    // + 1 = 0 keeps the whole path.
                                                    annex.setName(path.substring(path.lastIndexOf(File.separator) + 1, path.length()));
                                                    annex.setSize(String.valueOf(StreamSaver.getFileSize(path)));
                                                    annex.setDegrade(ANNEX_DEGRADE);
                                                    // Sends to the conversation captured when the reply
                                                    // bar was built, not to annexConversation.
                                                    sendCustomAnnexMessage(conversation, annex);
                                                }
                                            }

                                        }

                                    }
                                }, selected);

                                TaskExecutor.execute(pictureUploadTask);

                            }
                        });

                    }

                    @Override
                    public void onChooseFile() {
                        // Must be set before the picker starts, because onActivityResult sends the
                        // chosen files to whatever this field holds when the result arrives.
                        annexConversation = conversation;
                        Intent intent = new Intent(fragment.getContext(), SelectFileActivity.class);
                        fragment.startActivityForResult(intent, REQUEST_CHOOSE_FILE);
                    }

                    @Override
                    public void onChooseDisk() {
                        annexConversation = conversation;
                        Intent intent = new Intent(fragment.getContext(), SecretDiskNewActivity.class);
                        fragment.startActivityForResult(intent, REQUEST_CHOOSE_DISK);
                    }
                });
                dialog.show(fragment.getChildFragmentManager());
            }
        });

        resultList.add(attach);

        // 位置
        ReplyBarItem location = new ReplyBarItem();
        location.setItemId(1);
        location.setItemImageRes(me.tallaro.android.secretaries.R.mipmap.im_location);
        location.setItemLabel("位置");
        location.setOnClicklistener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startLocation(fragment, conversation);
            }
        });
        resultList.add(location);

        // 名片
        ReplyBarItem card = new ReplyBarItem();
        card.setItemId(2);
        card.setItemImageRes(me.tallaro.android.secretaries.R.mipmap.im_card);
        card.setItemLabel("名片");
        card.setOnClicklistener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(fragment.getContext(), MoreSelectMemberActivity.class);
                fragment.startActivityForResult(intent, REQUEST_CARD);
                // The card picker's result arrives later through onActivityResult, which reads
                // this field at that point.
                annexConversation = conversation;
            }
        });
        resultList.add(card);


        return resultList;
    }

    /**
     * Wraps the attachment JSON in an InnerCustomMessage of type ANNEX, stores that JSON as the
     * body content with a fixed summary, and sends the message. getCustomViewType, getCustomView
     * and onMessageClick parse the same two-level JSON, so both sides must change together. The
     * message is built with createTribeCustomMessage for every conversation type.
     */
    private static void sendCustomAnnexMessage(YWConversation conversation,Annex annex) {
        YWCustomMessageBody messageBody = new YWCustomMessageBody();
        InnerCustomMessage message = new InnerCustomMessage();
        message.setCustomizeMessageType(InnerCustomMessage.CustomMessageType.ANNEX.getType());
        message.setCustomMessage(JSON.toJSONString(annex));
        messageBody.setContent(JSON.toJSONString(message));
        messageBody.setSummary("您收到一个附件");
        YWMessage ywMessage = YWMessageChannel.createTribeCustomMessage(messageBody);
        conversation.getMessageSender().sendMessage(ywMessage, 120,null);
    }

    /**
     * Uses the same two-level layout with type RESUME. getCustomView reads back the name and
     * resume name, and onMessageClick reads the resume id.
     */
    private static void sendCustomResumeMessage(YWConversation conversation,Resume resume) {
        YWCustomMessageBody messageBody = new YWCustomMessageBody();
        InnerCustomMessage message = new InnerCustomMessage();
        message.setCustomizeMessageType(InnerCustomMessage.CustomMessageType.RESUME.getType());
        message.setCustomMessage(JSON.toJSONString(resume));
        messageBody.setContent(JSON.toJSONString(message));
        messageBody.setSummary("您收到一个简历");
        YWMessage ywMessage = YWMessageChannel.createTribeCustomMessage(messageBody);
        conversation.getMessageSender().sendMessage(ywMessage, 120,null);
    }

    /**
     * Uses the same layout with type CARD. getCustomView reads back the name and logo, and
     * onMessageClick reads the name and number.
     */
    private void sendCustomCardMessage(YWConversation conversation,Card card) {
        YWCustomMessageBody messageBody = new YWCustomMessageBody();
        InnerCustomMessage message = new InnerCustomMessage();
        message.setCustomizeMessageType(InnerCustomMessage.CustomMessageType.CARD.getType());
        message.setCustomMessage(JSON.toJSONString(card));
        messageBody.setContent(JSON.toJSONString(message));
        messageBody.setSummary("您收到一个名片");
        YWMessage ywMessage = YWMessageChannel.createTribeCustomMessage(messageBody);
        conversation.getMessageSender().sendMessage(ywMessage, 120,null);
    }

    // 自定义消息的显示

    @Override
    public View getCustomView(final Fragment fragment, YWMessage ywMessage, View convertView,
                              int type, YWContactHeadLoadHelper contactHeadLoadHelper) {
        // Each branch reuses convertView and its tag holder when one is given, and otherwise
        // inflates a layout and attaches a new holder. Reuse depends on convertView having come
        // from the same branch, because the tag is cast to that branch's holder type.
        final View view;
        YWLog.i(TAG, "getCustomView, type = " + type);
        if (type == TYPE_DEGRADE) {
            UnsupportedViewHolder holder;
            if (convertView == null) {
                holder = new UnsupportedViewHolder();
                view = new TextView(fragment.getContext());
                TextView textView = (TextView) view;
                textView.setTextColor(fragment.getContext().getResources().getColor(me.tallaro.android.secretaries.R.color.rgb_33));
                // The size is set in raw pixels after AutoLayoutUtils scales 26 for the current
                // screen.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoLayoutUtils.scaleSize(26));
                holder.text = textView;
                view.setTag(holder);
                YWLog.i(TAG,"getCustomView, convertView == null");
            } else {
                holder = (UnsupportedViewHolder) convertView.getTag();
                YWLog.i(TAG,"getCustomView, convertView != null");
                view = convertView;
            }
            holder.text.setText("您收到一条新消息，此版本无法查看，请更新版本~");
        } else if (type == TYPE_LOCATION) {
            GeoViewHolder holder;
            if (convertView == null) {
                holder = new GeoViewHolder();
                view = View.inflate(fragment.getActivity(), me.tallaro.android.secretaries.R.layout.im_geo_message_layout, null);
                holder.content = (TextView) view.findViewById(R.id.content);
                view.setTag(holder);
                YWLog.i(TAG, "getCustomView, convertView == null");
            } else {
                holder = (GeoViewHolder) convertView.getTag();
                view = convertView;
                YWLog.i(TAG, "getCustomView, convertView != null");
            }
            // The body is cast straight to YWGeoMessageBody, which matches the subtype 8 check in
            // getCustomViewType.
            YWGeoMessageBody messageBody = (YWGeoMessageBody) ywMessage.getMessageBody();
            holder.content.setText(messageBody.getAddress());

        } else if (type == TYPE_CRECARD) {
            InnerCustomMessage message = JSON.parseObject(ywMessage.getMessageBody().getContent(), InnerCustomMessage.class);
            if (message != null) {
                final Card card = JSON.parseObject(message.getCustomMessage(), Card.class);
                if (card != null) {
                    CardViewHolder holder;
                    if (convertView == null) {
                        holder = new CardViewHolder();
                        view = View.inflate(fragment.getActivity(), me.tallaro.android.secretaries.R.layout.im_custom_msg_layout, null);
                        holder.head = (ImageView) view.findViewById(R.id.head);
                        holder.name = (TextView) view.findViewById(R.id.name);
                        view.setTag(holder);
                        YWLog.i(TAG, "getCustomView, convertView == null");
                    } else {
                        holder = (CardViewHolder) convertView.getTag();
                        view = convertView;
                        YWLog.i(TAG, "getCustomView, convertView != null");
                    }

                    holder.name.setText(card.getName());
                    final CardViewHolder holder1 = holder;
                    // The card is stored as the image view's tag. When the background load
                    // finishes, the bitmap is applied only if the tag is still this card, so a row
                    // recycled for another message in the meantime keeps its own image.
                    holder1.head.setTag(card);
                    TaskExecutor.runInBackground(new Runnable() {
                        @Override
                        public void run() {
                            // Decoding runs off the UI thread and is sized to the image view's
                            // measured width and height. The result is posted back with
                            // runOnUiThread, because views may only be changed on that thread.
                            final Bitmap bitmap = BitmapLoader.loadBitmap(fragment.getContext(), card.getLogo(), holder1.head.getMeasuredWidth(), holder1.head.getMeasuredHeight());
                            TaskExecutor.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (holder1.head.getTag() == card) {
                                        holder1.head.setImageBitmap(bitmap);
                                    }
                                }
                            });
                        }
                    });
                } else {
                    // When the inner JSON fails to parse, convertView is returned unchanged, which
                    // is null when the kit offered no view.
                    view = convertView;
                }
            } else {
                view = convertView;
            }

        } else if (type == TYPE_RESUME) {
            InnerCustomMessage message = JSON.parseObject(ywMessage.getMessageBody().getContent(), InnerCustomMessage.class);
            if (message != null) {
                Resume resume = JSON.parseObject(message.getCustomMessage(), Resume.class);
                if (resume != null) {
                    ResumeViewHolder holder;
                    if (convertView == null) {
                        holder = new ResumeViewHolder();
                        view = View.inflate(fragment.getActivity(), me.tallaro.android.secretaries.R.layout.im_custom_resume_layout, null);
                        holder.head = (ImageView) view.findViewById(R.id.head);
                        holder.title = (TextView) view.findViewById(me.tallaro.android.secretaries.R.id.tv_resume_title);
                        holder.name = (TextView) view.findViewById(me.tallaro.android.secretaries.R.id.tv_resume_name);
                        holder.user = (TextView) view.findViewById(me.tallaro.android.secretaries.R.id.tv_user);
                        view.setTag(holder);
                        YWLog.i(TAG, "getCustomView, convertView == null");
                    } else {
                        holder = (ResumeViewHolder) convertView.getTag();
                        view = convertView;
                        YWLog.i(TAG, "getCustomView, convertView != null");
                    }

                    // The %1$s slot is filled with the resume's getName value, followed by the
                    // fixed suffix.
                    holder.title.setText(String.format("%1$s的简历", resume.getName()));
                    holder.name.setText(resume.getResumeName());
                    holder.user.setText(resume.getName());
                } else {
                    view = convertView;
                }
            } else {
                view = convertView;
            }

        } else if (type == TYPE_ANNEX) {
            InnerCustomMessage message = JSON.parseObject(ywMessage.getMessageBody().getContent(), InnerCustomMessage.class);
            if (message != null) {
                Annex annex = JSON.parseObject(message.getCustomMessage(), Annex.class);
                if (annex != null) {
                    AnnexViewHolder holder;
                    if (convertView == null) {
                        YWLog.i(TAG, "getCustomView, convertView == null");
                        holder = new AnnexViewHolder();
                        view = View.inflate(fragment.getActivity(), me.tallaro.android.secretaries.R.layout.im_annex_message_layout, null);
                        holder.name = (TextView) view.findViewById(me.tallaro.android.secretaries.R.id.tv_name);
                        holder.type = (ImageView) view.findViewById(me.tallaro.android.secretaries.R.id.iv_type);
                        holder.size = (TextView) view.findViewById(me.tallaro.android.secretaries.R.id.tv_size);
                        view.setTag(holder);
                    } else {
                        holder = (AnnexViewHolder) convertView.getTag();
                        view = convertView;
                        YWLog.i(TAG, "getCustomView, convertView != null");
                    }

                    holder.name.setText(annex.getName());
                    holder.size.setText(annex.getSize());

                    // Only PDF and WORD get their own icons; XML, EXCEL and every other type fall
                    // back to the unknown-file icon.
                    switch (annex.type()) {
                        case XML:
                            holder.type.setImageResource(me.tallaro.android.secretaries.R.mipmap.file_type_unknow);
                            break;
                        case PDF:
                            holder.type.setImageResource(me.tallaro.android.secretaries.R.mipmap.file_type_pdf);
                            break;
                        case WORD:
                            holder.type.setImageResource(me.tallaro.android.secretaries.R.mipmap.file_type_doc);
                            break;
                        case EXCEL:
                            holder.type.setImageResource(me.tallaro.android.secretaries.R.mipmap.file_type_unknow);
                            break;
                        default:
                            holder.type.setImageResource(me.tallaro.android.secretaries.R.mipmap.file_type_unknow);
                            break;
                    }

                } else {
                    view = convertView;
                }
            } else {
                view = convertView;
            }
        } else {
            // Type ids produced by the superclass are drawn by the kit's own views.
            view = super.getCustomView(fragment,ywMessage, convertView,
                    type,contactHeadLoadHelper);
        }

        return view;
    }

    /**
     * A result counts only when both the request code matches and the result is RESULT_OK. Returns
     * true when the result was consumed, and false for unmatched codes, cancelled pickers and an
     * empty file list.
     */
    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data, List<YWMessage> list) {
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_MAP) {
            // Reads the same keys that onMessageClick passes to MapActivity; missing coordinates
            // default to 0.0.
            String address = data.getStringExtra("address");
            double latitude = data.getDoubleExtra("getLatitude", 0.0);
            double longitude = data.getDoubleExtra("longitude", 0.0);
            sendGeoMessage(locationConversation, latitude, longitude, address);

            return true;
        } else if (requestCode == REQUEST_CHOOSE_FILE&&resultCode == Activity.RESULT_OK) {
            // Each chosen file becomes a LocalMedia with only its cut path set, so the upload
            // callback's path fallback uses that path at once.
            ArrayList<AddFileInfo> addFileInfos = data.getParcelableArrayListExtra("file_list");
            final List<LocalMedia> medias = new ArrayList<>();
            if(CollectionUtils.isEmpty(addFileInfos)){
                return false;
            }
            for (AddFileInfo info : addFileInfos) {
                LocalMedia media = new LocalMedia();
                media.setCutPath(info.getPath());
                medias.add(media);
            }

            // The one-slot array lets the anonymous callback refer to the task it is passed to,
            // while the field uploadTask may later point to a newer task.
            final UploadTask[] ownTask = new UploadTask[1];
            uploadTask = ownTask[0] = new UploadTask(new UploadTask.UploadCallback() {
                @Override
                public void uploadFinish() {
                    // Read through the task created here, so this callback sees the results of its
                    // own task.
                    ArrayList<String> urls = ownTask[0].getUploadResults();
                    for (LocalMedia media : medias) {
                        int index = medias.indexOf(media);
                        // Uses the URL at the same index as the media, so the results must come
                        // back in input order.
                        String url = urls.get(index);
                        if(!TextUtils.isEmpty(url)){
                            Annex annex = new Annex();
                            annex.setUrl(url);
                            String path = media.getCutPath();
                            if (TextUtils.isEmpty(path)) {
                                path = media.getCompressPath();
                            }
                            if (TextUtils.isEmpty(path)) {
                                path = media.getPath();
                            }
                            if (!TextUtils.isEmpty(path)) {
                                annex.setName(path.substring(path.lastIndexOf(File.separator) + 1, path.length()));
                                annex.setSize(String.valueOf(StreamSaver.getFileSize(path)));
                                // Unlike the picture flow, these annexes get no explicit degrade
                                // value. They go to annexConversation as it stands when the upload
                                // finishes, not when the files were picked.
                                sendCustomAnnexMessage(annexConversation, annex);
                            }
                        }

                    }

                }
            },medias);

            TaskExecutor.execute(uploadTask);

            return true;
        } else if (requestCode == REQUEST_CHOOSE_DISK&&resultCode == Activity.RESULT_OK) {
            // Disk entries already have a remote URL, so they are sent immediately without an
            // upload.
            ArrayList<DiscsEntity> discsEntities = data.getParcelableArrayListExtra("file_list");
            for (DiscsEntity entity : discsEntities) {
                Annex annex = new Annex();

                String icon = entity.getFileUrl();
                annex.setUrl(icon);
                if(!TextUtils.isEmpty(icon)){
                    // The type is the URL suffix starting at the last dot, dot included; for
                    // .../report.docx it is .docx.
                    annex.setType(icon.substring(icon.lastIndexOf("."),icon.length()));
                }
                annex.setName(entity.getFileName());
                annex.setSize(String.valueOf(entity.getFileSize()));
                sendCustomAnnexMessage(annexConversation,annex);
            }

            return true;
        } else if (requestCode == REQUEST_CARD&&resultCode == Activity.RESULT_OK) {
            // A single result can carry three lists: group members, friends and department
            // members. Each non-empty list is sent in that order, one card message per entry.
            ArrayList<AddMemberEntity> groupMembers = data.getParcelableArrayListExtra("member_info");
            ArrayList<AddressBookListEntity> mCardFriends = data.getParcelableArrayListExtra("friend_list");
            ArrayList<DeptmentMemberDTO> orgList = data.getParcelableArrayListExtra("department_list");

            if(!CollectionUtils.isEmpty(groupMembers)){
                for (AddMemberEntity member : groupMembers) {
                    Card card = new Card();
                    card.setLogo(member.getPhone());
                    card.setName(member.getName());
                    card.setNumber(member.getPhone());
                    card.setDegrade(CARD_DEGRADE);
                    sendCustomCardMessage(annexConversation,card);
                }
            }

            if(!CollectionUtils.isEmpty(mCardFriends)){
                for (AddressBookListEntity entity : mCardFriends) {
                    Card card = new Card();
                    card.setLogo(entity.getLinkmanIcon());
                    card.setName(entity.getRemark());
                    card.setNumber(entity.getLinkmanUserPhone());
                    card.setDegrade(CARD_DEGRADE);
                    sendCustomCardMessage(annexConversation,card);
                }
            }

            if(!CollectionUtils.isEmpty(orgList)){
                for (DeptmentMemberDTO org : orgList) {
                    Card card = new Card();
                    card.setLogo(org.getIcon());
                    card.setName(org.getRealName());
                    card.setNumber(org.getMobilephone());
                    card.setDegrade(CARD_DEGRADE);
                    sendCustomCardMessage(annexConversation,card);
                }
            }

            return true;
        }

        return false;
    }

    /**
     * Looks up com.im.IMRecordVideoActivity by reflection only on the first call. Both outcomes
     * set haveCheckedShortVideoLibrary, so later calls return the cached answer without another
     * lookup.
     */
    private boolean haveShortVideoLibrary() {
        if (!haveCheckedShortVideoLibrary) {
            try {
                Class.forName("com.im.IMRecordVideoActivity");
                compiledShortVideoLibrary = true;
                haveCheckedShortVideoLibrary = true;
            } catch (ClassNotFoundException e) {
                compiledShortVideoLibrary = false;
                haveCheckedShortVideoLibrary = true;
                e.printStackTrace();
            }
        }
        return compiledShortVideoLibrary;
    }

    /**
     * View holders stored in each custom view's tag by getCustomView. Each holds the child views
     * its branch fills, so a reused row needs no second findViewById.
     */
    private class AnnexViewHolder {
        TextView name;
        ImageView type;
        TextView size;
    }

    private class CardViewHolder {
        ImageView head;
        TextView name;
    }

    private class ResumeViewHolder {
        ImageView head;
        TextView title;
        TextView name;
        TextView user;
    }

    private class UnsupportedViewHolder {
        TextView text;
    }

    private class GeoViewHolder {
        TextView content;
    }
}
