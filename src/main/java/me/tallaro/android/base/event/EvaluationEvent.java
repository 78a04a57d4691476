/*
 * Immutable event: both values are final and set only by the constructor, so every subscriber that
 * receives an instance sees the same id and result.
 */
package me.tallaro.android.base.event;

/**
 * 评价已提交：被评价记录的 id 与评价结果
 */
public class EvaluationEvent {
    private final long evaluationId;
    private final String evaluationValue;

    public EvaluationEvent(long evaluationId, String evaluationValue) {
        this.evaluationId = evaluationId;
        this.evaluationValue = evaluationValue;
    }

    public long getEvaluationId() {
        return evaluationId;
    }

    public String getEvaluationValue() {
        return evaluationValue;
    }
}
