/*
 * Declares only an empty static nested CMissionBean, and neither class holds data.
 */
package me.tallaro.android.base.entity.task;

import java.util.List;

public class TaskMySendDetailEntity {

    public static class CMissionBean {
    }
}
