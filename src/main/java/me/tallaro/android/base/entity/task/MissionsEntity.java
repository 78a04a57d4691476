/*
 * Contains nothing but the implicit default constructor and holds no state.
 */
package me.tallaro.android.base.entity.task;

public class MissionsEntity {
}
