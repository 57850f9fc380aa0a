package com.ixvebex.rover.model.moves;

import static com.ixvebex.rover.GameDriver.*;
import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import com.ixvebex.rover.model.Board;
import com.ixvebex.rover.model.Coordinate;
import com.ixvebex.rover.model.Level;
import com.ixvebex.rover.model.components.LocationComponent;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * MoveGenerator's rules on the running game's board, with the rover as the first robot of each
 * layout.
 */
public class MoveGeneratorTest {

    @BeforeClass
    public static void startGame() throws Exception {
        start();
    }

    /** The tiles the rover can reach in the given layout, in the order the generator lists them. */
    private static List<Integer> roverTargets(String layout, Consumer<Board> arrange) throws Exception {
        return onGame(() -> {
            Board board = game().getBoard();
            board.setupLevel(new Level(0, layout));
            arrange.accept(board);
            List<Integer> targets = new ArrayList<>();
            for (Move m : MoveGenerator.generateMoves(board.getPieces().first(), board)) targets.add(tileOf(m.getEnd()));
            return targets;
        });
    }

    @Test
    public void theNearestRobotStopsTheSlideAndWithoutARobotThereIsNoMove() throws Exception {
        // rover bottom left; robots at 3 and 4 to its right, at 15 and 20 above it
        assertEquals(List.of(2, 10), roverTargets("0,3,4,15,20,", board -> { }));
        assertEquals(true, lit(2) && lit(10) && !lit(1) && !lit(5));
        // the same robots listed the other way round
        assertEquals(List.of(2, 10), roverTargets("0,20,15,4,3,", board -> { }));
    }

    @Test
    public void anAdjacentRobotGivesNoMoveAndInactiveRobotsAreIgnored() throws Exception {
        // orange right beside the rover, yellow at 15 above; an inactive robot parked at 5
        List<Integer> targets = roverTargets("0,1,15,", board -> {
            LocationComponent parked = board.getPieces().get(3).getComponent(LocationComponent.class);
            parked.position = new Coordinate(board.getTiles().get(5).getComponent(LocationComponent.class).position);
        });
        assertEquals(List.of(10), targets);
    }
}
