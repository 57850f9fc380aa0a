/*
 * Renders a robot entity's Spriter player and keeps the actor pinned to the entity's
 * LocationComponent position every frame. While that location is active, act advances the
 * animation, picks idle1 or idle2 whenever a run finishes, forces the dance animation when the
 * global flag is set, and places the player relative to the tile. setLocation writes directly into
 * the shared component, so the next act moves the actor.
 */
package com.ixvebex.rover.ui.actors;

import com.badlogic.ashley.core.Entity;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.ixvebex.rover.controller.SCMLManager;
import com.ixvebex.rover.model.Coordinate;
import com.ixvebex.rover.model.components.LocationComponent;
import com.ixvebex.rover.model.components.RoboComponent;
import com.ixvebex.rover.util.Constants;
import com.brashmonkey.spriter.Player;

public class RoboActor extends Actor {
    private Entity model;
    private LocationComponent lc;
    private Player player;

    public RoboActor(Entity model) {
        this.model = model;

        lc = model.getComponent(LocationComponent.class);

        setSize(Constants.TILE_LENGTH, Constants.TILE_LENGTH);

        // This is a reference to the component's own Player, so the animation, scale and pivot set
        // here also apply wherever else that Player is used.
        player = model.getComponent(RoboComponent.class).player;
        player.setAnimation("idle1");
        player.setScale(.5f);
        player.setPivot(0, 0);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (lc.active) {
            batch.flush();
            SCMLManager.INSTANCE.getDrawer().setBatchMatrix(batch.getProjectionMatrix());
            SCMLManager.INSTANCE.getDrawer().draw(player);
        }

    }

    @Override
    public void act(float delta) {
        // The actor position is synced even when the location is inactive; only the animation work
        // below is skipped.
        setPosition(lc.position.getX(), lc.position.getY());

        if (lc.active) {
            player.update();
            if (player.getTime() >= player.getAnimation().length) {
                // MathUtils.random(5) returns an int from 0 to 5 inclusive, so idle2 is chosen
                // with a 1-in-6 chance each time an animation ends.
                if (MathUtils.random(5) == 0)
                    player.setAnimation("idle2");
                else
                    player.setAnimation("idle1");
            }

            if (Constants.danceAnimation && !"dance".equals(player.getAnimation().name)) {
                player.setAnimation("dance");
            }

            // With TILE_LENGTH 120 and the pivot at 0,0, a tile at (240, 360) places the player at
            // (300, 368): half a tile right and 8 units up.
            player.setPosition(lc.position.getX() + Constants.TILE_LENGTH / 2, lc.position.getY() + 8);
        }


    }

    public Entity getModel() {
        return model;
    }

    public void setLocation(Coordinate location) {
        lc.position = location;
    }
}
