/*
 * Handles the admin REST endpoint for provisioning schemes and normalizes the scheme's three
 * images on every save. The base CRUD save runs first, and the logo, banner and boot logo are read
 * from the entity it returns. Each image with a stored file id is converted by resize-and-crop to
 * a fixed size. The result is wrapped as a new Image in PostgreSQL file storage and set back on
 * the scheme. The logo is converted only when the stored file is larger than its limit, but the
 * banner and boot logo are converted every time. A second repository save then persists the
 * replaced image references.
 */
package ru.elrinex.middleware.api.admin.controller.provisioning;

import java.awt.Dimension;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

import ru.elrinex.gxt.server.annotation.JsonViewCrudInfo;
import ru.elrinex.gxt.server.annotation.SerializationAs;
import ru.elrinex.middleware.api.admin.AbstractCrudController;
import ru.elrinex.middleware.api.admin.resource.provisioning.ProvisioningSchemeResource;
import ru.elrinex.middleware.model.Image;
import ru.elrinex.middleware.model.image.FileStorageType;
import ru.elrinex.middleware.model.provisioning.ProvisioningScheme;
import ru.elrinex.middleware.repository.provisioning.ProvisioningSchemeRepository;
import ru.elrinex.middleware.services.filestorage.PostgresqlFileStorageService;
import ru.elrinex.middleware.util.image.ImageAnalyzer;
import ru.elrinex.middleware.util.image.ImageInfo;
import ru.elrinex.middleware.util.image.ImageMode;
import ru.elrinex.middleware.util.image.ImageUtils;

@RestController
@RequestMapping(path = "/admin/rest/provisioning_scheme")
@JsonViewCrudInfo(detailedClass = ProvisioningScheme.FullView.class)
public class ProvisioningSchemeController
        extends AbstractCrudController<ProvisioningScheme, Integer, ProvisioningSchemeRepository>
        implements ProvisioningSchemeResource {

    /**
     * A logo larger than 300 in either dimension is brought to exactly 300x300, and a smaller logo
     * is left as it is.
     */
    private static final int LOGO_IMG_WIDTH = 300;
    private static final int LOGO_IMG_HEIGHT = 300;
    /**
     * The boot logo always becomes 1280x720, whatever the source size.
     */
    private static final int BOOTLOGO_IMG_WIDTH = 1280;
    private static final int BOOTLOGO_IMG_HEIGHT = 720;
    /**
     * The banner always becomes 1920x180, whatever the source size.
     */
    private static final int BANNER_IMG_WIDTH = 1920;
    private static final int BANNER_IMG_HEIGHT = 180;

    private ImageUtils imageUtils;
    private ImageAnalyzer imageAnalyzer;
    /**
     * Used only to load the logo's stored bytes so the analyzer can measure them before deciding
     * on a resize.
     */
    private final PostgresqlFileStorageService fileStorageService;

    @Autowired
    public ProvisioningSchemeController(ProvisioningSchemeRepository repository,
                                        ImageUtils imageUtils, ImageAnalyzer imageAnalyzer,
                                        PostgresqlFileStorageService fileStorageService) {
        super(repository);

        this.imageUtils = imageUtils;
        this.imageAnalyzer = imageAnalyzer;
        this.fileStorageService = fileStorageService;
    }

    /**
     * Позволяет сохранить схему настройки.
     *
     * @param entity схема настройки
     * @return схема настройки
     */
    @Override
    @SerializationAs(SerializationAs.SerializationMode.DETAILED)
    @RequestMapping(path = "", method = RequestMethod.POST)
    public ProvisioningScheme save(@RequestBody ProvisioningScheme entity) {
        // The images below are taken from the entity this call returns, not from the request body,
        // so any changes the base save makes are kept.
        ProvisioningScheme provisioningScheme = super.save(entity);

        Image sourceLogo = provisioningScheme.getLogo();

        // Schemes with no logo, or a logo with no file id, skip the conversion.
        if (sourceLogo != null && sourceLogo.getFileId() != null) {
            ImageInfo logoInfo = imageAnalyzer.process(fileStorageService.get(sourceLogo.getFileId()));

            // Either dimension over its limit is enough: a 400x200 logo exceeds the width and
            // becomes 300x300, while a 300x300 or 120x80 logo is not touched.
            if (logoInfo.getHeight() > LOGO_IMG_HEIGHT || logoInfo.getWidth() > LOGO_IMG_WIDTH) {
                Dimension dimension = new Dimension(LOGO_IMG_WIDTH, LOGO_IMG_HEIGHT);
                byte[] image = imageUtils
                        .convert(sourceLogo, dimension, ImageMode.RESIZE_AND_CROP);
                // The scheme now points to a newly created image holding the converted bytes
                // instead of the uploaded one.
                provisioningScheme.setLogo(imageUtils.createImage(image, dimension, FileStorageType.POSTGRESQL));
            }
        }

        // Масштабируем баннер
        Image sourceBanner = provisioningScheme.getBanner();
        // There is no size check here, so the banner is converted again on each save even if it is
        // already 1920x180.
        if (sourceBanner != null && sourceBanner.getFileId() != null) {
            Dimension dimension = new Dimension(BANNER_IMG_WIDTH, BANNER_IMG_HEIGHT);
            byte[] image = imageUtils
                    .convert(sourceBanner, dimension, ImageMode.RESIZE_AND_CROP);
            provisioningScheme.setBanner(imageUtils.createImage(image, dimension, FileStorageType.POSTGRESQL));
        }

        // Масштабируем бутлоготип
        Image sourceBootlogo = provisioningScheme.getBootlogo();
        if (sourceBootlogo != null && sourceBootlogo.getFileId() != null) {
            Dimension dimension = new Dimension(BOOTLOGO_IMG_WIDTH, BOOTLOGO_IMG_HEIGHT);
            byte[] image = imageUtils
                    .convert(sourceBootlogo, dimension, ImageMode.RESIZE_AND_CROP);
            provisioningScheme.setBootlogo(imageUtils.createImage(image, dimension, FileStorageType.POSTGRESQL));
        }

        // This second save persists the image references replaced above; returning after the first
        // save alone would leave them unsaved.
        return repository.save(provisioningScheme);
    }
}
