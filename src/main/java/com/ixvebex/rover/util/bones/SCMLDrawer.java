/*
 * Renders a Spriter player with libGDX. The Drawer base calls draw(object) for each object of the
 * player, and each object is placed here as a Sprite on the batch, while debug colours and shapes
 * go to the ShapeRenderer. setBatchMatrix gives both the same projection, so call it before draw.
 * draw(Player) begins and ends the batch itself, so the batch must not already be drawing when it
 * is called.
 */
package com.ixvebex.rover.util.bones;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Matrix4;
import com.brashmonkey.spriter.Drawer;
import com.brashmonkey.spriter.Loader;
import com.brashmonkey.spriter.Player;
import com.brashmonkey.spriter.Timeline;

/**
 * Draws a Spriter player with its own batch, so actors can call it between a flush and the rest of
 * their stage's drawing.
 */
public class SCMLDrawer extends Drawer<Sprite> {

    private SpriteBatch batch;
    private ShapeRenderer renderer;

    public SCMLDrawer(Loader<Sprite> loader, SpriteBatch batch, ShapeRenderer renderer) {
        super(loader);
        this.batch = batch;
        this.renderer = renderer;
    }

    /**
     * Gives the batch and the shape renderer the projection of the stage being drawn.
     */
    public void setBatchMatrix(Matrix4 matrix) {
        batch.setProjectionMatrix(matrix);
        renderer.setProjectionMatrix(matrix);
    }

    @Override
    public void draw(Player player) {
        batch.begin();
        super.draw(player);
        batch.end();
    }

    @Override
    public void draw(Timeline.Key.Object object) {
        Sprite sprite = loader.get(object.ref);
        // The pivot is a fraction of the sprite's size: a 40 by 20 sprite with pivot (0.5, 0) gets
        // origin (20, 0).
        float originX = sprite.getWidth() * object.pivot.x;
        float originY = sprite.getHeight() * object.pivot.y;
        sprite.setOrigin(originX, originY);
        // Subtracting the origin puts the pivot, not the lower-left corner, on the key's position,
        // and rotation and scale then turn about that point.
        sprite.setPosition(object.position.x - originX, object.position.y - originY);
        sprite.setRotation(object.angle);
        sprite.setScale(object.scale.x, object.scale.y);
        sprite.setAlpha(object.alpha);
        sprite.draw(batch);
    }

    @Override
    public void setColor(float r, float g, float b, float a) {
        renderer.setColor(r, g, b, a);
    }

    @Override
    public void line(float x1, float y1, float x2, float y2) {
        renderer.line(x1, y1, x2, y2);
    }

    @Override
    public void rectangle(float x, float y, float width, float height) {
        renderer.rect(x, y, width, height);
    }

    @Override
    public void circle(float x, float y, float radius) {
        renderer.circle(x, y, radius);
    }
}
