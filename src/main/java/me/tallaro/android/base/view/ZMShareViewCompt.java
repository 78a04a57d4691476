/*
 * Fills an inflated share layout from a ZmShareEntity. The texts are set at once, the QR image is
 * drawn from the link, and the head image loads through Glide. The callback fires when the view is
 * ready to be drawn. That is right away when there is no head image, or when Glide finishes,
 * whether it succeeds or fails.
 */
package me.tallaro.android.base.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import me.tallaro.android.base.R;
import me.tallaro.android.base.entity.ZmShareEntity;
import me.tallaro.android.base.utils.QRCodeUtils;
import me.tallaro.android.base.widget.autolayout.AutoLinearLayout;

/**
 * The picture that is shared: the author's head and name, the title, the comment and a QR code of
 * the link. The callback hears when the head image is in (or failed), so the view can be drawn.
 */
public class ZMShareViewCompt extends AutoLinearLayout {

    private ImageView ivLogo;
    private TextView tvNickname;
    private TextView tvTitle;
    private TextView tvComment;
    private ImageView ivQrcode;

    public ZMShareViewCompt(Context context) {
        this(context, null);
    }

    public ZMShareViewCompt(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(getContext(), R.layout.compt_zm_share_view, this);
        ivLogo = (ImageView) findViewById(R.id.iv_logo);
        tvNickname = (TextView) findViewById(R.id.tv_nickname);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvComment = (TextView) findViewById(R.id.tv_comment);
        ivQrcode = (ImageView) findViewById(R.id.iv_qrcode);
    }

    /**
     * entity must not be null; callback may be null, in which case the load still happens but no
     * one is told.
     */
    public void setShareEntity(ZmShareEntity entity, final ImageLoadCallback callback) {
        tvNickname.setText(entity.getNickname());
        tvTitle.setText(entity.getTitle());
        tvComment.setText(entity.getComment());
        if (!TextUtils.isEmpty(entity.getQrcodeUrl())) {
            // An empty link leaves the QR image as the layout had it.
            ivQrcode.setImageBitmap(QRCodeUtils.createQrCode(entity.getQrcodeUrl(), 180));
        }
        // With no head image there is nothing to wait for, so the callback runs now and Glide is
        // not called.
        if (TextUtils.isEmpty(entity.getLogo())) {
            if (callback != null) callback.finishLoad();
            return;
        }
        // Glide delivers the bitmap later on the main thread, and finishLoad is called only after
        // the image view is set. A caller that draws the view in finishLoad therefore sees the
        // head image in place.
        Glide.with(getContext()).load(entity.getLogo()).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                ivLogo.setImageBitmap(resource);
                if (callback != null) callback.finishLoad();
            }

            @Override
            public void onLoadFailed(Exception e, android.graphics.drawable.Drawable errorDrawable) {
                // A failed load still calls finishLoad, so the caller is never left waiting; the
                // head image stays as the layout had it.
                if (callback != null) callback.finishLoad();
            }
        });
    }

    public interface ImageLoadCallback {
        void finishLoad();
    }
}
