package com.soldedex.postal.mvp;

/**
 * State of a publish upload carried by PublishRes. Only SUCCESS and FAILURE end it.
 */
public enum PublishStatus {
    UPLOADING,
    SUCCESS,
    FAILURE
}
