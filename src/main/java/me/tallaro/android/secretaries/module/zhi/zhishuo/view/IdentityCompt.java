/*
 * Shows a horizontal row, aligned right and centred vertically, that inflates an icon-and-name
 * layout into itself and binds its two child views with ButterKnife. Callers pass a label with
 * either an image URL or a drawable resource id. An empty URL or an id of 0 hides the icon with
 * GONE, so it takes no space, instead of showing an empty circle. The bound fields exist only
 * after init has run in the constructor.
 */
package me.tallaro.android.secretaries.module.zhi.zhishuo.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import me.tallaro.android.base.utils.image.ImageLoader;
import me.tallaro.android.base.widget.CircleImageView;
import me.tallaro.android.base.widget.autolayout.AutoLinearLayout;
import me.tallaro.android.base.widget.autolayout.utils.AutoLayoutUtils;
import me.tallaro.android.secretaries.R;

public class IdentityCompt extends AutoLinearLayout {

    @BindView(R.id.imgUserIcon)
    CircleImageView imgUserIcon;
    @BindView(R.id.tvUserName)
    TextView tvUserName;

    public IdentityCompt(Context context) {
        this(context, null);
    }

    public IdentityCompt(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        // The padding is 30 scaled by AutoLayoutUtils.dp and is applied only on the left and
        // right.
        int pd = AutoLayoutUtils.dp(30);
        setPadding(pd, 0, pd, 0);

        inflate(getContext(), R.layout.compt_layout_identity, this);
        // Binding has to follow the inflate call, because the ids it looks up belong to the layout
        // just added to this view.
        ButterKnife.bind(this);
    }

    public void setData(String txt) {
        // Passing null as the image always takes the branch that hides the icon.
        setData(null, txt);
    }

    public void setData(String img, String txt) {
        // TextUtils.isEmpty is true for both null and "", so either value hides the icon.
        if (TextUtils.isEmpty(img)) {
            imgUserIcon.setVisibility(GONE);
        } else {
            imgUserIcon.setVisibility(VISIBLE);
            ImageLoader.load(imgUserIcon, img);
        }
        tvUserName.setText(txt);

    }

    public void setData(int img, String txt) {
        if (img == 0) {
            imgUserIcon.setVisibility(GONE);
        } else {
            imgUserIcon.setVisibility(VISIBLE);
            imgUserIcon.setImageResource(img);
        }
        tvUserName.setText(txt);

    }
}
