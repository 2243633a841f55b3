/*
 * A glMesh quad for one image or a set of animation frames. Each constructor sets defaults and
 * position, loads bitmaps through Lib.GetImage and calls Initialise. Initialise sizes the quad
 * from the first bitmap, fills texture coordinates, uploads the texture and derives the touch
 * rectangle of an attached Option. Every constructor then adds the object to
 * Global.activeGameImage. Position must be set before Initialise, because the Option rectangle
 * copies x and y at that moment.
 */
package com.landenix.zathura;

import android.graphics.Bitmap;

public class GameImage extends glMesh implements Defines {

    Option option;
    boolean isButton;
    boolean inFront;
    int iMove1pxEveryXcycles;
    long lTimeToMakeMovement;

    public GameImage() {
        option = null;
        isButton = false;
        inFront = false;
        iMove1pxEveryXcycles = 25;
        lTimeToMakeMovement = 0;

        // This constructor never calls Initialise, so vertices is passed unfilled.
        setVertices(vertices);

        Global.activeGameImage.addElement(this);
    }

    public GameImage(int x_pos, int y_pos, int iwidth, int iheight) {
        option = null;
        isButton = false;
        inFront = false;
        iMove1pxEveryXcycles = 25;
        lTimeToMakeMovement = 0;

        x = x_pos;
        y = y_pos;

        width = iwidth;
        height = iheight;

        Initialise();

        Global.activeGameImage.addElement(this);
    }

    public GameImage(Bitmap btmImage, Option option, int x_pos, int y_pos) {
        this.option = null;
        isButton = true;
        inFront = false;
        iMove1pxEveryXcycles = 25;
        lTimeToMakeMovement = 0;

        this.x = x_pos;
        this.y = y_pos;

        this.iFrames = 1;

        bitmap = new Bitmap[1];
        bitmap[0] = btmImage;

        iTextureID = 0;

        if (option != null)
            this.option = option;

        Initialise();

        draw(x, y);

        Global.activeGameImage.addElement(this);
    }


    public GameImage(String sImage) {
        option = null;

        isButton = false;
        inFront = false;

        iMove1pxEveryXcycles = 25;
        lTimeToMakeMovement = 0;

        System.out.println("GameImage( IMAGE:" + sImage + ")");

        this.iFrames = 1;

        bitmap = new Bitmap[1];
        bitmap[0] = Lib.GetImage(sImage);

        iTextureID = 0;

        Initialise();

        draw(x, y);

        Global.activeGameImage.addElement(this);
    }


    public GameImage(String sImage, Option option, int x_pos, int y_pos, int iFrames) {
        this.option = null;
        isButton = false;
        inFront = false;

        iMove1pxEveryXcycles = 25;
        lTimeToMakeMovement = 0;

        this.x = x_pos;
        this.y = y_pos;

        this.sName = sImage;

        // Names starting with "btn" get the enlarged button hit area; sImage must have at least
        // three characters or charAt throws.
        if ((sImage.charAt(0) == 'b') && (sImage.charAt(1) == 't') && (sImage.charAt(2) == 'n')) {
            isButton = true;
        }

        this.iFrames = iFrames;

        bitmap = new Bitmap[iFrames];

        // With several frames, the assets are sImage followed by the frame number (name0, name1,
        // ...); iTextureID is set only for a single frame.
        if (iFrames == 1) {
            iTextureID = 0;
            bitmap[0] = Lib.GetImage(sImage);
        } else {
            for (int i = 0; i < iFrames; i++) {
                bitmap[i] = Lib.GetImage(sImage + i);
            }
        }

        if (option != null)
            this.option = option;

        Initialise();

        draw(x, y);

        Global.activeGameImage.addElement(this);
    }


    public void Initialise() {
        if (bitmap != null) {
            // Texture corners (0,0), (0,1), (1,1), (1,0) pair with vertex corners (0,0), (0,h),
            // (w,h), (w,0) below, mapping the whole bitmap onto the quad.
            textureCoordinates[0] = 0f;
            textureCoordinates[1] = 0;

            textureCoordinates[2] = 0;
            textureCoordinates[3] = 1f;

            textureCoordinates[4] = 1f;
            textureCoordinates[5] = 1f;

            textureCoordinates[6] = 1f;
            textureCoordinates[7] = 0;

            // Size comes from frame 0 only; an image that failed to load leaves bitmap[0] null and
            // getWidth throws.
            width = bitmap[0].getWidth();
            height = bitmap[0].getHeight();
        }

        vertices[0] = 0;
        vertices[1] = 0;
        vertices[2] = 0;
        vertices[3] = height;
        vertices[4] = width;
        vertices[5] = height;
        vertices[6] = width;
        vertices[7] = 0;

        if (option != null) {
            option.x = x;
            option.y = y;
            option.width = width;
            option.height = height;

            // Widens the hit area: a 40x20 button at (100, 50) gets option x 61, y 40, width 118,
            // height 38, reaching about one image width left and right and half a height above and
            // below.
            if (isButton) {
                option.x -= option.width - 1;
                option.y -= option.height / 2;

                option.width = option.width * 3 - 2;
                option.height = option.height * 2 - 2;
            }
        }

        setVertices(vertices);

        if (bitmap != null) {
            setTextureCoordinates(textureCoordinates);
            addTextureToGL();
        }
    }


    /**
     * Resets the touch rectangle to the plain image size at the new point, without the button
     * enlargement.
     */
    protected void repositionOption(int new_x, int new_y) {
        option.x = new_x;
        option.y = new_y;
        option.width = width;
        option.height = height;
    }


    /**
     * Only stores the position; nothing is rendered.
     */
    protected void draw(int new_x, int new_y) {
        x = new_x;
        y = new_y;
    }
}
