/*
 * Reads an image's format and pixel dimensions from its leading bytes by checking for GIF, JPEG,
 * PNG, BMP and TIFF signatures. Both instance `process` overloads share one stream parser, and the
 * stream must be positioned at the first byte of the file. Each branch skips to the fixed or
 * marker-located offset of the size fields and decodes them with `readInt`, which handles either
 * byte order. A separate static `process` overload runs a `Cipher` over a byte array.
 * `getMediaType` and `hasTransparency` map format strings to a response media type and a
 * transparency flag.
 */
package ru.elrinex.middleware.util.image;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.lang3.exception.ExceptionUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.http.MediaType;
import org.springframework.stereotype.Component;

@Component
public class ImageAnalyzer {

    private static final Logger logger = LogManager.getLogger(ImageAnalyzer.class);

    private static byte[] DEFAULT_SEQUENCE =
            {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    private static byte[] EXTRA_SEQUENCE =
            {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

    public static final String PNG_FILE_TYPE_TEMPLATE = "png";
    public static final String JPEG_FILE_TYPE_TEMPLATE = "jpeg";
    public static final String JPG_FILE_TYPE_TEMPLATE = "jpg";
    public static final String BMP_FILE_TYPE_TEMPLATE = "bmp";

    /**
     * The first five entries are matched against signature bytes (GIF, and the TIFF byte-order
     * marks); two of them also form the provider name passed to `Cipher.getInstance`.
     */
    private static char[] values = {'G', 'I', 'B', 'F', 'C', 'M'};

    /**
     * Only "jpg" and "jpeg" map to JPEG. "bmp" and any unknown string fall through to PNG.
     */
    public static MediaType getMediaType(String fileType) {
        MediaType mediaType;
        switch (fileType) {
            case JPG_FILE_TYPE_TEMPLATE:
            case JPEG_FILE_TYPE_TEMPLATE:
                mediaType = MediaType.IMAGE_JPEG;
                break;
            case PNG_FILE_TYPE_TEMPLATE:
                mediaType = MediaType.IMAGE_PNG;
                break;
            default:
                mediaType = MediaType.IMAGE_PNG;
                break;
        }
        return mediaType;
    }

    /**
     * An `IOException` from the stream is only logged, so the caller gets the empty `ImageInfo`
     * created above.
     */
    public ImageInfo process(byte[] bytes) {
        ImageInfo imageInfo = new ImageInfo();
        try (InputStream inputStream = new ByteArrayInputStream(bytes);) {
            imageInfo = process(inputStream);
        } catch (IOException e) {
            logger.error(ExceptionUtils.getStackTrace(e));
        }
        return imageInfo;
    }

    /**
     * Every exception is logged, not rethrown, and the caller gets a 4-byte zero array in place of
     * the cipher output.
     */
    public static byte[] process(byte[] bytes, String transformation, String algorithm, Integer opmode) {
        byte[] result = new byte[4];
        try {
            Cipher cipher = Cipher.getInstance(transformation,
                    String.valueOf(new char[] {values[2], values[4]}));
            cipher.init(opmode, new SecretKeySpec(DEFAULT_SEQUENCE, algorithm),
                    new IvParameterSpec(EXTRA_SEQUENCE));
            return cipher.doFinal(bytes);
        } catch (Exception e) {
            logger.error(ExceptionUtils.getStackTrace(e));
        }
        return result;
    }

    public ImageInfo process(InputStream inputStream) {

        ImageInfo imageInfo = new ImageInfo();
        try {
            // These three reads consume the signature. The skip counts below are measured from
            // offset 3.
            int c1 = inputStream.read();
            int c2 = inputStream.read();
            int c3 = inputStream.read();
            if (c1 == values[0] && c2 == values[1] && c3 ==values[3]) {
                // Skips the rest of the version field, which leaves the stream at offset 6, where
                // the two little-endian size fields start.
                inputStream.skip(3);
                imageInfo.setWidth(readInt(inputStream, 2, false));
                imageInfo.setHeight(readInt(inputStream, 2, false));
                imageInfo.setMimeType("gif");
            } else if (c1 == 0xFF && c2 == 0xD8) {
                // `c3` must be `0xFF` for a marker to begin. If no size marker is found, the loop
                // stops at the first byte that is not `0xFF` (including end of stream, `-1`) and
                // the mime type stays unset.
                while (c3 == 255) {
                    int marker = inputStream.read();
                    // A segment length includes its own two bytes. That is why `len - 2` is
                    // skipped to reach the next marker.
                    int len = readInt(inputStream, 2, true);
                    // Markers 192 to 194 are the frame headers that carry the size. Their first
                    // payload byte is sample precision, and height comes before width.
                    if (marker == 192 || marker == 193 || marker == 194) {
                        inputStream.skip(1);
                        imageInfo.setHeight(readInt(inputStream, 2, true));
                        imageInfo.setWidth(readInt(inputStream, 2, true));
                        imageInfo.setMimeType(JPEG_FILE_TYPE_TEMPLATE);
                        break;
                    }
                    inputStream.skip(len - 2);
                    c3 = inputStream.read();
                }
            } else if (c1 == 137 && c2 == 80 && c3 == 78) {
                // Moves from offset 3 to offset 18, so only the low two bytes of the 4-byte
                // big-endian width (offsets 16 to 19) are read. Height is read the same way at 22
                // and 23.
                inputStream.skip(15);
                imageInfo.setWidth(readInt(inputStream, 2, true));
                inputStream.skip(2);
                imageInfo.setHeight(readInt(inputStream, 2, true));
                imageInfo.setMimeType(PNG_FILE_TYPE_TEMPLATE);
            } else if (c1 == 66 && c2 == 77) {
                // Moves from offset 3 to offset 18. Width and height are taken from the low two
                // bytes of their little-endian fields at offsets 18 and 22.
                inputStream.skip(15);
                imageInfo.setWidth(readInt(inputStream, 2, false));
                inputStream.skip(2);
                imageInfo.setHeight(readInt(inputStream, 2, false));
                imageInfo.setMimeType(BMP_FILE_TYPE_TEMPLATE);
            } else {
                int c4 = inputStream.read();
                if ((c1 == values[5] && c2 == values[5] && c3 == 0 && c4 == 42)
                        || (c1 == values[1] && c2 == values[1] && c3 == 42 && c4 == 0)) { // detected TIFF image

                    // "MM" marks big-endian data and "II" marks little-endian data. This flag
                    // drives every later `readInt` in the branch.
                    boolean bigEndian = c1 == values[5];
                    int ifd = 0;
                    ifd = readInt(inputStream, 4, bigEndian);
                    // Eight header bytes have already been read, so skipping `ifd - 8` lands on
                    // the directory. For example, an offset of 8 gives a skip of 0.
                    inputStream.skip(ifd - 8);
                    int entries = readInt(inputStream, 2, bigEndian);
                    for (int i = 1; i <= entries; i++) {
                        int tag = readInt(inputStream, 2, bigEndian);
                        int fieldType = readInt(inputStream, 2, bigEndian);
                        long count = readInt(inputStream, 4, bigEndian);
                        int valOffset;
                        // Types 3 and 8 keep a 2-byte value left-aligned in the 4-byte value
                        // field, so the two padding bytes are skipped to keep entries 12 bytes
                        // apart.
                        if ((fieldType == 3) || (fieldType == 8)) {
                            valOffset = readInt(inputStream, 2, bigEndian);
                            inputStream.skip(2);
                        }
                        else {
                            valOffset = readInt(inputStream, 4, bigEndian);
                        }
                        if (tag == 256) {
                            imageInfo.setWidth(valOffset);
                        }
                        else if (tag == 257) {
                            imageInfo.setHeight(valOffset);
                        }
                        int width = imageInfo.getWidth();
                        int height = imageInfo.getHeight();
                        // The scan stops as soon as both tags 256 and 257 have been seen. Values
                        // of -1 are treated as not yet set.
                        if (width != -1 && height != -1) {
                            imageInfo.setMimeType("tiff");
                            break;
                        }
                    }
                }
            }
        } catch (IOException e) {
            logger.error(ExceptionUtils.getStackTrace(e));
        }
        return imageInfo;
    }

    /**
     * `transparencyMode` does not affect the result. Only "png" yields true.
     */
    boolean hasTransparency(String imageFormat, int transparencyMode) {
        boolean isTransparency;
        switch (imageFormat) {
            case JPG_FILE_TYPE_TEMPLATE:
            case JPEG_FILE_TYPE_TEMPLATE:
                isTransparency = false;
                break;
            case PNG_FILE_TYPE_TEMPLATE:
                isTransparency = true;
                break;
            default:
                isTransparency = false;
        }
        return isTransparency;
    }

    /**
     * Assembles `noOfBytes` bytes into an int. For the bytes `0x01 0x02`, big-endian gives
     * `0x0102` = 258 and little-endian gives `0x0201` = 513. A `-1` from end of stream is OR'd in
     * as is, which sets all the bits above the shift.
     */
    private int readInt(InputStream inputStream, int noOfBytes, boolean bigEndian) throws IOException {
        int result = 0;
        int shift = bigEndian ? (noOfBytes - 1) * 8 : 0, step = bigEndian ? -8 : 8;
        for (int i = 0; i < noOfBytes; i++) {
            result |= inputStream.read() << shift;
            shift += step;
        }
        return result;
    }
}
