/*
 * Checks initDimensions on a GameMain built without any lifecycle. fit() only sets the view size
 * before the call, then the test reads back orientation, screen and game sizes, offset and scale.
 */
package com.landenix.zathura;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InitDimensionsTest {

    GameMain fit(int viewWidth, int viewHeight) {
        GameMain game = new GameMain();
        game.iViewWidth = viewWidth;
        game.iViewHeight = viewHeight;
        game.initDimensions();
        return game;
    }

    @Test
    public void portraitIsTurnedAndFitsByWidth() {
        // Portrait 320x470 is turned: a scale of 470/800 = 0.5875 gives a game area of 470 by 282
        // (480*0.5875) with no offset.
        GameMain game = fit(320, 470);
        assertArrayEquals(new int[] {1, 470, 320, 470, 282, 0},
                new int[] {game.forceOrientation, game.iScreenW, game.iScreenH, game.gamew, game.gameh, Global.iOffset_X});
        assertEquals(0.5875f, game.fScaleFactor, 1e-6);
    }

    @Test
    public void landscapeFitsByHeightWhenWidthOverflowsAndIsCentred() {
        // A width scale of 1.6 would need 768 rows, more than 600, so the scale is 600/480 = 1.25.
        // That gives 1000 wide, centred with (1280-1000)/2 = 140.
        GameMain game = fit(1280, 600);
        assertArrayEquals(new int[] {0, 1280, 600, 1000, 600, 140},
                new int[] {game.forceOrientation, game.iScreenW, game.iScreenH, game.gamew, game.gameh, Global.iOffset_X});
        assertEquals(1.25f, game.fScaleFactor, 1e-6);
    }
}
