/*
 * Touch rectangle and press state read and updated by Lib.hasTouchedOnOption.
 */
package com.landenix.zathura;

public class Option {
    int type;
    int prevState = 0;

    int x = -1;
    int y;
    int width;
    int height;
}
