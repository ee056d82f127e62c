/*
 * Holds two public string constants named as keys for image URLs and an image index.
 */
package sytaTor;

public class PhotoUtils {
    public static final String EXTRA_IMAGE_URLS = "image_urls";
    public static final String EXTRA_IMAGE_INDEX = "image_index";
}
