package me.tallaro.android.base.utils.callback;

import java.util.EnumMap;
import java.util.Map;

/**
 * Keeps one global callback per kind, so a screen can hand a result to whoever waits for it.
 */
public class CallBackManager {

    private static final CallBackManager INSTANCE = new CallBackManager();

    private final Map<CallBackType, IGlobal2CallBack> callbacks = new EnumMap<>(CallBackType.class);

    public static CallBackManager getInstance() {
        return INSTANCE;
    }

    /** The callback waiting for this kind of result, or null when none waits. */
    public synchronized IGlobal2CallBack getCallback(CallBackType type) {
        return callbacks.get(type);
    }
}
