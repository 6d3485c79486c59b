/*
 * Checks a round trip through the IPC layer within one Robolectric process. A service registers a
 * handler for METHOD_GREET, and the shadow application hands its binder to bindService. A client
 * binds, waits for onReady, then invokes methods. Replies come back through a Closure to
 * Caller.got: first with a greeting, then with an unsupported-method error for an id never
 * registered. One hand-written invoker dispatches both closures by method id.
 */
package ashy.earl.ipc;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import ashy.earl.TestApp;
import ashy.earl.task.closure.Closure;
import ashy.earl.task.closure.EarlInvoke;
import ashy.earl.task.closure.Method;
import ashy.earl.task.closure.P1;
import ashy.earl.task.closure.P2;
import ashy.earl.task.closure.Params;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class IpcTest {
    static final int METHOD_GREET = 1;

    /** The service side: answers METHOD_GREET with a greeting. */
    public static class GreetService extends IpcService {
        @Override
        public void onCreate() {
            super.onCreate();
            // Registering in onCreate puts the handler in place before onBind hands the binder to
            // clients.
            getIpcInvoker().registIpcMethod(METHOD_GREET, new Closure<>(this, GREET));
        }

        void greet(IpcClosure request, String name) {
            // The reply travels back through the request closure rather than as a return value.
            request.postResult("hello " + name);
        }

        @Override
        protected void onClientGone(IpcInvoker.IpcImpl client) {
        }
    }

    /** The client side: keeps what comes back. */
    static class Caller {
        boolean ready;
        int replies;
        Object result;
        IpcException error;

        /**
         * Overwrites both fields on each reply and counts replies, so the test can wait for the
         * n-th answer and check only the latest.
         */
        void got(Object r, IpcException e) {
            result = r;
            error = e;
            replies++;
        }
    }

    @SuppressWarnings("unchecked")
    static final EarlInvoke<Object> INVOKER = (Object t, int id, Params p) -> {
        P2<Object, Object> a = (P2<Object, Object>) p;
        if (id == 0) ((GreetService) t).greet((IpcClosure) a.p1, (String) a.p2);
        else ((Caller) t).got(a.p1, (IpcException) a.p2);
        return null;
    };
    /**
     * The last argument is the id the invoker switches on, so GREET must stay 0 and GOT must not
     * be 0.
     */
    static final Method GREET = new Method<>(INVOKER, "GreetService", "greet", 0);
    static final Method GOT = new Method<>(INVOKER, "Caller", "got", 1);

    @Test
    public void clientCallsServiceMethodAndGetsErrorForUnknownMethod() {
        Application app = RuntimeEnvironment.getApplication();
        GreetService service = Robolectric.setupService(GreetService.class);
        IBinder binder = service.onBind(new Intent(app, GreetService.class));
        // Makes bindService for GreetService connect straight to this binder.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, GreetService.class), binder);

        Caller caller = new Caller();
        IpcClient client = new IpcClient(app, GreetService.class);
        client.setup(app, new IpcClient.ClientListener() {
            @Override
            public void onReady() {
                caller.ready = true;
            }

            @Override
            public void onLostConnection() {
            }
        });
        TestApp.idleUntil(() -> caller.ready);

        // Sent only after onReady fired; "earl" comes back as "hello earl" with no error.
        client.invokeIpcMethod(METHOD_GREET, new P1<>("earl"), new Closure<>(caller, GOT));
        TestApp.idleUntil(() -> caller.replies == 1);
        assertEquals("hello earl", caller.result);
        assertNull(caller.error);

        // Id 99 was never registered, so the reply is expected to carry a null result and
        // TYPE_UNSUPPORT_METHOD.
        client.invokeIpcMethod(99, new P1<>("nobody"), new Closure<>(caller, GOT));
        TestApp.idleUntil(() -> caller.replies == 2);
        assertNull(caller.result);
        assertEquals(IpcException.TYPE_UNSUPPORT_METHOD, caller.error.type);
        client.teardown();
    }
}
