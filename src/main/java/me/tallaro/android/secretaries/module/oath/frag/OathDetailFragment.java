/*
 * Shows the details of one oath record, fetched by its id, and offers the actions the current user
 * may take on it. init binds the views and four adapters, then calls getOathDetail. Its result
 * goes to setData, which fills the party lists, photo strip and attachment list. setData also
 * compares the user's id with the record's user id and main user id and, together with the record
 * state, picks which buttons and chat icon appear. The buttons lead to confirm, return, cancel or
 * complete requests, each of which posts an EmptyEvent and may offer an SMS dialog that closes the
 * activity, while attachments download through the system DownloadManager, tracked by downloadMap,
 * the receiver and each item's progress value.
 */
package me.tallaro.android.secretaries.module.oath.frag;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import framework.util.CollectionUtils;
import me.tallaro.android.secretaries.common.MultiPhotoViewActivity;
import me.tallaro.android.base.adapter.ListItemHolder;
import me.tallaro.android.base.adapter.QuickAdapter;
import me.tallaro.android.base.adapter.QuickRecyclerAdapter;
import me.tallaro.android.base.biz.im.ImUtils;
import me.tallaro.android.base.biz.user.IUserMgr;
import me.tallaro.android.base.biz.user.UserManager;
import me.tallaro.android.base.dialog.CmDialogFragment;
import me.tallaro.android.base.entity.AddFileInfo;
import me.tallaro.android.base.entity.oath.OathDetailEntity;
import me.tallaro.android.base.entity.oath.OathStatusChangeEntity;
import me.tallaro.android.base.entity.oath.PersonEntity;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.base.network.RxSubscribe;
import me.tallaro.android.base.repo.RepoProvider;
import me.tallaro.android.base.utils.DateUtils;
import me.tallaro.android.base.utils.FileUtils;
import me.tallaro.android.base.utils.SmsUtils;
import me.tallaro.android.base.utils.StorageUtils;
import me.tallaro.android.base.widget.CmTitleBar;
import me.tallaro.android.base.widget.MyListView;
import me.tallaro.android.base.widget.ToastUtils;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.oath.acts.OathDetailActivity;
import me.tallaro.android.secretaries.module.oath.acts.SelectAppraisePersonActivity;
import me.tallaro.android.secretaries.module.oath.event.EmptyEvent;
import me.tallaro.android.secretaries.module.oath.helper.ListConverter;
import me.tallaro.android.secretaries.module.oath.view.ItemIdeaDetailCompt;
import me.tallaro.android.secretaries.module.oath.view.ItemRecylerForeWarnCompt;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Expects its oath id under extra_key_oath_id in the arguments and an OathDetailActivity as host,
 * because setGoImGroup casts getActivity() to that class.
 */
public class OathDetailFragment extends BaseFragment {
    private TextView tvContact;
    private TextView tvStartTime;
    private TextView tvEndTime;
    private TextView tvLPlace;
    private TextView tvPlace;
    private TextView tvLLocation;
    private TextView tvLocation;
    private TextView tvTheme;
    private TextView tvContent;
    private TextView tvAttachFile;
    /**
     * Shows the record's party A; listB below shows party B, and both use the same name-and-phone
     * row layout.
     */
    private MyListView listA;
    private MyListView listB;

    /**
     * Holds party A; its list later supplies the phone numbers that returnOath and confirmOath
     * pass to the SMS dialog.
     */
    private QuickAdapter<PersonEntity> firstAdapter;

    /**
     * Holds party B; cancelOath takes its first phone and confirmOath takes every phone after the
     * first.
     */
    private QuickAdapter<PersonEntity> secondAdapter;

    /**
     * Text, visibility and listener of both buttons are set per role and state in setData or
     * setCommentUI, so each branch there sets visibility itself.
     */
    private Button btnFirst;
    private Button btnSecond;

    private RecyclerView listImage;

    /**
     * Holds the image URLs split from the record's comma-separated images string; tapping one
     * opens the whole list in a photo viewer.
     */
    private QuickRecyclerAdapter<String> mImageAdapter;

    private MyListView listAttach;

    /**
     * Each AddFileInfo carries a download progress: 0 means not on disk, 1 is set when a download
     * is enqueued, and 100 means the file is on disk; row clicks branch on this value.
     */
    private QuickAdapter<AddFileInfo> mAttatchAdapter;

    /**
     * Read from the arguments and stays 0 when there are none; used by every repo call and in the
     * local attachment file names.
     */
    private long mOathId;

    /**
     * Created on the first setData and reused for the start and end times; the pattern uses the
     * default locale.
     */
    private SimpleDateFormat mDateFormat;

    /**
     * Request code passed to EasyPermissions and matched in onRequestPermissionsResult.
     */
    private static final int REQUEST_WRITE_EX_STORAGE = 9;

    /**
     * Row whose click asked for storage permission; startDownload downloads this row once
     * permission is granted, so a later click on another row before the answer replaces it.
     */
    private int mAttcDownloadPosition;

    @Override
    public int getLayoutRes() {
        return R.layout.frag_oath_detail;
    }

    @Override
    protected void init(View view, Bundle savedInstanceState) {
        // Without arguments the detail request is still sent, with id 0.
        if (getArguments() != null) {
            mOathId = getArguments().getLong("extra_key_oath_id");
        }
        tvContact = view.findViewById(R.id.tvContact);
        tvStartTime = view.findViewById(R.id.tvStartTime);
        tvEndTime = view.findViewById(R.id.tvEndTime);
        tvLPlace =  view.findViewById(R.id.tvLPlace);
        tvPlace = view.findViewById(R.id.tvPlace);
        tvLLocation = view.findViewById(R.id.tvLLocation);
        tvLocation = view.findViewById(R.id.tvLocation);
        tvTheme = view.findViewById(R.id.tvTheme);
        tvContent = view.findViewById(R.id.tvContent);
        tvAttachFile = view.findViewById(R.id.tvAttachFile);
        listA = view.findViewById(R.id.listA);
        listB = view.findViewById(R.id.listB);
        listAttach = view.findViewById(R.id.listAttach);
        btnFirst = view.findViewById(R.id.btnFirst);
        btnSecond = view.findViewById(R.id.btnSecond);
        listImage = view.findViewById(R.id.listImage);
        // The horizontal layout manager makes the photos one sideways-scrolling row.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        listImage.setLayoutManager(layoutManager);

        // convert sets nothing for a null entry, so such a row keeps whatever text its view
        // already held.
        firstAdapter = new QuickAdapter<PersonEntity>(getContext(), R.layout.item_appoint_object) {
            @Override
            protected void convert(ListItemHolder holder, PersonEntity item) {
                if (item != null) {
                    holder.setText(me.tallaro.android.secretaries.R.id.tv_name, item.getName());
                    holder.setText(me.tallaro.android.secretaries.R.id.tv_phone, item.getPhone());
                }
            }
        };
        listA.setAdapter(firstAdapter);

        secondAdapter = new QuickAdapter<PersonEntity>(getContext(), R.layout.item_appoint_object) {
            @Override
            protected void convert(ListItemHolder holder, PersonEntity item) {
                if (item != null) {
                    holder.setText(me.tallaro.android.secretaries.R.id.tv_name, item.getName());
                    holder.setText(me.tallaro.android.secretaries.R.id.tv_phone, item.getPhone());
                }
            }
        };
        listB.setAdapter(secondAdapter);

        // Each row view must be an ItemRecylerForeWarnCompt, since the bound view is cast to it
        // directly.
        mImageAdapter = new QuickRecyclerAdapter<String>(R.layout.compt_recyler_forewarn) {
            @Override
            protected void onBindView(View itemView, final int position, String item) {
                ItemRecylerForeWarnCompt compt = (ItemRecylerForeWarnCompt) itemView;
                compt.setOriginateDetailsData(item);

                // The shared item view has a delete icon; it is hidden because this screen only
                // displays images.
                compt.getDelete().setVisibility(View.GONE);

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(OathDetailFragment.this.getContext(), MultiPhotoViewActivity.class);
                        // The cast needs getData to return an ArrayList; the viewer gets every URL
                        // plus the tapped position so it opens at that image.
                        intent.putStringArrayListExtra("extra_image_url", (ArrayList<String>) mImageAdapter.getData());
                        intent.putExtra("extra_image_select_index", position);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);
                    }
                });
            }
        };
        listImage.setAdapter(mImageAdapter);

        mAttatchAdapter = new QuickAdapter<AddFileInfo>(getContext(), R.layout.compt_item_idea_detail) {
            @Override
            protected void convert(final ListItemHolder holder, final AddFileInfo item) {
                // The row view must be an ItemIdeaDetailCompt, since the holder's view is cast to
                // it directly.
                ItemIdeaDetailCompt compt = (ItemIdeaDetailCompt) holder.getView();
                final File destFile = getAttachFile(item);
                // Only items not marked as downloading are checked against disk, so an item at 1
                // keeps its in-progress state until the receiver changes it. Example: a fresh item
                // at 0 whose file exists with 20 bytes becomes 100, and its click then opens the
                // file; an empty file leaves it at 0.
                if (item.getDownloadProgress() <= 0) {
                    if (destFile.exists() && destFile.length() > 0) {
                        item.setDownloadProgress(100);
                    } else {
                        item.setDownloadProgress(0);
                    }
                }
                // Captured when the row is bound; the listener uses this copy, so a click acts on
                // the state of the last notifyDataSetChanged.
                final int progress = item.getDownloadProgress();
                compt.setAddFileData(item, true, false, false, progress);
                compt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Values from 1 to 99 match neither branch, so clicks while a download
                        // runs do nothing.
                        if (progress <= 0) {
                            if (EasyPermissions.hasPermissions(OathDetailFragment.this.getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                // downloadFile registers this receiver, so it has to exist before
                                // that call.
                                if (receiver == null) {
                                    receiver = new DownloadReceiver();
                                }
                                downloadFile(OathDetailFragment.this.getContext(), item.url, destFile.getAbsolutePath(), holder.getPosition());
                                // Marking the row as in progress right away makes the next bind
                                // skip the disk check and turns further clicks into no-ops.
                                item.setDownloadProgress(1);
                                mAttatchAdapter.notifyDataSetChanged();
                            } else {
                                // Saved because the permission result arrives later and carries no
                                // row information.
                                mAttcDownloadPosition = holder.getPosition();
                                EasyPermissions.requestPermissions(getActivity(), getString(me.tallaro.android.secretaries.R.string.rationale_write_stroage),
                                        REQUEST_WRITE_EX_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                            }
                        } else if (progress >= 100) {
                            // Opens the file at the same path the download was written to, from
                            // getAttachFile.
                            FileUtils.openFile(OathDetailFragment.this.getContext(), destFile);
                        }
                    }
                });
            }
        };
        listAttach.setAdapter(mAttatchAdapter);
        // Called last, once every adapter is attached, because its reply fills them.
        getOathDetail();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the write-storage entry is acted on: a grant downloads the row saved in
        // mAttcDownloadPosition, and a denial shows the rationale text as a long toast.
        if (requestCode == REQUEST_WRITE_EX_STORAGE && permissions != null && grantResults != null) {
            for (int i = 0; i < permissions.length; i++) {
                String permission = permissions[i];
                int grantres = grantResults[i];
                if (permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    if (grantres == PackageManager.PERMISSION_GRANTED) {
                        this.startDownload();
                    } else {
                        ToastUtils.show(getContext(), me.tallaro.android.secretaries.R.string.rationale_write_stroage, Toast.LENGTH_LONG);
                    }
                }
            }
        }
    }

    /**
     * Repeats the row click's download path for the row saved before the permission request:
     * ensure the receiver, compute the destination, enqueue, then mark progress 1 and rebind.
     */
    private void startDownload() {
        if (receiver == null) {
            receiver = new DownloadReceiver();
        }
        // Relies on the adapter still holding that position when the permission result arrives.
        AddFileInfo item = mAttatchAdapter.getItem(mAttcDownloadPosition);
        File destFile = getAttachFile(item);
        downloadFile(getContext(), item.url, destFile.getAbsolutePath(), mAttcDownloadPosition);
        item.setDownloadProgress(1);
        mAttatchAdapter.notifyDataSetChanged();
    }

    /**
     * Example: with mOathId 42 and an item named docs/report.pdf, getName keeps report.pdf, and
     * the result is the attach directory plus /id_42_attach_report.pdf. The oath prefix keeps
     * same-named files of different oaths apart, and a null name becomes the text null.
     */
    private File getAttachFile(AddFileInfo item) {
        String prefix = String.format("id_%d_attach_", mOathId);
        String name = new File(String.valueOf(item.getName())).getName();
        return new File(StorageUtils.getAttachDir() + File.separator + prefix + name);
    }

    /**
     * A group id of zero or below leaves the title bar as it is; otherwise the right icon opens
     * the group chat for that id.
     */
    private void setGoImGroup(final long groupId) {
        if (groupId > 0) {
            ((OathDetailActivity)getActivity()).setCmTitleRightIcon(R.mipmap.ic_top_right_enter_chat);
            ((OathDetailActivity)getActivity()).getTitleBar().setOnRightIconListener(new CmTitleBar.OnRightIconClickListener() {
                @Override
                public void onRightIconClick() {
                    ImUtils.openTribeChatting(getContext(), String.valueOf(groupId));
                }
            });
        }
    }

    /**
     * Turns btnFirst into the comment entry and hides btnSecond. A click copies both parties
     * without the current user and passes the two lists plus the oath id to
     * SelectAppraisePersonActivity.
     */
    private void setCommentUI(final OathDetailEntity finalData) {
        btnFirst.setText(me.tallaro.android.secretaries.R.string.oath_detail_comment);
        btnFirst.setVisibility(View.VISIBLE);
        btnFirst.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<PersonEntity> listA = finalData.getPartyA();
                List<PersonEntity> listB = finalData.getPartyB();
                ArrayList<PersonEntity> aListA = new ArrayList<>();
                ArrayList<PersonEntity> aListB = new ArrayList<>();
                IUserMgr mgr = UserManager.getInstance();
                // Example: party A with user ids 7 and 9 while the current user is 9 yields a list
                // holding only 7. An empty or null party gives an empty list, so the extra is
                // never null.
                if (!CollectionUtils.isEmpty(listA)) {
                    for (int i = 0; i < listA.size(); i++) {
                        PersonEntity item = listA.get(i);
                        if (item.getUserId() != mgr.getId()) {
                            aListA.add(item);
                        }
                    }
                }
                if (!CollectionUtils.isEmpty(listB)) {
                    for (int i = 0; i < listB.size(); i++) {
                        PersonEntity item = listB.get(i);
                        if (item.getUserId() != mgr.getId()) {
                            aListB.add(item);
                        }
                    }
                }
                Intent intent = new Intent(getActivity(), SelectAppraisePersonActivity.class);
                intent.putParcelableArrayListExtra("extra_key_oath_list_a", aListA);
                intent.putParcelableArrayListExtra("extra_key_oath_list_b", aListB);
                intent.putExtra("extra_key_oath_id", mOathId);
                startActivity(intent);
            }
        });
        btnSecond.setVisibility(View.GONE);
    }

    /**
     * Asks for confirmation before completeOath; the primary choice sends the request and closes
     * the dialog, the other only closes it.
     */
    private void showCompleteDialog() {
        String content = getString(R.string.oath_detail_complete_content);
        String ok = getString(R.string.oath_start_back_yes);
        final CmDialogFragment dialog = CmDialogFragment.getInstance("", content, getString(R.string.oath_start_back_no), ok);
        dialog.setOnPrimaryClickListener(new CmDialogFragment.OnPrimaryClickListener() {
            @Override
            public void onPrimaryClick() {
                completeOath();
                dialog.dismiss();
            }
        });
        dialog.setOnAssistClickListener(new CmDialogFragment.OnAssistClickListener() {
            @Override
            public void onAssistClick() {
                dialog.dismiss();
            }
        });
        dialog.show(getFragmentManager(), "CompleteDialog");
    }

    /**
     * Shown after a successful complete, and either choice finishes the host activity. The primary
     * one first opens SelectAppraisePersonActivity with only the oath id, without the party lists
     * that setCommentUI sends.
     */
    private void showCompleteSuccDialog() {
        String content = getString(R.string.oath_detail_complete_succ_content);
        String ok = getString(R.string.oath_start_back_yes);
        final CmDialogFragment dialog = CmDialogFragment.getInstance("", content, getString(R.string.oath_start_back_no), ok);
        dialog.setOnPrimaryClickListener(new CmDialogFragment.OnPrimaryClickListener() {
            @Override
            public void onPrimaryClick() {
                dialog.dismiss();
                Intent intent = new Intent(getActivity(), SelectAppraisePersonActivity.class);
                intent.putExtra("extra_key_oath_id", mOathId);
                startActivity(intent);
                getActivity().finish();
            }
        });
        dialog.setOnAssistClickListener(new CmDialogFragment.OnAssistClickListener() {
            @Override
            public void onAssistClick() {
                dialog.dismiss();
                getActivity().finish();
            }
        });
        dialog.show(getFragmentManager(), "CompleteSuccDialog");
    }

    /**
     * Asks for confirmation before returnOath; the primary choice closes the dialog first and then
     * sends the request.
     */
    private void showReturnDialog() {
        String content = getString(R.string.oath_detail_return_content);
        String ok = getString(R.string.oath_start_back_yes);
        final CmDialogFragment dialog = CmDialogFragment.getInstance("", content, getString(R.string.oath_start_back_no), ok);
        dialog.setOnPrimaryClickListener(new CmDialogFragment.OnPrimaryClickListener() {
            @Override
            public void onPrimaryClick() {
                dialog.dismiss();
                returnOath();
            }
        });
        dialog.setOnAssistClickListener(new CmDialogFragment.OnAssistClickListener() {
            @Override
            public void onAssistClick() {
                dialog.dismiss();
            }
        });
        dialog.show(getFragmentManager(), "ReturnDialog");
    }

    /**
     * The action UI takes one of three branches: the current user matches the record's user id,
     * else its main user id, else neither. Within each branch the state value picks the buttons,
     * and a state not listed leaves them unchanged. The fields below are filled for every non-null
     * record, even when UserManager returns null.
     */
    private void setData(final OathDetailEntity data) {
        if (data != null) {
            IUserMgr mgr = UserManager.getInstance();
            final List<PersonEntity> listB = data.getPartyB();
            if (mgr != null) {
                // The user-id check comes first, so a user who is also the main user gets this
                // branch's buttons.
                if (mgr.getId() == data.getUserId()) {
                    switch (data.getState()) {
                    // In state 2 this user can only cancel, which is sent without a confirmation
                    // dialog.
                    case 2:
                        btnFirst.setText(R.string.oath_detail_cancel);
                        btnFirst.setVisibility(View.VISIBLE);
                        btnFirst.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                cancelOath();
                            }
                        });
                        btnSecond.setVisibility(View.GONE);
                        break;
                    case 3:
                        setGoImGroup(data.getGroupId());
                        btnFirst.setVisibility(View.GONE);
                        btnSecond.setVisibility(View.GONE);
                        break;
                    // In state 4 this user gets the complete button, which goes through
                    // showCompleteDialog, plus the chat icon.
                    case 4:
                        btnFirst.setText(R.string.oath_detail_complete);
                        btnFirst.setVisibility(View.VISIBLE);
                        btnFirst.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showCompleteDialog();
                            }
                        });
                        btnSecond.setVisibility(View.GONE);
                        setGoImGroup(data.getGroupId());
                        break;
                    case 5:
                        setCommentUI(data);
                        break;
                    }
                } else if (mgr.getId() == data.getMainUserId()) {
                    switch (data.getState()) {
                    // In state 2 the main user can confirm directly or return after a confirmation
                    // dialog.
                    case 2:
                        btnFirst.setText(R.string.oath_start_sure_create);
                        btnFirst.setVisibility(View.VISIBLE);
                        btnFirst.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                confirmOath();
                            }
                        });
                        btnSecond.setVisibility(View.VISIBLE);
                        btnSecond.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showReturnDialog();
                            }
                        });
                        break;
                    case 3:
                        btnFirst.setVisibility(View.GONE);
                        btnSecond.setVisibility(View.GONE);
                        setGoImGroup(data.getGroupId());
                        break;
                    case 4:
                        btnFirst.setVisibility(View.GONE);
                        btnSecond.setVisibility(View.GONE);
                        setGoImGroup(data.getGroupId());
                        break;
                    case 5:
                        setCommentUI(data);
                        break;
                    }
                } else {
                    // Users in neither role get no buttons before state 5; in state 2 only the
                    // contact line may change.
                    switch (data.getState()) {
                    case 2:
                        boolean showA = false;
                        if (!CollectionUtils.isEmpty(listB)) {
                            // the last person of party B decides
                            for (int i = 0; i < listB.size(); i++) {
                                PersonEntity item = listB.get(i);
                                showA = item.getUserId() != data.getMainUserId();
                            }
                            // An empty party B keeps the contact line's previous visibility.
                            // Example: party B ids 5 then 8 with main user 8 ends with showA false
                            // and hides it.
                            tvContact.setVisibility(showA == true ? View.VISIBLE : View.GONE);
                        }
                        btnFirst.setVisibility(View.GONE);
                        btnSecond.setVisibility(View.GONE);
                        break;
                    case 3:
                        btnFirst.setVisibility(View.GONE);
                        btnSecond.setVisibility(View.GONE);
                        setGoImGroup(data.getGroupId());
                        break;
                    case 4:
                        btnFirst.setVisibility(View.GONE);
                        btnSecond.setVisibility(View.GONE);
                        setGoImGroup(data.getGroupId());
                        break;
                    case 5:
                        setCommentUI(data);
                        break;
                    }
                }
            }
            if (mDateFormat == null) {
                mDateFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm");
            }
            // Start and end times are treated as epoch milliseconds.
            tvStartTime.setText(mDateFormat.format(new Date(data.getStartTime())));
            tvEndTime.setText(mDateFormat.format(new Date(data.getEndTime())));
            StringBuilder builder = new StringBuilder();

            // Joins the non-empty region names with spaces. Example: province A, empty city and
            // county C build "A C " and trim gives "A C".
            if (!TextUtils.isEmpty(data.getProvinceName())) {
                builder.append(data.getProvinceName()).append(" ");
            }

            if (!TextUtils.isEmpty(data.getCityName())) {
                builder.append(data.getCityName()).append(" ");
            }

            if (!TextUtils.isEmpty(data.getCountyName())) {
                builder.append(data.getCountyName()).append(" ");
            }

            tvPlace.setText(builder.toString().trim());

            // When all three names are empty, the place label and value are both hidden.
            boolean showPlace = !TextUtils.isEmpty(builder.toString().trim());
            tvLPlace.setVisibility(showPlace == true ? View.VISIBLE : View.GONE);
            tvPlace.setVisibility(showPlace == true ? View.VISIBLE : View.GONE);

            // tvLLocation is anchored below the place label when that shows, or else below the
            // end-time label, so the hidden rows leave no gap; this only applies when the parent
            // is a RelativeLayout.
            ViewGroup.LayoutParams lp = tvLLocation.getLayoutParams();
            if (lp instanceof RelativeLayout.LayoutParams) {
                if (showPlace) {
                    ((RelativeLayout.LayoutParams) lp).addRule(RelativeLayout.BELOW, R.id.tvLPlace);
                } else {
                    ((RelativeLayout.LayoutParams) lp).addRule(RelativeLayout.BELOW, R.id.tvLEndTime);
                }
            }

            tvLocation.setText(data.getSendAddress());
            firstAdapter.addAll(data.getPartyA());
            secondAdapter.addAll(listB);
            tvTheme.setText(data.getTitle());
            tvContent.setText(data.getContents());
            // The image and attachment adapters are cleared before filling, so they show exactly
            // this record's entries.
            if (!TextUtils.isEmpty(data.getImages())) {
                listImage.setVisibility(View.VISIBLE);
                mImageAdapter.clear();
                // Splits the images string on commas, giving one URL per photo.
                mImageAdapter.addAll(ListConverter.splitToStrings(data.getImages(), ","));
            } else {
                listImage.setVisibility(View.GONE);
            }

            if (!CollectionUtils.isEmpty(data.getAttcs())) {
                tvAttachFile.setVisibility(View.VISIBLE);
                mAttatchAdapter.clear();
                for (int i = 0; i < data.getAttcs().size(); i++) {
                    // Every attachment gets the record's creation time as its shown time, in the
                    // same pattern as the start and end times.
                    data.getAttcs().get(i).setTime(DateUtils.format("yyyy.MM.dd HH:mm", data.getGmtCreate()));
                }
                mAttatchAdapter.addAll(data.getAttcs());
            } else {
                tvAttachFile.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Sends cancel for this oath behind a loading indicator, which _onComplete dismisses.
     */
    private void cancelOath() {
        showLoading();
        RepoProvider.getInstance().getOathRepo().cancelOath(mOathId)
                .subscribe(new RxSubscribe() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                    }

                    @Override
                    protected void _onNext(Object o) {
                        onResult((OathStatusChangeEntity) o);
                    }

                    protected void onResult(OathStatusChangeEntity result) {
                        // EmptyEvent is posted before any dialog or toast, on success and failure
                        // alike, and _onError posts it too.
                        EventBus.getDefault().post(new EmptyEvent());
                        // Success with SMS offers a message dialog; success without SMS and
                        // failure each show a toast.
                        if (result.isResult() && result.isSendSMS()) {
                            ArrayList<String> phones = new ArrayList<String>();
                            // secondAdapter holds party B, so only party B's first phone is used;
                            // an empty party B gives an empty phone list.
                            List<PersonEntity> listA = secondAdapter.getList();
                            if (!CollectionUtils.isEmpty(listA)) {
                                phones.add(listA.get(0).getPhone());
                            }
                            showSendMsgDialog(getString(R.string.oath_cancel_sendmsg_content), phones, result.getSMSContent());
                        } else if (result.isResult() && !result.isSendSMS()) {
                            ToastUtils.show(getContext(), me.tallaro.android.secretaries.R.string.oath_detail_cancel_succ);
                        } else {
                            ToastUtils.show(getContext(), me.tallaro.android.secretaries.R.string.oath_detail_cancel_fail);
                        }
                    }

                    @Override
                    protected void _onError(String errCode, String message) {
                        ToastUtils.show(getContext(), message);
                        EventBus.getDefault().post(new EmptyEvent());
                    }

                    @Override
                    protected void _onComplete() {
                        dismissLoading();
                    }
                });

    }

    /**
     * Sends complete; the reply is a Boolean, and true opens the success dialog that leads to
     * appraisal or closes the screen.
     */
    private void completeOath() {
        showLoading();
        RepoProvider.getInstance().getOathRepo().completeOath(mOathId)
                .subscribe(new RxSubscribe() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                    }

                    @Override
                    protected void _onNext(Object o) {
                        onResult((Boolean) o);
                    }

                    protected void onResult(Boolean result) {
                        EventBus.getDefault().post(new EmptyEvent());
                        if (result == true) {
                            showCompleteSuccDialog();
                        } else {
                            ToastUtils.show(getContext(), me.tallaro.android.secretaries.R.string.oath_detail_complete_fail);
                        }
                    }

                    @Override
                    protected void _onError(String errCode, String message) {
                        ToastUtils.show(getContext(), message);
                        EventBus.getDefault().post(new EmptyEvent());
                    }

                    @Override
                    protected void _onComplete() {
                        dismissLoading();
                    }
                });
    }

    /**
     * Handles the reply like cancelOath, but the SMS goes to party A's first person, taken from
     * firstAdapter.
     */
    private void returnOath() {
        showLoading();
        RepoProvider.getInstance().getOathRepo().returnOath(mOathId)
                .subscribe(new RxSubscribe() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                    }

                    @Override
                    protected void _onNext(Object o) {
                        onResult((OathStatusChangeEntity) o);
                    }

                    protected void onResult(OathStatusChangeEntity result) {
                        EventBus.getDefault().post(new EmptyEvent());
                        if (result.isResult() && result.isSendSMS()) {
                            ArrayList<String> phones = new ArrayList<String>();
                            List<PersonEntity> listA = firstAdapter.getList();
                            if (!CollectionUtils.isEmpty(listA)) {
                                phones.add(listA.get(0).getPhone());
                            }
                            showSendMsgDialog(getString(R.string.oath_return_sendmsg_content), phones, result.getSMSContent());
                        } else if (result.isResult() && !result.isSendSMS()) {
                            ToastUtils.show(getContext(), me.tallaro.android.secretaries.R.string.oath_detail_return_succ);
                        } else {
                            ToastUtils.show(getContext(), me.tallaro.android.secretaries.R.string.oath_detail_return_fail);
                        }
                    }

                    @Override
                    protected void _onError(String errCode, String message) {
                        ToastUtils.show(getContext(), message);
                        EventBus.getDefault().post(new EmptyEvent());
                    }

                    @Override
                    protected void _onComplete() {
                        dismissLoading();
                    }
                });
    }

    /**
     * Loads the record and hands it to setData. No event is posted here, and an error only shows
     * its message, leaving the views unfilled.
     */
    private void getOathDetail() {
        showLoading();
        RepoProvider.getInstance().getOathRepo().getOathDetail(mOathId)
                .subscribe(new RxSubscribe() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                    }

                    @Override
                    protected void _onNext(Object o) {
                        onResult((OathDetailEntity) o);
                    }

                    protected void onResult(OathDetailEntity result) {
                        setData(result);
                    }

                    @Override
                    protected void _onError(String errCode, String message) {
                        ToastUtils.show(getContext(), message);
                    }

                    @Override
                    protected void _onComplete() {
                        dismissLoading();
                    }
                });
    }

    /**
     * Example: party A with 2 people and party B with 3 gives 2 plus 2 numbers, 4 in all, for the
     * SMS dialog.
     */
    private void confirmOath() {
        showLoading();
        RepoProvider.getInstance().getOathRepo().comfirmOath(mOathId)
                .subscribe(new RxSubscribe() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                    }

                    @Override
                    protected void _onNext(Object o) {
                        onResult((OathStatusChangeEntity) o);
                    }

                    protected void onResult(OathStatusChangeEntity result) {
                        EventBus.getDefault().post(new EmptyEvent());
                        if (result.isResult() && result.isSendSMS()) {
                            ArrayList<String> phones = new ArrayList<String>();
                            List<PersonEntity> listA = firstAdapter.getList();
                            if (!CollectionUtils.isEmpty(listA)) {
                                for (int i = 0; i < listA.size(); i++) {
                                    phones.add(listA.get(i).getPhone());
                                }
                            }
                            List<PersonEntity> listB = secondAdapter.getList();
                            if (!CollectionUtils.isEmpty(listB)) {
                                // the first person of party B is skipped
                                for (int i = 0; i < listB.size(); i++) {
                                    if (i > 0) {
                                        phones.add(listB.get(i).getPhone());
                                    }
                                }
                            }
                            showSendMsgDialog(getString(R.string.oath_comfirm_sendmsg_content), phones, result.getSMSContent());
                        } else if (result.isResult() && !result.isSendSMS()) {
                            ToastUtils.show(getContext(), me.tallaro.android.secretaries.R.string.oath_start_sure_create_succ);
                        } else {
                            ToastUtils.show(getContext(), me.tallaro.android.secretaries.R.string.oath_start_sure_create_fail);
                        }
                    }

                    @Override
                    protected void _onError(String errCode, String message) {
                        ToastUtils.show(getContext(), message);
                        EventBus.getDefault().post(new EmptyEvent());
                    }

                    @Override
                    protected void _onComplete() {
                        dismissLoading();
                    }
                });
    }

    /**
     * Both choices end by finishing the host activity; only the primary one first passes the
     * phones and the server-given text to SmsUtils.sendSms, even when the phone list is empty.
     */
    private void showSendMsgDialog(String content, final ArrayList<String> phones, final String smsContent) {
        String ok = getString(R.string.oath_start_sendmsg_yes);
        final CmDialogFragment dialog = CmDialogFragment.getInstance("", content, getString(R.string.oath_start_sendmsg_no), ok);
        dialog.setOnPrimaryClickListener(new CmDialogFragment.OnPrimaryClickListener() {
            @Override
            public void onPrimaryClick() {
                SmsUtils.sendSms(getContext(), phones, smsContent);
                dialog.dismiss();
                getActivity().finish();
            }
        });
        dialog.setOnAssistClickListener(new CmDialogFragment.OnAssistClickListener() {
            @Override
            public void onAssistClick() {
                dialog.dismiss();
                getActivity().finish();
            }
        });
        dialog.show(getFragmentManager(), "SendMsgDialog");
    }

    /**
     * Keyed by DownloadManager id, with the attachment row position as the value. Entries are
     * removed once a download succeeds or fails.
     */
    @SuppressLint("UseSparseArrays")
    private Map<Long, Integer> downloadMap = new HashMap<>();

    /**
     * Fetched lazily in downloadFile; the receiver is only registered there after this is set, so
     * onReceive can use it.
     */
    private DownloadManager downloadManager;
    /**
     * Created by the row click or startDownload before downloadFile registers it.
     */
    private DownloadReceiver receiver;
    /**
     * Set on the first registration, so later downloads reuse the receiver instead of registering
     * it again.
     */
    private boolean mReceiverRegistered;

    @Override
    public void onDestroy() {
        // Unregisters only when the receiver was registered, which happens when a download is
        // enqueued.
        if (receiver != null && mReceiverRegistered) {
            getContext().unregisterReceiver(receiver);
        }
        super.onDestroy();
    }

    /**
     * Does nothing when the url or path is empty. Otherwise it enqueues a request that writes to
     * that path and keeps a notification after completion, records the id against the row position
     * in downloadMap, and registers the receiver for ACTION_DOWNLOAD_COMPLETE on first use.
     */
    private void downloadFile(Context context, String url, String fullPathFileName, int position) {
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(fullPathFileName)) {
            Logger.d((Object) ("url=" + url + "，fullPathFileName=" + fullPathFileName));
            File file = new File(fullPathFileName);
            // The old copy is deleted so the destination holds only the new download.
            if (file.exists()) {
                file.delete();
            }
            if (downloadManager == null) {
                downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            }
            // The notification title is the local file name, including its oath-id prefix.
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url)).setTitle(file.getName())
                    .setDestinationUri(Uri.fromFile(new File(fullPathFileName))).setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

            long id = downloadManager.enqueue(request);
            // The position links the system download id to the row the receiver must update.
            downloadMap.put(id, position);
            IntentFilter filter = new IntentFilter();
            filter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
            if (!mReceiverRegistered) {
                context.registerReceiver(receiver, filter);
                mReceiverRegistered = true;
            }
        }
    }

    /**
     * Registered without a handler, so onReceive runs on the main thread and can update the
     * adapter directly.
     */
    private class DownloadReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // Any DOWNLOAD_COMPLETE broadcast triggers a scan of every pending id, because the
                // broadcast is not matched to a particular id here. The method returns right after
                // removing a successful or failed id from downloadMap. This keeps the key set from being
                // changed while the loop still iterates over it, and it means at most one row is
                // marked done per broadcast.
                Set<Long> keySet = downloadMap.keySet();
                for (Long id : keySet) {
                    DownloadManager.Query query = new DownloadManager.Query();
                    query.setFilterById(id);
                    Cursor cursor = downloadManager.query(query);
                    // An empty cursor means the system has no row for this id, and the entry stays
                    // in downloadMap.
                    if(cursor.moveToFirst()) {
                        int downloadStatus = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                        switch (downloadStatus) {
                            case DownloadManager.STATUS_SUCCESSFUL:{
                                Integer position = downloadMap.get(id);
                                AddFileInfo item = mAttatchAdapter.getItem(position);
                                item.setDownloadProgress(100);
                                mAttatchAdapter.notifyDataSetChanged();
                                downloadMap.remove(id);
                                cursor.close();
                                return;
                            }
                            case DownloadManager.STATUS_FAILED: {
                                Integer position = downloadMap.get(id);
                                AddFileInfo item = mAttatchAdapter.getItem(position);
                                // Going back to 0 lets the row be clicked again to retry the
                                // download.
                                item.setDownloadProgress(0);
                                mAttatchAdapter.notifyDataSetChanged();
                                downloadMap.remove(id);
                                ToastUtils.show(getContext(), "下载失败~");
                                cursor.close();
                                return;
                            }
                            // Pending or running statuses leave the entry in place for a later
                            // broadcast.
                            default:
                                break;
                        }
                    }
                    cursor.close();
                }
            } catch (Exception e) {
                // Any exception here is reported through MobclickAgent and printed rather than
                // passed on.
                MobclickAgent.reportError(getContext(), e);
                e.printStackTrace();
            }
        }
    };
}
