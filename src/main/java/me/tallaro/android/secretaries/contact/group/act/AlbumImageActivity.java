/*
 * Shows a paged grid of photos that belong either to a discussion or to a crowd album, and lets
 * the user open, delete and upload photos. The mode is chosen from the intent extras: a
 * discussionId other than -1 takes precedence, and otherwise crowdId or albumId selects the crowd
 * requests. Each later request checks the ids again in that same order. The first page loads
 * through initData, and further pages load through addData when the grid is scrolled to the
 * bottom. pageNum, totalPages and isLoadMore carry the paging state between responses. list
 * mirrors the adapter contents, and click positions index into it.
 */
package me.tallaro.android.secretaries.contact.group.act;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.alibaba.fastjson.JSON;
import com.luck.picture.lib.model.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.adapter.AdapterViewHolder;
import me.tallaro.android.secretaries.adapter.QuickAdapter;
import me.tallaro.android.base.dialog.CmDialogFragment;
import me.tallaro.android.secretaries.common.CmTitleBarActivity;
import me.tallaro.android.secretaries.common.ShowBigImageActivity;
import me.tallaro.android.secretaries.common.ToastUtils;
import me.tallaro.android.secretaries.common.task.TaskExecutor;
import me.tallaro.android.secretaries.common.utils.PictureSelectHelper;
import me.tallaro.android.secretaries.contact.group.data.GetCrowdPhotoListEntity;
import me.tallaro.android.secretaries.contact.group.request.AddCrowdPhotoRequest;
import me.tallaro.android.secretaries.contact.group.request.AddPhotoRequest;
import me.tallaro.android.secretaries.contact.group.request.DeleteCrowdPhotoRequest;
import me.tallaro.android.secretaries.contact.group.request.DeletePhotoRequest;
import me.tallaro.android.secretaries.contact.group.request.GetCrowdPhotoListRequest;
import me.tallaro.android.secretaries.contact.group.request.GetPhotoListRequest;
import me.tallaro.android.secretaries.contact.group.view.ItemAlbumImageCompt;
import me.tallaro.android.secretaries.login.mtop.MtopInfoCallback;
import me.tallaro.android.secretaries.login.mtop.MtopRequestSender;
import me.tallaro.android.secretaries.secretaries.moments.common.CommaListUtils;
import me.tallaro.android.secretaries.work.secretdisk.common.UploadTask;
import me.tallaro.pulltorefresh.widgets.GridViewWithHeaderAndFooter;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONObject;

public class AlbumImageActivity extends CmTitleBarActivity implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

	@Bind(R.id.gv_photo_album)
	GridViewWithHeaderAndFooter gridView;

	private LinearLayout loadFoot;//底部刷新
	private QuickAdapter<GetCrowdPhotoListEntity> mAdapter;
	private List<GetCrowdPhotoListEntity> list = new ArrayList<>();

	/**
	 * A value of -1 means the id was not passed; these ids decide which request types are sent.
	 */
	private long crowdId = -1;
	private long albumId = -1;
	/**
	 * Next page to request. It starts at 1 and advances after each page that still leaves pages
	 * remaining.
	 */
	private int pageNum = 1;
	private int pageSize = 10;
	/**
	 * When true, scrolling requests no further page, either because all pages are loaded or
	 * because a request is already under way. It starts true, so nothing pages before the first
	 * response.
	 */
	private boolean isLoadMore = true;
	private long discussionId = -1;
	private UploadTask uploadTask;
	private List<LocalMedia> selectMedia = new ArrayList<>();
	/**
	 * Pages still left to load after those already fetched, counted down once per page.
	 */
	private int totalPages = 0;

	@Override
	protected int getContentLayoutRes() {
		return R.layout.activity_album_image;
	}

	@Override
	protected void onTitleInited(Bundle savedInstanceState) {
		setCmTitle(R.string.image);
		setCmTitleRightIcon(R.mipmap.contacts_ic_upload);
		initView();
		Intent intent = getIntent();
		discussionId = intent.getLongExtra("discussionId", -1);
		if(discussionId!=-1){
			initData(initGetPhotoList());
		}else{
			crowdId = intent.getLongExtra("crowdId", -1);
			albumId = intent.getLongExtra("albumId", -1);
			if(crowdId!=-1 || albumId!=-1){
				initData(initGetCrowdPhotoList());
			}
		}
	}

	/**
	 * Both request builders read the current pageNum, so advancing pageNum beforehand selects the
	 * next page.
	 */
	private IMTOPDataObject initGetPhotoList() {
		GetPhotoListRequest request = new GetPhotoListRequest();
		request.setDiscussionId(discussionId);
		request.setPageNum(pageNum);
		request.setPageSize(pageSize);
		return request;
	}

	private IMTOPDataObject initGetCrowdPhotoList() {
		GetCrowdPhotoListRequest request = new GetCrowdPhotoListRequest();
		request.setCrowdId(crowdId);
		request.setAlbumId(albumId);
		request.setPageNum(pageNum);
		request.setPageSize(pageSize);
		return request;
	}

	private void initView() {
		// The footer is visible only while addData waits for a response.
		loadFoot = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.load_foot, null).findViewById(R.id.load_foot);
		loadFoot.setVisibility(View.GONE);
		gridView.addFooterView(loadFoot);
		mAdapter = new QuickAdapter<GetCrowdPhotoListEntity>(this, R.layout.compt_album_image_gv) {
			@Override
			protected void convert(AdapterViewHolder helper, GetCrowdPhotoListEntity item) {
				((ItemAlbumImageCompt)helper.getConvertView()).setData(item);
			}
		};
		gridView.setAdapter(mAdapter);
		gridView.setOnItemClickListener(this);
		gridView.setOnItemLongClickListener(this);
	}

	private void initData(IMTOPDataObject dataObject) {
		showLoading();
		MtopRequestSender.send(dataObject, new MtopInfoCallback() {
			@Override
			public void success(MtopResponse mtopResponse, IMTOPDataObject imopDataObject,
			                    String data) {
				dismissLoading();
				try {
					JSONObject jsonObject = new JSONObject(data);
					List<GetCrowdPhotoListEntity> listEntity = JSON.parseArray(jsonObject.getString("result"), GetCrowdPhotoListEntity.class);
					setView(listEntity);
					// The response's totalPages minus one gives the pages left after this one. For
					// example, a totalPages of 3 becomes 2, paging is enabled and pageNum moves to
					// 2. The next two addData pages bring it to 1 and then 0, and at 0 paging
					// stops.
					totalPages = jsonObject.getInt("totalPages");
					totalPages -= 1;
					if(totalPages<=0){
						isLoadMore = true;
					}else{
						isLoadMore = false;//未加载完毕
						pageNum = pageNum + 1;
					}
				} catch (Exception e) {
					ToastUtils.show(getApplication(), e.toString());
				}
			}

			@Override
			public void error(MtopResponse mtopResponse, IMTOPDataObject imopDataObject, String retcode, String errorMsg) throws Exception {
				dismissLoading();
				ToastUtils.show(getApplication(), errorMsg);
			}
		});
	}
	/**
	 * Installs the scroll listener that drives paging. It is called from setView, so it is set
	 * again on every full load that returns a list.
	 */
	private void setMyonClick(){
		gridView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				//滚动到底部显示加载下一页
				if(!isLoadMore){//可以加载下一页
					// Fires when the last visible item reaches the item count. isLoadMore is set
					// true first so that further scroll callbacks send no duplicate request while
					// this one is pending.
					if (((firstVisibleItem + visibleItemCount) >= totalItemCount) || visibleItemCount >= totalItemCount) {
						isLoadMore = true;//正在加载...
						if(discussionId!=-1){
							addData(initGetPhotoList());
						}else if(crowdId!=-1 || albumId!=-1){
							addData(initGetCrowdPhotoList());
						}
					}
				}
			}
		});
	}
	/**
	 * Appends the next page: new items are added to list, and the adapter is rebuilt from the
	 * whole list.
	 */
	private void addData(IMTOPDataObject dataObject) {
		loadFoot.setVisibility(View.VISIBLE);
		MtopRequestSender.send(dataObject, new MtopInfoCallback() {
			@Override
			public void success(MtopResponse mtopResponse, IMTOPDataObject iMOPDataObject, String data) {
				loadFoot.setVisibility(View.GONE);
				try {
					JSONObject jsonObject = new JSONObject(data);
					List<GetCrowdPhotoListEntity> listEntity = JSON.parseArray(jsonObject.getString("result"), GetCrowdPhotoListEntity.class);
					// An empty or missing page ends paging regardless of totalPages.
					if (listEntity == null || listEntity.size() <= 0) {
						isLoadMore = true;
					} else {
						list.addAll(listEntity);
						mAdapter.clear();
						mAdapter.addAll(list);
						totalPages -= 1;
						if(totalPages<=0){
							isLoadMore = true;
						}else{
							isLoadMore = false;
							pageNum = pageNum + 1;
						}

					}
				} catch (Exception e) {
					ToastUtils.show(getApplication(), e.toString());
				}
			}

			@Override
			public void error(MtopResponse mtopResponse, IMTOPDataObject iMOPDataObject, String retCode, String retMsg) throws Exception {
				loadFoot.setVisibility(View.GONE);
				// Re-enables paging after a failure, so the next scroll to the bottom retries the
				// same pageNum.
				isLoadMore = false;
				ToastUtils.show(getApplication(), retMsg);
			}
		});
	}

	/**
	 * Replaces list instead of appending to it, so a reload after an upload starts the grid again
	 * from page one. A null list leaves both list and grid unchanged.
	 */
	private void setView(List<GetCrowdPhotoListEntity> listEntity) {
		if(listEntity!=null) {
			setMyonClick();
			list.clear();
			list.addAll(listEntity);
			mAdapter.clear();
			mAdapter.addAll(list);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this, ShowBigImageActivity.class);
		intent.putExtra("remotepath", list.get(position).getPicSourceUrl());
		startActivity(intent);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// Returning true consumes the long press, so no item click is delivered for it.
		dialog(list.get(position).getPicName(), position);
		return true;
	}

	/**
	 * The assist button only closes the dialog. The primary button closes it and sends the delete
	 * request for the current mode, for the photo at position.
	 */
	private void dialog(String name, int position) {
		final CmDialogFragment dialogFragment = CmDialogFragment.getInstance(getString(R.string.delete_photo_image),
				getString(R.string.delete_photo_describe, name),
				getString(R.string.no),
				getString(R.string.yes));
		dialogFragment.setOnAssistClickListener(new CmDialogFragment.OnAssistClickListener() {
			@Override
			public void onAssistClick() {
				dialogFragment.dismiss();
			}
		});
		dialogFragment.setOnPrimaryClickListener(new CmDialogFragment.OnPrimaryClickListener() {
			@Override
			public void onPrimaryClick() {
				dialogFragment.dismiss();
				if(discussionId!=-1){
					DeletePhotoRequest request = new DeletePhotoRequest();
					request.setPhotoId(list.get(position).getId());
					deleteRequest(request, position);
				}else if(crowdId!=-1 || albumId!=-1){
					DeleteCrowdPhotoRequest request = new DeleteCrowdPhotoRequest();
					request.setPhotoId(list.get(position).getId());
					deleteRequest(request, position);
				}
			}
		});
		dialogFragment.show(getSupportFragmentManager(), "");
	}

	/**
	 * On a true result, the item at the captured position is removed from list and the grid is
	 * rebuilt. A false result, or a reply that cannot be parsed, leaves the grid unchanged and
	 * shows no message.
	 */
	private void deleteRequest(IMTOPDataObject Request, final int position) {
		showLoading();
		MtopRequestSender.send(Request, new MtopInfoCallback() {
			@Override
			public void success(MtopResponse mtopResponse, IMTOPDataObject iMOPDataObject, String data) {
				dismissLoading();
				try {
					JSONObject jsonObject = new JSONObject(data);
					boolean result = jsonObject.getBoolean("result");
					if (result) {
						list.remove(position);
						mAdapter.clear();
						mAdapter.addAll(list);
					}
				} catch (Exception e) {

				}
			}

			@Override
			public void error(MtopResponse mtopResponse, IMTOPDataObject iMOPDataObject, String retCode, String retMsg) throws Exception {
				dismissLoading();
				ToastUtils.show(getApplication(), retMsg);
			}
		});
	}

	@Override
	protected void onTitleRightIconClick() {
		// Because && binds tighter than ||, uploading is allowed for a discussion, or for a crowd
		// only when both crowdId and albumId are set.
		if(discussionId!=-1 || crowdId!=-1 && albumId!=-1){
			getImage();
		}
	}

	private void getImage() {
		// The previous selection is passed in and then replaced by the new result before the
		// upload starts.
		PictureSelectHelper.getInstance().selectImages(this, selectMedia,
				new PictureConfig.OnSelectResultCallback() {
					@Override
					public void onSelectSuccess(List<LocalMedia> resultList) {
						selectMedia.clear();
						selectMedia.addAll(resultList);

						uploadImage(selectMedia);
					}
				});
	}

	/**
	 * The upload runs on TaskExecutor. When it finishes, CommaListUtils joins the uploaded URLs,
	 * and the result is sent with the add request for the current mode. If no URL comes back, or
	 * neither mode applies, the loading indicator is dismissed and nothing else happens.
	 */
	private void uploadImage(List<LocalMedia> selectList) {
		showLoading();
		uploadTask = new UploadTask(new UploadTask.UploadCallback() {
			@Override
			public void uploadFinish() {
				String picUrlStr = CommaListUtils.getUploadedUrls(uploadTask);
				if (!TextUtils.isEmpty(picUrlStr)) {
					if(discussionId!=-1){
						AddPhotoRequest photoRequest = new AddPhotoRequest();
						photoRequest.setDiscussionId(discussionId);
						photoRequest.setPicUrlAndName(picUrlStr);
						addRequest(photoRequest);
					}else if(crowdId!=-1 || albumId!=-1){
						AddCrowdPhotoRequest photoRequest = new AddCrowdPhotoRequest();
						photoRequest.setCrowdId(crowdId);
						photoRequest.setAlbumId(albumId);
						photoRequest.setPicUrlAndName(picUrlStr);
						addRequest(photoRequest);
					}else{
						dismissLoading();
					}
				} else {
					dismissLoading();
				}
			}
		}, selectList);
		TaskExecutor.execute(uploadTask);
	}

	/**
	 * After a successful add, pageNum is reset to 1 and the first page is fetched again through
	 * initData, which replaces the grid contents and recomputes totalPages.
	 */
	private void addRequest(IMTOPDataObject request) {
		showLoading();
		MtopRequestSender.send(request, new MtopInfoCallback() {
			@Override
			public void success(MtopResponse mtopResponse, IMTOPDataObject iMOPDataObject, String data) {
				dismissLoading();
				try {
					JSONObject jsonObject = new JSONObject(data);
					boolean result = jsonObject.getBoolean("result");
					if (result) {
						pageNum = 1;
						if(discussionId!=-1){
							initData(initGetPhotoList());
						}else if(crowdId!=-1 || albumId!=-1){
							initData(initGetCrowdPhotoList());
						}
					}
				} catch (Exception e) {
				}
			}

			@Override
			public void error(MtopResponse mtopResponse, IMTOPDataObject iMOPDataObject, String retCode, String retMsg) throws Exception {
				dismissLoading();
				ToastUtils.show(getApplication(), retMsg);
			}
		});
	}
}
