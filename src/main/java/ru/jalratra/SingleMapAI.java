/*
 * Game being whose population, MapOperation and TurnController are static, shared by all instances
 * and replaced by reinit. Each turn the designated updater refreshes the shared map from every
 * living unit, and then the unit tries to settle on a base. It picks one action by priority: breed
 * when energy is high, attack, eat, move to the richest neighbour, head for a golden source, or
 * take a directed step.
 */
package ru.jalratra;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ru.jalratra.Map.FoodBase;
import ru.jalratra.Map.MapOperation;
import ru.jalratra.ai.time.TurnController;

import universum.bi.Being;
import universum.bi.BeingInterface;
import universum.bi.BeingParams;
import universum.bi.Event;
import universum.bi.EventKind;
import universum.bi.Location;
import universum.bi.PointInfo;
import universum.bi.UserGameInfo;
import universum.util.Util;

public class SingleMapAI implements Being {

	private static final float M0 = 10f;
	private static final float S0 = 3f;

	private float MASS;
	private float SPEED;

	
	/**
	 * Heading in radians, rerolled as π times Util.frnd() whenever the unit breeds, attacks, eats
	 * off its base or moves to a neighbour.
	 */
	private double angle; 
	/**
	 * Base this unit settled on; it stays null until TryToBecomeResident succeeds. While it is
	 * set, the unit skips chasing neighbours and eats whenever it neither breeds nor attacks.
	 */
	FoodBase house;

	static Map<Integer, Being> population;		
	static MapOperation mapOperator;
	static TurnController turnController;

	Integer id;

	public float GetMass() {
		return MASS;
	}

	public float GetSpeed() {
		return SPEED;
	}

	/**
	 * Among enemies (a different owner, not itself), takes the one with the highest random draw,
	 * separately for neighbour cells and for this cell. A same-cell target wins with a direct
	 * attack. A neighbour target is chased only when the unit has no house. Null means no attack.
	 */
	private Event makeAttackTry(BeingInterface bi) {
		PointInfo pi = bi.getPointInfo(this);
		List<PointInfo> ns = bi.getNeighbourInfo(this);
		
		// Случайная вражеская цель в соседних клетках
		Integer aimID = null;
		float limit = 0f;
		for (PointInfo n : ns) {
			others = n.getEntities(this,others);
			
			for (int i = 0;i < others.length && others[i] !=null ;i++) {
				if (bi.getId(this)==null||others[i].intValue() == bi.getId(this).intValue())
					continue;
				if (bi.getOwner(this, bi.getId(this))==bi.getOwner(this, others[i]))
					continue;
				float men = Util.frnd();
				if (aimID == null || limit < men) {
					limit = men;
					aimID = others[i];
				}
			}
		}
		
		// В этой клетке
		Integer aimIDL = null;
		float limitL = 0f;
		others = pi.getEntities(this,others);
		
		for (int i = 0;i < others.length && others[i] !=null ;i++) {
			if (bi.getId(this)==null||others[i].intValue() == bi.getId(this).intValue())
				continue;
			if (bi.getOwner(this, bi.getId(this))==bi.getOwner(this, others[i]))
				continue;
			float men = Util.frnd();
			if (aimIDL == null || limitL < men) {
				limitL = men;
				aimIDL = others[i];
			}
		}
		
		if (aimIDL != null) {
			return new Event(EventKind.ACTION_ATTACK,aimIDL);
		}
		if (aimID != null&&house==null) {
			return new Event(EventKind.ACTION_MOVE_ATTACK,aimID);
		}

		return null;
	}

	private Event makeRandomMove(BeingInterface bi) {
		List<Location> canReach = bi.getReachableLocations(this);
		return new Event(EventKind.ACTION_MOVE_TO, canReach.get(Util.rnd(canReach.size())));
	}
	
	/**
	 * Caps step length at S0, so a unit with speed 5 still steps only 3.
	 */
	private Event MakeDirectMove(BeingInterface bi) {
		if (SPEED < S0)
			return new Event(EventKind.ACTION_MOVE_TO, mapOperator.StepToDirection(angle, SPEED, bi, this));
		else  return new Event(EventKind.ACTION_MOVE_TO, mapOperator.StepToDirection(angle, S0, bi, this));
	}

	/**
	 * Advances the shared turn counter. Only the unit whose id matches the controller's updater id
	 * refreshes the map, looping over every member of population.
	 */
	private synchronized void FirstUnitMethod(BeingInterface bi, Being owner) {
		turnController.UpdateTurnNum(bi,owner);
		Integer myID = bi.getId(owner);
		Integer updID = turnController.GetUpdaterID();
		if (myID == updID) {
			for (Being b : population.values()) {
				mapOperator.UpdateVisiblePositions(bi, b);
			}
		}

	}
	@Override
	public synchronized Event makeTurn(BeingInterface bi) {
		Event ev = null;
		FirstUnitMethod(bi, this);
		
		PointInfo pi = bi.getPointInfo(this);
		List<PointInfo> ns = bi.getNeighbourInfo(this);
		
		if (house == null&&mapOperator.foodBaseMap.containsKey(pi.getLocation())) {
			boolean isResident = mapOperator.foodBaseMap.get(pi.getLocation()).TryToBecomeResident(bi, this);
			if (isResident) {
				house = mapOperator.foodBaseMap.get(pi.getLocation());
			}
		}
		
		float e = bi.getEnergy(this);
		float avail = pi.getCount(this);
		// Richest neighbour by food count, with ties keeping the earlier one; get(0) needs at
		// least one neighbour.
		PointInfo destination =  ns.get(0);
		for (PointInfo n :ns )
		{
			if (n.getCount(this) > destination.getCount(this))
			{
				destination = n;
			}
		}

		// Breeds once energy exceeds 80% of mass, so above 8 for mass 10, passing the default M0
		// and S0.
		if (e > 0.8f * MASS) {
			BeingParams bp = getParams();
					angle = Math.PI * Util.frnd();
			ev = new Event(EventKind.ACTION_BORN, bp);
			return ev;
		}
		
		// Постараться напасть:
		ev = makeAttackTry(bi);
		if(ev != null)
		{
			angle = Math.PI * Util.frnd();
			return ev;
		}

		if (house != null)
		{
			return new Event(EventKind.ACTION_EAT,  MASS);
		}
		
		if(!mapOperator.foodBaseMap.containsKey(pi.getLocation())) 
		{
			// Off any base, eats when the cell holds more than 2% of mass, which is 0.2 for mass
			// 10.
			if (avail >  0.1f * MASS * 0.2) {
				angle = Math.PI * Util.frnd();
				return new Event(EventKind.ACTION_EAT,  MASS);
			}
		}
		
		else 
		{
			FoodBase currentFB =  mapOperator.foodBaseMap.get(pi.getLocation());
			// On a foreign base, eats only when the residents' rate leaves more than 10% of mass
			// spare. With food 5, rate 3 and mass 10, the spare is 2, which is more than 1, so it
			// eats.
			if((currentFB.residents.size() == 0||currentFB.GetEatingRate(bi)<avail)&&(avail - currentFB.GetEatingRate(bi) >  0.1f * MASS))
			{
				angle = Math.PI * Util.frnd();
				return new Event(EventKind.ACTION_EAT,  MASS);
			}
			
		}
		
		// Moves when the neighbour's food beats 0.1·MASS + 0.01·SPEED, which is 1.03 for mass 10
		// and speed 3.
		if(destination.getCount(this)>0.1f * MASS + 0.01f * SPEED)
		{
			angle = Math.PI * Util.frnd();
			return new Event(EventKind.ACTION_MOVE_TO,  destination.getLocation());
		}
		
		
		// Returns on the first golden source, in map iteration order, that qualifies. Up to turn
		// 150, while not all are eaten, any uneaten source is targeted. Otherwise each visited
		// source is set to siege state, lowering its admission factor. It is then targeted if it
		// is empty, its threat exceeds 0.8, or its residents eat less than the food present.
		if(mapOperator.goldenSources.size() > 0) 
		{
			for (Object key : mapOperator.goldenSources.keySet())
			{
				FoodBase fb = mapOperator.goldenSources.get(key);
				Location lc = fb.GetLocation();
				FoodBase mapAlt = mapOperator.foodBaseMap.get(lc);
				
				if(!mapOperator.IsAllEated()&& turnController.getTurnNum()<=150) {
					if(!fb.IsAllFoodEated()) 
					{
						return  new Event(EventKind.ACTION_MOVE_TO,  bi.stepToward(this, lc));
					}
				}else 
				{
					
					fb.GoToSiegeState();
					if (mapAlt.residents.size() == 0)
					{
						return  new Event(EventKind.ACTION_MOVE_TO,  bi.stepToward(this, lc));
					}
					
					Being firstResident= mapAlt.residents.values().toArray(new Being[mapAlt.residents.size()])[0];
					float food = bi.getPointInfo(firstResident).getCount(firstResident);
					if(mapAlt.GetEnemyThreat(bi) > 0.8 ||	mapAlt.GetEatingRate(bi) < food )
					{
						return  new Event(EventKind.ACTION_MOVE_TO,  bi.stepToward(this, lc));
					}
					
				}
				
			}
		}
		
		
		// НАПРАВЛЕННОЕ ДВИГАНИЕ
		return MakeDirectMove(bi);	
		
	
	}

	/**
	 * On birth, copies the params into this instance and registers it in population. On death, it
	 * leaves its base and unregisters.
	 */
	@Override
	public synchronized void processEvent(BeingInterface bi, Event e) {
		switch (e.kind()) {
		case BEING_BORN:
			init(bi, bi.getId(this), (BeingParams) e.param());
			population.put(bi.getId(this), this);
			break;
		case BEING_DEAD:
			if(house !=null) {
				mapOperator.foodBaseMap.get(house.GetLocation()).ResidentLost(bi, this);
			}
			population.remove(bi.getId(this));
			break;
		default:
			break;
		}
	}

	@Override
	public String getName() {
		return "TestAI";
	}

	@Override
	public BeingParams getParams() {
		return new BeingParams(M0, S0);
	}

	@Override
	public String getOwnerName() {
		return "SampleOwner";
	}

	/**
	 * Replaces all shared static state, so every instance works from a fresh map afterwards.
	 */
	@Override
	public void reinit(UserGameInfo info) {
		population = new HashMap<Integer, Being>();
		mapOperator = new MapOperation();
		turnController = new TurnController();
	}

	private void init(BeingInterface bi, Integer id, BeingParams bp) {
		this.id = id;
		MASS = bp.M;
		SPEED = bp.S;
		angle = Math.PI * Util.frnd();
		house = null;
	}
	/**
	 * Id buffer that makeAttackTry reuses across getEntities calls.
	 */
	Integer[] others;

}
