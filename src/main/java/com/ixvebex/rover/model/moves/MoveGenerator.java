/*
 * Finds where a robot can slide and marks the tiles it would land on. A robot moves in one of four
 * directions until it stops next to the nearest active piece on the same row or column; a
 * direction with no piece in line yields no move, and board edges are not checked here. Each move
 * also marks its landing tile as valid in the robot's colour, and clearValidTiles resets those
 * marks before a new search and after a move is played or undone.
 */
package com.ixvebex.rover.model.moves;

import com.badlogic.ashley.core.Entity;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Array;
import com.ixvebex.rover.model.Board;
import com.ixvebex.rover.model.Coordinate;
import com.ixvebex.rover.model.components.LocationComponent;
import com.ixvebex.rover.model.components.RoboComponent;
import com.ixvebex.rover.model.components.TileComponent;
import com.ixvebex.rover.util.Constants;

public class MoveGenerator {
	
	/**
	 * Compute all possible moves for a piece and mark their target tiles
	 * @return the valid moves of the piece
	 */
	public static Array<Move> generateMoves(Entity piece, Board board) {
        // Clears earlier marks first, so only this piece's targets remain highlighted.
        clearValidTiles(board);
        LocationComponent lc = piece.getComponent(LocationComponent.class);
        Coordinate startLocation = lc.position;
        Coordinate moveLeft = checkLeft(startLocation, board);
        Coordinate moveRight = checkRight(startLocation, board);
        Coordinate moveUp = checkUp(startLocation, board);
        Coordinate moveDown = checkDown(startLocation, board);
        Array<Move> validMoves = new Array<Move>();

        // A null result means no piece lies in that direction; a result equal to the start means a
        // piece is already adjacent, so there is nowhere to move.
        if (moveLeft != null && !moveLeft.equals(startLocation)) {
            validMoves.add(new Move(startLocation, moveLeft, piece, getTile(moveLeft, board, piece.getComponent(RoboComponent.class).color)));
        }
        if (moveRight != null && !moveRight.equals(startLocation)) {
            validMoves.add(new Move(startLocation, moveRight, piece, getTile(moveRight, board, piece.getComponent(RoboComponent.class).color)));
        }
        if (moveUp != null && !moveUp.equals(startLocation)) {
            validMoves.add(new Move(startLocation, moveUp, piece, getTile(moveUp, board, piece.getComponent(RoboComponent.class).color)));
        }
        if (moveDown != null && !moveDown.equals(startLocation)) {
            validMoves.add(new Move(startLocation, moveDown, piece, getTile(moveDown, board, piece.getComponent(RoboComponent.class).color)));
        }

		return validMoves;
	}

    public static void  clearValidTiles(Board board) {
        for (Entity tile : board.getTiles()) {
            TileComponent tc = tile.getComponent(TileComponent.class);
            tc.validMove = false;
        }
    }

    /**
     * Converts pixels to a row-major tile index and marks that tile as a target in the robot's
     * color. With a width of 5, column 3 of row 2 is index 13. The color is copied so later
     * changes to the tile's color leave the robot's untouched.
     */
    private static Entity getTile(Coordinate coordinate, Board board, Color color) {
        int x = coordinate.getX();
        int y = coordinate.getY();
        // Undoes Board's tile-to-pixel formula; with a tile length of 64 and x offset 32, x 224
        // gives column 3.
        x = (x - Constants.X_OFFSET) / Constants.TILE_LENGTH;
        y = (y - Constants.Y_OFFSET) / Constants.TILE_LENGTH;
        Array<Entity> tileArray = board.getTiles();
        int position = x + (Constants.BOARD_WIDTH * y);
        Entity tile = tileArray.get(position);
        TileComponent tc = tile.getComponent(TileComponent.class);
        tc.validMove = true;
        tc.color = color.cpy();
        tc.trans = 0.99f;
        return tile;
    }

    /**
     * Keeps the piece with the largest x left of the start and lands one tile to its right: start
     * 320 with pieces at 64 and 192 and a tile length of 64 ends at 256.
     */
    private static Coordinate checkLeft(Coordinate startLocation, Board board) {
        Array<Entity> pieces = board.getPieces();
        Coordinate endLocation = null;
        LocationComponent lc;

        for(Entity p : pieces) {
            lc = p.getComponent(LocationComponent.class);
            if (lc.active && lc.position.getY() == startLocation.getY() && lc.position.getX() < startLocation.getX()) {
                // there is a robot to the left that we will (temporarily) land next to
                if(endLocation != null && lc.position.getX() >= endLocation.getX()) {
                    endLocation = new Coordinate(lc.position.getX() + Constants.TILE_LENGTH,lc.position.getY());
                } else if(endLocation == null) {
                    endLocation = new Coordinate(lc.position.getX() + Constants.TILE_LENGTH,lc.position.getY());
                }
            }
        }

        return endLocation;
    }

    /**
     * Mirror of checkLeft: keeps the piece with the smallest x right of the start and lands one
     * tile to its left.
     */
    private static Coordinate checkRight(Coordinate startLocation, Board board) {
        Array<Entity> pieces = board.getPieces();
        Coordinate endLocation = null;
        LocationComponent lc;

        for(Entity p : pieces) {
            lc = p.getComponent(LocationComponent.class);
            if (lc.active && lc.position.getY() == startLocation.getY() && lc.position.getX() > startLocation.getX()) {
                // there is a robot to the right that we will (temporarily) land next to
                if(endLocation != null && lc.position.getX() <= endLocation.getX()) {
                    endLocation = new Coordinate(lc.position.getX() - Constants.TILE_LENGTH,lc.position.getY());
                } else if(endLocation == null) {
                    endLocation = new Coordinate(lc.position.getX() - Constants.TILE_LENGTH,lc.position.getY());
                }
            }
        }
        return endLocation;
    }

    /**
     * Looks for pieces with a larger y in the same column, keeps the smallest such y and lands one
     * tile below it.
     */
    private static Coordinate checkUp(Coordinate startLocation, Board board) {
        Array<Entity> pieces = board.getPieces();
        Coordinate endLocation = null;
        LocationComponent lc;

        for(Entity p : pieces) {
            lc = p.getComponent(LocationComponent.class);
            if (lc.active && lc.position.getX() == startLocation.getX() && lc.position.getY() > startLocation.getY()) {
                // there is a robot above that we will (temporarily) land next to
                if(endLocation != null && lc.position.getY() <= endLocation.getY()) {
                    endLocation = new Coordinate(lc.position.getX(),lc.position.getY() - Constants.TILE_LENGTH);
                } else if(endLocation == null) {
                    endLocation = new Coordinate(lc.position.getX(),lc.position.getY() - Constants.TILE_LENGTH);
                }
            }
        }
        return endLocation;
    }

    /**
     * Looks for pieces with a smaller y in the same column, keeps the largest such y and lands one
     * tile above it: pieces at y 64 and 128 with a tile length of 64 give 192.
     */
    private static Coordinate checkDown(Coordinate startLocation, Board board) {
        Array<Entity> pieces = board.getPieces();
        LocationComponent lc;

        Coordinate endLocation = null;

        for(Entity p : pieces) {
            lc = p.getComponent(LocationComponent.class);
            if (lc.active && lc.position.getX() == startLocation.getX() && lc.position.getY() < startLocation.getY()) {
                // there is a robot below that we will (temporarily) land next to
                if(endLocation != null && lc.position.getY() >= endLocation.getY()) {
                    endLocation = new Coordinate(lc.position.getX(),lc.position.getY() + Constants.TILE_LENGTH);
                } else if(endLocation == null) {
                    endLocation = new Coordinate(lc.position.getX(),lc.position.getY() + Constants.TILE_LENGTH);
                }
            }
        }

        return endLocation;

    }




}
