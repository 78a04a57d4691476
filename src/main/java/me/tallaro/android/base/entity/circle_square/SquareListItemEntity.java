package me.tallaro.android.base.entity.circle_square;

import android.os.Parcel;

import me.tallaro.android.base.entity.zhi.zhishuo.ZhishuoListEntity;

/**
 * One topic of the square list: the topic entry as the square and its searches show it.
 */
public class SquareListItemEntity extends ZhishuoListEntity.TopicsBean {

    public SquareListItemEntity() {
    }

    protected SquareListItemEntity(Parcel in) {
        super(in);
    }

    public void setAttentionType(long attentionType) {
        setAttentionType((int) attentionType);
    }

    public static final Creator<SquareListItemEntity> CREATOR = new Creator<SquareListItemEntity>() {
        @Override
        public SquareListItemEntity createFromParcel(Parcel in) {
            return new SquareListItemEntity(in);
        }

        @Override
        public SquareListItemEntity[] newArray(int size) {
            return new SquareListItemEntity[size];
        }
    };
}
