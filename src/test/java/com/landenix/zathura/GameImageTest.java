/*
 * Builds two GameImages against the Robolectric assets and the shadow GL, then reads the touch box
 * each wrote into its Option through box(), which flattens it to x, y, width, height. A button's
 * box is grown around the given point and the logo's box is not, until repositionOption resets the
 * button's box.
 */
package com.landenix.zathura;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GameImageTest {

    int[] box(Option option) {
        return new int[] {option.x, option.y, option.width, option.height};
    }

    @Test
    public void buttonTouchBoxGrowsAroundTheImageUntilRepositioned() {
        Global.assets = RuntimeEnvironment.getApplication().getAssets();
        Global.g = ShadowGLSurfaceView.gl;
        Option buttonBox = new Option(), logoBox = new Option();
        GameImage button = new GameImage("btn_released", buttonBox, 100, 50, 1);
        new GameImage("gamelogo", logoBox, 100, 50, 1);
        // Button box: 47 left of and 24 above (100,50), 142 wide and 94 high, against the 48 by 48
        // it reports after repositioning.
        assertArrayEquals(new int[] {100 - 47, 50 - 24, 48 * 3 - 2, 48 * 2 - 2}, box(buttonBox));
        assertArrayEquals(new int[] {100, 50, 240, 48}, box(logoBox));
        button.repositionOption(10, 20);
        assertArrayEquals(new int[] {10, 20, 48, 48}, box(buttonBox));
    }
}
