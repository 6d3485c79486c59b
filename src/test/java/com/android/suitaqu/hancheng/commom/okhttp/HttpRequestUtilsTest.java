/*
 * Drives HttpRequestUtils against a JDK HttpServer on a free loopback port. The server answers
 * every path with whatever body holds and keeps the last query string it received. post sets the
 * body, starts doPost and hands the callback's result back through await, which pumps the main
 * looper until the shared result slot is filled. The tests cover success statuses, a rejected
 * status, a body that is not JSON, a server that is down, and the list variant's paging fields and
 * query parameters.
 */
package com.android.suitaqu.hancheng.commom.okhttp;

import com.android.suitaqu.hancheng.commom.model.SuperListModel;
import com.android.suitaqu.hancheng.commom.model.SuperModel;
import com.android.suitaqu.hancheng.user.beans.UserInfo;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * HttpRequestUtils against a local server that answers a crafted body.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpRequestUtilsTest {
    /**
     * The handler runs on the server's own thread. That is why body and query are volatile: the
     * test thread writes body and reads query across that thread boundary.
     */
    private HttpServer server;
    private volatile String body;
    private volatile String query;
    private String url;
    /**
     * One slot shared by the callbacks: null means no answer yet, and a SuperModel, SuperListModel
     * or String is the answer.
     */
    private final Object[] result = new Object[1];

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, and a backlog of 0 means the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            query = exchange.getRequestURI().getQuery();
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // The length sent is the UTF-8 byte count, not the character count, which differs for
            // the Chinese text in the bodies.
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        // The context on / catches every path, so the /a/ios/x path only shapes the url that the
        // request uses.
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/a/ios/x";
    }

    @After
    public void tearDown() {
        // stop(0) closes at once, without waiting for open exchanges.
        server.stop(0);
    }

    private final RequestCallBack callBack = new RequestCallBack() {
        @Override
        public void onSuccess(SuperModel superModel) {
            result[0] = superModel;
        }

        @Override
        public void onFailure(String message) {
            result[0] = message;
        }
    };

    /**
     * Resets the body, the result slot and the toasts before each call, so every assertion sees
     * only this call's outcome. The anonymous TypeToken subclass keeps the generic type
     * SuperModel<UserInfo> for parsing.
     */
    private Object post(String answer) throws InterruptedException {
        body = answer;
        result[0] = null;
        ShadowToast.reset();
        new HttpRequestUtils(RuntimeEnvironment.getApplication()).doPost(url, new TypeToken<SuperModel<UserInfo>>() {
        }.getType(), null, callBack, false);
        return await();
    }

    /**
     * Polls at most 250 times 20 ms, about 5 s, and returns null if no callback ran by then.
     */
    private Object await() throws InterruptedException {
        for (int i = 0; i < 250 && result[0] == null; i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
        return result[0];
    }

    @Test
    public void statusZeroAndMinusTenSucceedOthersFailWithTheServersMessage() throws Exception {
        SuperModel ok = (SuperModel) post("{\"status\":0,\"message\":\"成功\",\"data\":{\"id\":\"7\",\"name\":\"n\"}}");
        assertEquals("7", ((UserInfo) ok.getData()).getId());
        // Both status 0 and status -10 reach onSuccess; the -10 body has no data at all.
        assertEquals(-10, ((SuperModel) post("{\"status\":-10,\"message\":\"m\"}")).getStatus());

        // Any other status, here 3, fails with a fixed message, while the server's own message
        // only shows as a toast.
        assertEquals("暂无可用数据!!!", post("{\"status\":3,\"message\":\"已下架\"}"));
        assertEquals("已下架", ShadowToast.getTextOfLatestToast());

        // A body that is not JSON fails with the same fixed message, but the toast reports the
        // parse failure instead.
        assertEquals("暂无可用数据!!!", post("<html>502</html>"));
        assertEquals("解析服务器数据失败!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void networkErrorFailsWithTheExceptionsText() throws Exception {
        // Stopping the server first makes the connection fail, and the failure text is expected to
        // name the host.
        server.stop(0);
        Object message = post("");
        assertTrue(message instanceof String && ((String) message).contains("127.0.0.1"));
        assertEquals("网络访问异常,请稍后重试! ", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void listVariantReadsThePagingFieldsAndSendsAreaId27() throws Exception {
        // The list call does not go through post, so the test sets the body here directly.
        body = "{\"status\":0,\"data\":[{\"id\":\"1\"},{\"id\":\"2\"}],\"pageNo\":2,\"lastPage\":true}";
        HashMap<String, String> params = new HashMap<>();
        params.put("pageNo", "2");
        params.put("areaId", "5");
        new HttpRequestUtils(RuntimeEnvironment.getApplication()).doGetList(url, new TypeToken<SuperListModel<UserInfo>>() {
        }.getType(), params, new RequestListCallBack() {
            @Override
            public void onSuccess(SuperListModel superListModel) {
                result[0] = superListModel;
            }

            @Override
            public void onFailure(String message) {
                result[0] = message;
            }
        }, false);
        // The cast is unchecked: await returns Object, and a String there would mean the call
        // failed.
        SuperListModel<UserInfo> list = (SuperListModel<UserInfo>) await();

        assertEquals(2, list.getPageNo());
        assertTrue(list.isLastPage());
        assertEquals("2", list.getData().get(1).getId());
        // the code's own rule: every request carries areaId 27, over the caller's
        assertTrue(query.contains("areaId=27") && query.contains("pageNo=2") && !query.contains("areaId=5"));
    }
}
