/*
 * Shows a list of groups and moves an address-book entry into whichever group the user taps. On
 * start it reads the entry id from the intent, builds a QuickAdapter whose rows are MoveGroupCompt
 * views, and fetches the group list over MTOP into that adapter. A row tap remembers the tapped
 * row in compt and sends a move request. The response callback toasts the outcome and updates that
 * row; on success it also broadcasts a ContactRefreshEvent and closes the screen.
 */
package me.tallaro.android.secretaries.contact.friends.act;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.Bind;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.adapter.AdapterViewHolder;
import me.tallaro.android.secretaries.adapter.QuickAdapter;
import me.tallaro.android.secretaries.common.CmTitleBarActivity;
import me.tallaro.android.secretaries.common.ToastUtils;
import me.tallaro.android.secretaries.contact.friends.data.AddressBookEntity;
import me.tallaro.android.secretaries.contact.friends.request.GetGroupListRequest;
import me.tallaro.android.secretaries.contact.friends.request.MoveOtherGroupsRequest;
import me.tallaro.android.secretaries.contact.friends.view.MoveGroupCompt;
import me.tallaro.android.secretaries.contact.homepage.event.ContactRefreshEvent;
import me.tallaro.android.secretaries.login.mtop.MtopInfoCallback;
import me.tallaro.android.secretaries.login.mtop.MtopRequestSender;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class MoveGroupActivity extends CmTitleBarActivity {


  @Bind(R.id.refresh_view)
  ListView refreshListView;

  private QuickAdapter<AddressBookEntity> mAdapter;
  private long addressBookId;
  private MoveGroupCompt compt;

  @Override
  protected int getContentLayoutRes() {
    return R.layout.activity_move_group;
  }

  @Override
  protected void onTitleInited(Bundle savedInstanceState) {

    setCmTitle("移至其他分组");
    // Id of the entry being moved; it is read once here and sent as the id in every move request
    // this screen makes.
    addressBookId = getIntent().getLongExtra("address_book_id", 77);

    initView();

  }



  private void initView() {

    // Each row is a MoveGroupCompt filled from one AddressBookEntity; the click listener captures
    // that row's entity, so its id becomes the target group.
    mAdapter = new QuickAdapter<AddressBookEntity>(this, R.layout.compt_move_group) {
      @Override
      protected void convert(AdapterViewHolder holder, final AddressBookEntity entity) {
        ((MoveGroupCompt) holder.getConvertView()).setData(entity);
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {

            // Kept in a field because the move response arrives later, in a callback that has no
            // other reference to the tapped row.
            compt = (MoveGroupCompt) view;
            moveLtherGroupsRequest(true,addressBookId, entity.getId());
          }
        });
      }
    };

    // Needs refreshListView to be bound already; the adapter is attached empty and filled only
    // when the group list arrives.
    refreshListView.setAdapter(mAdapter);
    requestBlackList(true);

  }


  private void requestBlackList(final boolean loading) {
    if (loading) showLoading();

    GetGroupListRequest request = new GetGroupListRequest();

    MtopRequestSender.send(request, new MtopInfoCallback() {
      @Override
      public void success(MtopResponse response, IMTOPDataObject baseOutDo, String jsonResult) {

        if (loading) dismissLoading();

        try {
          // The response body is a JSON object whose "result" member holds the group array as a
          // string, which fastjson then turns into entities.
          JSONObject jo = new JSONObject(jsonResult);
          String json = jo.getString("result");
          ArrayList<AddressBookEntity> blackList = (ArrayList<AddressBookEntity>) JSON.parseArray(json, AddressBookEntity.class);

          // addAll appends in server order; if "result" is missing, JSONException is thrown before
          // this line and the list stays empty.
          mAdapter.addAll(blackList);

        } catch (JSONException e) {
          e.printStackTrace();
        }

      }

      @Override
      public void error(MtopResponse mtopResponse, IMTOPDataObject baseOutDo, String code, String errorMsg) throws Exception {
        if (loading) dismissLoading();
        ToastUtils.showText(MoveGroupActivity.this, errorMsg);
      }
    });
  }

  private void moveLtherGroupsRequest(final boolean loading, long id, long newGroupId) {
    if (loading) showLoading();

    MoveOtherGroupsRequest request = new MoveOtherGroupsRequest();
    request.setId(id);
    request.setNewGroupId(newGroupId);

    MtopRequestSender.send(request, new MtopInfoCallback() {
      @Override
      public void success(MtopResponse response, IMTOPDataObject baseOutDo, String jsonResult) {

        // Loading is dismissed before parsing, so the spinner closes even when parsing fails.
        if (loading) dismissLoading();
        try{
          JSONObject object=new JSONObject(jsonResult);
          boolean json = object.getBoolean("result");

          // "result" is a boolean: true shows the success string and false shows the failure
          // string.
          ToastUtils.showTextRes(getApplication(),json ? R.string.group_move_success : R.string.group_move_fail, Toast.LENGTH_SHORT);

          // Updates the tapped row whether or not the move succeeded.
          if (compt != null) compt.setShowSelect();

          if (json){
            // EventBus subscribers reload contacts; finish runs only on success, so after a
            // failure the user stays here and can pick another group.
            EventBus.getDefault().post(new ContactRefreshEvent(true));
            finish();
          }



        }catch (Exception e){

        }


      }

      @Override
      public void error(MtopResponse mtopResponse, IMTOPDataObject baseOutDo, String code, String errorMsg) throws Exception {
        if (loading) dismissLoading();
        ToastUtils.showText(MoveGroupActivity.this, errorMsg);
      }
    });
  }
}
