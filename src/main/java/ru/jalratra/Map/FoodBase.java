/*
 * Tracks one food cell as a base that units can settle on. It keeps the cell's location, a
 * growth-rate and max-count snapshot taken at construction, and the residents keyed by id.
 * TryToBecomeResident admits a unit by comparing growth with the residents' summed eating rate,
 * scaled by a factor that the mobile (0.5) and siege (0.1) states set. The all-eaten flag is set
 * from outside, and nothing in this class clears it.
 */
package ru.jalratra.Map;

import java.util.HashMap;
import java.util.List;

import universum.bi.Being;
import universum.bi.BeingInterface;
import universum.bi.Location;
import universum.bi.PointInfo;

public class FoodBase {
	private Location loc;
	private StaticMapPointInfo pInfo;
	/**
	 * Buffer passed to getEntities and refilled with entity ids; loops stop at the first null or
	 * at the array end.
	 */
	private Integer[] others; 
	private boolean isAllEated;
	private float factor;
	public HashMap<Integer,Being> residents;

	public FoodBase(PointInfo pi,Being creator) 
	{
		loc = pi.getLocation();
		pInfo = new StaticMapPointInfo(pi.getGrowthRate(creator), pi.getMaxCount(creator));
		residents= new HashMap<Integer, Being>();
		isAllEated=false;
		factor= 0.5f;
						
		
	}
	
	public boolean  IsAllFoodEated() {
		return isAllEated;
	}
	
	public void AllFoodEated() {
		 isAllEated = true;
	}

	
	public Location GetLocation() { return loc; }
	
	public StaticMapPointInfo GetBaseInfo() { return pInfo; }
	    
    
    /**
     * Sums a tenth of each resident's mass. For example, residents of mass 10 and 20 give 3.0, and
     * an empty base gives 0.
     */
    public float GetEatingRate(BeingInterface bi) 
    {
        float eRate = 0f;
        for (Being r : residents.values()) {
            eRate += bi.getMass(r, bi.getId(r)) * 0.1f;
        }
        return eRate;
    }
    
    public void GoToSiegeState() 
    {
    	factor=0.1f;
    }
    public void GoToMobileState() 
    {
    	factor=0.5f;
    }

    /**
     * A unit that is already resident is refused. Above the growth threshold, growth must beat
     * eating rate times factor: growth 0.5 with eating 3 passes at factor 0.1 (0.3) but fails at
     * 0.5 (1.5). The fallback admits the unit when spare growth exceeds 0.002 of its mass. Any
     * exception is logged and counts as a refusal.
     */
    public synchronized boolean TryToBecomeResident(BeingInterface bi,Being unit)
    {
    	
     try {
		 if (residents.containsKey(bi.getId(unit))) return false;
		 else if (pInfo.foodGrowthRate > 0.29999998f &&(pInfo.foodGrowthRate >GetEatingRate(bi) * factor) ) 
		 {
			 residents.put(bi.getId(unit), unit);
			 return true;
		 }
		 else 
		 {
			 if (pInfo.foodGrowthRate-GetEatingRate(bi)> bi.getMass(unit, bi.getId(unit))*0.001f*2f) 
			 {
				 residents.put(bi.getId(unit), unit);
				 return true;
			 }
		 }
	} catch (Exception ex) {
		bi.log(unit, "New resident error");
	}
    	 return false;
    	
    }
  
    public synchronized void ResidentLost(BeingInterface bi, Being unit) 
    {
        if (residents.containsKey(bi.getId(unit))) {
            residents.remove(bi.getId(unit));
        }
    }

   
    
    
    /**
     * Returns enemy mass over friendly mass across the first resident's cell and its neighbours,
     * with friendly mass seeded by that resident's own mass. Owners are compared with != on what
     * getOwner returns. With no residents it returns 0.
     */
    public synchronized float GetEnemyThreat(BeingInterface bi) 
    {

        // Нет жителей - нет угрозы
        if (residents.size() == 0) return 0f;
        
        float enemyMass = 0;
        float defenderMass = 0;
        
        Being r = residents.values().toArray(new Being[0])[0];
        defenderMass = bi.getMass(r, bi.getId(r)); // Существо 			
  
    PointInfo pi = bi.getPointInfo(r);
    others = pi.getEntities(r, others);
    for (int i = 0; i < others.length && others[i] != null; i++) {
        if(bi.getOwner(r, bi.getId(r))!=bi.getOwner(r, others[i])
        	)	enemyMass +=  bi.getMass(r,others[i]);
        else defenderMass +=  bi.getMass(r,others[i]);
    }
    List<PointInfo> ns = bi.getNeighbourInfo(r);
    for (PointInfo n : ns) {
       others = n.getEntities(r, others);
        for (int i = 0; i < others.length && others[i] != null; i++) {
            if(bi.getOwner(r, bi.getId(r))!=bi.getOwner(r, others[i])
            											)	enemyMass +=  bi.getMass(r,others[i]);
            else defenderMass +=  bi.getMass(r,others[i]);
        }
    }
    
    return enemyMass/defenderMass;
    }
}
