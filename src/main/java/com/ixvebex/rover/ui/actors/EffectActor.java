/*
 * Draws one star sprite at a random size and a random spot on a stage of the given width and
 * height. act does nothing, so a star never moves or changes after it is built.
 */
package com.ixvebex.rover.ui.actors;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.ixvebex.rover.ui.Art;

public class EffectActor extends Actor {

    public static final int POSITION_X = 1;
    public static final int POSITION_Y = 2;

    private Sprite sprite;

    public EffectActor(float stageWidth, float stageHeight) {
        sprite = new Sprite(Art.star);
        // The scale is drawn from [0.2, 0.85), so a star is at most 85% of the star art's size;
        // for example, 0.5 on a 64-pixel sprite gives a 32-pixel star.
        float scale = MathUtils.random(0.2f, 0.85f);
        setSize(sprite.getWidth() * scale, sprite.getHeight() * scale);
        // The origin falls anywhere in [0, stageWidth) by [0, stageHeight), so larger stars can
        // overhang the right and top edges.
        setX(MathUtils.random(stageWidth));
        setY(MathUtils.random(stageHeight));
    }

    @Override
    public void act(float delta) {
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        batch.draw(sprite, getX(), getY(), getWidth(), getHeight());
    }
}
