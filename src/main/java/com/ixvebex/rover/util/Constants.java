/*
 * Global sizes, file names and mutable flags shared across the game. These include the virtual
 * screen and board geometry, touch polygons scaled to the real screen, and flags such as
 * pieceMoving and danceAnimation that actors read every frame. scale and everything derived from
 * it are computed once, at class load, from Gdx.graphics, so graphics must be ready before first
 * access.
 */
package com.ixvebex.rover.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Polygon;

public class Constants {
    public static final String LEVELS_FILE = "level.txt";
    public static final String HINTS_FILE = "hints.txt";
    public static final float TWEEN_TIME = 0.25f;
    public static final int VIRTUAL_WIDTH = 640;
    public static final int VIRTUAL_HEIGHT = 960;
    public static final int VIRTUAL_BOARD_SIZE = 620;
    public static int BOARD_WIDTH = 5;
    public static int BOARD_HEIGHT = 5;
    public static int TILE_LENGTH = 120;
    public static final int NUM_ROBOTS = 6;
    /**
     * This simplifies to realWidth / 640; for example, a 320-pixel-wide screen gives 0.5, making
     * size 60.
     */
    public static float scale = 1f - (float) (VIRTUAL_WIDTH - Gdx.graphics.getWidth()) / VIRTUAL_WIDTH;
    public static int X_OFFSET = 20;
    public static int Y_OFFSET = 185;
    public static float size = scale * TILE_LENGTH;
    /**
     * An axis-aligned square from (0,0) to (size,size), given as x,y vertex pairs; the button
     * polygons below are rectangles built the same way.
     */
    public static Polygon poly = new Polygon(new float[]{0F, 0F, size, 0F, size, size, 0F, size});
    public static boolean danceAnimation = false;
    public static final int MAX_LEVEL = 50;
    public static boolean pieceMoving = false;

    public static float menu_button_size_w = scale * 268;
    public static float menu_button_size_h = scale * 82;
    public static float c_button_size_w = scale * 374;
    public static float c_button_size_h = scale * 82;

    public static Polygon menu_button_poly = new Polygon(new float[]{0F, 0F, menu_button_size_w, 0F, menu_button_size_w, menu_button_size_h, 0F, menu_button_size_h});
    public static Polygon c_button_poly = new Polygon(new float[]{0F, 0F, c_button_size_w, 0F, c_button_size_w, c_button_size_h, 0F, c_button_size_h});
    public static int DIRECTIONS_PER_ROW = 3;
    public static int AD_COUNTER = 0;
    public static int SHOW_AD_AFTER_LEVEL = 3;
}
