/*
 * Checks level.txt and hints.txt against what LevelManager builds, then plays every level's hints
 * straight through Board and MoveGenerator on the game thread, without taps or tweens. hints.txt
 * is read as the level number on a line of its own, followed by one row per hint: a colour letter
 * from ROYGBP, a space, and the first letters of its moves.
 */
package com.ixvebex.rover.model;

import static com.ixvebex.rover.GameDriver.*;
import static org.junit.Assert.*;

import com.badlogic.ashley.core.Entity;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import com.ixvebex.rover.model.components.LocationComponent;
import com.ixvebex.rover.model.components.TileComponent;
import com.ixvebex.rover.model.moves.Move;
import com.ixvebex.rover.model.moves.MoveGenerator;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The shipped level.txt and hints.txt as LevelManager reads them, and every level played by its
 * hints through MoveGenerator and Board.
 */
public class LevelDataTest {

    @BeforeClass
    public static void startGame() throws Exception {
        start();
    }

    @Test
    public void levelManagerPairsEachLevelLineWithItsHintRows() {
        String[] levels = Gdx.files.internal("level.txt").readString().split("\n");
        String[] hints = Gdx.files.internal("hints.txt").readString().split("\n");
        LevelManager manager = new LevelManager();
        assertEquals(50, levels.length);

        int line = 0;
        // Levels are numbered from 1 but indexed from 0 in LevelManager.
        for (int n = 1; n <= 50; n++) {
            Level level = manager.getLevel(n - 1);
            assertEquals(n, level.getLevelNumber());
            assertEquals(levels[n - 1], level.getPositions());
            assertEquals(levels[n - 1], manager.loadLevel(n - 1));
            assertEquals(String.valueOf(n), hints[line++]);
            for (Hint hint : level.getHints()) {
                // The colour's ordinal picks its letter, so a hint for colour 0 that moves up then
                // left reads "R UL".
                StringBuilder row = new StringBuilder().append("ROYGBP".charAt(hint.getRobotColor().ordinal())).append(' ');
                for (Hint.Dir dir : hint.getMoves()) row.append(dir.name().charAt(0));
                assertEquals(hints[line++], row.toString());
            }
        }
        // Every hints line must be used, so no rows are left over after level 50.
        assertEquals(hints.length, line);
    }

    @Test
    public void everyLevelIsWonByPlayingItsHints() throws Exception {
        LevelManager manager = new LevelManager();
        for (int n = 1; n <= 50; n++) {
            Level level = manager.getLevel(n - 1);
            String failure = onGame(() -> play(level));
            assertNull("level " + level.getLevelNumber() + ": " + failure, failure);
        }
    }

    /** Plays the level's hints as the slides would, and returns what went wrong, or null. */
    private static String play(Level level) {
        Board board = game().getBoard();
        board.setupLevel(level);
        Array<Entity> pieces = board.getPieces();
        // Tile 12 is the middle of the five-by-five board, and a level whose rover starts there is
        // rejected.
        if (tileOf(pieces.first().getComponent(LocationComponent.class).position) == 12) return "rover starts on the centre";
        Move last = null;
        for (Hint hint : level.getHints()) {
            Entity robot = pieces.get(hint.getRobotColor().ordinal());
            for (Hint.Dir dir : hint.getMoves()) {
                // Reset on every step, so after the loops last holds only the final step's move.
                last = null;
                for (Move m : MoveGenerator.generateMoves(robot, board)) {
                    int dx = m.getEnd().getX() - m.getStart().getX(), dy = m.getEnd().getY() - m.getStart().getY();
                    boolean way = dir == Hint.Dir.RIGHT ? dx > 0 : dir == Hint.Dir.LEFT ? dx < 0
                            : dir == Hint.Dir.UP ? dy > 0 : dy < 0;
                    // Of the generator's moves heading that way, the last one it returns is kept.
                    if (way) last = m;
                }
                if (last == null) return hint + " has no move " + dir;
                // The robot is moved by assigning its position, with no slide.
                robot.getComponent(LocationComponent.class).position = last.getEnd();
            }
        }
        MoveGenerator.clearValidTiles(board);
        // The level counts as won only when the final step moved the rover, the first piece, onto
        // a tile whose win flag is set.
        boolean won = last != null && last.getPiece() == pieces.first() && last.getTile().getComponent(TileComponent.class).win;
        return won ? null : "the hints end without the rover on the centre";
    }
}
