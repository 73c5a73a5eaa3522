package com.soldedex.postal.entity;

/**
 * Has no fields; the viewers receive it but read nothing from it.
 */
public class VShowEntity {
}
