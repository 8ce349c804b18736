package com.unicom.wap.model;

/**
 * An image row of IMAGENES: id is the local ID, code the server's CODIGO, gdCode the CODGD type.
 */
public class Foto {

    public Foto(int id, int code, String fileName, String fileType, int gdCode, String section, String description) {
        this.id = id;
        this.code = code;
        this.fileName = fileName;
        this.fileType = fileType;
        this.gdCode = gdCode;
        this.section = section;
        this.description = description;
    }

    public int id;
    public int code;
    public String fileName;
    public String fileType;
    public int gdCode;
    public String section;
    public String description;
}
