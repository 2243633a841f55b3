/*
 * A sprite with one position per frame. The constructor copies the coordinates and loads either a
 * single multi-frame GameImage (bMulti) or one GameImage per frame, plus matching "alpha" images
 * when the name contains '+'. Draw renders the frame at pos, and DrawAlpha renders every alpha
 * frame at its own position.
 */
package com.landenix.zathura;

class GameObject {
    String sName;
    int[] x, y;
    GameImage[] img, imgAlpha;

    boolean bActive = false;
    int pos = 0;
    int Frames = 0;

    boolean multiTexture = false;
    boolean bAlpha = false;

    public GameObject(String name, int fra, int x0[], int y0[], int p, boolean bMulti) {
        multiTexture = bMulti;

        // Everything from '+' on is dropped: "tree+" loads "tree", sets bAlpha and loads the
        // overlay from "treealpha".
        int alphaAt = name.indexOf('+');
        if (alphaAt != -1) {
            bAlpha = true;

            name = name.substring(0, alphaAt);
        }
        sName = name;
        Frames = fra;
        this.x = new int[x0.length];
        this.y = new int[y0.length];

        pos = p;

        // y0 must be at least as long as x0; i is the counter field below, which field
        // initialization sets before this body runs.
        for (i = 0; i < x0.length; i++) {
            this.x[i] = x0[i];
            this.y[i] = y0[i];
        }

        if (multiTexture) {
            img = new GameImage[1];
            img[0] = new GameImage(name, null, 0, 0, fra);

            if (bAlpha) {
                imgAlpha = new GameImage[1];
                imgAlpha[0] = new GameImage(name + "alpha", null, 0, 0, fra);
            }
        } else {
            img = new GameImage[fra];
            for (i = 0; i < fra; i++) {
                img[i] = new GameImage(name + i);
            }
            if (bAlpha) {
                imgAlpha = new GameImage[fra];
                for (i = 0; i < fra; i++) {
                    imgAlpha[i] = new GameImage(name + "alpha" + i);
                }
            }
        }
    }

    int i = 0;

    void Draw() {
        // Any failure, such as pos beyond the loaded frames, is swallowed and nothing is drawn.
        try {
            if (multiTexture) {
                img[0].render(x[pos], y[pos], pos);
            } else
                img[pos].render(x[pos], y[pos], 0);

        } catch (Exception e) {
        }
    }

    void DrawAlpha() {
        if (bAlpha) {
            for (i = 0; i < Frames; i++) {
                if (multiTexture) {
                    imgAlpha[0].render(x[i], y[i], i);
                } else {
                    imgAlpha[i].render(x[i], y[i], 0);
                }
            }
        }
    }

    protected void clearit() {
        img = null;

        x = null;
        y = null;
    }
}
