package jp.torvotro.ecapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.LinkedHashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import jp.torvotro.ecapp.apistub.ShopApiServer;
import jp.torvotro.ecapp.ui.SplashActivity;

/**
 * The start example (not one of the tests): does the host's part under Robolectric. It starts the
 * shop API stand-in, launches SplashActivity with the launcher intent, lets its delay pass, then
 * follows every screen the app opens on its own and prints each one with the texts it shows. Run it
 * with: mvn -B -q test -Dtest=StartExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() throws Exception {
        ShopApiServer server = ShopApiServer.start();
        System.setProperty("ecapp.api.base", server.baseUrl());
        try {
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
            Activity screen = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
            show(screen);
            Intent next;
            while ((next = nextStarted(screen)) != null) {
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName())
                        .asSubclass(Activity.class);
                screen = Robolectric.buildActivity(type, next).setup().get();
                show(screen);
            }
        } finally {
            server.stop();
        }
    }

    /** Lets the screen's delays and the API's answers pass, and returns what it opened, if any. */
    private static Intent nextStarted(Activity screen) throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(50);
        }
        return null;
    }

    private static void show(Activity screen) throws InterruptedException {
        settle();
        Set<String> texts = new LinkedHashSet<>();
        collect(screen.getWindow().getDecorView(), texts);
        System.out.println("screen: " + screen.getClass().getSimpleName());
        for (String text : texts) {
            System.out.println("  " + text);
        }
    }

    /** Gives the screen's requests time to be answered before its texts are read. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    private static void collect(View view, Set<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            String text = ((TextView) view).getText().toString().trim();
            if (!text.isEmpty()) {
                texts.add(text.replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
