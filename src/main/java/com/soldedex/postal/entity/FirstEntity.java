/*
 * Wraps a single int, is_first, behind a getter and setter with no logic.
 */
package com.soldedex.postal.entity;

public class FirstEntity {

    private int is_first;

    public int getIs_first() {
        return is_first;
    }

    public void setIs_first(int is_first) {
        this.is_first = is_first;
    }
}
