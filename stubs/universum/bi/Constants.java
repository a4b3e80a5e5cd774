// Stand-in for the Universum engine API, written from this AI's calls: not the real engine.
package universum.bi;

/// The map's size; it wraps round at its edges.
public class Constants {
	public static int getWidth() {
		return 40;
	}

	public static int getHeight() {
		return 40;
	}
}
