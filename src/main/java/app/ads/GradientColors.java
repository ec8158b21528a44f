package app.ads;

/**
 * The two colours of one label gradient, start at the top and end at the bottom.
 */
public class GradientColors {
    public int startColor;
    public int endColor;
}
