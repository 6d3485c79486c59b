/*
 * Defines the Binder interface of the IPC service with three calls. registerCallback and invoke
 * are one-way, while getNextCientId is a blocking round trip that returns an int. Stub runs on the
 * service side: onTransact unpacks each parcel and dispatches to the abstract methods. Proxy runs
 * on the client side and writes arguments in the same order Stub reads them. asInterface hands
 * back the local object when both sides share a process and otherwise wraps the binder in a Proxy.
 */
package ashy.earl.ipc;

public interface IIpcService extends android.os.IInterface {
    /**
     * Local-side IPC implementation stub class.
     */
    static abstract class Stub extends android.os.Binder implements ashy.earl.ipc.IIpcService {
        /**
         * Proxy writes this as the interface token and enforceInterface checks it, so both
         * processes must use the same string.
         */
        private static final java.lang.String DESCRIPTOR = "ashy.earl.ipc.IIpcService";

        /**
         * Construct the stub at attach it to the interface.
         */
        public Stub() {
            // attachInterface is what lets queryLocalInterface return this object to callers in
            // the same process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an ashy.earl.ipc.IIpcService interface,
         * generating a proxy if needed.
         */
        public static ashy.earl.ipc.IIpcService asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // If the binder is local, the stub itself is returned and calls become direct method
            // calls with no parceling.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof ashy.earl.ipc.IIpcService))) {
                return ((ashy.earl.ipc.IIpcService) iin);
            }
            return new ashy.earl.ipc.IIpcService.Stub.Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        /**
         * Codes are offsets from FIRST_CALL_TRANSACTION and must match on both sides; reordering
         * them renumbers the protocol.
         */
        static final int TRANSACTION_registerCallback = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_invoke = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_getNextCientId = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            java.lang.String descriptor = DESCRIPTOR;
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    // Answers a descriptor query with this interface's name.
                    reply.writeString(descriptor);
                    return true;
                }
                case TRANSACTION_registerCallback: {
                    // One-way call: no reply is written, and the registered callback is what later
                    // receives closures for this client id.
                    data.enforceInterface(descriptor);
                    int _arg0;
                    _arg0 = data.readInt();
                    ashy.earl.ipc.IpcCallback _arg1;
                    _arg1 = ashy.earl.ipc.IpcCallback.Stub.asInterface(data.readStrongBinder());
                    this.registerCallback(_arg0, _arg1);
                    return true;
                }
                case TRANSACTION_invoke: {
                    data.enforceInterface(descriptor);
                    int _arg0;
                    _arg0 = data.readInt();
                    ashy.earl.ipc.IpcClosure _arg1;
                    // A leading int of 1 means an IpcClosure follows and 0 means null; this must
                    // mirror the marker written in Proxy.invoke.
                    if ((0 != data.readInt())) {
                        _arg1 = ashy.earl.ipc.IpcClosure.CREATOR.createFromParcel(data);
                    } else {
                        _arg1 = null;
                    }
                    this.invoke(_arg0, _arg1);
                    return true;
                }
                case TRANSACTION_getNextCientId: {
                    data.enforceInterface(descriptor);
                    int _result = this.getNextCientId();
                    // writeNoException comes before the result so that readException on the proxy
                    // side can first check whether the service threw.
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
            }
            // Unknown codes go to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements ashy.earl.ipc.IIpcService {
            private android.os.IBinder mRemote;

            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            public java.lang.String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            /**
             * 注册Callback.为每一个异步和长期的方法提供一个 IipcCallback 来获得结果
             */
            @Override
            public void registerCallback(int clientId, ashy.earl.ipc.IpcCallback cb) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(clientId);
                    // A null callback is sent as a null binder, and asInterface on the receiving
                    // side turns it back into null.
                    _data.writeStrongBinder((((cb != null)) ? (cb.asBinder()) : (null)));
                    // FLAG_ONEWAY returns without waiting, so there is no reply parcel and the
                    // service cannot report errors back.
                    mRemote.transact(Stub.TRANSACTION_registerCallback, _data, null, android.os.IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            /**
             * 调用方法
             */
            @Override
            public void invoke(int clientId, ashy.earl.ipc.IpcClosure invokeInfo) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(clientId);
                    if ((invokeInfo != null)) {
                        _data.writeInt(1);
                        invokeInfo.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_invoke, _data, null, android.os.IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public int getNextCientId() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Flags 0 make this synchronous: the calling thread blocks until the service
                    // writes the reply.
                    mRemote.transact(Stub.TRANSACTION_getNextCientId, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    // Both parcels are recycled in finally, so pooled parcels are released even
                    // when transact throws.
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }
    }

    /**
     * 注册Callback.为每一个异步和长期的方法提供一个 IipcCallback 来获得结果
     */
    public void registerCallback(int clientId, ashy.earl.ipc.IpcCallback cb) throws android.os.RemoteException;

    /**
     * 调用方法
     */
    public void invoke(int clientId, ashy.earl.ipc.IpcClosure invokeInfo) throws android.os.RemoteException;

    public int getNextCientId() throws android.os.RemoteException;
}
