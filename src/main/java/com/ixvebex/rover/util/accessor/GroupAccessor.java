/*
 * Reads and writes only a Group's y through the tween engine. Both methods ignore tweenType, so
 * any type moves y, and each reports one value.
 */
package com.ixvebex.rover.util.accessor;

import aurelienribon.tweenengine.TweenAccessor;

import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * Tweens a menu group: type 1 is its y position.
 */
public class GroupAccessor implements TweenAccessor<Group> {

    @Override
    public int getValues(Group target, int tweenType, float[] returnValues) {
        returnValues[0] = target.getY();
        return 1;
    }

    @Override
    public void setValues(Group target, int tweenType, float[] newValues) {
        target.setY(newValues[0]);
    }
}
