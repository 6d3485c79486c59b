/*
 * An Android bound Service whose binder lets a client get an id, register an IpcCallback under
 * that id, and then send IpcClosure packets. Each registered client is wrapped in a Client holding
 * a ServerIpcImpl that forwards replies through that client's callback. Each incoming closure gets
 * this impl attached before it goes to IpcInvoker.invokeByPeer, so postResult and postError reach
 * the right client. When the callback's binder dies, the client is removed and onClientGone
 * receives the same impl instance. Subclasses register their methods on getIpcInvoker(), which
 * exists only after onCreate.
 */
package ashy.earl.ipc;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.annotation.BinderThread;
import android.support.annotation.Nullable;
import android.util.Log;
import android.util.SparseArray;

import java.util.Locale;

/**
 * ipc service，此服务实现调用方-执行方模式，在{@link #onCreate()}中创建ipcInvoker，
 * 子类通过getIpcInvoker获取对象并注册执行的ipc方法。
 * 客户端通过binder注册回调后，其调用会转交给ipcInvoker执行，结果通过该回调返回。
 */
public abstract class IpcService extends Service {
	private static final String TAG = "IpcService";
	private IpcInvoker mIpcInvoker;

	private SparseArray<CallbackInfo> mRequestInfos = new SparseArray<>();

	@Override
	public void onCreate() {
		super.onCreate();
		// The invoker is created here, so getIpcInvoker() returns null before onCreate runs.
		mIpcInvoker = new IpcInvoker();
	}

	public IpcInvoker getIpcInvoker() {
		return mIpcInvoker;
	}

	private class Client implements IBinder.DeathRecipient {
		public final int clientId;
		private final ServerIpcImpl mServerIpc;

		private Client(int clientId, IpcCallback callback) {
			this.clientId = clientId;
			mServerIpc = new ServerIpcImpl(callback);
		}

		@Override
		public void binderDied() {
			// Called on a binder thread when the process hosting the client's callback dies.
			clientGone(clientId);
		}

		private void invoke(IpcClosure invokeInfo) throws RemoteException {
			if (invokeInfo != null) {
				// Attached per packet because the impl is not parcelled; without it, replies from
				// this request would be dropped.
				invokeInfo.setIpcCallbackImpl(mServerIpc);
				getIpcInvoker().invokeByPeer(invokeInfo);
			}
		}
	}

	@Nullable
	@Override
	public IBinder onBind(Intent intent) {
		return mIpcServiceBinder;
	}

	private IIpcService.Stub mIpcServiceBinder = new IIpcService.Stub() {
		// Starts at 1 and increments under the stub's monitor, so concurrent getNextCientId calls
		// get distinct ids.
		private int mClientId = 1;

		@Override
		public void registerCallback(int clientId, IpcCallback cb) throws RemoteException {
			//创建服务端的通讯实现，然后注册好cb的死亡检查
			//客户端和服务端的一一对应关系
			Client client = new Client(clientId, cb);
			// Linked before the client is stored: if the callback is already dead, linkToDeath
			// throws and the client is never added.
			cb.asBinder().linkToDeath(client, 0);

			synchronized (mClients) {
				// A second registration with the same id replaces the stored Client.
				mClients.put(clientId, client);
			}
		}

		@Override
		public void invoke(int clientId, IpcClosure invokeInfo) throws RemoteException {
			//通过id找到对应的client，这个在register时已经注册好了
			final Client client;
			synchronized (mClients) {
				client = mClients.get(clientId);
			}
			// Packets from an unregistered id are dropped with a warning and get no reply.
			if (client == null) {
				Log.w(IpcInvoker.IPC, String.format(Locale.CHINA, "%s~ invoke ignored by client[%d] not registed!",
						TAG, clientId));
			} else {
				client.invoke(invokeInfo);
			}
		}

		@Override
		public int getNextCientId() throws RemoteException {
			synchronized (this) {
				return mClientId++;
			}
		}
	};

	/**
	 * 当前客户端与该服务断开链接
	 *
	 * @param clientId 已断开的client id
	 */
	@BinderThread
	private void clientGone(int clientId) {
		Client client;
		synchronized (mClients) {
			// Fetched and removed under one lock, so onClientGone fires at most once for each
			// stored Client.
			client = mClients.get(clientId);
			mClients.remove(clientId);
		}
		if (client != null) {
			onClientGone(client.mServerIpc);
		}
	}

	private synchronized CallbackInfo getCallbackInfo(int requestId) {
		return mRequestInfos.get(requestId);
	}

	private final SparseArray<Client> mClients = new SparseArray<>();
	/**
	 * 客户端断开时回调，参数是注册时为该客户端创建的IpcImpl实例
	 */
	@BinderThread
	protected abstract void onClientGone(IpcInvoker.IpcImpl client);

	/**
	 * 服务端的ipc 实现，把调用转发给客户端注册的回调
	 */
	private static class ServerIpcImpl implements IpcInvoker.IpcImpl {
		private final IpcCallback mIpcCallback;

		private ServerIpcImpl(IpcCallback ipcCallback) {
			mIpcCallback = ipcCallback;
		}

		@Override
		public void invoke(IpcClosure method) throws RemoteException {
			// A RemoteException here propagates to IpcClosure.postCallback, which logs it.
			mIpcCallback.invoke(method);
		}
	}
}
