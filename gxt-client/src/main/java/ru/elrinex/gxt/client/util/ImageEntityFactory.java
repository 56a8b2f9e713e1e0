/*
 * Produces a blank ImageEntity as an anonymous in-memory implementation that holds its own fields.
 */
package ru.elrinex.gxt.client.util;

import ru.elrinex.gxt.shared.dispatch.rest.response.ImageEntity;

public class ImageEntityFactory {

    public static ImageEntity create() {
        // Only sessionTmpKey has a setter in this implementation, so id, width, height and size
        // keep their initial null and their getters return null.
        return new ImageEntity() {
            private Integer id;
            private Integer width;
            private Integer height;
            private Integer size;
            private String sessionTmpKey;

            @Override
            public Integer getId() {
                return id;
            }

            @Override
            public Integer getWidth() {
                return width;
            }

            @Override
            public Integer getHeight() {
                return height;
            }

            @Override
            public Integer getSize() {
                return size;
            }

            // Returns whatever was last passed to setSessionTmpKey, or null before any call.
            public String getSessionTmpKey() {
                return sessionTmpKey;
            }

            @Override
            public void setSessionTmpKey(String sessionTmpKey) {
                this.sessionTmpKey = sessionTmpKey;
            }
        };

    }

}
