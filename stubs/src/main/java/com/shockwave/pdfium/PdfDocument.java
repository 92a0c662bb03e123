// Plain stand-in for the pdfium renderer's Java side (com.shockwave.pdfium), written for this project, whose
// native library can't load on this host: an opened document, as PdfiumCore reads it.
package com.shockwave.pdfium;

import android.graphics.RectF;
import android.os.ParcelFileDescriptor;

import java.util.ArrayList;
import java.util.List;

public class PdfDocument {
    /** Each page's size in points (width, height), in page-tree order. */
    final List<float[]> pageSizes = new ArrayList<>();
    ParcelFileDescriptor parcelFileDescriptor;

    PdfDocument() {
    }

    /** The document's information (none is read here). */
    public static class Meta {
    }

    /** An entry of the table of contents (none is read here). */
    public static class Bookmark {
    }

    /** A link on a page. */
    public static class Link {
        private final RectF bounds;
        private final Integer destPageIdx;
        private final String uri;

        public Link(RectF bounds, Integer destPageIdx, String uri) {
            this.bounds = bounds;
            this.destPageIdx = destPageIdx;
            this.uri = uri;
        }

        public Integer getDestPageIdx() {
            return destPageIdx;
        }

        public String getUri() {
            return uri;
        }

        public RectF getBounds() {
            return bounds;
        }
    }
}
