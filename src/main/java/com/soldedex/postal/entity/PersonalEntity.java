/*
 * Bundles an author profile with two lists of posts, all set and read through plain accessors.
 */
package com.soldedex.postal.entity;

import java.util.List;

public class PersonalEntity {

    private AuthorEntity author;
    /**
     * Both lists start null and stay null until their setters are called.
     */
    private List<PostalEntity> myPostList;
    private List<PostalEntity> postList;

    public AuthorEntity getAuthor() {
        return author;
    }

    public void setAuthor(AuthorEntity author) {
        this.author = author;
    }

    public List<PostalEntity> getMyPostList() {
        return myPostList;
    }

    public void setMyPostList(List<PostalEntity> myPostList) {
        this.myPostList = myPostList;
    }

    public List<PostalEntity> getPostList() {
        return postList;
    }

    public void setPostList(List<PostalEntity> postList) {
        this.postList = postList;
    }
    /**
     * Neither AuthorEntity nor PostalEntity overrides toString, so the author and each list
     * element print in the default class-name-and-hash form.
     */
    @Override
    public String toString() {
        return "PersonalEntity{" +
                "author=" + author +
                ", myPostList=" + myPostList +
                ", postList=" + postList +
                '}';
    }
}
