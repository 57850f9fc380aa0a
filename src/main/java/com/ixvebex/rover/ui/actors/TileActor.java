/*
 * Draws one board tile's sprite at its entity's location. While the tile is marked as a valid move
 * and no piece is moving, act pulses a transparency value between about 0.15 and 1 in steps of
 * 0.01 per frame and stores it back in the TileComponent. draw then tints the sprite with the tile
 * colour at that alpha; otherwise the sprite is drawn untinted.
 */
package com.ixvebex.rover.ui.actors;

import com.badlogic.ashley.core.Entity;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.ixvebex.rover.model.components.LocationComponent;
import com.ixvebex.rover.model.components.RenderComponent;
import com.ixvebex.rover.model.components.TileComponent;
import com.ixvebex.rover.util.Constants;

public class TileActor extends Actor {
    private RenderComponent rc;
    private LocationComponent lc;
    private TileComponent tc;

    private Sprite sprite;
    private float trans;
    private boolean fadeIn;


    public TileActor(Entity model) {
        rc = model.getComponent(RenderComponent.class);
        lc = model.getComponent(LocationComponent.class);
        tc = model.getComponent(TileComponent.class);

        sprite = rc.sprite;

        setSize(Constants.TILE_LENGTH, Constants.TILE_LENGTH);
        setPosition(lc.position.getX(), lc.position.getY());

        // The position is set once here; act never updates it, so the tile stays where its
        // location was at construction.
        sprite.setPosition(getX(), getY());

        trans = 1f;
        fadeIn = false;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (tc.validMove && !Constants.pieceMoving) {
            batch.setColor(tc.color.r, tc.color.g, tc.color.b, trans);
            batch.draw(sprite, getX(), getY());
            // Resetting the batch colour to white keeps the tint from bleeding into later draws.
            batch.setColor(Color.WHITE);
        } else {
            batch.draw(sprite, getX(), getY());
        }
    }

    @Override
    public void act(float delta) {
        if (tc.validMove && !Constants.pieceMoving) {
            // The value is read back from the component each frame, so the pulse resumes from the
            // stored level rather than this actor's local copy.
            trans = tc.trans;
            if (fadeIn) {
                trans += .01;
            } else {
                trans -= .01;
            }

            tc.trans = trans;

            // Starting at 1, it takes about 85 steps of 0.01 to reach 0.15 and reverse. Float
            // drift means each bound is hit approximately, not exactly.
            if (trans >= 1f || trans <= .15) {
                fadeIn = !fadeIn;
            }
        }
    }
}
