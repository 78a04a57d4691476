/*
 * Intent extra keys for the comment id and type that AllCommentsFrag reads.
 */
package me.tallaro.android.secretaries.module.master;

public interface MasterConstant {
    String EXTRA_COMMENTS_ID = "extra_comments_id";
    String EXTRA_COMMENTS_TYPE = "extra_comments_ytpe";

}
