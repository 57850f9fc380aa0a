/*
 * Ashley component for a board tile's highlight state, colour and win flag.
 */
package com.ixvebex.rover.model.components;

import com.badlogic.ashley.core.Component;
import com.badlogic.gdx.graphics.Color;

public class TileComponent extends Component {
    /**
     * validMove is set by MoveGenerator.getTile and cleared by clearValidTiles; win is read by
     * Board.executeMove.
     */
    public boolean validMove, win;
    public Color color;
    /**
     * Set to 0.99 when a tile is marked as a move target.
     */
    public float trans;
}
