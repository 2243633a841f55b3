package com.landenix.zathura;

import android.graphics.Bitmap;
import android.opengl.GLUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

@SuppressWarnings({ "deprecation", "unused" })
public class glMesh {

    float[] rgba;

    FloatBuffer verticesBuffer = null;

    // Eight floats hold four corners at two coordinates each, matching the size-2 vertex pointer.
    float[] vertices = new float[8];
    int width = 0;
    int height = 0;
    int[] textures;
    boolean texturesBound = false;
    float[] textureCoordinates = new float[8];
    int x = 0;
    int y = 0;
    int iFrames;
    String sName;

    // Two triangles sharing the 0-2 diagonal turn the four corners into one quad.
    private short[] indices = { 0, 1, 2, 0, 2, 3 };

    private int numOfIndices = -1;
    private ShortBuffer indicesBuffer = null;

    int iTextureID = -1;

    private FloatBuffer mTextureBuffer; // buffer holding the texture coordinates

    public glMesh() {

    }

    public void render() {
    	render(x,y, iTextureID);
    }
    
    public void render(int x_pos,int y_pos, int iframe) {
        // a negative x position skips drawing
        if (x_pos >= 0) {

            // Push and pop keep the translation from leaking into later draws.
            Global.g.glPushMatrix();
            Global.g.glTranslatef(x_pos, y_pos, 0);
            // Enabled the vertices buffer for writing and to be used during
            // rendering.
            Global.g.glEnableClientState(GL10.GL_VERTEX_ARRAY);

            // Specifies the location and data format of an array of vertex
            // coordinates to use when rendering.
            Global.g.glVertexPointer(2, GL10.GL_FLOAT, 0, verticesBuffer);

            // Resetting to opaque white keeps a previous mesh's colour from tinting this one.
            Global.g.glColor4f(1, 1, 1, 1);

            if (rgba != null) {
                Global.g.glDisable(GL10.GL_TEXTURE_2D);
                Global.g.glColor4f(rgba[0], rgba[1], rgba[2], rgba[3]);
            }

            if (iframe != -1) {
                Global.g.glEnable(GL10.GL_TEXTURE_2D); // Enable Texture Mapping
                Global.g.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY); // Enable the texture states

                // Textures are uploaded lazily on the first textured draw, so this must run on the
                // thread holding the current GL context.
                if (!texturesBound) {
                    addTextureToGL();
                }

                Global.g.glTexCoordPointer(2, GL10.GL_FLOAT, 0, mTextureBuffer);
                // iframe indexes the generated textures and must be within 0 to iFrames-1; -1
                // draws untextured.
                Global.g.glBindTexture(GL10.GL_TEXTURE_2D,textures[iframe]);  
            }
            Global.g.glDrawElements(GL10.GL_TRIANGLES, numOfIndices,
                    GL10.GL_UNSIGNED_SHORT, indicesBuffer);
            Global.g.glDisableClientState(GL10.GL_VERTEX_ARRAY);
            Global.g.glDisable(GL10.GL_TEXTURE_2D);

            if (iframe != -1 && mTextureBuffer != null) {
                Global.g.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
            }
            Global.g.glPopMatrix();
        }
    }

    protected void setVertices(float[] vertices) {
        // a float has 4 bytes so we allocate for each coordinate 4 bytes
        ByteBuffer vbb = ByteBuffer.allocateDirect(vertices.length * 4);
        // Native byte order lets GL read the floats directly.
        vbb.order(ByteOrder.nativeOrder());
        verticesBuffer = vbb.asFloatBuffer();
        verticesBuffer.put(vertices);
        // Rewinding after put makes GL read from the first element.
        verticesBuffer.position(0);
        // Replacing the vertices also rebuilds the index buffer and sets numOfIndices, which
        // render needs.
        setIndices();
    }

    protected void setIndices() {
        // short is 2 bytes, therefore we multiply the number of
        // indices with 2.
        ByteBuffer ibb = ByteBuffer.allocateDirect(indices.length * 2);
        ibb.order(ByteOrder.nativeOrder());
        indicesBuffer = ibb.asShortBuffer();
        indicesBuffer.put(indices);
        indicesBuffer.position(0);
        numOfIndices = indices.length;
    }

    protected void setColor(float red, float green, float blue, float alpha) {
        rgba = new float[4];
        rgba[0] = red;
        rgba[1] = green;
        rgba[2] = blue;
        rgba[3] = alpha;
    }

    protected void setTextureCoordinates(float[] textureCoords) {
        // float has 4 bytes.
        ByteBuffer txtrbb = ByteBuffer.allocateDirect(textureCoords.length * 4);
        txtrbb.order(ByteOrder.nativeOrder());
        mTextureBuffer = txtrbb.asFloatBuffer();
        mTextureBuffer.put(textureCoords);
        mTextureBuffer.position(0);
    }

    public Bitmap[] bitmap; // one bitmap per frame

    /**
     * Loads the frame bitmaps into gl textures and releases the bitmaps.
     */
    protected void addTextureToGL() {

        // The bitmap array must hold at least iFrames entries.
        textures = new int[iFrames];
        System.out.print("glMesh -> addTextureToGL " + sName);
        // Generate texture.
        Global.g.glGenTextures(iFrames, textures, 0);
         
        for (int i = 0; i < iFrames; i++) {

        Global.g.glBindTexture(GL10.GL_TEXTURE_2D, textures[i]);

        // Create Linear Filtered Texture
        Global.g.glTexParameterx(GL10.GL_TEXTURE_2D,
        GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
        Global.g.glTexParameterx(GL10.GL_TEXTURE_2D,
        GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);

        // Different possible texture parameters, e.g. GL10.GL_CLAMP_TO_EDGE
        Global.g.glTexParameterx(GL10.GL_TEXTURE_2D,
        GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE);
        Global.g.glTexParameterx(GL10.GL_TEXTURE_2D,
        GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE);

        // Use the Android GLUtils to specify a two-dimensional texture
        // image from our bitmap
        GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, GL10.GL_RGBA, bitmap[i], 0);

        // Each bitmap is dropped once uploaded, so the upload cannot be repeated; texturesBound
        // guards against a second pass.
        bitmap[i] = null;
        }
        texturesBound = true;
    }

    
    protected void unbind() {
        // This needs textures from a prior addTextureToGL.
        Global.g.glDeleteTextures(iFrames, textures, 0);
    }

}
