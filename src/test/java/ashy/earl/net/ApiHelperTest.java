/*
 * Tests the ApiHelper request path against a local HTTP server. An ApiBase subclass builds a GET,
 * the helper runs it off the caller's thread, and it delivers the result or error to a Closure on
 * the caller's thread. The server upper-cases the word query on /echo and answers 500 on any other
 * path. The second test uses that to check that a failing status becomes a TYPE_API error, and
 * that a delayed request cancelled before its delay ends is never built or answered. ApiEcho,
 * Receiver and GOT are public because BaseFragmentTest reuses them.
 */
package ashy.earl.net;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;

import ashy.earl.TestApp;
import ashy.earl.task.closure.Closure;
import ashy.earl.task.closure.EarlInvoke;
import ashy.earl.task.closure.Method;
import ashy.earl.task.closure.P2;
import ashy.earl.task.closure.Params;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class ApiHelperTest {
    HttpServer server;

    /** GET {base}/echo?word=...; the server answers the word upper-cased. */
    public static class ApiEcho extends ApiBase<String> {
        final String url;
        /**
         * Volatile because the request thread writes it and the test thread reads it; it stays
         * null if buildRequest never ran.
         */
        volatile String ranOn;

        public ApiEcho(String url) {
            this.url = url;
        }

        @Override
        public Request buildRequest() {
            // Records the building thread so the test can tell it apart from the thread that
            // receives the reply.
            ranOn = Thread.currentThread().getName();
            return new Request.Builder().url(url).build();
        }

        @Override
        public String parseResult(Response response) throws RequestException {
            try {
                return response.body().string();
            } catch (IOException e) {
                // A failed body read becomes a connection error carrying this API's tag.
                throw new RequestException(RequestException.TYPE_CONNECTION, tag, e);
            }
        }
    }

    public static class Receiver {
        public int replies;
        String result;
        ApiBase.RequestException error;
        String thread;

        /**
         * Keeps the thread name so the test can check that the reply arrived on its own thread.
         */
        void got(String r, ApiBase.RequestException e) {
            replies++;
            result = r;
            error = e;
            thread = Thread.currentThread().getName();
        }
    }

    @SuppressWarnings("unchecked")
    static final EarlInvoke<Receiver> INVOKER = (Receiver t, int id, Params p) -> {
        P2<String, ApiBase.RequestException> a = (P2<String, ApiBase.RequestException>) p;
        t.got(a.p1, a.p2);
        return null;
    };
    public static final Method<Receiver, Void, P2<String, ApiBase.RequestException>> GOT =
            new Method<>(INVOKER, "Receiver", "got", 0);

    @Before
    public void setUp() throws IOException {
        server = TestApp.serve(ex -> {
            if (ex.getRequestURI().getPath().equals("/echo")) {
                // Everything after "word=" is taken as the word, so the query must hold only that
                // parameter; word=earl gives EARL.
                String word = ex.getRequestURI().getQuery().substring("word=".length());
                TestApp.reply(ex, 200, word.toUpperCase().getBytes("UTF-8"));
            } else {
                TestApp.reply(ex, 500, new byte[0]);
            }
        });
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void apiRunsOnApiLoopAndRepliesOnCallerLoop() {
        Receiver receiver = new Receiver();
        ApiEcho api = new ApiEcho(TestApp.url(server) + "/echo?word=earl");
        ApiHelper.getInstance().request(api, new Closure<>(receiver, GOT));
        TestApp.idleUntil(() -> receiver.replies == 1);
        assertEquals("EARL", receiver.result);
        assertNull(receiver.error);
        // The reply arrives on the test's own thread, while buildRequest ran on a different one.
        assertEquals(Thread.currentThread().getName(), receiver.thread);
        assertNotEquals(receiver.thread, api.ranOn);
    }

    @Test
    public void serverErrorBecomesApiErrorAndCancelledApiNeverReplies() {
        Receiver receiver = new Receiver();
        ApiHelper.getInstance().request(new ApiEcho(TestApp.url(server) + "/broken"),
                new Closure<>(receiver, GOT));
        TestApp.idleUntil(() -> receiver.replies == 1);
        assertNull(receiver.result);
        // The 500 reply is reported as TYPE_API with a null result.
        assertEquals(ApiBase.RequestException.TYPE_API, receiver.error.errorType);

        Receiver cancelled = new Receiver();
        ApiEcho api = new ApiEcho(TestApp.url(server) + "/echo?word=late");
        // Scheduled with a 50 ms delay and cancelled right away, so buildRequest should never run.
        ApiHelper.getInstance().requestDelay(api, 50, new Closure<>(cancelled, GOT));
        api.cancel();
        Receiver marker = new Receiver();
        ApiHelper.getInstance().requestDelay(new ApiEcho(TestApp.url(server) + "/echo?word=m"), 60,
                new Closure<>(marker, GOT));
        // The marker is scheduled 10 ms after the cancelled request; once it replies, the
        // cancelled one has had its turn, and zero replies plus a null ranOn show it was dropped.
        TestApp.idleUntil(() -> marker.replies == 1);
        assertEquals(0, cancelled.replies);
        assertNull(api.ranOn);
    }
}
