/*
 * Drives the launched game end to end, as a user would. Each test gets a fresh Phone, which
 * launches GameMain and waits for loading, and acts on the game only through screen taps, drags
 * and keys. screen() turns a game point into the screen pixel that onTouchEvent maps back, so
 * tap() and touch() hit buttons wherever orientation and options have placed them. Sound checks
 * read the two media players through playing(), and soundEnds() advances the main looper's clock
 * so a finished sound cannot overlap the next one.
 */
package com.landenix.zathura;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** One test a job, driving GameMain as a user does, through the phone's screen and keys. */
@RunWith(RobolectricTestRunner.class)
public class GameMainTest implements Defines {
    Phone phone;
    GameMain game;

    @Before
    public void launch() throws Exception {
        // Global fields outlive a test, so English and sound on are restored before the app reads
        // them at launch.
        Global.iLang = LANG_EN;
        Global.bSoundsTurnedOn = true;
        phone = Phone.launch();
        game = phone.game;
    }

    @After
    public void close() {
        // Pauses, stops and destroys the activity so the next test launches a fresh one.
        phone.close();
    }

    /** Screen pixel of a game point: the inverse of onTouchEvent's mapping. */
    float[] screen(int gameX, int gameY) {
        // Example, turned with homeButtonPos 0: with s 0.5875, gamew 470 and no offset, game point
        // (100,200) lands at screen (117.5, 411.25).
        float s = game.fScaleFactor;
        if (game.forceOrientation == 0)
            return new float[] {gameX * s + Global.iOffset_X, gameY * s};
        if (game.homeButtonPos == 1)
            return new float[] {game.iScreenH - gameY * s, gameX * s + Global.iOffset_X};
        return new float[] {gameY * s, game.gamew + Global.iOffset_X - gameX * s};
    }

    void tap(GameImage button) {
        // Aims at the centre of the image's own rectangle rather than at its touch box.
        float[] at = screen(button.x + button.width / 2, button.y + button.height / 2);
        phone.tap(at[0], at[1]);
    }

    void touch(int action, int gameX, int gameY) {
        float[] at = screen(gameX, gameY);
        phone.touch(action, at[0], at[1]);
    }

    /** Lets the playing sound run to its end. */
    void soundEnds() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Phone.SOUND_MS));
    }

    /** The effect that is playing: 0 alarm, 1 bell, -1 none; fails if both play. */
    int playing() {
        // Index 0 is the alarm player and 1 the bell, matching the numbers effectOf returns.
        boolean alarm = game.sfx.media_player[0].isPlaying(), bell = game.sfx.media_player[1].isPlaying();
        assertFalse("both sounds play", alarm && bell);
        return alarm ? 0 : bell ? 1 : -1;
    }

    int effectOf(Message card, String robot) {
        // A card whose text holds the robot word should ring the alarm (0), and any other card the
        // bell (1).
        return card.getMessage().contains(robot) ? 0 : 1;
    }

    void start() {
        tap(game.btn_upper_right[0]);
        // The upper-right tap starts the game. The sound may begin after the tap returns, so this
        // polls instead of asserting at once.
        Phone.await("the sound", () -> playing() != -1);
    }

    @Test
    public void loadsGreetingAndBothShuffledDecks() {
        assertTrue(game.bLoadingCompleted);
        assertEquals(STATE_PLAY_INTRO_SCENE, game.GameState);
        for (int i = 0; i < CARDS; i++) {
            // idxEn[i] is where source card i landed in the shuffled deck, and a sites value of 0
            // means each card fits on one page.
            assertEquals(game.sMessagesEn[i], game.msgEn[game.idxEn[i]].getMessage());
            assertEquals(game.sMessagesGr[i], game.msgGr[game.idxGr[i]].getMessage());
            assertEquals("one page a card", 0, game.msgEn[i].sites + game.msgGr[i].sites);
        }
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapeScreenIsDrawnAsIsAndTakesTaps() {
        // Under the land qualifier the game is not turned, so screen() takes its unrotated branch,
        // and the tap must still reach the language button.
        assertEquals(0, game.forceOrientation);
        tap(game.btn_left[0]);
        assertEquals(LANG_GR, Global.iLang);
    }

    @Test
    public void soundButtonTurnsEffectsOffAndOn() {
        // Sound off shows the second icon state (pos 1). The next card then plays neither effect,
        // and turning sound back on restores pos 0.
        tap(game.btn_upper_left[0]);
        assertFalse(Global.bSoundsTurnedOn);
        assertEquals(1, game.oSoundOnOff.pos);
        tap(game.btn_upper_right[0]);
        tap(game.btn_left[0]);
        assertEquals(1, game.idxToShow);
        assertFalse(Audio.bPlaySfx[0] || Audio.bPlaySfx[1]);
        assertEquals(-1, playing());
        tap(game.btn_upper_left[0]);
        assertTrue(Global.bSoundsTurnedOn);
        assertEquals(0, game.oSoundOnOff.pos);
    }

    @Test
    public void languageButtonSwitchesToGreekDeckAndBack() {
        tap(game.btn_left[0]);
        assertEquals(LANG_GR, Global.iLang);
        start();
        // Greek cards are matched by their own spelling of the robot word.
        assertEquals(effectOf(game.msgGr[0], "ΡΟΜΠΟΤ"), playing());
        // Right asks to quit, left answers yes and returns to the greeting, and there left
        // switches back to English.
        tap(game.btn_right[0]);
        tap(game.btn_left[0]);
        tap(game.btn_left[0]);
        assertEquals(LANG_EN, Global.iLang);
    }

    @Test
    public void startShowsFirstCardWithItsSound() {
        start();
        assertEquals(STATE_GAME_STARTED, game.GameState);
        assertEquals(0, game.idxToShow);
        assertEquals(effectOf(game.msgEn[0], "ROBOT"), playing());
    }

    @Test
    public void nextStepsThroughCardsAndWraps() {
        start();
        // Finds the first card after the top one that has the robot word and the first that lacks
        // it, so both effects are checked when moving forward.
        int robot = 1, bell = 1;
        while (!game.msgEn[robot].getMessage().contains("ROBOT")) robot++;
        while (game.msgEn[bell].getMessage().contains("ROBOT")) bell++;
        // Each step sets the card before the target, taps next and expects the target and its
        // effect. The last step starts from 54 and wraps to card 0.
        int[][] steps = {{robot - 1, robot, 0}, {bell - 1, bell, 1}, {54, 0, effectOf(game.msgEn[0], "ROBOT")}};
        for (int[] step : steps) {
            // Letting the previous sound finish first keeps playing() from seeing two effects at
            // once.
            soundEnds();
            game.idxToShow = step[0];
            tap(game.btn_left[0]);
            assertEquals(step[1], game.idxToShow);
            assertEquals(step[2], playing());
        }
    }

    @Test
    public void quitInGameAsksFirst() {
        start();
        // Right asks; right again answers no and resumes play. Right then left answers yes, which
        // only returns to the greeting.
        tap(game.btn_right[0]);
        assertEquals(STATE_QUIT_YES_OR_NO, game.GameState);
        tap(game.btn_right[0]);
        assertEquals(STATE_GAME_STARTED, game.GameState);
        tap(game.btn_right[0]);
        tap(game.btn_left[0]);
        assertEquals(STATE_PLAY_INTRO_SCENE, game.GameState);
        assertFalse(game.isFinishing());
    }

    @Test
    public void exitOnGreetingAsksThenFinishes() {
        // On the greeting, a yes finishes the activity instead.
        tap(game.btn_right[0]);
        assertEquals(STATE_QUIT_YES_OR_NO, game.GameState);
        tap(game.btn_right[0]);
        assertEquals(STATE_PLAY_INTRO_SCENE, game.GameState);
        tap(game.btn_right[0]);
        tap(game.btn_left[0]);
        assertTrue(game.isFinishing());
    }

    @Test
    public void backAndMenuKeys() {
        // Back opens the quit prompt, and a second back leaves it open. Menu opens options only
        // from the greeting and is ignored in game. Back in game keeps the game state as the one
        // to return to.
        phone.key(KeyEvent.KEYCODE_BACK);
        assertEquals(STATE_QUIT_YES_OR_NO, game.GameState);
        phone.key(KeyEvent.KEYCODE_BACK);
        assertEquals(STATE_QUIT_YES_OR_NO, game.GameState);
        tap(game.btn_right[0]);
        phone.key(KeyEvent.KEYCODE_MENU);
        assertEquals(STATE_OPTIONS_MENU, game.GameState);
        phone.key(KeyEvent.KEYCODE_BACK);
        assertEquals(STATE_PLAY_INTRO_SCENE, game.GameState);
        start();
        phone.key(KeyEvent.KEYCODE_MENU);
        assertEquals(STATE_GAME_STARTED, game.GameState);
        phone.key(KeyEvent.KEYCODE_BACK);
        assertEquals(STATE_QUIT_YES_OR_NO, game.GameState);
        assertEquals(STATE_GAME_STARTED, game.prevGameState);
    }

    @Test
    public void optionsTurnTheGameAndMoveTheLowerButtons() {
        phone.key(KeyEvent.KEYCODE_MENU);
        // Two right taps on the options screen leave homeButtonPos at 0, then 1, which changes
        // screen()'s mapping for every later touch.
        tap(game.btn_right[0]);
        assertEquals(0, game.homeButtonPos);
        tap(game.btn_right[0]);
        assertEquals(1, game.homeButtonPos);

        GameImage left = game.btn_left[0];
        // Dragging the left button from its centre to (80,400) moves both left images there and
        // mirrors the right pair to 800-128 = 672 at the same height. The labels go 48+10 below,
        // and the left touch box becomes 48x48.
        touch(MotionEvent.ACTION_DOWN, left.x + 24, left.y + 24);
        touch(MotionEvent.ACTION_MOVE, 80, 400);
        touch(MotionEvent.ACTION_UP, 80, 400);
        for (GameImage button : new GameImage[] {game.btn_left[0], game.btn_left[1]})
            assertArrayEquals(new int[] {80, 400}, new int[] {button.x, button.y});
        for (GameImage button : new GameImage[] {game.btn_right[0], game.btn_right[1]})
            assertArrayEquals(new int[] {800 - 128, 400}, new int[] {button.x, button.y});
        assertEquals(400 + 48 + 10, game.labelsY);
        assertArrayEquals(new int[] {80, 400, 48, 48},
                new int[] {game.opBtnLeft.x, game.opBtnLeft.y, game.opBtnLeft.width, game.opBtnLeft.height});
        assertEquals(800 - 128, game.opBtnRight.x);

        phone.key(KeyEvent.KEYCODE_BACK);
        // After leaving options, a tap still reaches the language button at its new place.
        tap(game.btn_left[0]);
        assertEquals(LANG_GR, Global.iLang);
    }

    @Test
    public void videoButtonOpensTheVideoOnlyWithANetwork() {
        ConnectivityManager network = (ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo active = network.getActiveNetworkInfo();
        // The app sees the cleared network only later, so the test polls activeConnection. Without
        // a network, the video button starts nothing and the game does not pause.
        shadowOf(network).setActiveNetworkInfo(null);
        Phone.await("no network", () -> !game.activeConnection);
        tap(game.ImgYoutube);
        assertNull(shadowOf(game).getNextStartedActivity());
        assertFalse(game.bPaused);

        shadowOf(network).setActiveNetworkInfo(active);
        Phone.await("a network", () -> game.activeConnection);
        tap(game.ImgYoutube);
        // With the network back, the tap launches a view intent on a vnd.youtube URI and pauses
        // the game.
        Intent video = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, video.getAction());
        assertEquals("vnd.youtube:2H1wh11Re8Y", video.getDataString());
        assertTrue(game.bPaused);
    }

    @Test
    public void pauseAndResumeReloadsWithOneSoundPlayer() {
        // The shuffle order is saved to show that resuming keeps it while rebuilding the Audio and
        // Message objects.
        int[] order = game.idxEn.clone();
        Audio before = game.sfx;
        Message firstCard = game.msgEn[0];
        phone.controller.pause().resume();
        phone.awaitLoaded();
        assertNotSame(before, game.sfx);
        assertNotSame(firstCard, game.msgEn[0]);
        assertArrayEquals(order, game.idxEn);
        // Waits for the old Audio thread to end, so only the new one can answer when start()
        // checks the effect.
        Phone.await("the old sound thread to end", () -> !before.isAlive());
        start();
        assertEquals(effectOf(game.msgEn[0], "ROBOT"), playing());
    }
}
