/*
 * Abstract, empty Serializable root for beans; subclasses gain serialization by extending it.
 */
package com.zaldemex.truckshop.base;

import java.io.Serializable;

public abstract class BaseBean implements Serializable {


}
