/*
 * Header view showing a credit score, an avatar, a nickname and a signature line, built from its
 * own layout. The constructor inflates the layout into itself before binding the fields, so the
 * bound views exist once construction ends. setData fills every view at once, and setSignature
 * updates only the signature. A click on either the signature or the avatar reports the signature
 * text currently shown to the registered callback.
 */
package me.tallaro.android.secretaries.module.profile.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import me.tallaro.android.base.utils.image.ImageLoader;
import me.tallaro.android.base.widget.CircleImageView;
import me.tallaro.android.base.widget.SecretariesScoreView;
import me.tallaro.android.base.widget.autolayout.AutoLinearLayout;
import me.tallaro.android.secretaries.R;

public class CreditInfoHeaderCompt extends AutoLinearLayout {
    @BindView(R.id.ssv_score)
    SecretariesScoreView scoreView;
    @BindView(R.id.stv_signature)
    SignatureTextView signatureTextView;
    @BindView(R.id.civ_logo)
    CircleImageView civLogo;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    /**
     * Optional; while it is null, clicks on the signature or the avatar do nothing.
     */
    private Callback callback;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public CreditInfoHeaderCompt(Context context) {
        this(context, null);
    }

    public CreditInfoHeaderCompt(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.compt_credit_info_header, this);
        ButterKnife.bind(this);
    }

    public void setData(long creditScore, String headIconUrl, String nickname, String signature) {
        // The long score is turned into its decimal text, for example 720 becomes "720".
        this.scoreView.setScore(String.valueOf(creditScore));
        this.signatureTextView.setText(signature);
        // Runs after setText so it works on the newly set text; setSignature repeats the same pair
        // of calls.
        signatureTextView.addImageSpan();
        tvNickname.setText(nickname);
        ImageLoader.loadImage(civLogo, headIconUrl);
    }


    public void setSignature(String msg) {
        this.signatureTextView.setText(msg);
        signatureTextView.addImageSpan();
    }


    @OnClick({R.id.stv_signature, R.id.civ_logo})
    void editSignature() {
        if (null != callback) {
            // Passes the text currently shown, which after setSignature may differ from the value
            // last given to setData.
            callback.editSignature(signatureTextView.getText().toString());
        }
    }

    public interface Callback {
        void editSignature(String content);
    }
}
