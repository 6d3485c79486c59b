package ashy.earl.task;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;

/**
 * A {@link Task} used for special methods. Use reflect to make the {@link Method} accessible.
 */
public class MethodTask extends Task {
    private final Method mMethod;
    private final Object[] params;
    private final Object mTarget;

    /**
     * Use the {#name} and the classes of the params to find the Method from declared methods.
     *
     * @param name   the method name
     * @param target the instance that the the method attached to
     * @param params the params of the method
     */
    public MethodTask(String name, Object target, Object... params) {
        try {
            Method method = findMethod(target.getClass(), name, params);
            method.setAccessible(true);
            mMethod = method;
            mTarget = target;
            this.params = params;
        } catch (NoSuchMethodException e) {
            // Lookup failure is rethrown unchecked, so construction fails rather than the later
            // run.
            throw new RuntimeException(e);
        }
    }

    /**
     * Create a task wrap the {@link Method}.
     *
     * @param method
     * @param target
     * @param params
     */
    public MethodTask(Method method, Object target, Object... params) {
        this.mMethod = method;
        this.mTarget = target;
        this.params = params;
    }

    /**
     * Passes a null array, which finds a method with no parameters.
     */
    public MethodTask(String name, Object target) {
        this(name, target, (Object[]) null);
    }

    private static Class<?>[] getParamClasses(Object... params) {
        Class<?>[] classes = null;
        if (params != null) {
            classes = new Class<?>[params.length];
            for (int i = 0, n = params.length; i < n; i++) {
                classes[i] = params[i] == null ? null : params[i].getClass();
            }
        }
        return classes;
    }

    private static Method findMethod(Class<?> cls, String name, Object[] params)
            throws NoSuchMethodException {
        try {
            return cls.getDeclaredMethod(name, getParamClasses(params));
        } catch (NoSuchMethodException e) {
            int count = params == null ? 0 : params.length;
            for (Method m : cls.getDeclaredMethods()) {
                Class<?>[] types = m.getParameterTypes();
                if (!m.getName().equals(name) || types.length != count) continue;
                boolean match = true;
                for (int i = 0; i < count && match; i++) {
                    match = isAssignable(types[i], params[i]);
                }
                if (match) return m;
            }
            throw e;
        }
    }

    private static boolean isAssignable(Class<?> type, Object value) {
        if (value == null) return !type.isPrimitive();
        if (!type.isPrimitive()) return type.isInstance(value);
        return Array.get(Array.newInstance(type, 1), 0).getClass() == value.getClass();
    }

    /**
     * Use {@link Method#invoke(Object, Object...)}) to invoke the method with declared params and target.
     */
    @Override
    public void run() {
        try {
            mMethod.invoke(mTarget, params);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String toString() {
        return mMethod.getName() + ":" + Arrays.toString(params);
    }

    @Retention(RetentionPolicy.RUNTIME)
    @Target({ElementType.METHOD})
    public @interface AsyncMethod {
    }
}
