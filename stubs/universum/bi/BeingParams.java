// Stand-in for the Universum engine API, written from this AI's calls: not the real engine.
package universum.bi;

/// Mass and speed of a being.
public class BeingParams {
	public final float M, S;

	public BeingParams(float M, float S) {
		this.M = M;
		this.S = S;
	}
}
