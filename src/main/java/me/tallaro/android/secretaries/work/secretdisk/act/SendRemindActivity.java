/*
 * Lets the user send a notice about one disk file to the members who have not read it, either as
 * an in-app reminder or as SMS. The intent supplies the file entity and the read statistics. The
 * screen shows the file's icon, name, author, time and size, plus a horizontal strip of the unread
 * members held in mAdapter. A text watcher caps the message at count characters and keeps the
 * counter label current. The type buttons set type and restyle themselves. The send button posts
 * the text, the type and the strip's user ids joined by commas, and the activity closes when the
 * server reports success.
 */
package me.tallaro.android.secretaries.work.secretdisk.act;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.adapter.QuickRecyclerAdapter;
import me.tallaro.android.secretaries.common.CmTitleBarActivity;
import me.tallaro.android.secretaries.common.ToastUtils;
import me.tallaro.android.secretaries.common.utils.bitmap.BitmapLoader;
import me.tallaro.android.secretaries.login.mtop.MtopInfoCallback;
import me.tallaro.android.secretaries.login.mtop.MtopRequestSender;
import me.tallaro.android.secretaries.work.secretdisk.common.DiscFileIcons;
import me.tallaro.android.secretaries.work.secretdisk.data.DiscsEntity;
import me.tallaro.android.secretaries.work.secretdisk.data.MembersReadEntity;
import me.tallaro.android.secretaries.work.secretdisk.data.ReadStatisticsEntity;
import me.tallaro.android.secretaries.work.secretdisk.request.CreateDiscFileSendNoticeUsersRequest;
import me.tallaro.fontmanager.widgets.FontTextView;
import me.tallaro.android.base.widget.CircleImageView;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONObject;

public class SendRemindActivity extends CmTitleBarActivity {
    @Bind(R.id.iv_file)
    ImageView ivFile;
    @Bind(R.id.tv_file_name)
    FontTextView tvFileName;
    @Bind(R.id.tv_author)
    FontTextView tvAuthor;
    @Bind(R.id.tv_time)
    FontTextView tvTime;
    @Bind(R.id.tv_file_size)
    FontTextView tvFileSize;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.edt_content)
    EditText edtContent;
    @Bind(R.id.tv_select_member_number)
    FontTextView tvSelectMemberNumber;
    @Bind(R.id.tv_content_number)
    FontTextView tvContentNumber;
    @Bind(R.id.tv_message_notify)
    FontTextView tvMessageNotity;
    @Bind(R.id.tv_short_message)
    FontTextView tvShortMessage;
    /**
     * Holds the unread members. Its data is also the source of the ids that are sent.
     */
    private QuickRecyclerAdapter<MembersReadEntity> mAdapter;
    private String content = "";
    /**
     * This value drives both the button styling in chageSendType and the type field of the
     * request.
     */
    private int type = 1;//提示方式 1提醒消息2短信

    /**
     * Maximum message length, and the denominator shown in the counter label. afterTextChanged
     * reads this field; the count parameters of the other two watcher methods hide it inside those
     * methods.
     */
    private int count = 500;
    private DiscsEntity mDiscsEntity;
    private ReadStatisticsEntity mReadStatisticsEntity;

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_send_remind;
    }

    @Override
    protected void onTitleInited(Bundle savedInstanceState) {
        setCmTitle("发送提醒消息");
        mDiscsEntity = getIntent().getParcelableExtra("file_object");
        mReadStatisticsEntity = getIntent().getParcelableExtra("read_member");
        // Applies the default type styling. It touches only the bound views and does not use
        // mDiscsEntity.
        chageSendType(type);
        // Without a file entity the activity closes. The return keeps initView and initData from
        // reading the entity.
        if (mDiscsEntity == null) {
            finish();
            return;
        }
        // initView has to run before initData, because initData fills the mAdapter that initView
        // creates.
        initView();
        initData();
    }

    private void initView() {
        if (mDiscsEntity == null)
            finish();
        // The icon is chosen from the file type together with the file name.
        ivFile.setImageResource(DiscFileIcons.getIconResource(mDiscsEntity.getFileType(), mDiscsEntity.getFileName()));
        tvFileName.setText(mDiscsEntity.getFileName());
        tvAuthor.setText(mDiscsEntity.getCreateUserName());
        tvTime.setText(mDiscsEntity.getGmtModified());
        tvFileSize.setText(mDiscsEntity.getFileSize() + "kb");
        edtContent.addTextChangedListener(textWatcher);
        // For an empty box this shows "0/500".
        tvContentNumber.setText(getContent().length() + "/" + count);
        tvSelectMemberNumber.setText("(0)");

        mAdapter = new QuickRecyclerAdapter<MembersReadEntity>(this, R.layout.item_img_and_text) {
            @Override
            protected void convert(RecyclerView.ViewHolder holder, MembersReadEntity item) {

                CircleImageView iv_logo = (CircleImageView) holder.itemView.findViewById(R.id.iv_logo);
                FontTextView fontTextView = (FontTextView) holder.itemView.findViewById(R.id.tv_name);
                // An empty image URL falls back to a built-in avatar. Otherwise the image is
                // loaded from the URL.
                if (item.getSendUserImage().isEmpty())
                    iv_logo.setImageResource(R.mipmap.ic_private_setting_font_female);
                else
                    BitmapLoader.load(iv_logo, item.getSendUserImage());
                fontTextView.setText(item.getSendUserName());

            }
        };
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(mAdapter);
    }

    private void initData() {
        mAdapter.clear();
        // Only the members who have not read the file are listed. This also calls
        // mReadStatisticsEntity, which comes from the intent.
        mAdapter.addAll(mReadStatisticsEntity.getMembersNotRead());
        // Shows the member count, for example "(3)".
        tvSelectMemberNumber.setText("(" + mAdapter.getItemCount() + ")");
    }

    /**
     * Example: ids 11, 12 and 13 become "11,12,13". An empty strip gives "".
     */
    private String getUserIds() {
        String ids = "";
        if (mAdapter.getData().size() <= 0)
            return ids;
        String joinedIds = "";
        for (int i = 0; i < mAdapter.getData().size(); i++) {
            joinedIds += mAdapter.getData().get(i).getSendUserId() + ",";
        }
        // Drops the trailing comma that the loop adds after the last id.
        ids = joinedIds.substring(0, joinedIds.length() - 1);
        return ids;
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Gravity is bottom while the box is empty and top once it has text.
            if (getContent().isEmpty())
                edtContent.setGravity(Gravity.BOTTOM);
            else
                edtContent.setGravity(Gravity.TOP);

            Editable editable = edtContent.getText();
            int len = editable.length();
            // Example: pasting until the text has 520 characters cuts it to the first 500. setText
            // runs this watcher again, and at 500 characters nothing more is cut. The cursor goes
            // back to its old end, clamped to the new length.
            if (len > count) {
                int selEndIndex = Selection.getSelectionEnd(editable);
                String str = editable.toString();
                //截取新字符串
                String newStr = str.substring(0, count);
                edtContent.setText(newStr);
                editable = edtContent.getText();
                int newLen = editable.length();
                if (selEndIndex > newLen) {
                    selEndIndex = editable.length();
                }
                Selection.setSelection(editable, selEndIndex);
            }
            // Refreshes the counter after every change, including the change made by truncation.
            tvContentNumber.setText(getContent().length() + "/" + count);
        }
    };

    private String getContent() {
        return edtContent.getText().toString();
    }


    @OnClick({R.id.tv_message_notify, R.id.tv_short_message, R.id.btn_send})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_message_notify:
                chageSendType(1);
                break;
            case R.id.tv_short_message:
                chageSendType(2);
                break;
            case R.id.btn_send:
                // Sends with the current value of the type field, which the two type buttons set.
                sendRemind(getContent(), type, getUserIds());
                break;
        }
    }

    /**
     * The parameter hides the field it assigns. A value of 1 selects the notice styling, and any
     * other value selects the SMS styling.
     */
    private void chageSendType(int type) {
        this.type = type;
        if (type == 1) {
            tvMessageNotity.setBackgroundResource(R.drawable.bg_colorprimary_a5);
            tvMessageNotity.setTextColor(getResources().getColor(R.color.white));
            tvShortMessage.setBackgroundResource(R.drawable.bg_stork_colorprimary_a5);
            tvShortMessage.setTextColor(getResources().getColor(R.color.colorPrimary));
        } else {
            tvMessageNotity.setBackgroundResource(R.drawable.bg_stork_colorprimary_a5);
            tvMessageNotity.setTextColor(getResources().getColor(R.color.colorPrimary));
            tvShortMessage.setBackgroundResource(R.drawable.bg_colorprimary_a5);
            tvShortMessage.setTextColor(getResources().getColor(R.color.white));
        }
    }

    /**
     * 发送消息
     */
    private void sendRemind(String count, int type, String userIds) {
        // The count parameter carries the message text into setCount. The file id comes from
        // mDiscsEntity.
        showLoading();
        CreateDiscFileSendNoticeUsersRequest request = new CreateDiscFileSendNoticeUsersRequest();
        request.setFileId(mDiscsEntity.getId());
        request.setCount(count);
        request.setType(type);
        request.setUserIds(userIds);
        MtopRequestSender.send(request, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse response, IMTOPDataObject mtopBaseReturn, String result) {
                dismissLoading();
                try {
                    JSONObject object = new JSONObject(result);
                    boolean sent = object.getBoolean("result");
                    ToastUtils.show(getApplication(), sent ? R.string.send_success : R.string.send_fail, Toast.LENGTH_SHORT);
                    // Only a true result closes the screen. On a false result the screen stays
                    // open. A parse error leaves it open with no toast.
                    if (sent)
                        finish();
                } catch (Exception e) {

                }
            }

            @Override
            public void error(MtopResponse response, IMTOPDataObject mtopBaseReturn, String retCode, String retMsg) throws Exception {
                dismissLoading();
                // A server error shows the returned message and leaves the screen open.
                ToastUtils.show(SendRemindActivity.this, retMsg);
            }
        });
    }

}
