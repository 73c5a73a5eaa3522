package com.soldedex.postal.entity;

/**
 * data of an upload/index answer: the public URL of the stored file.
 */
public class UploadEntity {

    private String file_url;

    public String getFile_url() {
        return file_url;
    }
}
