/*
 * Wraps a Spriter animation player in a scene2d actor that flips between the "setting_on" and
 * "setting_off" animations on each touch. The constructor scales and places the player, then
 * copies its bounding rectangle into the actor's size and position so touches land over the drawn
 * animation. act advances the player each frame, and draw hands it to the shared SCMLManager
 * drawer.
 */
package com.ixvebex.rover.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.ixvebex.rover.controller.SCMLManager;
import com.ixvebex.rover.util.Constants;
import com.brashmonkey.spriter.Player;
import com.brashmonkey.spriter.Rectangle;

public class AnimatedButton extends Actor {
    /**
     * True while "setting_on" is the current animation; it starts true to match the constructor.
     */
    private boolean toggle = true;

    Player animation;

    public AnimatedButton(final Player animation) {
        this.animation = animation;
        this.animation.setAnimation("setting_on");
        this.animation.setScale(0.5f * Constants.scale);
        // The scale is set first, so the bounding rectangle read here already reflects the scaled
        // size.
        this.animation.setPosition(100*Constants.scale,Gdx.graphics.getHeight() - 20 * Constants.scale -  this.animation.getBoudingRectangle(null).size.width/2);

        Rectangle rect = animation.getBoudingRectangle(null);
        setSize(rect.size.width, rect.size.height);
        setPosition(animation.getX(), animation.getY());

        addListener(new InputListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (toggle) {
                    animation.setAnimation("setting_off");
                    toggle = false;
                }
                else {
                    animation.setAnimation("setting_on");
                    toggle = true;
                }
                // InputListener's default returns false, so this listener never receives the
                // matching touchUp.
                return super.touchDown(event, x, y, pointer, button);
            }
        });

    }

    public void act(float delta) {
        animation.update();
    }

    public void draw(Batch batch, float parentAlpha) {
        // Renders everything already queued in the batch before the Spriter drawer draws, so the
        // stage's draw order is kept.
        batch.flush();
        SCMLManager.INSTANCE.getDrawer().draw(animation);
    }
}
