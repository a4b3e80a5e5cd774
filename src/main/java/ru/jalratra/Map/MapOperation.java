/*
 * Builds the shared map picture from what units see. Each visible cell's growth rate and max count
 * go into staticMap, and each cell with positive growth gets one FoodBase in foodBaseMap. Cells
 * above a growth threshold are also listed in goldenSources. The class also computes wrapped
 * target cells for directional steps.
 */
package ru.jalratra.Map;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import universum.bi.Being;
import universum.bi.BeingInterface;
import universum.bi.Constants;
import universum.bi.Location;
import universum.bi.PointInfo;
import universum.util.Util;

public class MapOperation {
    public Map<Location, StaticMapPointInfo> staticMap;
    public Map<Location, FoodBase> foodBaseMap;
    
    public Map<Location,FoodBase> goldenSources;	// Золотые источники


    public MapOperation() {
    	 foodBaseMap =new HashMap<Location, FoodBase>();
        staticMap = new HashMap<Location, StaticMapPointInfo>();
        goldenSources = new HashMap<Location, FoodBase>();
    }

    /**
     * Records the owner's cell and each neighbour, overwriting earlier entries for the same
     * location. An exception ends the update and its message is logged.
     */
    public void UpdateVisiblePositions(BeingInterface bi, Being owner) {
        try {
            PointInfo pi = bi.getPointInfo(owner);
            StaticMapPointInfo pInfo = new StaticMapPointInfo(pi.getGrowthRate(owner), pi.getMaxCount(owner));
            staticMap.put(pi.getLocation(), pInfo);
            if (pInfo.foodGrowthRate > 0) 
            {
                CheckFoodBase(pi, owner);
            }
			List<PointInfo> ns = bi.getNeighbourInfo(owner);
			for (PointInfo n : ns) { 
				StaticMapPointInfo pInfo1 = new StaticMapPointInfo(n.getGrowthRate(owner), n.getMaxCount(owner));
				staticMap.put(n.getLocation(), pInfo1);
				if (pInfo1.foodGrowthRate > 0) {
                    CheckFoodBase(n, owner);
                }
			}
        } catch (Exception e) {
            bi.log(owner, e.getMessage());
        }
    }

    	/**
    	 * Moves Speed along the angle, scaling the angle by a separate random factor between 0.7
    	 * and 1.3 for each axis. Each delta is floored, and the result wraps around the map edges:
    	 * x 1 with delta -3 becomes width-2.
    	 */
    	public Location StepToDirection(double angle,float Speed,BeingInterface bi,Being owner) 
    	{
    	PointInfo pi =bi.getPointInfo(owner);
    	int xDelta = (int)Math.floor( Speed *Math.cos(angle* Util.frnd(0.7f,1.3f)));
		int yDelta =  (int)Math.floor( Speed *Math.sin(angle* Util.frnd(0.7f,1.3f)));
		int xNew = pi.getLocation().getX() + xDelta;
		
		if (xNew < 0) xNew =  Constants.getWidth()+ xNew ;
		if (xNew >= Constants.getWidth()) xNew -=  Constants.getWidth();
		
		int yNew = pi.getLocation().getY() + yDelta;
		if (yNew < 0) yNew =  Constants.getHeight() + yNew;
		if (yNew >=  Constants.getHeight()) yNew -= Constants.getHeight();
		
		 return bi.createLocation(new Object[]{ xNew ,  yNew });
    	
    	}

    
    /**
     * Gives true only once at least five golden sources are known and every one of them is flagged
     * as eaten.
     */
    public boolean IsAllEated() 
    {
    	// мало золота
    	if(goldenSources.size() < 5) return false;
    	for(FoodBase gs : goldenSources.values())
    	{
    		if(!gs.IsAllFoodEated()) return false;
    	}
    	return true;
    }
    

    /**
     * A base is created only the first time its cell is seen, so its growth snapshot is not
     * refreshed here. A golden source is flagged as eaten whenever its current count is below 40.
     */
    private void CheckFoodBase(PointInfo pi, Being owner) 
    {
        if (! foodBaseMap.containsKey(pi.getLocation())) {
        	FoodBase fb = new FoodBase(pi, owner);
        	foodBaseMap.put(pi.getLocation(),fb );
        	if(pi.getGrowthRate(owner) > 0.29999998f) goldenSources.put(pi.getLocation(),fb);
        }
        
        if (goldenSources.containsKey(pi.getLocation()))
        {
        	FoodBase gs = goldenSources.get(pi.getLocation());
        	 if(pi.getCount(owner) < 40) gs.AllFoodEated();
        }
        
        
    }


    
}
