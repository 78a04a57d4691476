package me.tallaro.android.base.biz.im;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMChattingPageOperateion;
import com.alibaba.mobileim.aop.model.ReplyBarItem;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWGeoMessageBody;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.conversation.YWMessageChannel;
import com.alibaba.mobileim.kit.contact.YWContactHeadLoadHelper;

import java.util.ArrayList;
import java.util.List;

import me.tallaro.android.base.R;
import me.tallaro.im.map.MapActivity;

/**
 * Chatting-page hooks of the main program for the IM SDK. The reply bar keeps the SDK's picture
 * entry and adds a location entry; a location message shows its address and, tapped, opens the
 * place through MapNavigator.
 */
public class CustomChattingOperationUI extends IMChattingPageOperateion {
    private static final int REQUEST_MAP = 1;
    private static final int TYPE_LOCATION = 0;

    /**
     * Set when the location screen is opened; its result is sent to this conversation.
     */
    private YWConversation locationConversation;

    public CustomChattingOperationUI(Pointcut pointcut) {
        super(pointcut);
    }

    @Override
    public List<ReplyBarItem> getCustomReplyBarItemList(final Fragment fragment, final YWConversation conversation,
                                                        List<ReplyBarItem> totalItemList) {
        // Of the SDK's items only 图片 (6002) shows; 快捷回复 (6001) and 拍摄 (6003) are hidden.
        List<ReplyBarItem> resultList = new ArrayList<>();
        for (ReplyBarItem replyBarItem : totalItemList) {
            replyBarItem.setNeedHide(replyBarItem.getItemId() != 6002);
            if (replyBarItem.getItemId() == 6002) {
                replyBarItem.setItemImageRes(R.mipmap.im_picture);
            }
            resultList.add(replyBarItem);
        }

        // 位置
        ReplyBarItem location = new ReplyBarItem();
        location.setItemId(1);
        location.setItemImageRes(R.mipmap.im_location);
        location.setItemLabel("位置");
        location.setOnClicklistener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                locationConversation = conversation;
                fragment.startActivityForResult(new Intent(fragment.getContext(), MapActivity.class), REQUEST_MAP);
            }
        });
        resultList.add(location);
        return resultList;
    }

    @Override
    public int getCustomViewTypeCount() {
        return 1;
    }

    /**
     * Subtype 8 (a location) has its own view; the SDK shows every other message.
     */
    @Override
    public int getCustomViewType(YWMessage ywMessage) {
        return ywMessage.getSubType() == 8 ? TYPE_LOCATION : super.getCustomViewType(ywMessage);
    }

    @Override
    public View getCustomView(Fragment fragment, YWMessage ywMessage, View convertView, int type,
                              YWContactHeadLoadHelper contactHeadLoadHelper) {
        if (type != TYPE_LOCATION) {
            return super.getCustomView(fragment, ywMessage, convertView, type, contactHeadLoadHelper);
        }
        View view = convertView != null ? convertView : View.inflate(fragment.getActivity(), R.layout.im_geo_message_layout, null);
        ((TextView) view.findViewById(R.id.content)).setText(((YWGeoMessageBody) ywMessage.getMessageBody()).getAddress());
        return view;
    }

    @Override
    public boolean onMessageClick(Fragment fragment, YWMessage ywMessage) {
        if (ywMessage.getSubType() == 8) {
            YWGeoMessageBody messageBody = (YWGeoMessageBody) ywMessage.getMessageBody();
            MapNavigator.showMapLocation(fragment.getContext(), messageBody.getLatitude(), messageBody.getLongitude(), messageBody.getAddress());
            return true;
        }
        return false;
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data, List<YWMessage> list) {
        // The location screen hands back the address typed and the position; missing coordinates are 0.0.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_MAP) {
            YWMessage message = YWMessageChannel.createGeoMessage(data.getDoubleExtra("getLatitude", 0.0),
                    data.getDoubleExtra("longitude", 0.0), data.getStringExtra("address"));
            locationConversation.getMessageSender().sendMessage(message, 120, null);
            return true;
        }
        return false;
    }
}
