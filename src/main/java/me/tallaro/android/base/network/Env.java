/*
 * Three constants naming server environments, compared by identity like any enum.
 */
package me.tallaro.android.base.network;

/**
 * 服务端环境
 */
public enum Env {
    DEV, TEST, ONLINE
}
