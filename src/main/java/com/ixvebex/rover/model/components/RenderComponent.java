/*
 * Ashley component holding the sprite used to draw an entity.
 */
package com.ixvebex.rover.model.components;

import com.badlogic.ashley.core.Component;
import com.badlogic.gdx.graphics.g2d.Sprite;

public class RenderComponent extends Component {
    public Sprite sprite;
}
