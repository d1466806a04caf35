/*
 * ValueType that adds one fileType string, fixed by the constructor and read by its getter.
 */
package com.zendevo.zendevo.entity.tsl;

public class FileType extends ValueType {
    private String fileType;

    public FileType(String type, String fileType) {
        super(type);
        this.fileType = fileType;
    }

    public String getFileType() {
        return fileType;
    }
}
