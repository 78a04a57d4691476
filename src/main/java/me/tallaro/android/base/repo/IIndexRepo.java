/*
 * Home-page and search calls: the paged home feed, keyword searches over contacts, news and master
 * articles, a ratings lookup, an article favourite and a read-state check. Each result arrives
 * through an RxJava Observable. doInterest is the only call that wraps its Boolean in
 * ResultEntity, so its callers unwrap it where other calls emit a bare Boolean. getIndexSearch
 * takes a page but no page size, unlike the other keyword searches.
 */
package me.tallaro.android.base.repo;

import io.reactivex.Observable;

import java.util.List;

import me.tallaro.android.base.entity.NewsEntity;
import me.tallaro.android.base.entity.ResultEntity;
import me.tallaro.android.base.entity.contact.ContactEntity;
import me.tallaro.android.base.entity.index.HomepageNewsPointDTO;
import me.tallaro.android.base.entity.index.IndexDTO;
import me.tallaro.android.base.entity.index.MasterNewsEntity;
import me.tallaro.android.base.entity.index.SearchDTO;
import me.tallaro.android.base.entity.index.SearchRatingMoreDTO;

import retrofit2.http.Field;

public interface IIndexRepo {
    // 获取首页数据
    Observable<IndexDTO> getIndex(int page, int pageSize);

    //搜索
    Observable<SearchDTO> getIndexSearch(String keyword, int page);

    //感兴趣
    Observable<ResultEntity<Boolean>> doInterest(long fromUserId, long toUserId, boolean interest);

    //根据关键词搜索人脉

    Observable<List<ContactEntity.DataBean.AddressBookListBean>> getContactsByKey(String keyword, int page, int pageSize);

    //根据关键词搜索新闻

    Observable<List<NewsEntity>> getNewsByKey(String keyword, int page, int pageSize);

    //根据关键词搜索大牛文章

    Observable<List<NewsEntity>> getMasterNewsByKey(String keyWord, int page, int pageSize);


    //大牛文章详情
    Observable<MasterNewsEntity> getMasterNewsDetails(long id);

    //根据关键词查询评分
    Observable<SearchRatingMoreDTO> findRatingsHome(String keyWord, int page, int pageSize);

    //收藏大牛文章

    Observable<Boolean> bigNewsfavorite(long id);

    //大牛新闻更新状态
    Observable<HomepageNewsPointDTO> readInfo();

    //新的检索
    Observable<SearchDTO> getIndexSearchNew(@Field("keyWord") String keyWord,
                                   @Field("bookNumber") int bookNumber,
                                   @Field("topicNumber") int topicNumber,
                                   @Field("newsNumber") int newsNumber);
}
