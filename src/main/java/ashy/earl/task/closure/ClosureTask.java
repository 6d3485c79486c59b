/*
 * Adapts a Closure to Task so it can be posted to a loop; run() invokes it and drops any return
 * value.
 */
package ashy.earl.task.closure;

import ashy.earl.task.Task;

public class ClosureTask extends Task {

    private final Closure mClosure;

    /**
     * 只做任务打包, 不改变其他逻辑.
     */
    public ClosureTask(Closure closure) {
        mClosure = closure;
    }

    @Override
    public void run() {
        mClosure.invoke();
    }

    public String getDebugInfo() {
        return mClosure == null ? null : mClosure.getDebugInfo();
    }
}
