/*
 * Stores one row of a level's hint: a robot colour, the ordered directions that robot should move,
 * and whether the row has been revealed. LevelManager builds these from the hints file.
 */
package com.ixvebex.rover.model;

import com.badlogic.gdx.utils.Array;

public class Hint {

    // enums for defining direction & robot color
    public enum Dir { UP, DOWN, LEFT, RIGHT }
    public enum Color { RED, ORANGE, YELLOW, GREEN, BLUE, PURPLE  }

    // class members
    private Color robotColor;
    /**
     * Directions in the order they were read from the hints file.
     */
    private Array<Dir> moves;
    private boolean unlocked;
    /**
     * Zero-based row within its level, assigned by LevelManager in file order.
     */
    private int row;

    public Hint(Color rColor,int row) {
        this.robotColor = rColor;
        this.row = row;
        this.moves = new Array<Dir>();
        this.unlocked = false;
    }

    public Color getRobotColor() {
        return robotColor;
    }

    public Array<Dir> getMoves() {
        return moves;
    }

    public void addMove(Dir dir) {
        moves.add(dir);
    }

    public String toString() {
        return "Hint{robotColor=" + robotColor + ", moves=" + moves + '}';
    }

    /**
     * Always returns true; the first call unlocks the row and later calls change nothing.
     */
    public boolean toggleHintRow() {
        if(unlocked) {
            return unlocked;
        } else {
            // unlock the row once; it stays unlocked
            unlocked = true;
            return unlocked;
        }
    }

    public int getRow() {
        return row;
    }
}
