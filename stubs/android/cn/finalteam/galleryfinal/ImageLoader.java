/*
 * Replacement of GalleryFinal's ImageLoader for this build: how the picker draws a picture file
 * into a grid cell. The app supplies the implementation (com.mirera.imagepicker.UILImageLoader).
 */
package cn.finalteam.galleryfinal;

import android.app.Activity;
import android.widget.ImageView;

public interface ImageLoader {

    /**
     * Shows the picture at the absolute file path in imageView, decoded for about width x height
     * pixels.
     */
    void displayImage(Activity activity, String path, ImageView imageView, int width, int height);
}
