/*
 * Builds the fixed exercise catalogue as a new list on every call: fifteen Excercise objects, each
 * given a display name and a drawable id from ExerciseImages. The list order is the order in which
 * rows appear in AdapterExerciseList, whose positions index straight into this list. Nothing is
 * cached or shared between calls, so each caller gets its own list to change.
 */
package com.landero.dosecare.Excercises;

import java.util.ArrayList;
import java.util.List;

public class ExcercisHelper {

    /**
     * Holds no instance state; the catalogue comes from the static method.
     */
    public ExcercisHelper() {
    }


    public static List<Excercise> getExcercisList() {
        List<Excercise> list = new ArrayList<>();

        // A new Excercise is created before each add; reusing one object would leave every list
        // slot pointing at the same, last-set exercise.
        Excercise excercise = new Excercise();
        excercise.setExerciseName("Mountain Climber");
        excercise.setExerciseImage(ExerciseImages.mountatinClimber);
        list.add(excercise);

        excercise = new Excercise();
        excercise.setExerciseName("Plank");
        excercise.setExerciseImage(ExerciseImages.plank);
        list.add(excercise);

        excercise = new Excercise();
        excercise.setExerciseName("Sit-Up");
        excercise.setExerciseImage(ExerciseImages.sit_up);
        list.add(excercise);

        excercise = new Excercise();
        excercise.setExerciseName("Scissors Crunch");
        excercise.setExerciseImage(ExerciseImages.scissors_crunch);
        list.add(excercise);

        excercise = new Excercise();
        excercise.setExerciseName("Windmill");
        excercise.setExerciseImage(ExerciseImages.windmill);
        list.add(excercise);

        excercise = new Excercise();
        excercise.setExerciseName("Sit-up Twist");
        excercise.setExerciseImage(ExerciseImages.sit_up_twist);
        list.add(excercise);

        excercise = new Excercise();
        excercise.setExerciseName("Bridge");
        excercise.setExerciseImage(ExerciseImages.bridge);
        list.add(excercise);

        excercise = new Excercise();
        excercise.setExerciseName("High Plank");
        excercise.setExerciseImage(ExerciseImages.high_palnk);
        list.add(excercise);

        excercise = new Excercise();
        excercise.setExerciseName("Alt Scissors Crunch");
        // Uses the same drawable as Scissors Crunch, since ExerciseImages maps both fields to one
        // resource, so these two rows show identical images.
        excercise.setExerciseImage(ExerciseImages.alt_scissors_crunch);
        list.add(excercise);

        excercise = new Excercise();
        excercise.setExerciseName("Russion Twist");
        excercise.setExerciseImage(ExerciseImages.russsian_twist);
        list.add(excercise);

        excercise = new Excercise();
        excercise.setExerciseName("Straight Leg Rise");
        // Reads staright_leg_rise, which holds the same resource id as straight_leg_rise.
        excercise.setExerciseImage(ExerciseImages.staright_leg_rise);
        list.add(excercise);

        excercise = new Excercise();
        excercise.setExerciseName("Alt V-Ups");
        excercise.setExerciseImage(ExerciseImages.alt_v_ups);
        list.add(excercise);

        excercise = new Excercise();
        excercise.setExerciseName("Side Plank");
        excercise.setExerciseImage(ExerciseImages.side_plank);
        list.add(excercise);

        excercise = new Excercise();
        excercise.setExerciseName("Side Bend");
        excercise.setExerciseImage(ExerciseImages.side_bend);
        list.add(excercise);

        excercise = new Excercise();
        excercise.setExerciseName("Plank Leg Rise");
        excercise.setExerciseImage(ExerciseImages.plank_leg_raise);
        list.add(excercise);

       // Fifteen entries in all, at positions 0 to 14; adding one here adds a row to the exercise
       // list with no change to the adapter.
       return list;
    }
}
