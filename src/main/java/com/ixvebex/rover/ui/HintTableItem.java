package com.ixvebex.rover.ui;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.Array;
import com.ixvebex.rover.model.Hint;
import com.ixvebex.rover.util.Constants;

/**
 * This class is used in the guide to display information about each hint that
 * the player unlocks. This consists mainly of a table that has the robot that
 * provides part of the hint and an arrow that corresponds to the direction that
 * the robot must travel to meet the target.
 */
public class HintTableItem extends Table {
    private Hint hint;
    Array<Image> directionImages;
    private Image robotImage;
    private boolean unlocked;

    public HintTableItem(Hint hint, TextButton hintNumberButton, float width) {
        this.hint = hint;
        setWidth(width);
        add(hintNumberButton).padLeft(5);
        directionImages = new Array<>();
        setupHintTable();
        setBackground(Art.ui_hint_background);
        unlocked = false;
    }

    /**
     * Sets up the hint even if it is still not unlocked.
     */
    private void setupHintTable(){
        robotImage = findRobotColor();
        robotImage.setVisible(false);
        add(robotImage).left();
        int count = 0;
        Table rowContainer = new Table();
        for (Hint.Dir move : hint.getMoves()){
            if(count >= Constants.DIRECTIONS_PER_ROW){
                rowContainer.row();
                count = 1;
            }
            else{
                count++;
            }
            Image tempDirection = findDirArrow(move);
            tempDirection.setVisible(false);
            directionImages.add(tempDirection);
            if(count == Constants.DIRECTIONS_PER_ROW-1 || directionImages.size == hint.getMoves().size) {
                rowContainer.add(tempDirection).left().padLeft(5).padRight(5).padBottom(5).expandX();
            }
            else{
                rowContainer.add(tempDirection).left().padLeft(5).padRight(5).padBottom(5);
            }
        }
        add(rowContainer).left().expandX();
        row().padBottom(5);
    }

    /**
     * Gets a direction arrow based on the directional input, and rotates the direction
     * arrow accordingly.
     * @param dir
     *      LEFT, RIGHT, UP, DOWN directions
     * @return
     *      The image of the direction arrow
     */
    private Image findDirArrow(Hint.Dir dir){
        Image directionImage = new Image(Art.hint_arrow);
        directionImage.setOrigin(directionImage.getWidth()/2, directionImage.getHeight()/2);
        switch (dir){
            case LEFT:
                directionImage.rotateBy(-180);
                break;
            case RIGHT:
                break;
            case UP:
                directionImage.rotateBy(90);
                break;
            case DOWN:
                directionImage.rotateBy(-90);
                break;
        }
        return directionImage;
    }

    /**
     * Finds the image of the robot color
     * @return
     *      Image of the robot color
     */
    private Image findRobotColor(){
        Image robotColorImage;
        switch (hint.getRobotColor()){
            case RED:
                robotColorImage = new Image(Art.hint_red);
                break;
            case ORANGE:
                robotColorImage = new Image(Art.hint_orange);
                break;
            case YELLOW:
                robotColorImage = new Image(Art.hint_yellow);
                break;
            case GREEN:
                robotColorImage = new Image(Art.hint_green);
                break;
            case BLUE:
                robotColorImage = new Image(Art.hint_blue);
                break;
            case PURPLE:
                robotColorImage = new Image(Art.hint_purple);
                break;
            default:
                robotColorImage = null;
        }
        return robotColorImage;
    }

    /**
     * Sets the visibility of the robot color and direction arrows depending
     * on the current hint state.
     * @return
     *      Whether or not the hint row is currently unlocked
     */
    public boolean toggleHintRow(){
        if(unlocked){
            unlocked = false;
        }
        else{
            unlocked = true;
        }
        this.robotImage.setVisible(unlocked);
        for(Image direction: directionImages){
            direction.setVisible(unlocked);
        }
        return unlocked;
    }

    public Hint getHint() {
        return hint;
    }
}
