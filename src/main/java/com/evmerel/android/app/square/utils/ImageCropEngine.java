/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.evmerel.android.app.square.utils;

class ImageCropEngine {
}
