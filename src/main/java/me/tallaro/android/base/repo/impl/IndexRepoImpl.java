/*
 * Wraps the index, search, news and contact requests of one IndexAPI in RxJava Observables for
 * callers of IIndexRepo. Each method forwards its arguments unchanged to the IndexAPI method of
 * the same name and pipes the reply through RxHelper.handleResult(). Some methods then add a map
 * that casts the emitted value to ResultEntity and either unwraps getResult() or passes the
 * wrapper on whole. Methods keep no state between calls and share only the indexAPI field.
 */
package me.tallaro.android.base.repo.impl;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.List;

import me.tallaro.android.base.entity.NewsEntity;
import me.tallaro.android.base.entity.ResultEntity;
import me.tallaro.android.base.entity.contact.ContactEntity;
import me.tallaro.android.base.entity.index.HomepageNewsPointDTO;
import me.tallaro.android.base.entity.index.IndexDTO;
import me.tallaro.android.base.entity.index.MasterNewsEntity;
import me.tallaro.android.base.entity.index.SearchDTO;
import me.tallaro.android.base.entity.index.SearchRatingMoreDTO;
import me.tallaro.android.base.network.ApiService;
import me.tallaro.android.base.network.RxHelper;
import me.tallaro.android.base.network.service.IndexAPI;
import me.tallaro.android.base.repo.IIndexRepo;

public class IndexRepoImpl implements IIndexRepo {

    /**
     * Read once from the ApiService singleton, when this repository is constructed, and reused by
     * every method; the other repositories look their API up on each call instead.
     */
    final IndexAPI indexAPI = ApiService.getInstance().getIndexAPI();

    @Override
    public Observable<IndexDTO> getIndex(int page, int size) {
        return indexAPI.getIndex(page, size).compose(RxHelper.handleResult());
    }

    @Override
    public Observable<SearchDTO> getIndexSearch(String key, int page) {
        return indexAPI.getIndexSearch(key, page).compose(RxHelper.handleResult());
    }

    @Override
    public Observable<SearchDTO> getIndexSearchNew(String key, int bookNumber, int topicNumber, int newsNumber) {
        return indexAPI.getIndexSearchNew(key, bookNumber, topicNumber, newsNumber).compose(RxHelper.handleResult());
    }

    @Override
    public Observable<SearchRatingMoreDTO> findRatingsHome(String key, int page, int size) {
        return indexAPI.findRatingsHome(key, page, size).compose(RxHelper.handleResult());
    }

    @Override
    public Observable<List<NewsEntity>> getNewsByKey(String keyWord, int page, int rows) {
         // The raw Function makes apply take and return Object, so the cast inside is unchecked
         // for the list's element type: at runtime only the ResultEntity class is tested. A value
         // of another class throws ClassCastException inside map, and RxJava hands that to the
         // subscriber as onError.
         return indexAPI.getNewsByKey(keyWord, page, rows).compose(RxHelper.handleResult()).map(new Function() {
            @Override
            public Object apply(Object o) throws Exception {
                return extract((ResultEntity<List<NewsEntity>>) o);
            }

            // Returns the wrapped payload. If getResult() gives null, RxJava 2's map refuses the
            // null and signals a NullPointerException through onError instead of emitting.
            public List<NewsEntity> extract(ResultEntity<List<NewsEntity>> entity) throws Exception {
                return entity.getResult();
            }
        });
    }

    @Override
    public Observable<List<NewsEntity>> getMasterNewsByKey(String keyWord, int page, int rows) {
        // Same unwrap as getNewsByKey but against the master-news endpoint; the element type stays
        // NewsEntity, not MasterNewsEntity.
        return indexAPI.getMasterNewsByKey(keyWord, page, rows).compose(RxHelper.handleResult()).map(new Function() {
            @Override
            public Object apply(Object o) throws Exception {
                return extract((ResultEntity<List<NewsEntity>>) o);
            }

            public List<NewsEntity> extract(ResultEntity<List<NewsEntity>> entity) throws Exception {
                return entity.getResult();
            }
        });
    }

    @Override
    public Observable<HomepageNewsPointDTO> readInfo() {
        return indexAPI.readInfo().compose(RxHelper.handleResult());
    }

    @Override
    public Observable<MasterNewsEntity> getMasterNewsDetails(long id) {
        return indexAPI.getMasterNewsDetails(id).compose(RxHelper.handleResult());
    }

    @Override
    public Observable<Boolean> bigNewsfavorite(long newsId) {
        return indexAPI.bigNewsfavorite(newsId).compose(RxHelper.handleResult()).map(new Function() {
            @Override
            public Object apply(Object o) throws Exception {
                return extract((ResultEntity<Boolean>) o);
            }

            public Boolean extract(ResultEntity<Boolean> entity) throws Exception {
                return entity.getResult();
            }
        });
    }

    @Override
    public Observable<List<ContactEntity.DataBean.AddressBookListBean>> getContactsByKey(String keyword, int page, int rows) {
        return indexAPI.getContactsByKey(keyword, page, rows).compose(RxHelper.handleResult()).map(new Function() {
            @Override
            public Object apply(Object o) throws Exception {
                return extract((ResultEntity<List<ContactEntity.DataBean.AddressBookListBean>>) o);
            }

            public List<ContactEntity.DataBean.AddressBookListBean> extract(ResultEntity<List<ContactEntity.DataBean.AddressBookListBean>> entity) throws Exception {
                return entity.getResult();
            }
        });
    }

    @Override
    public Observable<ResultEntity<Boolean>> doInterest(long id, long expertId, boolean interest) {
        // Unlike the other mapped methods, this map is an identity: it casts to
        // ResultEntity<Boolean> and returns the wrapper whole, so the caller reads the flag
        // itself.
        return indexAPI.doInterest(id, expertId, interest).compose(RxHelper.handleResult()).map(new Function() {
            @Override
            public Object apply(Object o) throws Exception {
                return extract((ResultEntity<Boolean>) o);
            }

            public ResultEntity<Boolean> extract(ResultEntity<Boolean> entity) throws Exception {
                return entity;
            }
        });
    }
}
