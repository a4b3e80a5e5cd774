/*
 * Unit tests that drive SingleMapAI beings directly against a fresh World: helpers place beings
 * and set food on points, then each test calls makeTurn or processEvent itself and checks the
 * returned Event or the AI's static population and map state. Only wholeGame runs World.turn, so
 * in every other test no returned action is carried out, no energy is spent and the turn count
 * stays at zero.
 */
package ru.jalratra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

import ru.jalratra.Map.FoodBase;
import ru.jalratra.Map.MapOperation;
import universum.World;
import universum.bi.BeingParams;
import universum.bi.Constants;
import universum.bi.Event;
import universum.bi.EventKind;
import universum.bi.Location;
import universum.bi.UserGameInfo;

public class SingleMapAITest {
	/**
	 * JUnit builds a new test object for each test, so each test gets its own map, with being ids
	 * numbered from 1.
	 */
	private final World world = new World();

	@Before
	public void reinit() {
		// The AI's population and mapOperator are read through the class, so that state outlives
		// each World; reinit runs on a throwaway instance before every test.
		new SingleMapAI().reinit(new UserGameInfo());
	}

	private <T extends SingleMapAI> T put(T ai, int x, int y, float energy) {
		world.place(ai, new Location(x, y), energy, ai.getParams());
		return ai;
	}

	private SingleMapAI enemy() {
		return new SingleMapAI() {
			@Override
			public String getOwnerName() {
				// World.place stores this name as the being's owner, so getOwner reports these
				// beings as another player's.
				return "Enemy";
			}
		};
	}

	/**
	 * Sets the food on a point but leaves its max at 0 unless seed ran; that cap only takes effect
	 * inside World.turn, which these tests do not call.
	 */
	private void food(int x, int y, float count, float growth) {
		World.Point p = world.at(new Location(x, y));
		p.count = count;
		p.growth = growth;
	}

	@Test
	public void wholeGame() throws Exception {
		world.seed();
		world.start(SingleMapAI.class, 10);
		while (world.turn < 60)
			world.turn();
		// births only grows when World.act carries out an ACTION_BORN.
		assertTrue(world.births > 0);
	}

	@Test
	public void lifeCycle() {
		food(5, 5, 100f, 0.5f);
		SingleMapAI ai = put(new SingleMapAI(), 5, 5, 5f);
		Integer id = world.getId(ai);
		assertEquals(ai, SingleMapAI.population.get(id));
		ai.makeTurn(world);
		assertTrue(SingleMapAI.mapOperator.staticMap.containsKey(new Location(6, 6)));
		FoodBase house = SingleMapAI.mapOperator.foodBaseMap.get(new Location(5, 5));
		assertTrue(house.residents.containsKey(id));
		ai.processEvent(world, new Event(EventKind.BEING_DEAD, null));
		assertFalse(SingleMapAI.population.containsKey(id));
		assertTrue(house.residents.isEmpty());
	}

	@Test
	public void reproduce() {
		Event ev = put(new SingleMapAI(), 5, 5, 9f).makeTurn(world);
		assertEquals(EventKind.ACTION_BORN, ev.kind());
		assertEquals(10f, ((BeingParams) ev.param()).M, 0f);
		assertEquals(3f, ((BeingParams) ev.param()).S, 0f);
	}

	@Test
	public void attack() {
		SingleMapAI ai = put(new SingleMapAI(), 5, 5, 5f);
		put(new SingleMapAI(), 5, 5, 5f);
		SingleMapAI near = put(enemy(), 6, 5, 5f);
		// The move-attack is only returned, not carried out, so ai is still at (5, 5) when the
		// second enemy is placed there.
		Event ev = ai.makeTurn(world);
		assertEquals(EventKind.ACTION_MOVE_ATTACK, ev.kind());
		assertEquals(world.getId(near), ev.param());

		SingleMapAI here = put(enemy(), 5, 5, 5f);
		ev = ai.makeTurn(world);
		assertEquals(EventKind.ACTION_ATTACK, ev.kind());
		assertEquals(world.getId(here), ev.param());
	}

	@Test
	public void forage() {
		SingleMapAI ai = put(new SingleMapAI(), 5, 5, 5f);
		food(5, 5, 5f, 0f);
		assertEquals(EventKind.ACTION_EAT, ai.makeTurn(world).kind());

		food(5, 5, 0.1f, 0f);
		food(6, 4, 5f, 0f);
		Event ev = ai.makeTurn(world);
		assertEquals(EventKind.ACTION_MOVE_TO, ev.kind());
		assertEquals(new Location(6, 4), ev.param());
	}

	@Test
	public void map() {
		food(6, 5, 0f, 0.1f);
		food(21, 20, 100f, 0.5f);
		food(19, 20, 10f, 0.5f);
		SingleMapAI ai = put(new SingleMapAI(), 5, 5, 5f);
		put(new SingleMapAI(), 20, 20, 5f);
		Event ev = ai.makeTurn(world);
		MapOperation map = SingleMapAI.mapOperator;
		assertEquals(3, map.foodBaseMap.size());
		assertEquals(2, map.goldenSources.size());
		assertTrue(map.goldenSources.get(new Location(19, 20)).IsAllFoodEated());
		assertFalse(map.goldenSources.get(new Location(21, 20)).IsAllFoodEated());
		assertFalse(map.IsAllEated());
		assertEquals(EventKind.ACTION_MOVE_TO, ev.kind());
		assertEquals(new Location(8, 8), ev.param());
	}

	@Test
	public void residency() {
		food(5, 5, 100f, 0.5f);
		SingleMapAI ai = put(new SingleMapAI(), 5, 5, 5f);
		FoodBase base = new FoodBase(world.getPointInfo(ai), ai);
		assertTrue(base.TryToBecomeResident(world, ai));
		assertFalse(base.TryToBecomeResident(world, ai));
		assertEquals(0f, base.GetEnemyThreat(world), 0f);
		put(enemy(), 5, 5, 5f);
		put(enemy(), 6, 6, 5f);
		// Житель считается и сам по себе, и среди защитников своей клетки
		assertEquals(20f / 20f, base.GetEnemyThreat(world), 1e-6f);
		base.ResidentLost(world, ai);
		assertTrue(base.residents.isEmpty());
	}

	@Test
	public void stepToDirectionWrapsRound() {
		int w = Constants.getWidth();
		SingleMapAI ai = put(new SingleMapAI(), w - 1, 5, 5f);
		// With w = 40, x = 39 plus a step of 3 is 42, which wraps to 42 mod 40 = 2.
		assertEquals(new Location(2, 5), new MapOperation().StepToDirection(0, 3f, world, ai));
		ai = put(new SingleMapAI(), 0, 5, 5f);
		int x = new MapOperation().StepToDirection(Math.PI, 3f, world, ai).getX();
		// From x = 0, a step of 3 toward π lands at 37 or 38 when w is 40, and the test accepts
		// either.
		assertTrue(x == w - 3 || x == w - 2);
	}
}
