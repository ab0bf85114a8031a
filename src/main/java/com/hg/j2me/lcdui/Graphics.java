/*
 * Maps MIDP-style drawing calls onto an Android canvas supplied through setCanvas, which must be
 * set before any draw, clip or translate call, since each of them goes straight to that canvas.
 * The current colour lives in its own Paint and is copied into a shared working Paint at the start
 * of each shape or text call. Images are drawn with a separate Paint whose alpha is set by
 * setAlpha. Anchor flags shift the drawing point, and drawRegion builds a Matrix to flip or rotate
 * part of an image.
 */
package com.hg.j2me.lcdui;

import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Region;

public class Graphics {

    public static final int BASELINE = 64;
    public static final int BOTTOM = 32;
    public static final int DOTTED = 1;
    public static final int HCENTER = 1;
    public static final int LEFT = 4;
    public static final int RIGHT = 8;
    public static final int SOLID = 0;
    public static final int TOP = 16;
    public static final int VCENTER = 2;
    /**
     * Null until setCanvas runs; Image.getGraphics sets it to a canvas over the image bitmap.
     */
    private android.graphics.Canvas canvas;
    /**
     * Scratch rectangles and matrix reused by every drawRegion call instead of being allocated per
     * draw.
     */
    private Rect srcRect = new Rect();
    private Rect dstRect = new Rect();
    private Matrix m = new Matrix();
    /**
     * Alpha set here persists for all later drawImage and drawRegion calls until setAlpha is
     * called again.
     */
    private Paint imgPaint = new Paint();
    /**
     * Working Paint overwritten by each draw call; its style and text alignment carry over from
     * the previous call.
     */
    private Paint obj = new Paint();
    private Paint color = new Paint();
    /**
     * Built at construction, so creating a Graphics already needs the activity instance for font
     * sizes.
     */
    private Font font = Font.getDefaultFont();

    public Graphics() {
    }

    /**
     * Adds to the canvas matrix, so repeated calls accumulate.
     */
    public void translate(int x, int y) {
        canvas.translate(x, y);
    }

    public int getTranslateX() {
        return 0; // TODO: Unimplemented
    }

    public int getTranslateY() {
        return 0; // TODO: Unimplemented
    }

    public int getColor() {
        return 0; // TODO: Unimplemented
    }

    public int getRedComponent() {
        return 0; // TODO: Unimplemented
    }

    public int getGreenComponent() {
        return 0; // TODO: Unimplemented
    }

    public int getBlueComponent() {
        return 0; // TODO: Unimplemented
    }

    public int getGrayScale() {
        return 0; // TODO: Unimplemented
    }

    public void setColor(int red, int green, int blue) {
        color.setARGB(255, red, green, blue);
    }

    public void setColor(int RGB) {
        // OR-ing forces full opacity, so 0x00FF00 becomes 0xFF00FF00, and any alpha byte passed in
        // RGB is overwritten with 0xFF.
        color.setColor(0xff000000 | RGB);
    }

    public void setGrayScale(int value) {
        // TODO: Unimplemented
    }

    public Font getFont() {
        return font;
    }

    public void setStrokeStyle(int style) {
        // TODO: Unimplemented
    }

    public int getStrokeStyle() {
        return 0; // TODO: Unimplemented
    }

    public void setFont(Font font) {
        this.font = font;
    }

    public int getClipX() {
        // Clip values come from the canvas clip bounds in its current, translated coordinates.
        return canvas.getClipBounds().left;
    }

    public int getClipY() {
        return canvas.getClipBounds().top;
    }

    public int getClipHeight() {
        return canvas.getClipBounds().bottom - canvas.getClipBounds().top;
    }

    public int getClipWidth() {
        return canvas.getClipBounds().right - canvas.getClipBounds().left;
    }

    public void clipRect(int x, int y, int width, int height) {
        // Intersects with the current clip, so the area can only shrink; right and bottom are x +
        // width and y + height.
        canvas.clipRect(x, y, x + width, y + height, Region.Op.INTERSECT);
    }

    public void setClip(int x, int y, int width, int height) {
        // REPLACE drops the previous clip instead of intersecting with it.
        canvas.clipRect(x, y, x + width, y + height, Region.Op.REPLACE);
    }

    public void drawLine(int x1, int y1, int x2, int y2) {
        obj.setColor(color.getColor());
        canvas.drawLine(x1, y1, x2, y2, obj);
    }

    public void fillRect(int x, int y, int width, int height, int alpha) {
        // Setting the colour also resets alpha to that colour's alpha, so the given alpha has to
        // be applied after it. obj is set back to opaque afterwards.
        obj.setColor(color.getColor());
        obj.setAlpha(alpha);
        obj.setStyle(Paint.Style.FILL);
        canvas.drawRect(x, y, x + width, y + height, obj);
        obj.setAlpha(255);
    }

    public void fillRect(int x, int y, int width, int height) {
        obj.setColor(color.getColor());
        obj.setStyle(Paint.Style.FILL);
        canvas.drawRect(x, y, x + width, y + height, obj);
    }

    public void drawRect(int x, int y, int width, int height) {
        obj.setColor(color.getColor());
        obj.setStyle(Paint.Style.STROKE);
        canvas.drawRect(x, y, x + width, y + height, obj);

    }

    public void drawRect(int x, int y, int width, int height, int alpha) {
        obj.setColor(color.getColor());
        obj.setAlpha(alpha);
        obj.setStyle(Paint.Style.STROKE);
        canvas.drawRect(x, y, x + width, y + height, obj);
        obj.setAlpha(255);
    }

    public void drawRoundRect(int x, int y, int width, int height, int arcWidth,
            int arcHeight) {
        // TODO: Unimplemented
    }

    public void fillRoundRect(int x, int y, int width, int height, int arcWidth,
            int arcHeight) {
        // TODO: Unimplemented
    }

    public void fillArc(int x, int y, int width, int height, int startAngle,
            int arcAngle) {
        // TODO: Unimplemented
    }

    public void drawArc(int x, int y, int width, int height, int startAngle,
            int arcAngle) {
        // TODO: Unimplemented
    }

    public void drawString(String str, int x, int y, int anchor) {
        // Copies the font's Paint settings into obj, then applies the current colour. Only the
        // horizontal anchor bits are read: x marks the text's centre for HCENTER, its right edge
        // for RIGHT, and otherwise its left edge.
        obj.set(font.getData());
        obj.setColor(color.getColor());

        int i = y;
        if ((anchor & Graphics.HCENTER) != 0) {
            obj.setTextAlign(Paint.Align.CENTER);
        } else if ((anchor & Graphics.RIGHT) != 0) {
            obj.setTextAlign(Paint.Align.RIGHT);
        } else {
            obj.setTextAlign(Paint.Align.LEFT);
        }

        // Ascent is negative, so with an ascent of -18 and y of 10 the baseline lands at 28.
        i -= obj.ascent(); // shift the baseline so that y is the top of the text
        canvas.drawText(str, x, i, obj);
    }

    public void drawSubstring(String str, int offset, int len,
            int x, int y, int anchor) {
        // TODO: Unimplemented
    }

    public void drawChar(char character, int x, int y, int anchor) {
        // TODO: Unimplemented
    }

    public void drawChars(char[] data, int offset, int length,
            int x, int y, int anchor) {
        // TODO: Unimplemented
    }

    public void drawImage(Image img, int x, int y, int anchor) {
        int pX = x;
        int pY = y;

        // HCENTER wins over RIGHT and VCENTER over BOTTOM; with neither, x and y are the top-left
        // corner. A 40-pixel-wide image anchored HCENTER at x 100 is drawn from x 80, and for odd
        // widths the half is rounded down.
        if ((anchor & HCENTER) != 0) {
            pX -= (img.getWidth() / 2);
        } else if ((anchor & RIGHT) != 0) {
            pX -= img.getWidth();
        }

        if ((anchor & VCENTER) != 0) {
            pY -= (img.getHeight() / 2);
        } else if ((anchor & BOTTOM) != 0) {
            pY -= img.getHeight();
        }
        // Drawn with imgPaint, so the alpha from setAlpha applies.
        canvas.drawBitmap(img.getData(), pX, pY, imgPaint);
    }

    public void setAlpha(int alpha) {
        imgPaint.setAlpha(alpha);
    }

    public void drawRegion(Image src,
            int x_src, int y_src,
            int width, int height,
            int transform,
            int x_dest, int y_dest,
            int anchor) {
        // Crop of the source bitmap, with right and bottom exclusive.
        srcRect.left = x_src;
        srcRect.top = y_src;
        srcRect.right = x_src + width;
        srcRect.bottom = y_src + height;

        // The destination rectangle sits at the origin, so the matrix alone places, flips and
        // rotates the region.
        dstRect.left = 0;
        dstRect.top = 0;
        dstRect.right = width;
        dstRect.bottom = height;

        int anchorX = 0;
        int anchorY = 0;

        // Anchor offsets use the unrotated width and height, even for the codes that rotate by 90
        // or 270 degrees.
        if ((anchor & HCENTER) != 0) {
            anchorX -= (width / 2);
        } else if ((anchor & RIGHT) != 0) {
            anchorX -= width;
        }

        if ((anchor & VCENTER) != 0) {
            anchorY -= (height / 2);
        } else if ((anchor & BOTTOM) != 0) {
            anchorY -= height;
        }

        // Build the transformation matrix for the requested transform code.
        m.reset();
        // Each code flips or rotates the region around the origin and then translates it into
        // place. A code outside 0 to 7 leaves m at identity, so the region lands at the canvas
        // origin.
        switch (transform) {
            case 0:
                m.postTranslate(x_dest + anchorX, y_dest + anchorY);
                break;
            case 1:
                // Mirroring y maps rows 0..height to 0..-height, so adding height brings them back
                // to span y_dest + anchorY through y_dest + anchorY + height.
                m.setScale(1.0f, -1.0f);
                m.postTranslate(x_dest + anchorX, y_dest + anchorY + height);
                break;
            case 2:
                m.setScale(-1.0f, 1.0f);
                m.postTranslate(x_dest + anchorX + width, y_dest + anchorY);
                break;
            case 3:
                // Rotating 180 degrees sends corner (width, height) to (-width, -height), so
                // adding both makes the region start again at the anchored point.
                m.setRotate(180.0f);
                m.postTranslate(x_dest + anchorX + width, y_dest + anchorY + height);
                break;
            case 4:
                m.setRotate(270.0f);
                m.preScale(-1.0f, 1.0f);
                m.postTranslate(x_dest + anchorX, y_dest + anchorY);
                break;
            case 5:
                // Rotating 90 degrees maps (x, y) to (-y, x), so before translation the region
                // spans x from -height to 0 and y from 0 to width.
                m.setRotate(90.0f);
                m.postTranslate(x_dest + anchorX + width, y_dest + anchorY);
                break;
            case 6:
                m.setRotate(270.0f);
                m.postTranslate(x_dest + anchorX, y_dest + anchorY + height);
                break;
            case 7:
                m.setRotate(90.0f);
                m.preScale(-1.0f, 1.0f);
                m.postTranslate(x_dest + anchorX + width, y_dest + anchorY + height);
                break;
        }

        // Saves the canvas state, so restore() removes the concatenated matrix and later draws are
        // not transformed.
        canvas.save(1);
        canvas.concat(m);
        canvas.drawBitmap(src.getData(), srcRect, dstRect, imgPaint);
        canvas.restore();
    }

    public void copyArea(int x_src, int y_src, int width, int height,
            int x_dest, int y_dest, int anchor) {
        // TODO: Unimplemented
    }

    public void fillTriangle(int x1, int y1, int x2, int y2,
            int x3, int y3) {
        // TODO: Unimplemented
    }

    public void drawRGB(int[] rgbData, int offset, int scanlength,
            int x, int y, int width, int height,
            boolean processAlpha) {
        // TODO: Unimplemented
    }

    public int getDisplayColor(int color) {
        return 0; // TODO: Unimplemented
    }

    /**
     * Must run before any drawing; the given canvas is held and used directly.
     */
    public void setCanvas(android.graphics.Canvas c) {
        this.canvas = c;
    }

    public android.graphics.Canvas getCanvas() {
        return canvas;
    }
}
