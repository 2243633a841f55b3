/*
 * Constants shared by the game classes, which implement this interface to use them unqualified:
 * orientation, pointer state, frame timing, stage size, glyph codes, language and font indexes,
 * option types and game states.
 */
package com.landenix.zathura;

public interface Defines {

    char LANDSCAPE_LEFT = 0;
    char LANDSCAPE_RIGHT = 1;
    char LANDSCAPE = LANDSCAPE_RIGHT;
    char PORTRAIT = 0;

    byte POINTER_RELEASED = 0;
    byte POINTER_PRESSED = 3;

    long FPS = 30;
    /**
     * Integer division: 1000 / 30 gives 33 ms per cycle.
     */
    long CYCLE_MS = 1000 / FPS;

    int MAIN_STAGE_W = 640;
    int MAIN_STAGE_H = 345;
    int MAIN_STAGE_OFFSET = 80;

    int BTN_LBL_SPACE = 10;

    int MIN_MVMNT_EVERY = 2;

    int MAX_BGR_OBJECTS = 200;

    int MAX_CHARS = 41;

    /**
     * Unicode codes of Latin capital A, Greek capital Alpha and Greek capital Sigma, where the
     * letter ranges in Lib.getCharIndex begin.
     */
    int iAlphaCodeEn = 65;
    int iAlphaCodeGr = 913;
    int iSigmaAsInt = 931;

    int CARDS = 55;

    int LANG_GR = 0;
    int LANG_EN = 2;
    int LANGUAGES = 2;

    int FONT_HSCORE = LANG_GR;
    int FONTS = 4;

    int GAME_ORIENTATION = LANDSCAPE_RIGHT;

    int CHAR_SPACING = 2;
    int LINE_SPACING = 3;

    int OPTION_TYPE_INSTANT = 0;
    int OPTION_TYPE_CONTINUOUS = 1;
    int OPTION_TYPE_PRESSED = 2;


    int STATE_PLAY_INTRO_SCENE = 0;
    int STATE_GAME_STARTED = 1;
    int STATE_SHOW_HIGHSCORE = 2;
    int STATE_ENTER_NAME = 3;
    int STATE_SYNCHRONIZE = 4;
    int STATE_ALL_POSITIONS = 5;
    int STATE_KEEP_OR_CHANGE_NAME = 6;
    int STATE_SHOW_MESSAGE = 7;
    int STATE_QUIT_YES_OR_NO = 8;
    int STATE_OPTIONS_MENU = 9;

    // Options Menu
    int STATE_OPTION_NORMAL = 0;
    int STATE_OPTION_REPOSITION_BTNS = 1;

}
