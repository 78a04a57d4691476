/*
 * Holds a news total and a list of news items, typed as a class nested in ZhideListEntity. The
 * total is set separately and is not derived from the list's size.
 */
package me.tallaro.android.base.entity.zhi;

import java.util.List;

public class MasterArticleHomeEntity {


    /**
     * newsTotal : 1
     */

    private long newsTotal;
    /**
     * Stays null until setNewsList runs. The getter returns this same list reference.
     */
    private List<ZhideListEntity.DataListBean.NewsBean> newsList;

    public long getNewsTotal() {
        return newsTotal;
    }

    public void setNewsTotal(long newsTotal) {
        this.newsTotal = newsTotal;
    }

    public List<ZhideListEntity.DataListBean.NewsBean> getNewsList() {
        return newsList;
    }

    public void setNewsList(List<ZhideListEntity.DataListBean.NewsBean> newsList) {
        this.newsList = newsList;
    }


}
