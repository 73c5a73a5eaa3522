package com.soldedex.postal.entity;

/**
 * data of a product card request: the product linked to a post, under the same key as
 * PostalEntity.productInfo.
 */
public class SimpleProductInfoEntity {

    private ProductEntity productInfo;

    public ProductEntity getProductInfo() {
        return productInfo;
    }
}
