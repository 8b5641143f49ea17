package com.altedor.ptf.common.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Units of the vital signs the platform computes with. UOW and UOH hold one row per unit of weight
 * and of height, each row listing the spellings of that unit (UCUM code first); the rows line up
 * with the conversion factors below.
 */
public class Units {

    /**
     * A row's position is its index into MILLIGRAMS. A new unit row needs its factor at the same
     * index; a new spelling goes into an existing row.
     */
    public static final String[][] UOW = {
            {"kg", "kgs", "kilogram", "kilograms"},
            {"g", "gm", "gram", "grams"},
            {"[lb_av]", "lb", "lbs", "pound", "pounds"},
            {"[oz_av]", "oz", "ounce", "ounces"}};

    // Milligrams in one unit of each UOW row.
    private static final double[] MILLIGRAMS = {1000000.0, 1000.0, 453592.37, 28349.523125};

    public static final String[][] UOH = {
            {"cm", "centimeter", "centimeters"},
            {"m", "meter", "meters"},
            {"[in_i]", "in", "inch", "inches"},
            {"[ft_i]", "ft", "foot", "feet"}};

    // Micrometers in one unit of each UOH row.
    private static final double[] MICROMETERS = {10000.0, 1000000.0, 25400.0, 304800.0};

    /**
     * Duration units, lower case; the first of each is the UCUM code.
     */
    public static final String[] UOM_HR = {"h", "hr", "hrs", "hour", "hours"};
    public static final String[] UOM_MIN = {"min", "mins", "minute", "minutes"};

    /**
     * Group 1 is a signed decimal such as "70", "70." or ".5"; group 2 is the rest, trimmed. For
     * example, " 154 lbs " gives 154 and "lbs".
     */
    private static final Pattern MEASURE = Pattern.compile("\\s*([+-]?(?:\\d+\\.?\\d*|\\.\\d+))\\s*(\\S.*?)?\\s*");

    /**
     * The weight, a number followed by a UOW unit such as "70kg" or "154 [lb_av]", times factor, in
     * milligrams (millionths of a kilogram, so dividing by 1E06 gives kilograms). A missing or
     * unknown unit, or no number, throws IllegalArgumentException.
     */
    public static double getGrams(String weight, int factor) {
        // For example, "70kg" with factor 1 gives 70 × 1000000 = 70000000 mg, and "1 lb" gives
        // 453592.37 mg.
        return convert(weight, UOW, MILLIGRAMS) * factor;
    }

    /**
     * The height, a number followed by a UOH unit such as "175cm" or "69 [in_i]", times factor, in
     * micrometers (dividing by 1E06 gives meters). A missing or unknown unit, or no number, throws
     * IllegalArgumentException.
     */
    public static double getMicrometers(String height, int factor) {
        // For example, "69 [in_i]" with factor 1 gives 69 × 25400 = 1752600 µm, that is 1.7526 m.
        return convert(height, UOH, MICROMETERS) * factor;
    }

    private static double convert(String measure, String[][] units, double[] factors) {
        // The measure must not be null; matching null throws NullPointerException.
        Matcher m = MEASURE.matcher(measure);
        if (m.matches() && m.group(2) != null) {
            for (int i = 0; i < units.length; i++) {
                for (String unit : units[i]) {
                    // The first matching spelling wins, and no spelling appears in two rows.
                    if (unit.equalsIgnoreCase(m.group(2))) {
                        return Double.parseDouble(m.group(1)) * factors[i];
                    }
                }
            }
        }
        throw new IllegalArgumentException("Not a measure in a known unit: \"" + measure + "\"");
    }
}
