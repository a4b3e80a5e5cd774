// Stand-in for the Universum engine API, written from this AI's calls: not the real engine.
package universum.bi;

public enum EventKind {
	ACTION_ATTACK, ACTION_MOVE_ATTACK, ACTION_MOVE_TO, ACTION_BORN, ACTION_EAT, BEING_BORN, BEING_DEAD
}
