/*
 * Stand-in for ButterKnife: bind(target, source) binds @BindView fields and @OnClick methods of
 * the target (and its superclasses) to the views of source by id, through reflection instead of
 * generated binders.
 */
package butterknife;

import android.view.View;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ButterKnife {

    /**
     * Returns nothing in this stub, unlike ButterKnife, whose bind returns an Unbinder.
     */
    public static void bind(Object target, View source) {
        for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                BindView bind = field.getAnnotation(BindView.class);
                if (bind != null) {
                    field.setAccessible(true);
                    try {
                        field.set(target, find(source, bind.value(), field.getName()));
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
            for (Method method : c.getDeclaredMethods()) {
                OnClick click = method.getAnnotation(OnClick.class);
                if (click == null) {
                    continue;
                }
                method.setAccessible(true);
                for (int id : click.value()) {
                    // No debouncing here, unlike ButterKnife's click listener.
                    find(source, id, method.getName()).setOnClickListener(v -> {
                        try {
                            if (method.getParameterCount() == 0) {
                                method.invoke(target);
                            } else {
                                method.invoke(target, v);
                            }
                        } catch (InvocationTargetException e) {
                            throw e.getCause() instanceof RuntimeException
                                    ? (RuntimeException) e.getCause() : new IllegalStateException(e.getCause());
                        } catch (IllegalAccessException e) {
                            throw new IllegalStateException(e);
                        }
                    });
                }
            }
        }
    }

    private static View find(View source, int id, String member) {
        View view = source.findViewById(id);
        if (view == null) {
            throw new IllegalStateException("Required view for '" + member + "' not found: id "
                    + source.getResources().getResourceEntryName(id));
        }
        return view;
    }
}
