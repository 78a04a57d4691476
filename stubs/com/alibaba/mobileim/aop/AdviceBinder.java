// Stand-in for the IM SDK's AdviceBinder (the IM SDK is served by no registry): keeps the app's customisation class for each
// place, and makes one when the SDK's screen needs it.
package com.alibaba.mobileim.aop;

import java.lang.reflect.Constructor;
import java.util.EnumMap;
import java.util.Map;

public class AdviceBinder {
    private static final Map<PointCutEnum, Class<?>> advices = new EnumMap<>(PointCutEnum.class);

    public static synchronized void bindAdvice(PointCutEnum pointCut, Class<?> adviceClass) {
        advices.put(pointCut, adviceClass);
    }

    /** A new advice bound to pointCut, made with its (Pointcut) constructor; null when none is bound or it can't be made. */
    @SuppressWarnings("unchecked")
    public static synchronized <T> T newAdvice(PointCutEnum pointCut, Pointcut owner) {
        Class<?> adviceClass = advices.get(pointCut);
        if (adviceClass == null) {
            return null;
        }
        try {
            Constructor<?> constructor = adviceClass.getDeclaredConstructor(Pointcut.class);
            constructor.setAccessible(true);
            return (T) constructor.newInstance(owner);
        } catch (Exception e) {
            return null;
        }
    }
}
