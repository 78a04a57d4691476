/*
 * Turns the server's BaseType envelope into a plain data stream: failed responses become errors,
 * with the two session codes mapped to dedicated exceptions, and successful ones emit their data.
 * The transformer also moves upstream work to the io scheduler and delivers results on the Android
 * main thread, so it is applied with compose to Retrofit Observables.
 */
package me.tallaro.android.base.network;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import me.tallaro.android.base.network.exception.SessionConfictException;
import me.tallaro.android.base.network.exception.SessionTimeException;

/**
 * 结果相关的帮助类
 */
public class RxHelper {
    public static <T> ObservableTransformer<BaseType<T>, T> handleResult() {
        return new ObservableTransformer<BaseType<T>, T>() {

            @Override
            public ObservableSource<T> apply(Observable<BaseType<T>> upstream) {

                return upstream.flatMap(new Function<BaseType<T>, ObservableSource<T>>() {
                    @Override
                    public ObservableSource<T> apply(BaseType<T> type) throws Exception {
                        // A retType of 0 or below means failure. Each ret entry has the form
                        // CODE::message, e.g. FAIL_SYS_SESSION_EXPIRED::please log in yields
                        // SessionTimeException("please log in"). The first session code found
                        // wins; otherwise the error carries the first raw entry, which RxSubscribe
                        // splits on "::" again.
                        if (type.getRetType() <= 0) {
                            List<String> errorTypes = type.getRet();
                            for (String errorType : errorTypes) {
                                String[] errorArray = errorType.split("::");
                                if (errorArray.length > 0) {
                                    if ("FAIL_SYS_SESSION_EXPIRED".equals(errorArray[0])) {
                                        //session 失效
                                        return Observable.error(new SessionTimeException(errorArray.length > 1 ? errorArray[1] : ""));
                                    } else if ("FAIL_SYS_SESSION_EXPIRED_LENGTH".equals(errorArray[0])) {
                                        //session 长度冲突
                                        return Observable.error(new SessionConfictException(errorArray.length > 1 ? errorArray[1] : ""));
                                    }
                                }
                            }
                            // 只返回第一个错误
                            return Observable.error(new Exception(errorTypes.get(0)));
                        }
                        // Success path: the payload is wrapped so that a null data value completes
                        // without emitting, since RxJava 2 forbids null items.
                        return createData(type.getData());
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    private static <T> Observable<T> createData(final T data) {

        return Observable.create(new ObservableOnSubscribe<T>() {
            @Override
            public void subscribe(ObservableEmitter<T> emitter) throws Exception {
                try {
                    // When data is null, subscribers see only onComplete and never onNext.
                    if (data != null) {
                        emitter.onNext(data);
                    }
                    emitter.onComplete();
                } catch (Exception e) {
                    emitter.onError(e);
                }
            }
        });
    }

}
