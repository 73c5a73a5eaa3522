/*
 * Pairs a product id with a module number as a mutable value object that the constructor sets and
 * the setters can later replace.
 */
package com.soldedex.home;

public class RvShowProduct {
    private int product_id;
    private int module;

    public RvShowProduct(int product_id, int module) {
        this.product_id = product_id;
        this.module = module;
    }

    public int getProduct_id() {
        return product_id;
    }

    public void setProduct_id(int product_id) {
        this.product_id = product_id;
    }

    public int getModule() {
        return module;
    }

    public void setModule(int module) {
        this.module = module;
    }
}
