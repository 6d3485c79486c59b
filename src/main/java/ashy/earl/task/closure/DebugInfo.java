/*
 * Records where and what a closure call is, pooling instances in a static singly linked free list
 * guarded by POOL_LOCK.
 */
package ashy.earl.task.closure;

import ashy.earl.task.MessageLoop;

/**
 * 闭包的调试信息, 通过对象池复用.
 */
public class DebugInfo {

    // 创建时所在的循环.
    private MessageLoop birthLoop;
    // 在什么线程执行的调用.
    private MessageLoop runLoop;
    // 对象池链表中的下一个.
    private DebugInfo next;


    private String functionName;
    private String className;





    /*===  DebugInfo Pool Start  ===*/

    private static final int MAX_POOL_SIZE = 50;
    private static final Object POOL_LOCK = new Object();
    private static DebugInfo sPool;
    private static int sPoolSize = 0;

    /**
     * Takes a pooled or new instance and fills in the creating loop and the method names.
     */
    public static DebugInfo collect(Method closureMethod) {
        DebugInfo info = obtain();
        info.birthLoop = MessageLoop.current();
        info.className = closureMethod.className;
        info.functionName = closureMethod.methodName;
        return info;
    }

    public void recycle() {
        // Cleared before pooling so a reused instance carries no loop or name from its last use.
        clearForReuse();
        synchronized (POOL_LOCK) {
            // At 50 pooled entries this instance is not linked in and is left to garbage
            // collection.
            if (sPoolSize < MAX_POOL_SIZE) {
                next = sPool;
                sPool = this;
                sPoolSize++;
            }
        }
    }

    private void clearForReuse() {
        birthLoop = null;
        runLoop = null;
        next = null;
        functionName = null;
        className = null;
    }

    /**
     * Pops the list head and detaches its next link, or allocates when the pool is empty.
     */
    public static DebugInfo obtain() {
        synchronized (POOL_LOCK) {
            if (sPool != null) {
                DebugInfo res = sPool;
                sPool = res.next;
                res.next = null;
                sPoolSize--;
                return res;
            }
            return new DebugInfo();
        }
    }
    /*===  DebugInfo Pool End  ===*/
}
