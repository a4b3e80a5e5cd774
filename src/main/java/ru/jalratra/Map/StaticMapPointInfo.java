package ru.jalratra.Map;

/// Представление поля
public class StaticMapPointInfo {
    /// Максимальное количество еды на поле
    public float maxFoodCount;

    /// Прирост еды
    public float foodGrowthRate;
    

    /**
     * Growth rate comes first, then maximum count.
     */
    public StaticMapPointInfo(float fGR, float mFC) {
        foodGrowthRate = fGR;
        maxFoodCount = mFC;
    }
}
