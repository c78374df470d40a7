// Stands in for the MuPDF Android demo's MuPDFCore (native libmupdf): opens a PDF file and renders pages, here with android.graphics.pdf.PdfRenderer.
package com.artifex.mupdfdemo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MuPDFCore {
    private final PdfRenderer renderer;
    private final int pages;

    public MuPDFCore(Context context, String filename) throws Exception {
        PdfRenderer opened;
        try {
            opened = new PdfRenderer(ParcelFileDescriptor.open(new File(filename), ParcelFileDescriptor.MODE_READ_ONLY));
        } catch (RuntimeException e) {
            // no PDF engine here (as under Robolectric): the file's page objects are counted, pages draw blank
            opened = null;
        }
        renderer = opened;
        pages = renderer != null ? renderer.getPageCount() : countPageObjects(filename);
    }

    private static int countPageObjects(String filename) throws IOException {
        String text = new String(Files.readAllBytes(new File(filename).toPath()), StandardCharsets.ISO_8859_1);
        if (!text.startsWith("%PDF-")) {
            throw new IOException("not a PDF: " + filename);
        }
        int count = 0;
        for (Matcher m = Pattern.compile("/Type\\s*/Page(?![a-zA-Z])").matcher(text); m.find(); ) {
            count++;
        }
        return count;
    }

    public int countPages() {
        return pages;
    }

    /** Closes the document; the core draws nothing after this. */
    public synchronized void onDestroy() {
        if (renderer != null) {
            renderer.close();
        }
    }

    /** Page index rendered to the given width, keeping its aspect ratio. */
    public synchronized Bitmap drawPage(int index, int width) {
        if (renderer == null) {
            Bitmap blank = Bitmap.createBitmap(Math.max(1, width), Math.max(1, width * 842 / 595), Bitmap.Config.ARGB_8888);
            blank.eraseColor(Color.WHITE);
            return blank;
        }
        PdfRenderer.Page page = renderer.openPage(index);
        int height = Math.max(1, width * page.getHeight() / Math.max(1, page.getWidth()));
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, width), height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
        page.close();
        return bitmap;
    }
}
