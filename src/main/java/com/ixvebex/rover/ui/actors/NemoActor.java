/*
 * Shows an animated "nemo" Spriter character with a "text" animation layered at the same spot, and
 * follows the shared StateManager. act advances the text animation every frame but moves the
 * character only while RUNNING. Each time the text animation nears its end it is rewound, and a
 * counter decides whether the text is drawn during the next cycle. draw shows nothing while the
 * state is LOADING.
 */
package com.ixvebex.rover.ui.actors;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.ixvebex.rover.controller.SCMLManager;
import com.ixvebex.rover.util.StateManager;
import com.brashmonkey.spriter.Player;

public class NemoActor extends Actor {
    private StateManager stateManager;
    private boolean active;
    private Player nemo;
    private Player nemoText;
    private int count;
    private boolean showText;

    public NemoActor(StateManager stateManager) {
        this.stateManager = stateManager;
        active = true;

        nemo = new Player(SCMLManager.INSTANCE.getData().getEntity("nemo"));
        nemo.setAnimation("idle");
        nemo.setScale(.75f);
        nemo.setPivot(0, 0);
        nemo.setPosition(50, -15);

        nemoText = new Player(SCMLManager.INSTANCE.getData().getEntity("text"));
        nemoText.setAnimation("text");
        nemoText.setScale(.75f);
        nemoText.setPivot(0, 0);
        nemoText.setPosition(50, -15);

        // The actor's size is taken from the character's Spriter bounding rectangle, not from any
        // sprite texture.
        setSize(nemo.getBoudingRectangle(null).size.width, nemo.getBoudingRectangle(null).size.height);
        setPosition(-50, -65);

        count = 0;
        showText = false;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (active && stateManager.getCurrentState() != StateManager.State.LOADING) {
            // Flushing first renders whatever is queued on the batch before the Spriter drawer
            // draws with the same projection matrix.
            batch.flush();
            SCMLManager.INSTANCE.getDrawer().setBatchMatrix(batch.getProjectionMatrix());
            if (showText)
                SCMLManager.INSTANCE.getDrawer().draw(nemoText);
            SCMLManager.INSTANCE.getDrawer().draw(nemo);
        }
    }

    @Override
    public void act(float delta) {
        if (active) {
            if (stateManager.getCurrentState() == StateManager.State.RUNNING)
                nemo.update();
            nemoText.update();
            // The text loop is cut 30 time units before its full length and rewound to 0. Counter
            // trace: 1 hidden, 2 shown, 3 to 5 hidden, 6 shown and reset to 0, so text shows in 2
            // of every 6 cycles.
            if (nemoText.getTime() >= nemoText.getAnimation().length - 30){
                count++;
                nemoText.setTime(0);
                if (count == 2 || count == 6)
                    showText = true;
                else
                    showText = false;
                if (count >= 6)
                    count = 0;
            }
        }
    }
}
