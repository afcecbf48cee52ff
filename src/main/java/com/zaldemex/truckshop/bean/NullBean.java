/*
 * Field-less BaseBean subclass, so it is Serializable but holds no data.
 */
package com.zaldemex.truckshop.bean;

import com.zaldemex.truckshop.base.BaseBean;

public class NullBean extends BaseBean {
}
