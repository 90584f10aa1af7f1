package jp.torvotro.ecapp;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;

import jp.torvotro.ecapp.apistub.ShopApiServer;

/**
 * JUnit rule: runs the shop API stand-in (stubs/apiserver) for each test and points the app's one
 * setting, "ecapp.api.base", at it.
 * <pre>
 *   &#64;Rule public final ShopApi api = new ShopApi();
 *   ... api.server().members() ...
 *   ShopApi.waitFor(() -&gt; AppPrefs.getMemberId(context) != null);
 * </pre>
 */
public class ShopApi extends ExternalResource {

    private static final String BASE_PROPERTY = "ecapp.api.base";

    private ShopApiServer server;
    private String previousBase;

    @Override
    protected void before() throws IOException {
        server = ShopApiServer.start();
        previousBase = System.getProperty(BASE_PROPERTY);
        System.setProperty(BASE_PROPERTY, server.baseUrl());
    }

    @Override
    protected void after() {
        server.stop();
        if (previousBase == null) {
            System.clearProperty(BASE_PROPERTY);
        } else {
            System.setProperty(BASE_PROPERTY, previousBase);
        }
    }

    /** The running stand-in: its base URL and what it recorded. */
    public ShopApiServer server() {
        return server;
    }

    /**
     * Runs the main looper (where Volley delivers its answers) until the condition holds or about
     * 10 s pass; tells whether it holds.
     */
    public static boolean waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new AssertionError("interrupted while waiting");
            }
        }
    }
}
