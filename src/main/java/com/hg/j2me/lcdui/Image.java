/*
 * Holds one Android Bitmap, built from a blank size, a copy of another image, a classpath asset, a
 * resource id, encoded bytes or a stream. Decoding failures surface as IOException from the name,
 * id and stream factories, and as an unchecked RuntimeException from the byte-array ones, so
 * callers handle the two differently. Graphics draws the bitmap obtained through getData, and
 * getGraphics returns a Graphics that paints into it.
 */
package com.hg.j2me.lcdui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.hg.j2me.J2MEActivity;

import java.io.IOException;
import java.io.InputStream;

public class Image {

    private Bitmap data;

    private Image() {
    }

    /**
     * RGB_565 stores no alpha, so this image is always opaque, and it starts fully white.
     */
    public static Image createImage(int width, int height) {
        Image img = new Image();
        img.data = Bitmap.createBitmap(width, height,
				Bitmap.Config.RGB_565);
        img.data.eraseColor(0xFFFFFFFF);
        return img;
    }

    public static Image createImage(Image source) {
        Image img = new Image();
        // The false flag makes the copy immutable; it keeps the source's pixel config.
        img.data = source.data.copy(source.data.getConfig(), false);
        return img;
    }

    public static Image createImage(String name) throws IOException {
        // The name is appended to "/assets" as it stands, so it needs its own leading slash:
        // "/bg.png" resolves to "/assets/bg.png".
        InputStream is = J2MEActivity.class.getResourceAsStream("/assets" + name);
        Bitmap data = BitmapFactory.decodeStream(is, null, null);

        if (data == null) {
            throw new IOException("Cannot load image: " + name);
        }

        Image img = new Image();
        img.data = data;
        return img;
    }

    public static Image createImage(int name) throws IOException {
        // Zero is rejected before decoding, since Android never assigns it as a resource id.
        if (name == 0) {
            throw new IOException("Cannot load image");
        }
        Bitmap data = BitmapFactory.decodeResource(J2MEActivity.getInstance().getResources(),
				name, null);

        if (data == null) {
            throw new IOException("Cannot load image: " + name);
        }

        Image img = new Image();
        img.data = data;

        return img;
    }

    public static Image createImage(int name, BitmapFactory.Options bfo)
			throws IOException {
        if (name == 0) {
            throw new IOException("Cannot load image");
        }
        // Same as the one-argument id loader, but the options let callers choose decoding settings
        // such as sample size or pixel config.
        Bitmap data = BitmapFactory.decodeResource(J2MEActivity.getInstance().getResources(),
				name, bfo);

        if (data == null) {
            throw new IOException("Cannot load image: " + name);
        }

        Image img = new Image();
        img.data = data;

        return img;
    }

    public static Image createImage(byte[] imageData, int imageOffset,
            int imageLength) {
        Image img = new Image();
        // Decodes imageLength bytes starting at imageOffset; a failure throws unchecked instead of
        // IOException.
        img.data = BitmapFactory.decodeByteArray(imageData, imageOffset,
				imageLength, null);

        if (img.data == null) {
            throw new RuntimeException("Cannot load image from array");
        }

        return img;
    }

    public static Image createImage(byte[] imageData, int imageOffset,
            int imageLength, android.graphics.BitmapFactory.Options bfo) {
        Image img = new Image();
        img.data = BitmapFactory.decodeByteArray(imageData, imageOffset,
				imageLength, bfo);

        if (img.data == null) {
            throw new RuntimeException("Cannot load image from array");
        }

        return img;
    }

    public static Image createImage(Image image, int x, int y, int width,
            int height, int transform) {
        return null; // TODO: Unimplemented
    }

    public static Image createImage(InputStream stream) throws IOException {
        Bitmap data = BitmapFactory.decodeStream(stream);

        if (data == null) {
            throw new IOException("Cannot load image from stream");
        }

        Image img = new Image();
        img.data = data;
        return img;
    }

    public static Image createRGBImage(int[] rgb, int width, int height,
            boolean processAlpha) {
        return null; // TODO: Unimplemented
    }

    public Graphics getGraphics() {
        // Each call wraps the bitmap in a new canvas, so clip and translation set on one Graphics
        // do not carry over to the next. Android requires a mutable bitmap here.
        Graphics g = new Graphics();
        android.graphics.Canvas c = new android.graphics.Canvas(data);
        g.setCanvas(c);
        return g;
    }

    public int getWidth() {
        // Returns 0 instead of failing when no bitmap is held.
        return data != null ? data.getWidth() : 0;
    }

    public int getHeight() {
        return data != null ? data.getHeight() : 0;
    }

    public boolean isMutable() {
        return data.isMutable();
    }

    public void getRGB(int[] rgbData, int offset, int scanlength,
            int x, int y, int width, int height) {
        // Copies ARGB ints into rgbData starting at offset, advancing scanlength entries per row.
        data.getPixels(rgbData, offset, scanlength,
				x, y, width, height);
    }

    public Bitmap getData() {
        return data;
    }
}
