// Stand-in for ImagePicker, written for this project (not the real library): one picked image
// file.
package com.lzy.imagepicker.bean;

import java.io.Serializable;

public class ImageItem implements Serializable {

    public String path;
}
