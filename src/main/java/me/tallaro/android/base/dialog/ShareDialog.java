/*
 * Shows a bottom dialog with two share icons and a cancel label. Each click goes through onClick,
 * which reports the matching ShareType to an optional listener and then closes the dialog.
 * setOnShareClickListener returns the dialog, so it can be chained after create.
 */
package me.tallaro.android.base.dialog;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;

import me.tallaro.android.base.R;

public class ShareDialog extends BaseAnimDialog implements View.OnClickListener {

	/**
	 * Optional. When it is null, the share icons still close the dialog but report nothing.
	 */
	OnShareClickListener onShareClickListener;

	public enum ShareType {WECHAT, QQ;}

	public ShareDialog(Context context) {
		super(context);
	}

	public static ShareDialog create(Context context) {
		return new ShareDialog(context);
	}

	@Override
	protected View getContentView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.dialog_share_bottom, null);
	}

	@Override
	protected void initView(View contentView) {
		AppCompatImageView ivWechat = getView(contentView, R.id.iv_share_wechat);
		AppCompatImageView ivQq = getView(contentView, R.id.iv_share_qq);
		AppCompatTextView tvCancel = getView(contentView, R.id.tv_share_cancel);

		ivWechat.setOnClickListener(this);
		ivQq.setOnClickListener(this);
		tvCancel.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.iv_share_wechat) {
			if (onShareClickListener != null) {
				onShareClickListener.onShare(ShareType.WECHAT);
			}
		}
		if (id == R.id.iv_share_qq) {
			if (onShareClickListener != null) {
				onShareClickListener.onShare(ShareType.QQ);
			}
		}
		// Cancel calls cancel() and then still falls through to the shared dismiss() below, as
		// every click does.
		if (id == R.id.tv_share_cancel) {
			cancel();
		}

		dismiss();
	}

	public ShareDialog setOnShareClickListener(OnShareClickListener onShareClickListener) {
		this.onShareClickListener = onShareClickListener;
		return this;
	}

	public interface OnShareClickListener {
		void onShare(ShareType shareType);
	}
}
