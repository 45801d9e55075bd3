/*
 * Runs a Retrofit API, built from NetManager's builder with ResponseConverterFactory, against a
 * local HTTP server. It checks how replies of the form {code, msg, data} are unwrapped. Methods
 * with a key annotation (ResponseField, ApiTag or ResultKey) get the data field as an object, a
 * list or raw JSON text. An unmarked method gets the whole body, a nonzero code reaches
 * ApiObserver's failure path, and request bodies go out as JSON. The server serves fixed replies
 * and echoes the request body on /echo.
 */
package cn.jaldetor.lib.converter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import cn.jaldetor.basiclib.net.ApiObserver;
import cn.jaldetor.basiclib.net.NetManager;
import cn.jaldetor.basiclib.net.callback.ApiCallback;
import cn.jaldetor.lib.annotation.ApiTag;
import cn.jaldetor.lib.annotation.ResponseField;
import cn.jaldetor.lib.annotation.ResultKey;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class EnvelopeConverterFactoryTest {

    /**
     * Public fields named as in the replies, filled from the data object.
     */
    public static class Item {
        public String name;
        public int count;
    }

    interface TestApi {
        @ResponseField(key = "data")
        @POST("item")
        Observable<Item> item();

        @ApiTag("data")
        @POST("list")
        Observable<List<Item>> list();

        @ResultKey("data")
        @POST("item")
        Observable<String> itemText();

        @POST("item")
        Observable<String> whole();

        /**
         * Uses name = instead of key =; the test expects it to select the same field.
         */
        @ResponseField(name = "data")
        @POST("refused")
        Observable<Item> refused();

        @POST("echo")
        Observable<String> echo(@Body Map<String, Object> body);
    }

    private HttpServer server;
    private TestApi api;

    @Before
    public void setUp() throws IOException {
        // Port 0 lets the system pick a free port, which is read back below for the base URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        reply("/item", "{\"code\":0,\"msg\":\"\",\"data\":{\"name\":\"apple\",\"count\":3}}");
        reply("/list", "{\"code\":0,\"data\":[{\"name\":\"a\"},{\"name\":\"b\"}]}");
        // A nonzero code with null data, as a refusal comes back.
        reply("/refused", "{\"code\":16,\"msg\":\"code exists\",\"data\":null}");
        server.createContext("/echo", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                // The reply is exactly the request body, so the test sees what was sent.
                send(exchange, readAll(exchange.getRequestBody()));
            }
        });
        server.start();
        // Built for each test so the base URL carries this test's port.
        api = NetManager.getInstance().newRetrofitBuilder()
                .baseUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/")
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(ResponseConverterFactory.create())
                .build().create(TestApi.class);
    }

    @After
    public void tearDown() {
        // Stops with no delay, so the next test's setUp starts from a stopped server.
        server.stop(0);
    }

    @Test
    public void keyedMethodsGetTheEnvelopeField() {
        Item item = api.item().blockingFirst();
        assertEquals("apple", item.name);
        assertEquals(3, item.count);
        assertEquals("b", api.list().blockingFirst().get(1).name);
        // With a String return type, the data field comes back as raw JSON text, not a parsed
        // object.
        assertEquals("{\"name\":\"apple\",\"count\":3}", api.itemText().blockingFirst());
    }

    @Test
    public void unkeyedMethodGetsTheWholeBody() {
        // Without a key annotation the body is returned as is, code and msg included.
        assertEquals("{\"code\":0,\"msg\":\"\",\"data\":{\"name\":\"apple\",\"count\":3}}", api.whole().blockingFirst());
    }

    @Test
    public void nonZeroCodeReachesTheFailurePathWithThatCode() {
        Recorder recorder = new Recorder();
        // The assertions come right after subscribe, so they rely on the request and its callbacks
        // finishing on this thread during subscribe; RxJava2CallAdapterFactory.create() runs calls
        // synchronously.
        api.refused().subscribe(new ApiObserver<>(recorder));
        assertNull(recorder.success);
        assertEquals(16, recorder.failCode);
        assertEquals("code exists", recorder.failMessage);
    }

    @Test
    public void bodiesAreSentAsJson() {
        String echoed = api.echo(Collections.<String, Object>singletonMap("page", 2)).blockingFirst();
        // A one-entry map, so its JSON has a single possible key order and an exact string compare
        // works.
        assertEquals("{\"page\":2}", echoed);
    }

    static class Recorder implements ApiCallback<Item> {
        Item success;
        /**
         * Starts at MIN_VALUE, so a missing onFail call is not mistaken for a real code.
         */
        int failCode = Integer.MIN_VALUE;
        String failMessage;

        @Override
        public void onSuccess(Item data) {
            success = data;
        }

        @Override
        public void onFail(int code, String message) {
            failCode = code;
            failMessage = message;
        }

        @Override
        public void onComplete() {
        }
    }

    private void reply(String path, final String json) {
        server.createContext(path, new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                // The request body is read to its end, though unused, before the reply is sent.
                readAll(exchange.getRequestBody());
                send(exchange, json);
            }
        });
    }

    private static void send(HttpExchange exchange, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        // The length is the UTF-8 byte count, not the character count, since it must match the
        // bytes written.
        exchange.sendResponseHeaders(200, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        // Closing the body stream ends the exchange.
        out.close();
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int n;
        // Reads 1024-byte chunks until read returns -1. Decoding happens once at the end, so a
        // multibyte character split across chunks stays whole.
        while ((n = in.read(buffer)) != -1) {
            bytes.write(buffer, 0, n);
        }
        return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
    }
}
