// Stand-in for the Universum engine API, written from this AI's calls: not the real engine.
package universum.util;

import java.util.Random;

public class Util {
	private static final Random random = new Random();

	/// In [0, 1).
	public static float frnd() {
		return random.nextFloat();
	}

	/// In [a, b).
	public static float frnd(float a, float b) {
		return a + (b - a) * random.nextFloat();
	}

	/// In [0, n).
	public static int rnd(int n) {
		return random.nextInt(n);
	}
}
