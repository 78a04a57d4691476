/*
 * Stand-in for ButterKnife's runtime. No served version holds both APIs that the project's
 * already written binders call: the 7 API (X$$ViewBinder with ViewBinder and Finder) and the
 * 8 API (X_ViewBinding, an Unbinder built from the target and its view). bind() looks for either
 * one on the target's class and its superclasses; no annotation processor runs.
 */
package butterknife;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

import java.lang.reflect.Constructor;

public final class ButterKnife {
    private ButterKnife() {
    }

    /** The 7 API: a binder written for one class. */
    public interface ViewBinder<T> {
        void bind(Finder finder, T target, Object source);

        void unbind(T target);
    }

    /** The 7 API: finds views in an activity, a view or a dialog. */
    public enum Finder {
        VIEW {
            @Override
            protected View findView(Object source, int id) {
                return ((View) source).findViewById(id);
            }

            @Override
            protected Context getContext(Object source) {
                return ((View) source).getContext();
            }
        },
        ACTIVITY {
            @Override
            protected View findView(Object source, int id) {
                return ((Activity) source).findViewById(id);
            }

            @Override
            protected Context getContext(Object source) {
                return (Activity) source;
            }
        },
        DIALOG {
            @Override
            protected View findView(Object source, int id) {
                return ((Dialog) source).findViewById(id);
            }

            @Override
            protected Context getContext(Object source) {
                return ((Dialog) source).getContext();
            }
        };

        protected abstract View findView(Object source, int id);

        protected abstract Context getContext(Object source);

        public <T> T findRequiredView(Object source, int id, String who) {
            View view = findView(source, id);
            if (view == null) {
                String name = getContext(source).getResources().getResourceEntryName(id);
                throw new IllegalStateException("Required view '" + name + "' with ID " + id
                        + " for " + who + " was not found.");
            }
            return castView(view, id, who);
        }

        @SuppressWarnings("unchecked")
        public <T> T castView(View view, int id, String who) {
            try {
                return (T) view;
            } catch (ClassCastException e) {
                throw new IllegalStateException("View with ID " + id + " for " + who
                        + " was of the wrong type.", e);
            }
        }
    }

    /**
     * Ignores the flag in this stub; in ButterKnife it turns on debug logging of the binding
     * look-ups.
     */
    public static void setDebug(boolean debug) {
    }

    public static Unbinder bind(Activity target) {
        return bind(target, target.getWindow().getDecorView(), Finder.ACTIVITY, target);
    }

    public static Unbinder bind(View target) {
        return bind(target, target, Finder.VIEW, target);
    }

    public static Unbinder bind(Dialog target) {
        return bind(target, target.getWindow().getDecorView(), Finder.DIALOG, target);
    }

    public static Unbinder bind(Object target, View source) {
        return bind(target, source, Finder.VIEW, source);
    }

    public static Unbinder bind(Object target, Activity source) {
        return bind(target, source.getWindow().getDecorView(), Finder.ACTIVITY, source);
    }

    public static Unbinder bind(Object target, Dialog source) {
        return bind(target, source.getWindow().getDecorView(), Finder.DIALOG, source);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Unbinder bind(final Object target, View view, Finder finder, Object source) {
        // Unlike ButterKnife 8, this stub caches no found constructor and skips no framework
        // classes (android., java.). Each bind repeats the reflective look-up for every class up
        // to Object.
        for (Class<?> cls = target.getClass(); cls != null && cls != Object.class; cls = cls.getSuperclass()) {
            ClassLoader loader = cls.getClassLoader();
            try {
                Class<?> binding = Class.forName(cls.getName() + "_ViewBinding", true, loader);
                for (Constructor<?> c : binding.getConstructors()) {
                    Class<?>[] types = c.getParameterTypes();
                    if (types.length == 2 && types[1] == View.class) {
                        return (Unbinder) c.newInstance(target, view);
                    }
                }
            } catch (ClassNotFoundException ignored) {
                // no 8-style binding: look for a 7-style binder
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("Unable to bind " + cls.getName(), unwrap(e));
            }
            try {
                Class<?> binderClass = Class.forName(cls.getName() + "$$ViewBinder", true, loader);
                final ViewBinder binder = (ViewBinder) binderClass.getDeclaredConstructor().newInstance();
                binder.bind(finder, target, source);
                return new Unbinder() {
                    @Override
                    public void unbind() {
                        binder.unbind(target);
                    }
                };
            } catch (ClassNotFoundException ignored) {
                // neither: try the superclass
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("Unable to bind " + cls.getName(), unwrap(e));
            }
        }
        return new Unbinder() {
            @Override
            public void unbind() {
            }
        };
    }

    private static Throwable unwrap(ReflectiveOperationException e) {
        if (e instanceof java.lang.reflect.InvocationTargetException && e.getCause() instanceof RuntimeException) {
            throw (RuntimeException) e.getCause();
        }
        return e;
    }
}
