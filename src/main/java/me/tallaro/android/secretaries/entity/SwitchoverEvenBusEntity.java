/*
 * Immutable: the flag is fixed at construction, so each visibility change needs a new event.
 */
package me.tallaro.android.secretaries.entity;

/**
 * 秘书页被切走或切回时发出的事件：hidden 为 true 表示页面不可见了。
 */
public class SwitchoverEvenBusEntity {
    private final boolean hidden;

    public SwitchoverEvenBusEntity(boolean hidden) {
        this.hidden = hidden;
    }

    public boolean isHidden() {
        return hidden;
    }
}
