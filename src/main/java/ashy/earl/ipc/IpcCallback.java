/*
 * Defines the Binder interface for the reverse direction, which pushes an IpcClosure to the other
 * side. It has one one-way invoke transaction. Stub decodes it on the receiving side and Proxy
 * encodes it on the sending side, using the same null marker; asInterface returns the local stub
 * when both sides are in one process.
 */
package ashy.earl.ipc;

public interface IpcCallback extends android.os.IInterface
{
    /** Local-side IPC implementation stub class. */
    public static abstract class Stub extends android.os.Binder implements ashy.earl.ipc.IpcCallback
    {
        /**
         * Token checked by enforceInterface; it must match what Proxy writes.
         */
        private static final java.lang.String DESCRIPTOR = "ashy.earl.ipc.IpcCallback";
        /** Construct the stub at attach it to the interface. */
        public Stub()
        {
            this.attachInterface(this, DESCRIPTOR);
        }
        /**
         * Cast an IBinder object into an ashy.earl.ipc.IpcCallback interface,
         * generating a proxy if needed.
         */
        public static ashy.earl.ipc.IpcCallback asInterface(android.os.IBinder obj)
        {
            if ((obj==null)) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin!=null)&&(iin instanceof ashy.earl.ipc.IpcCallback))) {
                return ((ashy.earl.ipc.IpcCallback)iin);
            }
            return new ashy.earl.ipc.IpcCallback.Stub.Proxy(obj);
        }
        @Override public android.os.IBinder asBinder()
        {
            return this;
        }
        /**
         * The only transaction code; both sides must agree on it.
         */
        static final int TRANSACTION_invoke = (android.os.IBinder.FIRST_CALL_TRANSACTION+0);
        @Override public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException
        {
            java.lang.String descriptor = DESCRIPTOR;
            switch (code)
            {
                case INTERFACE_TRANSACTION:
                {
                    reply.writeString(descriptor);
                    return true;
                }
                case TRANSACTION_invoke:
                {
                    data.enforceInterface(descriptor);
                    ashy.earl.ipc.IpcClosure _arg0;
                    // Reads the 1/0 null marker written by Proxy.invoke before the parcelable
                    // body.
                    if ((0!=data.readInt())) {
                        _arg0 = ashy.earl.ipc.IpcClosure.CREATOR.createFromParcel(data);
                    }
                    else {
                        _arg0 = null;
                    }
                    this.invoke(_arg0);
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }
        private static class Proxy implements ashy.earl.ipc.IpcCallback
        {
            private android.os.IBinder mRemote;
            Proxy(android.os.IBinder remote)
            {
                mRemote = remote;
            }
            @Override public android.os.IBinder asBinder()
            {
                return mRemote;
            }
            public java.lang.String getInterfaceDescriptor()
            {
                return DESCRIPTOR;
            }
            @Override public void invoke(ashy.earl.ipc.IpcClosure invokeInfo) throws android.os.RemoteException
            {
                android.os.Parcel _data = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((invokeInfo!=null)) {
                        _data.writeInt(1);
                        invokeInfo.writeToParcel(_data, 0);
                    }
                    else {
                        _data.writeInt(0);
                    }
                    // One-way, so the sender never blocks on the receiver's handling.
                    mRemote.transact(Stub.TRANSACTION_invoke, _data, null, android.os.IBinder.FLAG_ONEWAY);
                }
                finally {
                    // The parcel is returned to the pool even if transact throws.
                    _data.recycle();
                }
            }
        }
    }
    public void invoke(ashy.earl.ipc.IpcClosure invokeInfo) throws android.os.RemoteException;
}
