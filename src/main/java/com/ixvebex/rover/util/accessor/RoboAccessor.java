/*
 * Animates an entity's LocationComponent one axis at a time for the tween engine, swapping in a
 * new Coordinate on each step.
 */
package com.ixvebex.rover.util.accessor;

import aurelienribon.tweenengine.TweenAccessor;

import com.badlogic.ashley.core.Entity;
import com.ixvebex.rover.model.Coordinate;
import com.ixvebex.rover.model.components.LocationComponent;

/**
 * Tweens a robot's pixel position: type 1 moves it along x, type 2 along y.
 */
public class RoboAccessor implements TweenAccessor<Entity> {

    public static final int POSITION_X = 1;
    public static final int POSITION_Y = 2;

    @Override
    public int getValues(Entity target, int tweenType, float[] returnValues) {
        Coordinate position = target.getComponent(LocationComponent.class).position;
        // Any type other than POSITION_X reads y.
        returnValues[0] = (tweenType == POSITION_X) ? position.getX() : position.getY();
        return 1;
    }

    @Override
    public void setValues(Entity target, int tweenType, float[] newValues) {
        LocationComponent lc = target.getComponent(LocationComponent.class);
        // Coordinate holds whole pixels, so the tweened value is rounded: 103.6 becomes 104, and
        // so does 103.5.
        int value = Math.round(newValues[0]);
        // A new Coordinate replaces the old one and keeps the other axis, since Coordinate's
        // fields are final.
        lc.position = (tweenType == POSITION_X) ? new Coordinate(value, lc.position.getY())
                                                : new Coordinate(lc.position.getX(), value);
    }
}
