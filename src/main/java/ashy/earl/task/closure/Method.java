/*
 * Describes one callable method by numeric id and names, and invokes it through an EarlInvoke that
 * maps the id to the real call.
 */
package ashy.earl.task.closure;

/**
 * 闭包函数
 *
 * @param <Target> 对象
 * @param <Return> 返回值
 * @param <Param>  参数
 */
public class Method<Target, Return, Param extends Params> {

    /**
     * 每个方法调用的唯一标识.
     */
    public final int method;
    /**
     * 依附的类
     */
    public final String className;
    /**
     * 方法名
     */
    public final String methodName;

    private final EarlInvoke<Target> mInvoker;

    /**
     * The first argument is the invoker, not the object the method is called on.
     */
    public Method(EarlInvoke<Target> target, String className, String method, int methodId) {
        this.className = className;
        methodName = method;
        this.method = methodId;
        mInvoker = target;
    }

    public Return invoke(Target target, Param param) {
        // The invoker returns Object; the unchecked cast means a wrong Return type fails only
        // where the caller uses it.
        return (Return) mInvoker.invoke(target, method, param);
    }


    public static <Target, Return, Param1>
    Return invoke(Method<Target, Return, P1<Param1>> method,
                  Target target, Param1 p1) {
        // Static helpers build the parameter holder on the spot, so a direct call needs no
        // Closure.
        return (Return) method.mInvoker.invoke(target, method.method, new P1<>(p1));
    }

    public static <Target, Return, Param1, Param2>
    Return invoke(Method<Target, Return, P2<Param1, Param2>> method,
                  Target target, Param1 p1, Param2 p2) {
        return (Return) method.mInvoker.invoke(target, method.method, new P2<>(p1, p2));
    }
}
