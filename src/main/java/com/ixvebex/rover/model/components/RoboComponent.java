/*
 * Ashley component marking a robot: its colour, the main-character flag and its Spriter player.
 */
package com.ixvebex.rover.model.components;

import com.badlogic.ashley.core.Component;
import com.badlogic.gdx.graphics.Color;
import com.brashmonkey.spriter.Player;

public class RoboComponent extends Component {
    public Color color;
    public boolean mainCharacter;
    public Player player;
}
