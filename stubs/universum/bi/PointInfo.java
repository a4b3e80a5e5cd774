// Stand-in for the Universum engine API, written from this AI's calls: not the real engine.
package universum.bi;

public interface PointInfo {
	Location getLocation();

	/// Food here.
	float getCount(Being asker);

	float getGrowthRate(Being asker);

	float getMaxCount(Being asker);

	/// The ids of the beings here: in ids when it has room, with a null after them, else in a new array.
	Integer[] getEntities(Being asker, Integer[] ids);
}
