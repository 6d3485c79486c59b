/*
 * Binds to the IPC service and, once connected, asks it for a client id and registers its own
 * IpcCallback stub under that id. It then builds a ClientIpcImpl that tags every outgoing closure
 * with that id and notifies onReady. Outgoing calls go through IpcInvoker with that ClientIpcImpl,
 * and closures pushed by the service arrive at the callback stub and are passed to invokeByPeer.
 * On disconnect the listener is told, and the client rebinds if it is still enabled; teardown
 * unbinds.
 */
package ashy.earl.ipc;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.annotation.MainThread;
import android.util.Log;

import ashy.earl.task.closure.Closure;
import ashy.earl.task.closure.Params;

/**
 * 利用{@link IpcInvoker}和({@link IpcClosure}实现的Client端的ipc调用实现
 *
 * 在Android中使用请提前在Manifest中注册对应Service的Intent
 */
public class IpcClient {
    private static final String TAG = "IpcClient";

    /**
     * Blocks a second setup from binding twice, and decides whether a lost connection leads to a
     * rebind.
     */
    private boolean mEnabled;
    private ClientListener mClientListener;
    private IIpcService mService;
    private IpcInvoker mIpcInvoker;
    private ClientIpcImpl mClientIpc;
    private int mClientId;
    private final Intent mServiceIntent;
    private Context mAppContext;

    /**
     * 使用Android的Context来创建智能，需要IPC组件运行在Android设备上
     * @param context
     * @param serviceClass
     */
    public IpcClient(Context context, Class<?> serviceClass) {
        this.mServiceIntent = new Intent(context, serviceClass);
    }

    /**
     * 直接提供ServiceIntent创建Client，不局限于在Android设备上使用
     * @param serviceIntent
     */
    public IpcClient(Intent serviceIntent) {
        this.mServiceIntent = serviceIntent;
    }

    public IpcInvoker getIpcInvoker() {
        return mIpcInvoker;
    }

    @MainThread
    public void setup(Context context, ClientListener listener) {
        if(mEnabled){
            Log.e(TAG,"setup ignored by already setuped!!!");
        }else{
            mEnabled = true;
            mClientListener = listener;
            mIpcInvoker = new IpcInvoker();
            // The application context is kept so that unbindService and later rebinds use the same
            // context as the first bindService.
            mAppContext = context.getApplicationContext();
            mAppContext.bindService(mServiceIntent,mServiceConnection,Context.BIND_AUTO_CREATE);
        }
    }

    public void teardown(){
        if(mEnabled){
            mEnabled = false;
            if(mAppContext != null){
                mAppContext.unbindService(mServiceConnection);
                mAppContext = null;
            }
        }
    }

    private ServiceConnection mServiceConnection = new ServiceConnection() {
        @MainThread
        public void onServiceConnected(ComponentName className,
                                       IBinder service) {
            // 请求一个新的 Client ID，然后将 callback 注册
            try {
                mService = IIpcService.Stub.asInterface(service);
                // This is a synchronous binder call; the id must be known before registerCallback
                // and ClientIpcImpl, which send it with every call.
                mClientId = mService.getNextCientId();
                mService.registerCallback(mClientId, mIpcCallback);
                mClientIpc = new ClientIpcImpl(mService, mClientId);
                if(mClientListener != null){
                    mClientListener.onReady();
                }
            } catch (RemoteException e) {
                // On a RemoteException, onReady is not called for this connection.
                e.printStackTrace();
            }
        }

        @MainThread
        public void onServiceDisconnected(ComponentName className) {
            mService = null;
            if(mClientListener != null){
                mClientListener.onLostConnection();
            }
            // Rebinds only while enabled; after teardown the loss is reported but the connection
            // is not retried.
            if(mEnabled){
                mAppContext.bindService(mServiceIntent,mServiceConnection,Context.BIND_AUTO_CREATE);
            }
        }
    };

    /**
     * Needs setup and an established connection, since mIpcInvoker is created in setup and
     * mClientIpc in onServiceConnected.
     */
    public CallbackInfo invokeIpcMethod(int method, Params params, Closure callback) throws IpcException {
        return mIpcInvoker.invokeIpcMethod(mClientIpc, method, params, callback);
    }

    public <T> T invokeIpcSync(int method, Params params) throws IpcException {
        return mIpcInvoker.invokeIpcMethodSynced(mClientIpc, method, params);
    }

    /**
     * Adapts IIpcService to IpcInvoker.IpcImpl by sending each closure under this client's id.
     */
    private static class ClientIpcImpl implements IpcInvoker.IpcImpl {
        private final IIpcService mIIpcService;
        private final int mClientId;

        private ClientIpcImpl(IIpcService iIpcService, int clientId) {
            this.mIIpcService = iIpcService;
            this.mClientId = clientId;
        }

        @Override
        public void invoke(IpcClosure method) throws RemoteException {
            this.mIIpcService.invoke(this.mClientId, method);
        }
    }

    /**
     * Incoming transactions run on a Binder thread; each closure gets this client's ClientIpcImpl
     * attached before invokeByPeer runs it.
     */
    private IpcCallback.Stub mIpcCallback = new IpcCallback.Stub() {
        @Override
        public void invoke(IpcClosure invokeInfo) throws RemoteException {
            invokeInfo.setIpcCallbackImpl(mClientIpc);
            mIpcInvoker.invokeByPeer(invokeInfo);
        }
    };

    public interface ClientListener{
        @MainThread
        void onReady();

        @MainThread
        void onLostConnection();
    }
}
