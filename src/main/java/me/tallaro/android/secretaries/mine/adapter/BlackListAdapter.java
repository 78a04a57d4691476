/*
 * Lists blocked users in swipeable rows, each with an avatar and a delete action that asks the
 * server to unblock the user. fillValues stores a row's entity as the tag of that row's delete
 * view. The click listener set once in generateView reads that tag when tapped and sends a removal
 * request. On success it drops the entity from the list and refreshes.
 */
package me.tallaro.android.secretaries.mine.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.BaseSwipeAdapter;

import java.util.ArrayList;
import java.util.List;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.common.ToastUtils;
import me.tallaro.android.secretaries.common.utils.bitmap.BitmapLoader;
import me.tallaro.android.secretaries.login.mtop.MtopInfoCallback;
import me.tallaro.android.secretaries.login.mtop.MtopRequestSender;
import me.tallaro.android.secretaries.mine.entity.BlackEntity;
import me.tallaro.android.secretaries.mine.request.RemoveBlackRequest;
import me.tallaro.android.base.widget.CircleImageView;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

/**
 *@desc    拉黑用户adapter
 */
public class BlackListAdapter extends BaseSwipeAdapter {

    /**
     * Backing rows; addAll swaps this reference, and clear empties whichever list it holds at the
     * time, including one handed in by a caller.
     */
    private List<BlackEntity.ResultBean> list;

    private Context mContext;

    /**
     * Background drawables for text avatars, picked by row position modulo 4.
     */
    private int[] imgs = new int[]{R.drawable.circle_red_bg,R.drawable.circle_yellow_bg, R.drawable.circle_blue_bg, R.drawable.circle_green_bg};

    public BlackListAdapter(Context context,List<BlackEntity.ResultBean> list){
        this.mContext=context;
        this.list=list;
    }

    public BlackListAdapter(Context context){
        this.mContext=context;
        this.list=new ArrayList<>();
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        return R.id.swipe;
    }

    @Override
    public View generateView(final int position, ViewGroup view) {
        // The delete listener is attached once per generated view; reading the entity from the tag
        // at click time keeps it correct after the row is rebound to another position.
        View v= LayoutInflater.from(mContext).inflate(R.layout.item_black_list,null);
        SwipeLayout swipeLayout= (SwipeLayout) v.findViewById(getSwipeLayoutResourceId(position));
        v.findViewById(R.id.ll_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RemoveBlackRequest request = new RemoveBlackRequest();
                // Uses the entity bound to this row in fillValues.
                final BlackEntity.ResultBean item = (BlackEntity.ResultBean) v.getTag();
                request.setBlackListId(item.getId());
                MtopRequestSender.send(request, new MtopInfoCallback() {
                    @Override
                    public void success(MtopResponse response, IMTOPDataObject baseOutDo, String retData) {
                        // Removes by equals on the entity, not by position, so the tapped entity
                        // is removed even if positions shifted while the request ran.
                        list.remove(item);
                        notifyDataSetChanged();
                        ToastUtils.show(mContext,"删除黑名单"+item.getUserName()+"成功~");
                    }
                    @Override
                    public void error(MtopResponse response, IMTOPDataObject baseOutDo, String retCode, String retMsg) throws Exception {
                        ToastUtils.show(mContext,retMsg);
                    }
                });
            }
        });
        return v;
    }

    @Override
    public void fillValues(int i, View v) {
        TextView tv_head = (TextView) v.findViewById(R.id.tv_head);
        TextView tv_names = (TextView) v.findViewById(R.id.tv_names);
        CircleImageView circle_image = (CircleImageView) v.findViewById(R.id.iv_head);
        BlackEntity.ResultBean entity = list.get(i);
        v.findViewById(R.id.ll_delete).setTag(entity);
        if (entity != null) {
            String headPath = entity.getUserImageSource();
            String names = entity.getUserName();
            // With no image path, the image view is hidden and a text avatar shows the name's last
            // two characters, so "ABCD" gives "CD"; names of two or fewer characters show whole.
            if (TextUtils.isEmpty(headPath)) {
                circle_image.setVisibility(View.GONE);
                tv_head.setVisibility(View.VISIBLE);
                if(!TextUtils.isEmpty(names)&&names.length()>2) {
                    tv_head.setText(names.substring(names.length()-2,names.length()));
                }else{
                    tv_head.setText(names);
                }
            } else {
                circle_image.setVisibility(View.VISIBLE);
                tv_head.setVisibility(View.GONE);
                BitmapLoader.load(circle_image, headPath);
            }
            tv_names.setText(names);
            // Colour cycles every four rows: position 5 gives 5 % 4 = 1, the yellow drawable; it
            // is set even when the text avatar is hidden.
            tv_head.setBackgroundResource(imgs[i % imgs.length]);
        }
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        // Ids are positions, so they shift when a row is removed.
        return i;
    }

    /**
     * Replaces rather than appends: the given list becomes the backing list.
     */
    public void addAll(List<BlackEntity.ResultBean> list){
        this.list=list;
        notifyDataSetChanged();
    }

    public void clear(){
        list.clear();
        notifyDataSetChanged();
    }

}
