/*
 * Holds a process-wide provider that creates each repository lazily. getInstance creates the
 * provider on its first call. Each getter checks its own field for null, builds the matching
 * implementation once, caches it and returns it. Every later caller therefore shares that same
 * object. No code here resets a field, so a repository lives as long as the provider, and the
 * getters can be called in any order.
 */
package me.tallaro.android.base.repo;

import me.tallaro.android.base.repo.impl.BizRepoImpl;
import me.tallaro.android.base.repo.impl.CircleContactRepoImpl;
import me.tallaro.android.base.repo.impl.CircleSquareRepo;
import me.tallaro.android.base.repo.impl.CommentRepo;
import me.tallaro.android.base.repo.impl.EnterpriseRepoImpl;
import me.tallaro.android.base.repo.impl.IndexRepoImpl;
import me.tallaro.android.base.repo.impl.JobRepoImpl;
import me.tallaro.android.base.repo.impl.LetterRepoImpl;
import me.tallaro.android.base.repo.impl.MessageRepoImpl;
import me.tallaro.android.base.repo.impl.OathRepoImpl;
import me.tallaro.android.base.repo.impl.ProfileRepoImpl;
import me.tallaro.android.base.repo.impl.ZhiQuRepoImpl;
import me.tallaro.android.base.repo.impl.ZhideRepoImpl;
import me.tallaro.android.base.repo.impl.ZhishuoRepoImpl;

public class RepoProvider {
    /**
     * Static and assigned only inside getInstance, so it holds at most the one provider created
     * there.
     */
    private static RepoProvider instance;
    /**
     * Declared with the concrete ProfileRepoImpl class, unlike the other fields, whose types match
     * their getters' return types. getProfileRepo still hands it out as IProfileRepo.
     */
    private ProfileRepoImpl profileRepo;
    private ICommentRepo commentRepo;
    private IMessageRepo messageRepo;
    private IIndexRepo indexRepo;
    private IBizRepo bizRepo;
    private IOathRepo oathRepo;
    private IJobRepo jobRepo;
    private ICircleSquareRepo circleSquareRepo;
    private ICircleContactRepo circleContactRepo;
    private IZhideRepo zhideRepo;
    private IZhiQuRepo zhiQuRepo;
    private IZhishuoRepo zhishuoRepo;
    private ILetterRepo letterRepo;
    private IEnterpriseRepo enterpriseRepo;

    /**
     * Private, so code outside this class has to obtain the provider through getInstance.
     */
    private RepoProvider() {
    }

    /**
     * The first call finds instance null and creates the provider. Every later call returns that
     * same object.
     */
    public static RepoProvider getInstance() {
        if (instance == null) {
            instance = new RepoProvider();
        }
        return instance;
    }

    /**
     * Trace: on the first call profileRepo is null, so a ProfileRepoImpl is built and stored. The
     * second call skips the branch and returns the stored object. Each getter below follows this
     * same pattern.
     */
    public IProfileRepo getProfileRepo() {
        if (profileRepo == null) {
            profileRepo = new ProfileRepoImpl();
        }
        return profileRepo;
    }

    /**
     * CommentRepo and CircleSquareRepo come from the impl package like the other implementations,
     * even though their names do not end in Impl.
     */
    public ICommentRepo getCommentRepo() {
        if (commentRepo == null) {
            commentRepo = new CommentRepo();
        }
        return commentRepo;
    }

    public IBizRepo getBizRepo() {
        if (bizRepo == null) {
            bizRepo = new BizRepoImpl();
        }
        return bizRepo;
    }

    public IOathRepo getOathRepo() {
        if (oathRepo == null) {
            oathRepo = new OathRepoImpl();
        }
        return oathRepo;
    }

    public IMessageRepo getMessageRepo() {
        if (messageRepo == null) {
            messageRepo = new MessageRepoImpl();
        }
        return messageRepo;
    }

    public IIndexRepo getIndexRepo() {
        if (indexRepo == null) {
            indexRepo = new IndexRepoImpl();
        }
        return indexRepo;
    }

    public IJobRepo getJobRepo() {
        if (jobRepo == null) {
            jobRepo = new JobRepoImpl();
        }
        return jobRepo;
    }

    public ICircleSquareRepo getCircleSquareRepo() {
        if (circleSquareRepo == null) {
            circleSquareRepo = new CircleSquareRepo();
        }
        return circleSquareRepo;
    }

    public ICircleContactRepo getCircleContactRepo(){
        if(circleContactRepo == null){
            circleContactRepo = new CircleContactRepoImpl();
        }
        return circleContactRepo;
    }

    public IZhideRepo getZhideRepo() {
        if (zhideRepo == null) {
            zhideRepo = new ZhideRepoImpl();
        }
        return zhideRepo;
    }

    public IZhiQuRepo getZhiQuRepo() {
        if (zhiQuRepo == null) {
            zhiQuRepo = new ZhiQuRepoImpl();
        }
        return zhiQuRepo;
    }

    public IZhishuoRepo getZhishuoRepo() {
        if (zhishuoRepo == null) {
            zhishuoRepo = new ZhishuoRepoImpl();
        }
        return zhishuoRepo;
    }

    public ILetterRepo getLetterRepo() {
        if (letterRepo == null) {
            letterRepo = new LetterRepoImpl();
        }
        return letterRepo;
    }

    public IEnterpriseRepo getEnterpriseRepo() {
        if (enterpriseRepo == null) {
            enterpriseRepo = new EnterpriseRepoImpl();
        }
        return enterpriseRepo;
    }
}
