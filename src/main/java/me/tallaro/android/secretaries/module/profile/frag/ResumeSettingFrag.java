/*
 * Shows the user's resume settings: one switch for the first resume in the Zhime list, and a
 * non-scrolling list of third-party resumes. Each list row has its own open switch and an
 * attachment button. Toggling a switch sends resumeSet and, once the call emits, updates the local
 * open flag so later switch events compare against the saved state. Tapping a row's button queues
 * a DownloadManager download, opens the file already downloaded, or asks for storage permission.
 * Downloads are tracked by id in downloadMap; one receiver, registered on the first download and
 * unregistered in onDestroy, updates the row and opens the file when a download succeeds.
 */
package me.tallaro.android.secretaries.module.profile.frag;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;

import butterknife.BindView;

import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import me.tallaro.android.base.adapter.QuickRecyclerAdapter;
import me.tallaro.android.base.entity.profile.ResumeEntity;
import me.tallaro.android.base.entity.profile.ResumeListEntity;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.base.network.RxSubscribe;
import me.tallaro.android.base.repo.RepoProvider;
import me.tallaro.android.base.utils.FileUtils;
import me.tallaro.android.base.utils.ListUtils;
import me.tallaro.android.base.utils.PathUtils;
import me.tallaro.android.base.widget.ToastUtils;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.profile.view.ResumeCompt;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 简历设置
 */
public class ResumeSettingFrag extends BaseFragment {

    /**
     * Values of a resume's open flag as sent to resumeSet; a checked switch maps to OPEN, so 0
     * means open and 1 closed.
     */
    private static final int OPEN = 0;
    private static final int CLOSE = 1;
    /**
     * Request code handed to EasyPermissions when asking for write access to external storage.
     */
    private static final int REQUEST_WRITE_EX_STORAGE = 9;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.switch_person)
    SwitchCompat switchPerson;

    /**
     * The first resume of the Zhime list, bound to switchPerson; it stays null until the list
     * loads, so toggles before that send no request.
     */
    private ResumeEntity entity;

    /**
     * Row position saved when a tap needs the storage permission first; it is set in the click
     * handler just before the permission request.
     */
    private int mAttcDownloadPosition;


    /**
     * Maps each DownloadManager id to the adapter position that started it. An entry is removed
     * when its download succeeds or fails.
     */
    @SuppressLint("UseSparseArrays")
    private Map<Long, Integer> downloadMap = new HashMap<>();

    /**
     * Adapter for the third-party resumes; its data list is indexed by the positions stored in
     * downloadMap and passed to resumeChage.
     */
    private QuickRecyclerAdapter<ResumeEntity> myAdapter;



    @Override
    public int getLayoutRes() {
        return R.layout.frag_resume_setting;
    }

    @Override
    protected void init(View view, Bundle savedInstanceState) {
        // initView must run first, because the list callback fills myAdapter and sets
        // switchPerson, and both are created or wired there.
        initView();
        initResumeList();
    }

    private void initView() {
        switchPerson.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked maps to OPEN (0), unchecked to CLOSE (1).
                int open = isChecked ? OPEN : CLOSE;
                // Comparing with the stored flag skips the request when the switch is set in code
                // to the state already saved, as handleResumeList does after loading.
                if (entity != null && entity.getOpen() != open) {
                    // Position -1 tells resumeChage to update entity instead of an adapter row.
                    resumeChage(entity.getResumeId(), open, -1);
                }
            }
        });

        myAdapter = new QuickRecyclerAdapter<ResumeEntity>(R.layout.compt_resume) {
            @Override
            protected void onBindView(View view, final int position, final ResumeEntity item) {
                ResumeCompt compt = (ResumeCompt) view;
                compt.setData(item);

                // The local name joins the resume id and the resume name: id 42 and name cv.pdf
                // give id_42_attach_cv.pdf in the download directory. The receiver rebuilds the
                // same path to open the file.
                String fileName = String.format("id_%d_attach_", item.getResumeId());
                final File attachFile = new File(PathUtils.getDownloadDir() + File.separator + fileName + item.getResumeName());
                // Only a row that is not in flight is re-derived from disk: an existing non-empty
                // file counts as 100 and anything else as 0. A value such as 1, set when a
                // download starts, is kept.
                if (item.getDownloadProgress() <= 0) {
                    if (attachFile.exists() && attachFile.length() > 0) {
                        item.setDownloadProgress(100);
                    } else {
                        item.setDownloadProgress(0);
                    }
                }

                // Captured at bind time, so the click listener acts on this snapshot;
                // notifyDataSetChanged rebinds the row to give it a fresh one.
                final int progress = item.getDownloadProgress();

                compt.getTvLook().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // A progress of 0 starts a download and 100 or more opens the file. Values
                        // in between mean a download is in progress, and the tap does nothing.
                        if (progress <= 0) {

                            if (EasyPermissions.hasPermissions(ResumeSettingFrag.this.getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                                // The receiver is created here because downloadFile registers this
                                // field; it is created once and then reused.
                                if (receiver == null) {
                                    receiver = new DownloadReceiver();
                                }

                                // A row without a URL returns before its progress changes, so it
                                // stays at 0 and can be tapped again.
                                if (TextUtils.isEmpty(item.getThirdPartyResumeUrl())) {
                                    return;
                                }
                                downloadFile(ResumeSettingFrag.this.getContext(), item.getThirdPartyResumeUrl(), attachFile.getAbsolutePath(), position);
                                // Marking the row as 1 and rebinding makes further taps do nothing
                                // until the receiver sets 100 or resets the row to 0.
                                item.setDownloadProgress(1);
                                showLoading();
                                myAdapter.notifyDataSetChanged();

                            } else {
                                // Without the permission nothing is queued; the row position is
                                // kept and the system permission request is shown.
                                mAttcDownloadPosition = position;
                                EasyPermissions.requestPermissions(ResumeSettingFrag.this.getActivity(),
                                        getString(R.string.rationale_write_stroage),
                                        REQUEST_WRITE_EX_STORAGE,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE);
                            }


                        } else if (progress >= 100) {
                            // Opens the copy already in the download directory.
                            FileUtils.openFile(ResumeSettingFrag.this.getContext(), attachFile);
                        }


                    }
                });


                compt.getSwitchResume().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                        // Same mapping and guard as the personal switch, but the row position lets
                        // resumeChage update this adapter item.
                        int open = isChecked ? OPEN : CLOSE;
                        if (item != null && item.getOpen() != open) {
                            resumeChage(item.getResumeId(), open, position);
                        }
                    }
                });

            }
        };

        // Both overrides return false, so the RecyclerView itself never scrolls its rows.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        });

        recyclerView.setAdapter(myAdapter);


    }


    private void initResumeList() {

        // Loading stays visible until _onComplete.
        showLoading();

        RepoProvider.getInstance().getProfileRepo()
                .resumeList()
                .subscribe(new RxSubscribe() {


                    @Override
                    protected void _onNext(Object obj) {
                        handleResumeList((ResumeListEntity) obj);
                    }


                    // Fills the personal switch from the first Zhime resume and replaces the
                    // adapter rows with the third-party list; a null result changes nothing.
                    protected void handleResumeList(ResumeListEntity resumeList) {
                        if (resumeList == null) return;

                        if (!ListUtils.isEmpty(resumeList.getZhimeResumeList())) {
                            entity = resumeList.getZhimeResumeList().get(0);

                            // Setting the switch fires its listener, but the open-flag guard there
                            // stops a request because the states already match.
                            switchPerson.setChecked(entity.getOpen() == OPEN);
                        }

                        // An empty third-party list leaves the current rows in place rather than
                        // clearing them.
                        if (!ListUtils.isEmpty(resumeList.getThirdPartyResumeList())) {
                            myAdapter.clear();
                            myAdapter.addAll(resumeList.getThirdPartyResumeList());
                        }


                    }

                    @Override
                    protected void _onError(String code, String message) {
                        ToastUtils.show(getActivity(), message);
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

    //简历设置
    private void resumeChage(long resumeId, final int open, final int position) {

        // Sends the new open flag for one resume. Position -1 means the personal resume held in
        // entity; any other value is the index of an adapter row.
        RepoProvider.getInstance().getProfileRepo()
                .resumeSet(resumeId, open)
                .subscribe(new RxSubscribe() {
                    @Override
                    protected void _onNext(Object obj) {
                        handleResult((Boolean) obj);
                    }


                    // Any emitted value updates the local flag, keeping the getOpen() != open
                    // guards in step with the state that was sent.
                    protected void handleResult(Boolean result) {
                        if (position < 0) {
                            if (entity != null) {
                                entity.setOpen(open);
                            }
                        } else {
                            // The row is looked up by the position captured at bind time, so the
                            // adapter data must still hold the same rows when the reply arrives.
                            ResumeEntity entity = myAdapter.getData().get(position);
                            entity.setOpen(open);
                        }
                    }

                    @Override
                    protected void _onError(String code, String message) {
                        ToastUtils.show(getActivity(), message);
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



    /**
     * Fetched lazily in downloadFile and reused by DownloadReceiver to query status; it is set
     * before the receiver is ever registered.
     */
    private DownloadManager downloadManager;
    private DownloadReceiver receiver;
    /**
     * Tracks registration so the receiver is registered once and unregistered only if it was
     * registered; unregistering a receiver that was never registered throws
     * IllegalArgumentException.
     */
    private boolean receiverRegistered;

    @Override
    public void onDestroy() {
        if (receiverRegistered) {
            getContext().unregisterReceiver(receiver);
            receiverRegistered = false;
        }
        super.onDestroy();
    }



    /**
     * 下载文件
     *
     * @param context          上下文
     * @param url              下载文件url
     * @param fullPathFileName 存储文件全路径
     */
    private void downloadFile(Context context, String url, String fullPathFileName, int position) {
        // Nothing is queued for an empty URL or path, and no map entry or receiver registration is
        // made.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(fullPathFileName)) {

            return;
        }

        Logger.d("url=" + url + "，fullPathFileName=" + fullPathFileName);

        File f = new File(fullPathFileName);
        // A previous copy is removed so a later bind cannot count the stale file as a finished
        // download.
        if (f.exists()) {
            f.delete();
        }
        if (downloadManager == null) {
            downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        }
        // The notification shows progress and stays after completion; its title is the local file
        // name.
        DownloadManager.Request req = new DownloadManager.Request(Uri.parse(url))
                .setTitle(f.getName())
                .setDestinationUri(Uri.fromFile(new File(fullPathFileName)))
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        long downloadId = downloadManager.enqueue(req);

        // This id-to-row entry is what lets DownloadReceiver find which row finished.
        downloadMap.put(downloadId, position);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        // Registered once with the same receiver instance and released at destroy.
        if (!receiverRegistered) {
            context.registerReceiver(receiver, intentFilter);
            receiverRegistered = true;
        }
    }


    /**
     * 下载广播接受者
     */
    private class DownloadReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {


            // The id in the completion broadcast is not read. Instead every tracked id is queried
            // and acted on by its current status.
            try {
                Iterator<Long> iterator = downloadMap.keySet().iterator();
                while (iterator.hasNext()) {
                    long downloadId = iterator.next();
                    DownloadManager.Query query = new DownloadManager.Query();
                    query.setFilterById(downloadId);
                    Cursor cursor = downloadManager.query(query);
                    // An id the DownloadManager no longer knows yields an empty cursor; it is
                    // skipped and stays in the map.
                    if (cursor.moveToFirst()) {
                        int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                        switch (status) {
                            // Paused or pending downloads only hide the loading indicator; running
                            // ones match no case and are left alone.
                            case DownloadManager.STATUS_PAUSED:
                                dismissLoading();
                                break;
                            case DownloadManager.STATUS_PENDING:
                                dismissLoading();
                                break;
                            case DownloadManager.STATUS_SUCCESSFUL: {

                                // Unboxes the stored row position, then marks that row as 100 and
                                // rebinds it so its tap opens the file.
                                int position = downloadMap.get(downloadId);
                                ResumeEntity entity = myAdapter.getData().get(position);
                                entity.setDownloadProgress(100);
                                myAdapter.notifyDataSetChanged();
                                downloadMap.remove(downloadId);
                                dismissLoading();

                                // Rebuilds the same path as onBindView and opens the file right
                                // away. The cursor is closed first because the return skips the
                                // close at the end of the loop.
                                String fileName = String.format("id_%d_attach_", entity.getResumeId());
                                File attachFile = new File(PathUtils.getDownloadDir() + File.separator + fileName + entity.getResumeName());
                                cursor.close();
                                FileUtils.openFile(getContext(), attachFile);
                                // the map was modified, so iteration must not continue
                                return;
                            }
                            case DownloadManager.STATUS_FAILED: {

                                // A failed id is removed from downloadMap and its row reset so it
                                // can be retried.
                                int failedPosition = downloadMap.get(downloadId);
                                // Removing through the iterator keeps the loop valid, so the other
                                // ids are still checked after a failure.
                                iterator.remove();
                                myAdapter.getData().get(failedPosition).setDownloadProgress(0);
                                myAdapter.notifyDataSetChanged();
                                dismissLoading();
                                ToastUtils.show(getContext(), "下载失败~");

                                break;
                            }
                        }
                    }
                    // Closes the cursor for every id that reaches the end of the loop body.
                    cursor.close();
                }
            } catch (Exception e) {
                // Any exception stops the scan; it is reported to the analytics service and
                // printed.
                MobclickAgent.reportError(getContext(), e);
                e.printStackTrace();
            }

        }
    }

}
