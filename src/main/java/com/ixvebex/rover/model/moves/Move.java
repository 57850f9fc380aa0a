/*
 * Describes a single straight move of a robot entity from one pixel coordinate to another, along
 * with the tile entity it ends on. MoveGenerator creates moves and Board plays or reverts them.
 */
package com.ixvebex.rover.model.moves;

import com.badlogic.ashley.core.Entity;
import com.ixvebex.rover.model.Coordinate;

public class Move {

    private final Coordinate start;
    private final Coordinate end;
    private Entity piece;
    /**
     * The target tile, already marked as a valid move when MoveGenerator builds the move.
     */
    private Entity tile;

    /**
     * Instantiate a move
     * @param start the starting position of the move
     * @param end the ending position of the move
     */
    public Move(Coordinate start, Coordinate end, Entity piece, Entity tile) {
        this.start = start;
        this.end = end;
        this.piece = piece;
        this.tile = tile;
    }

    @Override
    public String toString() {
        return "Move{" +
                "start=" + start +
                ", end=" + end +
                '}';
    }

    /**
     * Equality compares start, end and piece but not tile, so two moves that differ only in tile
     * count as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Move move = (Move) o;

        if (start != null ? !start.equals(move.start) : move.start != null) return false;
        if (end != null ? !end.equals(move.end) : move.end != null) return false;
        return !(piece != null ? !piece.equals(move.piece) : move.piece != null);

    }

    public Coordinate getStart() {
        return start;
    }

    public Coordinate getEnd() {
        return end;
    }

    public Entity getPiece() { return piece; }

    public void setPiece(Entity piece) { this.piece = piece; }

    public Entity getTile() { return tile; }

    public void setTile(Entity tile) { this.tile = tile; }
}
