/*
 * Starting state that only sets its name and otherwise keeps AppState's behavior.
 */
package ru.brivora.FSM.states;

import ru.brivora.FSM.AppState;

public class InitialState extends AppState {

    public InitialState() {
        super("InitialState");
    }

    public InitialState(String implementerName) {
        super(implementerName);
    }
}
