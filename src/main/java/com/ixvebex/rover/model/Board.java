/*
 * Holds the robot and tile entities for one level, places robots from a level's position string
 * and plays or reverts moves. setupLevel writes into pieces already added with addPiece, in the
 * order they were added, so robots must be added first. executeMove starts a tween on the shared
 * TweenManager and schedules a libGDX timer for when the tween should end; that timer either
 * completes the level or clears the global Constants.pieceMoving flag. executeMove and undoMove
 * both clear tile highlights through MoveGenerator.
 */
package com.ixvebex.rover.model;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.ashley.core.Entity;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Timer;
import com.ixvebex.rover.controller.GameController;
import com.ixvebex.rover.model.components.LocationComponent;
import com.ixvebex.rover.model.components.RoboComponent;
import com.ixvebex.rover.model.components.TileComponent;
import com.ixvebex.rover.model.moves.Move;
import com.ixvebex.rover.model.moves.MoveGenerator;
import com.ixvebex.rover.util.Constants;
import com.ixvebex.rover.util.GamePreferences;
import com.ixvebex.rover.util.accessor.RoboAccessor;

public class Board {

    /**
     * Robot entities in insertion order; index 0 becomes the main character when a level is set
     * up.
     */
    private Array<Entity> pieces;
    /**
     * Tile entities indexed row by row, which MoveGenerator relies on to find a tile from pixel
     * coordinates.
     */
    private Array<Entity> tiles;
    private GameController game;
    private TweenManager tweenManager;
    private GamePreferences gamePreferences;
    /**
     * Set by setupLevel; stays null until the first level is loaded.
     */
    private Level loadedLevel;

    public Board(GameController game, TweenManager tweenManager, GamePreferences gamePreferences) {
        pieces = new Array<Entity>();
        tiles = new Array<Entity>();
        this.game = game;
        this.tweenManager = tweenManager;
        this.gamePreferences = gamePreferences;
    }

    public Array<Entity> getPieces() {
        return pieces;
    }

    public Array<Entity> getTiles() {
        return tiles;
    }

    public void addPiece(Entity p) {
        pieces.add(p);
    }

    public void addTile(Entity p) {
        tiles.add(p);
    }

    /**
     * Needs at least as many pieces as position entries, since each entry is written into the
     * piece at the same index with Array.get.
     */
    public void setupLevel(Level level) {

        loadedLevel = level;

        int x, y;
        // parse robot positions from level
        Array<String> levelInfo = parseLevelData(loadedLevel.getPositions());

        // place the robots listed in the level; the first one is the main character
        int roboNum = 0;
        for (String s : levelInfo) {
            // Each entry is a tile index counted row by row from zero, turned into pixels using
            // the tile size and board offsets. With a width of 5, index 13 falls in column 3.
            int position = Integer.parseInt(s);
            x = position % Constants.BOARD_WIDTH;
            y = position / Constants.BOARD_WIDTH;
            LocationComponent lc = pieces.get(roboNum).getComponent(LocationComponent.class);
            RoboComponent rc = pieces.get(roboNum).getComponent(RoboComponent.class);
            lc.active = true;
            lc.position = new Coordinate(Constants.TILE_LENGTH * x + Constants.X_OFFSET,
                    Constants.TILE_LENGTH * y + Constants.Y_OFFSET);
            // Only the first listed robot is flagged; the flag is never cleared here, so a piece
            // already marked keeps it.
            if (roboNum == 0) {
                rc.mainCharacter = true;
            }
            roboNum++;
        }
        // move unused robots off the board
        if (roboNum < pieces.size) {
            while (roboNum < pieces.size) {
                LocationComponent lc = pieces.get(roboNum).getComponent(LocationComponent.class);
                lc.active = false;
                // A coordinate outside the board keeps deactivated robots out of view.
                lc.position = new Coordinate(-100, -100);
                roboNum++;
            }
        }
    }

    /**
     * Only text followed by a comma becomes an entry, so the string needs a trailing comma: "3,7,"
     * yields "3" and "7", while "3,7" yields only "3".
     */
    private Array<String> parseLevelData(String level) {
        Array<String> parsedData = new Array<String>();
        String tempLine = "";
        while (level.length() > 0) {
            if(level.charAt(0) != ',') {           // loop through string,
                tempLine += level.substring(0, 1); // adding each letter to tempLine,
            } else {                               // and adding tempLine to parsedData
                parsedData.add(tempLine);          // when a comma is reached.
                tempLine = "";
            }
            level = level.substring(1); // remove character after adding to line string
        }
        return parsedData;
    }

    /**
     * Moves are assumed to be straight lines; equal x means a vertical move, anything else is
     * treated as horizontal.
     */
    public void executeMove(Move move) {
        int type; int target; int length;
        Constants.pieceMoving = true;
        Entity piece = move.getPiece();
        boolean win = false;

        if (move.getStart().getX() == move.getEnd().getX()) {
            type = RoboAccessor.POSITION_Y; // move in y direction
            target = move.getEnd().getY();
            // Distance in tiles: start y 64 and end y 256 with a tile length of 64 gives 3.
            length = Math.abs(move.getStart().getY() - target) / Constants.TILE_LENGTH;
        } else {
            type = RoboAccessor.POSITION_X; // move in x direction
            target = move.getEnd().getX();
            length = Math.abs(move.getStart().getX() - target) / Constants.TILE_LENGTH;
        }

        // A quarter second per tile, so a 3-tile move takes 0.75 s and the timer below waits the
        // same time.
        float timeToMove = length * 0.25f;
        // The piece's position is not set here; it is left to the tween started on the piece with
        // RoboAccessor's x or y type.
        Tween.to(move.getPiece(), type, timeToMove).target(target).start(tweenManager);

        // A win needs both the main character and a target tile flagged as a win tile.
        if (piece.getComponent(RoboComponent.class).mainCharacter && move.getTile().getComponent(TileComponent.class).win) {
            win = true;
        }
        // Copied into a final local so the anonymous timer task can read it.
        final boolean finalWin = win;
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                // On a win the moving flag is left true, so it stays set after the level
                // completes.
                if (finalWin) {
                    game.levelComplete();
                }
                else Constants.pieceMoving = false;
            }
        }, timeToMove);

        MoveGenerator.clearValidTiles(this);
    }

    /**
     * Snaps back at once with no tween, reusing the move's start coordinate object as the new
     * position.
     */
    public void undoMove(Move move) {
        Entity piece = move.getPiece();
        LocationComponent lc = piece.getComponent(LocationComponent.class);
        lc.position = move.getStart();

        MoveGenerator.clearValidTiles(this);
    }

    public Level getLoadedLevel() {
        return loadedLevel;
    }
}
