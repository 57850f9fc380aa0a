/*
 * Ashley component with a piece's pixel position, its board and whether it is in play; move checks
 * ignore inactive pieces.
 */
package com.ixvebex.rover.model.components;

import com.badlogic.ashley.core.Component;
import com.ixvebex.rover.model.Board;
import com.ixvebex.rover.model.Coordinate;

public class LocationComponent extends Component {
    public Coordinate position;
    public Board board;
    public boolean active;
}
