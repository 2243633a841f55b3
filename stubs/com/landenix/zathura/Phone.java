package com.landenix.zathura;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Stand-in for the phone that hosts the app: Robolectric's screen, keys and speaker. It launches
 * GameMain through the manifest's launcher intent, waits until the app has loaded and replays
 * the steps given in -Dinput, separated by ';':
 * tap X,Y | drag X1,Y1 X2,Y2 | back | menu | pause | resume | wait MS
 * Coordinates are screen pixels. Run with: mvn -B test -Dtest=Phone -Dinput="..."
 */
@RunWith(RobolectricTestRunner.class)
public class Phone {
    /** Every sound is taken to last this long. */
    static final int SOUND_MS = 500;

    ActivityController<? extends Activity> controller;
    GameMain game;

    /** Launches the app as its launcher icon would and waits until it has loaded. */
    static Phone launch() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(SOUND_MS, 0));
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Phone phone = new Phone();
        phone.controller = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
        phone.game = (GameMain) phone.controller.get();
        phone.awaitLoaded();
        return phone;
    }

    /** Polls until the condition holds, letting the main thread run what the app posted to it. */
    static void await(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out waiting for " + what);
            shadowOf(Looper.getMainLooper()).idle();
            sleep(5);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    void awaitLoaded() {
        await("loading", () -> game.bLoadingCompleted);
        settle();
    }

    /** Waits for two more cycles of the game loop, so it has seen the last input. */
    void settle() {
        long target = game.lGameCycles + 3;
        await("the game loop", () -> game.lGameCycles >= target);
    }

    void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        game.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
        settle();
    }

    void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
    }

    void drag(float x1, float y1, float x2, float y2) {
        touch(MotionEvent.ACTION_DOWN, x1, y1);
        touch(MotionEvent.ACTION_MOVE, x2, y2);
        touch(MotionEvent.ACTION_UP, x2, y2);
    }

    void key(int keyCode) {
        game.onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        settle();
    }

    void close() {
        controller.pause().stop().destroy();
    }

    @Test
    public void run() throws Exception {
        Phone phone = launch();
        System.out.println("PHONE: loaded, screen " + phone.game.iViewWidth + "x" + phone.game.iViewHeight);
        for (String step : System.getProperty("input", "").split(";")) {
            String[] words = step.trim().split("[ ,]+");
            if (words[0].isEmpty())
                continue;
            System.out.println("PHONE: " + step.trim());
            switch (words[0]) {
                case "tap":
                    phone.tap(Float.parseFloat(words[1]), Float.parseFloat(words[2]));
                    break;
                case "drag":
                    phone.drag(Float.parseFloat(words[1]), Float.parseFloat(words[2]),
                            Float.parseFloat(words[3]), Float.parseFloat(words[4]));
                    break;
                case "back":
                    phone.key(KeyEvent.KEYCODE_BACK);
                    break;
                case "menu":
                    phone.key(KeyEvent.KEYCODE_MENU);
                    break;
                case "pause":
                    phone.controller.pause();
                    break;
                case "resume":
                    phone.controller.resume();
                    phone.awaitLoaded();
                    break;
                case "wait":
                    sleep(Long.parseLong(words[1]));
                    phone.settle();
                    break;
                default:
                    System.out.println("PHONE: unknown step " + words[0]);
            }
        }
        for (Intent started; (started = shadowOf(phone.game).getNextStartedActivity()) != null; )
            System.out.println("PHONE: the app started " + started.getAction() + " " + started.getDataString());
        System.out.println("PHONE: finished=" + phone.game.isFinishing());
        phone.close();
    }
}
