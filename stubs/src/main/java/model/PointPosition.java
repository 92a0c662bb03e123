// Plain stand-in for the MPAndroidChart fork, for this project: only the members the app calls; draws simply.
package model;

/** A point on screen, in pixels. */
public class PointPosition {
    public float x;
    public float y;
}
