/*
 * Drives the exercise feature end to end under Robolectric. It opens the exercise list from
 * MainActivity's drawer, lays the list out, picks the Sit-Up row and runs timed rounds on
 * StartExerciseActivity. Each MediaPlayer the screen creates is captured through a create
 * listener, so its shadow's state can be checked. Time moves only when the test advances the main
 * looper with idleFor. After each step the test checks the seek bar's progress, the status text
 * and the button label.
 */
package com.landero.dosecare;

import android.content.Intent;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.landero.dosecare.Actiivties.MainActivity;
import com.landero.dosecare.Excercises.ExcerciseActivity;
import com.landero.dosecare.Excercises.StartExerciseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import hiennguyen.me.circleseekbar.CircleSeekBar;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ExercisesTest {

    @Test
    public void drawerListsTheExercisesAndARoundRunsPausesResumesAndEnds() {
        // Filled in creation order; the test reads tick at index 0 and cheer at index 1 and checks
        // both against their resource ids.
        final List<ShadowMediaPlayer> players = new ArrayList<>();
        // Long enough that a sound is still playing when checked, whenever it was last started.
        for (int sound : new int[]{R.raw.tick, R.raw.cheer}) {
            // The shadow player looks up media info by data source, so the key is the
            // android.resource URI of each raw sound; MediaInfo(60000, 0) means a 60000 ms
            // duration and no preparation delay.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.landero.dosecare/" + sound),
                    new MediaInfo(60000, 0));
        }
        // Called for each MediaPlayer created while this test runs, including those
        // StartExerciseActivity makes during setup.
        ShadowMediaPlayer.setCreateListener(new ShadowMediaPlayer.CreateListener() {
            @Override
            public void onCreate(MediaPlayer player, ShadowMediaPlayer shadow) {
                players.add(shadow);
            }
        });

        // setup() runs the activity through create, start and resume; triggering the drawer item's
        // action is expected to start ExcerciseActivity.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_excercise, 0);
        // The shadow records the started Intent instead of launching it, so the test builds the
        // next activity from that Intent itself.
        Intent listIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(ExcerciseActivity.class.getName(), listIntent.getComponent().getClassName());

        ExcerciseActivity list = Robolectric.buildActivity(ExcerciseActivity.class, listIntent).setup().get();
        RecyclerView recycler = list.findViewById(R.id.recycle_excercise);
        // A 1000 by 20000 pixel layout leaves room for every row, so the recycler creates all 15
        // children and getChildAt(position) lines up with the adapter position.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1000, 20000);
        assertEquals(15, recycler.getChildCount());
        assertEquals("Mountain Climber", rowName(recycler, 0));
        assertEquals("Sit-Up", rowName(recycler, 2));
        assertEquals("Plank Leg Rise", rowName(recycler, 14));

        // Row 2 is Sit-Up; its click must start StartExerciseActivity, whose Intent is taken from
        // the list's shadow.
        recycler.getChildAt(2).performClick();
        StartExerciseActivity exercise = Robolectric.buildActivity(StartExerciseActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        assertEquals("Sit-Up", ((TextView) exercise.findViewById(R.id.excrcs_name_prp)).getText().toString());
        // selectedExercise is a static field, and its image id must resolve to the resource entry
        // named sit_up.
        assertEquals("sit_up", exercise.getResources().getResourceEntryName(StartExerciseActivity.selectedExercise.getExerciseImage()));
        Button button = exercise.findViewById(R.id.btn_next_prp);
        TextView status = exercise.findViewById(R.id.exerciseStatus);
        CircleSeekBar seekBar = exercise.findViewById(R.id.picker);
        // Index order here relies on the screen creating the tick player before the cheer player.
        ShadowMediaPlayer tick = players.get(0);
        ShadowMediaPlayer cheer = players.get(1);
        assertEquals(R.raw.tick, tick.getSourceResId());
        assertEquals(R.raw.cheer, cheer.getSourceResId());

        // The screen scrolls, so the button can be brought fully into view.
        button.requestRectangleOnScreen(new Rect(0, 0, button.getWidth(), button.getHeight()), true);
        // getGlobalVisibleRect returns false for a hidden view; comparing heights proves the
        // button is not clipped, and height > 0 stops a zero-size button from passing.
        Rect shown = new Rect();
        assertTrue(button.getGlobalVisibleRect(shown) && shown.height() == button.getHeight() && shown.height() > 0);

        // The first click starts a round; five seconds of looper time giving progress 5 shows that
        // progress counts elapsed seconds.
        button.performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(5, progress(seekBar));
        assertEquals("Running", status.getText().toString());
        assertEquals("Pause", button.getText().toString());
        assertEquals(State.STARTED, tick.getState());

        // Pausing must freeze progress at 5 through 30 idle seconds while the status stays
        // Running, so a pause does not end the round.
        button.performClick();
        assertEquals("Resume", button.getText().toString());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals(5, progress(seekBar));
        assertEquals("Running", status.getText().toString());

        // Resumed, the round goes on from the 15 seconds left and ends well before a whole new round.
        button.performClick();
        assertEquals("Pause", button.getText().toString());
        // One second after resuming, progress must already exceed 5, so it continues from where it
        // stopped rather than from 0.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(progress(seekBar) > 5);
        assertEquals("Running", status.getText().toString());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(15));
        // At the end of a round the status becomes On Rest, the button returns to Start and
        // progress resets to 0.
        assertEquals("On Rest", status.getText().toString());
        assertEquals("Start", button.getText().toString());
        assertEquals(0, progress(seekBar));
        // Round end pauses the tick sound and starts the cheer.
        assertEquals(State.PAUSED, tick.getState());
        assertEquals(State.STARTED, cheer.getState());

        // The next start runs a whole round again.
        button.performClick();
        // Progress 19 after 19 seconds, then On Rest one second later, shows that a full round
        // here lasts 20 seconds.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(19));
        assertEquals("Running", status.getText().toString());
        assertEquals(19, progress(seekBar));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("On Rest", status.getText().toString());
    }

    /**
     * Reads the private field named progress by reflection; this breaks if CircleSeekBar renames
     * that field.
     */
    private static int progress(CircleSeekBar seekBar) {
        return ReflectionHelpers.getField(seekBar, "progress");
    }

    /**
     * Reads the exercise name from the row view at that child index, which matches the adapter
     * position only after the full layout above.
     */
    private static String rowName(RecyclerView recycler, int position) {
        return ((TextView) recycler.getChildAt(position).findViewById(R.id.exrcise_name_row_list)).getText().toString();
    }
}
