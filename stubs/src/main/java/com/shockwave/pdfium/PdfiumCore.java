// Plain stand-in for the pdfium renderer's Java side (com.shockwave.pdfium), written for this project: the
// native pdfium library can't load on this host, and a renderer is not rebuilt. It opens the file, reads the
// page tree (each page's /MediaBox, inherited from its parents, and /Rotate) for the page count and sizes,
// and draws each page as a plain white sheet; it draws no page content and reads no links, outline or
// information. Only the members that the PDF viewer library calls.
package com.shockwave.pdfium;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.ParcelFileDescriptor;

import com.shockwave.pdfium.util.Size;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PdfiumCore {
    private static final Pattern OBJECT = Pattern.compile("(\\d+)\\s+\\d+\\s+obj\\b(.*?)endobj", Pattern.DOTALL);
    private static final Pattern REF = Pattern.compile("(\\d+)\\s+\\d+\\s+R");
    private static final Object lock = new Object();

    private final int dpi;

    public PdfiumCore(Context context) {
        dpi = context.getResources().getDisplayMetrics().densityDpi;
    }

    /** Reads the document from the file; the descriptor stays open until the document is closed. */
    public PdfDocument newDocument(ParcelFileDescriptor fd, String password) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        InputStream in = new FileInputStream(fd.getFileDescriptor());
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        PdfDocument document = newDocument(out.toByteArray(), password);
        document.parcelFileDescriptor = fd;
        return document;
    }

    public PdfDocument newDocument(byte[] data, String password) throws IOException {
        String text = new String(data, StandardCharsets.ISO_8859_1);
        if (!text.startsWith("%PDF-")) {
            throw new IOException("Not a PDF file");
        }
        // the objects' dictionaries (a later object of the same number, from an update, replaces the earlier)
        Map<String, String> objects = new HashMap<>();
        Matcher m = OBJECT.matcher(text);
        while (m.find()) {
            String body = m.group(2);
            int stream = body.indexOf("stream");
            objects.put(m.group(1), stream < 0 ? body : body.substring(0, stream));
        }
        String root = lastRef(text, "/Root");
        if (root == null) {
            for (Map.Entry<String, String> o : objects.entrySet()) {
                if (o.getValue().matches("(?s).*/Type\\s*/Catalog\\b.*")) root = o.getKey();
            }
        }
        PdfDocument document = new PdfDocument();
        String catalog = root == null ? null : objects.get(root);
        String pages = catalog == null ? null : lastRef(catalog, "/Pages");
        if (pages != null) {
            addPages(document, objects, pages, null, 0, new HashSet<>());
        }
        if (document.pageSizes.isEmpty()) {
            throw new IOException("No page tree found");
        }
        return document;
    }

    /** Walks a node of the page tree: a page takes its box and rotation, or those it inherits. */
    private static void addPages(PdfDocument document, Map<String, String> objects, String id, float[] box, int rotate, Set<String> seen) {
        String node = objects.get(id);
        if (node == null || !seen.add(id)) {
            return;
        }
        float[] own = mediaBox(node, objects);
        if (own != null) box = own;
        Matcher r = Pattern.compile("/Rotate\\s+(-?\\d+)").matcher(node);
        if (r.find()) rotate = Integer.parseInt(r.group(1));
        if (node.matches("(?s).*/Type\\s*/Pages\\b.*")) {
            Matcher kids = Pattern.compile("/Kids\\s*\\[([^\\]]*)\\]").matcher(node);
            if (kids.find()) {
                Matcher kid = REF.matcher(kids.group(1));
                while (kid.find()) {
                    addPages(document, objects, kid.group(1), box, rotate, seen);
                }
            }
        } else if (node.matches("(?s).*/Type\\s*/Page\\b.*")) {
            // a page with no box anywhere is US Letter, as PDF readers take it
            float width = box == null ? 612 : Math.abs(box[2] - box[0]);
            float height = box == null ? 792 : Math.abs(box[3] - box[1]);
            boolean turned = Math.abs(rotate) % 180 == 90;
            document.pageSizes.add(turned ? new float[] {height, width} : new float[] {width, height});
        }
    }

    private static float[] mediaBox(String node, Map<String, String> objects) {
        Matcher indirect = Pattern.compile("/MediaBox\\s+(\\d+)\\s+\\d+\\s+R").matcher(node);
        String array = node;
        if (indirect.find() && objects.containsKey(indirect.group(1))) {
            array = "/MediaBox" + objects.get(indirect.group(1));
        }
        Matcher m = Pattern.compile("/MediaBox\\s*\\[\\s*([-+.\\d]+)\\s+([-+.\\d]+)\\s+([-+.\\d]+)\\s+([-+.\\d]+)\\s*\\]").matcher(array);
        if (!m.find()) {
            return null;
        }
        return new float[] {Float.parseFloat(m.group(1)), Float.parseFloat(m.group(2)),
                Float.parseFloat(m.group(3)), Float.parseFloat(m.group(4))};
    }

    private static String lastRef(String text, String key) {
        Matcher m = Pattern.compile(Pattern.quote(key) + "\\s+(\\d+)\\s+\\d+\\s+R").matcher(text);
        String found = null;
        while (m.find()) found = m.group(1);
        return found;
    }

    public int getPageCount(PdfDocument doc) {
        synchronized (lock) {
            return doc.pageSizes.size();
        }
    }

    /** Opens the page for drawing: here the page index stands for the page. */
    public long openPage(PdfDocument doc, int pageIndex) {
        return pageIndex;
    }

    /** The page's size in pixels at the screen's density (a point is 1/72 inch). */
    public Size getPageSize(PdfDocument doc, int index) {
        synchronized (lock) {
            float[] size = doc.pageSizes.get(index);
            return new Size((int) (size[0] * dpi / 72), (int) (size[1] * dpi / 72));
        }
    }

    /** Draws the page into the bitmap at the given place and size: a plain white sheet with a grey edge. */
    public void renderPageBitmap(PdfDocument doc, Bitmap bitmap, int pageIndex, int startX, int startY,
            int drawSizeX, int drawSizeY, boolean renderAnnot) {
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        canvas.drawRect(startX, startY, startX + drawSizeX, startY + drawSizeY, paint);
        paint.setColor(Color.LTGRAY);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
        canvas.drawRect(startX + 1, startY + 1, startX + drawSizeX - 1, startY + drawSizeY - 1, paint);
    }

    public void closeDocument(PdfDocument doc) {
        synchronized (lock) {
            try {
                if (doc.parcelFileDescriptor != null) doc.parcelFileDescriptor.close();
            } catch (IOException ignored) {
            }
            doc.parcelFileDescriptor = null;
        }
    }

    public PdfDocument.Meta getDocumentMeta(PdfDocument doc) {
        return new PdfDocument.Meta();
    }

    public List<PdfDocument.Bookmark> getTableOfContents(PdfDocument doc) {
        return new ArrayList<>();
    }

    public List<PdfDocument.Link> getPageLinks(PdfDocument doc, int pageIndex) {
        return Collections.emptyList();
    }

    /** A rectangle in page points (origin at the bottom left) as device pixels of the page drawn at start, size. */
    public RectF mapRectToDevice(PdfDocument doc, int pageIndex, int startX, int startY, int sizeX, int sizeY,
            int rotate, RectF coords) {
        float[] size;
        synchronized (lock) {
            size = doc.pageSizes.get(pageIndex);
        }
        float sx = sizeX / size[0];
        float sy = sizeY / size[1];
        return new RectF(startX + coords.left * sx, startY + (size[1] - coords.top) * sy,
                startX + coords.right * sx, startY + (size[1] - coords.bottom) * sy);
    }
}
