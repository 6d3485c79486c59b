/*
 * Dispatches IPC requests and replies for both the caller and the executing side. On the caller
 * side, invokeIpcMethod takes an id from a static counter, records a CallbackInfo in mRequestInfos
 * under that id, and sends the request through IpcImpl. The reply comes back through invokeByPeer,
 * which either delivers it to the callback closure or stores result and error and wakes a thread
 * blocked in waitForResult. On the executing side, registIpcMethod maps method ids to closures and
 * loops. invokeByPeer then runs the matching closure with the request prepended to its arguments,
 * and the closure replies through IpcClosure.postResult or postError. Both maps are guarded by
 * this invoker's monitor; each CallbackInfo's own monitor carries the wait and notify.
 */
package ashy.earl.ipc;

import android.os.RemoteException;
import android.support.annotation.BinderThread;
import android.util.Log;
import android.util.SparseArray;

import ashy.earl.task.MessageLoop;
import ashy.earl.task.closure.Closure;
import ashy.earl.task.closure.P1;
import ashy.earl.task.closure.P2;
import ashy.earl.task.closure.P3;
import ashy.earl.task.closure.P4;
import ashy.earl.task.closure.P5;
import ashy.earl.task.closure.P6;
import ashy.earl.task.closure.P7;
import ashy.earl.task.closure.Params;

import java.util.Locale;

/**
 * ipc执行器，实现请求响应的执行
 * 处理不用的Closure，返回不同的Response
 */
public class IpcInvoker {
    private static final String TAG = "IpcInvoker";
    public static final String IPC = "IPC";

    /**
     * Static, so request ids are unique across every invoker in the process, not per instance.
     */
    private static int sRequestId = 0;

    /**
     * 对方（请求执行者）引用，用来进行一次方法调用
     */
    public interface IpcImpl {
        void invoke(IpcClosure method) throws RemoteException;
    }

    /**
     * Pending requests keyed by request id. Guarded by this; entries are removed when a reply is
     * handled or waitForResult exits.
     */
    private SparseArray<CallbackInfo> mRequestInfos = new SparseArray<CallbackInfo>();

    /**
     * 注册相应请求号的执行closure，在当前消息循环中执行
     *
     * @param methodId      相应的方法号，在{@link IpcClosure#method}
     * @param invokeClosure 执行调用，第一个参数是请求的{@link IpcClosure}，其后是请求的参数
     */
    public void registIpcMethod(final int methodId, Closure invokeClosure) {
        // Uses the registering thread's loop, so the handler later runs there rather than on the
        // binder thread that receives the request.
        registIpcMethod(methodId, invokeClosure, MessageLoop.current());
    }

    /**
     * 同registIpcMethod方法一样，不同的是此种会在invokeLoop消息队列中
     * 添加执行，invokeLoop为null时在binder线程直接执行
     *
     * @param methodId      相应的方法号，在{@link IpcClosure#method}
     * @param invokeClosure 执行调用，第一个参数是请求的{@link IpcClosure}，其后是请求的参数
     */
    public synchronized void registIpcMethod(final int methodId, Closure invokeClosure,
                                             MessageLoop invokeLoop) {
        IpcMethodInfo ipcMethodInfo = new IpcMethodInfo(methodId, invokeClosure, invokeLoop);
        // Registering the same id again replaces the earlier closure and loop.
        mIpcMethodInfos.put(methodId, ipcMethodInfo);
    }

    private SparseArray<IpcMethodInfo> mIpcMethodInfos = new SparseArray<>();

    private static class IpcMethodInfo {
        /**
         * 方法id
         */
        public final int method;

        /**
         * 方法执行闭包
         */
        public final Closure closure;
        
        /**
         * 方法执行的消息循环
         */
        public final MessageLoop invokeLoop;

        private IpcMethodInfo(int method, Closure closure, MessageLoop invokeLoop) {
            this.method = method;
            this.closure = closure;
            this.invokeLoop = invokeLoop;
        }
    }

    /**
     * 执行ipc方法，执行结果通过callbackClosure返回
     *
     * @param ipcImpl         ipc执行方引用，实际上就是一个binder接口
     * @param method          方法id
     * @param params          参数包
     * @param callbackClosure 执行回调，回调的参数则是{@link P2}，P2的第一个对象
     *                        是结果值，第二个对象则是异常（{@link IpcException})
     * @return 请求信息，对方不存在或调用失败时为null
     */
    public CallbackInfo invokeIpcMethod(IpcImpl ipcImpl, int method, Params params,
                                        Closure callbackClosure) {
        // Without a peer, no request id is taken and the error goes straight to the callback.
        if (ipcImpl == null) {
            postException(callbackClosure, new IpcException(IpcException.TYPE_PEER_LOST, "Peer lost"));
            return null;
        }

        IpcClosure request = new IpcClosure(method, nextRequestId(), IpcClosure.TYPE_REQUEST, params);
        // The peer impl is stored on the request so waitForResult can check whether the peer is
        // still present.
        request.setIpcCallbackImpl(ipcImpl);
        // The callback loop is taken from the thread that invokes. A reply goes to callbackClosure
        // when it is non-null, queued on this loop if there is one; otherwise a waiter is woken.
        CallbackInfo callbackInfo = new CallbackInfo(callbackClosure, request, 
            MessageLoop.current());
        synchronized (this) {
            // The entry is stored before invoke, so a reply that arrives on a binder thread before
            // invoke returns still finds it.
            mRequestInfos.put(request.requestId, callbackInfo);
        }
        if (Log.isLoggable(IPC, Log.DEBUG)) {
            Log.d(IPC, String.format(Locale.CHINA, "%s~ invokeIpcMethod:%s", TAG, request));
        }

        try {
            ipcImpl.invoke(request);
        } catch (RemoteException e) {
            // The entry stays in mRequestInfos when the call fails. The caller gets null and a
            // TYPE_REMOTE error.
            postException(callbackClosure, new IpcException(IpcException.TYPE_REMOTE, e));
            return null;
        }

        return callbackInfo;
    }

    /**
     * A null callback means a synchronous caller, and nothing is delivered here. Otherwise
     * P2(null, e) goes onto the current thread's loop, or runs inline when there is none.
     */
    private void postException(Closure callbackClosure, IpcException e) {
        if (callbackClosure != null) {
            MessageLoop loop = MessageLoop.current();
            callbackClosure.setParams(new P2<>(null, e));
            if (loop == null) {
                callbackClosure.invoke();
            } else {
                loop.postTask(callbackClosure.task());
            }
        }
    }

    /**
     * 同步调用执行实现
     *
     * @param ipcImpl ipc执行方引用，实际上就是一个binder接口
     * @param method  方法id
     * @param params  参数包
     * @param <T>     结果类型
     * @return 执行结果，T类型
     * @throws IpcException 执行错误，参考{@link IpcException}
     */
    public <T> T invokeIpcMethodSynced(IpcImpl ipcImpl, int method, Params params) throws IpcException {
        // A null callback makes invokeByPeer store result and error on the CallbackInfo and notify
        // it, instead of calling back.
        CallbackInfo callbackInfo = invokeIpcMethod(ipcImpl, method, params, null);
        if (callbackInfo == null) {
            // Any null return from invokeIpcMethod, including one caused by a RemoteException, is
            // reported as TYPE_PEER_LOST.
            throw new IpcException(IpcException.TYPE_PEER_LOST, "Peer lost");
        }
        return waitForResult(callbackInfo);
    }

    /**
     * 等待结果的返回，此request有结果返回则直接执行，否则等待
     *
     * @param request 请求实例
     * @param <T>     结果类型
     * @return 执行结果
     * @throws IpcException 执行另一个进程返回的异常
     */
    private <T> T waitForResult(CallbackInfo request) throws IpcException {
        // The loop re-checks state after every wake-up, because wait may return spuriously or on
        // interrupt, and interrupts are ignored.
        try {
            while (true) {
                synchronized (request) {
                    // error is checked before result. A reply of P2(null, e) therefore ends in
                    // throw e, and P2(v, null) returns v.
                    if (request.error != null) {
                        //需要抛出一次执行异常
                        throw request.error;
                    } else if (request.result != null) {
                        try {
                            return (T) request.result;
                        } catch (ClassCastException e) {
                            throw new IpcException(IpcException.TYPE_UNSUPPORT_METHOD, e);
                        }
                    }

                    // A reply with neither result nor error has already removed the entry.
                    synchronized (this) {
                        if (mRequestInfos.get(request.request.requestId) == null) {
                            return (T) request.result;
                        }
                    }

                    if (request.request.getCallbackImpl() == null) {
                        throw new IpcException(IpcException.TYPE_PEER_LOST, "Peer lost");
                    }

                    try {
                        // The check above and invokeByPeer's notifyAll both hold this request's
                        // monitor. A reply that removes the entry just after the check cannot
                        // notify until wait has released the monitor, so the wake-up is not
                        // missed.
                        request.wait();
                    } catch (InterruptedException e) {
                        //ignore
                    }
                }
            }
        } finally {
            synchronized (this) {
                // Runs on every exit path, return or throw, so a finished synchronous request
                // leaves no entry behind.
                mRequestInfos.remove(request.request.requestId);
            }
        }
    }

    /**
     * 根据请求号返回封装好的请求实例，这个会在{@link #invokeIpcMethod(IpcImpl, int, Params, Closure)}
     * 时加入到map池中
     *
     * @param requestId 请求id
     * @return 请求实例，返回为null表示没有找到此请求
     */
    @BinderThread
    private synchronized CallbackInfo getCallbackInfo(int requestId) {
        // Looks up the entry without removing it; the caller removes it after delivering the
        // reply.
        return mRequestInfos.get(requestId);
    }

    /**
     * 响应对方的invoke请求
     *
     * @param requestInfo 封装好的请求参数
     */
    @BinderThread
    void invokeByPeer(IpcClosure requestInfo) throws RemoteException {
        if (Log.isLoggable(IPC, Log.DEBUG)) {
            Log.d(IPC, String.format(Locale.CHINA, "%s~ invokeByPeer:%s", TAG, requestInfo));
        }

        // Null packets are dropped after logging.
        if (requestInfo == null) return;

        switch (requestInfo.packageType) {
            case IpcClosure.TYPE_REQUEST:
                //处理请求调用
                IpcMethodInfo methodInfo;
                synchronized (this) {
                    // Looked up under the lock because registIpcMethod can run concurrently on
                    // another thread.
                    methodInfo = mIpcMethodInfos.get(requestInfo.method);
                }
                
                if (methodInfo == null) {
                    // An unregistered method id is answered with TYPE_UNSUPPORT_METHOD, so the
                    // caller gets an error rather than waiting.
                    requestInfo.postError(new IpcException(IpcException.TYPE_UNSUPPORT_METHOD, ""));
                    break;
                }

                try {
                    // A ClassCastException from setParams means the arguments do not fit the
                    // registered closure; the caller gets TYPE_UNSUPPORT_METHOD and the closure is
                    // not run.
                    methodInfo.closure.setParams(pack(requestInfo));
                } catch (ClassCastException e) {
                    //参数打包错误
                    requestInfo.postError(new IpcException(IpcException.TYPE_UNSUPPORT_METHOD, e));
                    break;
                }
                
                // With no loop, the handler runs on this binder thread, and the binder call does
                // not return until it finishes.
                if (methodInfo.invokeLoop == null) {
                    methodInfo.closure.invoke();
                } else {
                    methodInfo.invokeLoop.postTask(methodInfo.closure.task());
                }

                break;
            // TYPE_ERROR and TYPE_RESPONSE are handled the same; replies built by postResult and
            // postError are TYPE_RESPONSE.
            case IpcClosure.TYPE_ERROR:
            case IpcClosure.TYPE_RESPONSE:
                //处理请求返回
                final CallbackInfo requestInfo1 = getCallbackInfo(requestInfo.requestId);
                // Ids with no entry are dropped, for example a synchronous caller that has already
                // left waitForResult.
                if (requestInfo1 == null) break;

                // An async caller gets its callback posted to its own loop, or run here when it
                // has none, and the entry is removed here.
                if (requestInfo1.callback != null) {
                    try {
                        // The callback expects a P2 of (result, IpcException). If setParams
                        // rejects the reply's params type, the callback gets a TYPE_REMOTE error
                        // instead.
                        requestInfo1.callback.setParams(requestInfo.params);
                    } catch (ClassCastException e) {
                        //类型转换错误时以异常回调
                        requestInfo1.callback.setParams(new P2<>(null,
                                new IpcException(IpcException.TYPE_REMOTE, e)));
                    }
                    if (requestInfo1.callbackLoop == null) {
                        requestInfo1.callback.invoke();
                    } else {
                        requestInfo1.callbackLoop.postTask(requestInfo1.callback.task());
                    }
                    synchronized (this) {
                        mRequestInfos.remove(requestInfo.requestId);
                    }
                    break;
                }

                // The synchronous path assumes the reply params are a P2, with the result in p1
                // and the error in p2.
                final P2<?, IpcException> p2 = (P2<?, IpcException>) requestInfo.params;
                final Object result = p2.p1;
                final IpcException ipcException = p2.p2;

                // Both fields are written before the entry is removed and the waiter notified. The
                // waiter reads them under the request monitor after waking.
                requestInfo1.result = result;
                requestInfo1.error = ipcException;
                synchronized (this) {
                    mRequestInfos.remove(requestInfo.requestId);
                }

                synchronized (requestInfo1) {
                    requestInfo1.notifyAll();
                }

                break;
        }
    }

    
    /**
     * Prepends the request itself, so the handler's first argument is the IpcClosure it can reply
     * through. For example, P2(a, b) becomes P3(request, a, b) and null becomes P1(request). Any
     * other Params type yields null.
     */
    private Params pack(final IpcClosure requestInfo) {
        //拼装一个Params传进去，第一个参数是请求本身
        Params params = null;

        if (requestInfo.params == null) {
            params = new P1<>(requestInfo);
        } else if (requestInfo.params instanceof P1) {
            P1<?> p1 = (P1) requestInfo.params;
            params = new P2<>(requestInfo, p1.p1);
        } else if (requestInfo.params instanceof P2) {
            P2<?, ?> p2 = (P2) requestInfo.params;
            params = new P3<>(requestInfo, p2.p1, p2.p2);
        } else if (requestInfo.params instanceof P3) {
            P3<?, ?, ?> p3 = (P3<?, ?, ?>) requestInfo.params;
            params = new P4<>(requestInfo, p3.p1, p3.p2, p3.p3);
        } else if (requestInfo.params instanceof P4) {
            P4<?, ?, ?, ?> p4 = (P4<?, ?, ?, ?>) requestInfo.params;
            params = new P5<>(requestInfo, p4.p1, p4.p2, p4.p3, p4.p4);
        } else if (requestInfo.params instanceof P5) {
            P5<?, ?, ?, ?, ?> p5 = (P5) requestInfo.params;
            params = new P6<>(requestInfo, p5.p1, p5.p2, p5.p3, p5.p4,
                    p5.p5);
        } else if (requestInfo.params instanceof P6) {
            P6<?, ?, ?, ?, ?, ?> p6 = (P6) requestInfo.params;
            params = new P7<>(requestInfo, p6.p1, p6.p2, p6.p3, p6.p4,
                    p6.p5, p6.p6);
        }
        return params;
    }

    /**
     * 为每个{@link IpcClosure}分配一个请求号
     *
     * @return 请求号
     */
    private synchronized static int nextRequestId() {
        // Post-increment, so the first id is 0; synchronized on the class because the counter is
        // static.
        return sRequestId++;
    }
}
