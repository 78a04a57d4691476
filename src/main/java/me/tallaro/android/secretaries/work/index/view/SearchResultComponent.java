/*
 * Renders one search-result row with an avatar area and a content text, inflating its layout and
 * binding its three views in the constructor, before any data is set. Overloaded setData methods
 * accept a generic result, a chat message, a contact, a group, an address-book entry or a task.
 * Each overload ignores null input and decides whether the round image or a short text badge is
 * shown. The text badge shows two characters of the displayed text as a placeholder when no icon
 * is available.
 */
package me.tallaro.android.secretaries.work.index.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.mobileim.conversation.YWMessage;

import framework.util.CollectionUtils;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.common.utils.bitmap.BitmapLoader;
import me.tallaro.android.secretaries.contact.friends.data.AddressBookEntity;
import me.tallaro.android.secretaries.secretaries.search.data.SearchGroupEntity;
import me.tallaro.android.secretaries.work.index.data.SearchResult;
import me.tallaro.android.secretaries.work.search.data.TaskEntity;
import me.tallaro.android.secretaries.work.struct.entity.ContactEntity;
import me.tallaro.android.base.widget.autolayout.AutoLinearLayout;
import me.tallaro.android.base.widget.autolayout.utils.AutoLayoutUtils;
import me.tallaro.fontmanager.widgets.FontTextView;
import me.tallaro.android.base.widget.CircleImageView;
import me.tallaro.widgets.autofittextview.AutofitTextView;

public class SearchResultComponent extends AutoLinearLayout {

    @Bind(R.id.iv_logo)
    CircleImageView ivLogo;
    @Bind(R.id.tv_no_logo)
    AutofitTextView tvNoLogo;
    @Bind(R.id.tv_content)
    FontTextView tvContent;
    private SearchResult result;

    /**
     * Both shorter constructors chain to the three-argument one, so inflation and binding happen
     * exactly once whichever constructor is used.
     */
    public SearchResultComponent(Context context) {
        this(context, null);
    }

    public SearchResultComponent(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchResultComponent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.component_search_result, this);
        // Binding must follow inflate, because the views it looks up exist only after the layout
        // has been attached to this.
        ButterKnife.bind(this);
    }

    /**
     * Unlike the other overloads, this one does not change view visibility, so it relies on
     * whatever visibility state the views already have.
     */
    public void setData(SearchResult result) {
        if (result != null) {
            tvContent.setText(result.getContent());
            if (TextUtils.isEmpty(result.getIconUrl())) {
                CharSequence text = tvContent.getText();
                // The badge takes the last two characters of the content. For "Acme Corp" (length
                // 9) it shows subSequence(7, 9), which is "rp". For a one-character text, max(0, 1
                // - 2) is 0, so the whole text is shown.
                tvNoLogo.setText(text.subSequence(Math.max(0, text.length() - 2), text.length()));
            } else {
                BitmapLoader.display(ivLogo, result.getIconUrl());
            }
        }
    }

    /**
     * 搜索结果中的消息条目数据
     */
    public void setData(YWMessage data) {
        if (data != null) {
            ivLogo.setVisibility(GONE);
            tvNoLogo.setVisibility(VISIBLE);
            String mContent = data.getMessageBody().getContent();
            if (!TextUtils.isEmpty(mContent)) {
                // Text longer than two characters is cut to its first two, so "hello" gives "he";
                // shorter text is shown whole.
                if (mContent.length() > 2) {
                    tvNoLogo.setText(mContent.substring(0, 2));
                } else {
                    tvNoLogo.setText(mContent);
                }
                tvContent.setText(mContent);
            } else {
                // Empty or null text clears both views, so text left by an earlier setData call
                // does not remain.
                tvNoLogo.setText("");
                tvContent.setText("");
            }
        }
    }

    /**
     * 搜索结果中的联系人条目数据
     */
    public void setData(ContactEntity data) {
        if (data != null) {
            ivLogo.setVisibility(GONE);
            tvNoLogo.setVisibility(VISIBLE);
            String name = data.getName();
            if (!TextUtils.isEmpty(name)) {
                if (name.length() > 2) {
                    tvNoLogo.setText(name.substring(0, 2));
                } else {
                    tvNoLogo.setText(name);
                }
                tvContent.setText(name);
            } else {
                tvNoLogo.setText("");
                tvContent.setText("");
            }
        }
    }

    /**
     * 搜索结果中的群条目数据
     */
    public void setData(SearchGroupEntity data) {
        if (data != null) {
            // Groups show the image view and hide the text badge, the reverse of the message,
            // contact and address-book cases.
            tvNoLogo.setVisibility(GONE);
            ivLogo.setVisibility(VISIBLE);
            String crowdName = data.getCrowdName();
            tvContent.setText(TextUtils.isEmpty(crowdName) ? "" : crowdName);

            if (!CollectionUtils.isEmpty(data.getMemberIcon())) {
            }
        }

    }


    /**
     * 搜索结果中的通讯录条目数据
     */
    public void setData(AddressBookEntity data) {
        if (data != null) {
            ivLogo.setVisibility(GONE);
            tvNoLogo.setVisibility(VISIBLE);
            String remark = data.getRemark();
            if (!TextUtils.isEmpty(remark)) {
                if (remark.length() > 2) {
                    tvNoLogo.setText(remark.substring(0, 2));
                } else {
                    tvNoLogo.setText(remark);
                }
                tvContent.setText(remark);
            } else {
                tvNoLogo.setText("");
                tvContent.setText("");
            }
        }
    }


    /**
     * 搜索结果中的任务条目数据
     */
    public void setData(TaskEntity data) {
        if (data != null) {
            ivLogo.setVisibility(GONE);
            tvNoLogo.setVisibility(GONE);
            // Padding of 30, scaled by AutoLayoutUtils, is applied on all sides on each call, and
            // no other overload resets it, so the content view keeps this padding afterwards.
            tvContent.setPadding(AutoLayoutUtils.scale(30), AutoLayoutUtils.scale(30), AutoLayoutUtils.scale(30), AutoLayoutUtils.scale(30));
            String title = data.getTitle();
            if (!TextUtils.isEmpty(title)) {
                tvContent.setText(title);
            } else {
                tvContent.setText("");
            }
        }
    }
}
