// Stand-in for the Universum engine API, written from this AI's calls: not the real engine.
package universum.bi;

import java.util.List;

/// What the host tells a being of the world and does for it.
public interface BeingInterface {
	PointInfo getPointInfo(Being b);

	/// The points around the being's own.
	List<PointInfo> getNeighbourInfo(Being b);

	List<Location> getReachableLocations(Being b);

	/// One move from the being's point toward the target.
	Location stepToward(Being b, Location target);

	/// From {x, y}.
	Location createLocation(Object[] coords);

	float getEnergy(Being b);

	Integer getId(Being b);

	/// The owner's name, as that being gave it.
	String getOwner(Being asker, Integer id);

	float getMass(Being asker, Integer id);

	int getTurnsCount();

	void log(Being b, String message);
}
