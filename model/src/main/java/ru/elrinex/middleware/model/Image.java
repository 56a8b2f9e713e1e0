/*
 * Persistent record of one stored picture that also serves as the ImageEntity exchanged with the
 * admin UI. The copy constructor turns an ImageEntity into an entity and carries its sessionTmpKey
 * along. fileId and fileStorageType are not copied and stay null until their setters are called.
 * Equality and hashing use only the database id.
 */
package ru.elrinex.middleware.model;

import com.fasterxml.jackson.annotation.JsonIdentityInfo;
import com.fasterxml.jackson.annotation.ObjectIdGenerators;

import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Convert;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.annotations.GenericGenerator;
import org.hibernate.annotations.Parameter;

import ru.elrinex.gxt.shared.dispatch.rest.response.ImageEntity;
import ru.elrinex.middleware.model.image.FileStorageConverter;
import ru.elrinex.middleware.model.image.FileStorageType;

/**
 * A stored picture (logo, poster, screenshot). The bytes live in a file store, PostgreSQL or
 * MongoDB as fileStorageType says, under fileId; this row keeps their size in pixels and bytes.
 * As an ImageEntity it is what the admin UI's image field edits: sessionTmpKey names an upload
 * still held in the HTTP session, which the server stores when the owning entity is saved.
 */
@Entity
@Table(name = "image")
@JsonIdentityInfo(generator = ObjectIdGenerators.IntSequenceGenerator.class)
public class Image implements ImageEntity {
    @Id
    @GenericGenerator(name = "pk_sequence", strategy = "org.hibernate.id.enhanced.SequenceStyleGenerator",
            parameters = {@Parameter(name = "sequence_name", value = "image_id_seq")})
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "pk_sequence")
    protected Integer id;

    @Column
    protected String fileId;

    /**
     * Converted by FileStorageConverter, so the column holds whatever that converter writes rather
     * than the enum's name or ordinal.
     */
    @Column
    @Convert(converter = FileStorageConverter.class)
    protected FileStorageType fileStorageType;

    @Column
    protected Integer width;

    @Column
    protected Integer height;

    /**
     * In bytes.
     */
    @Column
    protected Integer size;

    /**
     * Transient, so it is never written to or read from the table and is null on every image
     * loaded from the database.
     */
    @Transient
    protected String sessionTmpKey;

    /**
     * JPA needs this no-argument constructor to build instances from rows.
     */
    public Image() {
    }

    /**
     * Copies what the image field knows: id, sizes and the session key of a new upload.
     */
    public Image(ImageEntity imageEntity) {
        // A null argument throws NullPointerException here. For example, an entity with id 7, size
        // 64x64, 2048 bytes and a null key yields Image{id=7, fileId='null', width=64, height=64},
        // with fileStorageType also null.
        this.id = imageEntity.getId();
        this.width = imageEntity.getWidth();
        this.height = imageEntity.getHeight();
        this.size = imageEntity.getSize();
        this.sessionTmpKey = imageEntity.getSessionTmpKey();
    }

    @Override
    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public FileStorageType getFileStorageType() {
        return fileStorageType;
    }

    public void setFileStorageType(FileStorageType fileStorageType) {
        this.fileStorageType = fileStorageType;
    }

    @Override
    public Integer getWidth() {
        return width;
    }

    public void setWidth(Integer width) {
        this.width = width;
    }

    @Override
    public Integer getHeight() {
        return height;
    }

    public void setHeight(Integer height) {
        this.height = height;
    }

    @Override
    public Integer getSize() {
        // This is an Integer, so sizes above 2147483647 bytes cannot be represented.
        return size;
    }

    public void setSize(Integer size) {
        this.size = size;
    }

    @Override
    public String getSessionTmpKey() {
        return sessionTmpKey;
    }

    @Override
    public void setSessionTmpKey(String sessionTmpKey) {
        this.sessionTmpKey = sessionTmpKey;
    }

    @Override
    public String toString() {
        // Leaves out size, storage type and the session key.
        return "Image{" +
                "id=" + id +
                ", fileId='" + fileId + '\'' +
                ", width=" + width +
                ", height=" + height +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Image image = (Image) o;
        // Compares ids only: two images holding the same file but with different ids are unequal,
        // while two unsaved images are equal.
        return Objects.equals(id, image.id);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id);
    }
}
