/*
 * An empty class with no fields, methods or declared constructors.
 */
package me.tallaro.android.base.entity.enterprise;

public class FlowWaitEvaluateEntity {
}
