/*
 * Fluent builder for Image, created through newBuilder like the account builder. build returns the
 * image only when width, height, size and file id are all set, and null otherwise.
 */
package ru.elrinex.middleware.proxy;

import ru.elrinex.middleware.model.Image;

public class ImageProxy {

    public static Builder newBuilder() {
        return (new ImageProxy()).new Builder();
    }

    public class Builder {

        private Image img;

        private Builder() {
            img = new Image();
        }

        public Builder withId(Integer id) {
            img.setId(id);
            return this;
        }

        /**
         * The numeric id is stored as its decimal string, e.g. 42L becomes "42"; a null argument
         * throws NullPointerException at toString.
         */
        public Builder withFileId(Long fileId) {
            img.setFileId(fileId.toString());
            return this;
        }

        public Builder withWidth(Integer width) {
            img.setWidth(width);
            return this;
        }

        public Builder withHeight(Integer height) {
            img.setHeight(height);
            return this;
        }

        public Builder withSize(Integer size) {
            img.setSize(size);
            return this;
        }

        /**
         * The id is not checked, so an image without one can still be built.
         */
        private boolean validate() {
            return img.getHeight() != null
                    && img.getFileId() != null
                    && img.getSize() != null
                    && img.getWidth() != null;
        }

        public Image build() {
            if (validate()) {
                return img;
            }

            return null;
        }

    }

}
