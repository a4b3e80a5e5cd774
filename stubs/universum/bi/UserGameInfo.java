// Stand-in for the Universum engine API, written from this AI's calls: not the real engine.
package universum.bi;

/// What the host tells a player when a game starts: this AI reads none of it.
public class UserGameInfo {
}
