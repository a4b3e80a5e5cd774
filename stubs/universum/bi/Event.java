// Stand-in for the Universum engine API, written from this AI's calls: not the real engine.
package universum.bi;

public class Event {
	private final EventKind kind;
	private final Object param;

	public Event(EventKind kind, Object param) {
		this.kind = kind;
		this.param = param;
	}

	public EventKind kind() {
		return kind;
	}

	public Object param() {
		return param;
	}
}
