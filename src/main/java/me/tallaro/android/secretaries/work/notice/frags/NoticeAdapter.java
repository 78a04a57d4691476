/*
 * A swipe-enabled list adapter for notices. generateView builds a row and wires its delete button,
 * and fillValues binds a row to the notice at a position. addAll and clear change the backing list
 * and redraw the list. The delete button finds its notice through the position tag that fillValues
 * stores on it, asks the server to remove it, and drops it locally only on success. The type given
 * at construction decides whether opening a notice also removes it from this list.
 */
package me.tallaro.android.secretaries.work.notice.frags;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.BaseSwipeAdapter;

import java.util.ArrayList;
import java.util.List;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.common.ToastUtils;
import me.tallaro.android.secretaries.login.mtop.MtopInfoCallback;
import me.tallaro.android.secretaries.login.mtop.MtopRequestSender;
import me.tallaro.android.secretaries.work.notice.acts.NoticeDetailActivity;
import me.tallaro.android.secretaries.work.notice.component.NoticeComponent;
import me.tallaro.android.secretaries.work.notice.data.NoticeDTO;
import me.tallaro.android.secretaries.work.notice.request.RemoveUserNoticeRequest;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

public class NoticeAdapter extends BaseSwipeAdapter {
    /**
     * These are the values for the type field. With NOTICE_NOT_READ, tapping a notice removes it
     * from the list after its detail screen is started.
     */
    public static final int NOTICE_NOT_READ =1;
    public static final int NOTICE_READ =2;
    private Context mContext;
    private List<NoticeDTO.ResultEntity> list;
    private int type;

    public NoticeAdapter(Context context,int type) {
        mContext = context;
        list = new ArrayList<>();
        this.type = type;
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        return R.id.swipe;
    }

    @Override
    public View generateView(final int position, ViewGroup parent) {
        // Each row holds a SwipeLayout with id swipe, which getSwipeLayoutResourceId returns for
        // every position, plus a delete button.
        View v = LayoutInflater.from(mContext).inflate(R.layout.notice_item, null);
        //swipe layout
        final SwipeLayout swipeLayout = (SwipeLayout) v.findViewById(getSwipeLayoutResourceId(position));
        v.findViewById(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RemoveUserNoticeRequest request = new RemoveUserNoticeRequest();
                // The index comes from the view's tag, not a captured position, because fillValues
                // rewrites the tag each time the row is bound to a position.
                final NoticeDTO.ResultEntity item = list.get((Integer) v.getTag());
                request.setId(item.getNoticeId());
                MtopRequestSender.send(request, new MtopInfoCallback() {
                    @Override
                    public void success(MtopResponse mtopResponse, IMTOPDataObject baseOutDo, String responseString) {
                        // The entry is removed by object, not index, so the right notice goes even
                        // if positions shifted while the request ran. The open swipe is then
                        // closed and the list redrawn.
                        list.remove(item);
                        swipeLayout.close(true);
                        notifyDataSetChanged();
                        ToastUtils.show(mContext,"删除公告"+item.getNoticeTitle()+"成功~");
                    }

                    @Override
                    public void error(MtopResponse mtopResponse, IMTOPDataObject baseOutDo, String headerString, String errorMsg) throws Exception {
                        ToastUtils.show(mContext, errorMsg);
                    }
                });
            }
        });
        return v;
    }

    @Override
    public void fillValues(final int position, View convertView) {
        NoticeComponent noticeComponent = (NoticeComponent) convertView.findViewById(R.id.notice_component);
        noticeComponent.setData(list.get(position));
        convertView.findViewById(R.id.tv_delete).setTag(position);
        noticeComponent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the detail screen with the notice id as extra notice_id. For the unread
                // list, the entry at this position is then removed and the list redrawn.
                int noticeId = list.get(position).getNoticeId();
                Intent intent = new Intent(mContext, NoticeDetailActivity.class);
                intent.putExtra("notice_id",noticeId);
                mContext.startActivity(intent);
                if (NOTICE_NOT_READ==type){
                    list.remove(position);
                    notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they shift when an entry is removed.
        return position;
    }

    public void addAll(List<NoticeDTO.ResultEntity> result) {
        list.addAll(result);
        notifyDataSetChanged();
    }

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }
}
