/*
 * Pairs a display name with a drawable resource id; ExcercisHelper sets both and
 * AdapterExerciseList reads them to fill a row.
 */
package com.landero.dosecare.Excercises;

public class Excercise {
    public String ExerciseName;
    public int ExerciseImage;

    public Excercise() {

    }

    public String getExerciseName() {
        return ExerciseName;
    }

    public void setExerciseName(String exerciseName) {
        ExerciseName = exerciseName;
    }

    public int getExerciseImage() {
        return ExerciseImage;
    }

    public void setExerciseImage(int exerciseImage) {
        ExerciseImage = exerciseImage;
    }
}
