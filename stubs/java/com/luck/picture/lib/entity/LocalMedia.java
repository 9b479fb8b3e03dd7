// Stands in for PictureSelector v2's com.luck.picture.lib.entity.LocalMedia (the picker library is not in the build).
package com.luck.picture.lib.entity;

import java.io.Serializable;

/**
 * One picked file (or, for screens that mix in pictures already on the server, a URL). path is
 * the picked file itself, compressPath the copy meant for showing (the stand-in does not
 * compress, so it is the same file when compression was asked for), mimeType the kind
 * (PictureMimeType.ofImage() for pictures).
 */
public class LocalMedia implements Serializable {
    private String path;
    private String compressPath;
    private int mimeType;

    public LocalMedia() {
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }

    public void setMimeType(int mimeType) {
        this.mimeType = mimeType;
    }
}
