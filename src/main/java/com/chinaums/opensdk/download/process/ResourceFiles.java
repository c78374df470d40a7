/*
 * Static helpers that download, check, unpack, store and read resource files. fetch returns the
 * whole body of a 200 response as bytes. verify compares the trimmed text of a sign file with the
 * lowercase hex digest that sha256 builds. unzip clears a folder before writing entries into it.
 * write stores a file through a temporary sibling. The private readAll and copy do the byte
 * streaming behind fetch, readText and unzip.
 */
package com.chinaums.opensdk.download.process;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * File work of the resource manager: fetching over HTTP, checking a zip against its .sign file
 * (the hex SHA-256 of the zip), unpacking and reading text.
 */
final class ResourceFiles {

    /**
     * Timeouts are in milliseconds: 15 seconds to connect and 30 to read.
     */
    private static final int CONNECT_TIMEOUT = 15 * 1000;
    private static final int READ_TIMEOUT = 30 * 1000;

    private ResourceFiles() {
    }

    static byte[] fetch(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(CONNECT_TIMEOUT);
        conn.setReadTimeout(READ_TIMEOUT);
        try {
            int status = conn.getResponseCode();
            // Any status other than 200, for example 204 or 206, fails, so a partial or empty
            // reply is never returned as the resource.
            if (status != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + status + " for " + url);
            }
            InputStream in = conn.getInputStream();
            try {
                return readAll(in);
            } finally {
                in.close();
            }
        } finally {
            conn.disconnect();
        }
    }

    static void verify(byte[] zip, byte[] sign) throws IOException {
        // Trimming tolerates a trailing newline in the sign file, and ignoring case lets
        // upper-case hex match the lowercase digest.
        String expected = new String(sign, StandardCharsets.UTF_8).trim();
        if (!expected.equalsIgnoreCase(sha256(zip))) {
            throw new IOException("resource signature does not match");
        }
    }

    static String sha256(byte[] data) throws IOException {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(data);
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff turns a byte of -1 into 255, which prints as "ff", so each of
                // the 32 digest bytes gives exactly two digits: 64 characters in all.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // A failed digest lookup is wrapped so that callers handle only IOException.
            throw new IOException(e);
        }
    }

    /**
     * Unpacks the zip into dir, replacing what was there; entries leaving dir are refused.
     */
    static void unzip(byte[] zip, File dir) throws IOException {
        // Old contents are removed first so that files missing from the new zip do not survive.
        deleteTree(dir);
        // mkdirs also returns false when the folder already exists, so isDirectory decides whether
        // this is a real failure.
        if (!dir.mkdirs() && !dir.isDirectory()) {
            throw new IOException("cannot create " + dir);
        }
        // The trailing separator stops a sibling such as "packs/a2" from passing a prefix check
        // meant for "packs/a".
        String root = dir.getCanonicalPath() + File.separator;
        ZipInputStream in = new ZipInputStream(new java.io.ByteArrayInputStream(zip));
        try {
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                File out = new File(dir, entry.getName());
                // Canonical paths resolve "..", so an entry such as "../x" ends outside root and
                // stops the unpack, leaving earlier entries written.
                if (!out.getCanonicalPath().startsWith(root)) {
                    throw new IOException("bad zip entry " + entry.getName());
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                } else {
                    out.getParentFile().mkdirs();
                    OutputStream os = new FileOutputStream(out);
                    try {
                        copy(in, os);
                    } finally {
                        os.close();
                    }
                }
            }
        } finally {
            in.close();
        }
    }

    static void write(File file, byte[] data) throws IOException {
        file.getParentFile().mkdirs();
        // Data goes to a ".tmp" sibling first, and only a fully written file is renamed into
        // place.
        File tmp = new File(file.getPath() + ".tmp");
        OutputStream os = new FileOutputStream(tmp);
        try {
            os.write(data);
        } finally {
            os.close();
        }
        if (!tmp.renameTo(file)) {
            // If the rename fails while the target exists, the target is deleted and the rename is
            // tried once more.
            file.delete();
            if (!tmp.renameTo(file)) {
                throw new IOException("cannot write " + file);
            }
        }
    }

    /**
     * The file's text, or null when it does not exist.
     */
    static String readText(File file) throws IOException {
        if (!file.isFile()) {
            return null;
        }
        InputStream in = new FileInputStream(file);
        try {
            return new String(readAll(in), StandardCharsets.UTF_8);
        } finally {
            in.close();
        }
    }

    static void deleteTree(File file) {
        // listFiles gives null for a plain or missing file, which ends the recursion; failed
        // deletes are ignored.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteTree(child);
            }
        }
        file.delete();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        copy(in, out);
        return out.toByteArray();
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
    }
}
