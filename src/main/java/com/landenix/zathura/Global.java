/*
 * Static state shared by the whole game: activity and assets, GL handle, game size, font glyph
 * images and widths indexed by font and by Lib.getCharIndex result, the list every GameImage
 * joins, pointer state and sound settings.
 */
package com.landenix.zathura;

import android.app.Activity;
import android.content.res.AssetManager;
import android.graphics.Bitmap;

import java.util.Vector;

import javax.microedition.khronos.opengles.GL10;

public class Global implements Defines {
    static Activity activity = null;

    static int iGameW = 0;
    static int iGameH = 0;

    static AssetManager assets;

    static final float fSideOffsetXpercent = 0f;

    static Bitmap sky_image[] = new Bitmap[10]; // max 10

    static Vector<GameImage> activeGameImage = new Vector<GameImage>(1);

    static int iOffset_X = 0;
    static int iLang = LANG_EN;

    static int iImagesForXdimension[] = {800};
    static int iImagesForYdimension[] = {480};

    static GL10 g = null;

    static GameImage ImgChar[][] = new GameImage[FONTS][MAX_CHARS];

    static int iCharHeight[] = new int[FONTS];

    static int iLineSpacing = 5;

    static int iCharWidth[][] = new int[FONTS][MAX_CHARS];
    static int iSpaceWidth[] = new int[FONTS];


    /**
     * Set once at class load to 700 ms after that moment.
     */
    static long lDemoPlayBlinker = System.currentTimeMillis() + 700;

    enum Orientation {PORTRAIT, LANDSCAPE}

    static byte pointerState = POINTER_RELEASED;

    static boolean bSoundsTurnedOn = true;

    /**
     * Milliseconds the Audio thread sleeps between polls of its play requests.
     */
    static int iSoundThreadSleep = 20;
}
