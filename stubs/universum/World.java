// Stand-in for the Universum host program, written from this AI's calls: not the real engine.
// A plain world over a wrapping map of Constants' size: it loads a player class and plays its beings.
package universum;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import universum.bi.Being;
import universum.bi.BeingInterface;
import universum.bi.BeingParams;
import universum.bi.Constants;
import universum.bi.Event;
import universum.bi.EventKind;
import universum.bi.Location;
import universum.bi.PointInfo;
import universum.bi.UserGameInfo;
import universum.util.Util;

public class World implements BeingInterface {
	/// Energy a being pays each turn.
	static final float COST = 0.5f;
	static final int W = Constants.getWidth(), H = Constants.getHeight();

	public static class Point implements PointInfo {
		public float count, growth, max;
		final Location loc;
		final List<Integer> ids = new ArrayList<>();

		Point(int x, int y) {
			loc = new Location(x, y);
		}

		public Location getLocation() { return loc; }
		public float getCount(Being asker) { return count; }
		public float getGrowthRate(Being asker) { return growth; }
		public float getMaxCount(Being asker) { return max; }

		public Integer[] getEntities(Being asker, Integer[] ids) {
			return this.ids.toArray(ids == null ? new Integer[0] : ids);
		}
	}

	static class Unit {
		Integer id;
		Being being;
		String owner;
		float mass, speed, energy;
		Location loc;
	}

	final Point[][] map = new Point[W][H];
	final Map<Being, Unit> units = new LinkedHashMap<>();
	final Map<Integer, Unit> byId = new HashMap<>();
	final Map<EventKind, Integer> asked = new EnumMap<>(EventKind.class);
	public int turn, births, deaths;
	int nextId = 1;

	public World() {
		for (int x = 0; x < W; x++)
			for (int y = 0; y < H; y++)
				map[x][y] = new Point(x, y);
	}

	/// Food at random, most of it small, and at least five golden points.
	public void seed() {
		for (Point[] column : map)
			for (Point p : column) {
				p.max = Util.frnd(1f, 20f);
				p.growth = Util.frnd() < 0.3f ? Util.frnd(0f, 0.2f) : 0f;
				p.count = Util.frnd() * p.max;
			}
		for (int golden = 0; golden < 5;) {
			Point p = map[Util.rnd(W)][Util.rnd(H)];
			if (p.growth <= 0.3f) {
				p.growth = Util.frnd(0.35f, 0.6f);
				p.count = p.max = 100f;
				golden++;
			}
		}
	}

	/// Loads the player: reinit once on its first instance, then its beings on random points.
	public void start(Class<?> player, int beings) throws Exception {
		for (int i = 0; i < beings; i++) {
			Being b = (Being) player.getDeclaredConstructor().newInstance();
			if (i == 0)
				b.reinit(new UserGameInfo());
			BeingParams bp = b.getParams();
			place(b, new Location(Util.rnd(W), Util.rnd(H)), bp.M / 2, bp);
		}
	}

	public void place(Being b, Location loc, float energy, BeingParams bp) {
		Unit u = new Unit();
		u.id = nextId++;
		u.being = b;
		u.owner = b.getOwnerName();
		u.mass = bp.M;
		u.speed = bp.S;
		u.energy = energy;
		units.put(b, u);
		byId.put(u.id, u);
		moveTo(u, loc);
		b.processEvent(this, new Event(EventKind.BEING_BORN, bp));
	}

	public Point at(Location loc) {
		return map[loc.getX()][loc.getY()];
	}

	void moveTo(Unit u, Location loc) {
		if (u.loc != null)
			at(u.loc).ids.remove(u.id);
		u.loc = loc;
		at(loc).ids.add(u.id);
	}

	/// The shortest offset from one coordinate to another round a map side of n.
	static int offset(int from, int to, int n) {
		return Math.floorMod(to - from + n / 2, n) - n / 2;
	}

	static boolean within(Location a, Location b, float speed) {
		return Math.max(Math.abs(offset(a.getX(), b.getX(), W)), Math.abs(offset(a.getY(), b.getY(), H))) <= speed;
	}

	Location shifted(Location loc, int dx, int dy) {
		return new Location(Math.floorMod(loc.getX() + dx, W), Math.floorMod(loc.getY() + dy, H));
	}

	public void turn() throws Exception {
		for (Unit u : new ArrayList<>(units.values()))
			if (u.energy > 0)
				act(u, u.being.makeTurn(this));
		for (Point[] column : map)
			for (Point p : column)
				p.count = Math.min(p.max, p.count + p.growth);
		for (Unit u : new ArrayList<>(units.values())) {
			u.energy -= COST;
			if (u.energy <= 0) {
				u.being.processEvent(this, new Event(EventKind.BEING_DEAD, null));
				units.remove(u.being);
				byId.remove(u.id);
				at(u.loc).ids.remove(u.id);
				deaths++;
			}
		}
		turn++;
	}

	void act(Unit u, Event ev) throws Exception {
		if (ev == null)
			return;
		asked.merge(ev.kind(), 1, Integer::sum);
		Object param = ev.param();
		Unit aim = param instanceof Integer ? byId.get(param) : null;
		switch (ev.kind()) {
		case ACTION_EAT:
			Point p = at(u.loc);
			float eaten = Math.max(0f, Math.min((Float) param, Math.min(p.count, u.mass - u.energy)));
			p.count -= eaten;
			u.energy += eaten;
			break;
		case ACTION_MOVE_TO:
			if (within(u.loc, (Location) param, u.speed))
				moveTo(u, (Location) param);
			break;
		case ACTION_MOVE_ATTACK:
			if (aim != null && within(u.loc, aim.loc, u.speed))
				moveTo(u, aim.loc);
			// then attacks
		case ACTION_ATTACK:
			if (aim != null && aim.loc.equals(u.loc)) {
				float taken = Math.min(aim.energy, u.mass / 2);
				aim.energy -= taken;
				u.energy = Math.min(u.mass, u.energy + taken);
			}
			break;
		case ACTION_BORN:
			u.energy /= 2;
			births++;
			place(u.being.getClass().getDeclaredConstructor().newInstance(), u.loc, u.energy, (BeingParams) param);
			break;
		default:
			break;
		}
	}

	public PointInfo getPointInfo(Being b) {
		return at(units.get(b).loc);
	}

	public List<PointInfo> getNeighbourInfo(Being b) {
		Location loc = units.get(b).loc;
		List<PointInfo> around = new ArrayList<>();
		for (int dx = -1; dx <= 1; dx++)
			for (int dy = -1; dy <= 1; dy++)
				if (dx != 0 || dy != 0)
					around.add(at(shifted(loc, dx, dy)));
		return around;
	}

	public List<Location> getReachableLocations(Being b) {
		Unit u = units.get(b);
		int s = (int) u.speed;
		List<Location> reach = new ArrayList<>();
		for (int dx = -s; dx <= s; dx++)
			for (int dy = -s; dy <= s; dy++)
				reach.add(shifted(u.loc, dx, dy));
		return reach;
	}

	static int toward(int from, int to, int n, int speed) {
		return Math.max(-speed, Math.min(speed, offset(from, to, n)));
	}

	public Location stepToward(Being b, Location target) {
		Unit u = units.get(b);
		int s = (int) u.speed;
		return shifted(u.loc, toward(u.loc.getX(), target.getX(), W, s), toward(u.loc.getY(), target.getY(), H, s));
	}

	public Location createLocation(Object[] coords) {
		return new Location((Integer) coords[0], (Integer) coords[1]);
	}

	public float getEnergy(Being b) { return units.get(b).energy; }
	public Integer getId(Being b) { return units.get(b).id; }
	public String getOwner(Being asker, Integer id) { return byId.get(id).owner; }
	public float getMass(Being asker, Integer id) { return byId.get(id).mass; }
	public int getTurnsCount() { return turn; }

	public void log(Being b, String message) {
		System.out.println("turn " + turn + ", being " + getId(b) + ": " + message);
	}

	void report() {
		System.out.println("turn " + turn + ": " + units.size() + " beings, " + births + " born, " + deaths + " dead, asked " + asked);
	}

	/// Arguments: the player class (ru.jalratra.SingleMapAI) and the number of turns (200).
	public static void main(String[] args) throws Exception {
		World world = new World();
		world.seed();
		world.start(Class.forName(args.length > 0 ? args[0] : "ru.jalratra.SingleMapAI"), 10);
		int turns = args.length > 1 ? Integer.parseInt(args[1]) : 200;
		while (world.turn < turns) {
			world.turn();
			if (world.turn % 10 == 0 || world.turn == turns)
				world.report();
		}
	}
}
