/*
 * Mutable holder pairing a product id with a module number, printed as RvViewShow{product_id=…,
 * module=…}.
 */
package com.soldedex.common

class RvViewShow(var product_id: Int, var module: Int) {

    override fun toString(): String {
        return "RvViewShow{" +
                "product_id=" + product_id +
                ", module=" + module +
                '}'
    }
}
