// Stand-in for the androidwm watermark library (com.watermark.androidwm), written from this app's calls.
package com.watermark.androidwm.bean;

import android.graphics.Bitmap;

/** A picture to lay over a background, with where, how large and how turned it goes. */
public class WatermarkImage {
    private final Bitmap image;
    private double positionX;
    private double positionY;
    private double rotation;
    private double size = 0.2;

    public WatermarkImage(Bitmap image) {
        this.image = image;
    }

    /** Left edge, as a fraction (0 to 1) of the background's width. */
    public WatermarkImage setPositionX(double positionX) {
        this.positionX = positionX;
        return this;
    }

    /** Top edge, as a fraction (0 to 1) of the background's height. */
    public WatermarkImage setPositionY(double positionY) {
        this.positionY = positionY;
        return this;
    }

    /** Clockwise turn in degrees, about the watermark's centre. */
    public WatermarkImage setRotation(double rotation) {
        this.rotation = rotation;
        return this;
    }

    /** The watermark's width as a fraction of the background's width; the height keeps the aspect. */
    public WatermarkImage setSize(double size) {
        this.size = size;
        return this;
    }

    public Bitmap getImage() {
        return image;
    }

    public double getPositionX() {
        return positionX;
    }

    public double getPositionY() {
        return positionY;
    }

    public double getRotation() {
        return rotation;
    }

    public double getSize() {
        return size;
    }
}
