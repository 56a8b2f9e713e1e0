/*
 * Packs a map of names to byte arrays into a zip archive kept in memory, and unpacks one back into
 * an ordered map, without touching the file system. The two methods are independent of each other,
 * and both turn IOException into UncheckedIOException.
 */
package ru.elrinex.middleware.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * Zips named byte arrays in memory and back. I/O errors (e.g. a damaged archive) are thrown as
 * UncheckedIOException.
 */
public final class ZipUtil {

    private ZipUtil() {
    }

    /**
     * One entry per map key, holding its bytes.
     */
    public static byte[] zip(Map<String, byte[]> files) {
        ByteArrayOutputStream result = new ByteArrayOutputStream();
        // Closing the stream at the end of try-with-resources writes the archive's central
        // directory, so the buffer is read only after the block ends.
        try (ZipOutputStream zip = new ZipOutputStream(result)) {
            for (Map.Entry<String, byte[]> file : files.entrySet()) {
                // Map keys are unique, so entry names never repeat; the map's iteration order
                // decides the entry order.
                zip.putNextEntry(new ZipEntry(file.getKey()));
                zip.write(file.getValue());
                zip.closeEntry();
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return result.toByteArray();
    }

    /**
     * The files of the archive by entry name, in archive order; directories are left out.
     */
    public static Map<String, byte[]> unzip(byte[] zipData) {
        Map<String, byte[]> files = new LinkedHashMap<>();
        try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(zipData))) {
            for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()) {
                if (!entry.isDirectory()) {
                    // readAllBytes stops at the end of the current entry; a repeated name
                    // overwrites the bytes but keeps its first position in the LinkedHashMap.
                    files.put(entry.getName(), zip.readAllBytes());
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return files;
    }
}
