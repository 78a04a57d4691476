package me.tallaro.android.base.widget.mydate;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the days the check-in calendar marks (as "yyyy-M-d", e.g. "2018-5-7") for the activity
 * on screen. One instance serves the whole app; a new activity's days replace the old ones after
 * clearnDATE_CACHE.
 */
public class DPCManager {
    private static DPCManager sManager;

    private final List<String> decorDays = new ArrayList<>();

    private DPCManager() {
    }

    public static synchronized DPCManager getInstance() {
        if (sManager == null) {
            sManager = new DPCManager();
        }
        return sManager;
    }

    /** Forgets every marked day. */
    public void clearnDATE_CACHE() {
        decorDays.clear();
    }

    /** Adds the given days to the marked ones. */
    public void setDecorBG(List<String> days) {
        if (days != null) {
            decorDays.addAll(days);
        }
    }
}
