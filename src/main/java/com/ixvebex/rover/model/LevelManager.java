/*
 * Loads level.txt into position strings and hints.txt into Level objects when constructed, reading
 * both internal files at once. parseString must run before parseHints, because each level number
 * in the hints file looks up its position line in levels. The same unparsedString field holds each
 * file in turn and is consumed character by character as it is parsed.
 */
package com.ixvebex.rover.model;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;

public class LevelManager {

    private String unparsedString;
    private Array<String> levels;
    private Array<Level> levelArray;

    public LevelManager() {
        FileHandle fileHandle = Gdx.files.internal("level.txt");
        unparsedString = fileHandle.readString();
        levels = new Array<String>(true,50);
        levelArray = new Array<Level>(true,50);
        // Consumes unparsedString to empty, which frees the field to hold the hints text next.
        parseString();
        // get the hints string
        unparsedString = Gdx.files.internal("hints.txt").readString();
        parseHints();
    }

    /**
     * Splits on newlines and skips lines that are blank after trimming; a last line without a
     * trailing newline is never added.
     */
    private void parseString() {
        String tempString = "";
        Character c;
        while(unparsedString.length()>0)  { // loop through string
            c = unparsedString.charAt(0);
            if(!c.equals('\n')) {
                tempString += c.toString();
            } else {
                if(tempString.trim().length() > 0) {
                    levels.add(tempString);
                }
                tempString = "";
            }
            unparsedString = unparsedString.substring(1); // remove character after adding to line string
        }
    }

    private void parseHints() {
        // parse hints into a hint object
        // create a level object with a comprised hint array
        // add level objects to another array that represent the entire format of level

        String tempString = "";
        int currentLevel = 0;
        int currentRow = 0;
        Character c;

        while(unparsedString.length()>0)  {             // loop through string
            c = unparsedString.charAt(0);
            if(!c.equals('\n')) {
                tempString += c.toString();
            } else {
                // A line starting with a digit is a one-based level number: "3" is paired with
                // levels index 2.
                if(Character.isDigit(tempString.charAt(0))) {
                    currentLevel = Integer.parseInt(tempString.trim()); // if it's a number, we are parsing a new level
                    // Levels are appended in the order their numbers appear, so level numbers must
                    // run 1, 2, 3... for currentLevel-1 to match their index in levelArray.
                    Level tempLevel  = new Level(currentLevel,levels.get(currentLevel-1));
                    levelArray.add(tempLevel);
                    currentRow = 0;
                } else {
                    // if it's a letter, we are parsing a hint row
                    c = tempString.charAt(0); // fetch robot identifier
                    Hint.Color currentColor = getColor(c);
                    tempString = tempString.substring(1);
                    Hint hint = new Hint(currentColor,currentRow);
                    while(tempString.length()>0) {
                        c = tempString.charAt(0);
                        // Only letters are read as directions, so separators are skipped: "B U,R"
                        // gives a BLUE hint with UP then RIGHT.
                        if(Character.isLetter(c)) {
                            Hint.Dir dir = getDir(c);
                            hint.addMove(dir);
                        }
                        tempString = tempString.substring(1);
                    }
                    // Hint lines must come after a level number line.
                    levelArray.get(currentLevel-1).addHint(hint);
                    currentRow++;
                }
                tempString = ""; // reset tempstring
            }
            // remove character after adding to line string
            if(unparsedString.length() != 0) unparsedString = unparsedString.substring(1);
        }
    }

    /**
     * Zero-based: 0 returns the first non-blank line of level.txt.
     */
    public String loadLevel(int level) {
        return levels.get(level);
    }

    /**
     * Zero-based, so level number 1 is at index 0.
     */
    public Level getLevel(int level) { return levelArray.get(level); }

    /**
     * Unknown characters map to null rather than failing.
     */
    private Hint.Color getColor(Character character) {
        Hint.Color color;
        switch (character) {
            case 'R':
                color = Hint.Color.RED;
                break;
            case 'O':
                color = Hint.Color.ORANGE;
                break;
            case 'Y':
                color = Hint.Color.YELLOW;
                break;
            case 'G':
                color = Hint.Color.GREEN;
                break;
            case 'B':
                color = Hint.Color.BLUE;
                break;
            case 'P':
                color = Hint.Color.PURPLE;
                break;
            default:
                color = null;
        }
        return color;
    }

    /**
     * Unknown letters map to null. R means RIGHT here, while as a hint row's first character it
     * means RED.
     */
    private Hint.Dir getDir(Character character) {
        Hint.Dir dir;
        switch (character) {
            case 'D':
                dir = Hint.Dir.DOWN;
                break;
            case 'U':
                dir = Hint.Dir.UP;
                break;
            case 'R':
                dir = Hint.Dir.RIGHT;
                break;
            case 'L':
                dir = Hint.Dir.LEFT;
                break;
            default:
                dir = null;
        }
        return dir;
    }
}
