/*
 * Stand-in for the MTOP gateway SDK (not served by any registry): the listener told when a call
 * has its answer.
 */
package mtopsdk.mtop.common;

public interface MtopCallback {
    interface MtopFinishListener extends MtopListener {
        void onFinished(MtopFinishEvent event, Object context);
    }
}
