package chart;

/**
 * A data point of the charts: where it is drawn now (x, y), where it moves to (targetX, targetY),
 * its value, and radius, the pixels it moves per animation step.
 */
public class ChartPoint {
    public int x;
    public int y;
    public int targetX;
    public int targetY;
    public int value;
    public int radius;
}
