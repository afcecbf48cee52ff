/*
 * An empty class with no fields or methods, used only as a type.
 */
package com.zaldemex.truckshop.bean.event;

public class NoAddressEvent {

}
