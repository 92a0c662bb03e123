// Plain stand-in for the pdfium renderer's Java side (com.shockwave.pdfium), written for this project, whose
// native library can't load on this host: a page size in fractional pixels.
package com.shockwave.pdfium.util;

public class SizeF {
    private final float width;
    private final float height;

    public SizeF(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }
}
