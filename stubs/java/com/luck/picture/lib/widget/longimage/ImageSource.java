// Stands in for PictureSelector v2's com.luck.picture.lib.widget.longimage.ImageSource (the picker library is not in the build).
package com.luck.picture.lib.widget.longimage;

/** Where a SubsamplingScaleImageView reads its picture: a file path or file:// URI. */
public final class ImageSource {
    final String path;

    private ImageSource(String path) {
        this.path = path;
    }

    public static ImageSource uri(String uri) {
        return new ImageSource(uri.startsWith("file://") ? uri.substring("file://".length()) : uri);
    }
}
