/*
 * Imports images into storage and renders stored images at requested sizes and formats. On the
 * import path, a URL, connection, stream or byte array is read fully into memory and decoded once
 * with ImageIO, only to learn its width and height. createImage then stores the raw bytes in the
 * first FileStorageService that supports the chosen type and saves the Image entity. On the output
 * path, convert checks the entity cache and loads bytes from storage, then resize and render
 * scale, pad or crop and colour-convert them. Most failures are logged and returned as null.
 */
package ru.elrinex.middleware.util.image;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.image.BufferedImage;
import java.awt.image.ColorConvertOp;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.ByteBuffer;
import java.util.List;

import javax.imageio.ImageIO;

import org.apache.commons.lang3.math.NumberUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.imgscalr.Scalr;
import org.jcodec.api.FrameGrab;
import org.jcodec.api.JCodecException;
import org.jcodec.common.io.ByteBufferSeekableByteChannel;
import org.jcodec.common.io.SeekableByteChannel;
import org.jcodec.common.model.Picture;
import org.jcodec.scale.AWTUtil;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import ru.elrinex.middleware.model.Image;
import ru.elrinex.middleware.model.image.FileStorageType;
import ru.elrinex.middleware.repository.ImageRepository;
import ru.elrinex.middleware.services.filestorage.FileStorageService;
import ru.elrinex.middleware.util.cache.EntityCacheKeyGenerator;
import ru.elrinex.middleware.util.cache.EntityCacheStorage;

@Component
public class ImageUtils {

    /**
     * The <code>Logger</code> instance for this class.
     */
    private static final Logger logger = LogManager.getLogger(ImageUtils.class);

    private EntityCacheStorage entityCacheStorage;
    private EntityCacheKeyGenerator entityCacheKeyGenerator;
    private final ImageAnalyzer imageAnalyzer;
    /**
     * Searched in list order by both createImage and convert; the first service whose support
     * accepts the storage type is the only one used, so list order decides which store wins when
     * several match.
     */
    private final List<FileStorageService> fileStorageServices;
    private final ImageRepository imageRepository;

    /**
     * Fully transparent white (alpha 0), used as the padding colour when the output keeps
     * transparency; opaque formats get Color.WHITE instead.
     */
    private final Color DEFAULT_WHITE_WITH_ALPHA = new Color(255, 255, 255, 0);

    @Autowired
    public ImageUtils(EntityCacheStorage entityCacheStorage,
                      EntityCacheKeyGenerator entityCacheKeyGenerator,
                      ImageAnalyzer imageAnalyzer,
                      List<FileStorageService> fileStorageServices,
                      ImageRepository imageRepository) {
        this.entityCacheStorage = entityCacheStorage;
        this.entityCacheKeyGenerator = entityCacheKeyGenerator;
        this.imageAnalyzer = imageAnalyzer;
        this.fileStorageServices = fileStorageServices;
        this.imageRepository = imageRepository;
    }

    /**
     * Same as readImage(String) except that a malformed URL or a read failure is not logged;
     * decoding and storage errors further down are still logged, because the stream and byte-array
     * overloads always log.
     */
    public Image readImageQuietly(final String urlValue) {
        return this.readImage(urlValue, false);
    }

    public Image readImage(final String urlValue) {
        return this.readImage(urlValue, true);
    }

    /**
     * Returns null when the string is not a valid URL; otherwise delegates and passes the logging
     * flag on.
     */
    private Image readImage(final String urlValue, boolean isLogEnabled) {
        try {
            return this.readImage(new URL(urlValue), isLogEnabled);
        } catch (final MalformedURLException e) {
            if (isLogEnabled) {
                logger.error("Error in making URL from {} : {}", urlValue, e.getMessage());
            }
        }
        return null;
    }

    public Image readImageQuietly(final URL url) {
        return this.readImage(url, false);
    }

    public Image readImage(final URL url) {
        return this.readImage(url, true);
    }

    /**
     * Images fetched from a URL are always stored with FileStorageType.POSTGRESQL. The stream is
     * closed by try-with-resources after being read fully, and an open or read failure yields
     * null.
     */
    private Image readImage(final URL url, boolean isLogEnabled) {
        try (final InputStream is = url.openStream()) {
            return this.readImage(is, FileStorageType.POSTGRESQL);
        } catch (final IOException e) {
            if (isLogEnabled) {
                logger.error("readImage", e);
            }
        }
        return null;
    }

    /**
     * Unlike the URL overloads, here the caller chooses the storage type, and errors are always
     * logged.
     */
    public Image readImage(final HttpURLConnection connection, final FileStorageType fileStorageType) {
        try (final InputStream is = connection.getInputStream()) {
            return this.readImage(is, fileStorageType);
        } catch (final IOException e) {
            logger.error("readImage", e);
        }
        return null;
    }

    /**
     * Buffers the whole stream in 4 KB chunks, because the bytes are needed twice: once to decode
     * the dimensions and once to be stored unchanged. Only the buffer is closed here; the given
     * stream stays the caller's to close.
     */
    public Image readImage(final InputStream is, FileStorageType fileStorageType) {
        try (final ByteArrayOutputStream baos = new ByteArrayOutputStream()) {
            final byte[] byteBuffer = new byte[4096];
            int n;
            while (-1 != (n = is.read(byteBuffer))) {
                baos.write(byteBuffer, 0, n);
            }
            final byte[] bytes = baos.toByteArray();
            return this.readImage(bytes, fileStorageType);
        } catch (final IOException e) {
            logger.error("readImage", e);
        }
        return null;
    }

    public Image readImage(final byte[] bytes, FileStorageType fileStorageType) {
        try {
            // ImageIO.read returns null rather than throwing when no registered reader recognises
            // the data, so that case is turned into an IOException to reuse the logging path;
            // nothing is stored for undecodable data.
            final BufferedImage bufferedImage = ImageIO.read(new ByteArrayInputStream(bytes));
            if (bufferedImage == null) {
                throw new IOException("Сould not read the image file");
            }
            final Dimension dimension = new Dimension(bufferedImage.getWidth(), bufferedImage.getHeight());
            // The stored bytes are the original input, not a re-encoding of the decoded image.
            return this.createImage(bytes, dimension, fileStorageType);
        } catch (final IOException e) {
            logger.error("readImage", e);
        }
        return null;
    }

    /**
     * Decodes a frame from an in-memory video with JCodec, re-encodes it as JPEG and passes those
     * JPEG bytes through readImage, so the stored file is the JPEG rather than the video. JCodec
     * and encoding exceptions reach the caller, while a JPEG that cannot be decoded back yields
     * null.
     */
    public Image readFirstFrameFromH264(final byte[] bytes, FileStorageType fileStorageType) throws IOException, JCodecException {
        ByteBuffer byteBuffer = ByteBuffer.wrap(bytes);
        SeekableByteChannel byteChannel = ByteBufferSeekableByteChannel.readFromByteBuffer(byteBuffer);
        Picture picture = FrameGrab.getFrameFromChannel(byteChannel, 1);
        BufferedImage bufferedImage = AWTUtil.toBufferedImage(picture);
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        ImageIO.write(bufferedImage, "jpeg", outputStream);
        return readImage(outputStream.toByteArray(), fileStorageType);
    }

    /**
     * Width, height and size come from the arguments, where size is the byte count of the stored
     * data. If no service supports the storage type, the entity is still saved, but with no file
     * id and no storage type set.
     */
    public Image createImage(byte[] bytes, Dimension dimension, FileStorageType fileStorageType) {
        Image image = new Image();
        image.setWidth(dimension.width);
        image.setHeight(dimension.height);
        image.setSize(bytes.length);

        for (FileStorageService fileStorageService : fileStorageServices) {
            if (fileStorageService.support(fileStorageType)) {
                image.setFileId(fileStorageService.store(bytes));
                image.setFileStorageType(fileStorageType);
                break;
            }
        }
        return imageRepository.save(image);
    }

    /**
     * Fills in the missing sides of a requested size, and a null request means the original size.
     * In DEFAULT_EXACT_MATCH_SIZE mode each side that is zero or negative is replaced by the
     * original side on its own. In other modes a missing side is derived from the original aspect
     * ratio by integer division: for an 800x600 original, 200x-1 gives height 600*200/800 = 150,
     * and -1x300 gives width 800*300/600 = 400.
     */
    public Dimension getRequiredDimension(final Dimension requiredDimension, final int originalWidth, final int originalHeight, final ImageMode imageMode) {
        if (requiredDimension == null) {
            return new Dimension(originalWidth, originalHeight);
        }
        int width = requiredDimension.width;
        int height = requiredDimension.height;

        if (imageMode == ImageMode.DEFAULT_EXACT_MATCH_SIZE) {
            height = (height > 0)
                    ? height
                    : originalHeight;
            width = (width > 0)
                    ? width
                    : originalWidth;
        } else {
            // Height is computed first, and width then uses that possibly derived height; for
            // 800x600 and -1x-1 both sides end up 0. The string overload returns null for such a
            // request instead.
            height = (height > 0)
                    ? height
                    : (originalHeight * width) / originalWidth;
            width = (width > 0)
                    ? width
                    : (originalWidth * height) / originalHeight;
        }
        return new Dimension(width, height);
    }

    /**
     * Parses the width and height query values, and a missing or non-numeric value becomes -1.
     * Returns null when neither side is positive, which the other overload treats as the original
     * size; otherwise one side may still be non-positive and is filled in later.
     */
    public Dimension getRequiredDimension(final String widthParameter, final String heightParameter) {
        int width = -1;
        int height = -1;

        if (NumberUtils.isParsable(widthParameter)) {
            width = Integer.parseInt(widthParameter);
        }
        if (NumberUtils.isParsable(heightParameter)) {
            height = Integer.parseInt(heightParameter);
        }
        if (width <= 0 && height <= 0) {
            return null;
        }
        return new Dimension(width, height);
    }

    /**
     * The key combines image id, size, format and mode, so each combination is cached separately;
     * convert treats a null result as a miss.
     */
    public byte[] getCached(final Integer imageId, final Dimension dimension, final String imageType, final ImageMode imageMode) {
        final String imageKey = this.entityCacheKeyGenerator.generateImageKey(imageId, dimension, imageType, imageMode);
        return this.entityCacheStorage.getImage(imageKey);
    }

    public byte[] convert(final Image image, final Dimension dimension, final ImageMode imageMode) {
        return this.convert(image, dimension, null, imageMode);
    }

    /**
     * A cached result is returned directly. On a miss the stored bytes are loaded, rendered and,
     * if the mode allows, cached under a key built with the resolved format. Returns null when no
     * storage yields bytes, when decoding or the analyzer fails with an IOException, or when
     * resize cannot encode the output.
     */
    public byte[] convert(final Image image, final Dimension dimension, final String imageFormat, final ImageMode imageMode) {
        final Integer imageId = image.getId();
        byte[] cachedImage = this.getCached(imageId, dimension, imageFormat, imageMode);
        if (cachedImage == null) {
            byte[] newImage = null;
            byte[] imageBytes = null;
            for (FileStorageService fileStorageService :
                    fileStorageServices) {
                if (fileStorageService.support(image.getFileStorageType()) ) {
                    imageBytes = fileStorageService.get(image.getFileId());
                    break;
                }
            }
            // actually imageBytes not null if support FileStorageService found
            if (imageBytes == null) {
                return null;
            }
            try (final ByteArrayInputStream byis = new ByteArrayInputStream(imageBytes)) {
                final BufferedImage bufferedImage = ImageIO.read(byis);
                // The analyzer inspects the bytes themselves, so the stored image's real type is
                // compared against the request.
                final String actualMimeType = imageAnalyzer.process(imageBytes).getMimeType();
                boolean isConversionRequired = false;

                // requested format differs from the stored one, so the image has to be converted
                if (imageFormat != null && !imageFormat.equals(actualMimeType)) {
                    logger.debug("For image {} requested format {}, but picture actually is {}.", imageId, imageFormat, actualMimeType);
                    isConversionRequired = true;
                }

                // A null request keeps the detected type. Either way, this string is both the
                // format name handed to ImageIO.write in resize and part of the cache key.
                String mimeType = imageFormat == null
                        ? actualMimeType
                        : imageFormat;

                newImage = this.resize(bufferedImage, dimension, mimeType, imageMode, isConversionRequired);

                // Modes whose addToCache() is false are rendered again on every call.
                if (imageMode.addToCache()) {
                    final String imageKey = this.entityCacheKeyGenerator.generateImageKey(imageId, dimension, mimeType, imageMode);
                    this.entityCacheStorage.putImage(imageKey, newImage);
                }
            } catch (final IOException e) {
                logger.error("convert", e);
            }
            return newImage;
        }
        return cachedImage;
    }

    /**
     * ImageIO.write returns false when no writer matches the format string; that is turned into an
     * IOException, so the method logs and returns null instead of empty bytes.
     */
    private byte[] resize(final BufferedImage originalImage, final Dimension boundingDimension, final String imageFormat, final ImageMode imageMode, boolean isConversionRequired) {
        try (final ByteArrayOutputStream baos = new ByteArrayOutputStream()) {
            final BufferedImage resizedImage = this.render(originalImage, boundingDimension, imageMode, imageFormat, isConversionRequired);
            if (!ImageIO.write(resizedImage, imageFormat, baos)) {
                throw new IOException("No image writer found for format " + imageFormat);
            }
            return baos.toByteArray();
        } catch (final IOException e) {
            logger.error("resize", e);
        }
        return null;
    }

    /**
     * Scalr first scales the image to resizeDimension. If that size differs from the box, the mode
     * decides what happens next. A padding mode surrounds an image that falls short on one axis
     * and cuts it back to the box. Otherwise the oversized image is centre-cropped. Finally the
     * pixels are redrawn into a new BufferedImage, whose type is chosen for the target format when
     * conversion is required.
     */
    private BufferedImage render(final BufferedImage originalImage, final Dimension boundingDimension, final ImageMode imageMode, final String imageFormat, final boolean isConversionRequired) {
        BufferedImage result = null;
        final Dimension originalImageSize = new Dimension(originalImage.getWidth(), originalImage.getHeight());

        final int width = boundingDimension.width;
        final int height = boundingDimension.height;
        final Dimension resizeDimension = this.getResizeDimension(
                originalImageSize,
                boundingDimension,
                imageMode);
        final Scalr.Mode resizeMode = this.getResizeMode(originalImageSize, boundingDimension, imageMode);
        final BufferedImage resizedImage = Scalr.resize(originalImage, Scalr.Method.ULTRA_QUALITY, resizeMode, resizeDimension.width, resizeDimension.height);

        result = resizedImage;

        // The sizes are equal for equal aspect ratios and for modes that need no exact size, where
        // resizeDimension is the box itself. In that case the scaled image is returned without
        // padding or cropping, at whatever size Scalr produced.
        if (!resizeDimension.equals(boundingDimension)) {
            if (imageMode.applyPadding()) {
                final Color paddingColor = this.getPaddingColor(imageFormat, resizedImage.getTransparency());
                switch (imageMode.getAlignment()) {
                    case TOP:
                        // TOP scales to the box width, so only the height can differ. Example: a
                        // 200x200 box and a 200x150 image give diff -50; padding 50 on every side
                        // makes 300x250, and cropping at (50,50) keeps the image at the top with
                        // 50 rows of padding below. A taller image is simply cut from the
                        // top-left.
                        int diff = (int) (resizeDimension.getHeight() - boundingDimension.getHeight());
                        if (diff > 0) {
                            result = Scalr.crop(resizedImage, 0, 0, width, height);
                        } else {
                            final int padding = -diff;
                            final BufferedImage paddedImage = Scalr.pad(resizedImage, padding, paddingColor);
                            result = Scalr.crop(paddedImage, padding, padding, width, height);
                        }
                        break;
                    case CENTER:
                        // The offset holds half the shortfall on the one short axis. Example: a
                        // 200x200 box and a 200x150 image give point (0,25) and padding 25, so the
                        // padded image is 250x200. The crop passes point.y as x and point.x as y.
                        // That removes the uniform padding on the axis that already fit, while on
                        // the short axis the padding centres the image, leaving 25 rows above and
                        // below.
                        final Point point = this.getOffsetPoint(boundingDimension, resizeDimension);
                        final BufferedImage paddedImage = Scalr.pad(resizedImage, this.getPadding(point, resizeDimension, boundingDimension), paddingColor);
                        result = Scalr.crop(paddedImage, point.y, point.x, width, height);
                        break;
                }
            } else {
                // Here the resized image is the larger one, so the window is centred on the
                // overflowing axis; for example 266x200 cropped to 200x200 starts at x = 33.
                final Point point = this.getOffsetPoint(resizeDimension, boundingDimension);
                result = Scalr.crop(resizedImage, point.x, point.y, width, height);
            }
        }

        // Without a required conversion the image keeps its own type. A positive type is a
        // standard BufferedImage type (TYPE_CUSTOM is 0), and the pixels are then copied through
        // ColorConvertOp into a fresh image of that type. Drawing into TYPE_INT_RGB drops alpha
        // for formats without transparency.
        int imageModeType = isConversionRequired
                ? this.getConversionImageType(imageFormat, result.getTransparency())
                : result.getType();
        if (imageModeType > 0) {
            final ColorConvertOp op = new ColorConvertOp(originalImage.getColorModel().getColorSpace(), null);
            final BufferedImage image = new BufferedImage(result.getWidth(), result.getHeight(), imageModeType);
            return op.filter(result, image);
        }

        return result;
    }

    /**
     * Centres the smaller box in the larger one on a single axis. Width is checked first, so when
     * the larger box is both wider and taller only x is set. Equal or smaller boxes give (0,0).
     * Example: 266x200 against 200x200 gives (33,0).
     */
    public Point getOffsetPoint(Dimension largerDimension, Dimension smallerDimension) {
        Point point = new Point(0, 0);
        if (largerDimension.width > smallerDimension.width) {
            point = new Point((largerDimension.width - smallerDimension.width) / 2, 0);
        } else if (largerDimension.height > smallerDimension.height) {
            point = new Point(0, (largerDimension.height - smallerDimension.height) / 2);
        }
        return point;
    }

    /**
     * Must stay in step with getResizeDimension, because render compares that computed size with
     * the box. TOP always fits width. For CENTER, non-exact sizes use AUTOMATIC and ignoring the
     * aspect ratio uses FIT_EXACT. With padding, the image must fit inside the box, so a wider
     * original (smaller box ratio) fits width. Without padding, it must cover the box for
     * cropping, so the choice is reversed. Equal ratios keep AUTOMATIC.
     */
    public Scalr.Mode getResizeMode(Dimension originalImageDimension, Dimension boundingDimension, ImageMode imageMode) {
        Scalr.Mode resizeMode = Scalr.Mode.AUTOMATIC;
        final int originalWidth = originalImageDimension.width;
        final int originalHeight = originalImageDimension.height;
        final int boundWidth = boundingDimension.width;
        final int boundHeight = boundingDimension.height;
        final double originalRatio = (double) originalWidth / originalHeight;
        final double boundRatio = (double) boundWidth / boundHeight;
        final int compareResult = Double.compare(boundRatio, originalRatio);
        switch (imageMode.getAlignment()) {
            // The image is scaled to the bounding width
            case TOP:
                resizeMode = Scalr.Mode.FIT_TO_WIDTH;
                break;
            case CENTER:
                if (!imageMode.isExactDimensionRequired()) {
                    resizeMode = Scalr.Mode.AUTOMATIC;
                } else if (imageMode.maintainAspectRatio()) {
                    if (imageMode.applyPadding()) {
                        if (compareResult < 0) {
                            resizeMode = Scalr.Mode.FIT_TO_WIDTH;
                        } else if (compareResult > 0) {
                            resizeMode = Scalr.Mode.FIT_TO_HEIGHT;
                        }
                    } else {
                        if (compareResult > 0) {
                            resizeMode = Scalr.Mode.FIT_TO_WIDTH;
                        } else if (compareResult < 0) {
                            resizeMode = Scalr.Mode.FIT_TO_HEIGHT;
                        }
                    }
                    // The image is shrunk or enlarged regardless of the aspect ratio to ensure that the resulting image has exactly the requested width and height.
                } else {
                    resizeMode = Scalr.Mode.FIT_EXACT;
                }
                break;
        }
        return resizeMode;
    }

    /**
     * Predicts by integer division the size Scalr produces in the mode from getResizeMode.
     * Example: an 800x600 original in a 200x200 CENTER box, exact with aspect ratio kept. With
     * padding, box ratio 1.0 is below 1.33, giving 200x150. Without padding the result is 266x200,
     * which render then crops. Other alignments, non-exact modes and FIT_EXACT return the box
     * itself.
     */
    public Dimension getResizeDimension(final Dimension originalImageDimension, final Dimension boundingDimension, final ImageMode imageMode) {
        final int originalWidth = originalImageDimension.width;
        final int originalHeight = originalImageDimension.height;
        final int boundWidth = boundingDimension.width;
        final int boundHeight = boundingDimension.height;
        final double originalRatio = (double) originalWidth / originalHeight;
        final double boundRatio = (double) boundWidth / boundHeight;
        final int newWidth;
        final int newHeight;

        switch (imageMode.getAlignment()) {
            case TOP:
                newWidth = boundWidth;
                newHeight = (boundWidth * originalHeight) / originalWidth;
                break;
            case CENTER:
                final int compareResult = Double.compare(boundRatio, originalRatio);
                if (!imageMode.isExactDimensionRequired()) {
                    newWidth = boundWidth;
                    newHeight = boundHeight;
                } else if (imageMode.maintainAspectRatio()) {
                    if (imageMode.applyPadding()) {
                        if (compareResult < 0) {
                            newWidth = boundWidth;
                            newHeight = (boundWidth * originalHeight) / originalWidth;
                        } else if (compareResult > 0) {
                            newWidth = (boundHeight * originalWidth) / originalHeight;
                            newHeight = boundHeight;
                        } else {
                            newWidth = boundWidth;
                            newHeight = boundHeight;
                        }
                    } else {
                        if (compareResult > 0) {
                            newWidth = boundWidth;
                            newHeight = (boundWidth * originalHeight) / originalWidth;
                        } else if (compareResult < 0) {
                            newWidth = (boundHeight * originalWidth) / originalHeight;
                            newHeight = boundHeight;
                        } else {
                            newWidth = boundWidth;
                            newHeight = boundHeight;
                        }
                    }
                } else {
                    newWidth = boundWidth;
                    newHeight = boundHeight;
                }
                break;
            default:
                newWidth = boundWidth;
                newHeight = boundHeight;
        }

        return new Dimension(newWidth, newHeight);
    }

    /**
     * Scalr.pad pads every side equally, so this uses the larger offset component. It adds one
     * when the difference on that axis is odd, because the offset was halved with rounding down.
     * Example: a 51-pixel height difference gives offset 25 and padding 26, so a 149-pixel image
     * becomes 201 pixels, which still covers a 200-pixel box.
     */
    private int getPadding(final Point point, final Dimension resizeDimension, final Dimension boundingDimension) {
        final double widthDiff = Math.abs(boundingDimension.getWidth() - resizeDimension.getWidth());
        final double heightDiff = Math.abs(boundingDimension.getHeight() - resizeDimension.getHeight());
        final int x = point.x + ((widthDiff > point.x * 2) ? 1 : 0);
        final int y = point.y + ((heightDiff > point.y * 2) ? 1 : 0);
        return (x > y) ? x : y;
    }

    /**
     * Padding stays transparent only when the analyzer reports that the format and the image's
     * transparency allow it.
     */
    private Color getPaddingColor(final String imageFormat, final int transparency) {
        return (imageAnalyzer.hasTransparency(imageFormat, transparency) ? DEFAULT_WHITE_WITH_ALPHA : Color.WHITE);
    }

    /**
     * On a format change, ARGB keeps alpha where transparency is supported, and RGB is used
     * otherwise.
     */
    private int getConversionImageType(final String imageFormat, final int transparency) {
        return (imageAnalyzer.hasTransparency(imageFormat, transparency) ? BufferedImage.TYPE_INT_ARGB : BufferedImage.TYPE_INT_RGB);
    }

}
