/*
 * Plain holder of one IMAGENES row; the constructor sets every field in parameter order, and
 * DatabaseHelper inserts and reads it back.
 */
package com.unicom.wap.model;

/**
 * An image row of IMAGENES: id is the local ID, remoteId the server's CODIGO, typeCode the CODGD type.
 */
public class Foto {

    /**
     * In DatabaseHelperTest the id given is 0, and insertImage returns the ID it picks.
     */
    public Foto(int id, int remoteId, String fileName, String fileType, int typeCode, String section, String description) {
        this.id = id;
        this.remoteId = remoteId;
        this.fileName = fileName;
        this.fileType = fileType;
        this.typeCode = typeCode;
        this.section = section;
        this.description = description;
    }

    public int id;
    public int remoteId;
    public String fileName;
    public String fileType;
    public int typeCode;
    public String section;
    public String description;
}
