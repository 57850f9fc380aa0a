/*
 * Checks which moves StateManager's changeState carries out and which it refuses. setCurrentState
 * places the manager in a state without any rule, so each case first puts it in a chosen state and
 * then asks changeState for the move.
 */
package com.ixvebex.rover.util;

import static org.junit.Assert.assertEquals;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.Set;

import com.ixvebex.rover.util.StateManager.State;

import org.junit.Test;

public class StateManagerTest {

    @Test
    public void loadingGoesStraightOnAndEveryUnhandledPairLeavesTheStateAsItIs() {
        StateManager states = new StateManager();
        states.changeState(State.TUTORIAL);
        assertEquals(State.TUTORIAL, states.getCurrentState());
        // LOADING is forced here so the request for RUNNING is tested from that state; it must
        // take effect at once.
        states.setCurrentState(State.LOADING);
        states.changeState(State.RUNNING);
        assertEquals(State.RUNNING, states.getCurrentState());

        // The table lists the pairs changeState handles. Those pairs are skipped below, and every
        // pair missing from it is expected to be refused.
        Map<State, Set<State>> handled = new EnumMap<>(State.class);
        for (State s : State.values()) handled.put(s, EnumSet.noneOf(State.class));
        handled.get(State.RUNNING).addAll(EnumSet.of(State.PAUSED, State.TUTORIAL, State.HINT, State.COMPLETE));
        handled.get(State.PAUSED).addAll(EnumSet.of(State.RUNNING, State.SELECT, State.TUTORIAL));
        handled.get(State.SELECT).addAll(EnumSet.of(State.RUNNING, State.PAUSED));
        handled.get(State.TUTORIAL).add(State.PAUSED);
        handled.get(State.HINT).add(State.RUNNING);
        handled.get(State.COMPLETE).addAll(EnumSet.of(State.RUNNING, State.LOADING));
        handled.get(State.LOADING).addAll(EnumSet.of(State.RUNNING, State.TUTORIAL));

        // The loops also cover pairs where from equals to, so asking for the current state must
        // leave it unchanged. The message names the pair that failed.
        for (State from : State.values()) {
            for (State to : State.values()) {
                if (handled.get(from).contains(to)) continue;
                states.setCurrentState(from);
                states.changeState(to);
                assertEquals(from + " -> " + to, from, states.getCurrentState());
            }
        }
    }
}
