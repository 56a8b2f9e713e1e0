/*
 * Outcome of ImageIndexState.updateImage. updated means the EPG event received a screenshot. isNew
 * means the image was freshly downloaded or taken from the DVR server rather than reused from the
 * index. The no-argument constructor means neither happened.
 */
package ru.elrinex.middleware.epg;

public class ImageUpdateResult {
  private boolean updated;
  private boolean isNew;
  public ImageUpdateResult() {
    this.updated = false;
    this.isNew = false;
  }

  public ImageUpdateResult(boolean updated) {
    this.updated = updated;
    this.isNew = false;
  }

  public ImageUpdateResult(boolean updated, boolean isNew) {
    this.updated = updated;
    this.isNew = isNew;
  }

  public boolean isUpdated() {
    return updated;
  }

  public boolean isNew() {
    return isNew;
  }

  @Override
  public String toString() {
    return "ImageUpdateResult{" +
        "updated=" + updated +
        ", isNew=" + isNew +
        '}';
  }
}
