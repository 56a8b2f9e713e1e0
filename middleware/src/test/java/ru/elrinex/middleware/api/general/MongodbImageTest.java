/*
 * Boots its own context under the "mongodb" profile, with the MongoDB URI pointing at a local
 * MongoDbRunner created before the context reads its properties and stopped after the test. A 4×3
 * PNG is stored through the PostgreSQL file storage and linked as the screenshot of a new EPG
 * event. The admin move endpoint must then mark the image as MongoDB-stored and remove its
 * PostgreSQL copy. The image is served at its own size from the new store. After cleanup, which
 * with life-time -1 removes everything, a new size of the same image must give 404.
 */
package ru.elrinex.middleware.api.general;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Date;
import java.util.UUID;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Tag;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.test.context.ActiveProfiles;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;

import ru.elrinex.middleware.model.Channel;
import ru.elrinex.middleware.model.EpgEvent;
import ru.elrinex.middleware.model.Image;
import ru.elrinex.middleware.model.image.FileStorageType;
import ru.elrinex.middleware.repository.ChannelRepository;
import ru.elrinex.middleware.repository.EpgEventRepository;
import ru.elrinex.middleware.repository.ImageRepository;
import ru.elrinex.middleware.services.filestorage.PostgresqlFileStorageService;
import ru.elrinex.stubs.mongodb.MongoDbRunner;

/**
 * Profile "mongodb" (the in-memory MongoDB runner here): an EPG screenshot kept in PostgreSQL is
 * moved into GridFS by /special/image/move/mongo, served from there by /image/..., and removed by
 * /special/mongodb/cleanup once older than mongodb.life-time.days (-1: all).
 */
@Tag("own-context")
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT, properties = "mongodb.life-time.days=-1")
@ActiveProfiles("mongodb")
class MongodbImageTest {

    /**
     * Static because the DynamicPropertySource and AfterAll methods run without an instance.
     */
    private static MongoDbRunner mongoDb;

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private ChannelRepository channelRepository;
    @Autowired
    private EpgEventRepository epgEventRepository;
    @Autowired
    private ImageRepository imageRepository;
    @Autowired
    private PostgresqlFileStorageService postgresqlFileStorageService;

    /**
     * getUri is passed as a supplier, so the URI is read when the property is resolved, after the
     * runner exists.
     */
    @DynamicPropertySource
    static void mongoDbUri(DynamicPropertyRegistry registry) {
        mongoDb = new MongoDbRunner(0);
        registry.add("spring.data.mongodb.uri", mongoDb::getUri);
    }

    @AfterAll
    static void stop() {
        mongoDb.stop();
    }

    @Test
    void screenshotMovedToGridFsServedAndCleanedUp() throws Exception {
        // A 4×3 RGB image encoded as PNG in memory; a fresh image is all black.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(4, 3, BufferedImage.TYPE_INT_RGB), "png", png);
        Image screenshot = new Image();
        // The bytes go into PostgreSQL storage first; the returned file id is what the move and
        // the later null check use.
        screenshot.setFileId(postgresqlFileStorageService.store(png.toByteArray()));
        screenshot.setFileStorageType(FileStorageType.POSTGRESQL);
        screenshot.setWidth(4);
        screenshot.setHeight(3);
        // Size is the number of encoded PNG bytes.
        screenshot.setSize(png.size());
        screenshot = imageRepository.save(screenshot);
        String name = "mongo" + UUID.randomUUID().toString().substring(0, 8);
        Channel channel = new Channel();
        channel.setDisplayName(name);
        channel.setTextName(name);
        channel.setEnabled(true);
        // The event's screenshot link is what makes this image a screenshot to be moved; the hour
        // from now to stop gives it a valid time range.
        EpgEvent event = new EpgEvent();
        event.setChannel(channelRepository.save(channel));
        event.setTitle(name);
        event.setStart(new Date());
        event.setStop(new Date(System.currentTimeMillis() + 3600_000L));
        event.setScreenshot(screenshot);
        epgEventRepository.save(event);

        // The move runs during this request, so the image row can be checked right after it.
        assertEquals(HttpStatus.OK, rest.withBasicAuth("admin", "admin").getForEntity("/special/image/move/mongo", String.class).getStatusCode());
        // Reloaded by id, because the saved object does not see the change the move made.
        Image moved = imageRepository.findById(screenshot.getId()).orElseThrow();
        assertEquals(FileStorageType.MONGODB, moved.getFileStorageType());
        // After the move the PostgreSQL copy is gone, so the same file id gives null.
        assertEquals(null, postgresqlFileStorageService.get(screenshot.getFileId()));
        // The path holds the image type, id, width 4, height 3 and the fit mode, then a file name.
        String url = "/image/png/" + moved.getId() + "/4/3/fit/screenshot.png";
        ResponseEntity<byte[]> served = rest.getForEntity(url, byte[].class);
        assertEquals(HttpStatus.OK, served.getStatusCode());
        BufferedImage image = ImageIO.read(new ByteArrayInputStream(served.getBody()));
        // The served bytes decode to an image of the requested 4×3 size.
        assertArrayEquals(new int[] {4, 3}, new int[] {image.getWidth(), image.getHeight()});

        // With mongodb.life-time.days=-1 the cleanup removes every stored file, not only old ones.
        assertEquals("SUCCESS", rest.withBasicAuth("admin", "admin").getForObject("/special/mongodb/cleanup", String.class));
        // another size: the one served above is kept in the image cache
        assertEquals(HttpStatus.NOT_FOUND, rest.getForEntity(url.replace("/4/3/", "/2/2/"), byte[].class).getStatusCode());
    }
}
