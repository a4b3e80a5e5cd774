package ru.jalratra.Map;

/// Представление поля
public class StaticMapPointInfo {
    /// Максимальное количество еды на поле
    public float maxFoodCount;

    /// Прирост еды
    public float foodGronRate;
    

    public StaticMapPointInfo(float fGR, float mFC) {
        foodGronRate = fGR;
        maxFoodCount = mFC;
    }
}
