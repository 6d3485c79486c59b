/*
 * A RuntimeException that can cross process boundaries as a Parcelable, carrying a numeric type, a
 * description and a stack trace flattened to a string. Only these three fields are parcelled. On
 * the receiving side the rebuilt exception has no message, cause or stack of its own, only the
 * text in description and trace. One constructor takes these from a Throwable; the other takes a
 * plain description and leaves trace null.
 */
package ashy.earl.ipc;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.IntDef;
import android.util.Log;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * ipc执行异常可以是方法异常，也可以是Peer端的异常
 */
public class IpcException extends RuntimeException implements Parcelable {
    /**
     * 异常类型
     *
     * @see #TYPE_UNSUPPORT_METHOD
     * @see #TYPE_PEER_LOST
     * @see #TYPE_REMOTE
     */
    public final int type;

    /**
     * 异常描述
     */
    public final String description;

    /**
     * 异常跟踪路径
     */
    public final String trace;

    // 类型由传入的type参数决定
    public IpcException(@Type int type, Throwable e) {
        // The stored type is the type argument as given by the caller.
        this.type = type;
        // When e is null the description is null; otherwise it is the throwable's message, and the
        // full stack goes to trace as text.
        this.description = e == null ? null : e.getMessage();
        this.trace = Log.getStackTraceString(e);
    }

    /**
     * 创建错误实例
     *
     * @param type        错误类型，参考{@link #TYPE_REMOTE}
     * @param description 错误描述
     */
    public IpcException(@Type int type, String description) {
        this.type = type;
        this.description = description;
        this.trace = null;
    }

    /**
     * 错误类型，当执行的方法不支持或不存在时
     */
    public static final int TYPE_UNSUPPORT_METHOD = -1;

    /**
     * 执行异常，执行方法失败，在peer端抛出的异常
     * 或模块本身执行的异常
     */
    public static final int TYPE_REMOTE = -2;

    /**
     * 未知错误
     */
    public static final int TYPE_UNKNOW = -3;

    /**
     * 服务未正常连接
     */
    public static final int TYPE_PEER_LOST = -4;

    /**
     * 将错误值描述为字符串。
     *
     * @param type 错误类型
     * @return 描述字符串
     */
    public static String errorTypeToString(@Type int type) {
        switch (type) {
            case IpcException.TYPE_UNSUPPORT_METHOD:
                return "unsupport-method";
            case IpcException.TYPE_REMOTE:
                return "remote";
            case IpcException.TYPE_UNKNOW:
                return "unknow";
            case IpcException.TYPE_PEER_LOST:
                return "service-not-connected";
        }

        // Unmapped types give, for example, "unknow-error-5" for 5.
        return "unknow-error-" + type;
    }

    /**
     * 错误类型声明
     *
     * @see #TYPE_UNSUPPORT_METHOD
     * @see #TYPE_REMOTE
     * @see #TYPE_UNKNOW
     * @see #TYPE_PEER_LOST
     */
    @IntDef({TYPE_UNSUPPORT_METHOD, TYPE_REMOTE, TYPE_UNKNOW, TYPE_PEER_LOST})
    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.PARAMETER, ElementType.FIELD})
    public @interface Type {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor: type, description, trace.
        dest.writeInt(this.type);
        dest.writeString(this.description);
        dest.writeString(trace);
    }

    /**
     * This constructor leaves the RuntimeException message unset, so getMessage() on a rebuilt
     * instance returns null, and the text is only in description.
     */
    protected IpcException(Parcel in) {
        this.type = in.readInt();
        this.description = in.readString();
        this.trace = in.readString();
    }

    @Override
    public String toString() {
        final String FORMAT = "IpcException{type:%s, description:'%s', trace:'%s'}";
        // Null description or trace fields are printed as 'null' by String.format.
        return String.format(FORMAT, errorTypeToString(type), description, trace);
    }

    public static final Parcelable.Creator<IpcException> CREATOR = new Parcelable.Creator<IpcException>() {
        @Override
        public IpcException createFromParcel(Parcel source) {
            return new IpcException(source);
        }

        @Override
        public IpcException[] newArray(int size) {
            return new IpcException[size];
        }
    };
}
