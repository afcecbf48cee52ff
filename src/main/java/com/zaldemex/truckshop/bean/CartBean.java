/*
 * Empty class with no fields or methods; it does not extend BaseBean.
 */
package com.zaldemex.truckshop.bean;

public class CartBean {
}
