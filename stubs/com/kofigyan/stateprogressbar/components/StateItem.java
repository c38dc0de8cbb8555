// Stand-in for stateprogressbar (com.kofigyan.stateprogressbar.components.StateItem): the state a
// tap landed on, handed to OnStateItemClickListener; the app reads nothing from it.
package com.kofigyan.stateprogressbar.components;

public class StateItem {
}
