/*
 * Runs requests through the repositories that RepoProvider hands out against a BackendServer
 * started once for the class, and waits for each answer on the main looper. Each test registers
 * its own phone number, so accounts from different tests do not collide. Answer records what the
 * RxSubscribe callbacks deliver: a value from _onNext, a code and message from _onError, and the
 * done flag from _onComplete. Successful answers are checked directly, and a wrong password is
 * checked for its error code and message.
 */
package me.tallaro.android.base.repo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import me.tallaro.android.base.entity.UserEntity;
import me.tallaro.android.base.entity.enterprise.OfferRecordEntity;
import me.tallaro.android.base.entity.profile.ResumeJobExperienceEntity;
import me.tallaro.android.base.network.ApiService;
import me.tallaro.android.base.network.RxSubscribe;
import standin.backend.BackendServer;

/** Requests through the repositories reach the backend stand-in and come back to the subscriber. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RepoProviderTest {
    /**
     * Shared by all tests so they can read back the SMS codes the server recorded.
     */
    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() {
        backend = BackendServer.start();
    }

    @Before
    public void init() {
        // ApiService is initialised before every test because Robolectric gives each test a new
        // application.
        ApiService.getInstance().init(RuntimeEnvironment.getApplication());
    }

    /** Subscribes and runs the main thread until the answer or the error has arrived. */
    private static <T> Answer<T> await(Observable<T> observable) throws InterruptedException {
        Answer<T> answer = new Answer<>();
        observable.subscribe(answer);
        // Up to 400 rounds of idle and 20 ms sleep, about eight seconds; the loop ends early once
        // done is set.
        for (int i = 0; i < 400 && !answer.done; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        if (!answer.done) throw new AssertionError("no answer");
        return answer;
    }

    /**
     * Requests an SMS code, which must answer TRUE, then registers with the code the backend
     * recorded for that phone and returns the registered user.
     */
    private static UserEntity register(String phone, String password) throws InterruptedException {
        IProfileRepo profile = RepoProvider.getInstance().getProfileRepo();
        assertEquals(Boolean.TRUE, await(profile.codeService(phone, "20")).value);
        return await(profile.register(phone, backend.lastSmsCode(phone), password)).value;
    }

    @Test
    public void registrationAnswerArrivesInSubscriber() throws Exception {
        UserEntity user = register("13600000001", "secret1");

        assertNotNull(user);
        assertEquals("13600000001", user.getPhone());
    }

    @Test
    public void sentOfferIsReadBackInOfferList() throws Exception {
        register("13600000002", "secret2");
        IEnterpriseRepo enterprise = RepoProvider.getInstance().getEnterpriseRepo();

        // The offer is sent with the phone "13912340000", which the search below uses to find it
        // again.
        assertNotNull(await(enterprise.sendOffer("李雷", "13912340000", "lilei@example.com", "测试工程师", "质量部",
                "1700000000000", "1", "北京", "2", "北京", "3", "朝阳区", "望京1号", "带身份证", "9000", "1000",
                "8000", "800", "韩梅梅", "13900000000", "hr@example.com", "1", "三个月")).value);
        List<OfferRecordEntity> offers = await(enterprise.offerList("", 1, 10)).value;

        OfferRecordEntity sent = null;
        // Scans the whole page for the offer with that phone; if several match, the last one wins.
        for (OfferRecordEntity offer : offers) {
            if ("13912340000".equals(offer.getPhone())) sent = offer;
        }
        assertNotNull(sent);
        assertEquals("李雷", sent.getUserName());
        assertEquals("测试工程师", sent.getJobName());
    }

    @Test
    public void loginTakesTheRegisteredPasswordAndAWrongOneReachesOnError() throws Exception {
        register("13600000003", "secret3");
        IProfileRepo profile = RepoProvider.getInstance().getProfileRepo();

        assertEquals("13600000003", await(profile.login("13600000003", "secret3")).value.getPhone());
        // A wrong password must reach _onError and not _onNext.
        Answer<UserEntity> answer = await(profile.login("13600000003", "wrong"));

        // value stays null because _onNext never ran for this request.
        assertNull(answer.value);
        assertEquals("FAIL_BIZ_LOGIN_ERROR", answer.code);
        assertEquals("账号或密码错误", answer.message);
    }

    @Test
    public void deletedWorkExperienceIsGoneFromTheResume() throws Exception {
        register("13600000004", "secret4");
        IProfileRepo profile = RepoProvider.getInstance().getProfileRepo();
        // The resume's id goes first, as the experience pages pass it.
        assertEquals(Boolean.TRUE, await(profile.createOrUpdateWorkExperience(7004L, 0L, "某某科技", "测试工程师",
                "2018-01", "2020-06", "写测试")).value);
        // Reading the same resume id back must give exactly the one experience just created.
        List<ResumeJobExperienceEntity> experiences = await(profile.findJobExperience(7004L)).value;
        assertEquals(1, experiences.size());
        assertEquals("某某科技", experiences.get(0).getCompanyName());

        // Deletion uses the id the server assigned, read from the listed experience.
        assertEquals(Boolean.TRUE, await(profile.deleteWorkExperience(experiences.get(0).getId())).value);

        assertEquals(0, await(profile.findJobExperience(7004L)).value.size());
    }

    /**
     * Captures the callbacks' results in plain fields for the test thread to check; onSubscribe is
     * overridden with an empty body.
     */
    private static class Answer<T> extends RxSubscribe<T> {
        T value;
        String code;
        String message;
        /**
         * Set only in _onComplete; await() stops polling once this is true.
         */
        boolean done;

        @Override
        public void onSubscribe(Disposable d) {
        }

        @Override
        protected void _onNext(T t) {
            value = t;
        }

        @Override
        protected void _onError(String errorType, String errorMsg) {
            code = errorType;
            message = errorMsg;
        }

        @Override
        protected void _onComplete() {
            done = true;
        }
    }
}
