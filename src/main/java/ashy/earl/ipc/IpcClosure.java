/*
 * A Parcelable IPC packet that carries a method id, a request id, a package type and a parameter
 * bundle, used in both directions. IpcInvoker builds a request and attaches the peer's IpcImpl to
 * it. The executing side answers through postResult or postError. Each of these builds a
 * TYPE_RESPONSE closure with the same method and requestId and a P2 of (result, IpcException),
 * then sends it back through the attached IpcImpl. The callback impl is not written to the parcel,
 * so a closure read from a parcel has none until setIpcCallbackImpl is called. A static list of
 * MethodImpl name translators, shared by every instance, is read only by toString.
 */
package ashy.earl.ipc;

import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;
import android.support.annotation.IntDef;
import android.util.Log;

import ashy.earl.task.closure.P2;
import ashy.earl.task.closure.Params;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * ipc调用闭包，记录了将要执行的方法，参数，执行结果
 * 等等信息，还有返回时此对象用来通知给发起方的ipcImpl接口
 */
public class IpcClosure implements Parcelable {
    private static final String TAG = "IpcClosure";

    /**
     * 将要执行的方法号
     */
    public final int method;

    /**
     * 请求id，用来唯一id一次请求，主要用来请求-回复时用来定位到一次请求
     */
    public final int requestId;

    /**
     * 数据包类型，类型定义参考{@link PackageType}
     */
    public final int packageType;

    /**
     * 请求的参数包，回复时是参数包{@link P2}，第一个是结果，第二个是异常
     */
    public final Params params;
    
    /**
     * Not parcelled: a closure read from a parcel has null here until setIpcCallbackImpl is
     * called, and postCallback then only logs a warning and drops the reply.
     */
    private IpcInvoker.IpcImpl mCallbackImpl;
    /**
     * Shared across all instances; methodToString asks the entries in the order they were added.
     */
    private static List<MethodImpl> sMethodImpls = new ArrayList<>(2);

    public IpcClosure(int method,
                      int requestId,
                      @PackageType int packageType,
                      Params params) {
        this.method = method;
        this.requestId = requestId;
        this.packageType = packageType;
        this.params = params;
    }

    /**
     * 回调实现
     */
    public void setIpcCallbackImpl(IpcInvoker.IpcImpl callbackImpl) {
        mCallbackImpl = callbackImpl;
    }

    /**
     * 获取callback的imp
     */
    public IpcInvoker.IpcImpl getCallbackImpl() {
        return mCallbackImpl;
    }

    /**
     * 添加方法名注册表实现
     */
    public static void addMethodNameImpl(MethodImpl methodImpl) {
        sMethodImpls.add(methodImpl);
    }
    
    /**
     * 调用结果返回，对于方法的执行者调用执行结果
     * 执行者调用结果，发起方收到后然后回调参数则是{@link P2}
     * 第一个参数就是result，第二个（null）
     *
     * @param result 执行结果，可以为null，如果方法返回值是void
     */
    public void postResult(final Object result) {
        // The reply keeps method and requestId so the requester's invoker can find its pending
        // entry by id. For example, request 7 answered with "ok" becomes a response for request 7
        // carrying P2("ok", null).
        IpcClosure callback = new IpcClosure(method, requestId, TYPE_RESPONSE,
                new P2<>(result, (IpcException) null));
        postCallback(callback);
    }

    /**
     * 执行错误则以IpcException结果体返回，返回到发起方
     * 返回体的参数包类型是{@link P2}，第一个参数是null，第二个参数是IpcException实例
     *
     * @param error 结果错误
     */
    public void postError(final Exception error) {
        // The exception is wrapped as TYPE_REMOTE, so the requester gets its message as the
        // description and its stack as trace text, not the original exception object.
        IpcClosure callback = new IpcClosure(method, requestId, TYPE_RESPONSE,
                new P2<>((Object) null, new IpcException(IpcException.TYPE_REMOTE, error)));
        postCallback(callback);
    }

	/**
	 * 执行错误则以IpcException结果体返回，返回到发起方
	 * 返回体的参数包类型是{@link P2}，第一个参数是null，第二个参数是IpcException实例
	 *
	 * @param error 结果错误
	 */
	public void postError(final IpcException error) {
		// The given IpcException is passed on unchanged, so its own type, such as
		// TYPE_UNSUPPORT_METHOD, reaches the requester.
		IpcClosure callback = new IpcClosure(method, requestId, TYPE_RESPONSE,
                new P2<>((Object) null, error));
		postCallback(callback);
	}
    
    /**
     * 通过回调实现把回复发送给请求方
     *
     * @param callback 回复数据包
     */
    private void postCallback(final IpcClosure callback) {
        if (mCallbackImpl == null) {
            Log.w(IpcInvoker.IPC, String.format(Locale.CHINA, "%s~ postCallback[%s] failed by peer lost!",
                    TAG, callback));
            return;
        }

        try {
            if (Log.isLoggable(IpcInvoker.IPC, Log.DEBUG)) {
                Log.d(IpcInvoker.IPC, String.format(Locale.CHINA, "%s~ postCallback:%s", TAG, callback));
            }
            // A RemoteException here is only logged, so the reply is lost and the requester is not
            // told by this side.
            mCallbackImpl.invoke(callback);
        } catch (RemoteException e) {
            Log.w(IpcInvoker.IPC, String.format(Locale.CHINA, "%s~ postCallback[%s] failed by remote exception:%s",
                    TAG, callback, e));
        }
    }

    /**
     * 类型常量，此类型对用{@link #packageType}
     */
    @IntDef({TYPE_REQUEST, TYPE_RESPONSE, TYPE_ERROR})
    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.PARAMETER, ElementType.FIELD})
    public @interface PackageType {
    }

    /**
     * 调用请求
     */
    public static final int TYPE_REQUEST = 1;

    /**
     * 调用结果
     */
    public static final int TYPE_RESPONSE = 2;

    /**
     * 执行结果为错误
     */
    public static final int TYPE_ERROR = 3;

    /**
     * 将数据包类型描述为字符串。
     *
     * @param type 数据包类型
     * @return 描述字符串
     */
    public static String packageTypeToString(@PackageType int type) {
        switch (type) {
            case IpcClosure.TYPE_REQUEST:
                return "request";
            case IpcClosure.TYPE_RESPONSE:
                return "response";
            case IpcClosure.TYPE_ERROR:
                return "error";
            default:
                // Values outside the three constants give, for example, "unknow-5".
                return "unknow-" + type;
        }
    }
    
    @Override
    public String toString() {
        return "IpcClosure{method:" + methodToString(method) + ", requestId:" + requestId + ", packageType:"
                + packageTypeToString(packageType) + ", params:" + params + "}";
    }

    /**
     * The first MethodImpl that returns a non-null name wins. If none knows the id, the decimal id
     * is used, so 12 prints as "12".
     */
    private String methodToString(final int method) {
        for (MethodImpl impl : sMethodImpls) {
            String methodName = impl.getMethodName(method);
            if (methodName != null) return methodName;
        }
        return String.valueOf(method);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor, which reads method, requestId,
        // packageType and then params.
        dest.writeInt(this.method);
        dest.writeInt(this.requestId);
        dest.writeInt(this.packageType);
        dest.writeParcelable(params, 0);
    }

    protected IpcClosure(Parcel in) {
        this.method = in.readInt();
        this.requestId = in.readInt();
        this.packageType = in.readInt();
        // The Params class loader is passed so the concrete Params subclass written by
        // writeParcelable can be resolved.
        this.params = in.readParcelable(Params.class.getClassLoader());
    }

    public interface MethodImpl {
        String getMethodName(final int methodId);
    }

    public static final Creator<IpcClosure> CREATOR = new Creator<IpcClosure>() {
        @Override
        public IpcClosure createFromParcel(Parcel source) {
            return new IpcClosure(source);
        }

        @Override
        public IpcClosure[] newArray(int size) {
            return new IpcClosure[size];
        }
    };

    /**
     * requestId and packageType are -1, which matches no PackageType constant, so toString shows
     * the type as "unknow--1".
     */
    public IpcClosure() {
        method = 0;
        requestId = -1;
        packageType = -1;
        params = null;
    }
}
