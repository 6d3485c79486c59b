package ashy.earl.task.closure;

/**
 * Generated dispatchers choose the method to call by the integer methodType.
 */
public interface EarlInvoke<Target> {
    /**
     * 调用函数
     *
     * @param target     对象.
     * @param methodType 方法类型.
     * @param params     参数.
     * @return 返回值.
     */
    Object invoke(Target target, int methodType, Params params);
}
