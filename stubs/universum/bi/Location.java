// Stand-in for the Universum engine API, written from this AI's calls: not the real engine.
package universum.bi;

public final class Location {
	private final int x, y;

	public Location(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof Location && ((Location) o).x == x && ((Location) o).y == y;
	}

	@Override
	public int hashCode() {
		return x * 31 + y;
	}
}
