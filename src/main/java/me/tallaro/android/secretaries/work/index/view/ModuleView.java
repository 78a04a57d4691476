package me.tallaro.android.secretaries.work.index.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.work.index.data.ModuleEntity;
import me.tallaro.android.base.widget.autolayout.AutoRelativeLayout;

public class ModuleView extends AutoRelativeLayout implements View.OnClickListener {

    public static final String EXTRA_DATA = "extra_data";

    @Bind(R.id.iv_module)
    ImageView ivModule;
    @Bind(R.id.tv_module)
    TextView tvModule;
    @Bind(R.id.tv_unread)
    TextView tvUnread;

    //消息红点上限
    private int maxUnreadNum;
    //红点上限默认值
    private static final int DEFAULT_MAX_UNREAD_NUM = 99;

    private String targetClass;

    private Bundle extraData;

    public ModuleView(Context context) {
        this(context, null);
    }

    public ModuleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public ModuleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }


    private void init(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ModuleView);
        targetClass = typedArray.getString(2);
        String name = typedArray.getString(0);
        Drawable moduleIcon = typedArray.getDrawable(1);
        int num = typedArray.getInt(4, 0);
        maxUnreadNum = typedArray.getInt(5, DEFAULT_MAX_UNREAD_NUM);
        typedArray.recycle();

        inflate(context, R.layout.module_view, this);
        ButterKnife.bind(this);

        setUnreadNum(num);

        tvModule.setText(name);
        if (moduleIcon != null) {
            ivModule.setImageDrawable(moduleIcon);
        }
        setOnClickListener(this);
    }

    private void setUnreadNum(int num) {
        tvUnread.setVisibility(num == 0 ? GONE : VISIBLE);
        tvUnread.setText(num < maxUnreadNum ? String.valueOf(num) : maxUnreadNum + "+");
    }

    public void putExtra(Bundle data) {
        this.extraData = data;
    }

    @Override
    public void onClick(View v) {
        if (!TextUtils.isEmpty(targetClass)) {
            try {
                Class<?> aClass = Class.forName(targetClass);
                Intent intent = new Intent(getContext(), aClass);
                intent.putExtra(ModuleView.EXTRA_DATA, extraData);
                getContext().startActivity(intent);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    public void setData(ModuleEntity data) {
        tvModule.setText(data.getName());
        setUnreadNum(data.getUnreadNum());
        ivModule.setBackgroundResource(data.getResId());
        targetClass = data.getTargetClass();
        extraData = data.getExtraData();
    }
}
