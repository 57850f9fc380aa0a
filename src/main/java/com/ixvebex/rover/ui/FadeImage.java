package com.ixvebex.rover.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Timer;

/**
 * This image is used to flash the screen during state transitions
 */
public class FadeImage extends Image {
    private ShapeRenderer shapeRenderer;

    public FadeImage(float width, float height) {
        setDrawable(Art.ui_fade_background);
        shapeRenderer = new ShapeRenderer();
        shapeRenderer.setAutoShapeType(true);
        setColor(Color.WHITE);
        setSize(width, height);
        setVisible(false);
    }

    /**
     * This function flashes the image over the stage for the specified
     * time.
     *
     * @param time  the length of time that the image should be displayed
     */
    public void flash(final float time){
        flashIn(time/2);
        Timer.schedule(new Timer.Task(){
            @Override
            public void run() {
                flashOut(time/2);
            }
        }, time/2);
    }

    private void flashOut(float time){
        addAction(Actions.sequence(Actions.fadeOut(time), Actions.run(new Runnable() {
            @Override
            public void run() {
                setVisible(false);
            }
        })));
    }

    private void flashIn(float time){
        setVisible(true);
        addAction(Actions.sequence(Actions.fadeIn(time), Actions.run(new Runnable() {
            @Override
            public void run() {
            }
        })));
    }
}
