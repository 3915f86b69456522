/*
 * Fixed virtual screen size in pixels: portrait, 720 by 1280.
 */
package pw.norribex.carsquiz.utils;

public class Constants {

    public static final int V_WIDTH = 720;
    public static final int V_HEIGHT = 1280;

}
