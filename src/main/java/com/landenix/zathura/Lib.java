/*
 * Static helpers for loading PNG assets, binomial coefficients, in-place shuffling, touch hit
 * testing against an Option, and bitmap-font text. For text, getCharIndex maps a character to a
 * glyph index, which getTextLength and DrawString look up in Global's per-font tables.
 */
package com.landenix.zathura;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.util.Random;

public class Lib implements Defines {
    static int TILE_DIM = 16;

    /**
     * Appends ".png"; any failure to open or decode prints the stack trace and returns null.
     */
    protected static Bitmap GetImage(String sFilename) {
        Bitmap bitmap = null;

        InputStream is = null;
        try {
            is = Global.assets.open(sFilename + ".png");

            bitmap = BitmapFactory.decodeStream(is);

            // fails here when the image could not be decoded
            bitmap.getWidth();
            bitmap.getHeight();

        } catch (Exception ex) {
            ex.printStackTrace();

        } finally {
            // is stays null when open failed; the resulting exception is ignored.
            try {
                is.close();
            } catch (Exception ex2) {
            }
        }

        return bitmap;
    }


    /**
     * Builds C(n, k) as a running product that stays exact because each r*n is divisible by i:
     * C(5, 2) gives 5/1 = 5, then 5*4/2 = 10. A k above n makes inv negative and returns 1, and a
     * large n can overflow r*n before the division.
     */
    public static long combinations(long n, long k) {
        long r = 1, i = 1, inv = Math.min(k, n - k);

        while (i <= inv) {
            r = r * n / i;
            i++;
            n--;
        }

        return r;
    }


    /**
     * Fisher–Yates shuffle with a new Random per call; arrays of length 0 or 1 stay unchanged.
     */
    static void shuffleArray(int[] array) {
        int index, temp;
        Random randA = new Random();
        for (int i = array.length - 1; i > 0; i--) {
            index = randA.nextInt(i + 1);
            temp = array[index];
            array[index] = array[i];
            array[i] = temp;
        }
    }


    /**
     * Uses prevState per option. INSTANT fires on the first in-bounds pressed call, then not again
     * until release. CONTINUOUS fires on every in-bounds pressed call. PRESSED marks the press and
     * fires on release, unless the pointer left the area first and reset prevState. Bounds are
     * inclusive, x to x + width.
     */
    protected static boolean hasTouchedOnOption(Option option, int touch_x, int touch_y) {
        boolean result = true;

        if (Global.pointerState == POINTER_RELEASED) {
            if ((option.type == OPTION_TYPE_PRESSED) && (option.prevState == 1)) {
                option.prevState = 0;
            } else {
                option.prevState = 0;
                result = false;
            }
        } else {
            if ((option.type == OPTION_TYPE_INSTANT) && (option.prevState == 1)) {
                result = false;
            } else if (touch_x > (option.x + option.width)) {
                option.prevState = 0;
                result = false;
            } else if (touch_x < option.x) {
                option.prevState = 0;
                result = false;
            } else if (touch_y > (option.y + option.height)) {
                option.prevState = 0;
                result = false;
            } else if (touch_y < option.y) {
                option.prevState = 0;
                result = false;
            } else {
                option.prevState = 1;

                if (option.type == OPTION_TYPE_PRESSED)
                    result = false;
            }
        }

        return result;
    }


    /**
     * Returns -1 for characters the font lacks, which callers draw as a space. Digits map to 0..9
     * in every font. Font 0 maps Alpha..Rho (913..929) to 10..26 and Sigma..Omega (931..937) to
     * 27..33, skipping 930. Fonts 1 and 2 map a..z and A..Z to 10..35, and font 3 maps A..Z to
     * 0..25.
     */
    protected static int getCharIndex(char c, int iFontIdx) {
        int idx = -1;

        if ((c >= 48) && (c <= 57)) {
            idx = c - 48;
        }

        if (iFontIdx == FONT_HSCORE) {
            if ((c >= iAlphaCodeGr) && (c <= (iAlphaCodeGr + 16))) {
                idx = 10 + (c - iAlphaCodeGr);
            } else if ((c >= iSigmaAsInt) && (c <= (iSigmaAsInt + 6))) {
                idx = 10 + 17 + (c - iSigmaAsInt);
            } else if (c == 46) {
                idx = 34;
            } // .
            else if (c == 96) {
                idx = 35;
            } // `
            else if (c == 64) {
                idx = 36;
            } // @
            else if (c == 40) {
                idx = 37;
            } // (
            else if (c == 41) {
                idx = 38;
            } // )
            else if (c == 91) {
                idx = 39;
            } // [
            else if (c == 93) {
                idx = 40;
            } // ]

        } else if (iFontIdx == 1) {
            if ((c >= 97) && (c <= 122)) {
                idx = 10 + (c - 97);
            } else if (c == 46) {
                idx = 36;
            } // .
            else if (c == 58) {
                idx = 37;
            } // :
            else if (c == 47) {
                idx = 38;
            } // /
            else if (c == 'T') {
                idx = 39;
            } // T
            else if (c == 'E') {
                idx = 40;
            } // E

        } else if (iFontIdx == 2) {
            if ((c >= iAlphaCodeEn) && (c <= 90)) {
                idx = 10 + (c - iAlphaCodeEn);
            } else if (c == 58) {
                idx = 36;
            } // :
            else if (c == 91) {
                idx = 37;
            } // [
            else if (c == 63) {
                idx = 38;
            } // ?
        } else if (iFontIdx == 3) {
            if ((c >= iAlphaCodeEn) && (c <= 90)) {
                idx = c - iAlphaCodeEn;
            }
        }

        return idx;
    }


    /**
     * Sums glyph widths, with the space width for unknown characters; CHAR_SPACING is not counted.
     */
    protected static int getTextLength(String text, int font) {
        int i;
        char c;

        int length = 0;
        int stringLength = text.length();

        for (i = 0; i < stringLength; i++) {
            c = text.charAt(i);


            int idxC = Lib.getCharIndex(c, font);

            if (idxC != -1) {
                length += Global.iCharWidth[font][idxC];
            } else {
                length += Global.iSpaceWidth[font];
            }
        }

        return length;
    }


    protected static void DrawString(String text, int x_start, int y, int font) {
        int i, ch_idx;

        char c;

        int width = Lib.getTextLength(text, font);
        int x = x_start;

        // An x_start of -1 centers the text, also subtracting one pixel per character: 10
        // characters of width 200 on an 800-wide game start at (800 - 210) / 2 = 295.
        if (x_start == -1) {
            x = (Global.iGameW - (text.length() + width)) / 2;
        }

        for (i = 0; i < text.length(); i++) {
            c = text.charAt(i);

            ch_idx = getCharIndex(c, font);

            if (ch_idx == -1) {
                // Unknown characters advance by the space width plus CHAR_SPACING, while glyphs
                // advance by their width alone.
                x += (Global.iSpaceWidth[font] + CHAR_SPACING);
            } else {
                // Font 1 descenders are drawn 5 pixels lower, and y is restored after the glyph.
                if ((font == 1) && ((c == 'g') || (c == 'j') || (c == 'p') || (c == 'q') || (c == 'y'))) {
                    if (font == 1)
                        y += 5;
                    else
                        y += 2;
                }

                Global.ImgChar[font][ch_idx].render(x, y, 0);
                x += Global.iCharWidth[font][ch_idx];

                if ((font == 1) && ((c == 'g') || (c == 'j') || (c == 'p') || (c == 'q') || (c == 'y'))) {
                    if (font == 1)
                        y -= 5;
                    else
                        y -= 2;
                }
            }
        }
    }
}
