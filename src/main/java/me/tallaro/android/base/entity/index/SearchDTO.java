/*
 * Groups three search result lists, topics, address book entries and news, each with an element
 * type from another package. Each getter returns the stored list itself, which is null when that
 * part was not filled.
 */
package me.tallaro.android.base.entity.index;

import java.util.List;
import me.tallaro.android.base.entity.NewsEntity;
import me.tallaro.android.base.entity.contact.ContactEntity;
import me.tallaro.android.base.entity.zhi.zhishuo.ZhishuoListEntity;

public class SearchDTO {
    private List<ZhishuoListEntity.TopicsBean> topicList;
    private List<ContactEntity.DataBean.AddressBookListBean> addressbookList;
    private List<NewsEntity> newsList;

    public List<ZhishuoListEntity.TopicsBean> getTopicList() {
        return topicList;
    }

    public List<ContactEntity.DataBean.AddressBookListBean> getAddressbookList() {
        return addressbookList;
    }

    public List<NewsEntity> getNewsList() {
        return newsList;
    }
}
