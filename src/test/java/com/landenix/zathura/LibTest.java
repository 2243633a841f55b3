/*
 * Exercises Lib's touch test, glyph lookup and text measuring. Touch checks go through frame(),
 * which sets the global pointer state as one game frame would and then asks whether the box was
 * hit. A run of calls on the same Option therefore plays a press and release frame by frame, and
 * the Option's own state carries over between them.
 */
package com.landenix.zathura;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LibTest implements Defines {

    /** A box from (10,20) to (40,60). */
    Option box(int type) {
        Option option = new Option();
        option.type = type;
        option.x = 10;
        option.y = 20;
        option.width = 30;
        option.height = 40;
        return option;
    }

    boolean frame(Option option, byte pointer, int x, int y) {
        Global.pointerState = pointer;
        return Lib.hasTouchedOnOption(option, x, y);
    }

    @Test
    public void instantFiresOncePerPress() {
        // An instant box fires on the first pressed frame only. Holding, even at another inside
        // point, stays false until a released frame re-arms it.
        Option option = box(OPTION_TYPE_INSTANT);
        assertTrue(frame(option, POINTER_PRESSED, 10, 20));
        assertFalse(frame(option, POINTER_PRESSED, 40, 60));
        assertFalse(frame(option, POINTER_RELEASED, 40, 60));
        assertTrue(frame(option, POINTER_PRESSED, 40, 60));
    }

    @Test
    public void continuousFiresOnEveryPressedFrameInsideItsEdges() {
        // Edges are inclusive, 10..40 across and 20..60 down; one pixel beyond any edge fails.
        Option option = box(OPTION_TYPE_CONTINUOUS);
        assertTrue(frame(option, POINTER_PRESSED, 10, 20));
        assertTrue(frame(option, POINTER_PRESSED, 40, 60));
        assertFalse(frame(option, POINTER_PRESSED, 41, 60));
        assertFalse(frame(option, POINTER_PRESSED, 9, 20));
        assertFalse(frame(option, POINTER_PRESSED, 40, 61));
        assertFalse(frame(option, POINTER_PRESSED, 10, 19));
        assertFalse(frame(option, POINTER_RELEASED, 25, 30));
    }

    @Test
    public void pressedFiresOnReleaseAfterAPressInside() {
        // A pressed box fires on the released frame, wherever it lands, when the last pressed
        // frame was inside. (0,0) still fires, but a press last seen at x 41 does not.
        Option option = box(OPTION_TYPE_PRESSED);
        assertFalse(frame(option, POINTER_PRESSED, 25, 30));
        assertTrue(frame(option, POINTER_RELEASED, 0, 0));
        assertFalse(frame(option, POINTER_RELEASED, 0, 0));
        assertFalse(frame(option, POINTER_PRESSED, 25, 30));
        assertFalse(frame(option, POINTER_PRESSED, 41, 30));
        assertFalse(frame(option, POINTER_RELEASED, 41, 30));
    }

    @Test
    public void charIndexFollowsEachFontsStrip() {
        // U+03A2 has no letter in Unicode, so font 0 skips it and Σ follows Ρ at 27. A character
        // outside a font's strip gives -1.
        Object[][] cases = {
                {0, '0', 0}, {0, '9', 9}, {0, 'Α', 10}, {0, 'Ρ', 26}, {0, '\u03A2', -1}, {0, 'Σ', 27},
                {0, 'Ω', 33}, {0, '.', 34}, {0, '`', 35}, {0, '@', 36}, {0, '(', 37}, {0, ']', 40}, {0, 'A', -1},
                {1, 'a', 10}, {1, 'z', 35}, {1, '.', 36}, {1, '/', 38}, {1, 'T', 39}, {1, 'E', 40}, {1, 'A', -1},
                {2, 'A', 10}, {2, 'Z', 35}, {2, ':', 36}, {2, '[', 37}, {2, '?', 38}, {2, 'a', -1},
                {3, 'A', 0}, {3, 'Z', 25}, {3, '5', 5}, {3, ':', -1}};
        for (Object[] c : cases)
            assertEquals("font " + c[0] + " '" + c[1] + "'", c[2], Lib.getCharIndex((Character) c[1], (Integer) c[0]));
    }

    @Test
    public void textLengthCountsTheSpaceWidthForMissingGlyphs() {
        // Every font-2 glyph is 9 wide except index 10 ('A') at 7. 'a' has no glyph in font 2, so
        // it counts as a 4-wide space: 7+9+4+4.
        Arrays.fill(Global.iCharWidth[2], 9);
        Global.iCharWidth[2][10] = 7;
        Global.iSpaceWidth[2] = 4;
        assertEquals(7 + 9 + 4 + 4, Lib.getTextLength("AB a", 2));
    }
}
