// Working replacement of com.theartofdev.edmodo:android-image-cropper, written for this app: the crop options it names.
package com.theartofdev.edmodo.cropper;

public class CropImageView {
    public enum CropShape { RECTANGLE, OVAL }

    public enum Guidelines { OFF, ON_TOUCH, ON }
}
