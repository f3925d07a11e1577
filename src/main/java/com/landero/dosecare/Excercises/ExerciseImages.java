/*
 * Holds static drawable resource ids that ExcercisHelper copies into each Excercise for Glide to
 * load.
 */
package com.landero.dosecare.Excercises;

import com.landero.dosecare.R;

/**
 * These values go to Glide as drawable resource ids. Some entries share a value, such as
 * scissors_crunch and alt_scissors_crunch.
 */
public class ExerciseImages {
    /**
     * These fields are not final, so any code can reassign one and change which image exercises
     * built later get.
     */
    public static int mountatinClimber = R.drawable.mountatin_climber;
    public static int plank = R.drawable.plank;
    public static int sit_up = R.drawable.sit_up;
    public static int scissors_crunch = R.drawable.scissors_crunch;
    public static int windmill = R.drawable.windmill;
    public static int sit_up_twist = R.drawable.sit_up_twist;
    public static int bridge = R.drawable.bridge;
    public static int high_palnk = R.drawable.high_palnk;
    public static int alt_scissors_crunch = R.drawable.scissors_crunch;
    public static int russsian_twist = R.drawable.russsian_twist;
    /**
     * staright_leg_rise and straight_leg_rise carry the same id, so either name yields the same
     * image.
     */
    public static int staright_leg_rise = R.drawable.straight_leg_rise;
    public static int straight_leg_rise = R.drawable.straight_leg_rise;
    public static int alt_v_ups = R.drawable.alt_v_ups;
    public static int side_plank = R.drawable.side_plank;
    public static int side_bend = R.drawable.side_bend;
    public static int plank_leg_raise = R.drawable.plank_leg_raise;
    public static int rest = R.drawable.rest;
}
