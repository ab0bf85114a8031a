/*
 * Turns MIDP-style face and size flags into an anti-aliased Android Paint wrapped in a Font, and
 * measures text with that Paint. Pixel sizes for small, medium and large text are kept in static
 * fields shared by every Font. They are computed lazily from the display density on first use, or
 * set outright through the public setFontDimensions. Because getFont, getDefaultFont and getSize
 * read those fields, J2MEActivity.getInstance() must return a live activity before any of them
 * runs. Graphics reads the Paint back through getData to draw strings.
 */
package com.hg.j2me.lcdui;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.DisplayMetrics;

import com.hg.j2me.J2MEActivity;

/**
 * A very simple Font class, which wraps an Android Paint object.
 */
public class Font {

    public static final int FACE_MONOSPACE = 32;
    public static final int FACE_PROPORTIONAL = 64;
    public static final int FACE_SYSTEM = 0;
    public static final int FONT_INPUT_TEXT = 1;
    public static final int FONT_STATIC_TEXT = 0;
    public static final int SIZE_LARGE = 16;
    public static final int SIZE_MEDIUM = 0;
    public static final int SIZE_SMALL = 8;
    public static final int STYLE_BOLD = 1;
    public static final int STYLE_ITALIC = 2;
    public static final int STYLE_PLAIN = 0;
    public static final int STYLE_UNDERLINED = 4;
    /**
     * Zero means the sizes are not computed yet; the lazy setter checks only this field.
     */
    private static int FONT_SIZE_SMALL = 0;
    private static int FONT_SIZE_MEDIUM = 0;
    private static int FONT_SIZE_LARGE = 0;
    private Paint font;
    /**
     * One-character buffer reused by charWidth, so measuring a single char allocates no new array.
     */
    private char[] chArray = new char[1];

    public Font() {
    }

    /**
     * Face bits are tested monospace first and size bits large first, so those win when both are
     * set. For example FACE_MONOSPACE | SIZE_LARGE (48) gives a monospace Paint at
     * FONT_SIZE_LARGE, and 0 gives the default typeface at medium size.
     */
    public static Font getFont(int fontSpecifier) {
        Paint p = new Paint();
        p.setAntiAlias(true);

        setFontDimensions();

        if ((fontSpecifier & FACE_MONOSPACE) != 0) {
            p.setTypeface(Typeface.MONOSPACE);
        } else if ((fontSpecifier & FACE_PROPORTIONAL) != 0) {
            p.setTypeface(Typeface.SERIF); // guess serif is more proportional than default font :-)
        } else {
            p.setTypeface(Typeface.DEFAULT);
        }

        if ((fontSpecifier & SIZE_LARGE) != 0) {
            p.setTextSize(FONT_SIZE_LARGE);
        } else if ((fontSpecifier & SIZE_SMALL) != 0) {
            p.setTextSize(FONT_SIZE_SMALL);
        } else {
            p.setTextSize(FONT_SIZE_MEDIUM);
        }

        Font f = new Font();
        f.font = p;
        return f;
    }

    /**
     * Uses the small pixel size, not medium, with the default typeface.
     */
    public static Font getDefaultFont() {
        setFontDimensions();


        Paint p = new Paint();
        p.setAntiAlias(true);
        p.setTypeface(Typeface.DEFAULT);
        p.setTextSize(FONT_SIZE_SMALL);


        Font f = new Font();
        f.font = p;

        return f;
    }

    public static Font getFont(int face, int style, int size) {
        setFontDimensions();

        Paint p = new Paint();
        p.setAntiAlias(true);

        if ((face & FACE_MONOSPACE) != 0) {
            p.setTypeface(Typeface.MONOSPACE);
        } else if ((face & FACE_PROPORTIONAL) != 0) {
            p.setTypeface(Typeface.SERIF); // guess serif is more proportional than default font :-)
        } else {
            p.setTypeface(Typeface.DEFAULT);
        }

        if ((size & SIZE_LARGE) != 0) {
            p.setTextSize(FONT_SIZE_LARGE);
        } else if ((size & SIZE_SMALL) != 0) {
            p.setTextSize(FONT_SIZE_SMALL);
        } else {
            p.setTextSize(FONT_SIZE_MEDIUM);
        }

        // TODO: Handle style

        Font f = new Font();
        f.font = p;
        return f;
    }

    public int getStyle() {
        return 0; // TODO: Unimplemented
    }

    public int getSize() {
        setFontDimensions();
        // Maps the pixel size back by equality with the cached sizes. Any other size reports
        // SIZE_MEDIUM, including a font built before setFontDimensions changed the values.
        return font.getTextSize() == FONT_SIZE_SMALL
				? SIZE_SMALL
				: font.getTextSize() == FONT_SIZE_LARGE ? SIZE_LARGE : SIZE_MEDIUM;
    }

    public int getFace() {
        return 0; // TODO: Unimplemented
    }

    public boolean isPlain() {
        return false; // TODO: Unimplemented
    }

    public boolean isBold() {
        return false; // TODO: Unimplemented
    }

    public boolean isItalic() {
        return false; // TODO: Unimplemented
    }

    public boolean isUnderlined() {
        return false; // TODO: Unimplemented
    }

    /**
     * Paint font spacing, the recommended distance between lines, truncated to int.
     */
    public int getHeight() {
        return (int) font.getFontSpacing();
    }

    public int getBaselinePosition() {
        return 0; // TODO: Unimplemented
    }

    public int charWidth(char ch) {
        chArray[0] = ch;
        return (int) font.measureText(chArray, 0, 1);
    }

    public int charsWidth(char[] ch, int offset, int length) {
        return (int) font.measureText(ch, offset, length);
    }

    public int stringWidth(String str) {
        return (int) font.measureText(str);
    }

    public int substringWidth(String str, int offset, int len) {
        return (int) font.measureText(str, offset, len);
    }

    /**
     * Runs only while the small size is zero. With density 1.5 it stores 18, 24 and 33 pixels (12,
     * 16 and 22 scaled, then truncated).
     */
    private static void setFontDimensions() {
        if (FONT_SIZE_SMALL == 0) {
            DisplayMetrics m = new DisplayMetrics();

            J2MEActivity.getInstance().getWindowManager().
					getDefaultDisplay().getMetrics(m);

            float scale = m.density;

            FONT_SIZE_SMALL = (int) (12.f * scale);
            FONT_SIZE_MEDIUM = (int) (16.f * scale);
            FONT_SIZE_LARGE = (int) (22.f * scale);
        }
    }

    /**
     * Overwrites the sizes unconditionally with the given values times density, so 10, 14 and 20
     * at density 2.0 become 20, 28 and 40. After this the lazy setter leaves them alone as long as
     * the small result is nonzero. Fonts created earlier keep their old text sizes.
     */
    public static void setFontDimensions(int small, int medium, int large) {
        DisplayMetrics m = new DisplayMetrics();

        J2MEActivity.getInstance().getWindowManager().
				getDefaultDisplay().getMetrics(m);

        float scale = m.density;

        FONT_SIZE_SMALL = (int) (small * scale);
        FONT_SIZE_MEDIUM = (int) (medium * scale);
        FONT_SIZE_LARGE = (int) (large * scale);
    }

    Paint getData() {
        return font;
    }
}
