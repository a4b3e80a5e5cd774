// Stand-in for the Universum engine API, written from this AI's calls: not the real engine.
package universum.bi;

public interface Being {
	Event makeTurn(BeingInterface bi);

	void processEvent(BeingInterface bi, Event e);

	String getName();

	BeingParams getParams();

	String getOwnerName();

	void reinit(UserGameInfo info);
}
