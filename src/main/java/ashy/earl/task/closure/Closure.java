/*
 * Binds a target object, a Method descriptor and a packed argument holder so the call can run
 * later, usually wrapped as a ClosureTask. Each arity constructor packs its arguments into the
 * matching P1 to P7 holder and casts the method through the raw type to the class's Param type.
 * invoke() hands the target and the holder to Method, which dispatches through its EarlInvoke by
 * numeric id. When the static debug flag is on at construction, a pooled DebugInfo records the
 * method names and the creating loop.
 */
package ashy.earl.task.closure;

/**
 * 闭包/任务辅助类.
 *
 * @param <Target> 闭包对象类型.
 * @param <Return> 返回值类型.
 * @param <Param>  参数类型.
 */
public class Closure<Target, Return, Param extends Params> {

    /**
     * 是否调试模式.
     */
    private static boolean mEnableDebug = false;
    private Target mTarget;
    private Method<Target, Return, Param> mMethod;
    /**
     * Null after the two-argument constructor until setParams() supplies a holder; invoke() passes
     * it on as is.
     */
    protected Param params;
    protected DebugInfo debugInfo;


    public Closure(Target target, Method<Target, Return, Param> method) {
        mTarget = target;
        mMethod = method;
        // Read only at construction, so changing the flag later does not affect closures already
        // built.
        if (mEnableDebug) {
            debugInfo = DebugInfo.collect(mMethod);
        }
    }

    public <Param1>
    Closure(Target target, Method<Target, Return, P1<Param1>> method,
            Param1 p1) {
        mTarget = target;
        // The double cast through raw Method is needed because the P1-typed method cannot be
        // converted to the Param-typed field directly; the cast is unchecked, so nothing here
        // verifies that Param really is P1<Param1>.
        mMethod = (Method<Target, Return, Param>) (Method) method;
        params = (Param) new P1<>(p1);
        if (mEnableDebug) {

            debugInfo = DebugInfo.collect(method);
        }
    }

    public <Param1, Param2>
    Closure(Target target, Method<Target, Return, P2<Param1, Param2>> method,
            Param1 p1, Param2 p2) {
        mTarget = target;
        mMethod = (Method<Target, Return, Param>) (Method) method;
        params = (Param) new P2<>(p1, p2);
        if (mEnableDebug) {
            debugInfo = DebugInfo.collect(method);
        }
    }

    public <Param1, Param2, Param3>
    Closure(Target target, Method<Target, Return, P3<Param1, Param2, Param3>> method,
            Param1 p1, Param2 p2, Param3 p3) {
        mTarget = target;
        mMethod = (Method<Target, Return, Param>) (Method) method;
        params = (Param) new P3<>(p1, p2, p3);
        if (mEnableDebug) {
            debugInfo = DebugInfo.collect(method);
        }
    }

    public <Param1, Param2, Param3, Param4>
    Closure(Target target, Method<Target, Return, P4<Param1, Param2, Param3, Param4>> method,
            Param1 p1, Param2 p2, Param3 p3, Param4 p4) {
        mTarget = target;
        mMethod = (Method<Target, Return, Param>) (Method) method;
        params = (Param) new P4<>(p1, p2, p3, p4);
        if (mEnableDebug) {
            debugInfo = DebugInfo.collect(method);
        }
    }

    public <Param1, Param2, Param3, Param4, Param5>
    Closure(Target target,
            Method<Target, Return, P5<Param1, Param2, Param3, Param4, Param5>> method,
            Param1 p1, Param2 p2, Param3 p3, Param4 p4, Param5 p5) {
        mTarget = target;
        mMethod = (Method<Target, Return, Param>) (Method) method;
        params = (Param) new P5<>(p1, p2, p3, p4, p5);
        if (mEnableDebug) {
            debugInfo = DebugInfo.collect(method);
        }
    }

    public <Param1, Param2, Param3, Param4, Param5, Param6>
    Closure(Target target,
            Method<Target, Return, P6<Param1, Param2, Param3, Param4, Param5, Param6>> method,
            Param1 p1, Param2 p2, Param3 p3, Param4 p4, Param5 p5, Param6 p6) {
        mTarget = target;
        mMethod = (Method<Target, Return, Param>) (Method) method;
        params = (Param) new P6<>(p1, p2, p3, p4, p5, p6);
        if (mEnableDebug) {
            debugInfo = DebugInfo.collect(method);
        }
    }

    public <Param1, Param2, Param3, Param4, Param5, Param6, Param7>
    Closure(Target target,
            Method<Target, Return, P7<Param1, Param2, Param3, Param4, Param5, Param6, Param7>> method,
            Param1 p1, Param2 p2, Param3 p3, Param4 p4, Param5 p5, Param6 p6, Param7 p7) {
        mTarget = target;
        mMethod = (Method<Target, Return, Param>) (Method) method;
        params = (Param) new P7<>(p1, p2, p3, p4, p5, p6, p7);
        if (mEnableDebug) {
            debugInfo = DebugInfo.collect(method);
        }
    }

    /**
     * Replaces the holder and returns this for chaining; the holder type must match what the
     * method's invoker expects.
     */
    public Closure<Target, Return, Param> setParams(Param params) {
        this.params = params;
        return this;
    }

    /**
     * The return value comes from the invoker; ClosureTask discards it.
     */
    public Return invoke() {
        return mMethod.invoke(mTarget, params);
    }

    /**
     * 打包成一个任务.
     */
    public ClosureTask task() {
        return new ClosureTask(this);
    }

    public String getDebugInfo() {
        // Example: className Foo and methodName bar give Foo-bar; null when no method is set.
        return mMethod == null ? null : mMethod.className + "-" + mMethod.methodName;
    }

}
