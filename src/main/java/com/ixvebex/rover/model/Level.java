/*
 * Pairs a level number with its robot position string and the hint rows loaded for that level.
 */
package com.ixvebex.rover.model;

import com.badlogic.gdx.utils.Array;

public class Level {

    private int levelNumber;
    /**
     * Comma-separated tile indices that Board.setupLevel parses; each entry needs a trailing
     * comma.
     */
    private String positions;
    private Array<Hint> hints;

    public Level(int number, String positions) {
        this.levelNumber = number;
        this.positions = positions;
        hints = new Array<Hint>();
    }

    public void addHint(Hint hint) {
        hints.add(hint);
    }

    // getters
    public int getLevelNumber() {
        return levelNumber;
    }

    public String getPositions() {
        return positions;
    }

    public Array<Hint> getHints() {
        return hints;
    }
}
