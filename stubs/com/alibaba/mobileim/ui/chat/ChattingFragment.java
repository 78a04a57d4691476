// Part of the IM SDK stand-in (the IM SDK is served by no registry): the chat screen. It lists the conversation's messages
// and sends what is typed, calling the app's bound customisations (IMChattingPageUI, IMChattingPageOperateion) where the
// SDK's screen would: title bar, background, input bar plugins, record button, bubbles, text colour, custom message views,
// the "more" panel, message clicks, results of screens it starts, and the end of the screen. A picture picked with 图片
// goes up to the backend (as the app's own uploads do) and travels as its URL; it is drawn as a picture, and a tap that
// the app leaves to the SDK opens it.
package com.alibaba.mobileim.ui.chat;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.mobileim.ImStore;
import com.alibaba.mobileim.R;
import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.aop.AdviceBinder;
import com.alibaba.mobileim.aop.PointCutEnum;
import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMChattingPageOperateion;
import com.alibaba.mobileim.aop.custom.IMChattingPageUI;
import com.alibaba.mobileim.aop.model.ReplyBarItem;
import com.alibaba.mobileim.aop.model.YWInputViewPlugin;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.conversation.IYWConversationListener;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWConversationType;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.conversation.YWMessageChannel;
import com.alibaba.mobileim.conversation.YWP2PConversationBody;
import com.alibaba.mobileim.fundamental.widget.RecordButton;
import com.alibaba.mobileim.kit.contact.YWContactHeadLoadHelper;
import com.alibaba.mobileim.lib.presenter.conversation.TribeConversation;
import com.alibaba.mobileim.ui.WxChattingActvity;
import com.alibaba.mobileim.ui.chat.widget.YWSmilyMgr;
import com.alibaba.mobileim.utility.UserContext;
import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.upload.FileUploadBaseListener;
import mtopsdk.mtop.upload.FileUploadMgr;
import mtopsdk.mtop.upload.domain.UploadFileInfo;

public class ChattingFragment extends Fragment implements Pointcut {
    /** Item ids of the "more" panel's own entries, as the app's customisation reads them. */
    public static final int ITEM_FAST_REPLY = 6001;
    public static final int ITEM_PICTURE = 6002;
    public static final int ITEM_RECORD = 6003;
    private static final int REQUEST_PICTURE = 6002;
    private static final long SEND_TIMEOUT = 120;

    private YWIMKit kit;
    private YWConversation conversation;
    private IMChattingPageUI pageUi;
    private IMChattingPageOperateion operation;
    private final List<YWMessage> messages = new ArrayList<>();
    private MessageAdapter adapter;
    private EditText input;
    private LinearLayout morePanel;

    private final IYWConversationListener conversationListener = new IYWConversationListener() {
        @Override
        public void onItemUpdated() {
            refresh();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        UserContext userContext = (UserContext) args.getSerializable(WxChattingActvity.EXTRA_USER_CONTEXT);
        kit = userContext != null ? ImStore.kit(userContext.getUserId(), userContext.getAppKey()) : ImStore.onlineKit();
        int type = args.getInt(WxChattingActvity.EXTRA_CONVERSATION_TYPE, YWConversationType.P2P.getValue());
        if (kit != null) {
            if (type == YWConversationType.Tribe.getValue()) {
                conversation = kit.obtainTribeConversation(args.getLong(YWIMKit.EXTRA_TRIBE_ID));
            } else {
                String appKey = args.getString(WxChattingActvity.EXTRA_APP_KEY);
                conversation = kit.obtainP2PConversation(args.getString(WxChattingActvity.EXTRA_USER_ID),
                        TextUtils.isEmpty(appKey) ? YWAPI.getAppKey() : appKey);
            }
        }
        pageUi = AdviceBinder.newAdvice(PointCutEnum.CHATTING_FRAGMENT_UI_POINTCUT, this);
        if (pageUi == null) {
            pageUi = new IMChattingPageUI(this);
        }
        operation = AdviceBinder.newAdvice(PointCutEnum.CHATTING_FRAGMENT_OPERATION_POINTCUT, this);
        if (operation == null) {
            operation = new IMChattingPageOperateion(this);
        }
        YWSmilyMgr.initSmily();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        if (conversation == null) {
            TextView empty = new TextView(context);
            empty.setText("未登录，无法聊天");
            root.addView(empty);
            return root;
        }
        if (pageUi.getChattingBackgroundResId() != 0) {
            root.setBackgroundResource(pageUi.getChattingBackgroundResId());
        }

        View title = pageUi.getCustomTitleView(this, context, inflater, conversation);
        if (title == null) {
            TextView titleText = new TextView(context);
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            titleText.setGravity(Gravity.CENTER);
            titleText.setPadding(0, 24, 0, 24);
            titleText.setText(defaultTitle());
            title = titleText;
        }
        root.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        ListView list = new ListView(context);
        list.setId(R.id.chat_list);
        list.setDivider(null);
        adapter = new MessageAdapter();
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                YWMessage message = messages.get(position);
                if (!operation.onMessageClick(ChattingFragment.this, message) && message.getSubType() == YWMessage.SUB_TYPE_IMAGE) {
                    startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(message.getMessageBody().getContent()), "image/*"));
                }
            }
        });
        list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                return operation.onMessageLongClick(ChattingFragment.this, messages.get(position));
            }
        });
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        morePanel = new LinearLayout(context);
        morePanel.setId(R.id.chat_more_panel);
        morePanel.setVisibility(View.GONE);
        root.addView(morePanel);

        root.addView(buildInputBar(context), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    private String defaultTitle() {
        if (conversation instanceof TribeConversation) {
            String name = ((TribeConversation) conversation).getConversationName();
            return TextUtils.isEmpty(name) ? "群聊" : name;
        }
        return ((YWP2PConversationBody) conversation.getConversationBody()).getContact().getUserId();
    }

    private View buildInputBar(Context context) {
        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setGravity(Gravity.CENTER_VERTICAL);

        final CheckBox voice = new CheckBox(context);
        FrameLayout textPlugin = new FrameLayout(context);
        input = new EditText(context);
        input.setId(R.id.chat_inputtext);
        input.setHint("输入消息");
        textPlugin.addView(input);
        final RecordButton record = new RecordButton(context);
        record.setText("按住 说话");
        record.setVisibility(View.GONE);
        record.setDrawHook(new RecordButton.DrawHook() {
            @Override
            public void onDraw(android.graphics.Canvas canvas, RecordButton button) {
                pageUi.onCustomDrawRecordButton(canvas, button);
            }
        });
        textPlugin.addView(record);
        voice.setOnCheckedChangeListener((buttonView, isChecked) -> {
            record.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            input.setVisibility(isChecked ? View.GONE : View.VISIBLE);
        });
        ImageView expression = new ImageView(context);
        FrameLayout more = new FrameLayout(context);
        View expand = new View(context);
        expand.setId(R.id.reply_bar_expand);
        expand.setBackgroundColor(Color.LTGRAY);
        more.addView(expand, new FrameLayout.LayoutParams(64, 64, Gravity.CENTER));
        more.setOnClickListener(v -> toggleMorePanel());

        List<YWInputViewPlugin> plugins = new ArrayList<>();
        plugins.add(new YWInputViewPlugin(0, voice));
        plugins.add(new YWInputViewPlugin(1, textPlugin));
        plugins.add(new YWInputViewPlugin(2, expression));
        plugins.add(new YWInputViewPlugin(3, more));
        List<YWInputViewPlugin> adjusted = pageUi.adjustCustomInputViewPlugins(this, conversation, plugins);
        for (YWInputViewPlugin plugin : adjusted != null ? adjusted : plugins) {
            bar.addView(plugin.getView(), plugin.getId() == 1
                    ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1)
                    : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        Button send = new Button(context);
        send.setId(R.id.chat_send);
        send.setText("发送");
        send.setOnClickListener(v -> {
            String text = input.getText().toString();
            if (!TextUtils.isEmpty(text.trim())) {
                input.setText("");
                send(YWMessageChannel.createTextMessage(text));
            }
        });
        bar.addView(send);
        return bar;
    }

    private void toggleMorePanel() {
        if (morePanel.getVisibility() == View.VISIBLE) {
            morePanel.setVisibility(View.GONE);
            return;
        }
        morePanel.removeAllViews();
        List<ReplyBarItem> items = new ArrayList<>();
        items.add(item(ITEM_FAST_REPLY, "快捷回复", operation.getFastReplyResId(conversation)));
        items.add(item(ITEM_PICTURE, "图片", 0));
        items.add(item(ITEM_RECORD, "拍摄", operation.getRecordResId(conversation)));
        List<ReplyBarItem> adjusted = operation.getCustomReplyBarItemList(this, conversation, items);
        for (final ReplyBarItem item : adjusted != null ? adjusted : items) {
            if (item.isNeedHide()) {
                continue;
            }
            TextView entry = new TextView(getContext());
            entry.setText(item.getItemLabel());
            entry.setGravity(Gravity.CENTER);
            entry.setPadding(24, 16, 24, 16);
            if (item.getItemImageRes() != 0) {
                entry.setCompoundDrawablesWithIntrinsicBounds(0, item.getItemImageRes(), 0, 0);
            }
            entry.setOnClickListener(item.getOnClickListener() != null ? item.getOnClickListener() : v -> defaultItemAction(item));
            morePanel.addView(entry, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        morePanel.setVisibility(View.VISIBLE);
    }

    private static ReplyBarItem item(int id, String label, int imageRes) {
        ReplyBarItem item = new ReplyBarItem();
        item.setItemId(id);
        item.setItemLabel(label);
        item.setItemImageRes(imageRes);
        return item;
    }

    private void defaultItemAction(ReplyBarItem item) {
        if (item.getItemId() == ITEM_FAST_REPLY) {
            operation.onFastReplyClick(this, conversation);
        } else if (item.getItemId() == ITEM_RECORD) {
            operation.onRecordItemClick(this, conversation);
        } else if (item.getItemId() == ITEM_PICTURE) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
            startActivityForResult(Intent.createChooser(pick, "选择图片"), REQUEST_PICTURE);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (conversation == null) {
            return;
        }
        pageUi.onActivityCreated(savedInstanceState, this, conversation);
        refresh();
        String text = operation.messageToSendWhenOpenChatting(this, conversation);
        if (!TextUtils.isEmpty(text)) {
            send(YWMessageChannel.createTextMessage(text));
        }
        YWMessage message = operation.ywMessageToSendWhenOpenChatting(this, conversation, !messages.isEmpty());
        if (message != null) {
            send(message);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (kit != null) {
            kit.getConversationService().addConversationListener(conversationListener);
            refresh();
        }
    }

    @Override
    public void onStop() {
        if (kit != null) {
            kit.getConversationService().removeConversationListener(conversationListener);
        }
        super.onStop();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (conversation == null || operation.onActivityResult(requestCode, resultCode, data, new ArrayList<>(messages))) {
            return;
        }
        if (requestCode == REQUEST_PICTURE && resultCode == android.app.Activity.RESULT_OK && data != null) {
            Uri uri = data.getData();
            if (uri != null) {
                sendPicture(uri);
            }
        }
    }

    @Override
    public void onDestroy() {
        if (conversation != null) {
            pageUi.onDestroy(this, conversation);
        }
        super.onDestroy();
    }

    /** Copies the picked picture to a file, uploads it and sends its URL. */
    private void sendPicture(Uri uri) {
        UploadFileInfo info = new UploadFileInfo();
        info.setBizCode("-1");
        try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
            File copy = File.createTempFile("picture", ".jpg", getContext().getCacheDir());
            try (OutputStream out = new FileOutputStream(copy)) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
            }
            info.setFilePath(copy.getPath());
        } catch (IOException | RuntimeException e) {
            android.widget.Toast.makeText(getContext(), "图片读取失败", android.widget.Toast.LENGTH_SHORT).show();
            return;
        }
        FileUploadMgr.getInstance().addTask(info, new FileUploadBaseListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onError(String errType, String errCode, String errMsg) {
                if (getContext() != null) {
                    android.widget.Toast.makeText(getContext(), errMsg, android.widget.Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFinish(UploadFileInfo fileInfo, String url) {
                send(YWMessageChannel.createImageMessage(url));
            }
        });
    }

    private void send(YWMessage message) {
        conversation.getMessageSender().sendMessage(message, SEND_TIMEOUT, new IWxCallback() {
            @Override
            public void onSuccess(Object... result) {
                refresh();
            }

            @Override
            public void onError(int code, String info) {
                refresh();
                if (getContext() != null) {
                    android.widget.Toast.makeText(getContext(), info, android.widget.Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onProgress(int progress) {
            }
        });
        refresh();
    }

    /** Shows the conversation's messages again and marks them read. */
    private void refresh() {
        if (conversation == null || adapter == null) {
            return;
        }
        messages.clear();
        messages.addAll(conversation.getMessages());
        if (conversation.getUnreadCount() > 0) {
            conversation.markAllRead();
            kit.notifyConversationChanged();
        }
        adapter.notifyDataSetChanged();
    }

    private boolean isMine(YWMessage message) {
        return kit.getUserId().equals(message.getAuthorUserId());
    }

    private class MessageAdapter extends BaseAdapter {
        private static final int TYPE_LEFT = 0;
        private static final int TYPE_RIGHT = 1;
        private final YWContactHeadLoadHelper headLoadHelper = new YWContactHeadLoadHelper();

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Object getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return messages.get(position).getMsgId();
        }

        @Override
        public int getViewTypeCount() {
            return 2 + Math.max(0, operation.getCustomViewTypeCount());
        }

        @Override
        public int getItemViewType(int position) {
            YWMessage message = messages.get(position);
            int custom = operation.getCustomViewType(message);
            if (custom >= 0 && custom < operation.getCustomViewTypeCount()) {
                return 2 + custom;
            }
            return isMine(message) ? TYPE_RIGHT : TYPE_LEFT;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            YWMessage message = messages.get(position);
            int type = getItemViewType(position);
            if (type >= 2) {
                View custom = operation.getCustomView(ChattingFragment.this, message, convertView, type - 2, headLoadHelper);
                if (custom != null) {
                    return custom;
                }
            }
            return textRow(message, convertView instanceof LinearLayout && type < 2 ? (LinearLayout) convertView : null, parent.getContext());
        }

        private View textRow(YWMessage message, LinearLayout row, Context context) {
            boolean mine = isMine(message);
            TextView text;
            ImageView picture;
            if (row == null) {
                row = new LinearLayout(context);
                row.setPadding(16, 8, 16, 8);
                text = new TextView(context);
                text.setPadding(24, 12, 24, 12);
                row.addView(text);
                int side = (int) (120 * context.getResources().getDisplayMetrics().density);
                picture = new ImageView(context);
                picture.setScaleType(ImageView.ScaleType.CENTER_CROP);
                row.addView(picture, new LinearLayout.LayoutParams(side, side));
            } else {
                text = (TextView) row.getChildAt(0);
                picture = (ImageView) row.getChildAt(1);
            }
            row.setGravity(mine ? Gravity.END : Gravity.START);
            boolean isPicture = message.getSubType() == YWMessage.SUB_TYPE_IMAGE;
            text.setVisibility(isPicture ? View.GONE : View.VISIBLE);
            picture.setVisibility(isPicture ? View.VISIBLE : View.GONE);
            if (isPicture) {
                Glide.with(context).load(message.getMessageBody().getContent()).into(picture);
            }
            text.setText(message.getSummaryText());
            int background = pageUi.getMsgBackgroundResId(conversation, message, mine);
            if (background != 0) {
                text.setBackgroundResource(background);
            }
            int color = pageUi.getCustomTextColor(conversation, mine, 1);
            if (color != 0) {
                text.setTextColor(context.getResources().getColor(color));
            }
            return row;
        }
    }
}
