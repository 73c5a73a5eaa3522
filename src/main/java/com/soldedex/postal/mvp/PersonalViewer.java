/*
 * Adds the follow-button result to PostalViewer's paged post callbacks.
 */
package com.soldedex.postal.mvp;

public interface PersonalViewer extends PostalViewer {

    void updateFollowResult(boolean isSuccess);
}
