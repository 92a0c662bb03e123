// Plain stand-in for the pdfium renderer's Java side (com.shockwave.pdfium), written for this project, whose
// native library can't load on this host: a page size in whole pixels.
package com.shockwave.pdfium.util;

public class Size {
    private final int width;
    private final int height;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
