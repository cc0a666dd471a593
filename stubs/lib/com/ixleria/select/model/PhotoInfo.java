// Stand-in for the com.ixleria.select gallery library: PhotoInfo, one picked picture.
package com.ixleria.select.model;

import java.io.Serializable;

public class PhotoInfo implements Serializable {

    private String photoPath;

    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }
}
