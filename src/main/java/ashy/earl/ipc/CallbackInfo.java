/*
 * Holds one pending IPC call: the request sent, the closure to run with the outcome and the
 * message loop to run it on, plus the error or result once known.
 */
package ashy.earl.ipc;

import ashy.earl.task.MessageLoop;
import ashy.earl.task.closure.Closure;

/**
 * 保存callback信息
 */
public class CallbackInfo {
    public final Closure callback;
    public final IpcClosure request;
    public final MessageLoop callbackLoop;

    public IpcException error;
    public Object result;

    public CallbackInfo(Closure callback, IpcClosure request, MessageLoop callbackLoop) {
        this.callback = callback;
        this.request = request;
        this.callbackLoop = callbackLoop;
    }
}
