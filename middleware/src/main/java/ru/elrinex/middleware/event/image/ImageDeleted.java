/*
 * An application event that announces an image deletion; it carries the source entity plus the
 * identifier of the stored file.
 */
package ru.elrinex.middleware.event.image;

import ru.elrinex.middleware.event.EntityApplicationEvent;
import ru.elrinex.middleware.event.SourceEntity;

public class ImageDeleted extends EntityApplicationEvent {
    /**
     * Assigned once in the constructor and exposed through getFileId; it can be null if the caller
     * passes null.
     */
    final String fileId;

    public ImageDeleted(SourceEntity source, String fileId) {
        super(source);
        this.fileId = fileId;
    }

    public String getFileId() {
        return fileId;
    }
}
