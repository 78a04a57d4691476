/*
 * Shows one idea's details: the author's avatar, name, department and creation time, the idea's
 * type and content, a horizontal strip of pictures, and a list of attachments. onTitleInited sets
 * the title and builds both adapters in initView, then intData sends a detail request for the "id"
 * intent extra. On success, setView fills the views and the adapters. Tapping a picture opens a
 * multi-photo viewer at that picture. Tapping an attachment's type button opens its local copy
 * under Constants.Path.FILE_PATH, or downloads it on a background thread; a successful download is
 * posted to the handler, which refreshes the attachment list.
 */
package me.tallaro.android.secretaries.work.ideasbox.act;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.alibaba.fastjson.JSON;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.adapter.AdapterViewHolder;
import me.tallaro.android.secretaries.adapter.QuickAdapter;
import me.tallaro.android.secretaries.adapter.QuickRecyclerAdapter;
import me.tallaro.android.secretaries.base.Constants;
import me.tallaro.android.secretaries.common.CmTitleBarActivity;
import me.tallaro.android.secretaries.common.FileIconLoader;
import me.tallaro.android.secretaries.common.MultiPhotoViewActivity;
import me.tallaro.android.secretaries.common.PdfActivity;
import me.tallaro.android.secretaries.common.ShowBigImageActivity;
import me.tallaro.android.secretaries.common.ToastUtils;
import me.tallaro.android.secretaries.common.util.AddFileInfo;
import me.tallaro.android.secretaries.common.utils.DownloadHelper;
import me.tallaro.android.secretaries.common.utils.bitmap.BitmapLoader;
import me.tallaro.android.secretaries.login.mtop.MtopInfoCallback;
import me.tallaro.android.secretaries.login.mtop.MtopRequestSender;
import me.tallaro.android.secretaries.work.ideasbox.data.AccessoriesEntity;
import me.tallaro.android.secretaries.work.ideasbox.data.GetEdeasDetailsEntity;
import me.tallaro.android.secretaries.work.ideasbox.data.PicsEntity;
import me.tallaro.android.secretaries.work.ideasbox.request.GetEdeasDetailsRequest;
import me.tallaro.android.secretaries.work.ideasbox.view.ItemIdeaDetailCompt;
import me.tallaro.android.secretaries.work.ideasbox.view.ItemRecylerCompt;
import me.tallaro.fontmanager.widgets.FontTextView;
import me.tallaro.android.base.widget.CircleImageView;
import me.tallaro.widgets.MyListView;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * 创意详情
 *
 */
public class IdeasDetailActivity extends CmTitleBarActivity {

    @Bind(R.id.iv_avatar)
    CircleImageView avatar;
    @Bind(R.id.name)
    FontTextView name;
    @Bind(R.id.department)
    FontTextView department;
    @Bind(R.id.time)
    FontTextView time;
    @Bind(R.id.tv_ideas_type)
    FontTextView ideasType;
    @Bind(R.id.tv_input_ideas)
    FontTextView ideas;
    @Bind(R.id.list_image)
    RecyclerView listImage;
    @Bind(R.id.lv_accessory)
    MyListView listView;

    /**
     * Holds -1 until intData reads the intent extra, which also defaults to -1 when the extra is
     * absent.
     */
    private long id=-1;
    /**
     * Attachment rows; the handler rebinds them after a download finishes.
     */
    private QuickAdapter<AccessoriesEntity> adapter;
    /**
     * Picture strip, filled by setView and read at click time to build the viewer's URL list.
     */
    private QuickRecyclerAdapter<PicsEntity> mAdapter;
    private List<LocalMedia> mediaList = new ArrayList<>();
    private List<AddFileInfo> addFileInfoList = new ArrayList<>();


    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_ideas_detail;
    }

    @Override
    protected void onTitleInited(Bundle savedInstanceState) {
        // initView must run first, because setView, reached from the request callback, fills the
        // adapters that initView creates.
        setCmTitle(R.string.idea_detail);
        initView();
        intData();
    }

    //初始化
    private void initView() {
        //附件图片
        mAdapter = new QuickRecyclerAdapter<PicsEntity>(this, R.layout.compt_recyler_local_media) {
            @Override
            protected void convert(final RecyclerView.ViewHolder holder, final PicsEntity item) {
                ItemRecylerCompt itemView = (ItemRecylerCompt) holder.itemView;
                // The shared item view has a delete control, which is hidden on this screen.
                itemView.getDelete().setVisibility(View.GONE);
                itemView.setIdeasDetailsData(item);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The URL list is built from the adapter's contents when the click
                        // happens, so the viewer gets every picture. For example, with three
                        // pictures, a tap on the second sends all three URLs and index 1.
                        ArrayList<String> strings=new ArrayList<>();
                       for(int i=0;i<mAdapter.getList().size();i++){
                           strings.add(mAdapter.getList().get(i).getUrl());
                       }
                        Intent intent = new Intent(IdeasDetailActivity.this, MultiPhotoViewActivity.class);
                        intent.putStringArrayListExtra("extra_image_url", strings);
                        // The position is read at click time from the holder, not captured in
                        // convert, so it matches the holder's current place in the adapter.
                        intent.putExtra("extra_image_select_index", holder.getAdapterPosition());
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);
                    }
                });
            }
        };
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        listImage.setLayoutManager(linearLayoutManager);
        listImage.setAdapter(mAdapter);

        //附件文件

        adapter = new QuickAdapter<AccessoriesEntity>(this, R.layout.compt_ideas_detail_view) {
            @Override
            protected void convert(AdapterViewHolder holder, final AccessoriesEntity item) {
                ItemIdeaDetailCompt compt = (ItemIdeaDetailCompt) holder.getItemView();
                compt.getDelete().setVisibility(View.GONE);
                compt.getSetType().setVisibility(View.VISIBLE);
                compt.setIdeasDetail(item);
                compt.getSetType().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // attachmentFile returns null for a null name, or for a name whose
                        // canonical path leaves the file directory. In either case the click does
                        // nothing.
                        File file = attachmentFile(item.getName());
                        if (file == null) {
                            return;
                        }
                        if (file.exists()) {

                            // A type of 0 shows a toast. A type of 1 opens PdfActivity with the
                            // name as title and the remote URL in both URL extras. A type of 2
                            // opens the image viewer on the local file. Any other value does
                            // nothing.
                            switch (FileIconLoader.getFileType(item.getName())) {
                                case 0:
                                    ToastUtils.show(IdeasDetailActivity.this, "不可查看");
                                    break;
                                case 1:
                                    Intent intent = new Intent(IdeasDetailActivity.this, PdfActivity.class);

                                    intent.putExtra("pdf_title", item.getName());

                                    intent.putExtra("pdf_web_url", item.getUrl());

                                    intent.putExtra("pdf_web_origin_url", item.getUrl());

                                    startActivity(intent);
                                    break;
                                case 2:
                                    Intent imageIntent = new Intent(IdeasDetailActivity.this, ShowBigImageActivity.class);
                                    // The Uri is parsed from the same directory-plus-name string
                                    // that attachmentFile resolved and checked.
                                    imageIntent.putExtra("uri", Uri.parse(Constants.Path.FILE_PATH + "/" + item.getName()));
                                    startActivity(imageIntent);
                                    break;
                            }

                        } else {
                            // The download writes to the same path that file.exists() checked.
                            // After it succeeds, only the list is refreshed, so a second tap opens
                            // the file.
                            ToastUtils.show(IdeasDetailActivity.this, "下载");
                            downLoad(item.getUrl(), Constants.Path.FILE_PATH + "/" + item.getName());


                        }
                    }
                });
            }
        };
        listView.setHaveScrollbar(false);
        listView.setAdapter(adapter);

    }

    /**
     * Resolves a name under Constants.Path.FILE_PATH and returns it only if its canonical path
     * stays inside that directory. For example, "a.pdf" yields FILE_PATH/a.pdf, while "../x"
     * resolves outside and yields null. The method does not check that the file exists. It also
     * returns null on an IOException.
     */
    private File attachmentFile(String fileName) {
        if (fileName == null) {
            return null;
        }
        File file = new File(Constants.Path.FILE_PATH + "/" + fileName);
        try {
            String basePath = new File(Constants.Path.FILE_PATH + "/").getCanonicalPath();
            // A trailing separator makes the prefix test stop at a directory boundary. Without it,
            // a base of ".../files" would also match ".../files2/x".
            if (!basePath.endsWith(File.separator)) {
                basePath = basePath + File.separator;
            }
            if (file.getCanonicalPath().startsWith(basePath)) {
                return file;
            }
        } catch (IOException e) {
            return null;
        }
        return null;
    }

    /**
     * saveToFile runs on a new thread. Its success callback does not touch views; it only sends
     * message 1 to the handler.
     */
    private void downLoad(final String url, final String path) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                DownloadHelper.getInstance().saveToFile(IdeasDetailActivity.this, url, path, new DownloadHelper.DownLoadCallback() {
                    @Override
                    public void success() {
                        handler.sendEmptyMessage(1);
                    }

                    @Override
                    public void fail(Throwable e) {

                    }
                });
            }
        }).start();

    }

    /**
     * This Handler is built without a Looper, so it uses the looper of the thread that creates the
     * activity. That is the main thread, so the adapter refresh runs there.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                adapter.notifyDataSetChanged();
            }
        }
    };

    private void intData() {
        // If the extra is missing, -1 is sent in the request unchanged.
        id=getIntent().getLongExtra("id",-1);
        GetEdeasDetailsRequest request=new GetEdeasDetailsRequest();
        request.setId(id);
        // The loading indicator is dismissed in both callbacks before anything else runs.
        showLoading();
        MtopRequestSender.sendRequest(request, new MtopInfoCallback() {

            @Override
            public void success(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String result) {
                dismissLoading();
                try{
                    // The catch also covers exceptions thrown from setView. A bad payload and a
                    // failure while filling the views both end in the same toast.
                    GetEdeasDetailsEntity entity= JSON.parseObject(result,GetEdeasDetailsEntity.class);
                    setView(entity);
                }catch (Exception e){
                    ToastUtils.show(getApplication(), "加载失败");
                }

            }

            @Override
            public void error(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String errorCode, String errorMsg) throws Exception {
                dismissLoading();
                // errorMsg holds the error text shown to the user.
                ToastUtils.show(getApplication(), errorMsg);
            }
        });
    }

    private void setView(GetEdeasDetailsEntity entity) {
        // A null entity leaves every view and adapter as it was.
        if(entity!=null){
            BitmapLoader.load(avatar,entity.getCreateUserHeadImg());
            name.setText(entity.getCreateUserName());
            department.setText(entity.getCreateUserDepartment());
            time.setText(entity.getGmtCreate());
            ideasType.setText(entity.getTypeName());
            ideas.setText(entity.getContent());
            // The picture strip is hidden when the list of pictures is empty, so no blank row is
            // left in the layout.
            if (entity.getPics().size()>0){
                listImage.setVisibility(View.VISIBLE);
            }else {
                listImage.setVisibility(View.GONE);
            }
            // Each adapter is cleared before addAll, so reloading replaces the items instead of
            // appending duplicates.
            mAdapter.clear();
            mAdapter.addAll(entity.getPics());

            adapter.clear();
            adapter.addAll(entity.getAccessories());
        }

    }

}
