/*
 * Shows the exercise stored in the static selectedExercise (its name and a tinted GIF) and runs a
 * 20-second countdown from a single button that starts, pauses and resumes it. Each one-second
 * tick plays a tick sound and moves the circular seek bar. Finishing plays a cheer, marks the
 * screen as resting and resets the round length. The two boolean flags and timmerMaxValue are the
 * only state that the button, the timer callbacks and a resume share. An interstitial ad loads in
 * onCreate, and back presses decide whether it is shown.
 */
package com.landero.dosecare.Excercises;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.landero.dosecare.Actiivties.Config;
import com.landero.dosecare.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import hiennguyen.me.circleseekbar.CircleSeekBar;

public class StartExerciseActivity extends AppCompatActivity implements CircleSeekBar.OnSeekBarChangedListener {
    TextView next_exrcis_txtVw,exerciseStatus;
    Button next_btn;
    ImageView imageView_exrcise;
    /**
     * Together with exercisePaused this gives three states: idle (started false), running (started
     * true, paused false) and paused (both true). The button's click handler branches on them.
     */
    boolean exerciseStarted=false;
    boolean exercisePaused=false;
    /**
     * Milliseconds still left in the current round. Each tick stores the time left, so a resumed
     * timer runs only for the time that remains. onFinish puts it back to 20000.
     */
    int timmerMaxValue=20000;
    int timmerIntialValue=20000; // 20 seconds
    CircleSeekBar seekBar;
    CountDownTimer countDownTimer;
    /**
     * Static and read in onCreate through updatLayout, so the caller must set it before this
     * activity starts.
     */
    public static Excercise selectedExercise;
    AdView mAdView;
    private InterstitialAd mInterstitialAd;
    MediaPlayerClass mediaPlayerClass;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_exercise);

        // Created before any timer can run, because onTick and onFinish call into it.
        mediaPlayerClass=new MediaPlayerClass(this);
        inIT();
        updatLayout();


        //ads
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.admob_intertial_id));
        // Loaded at creation so that an ad may be ready by the time the user presses back.
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        mInterstitialAd.setAdListener(new AdListener(){
            @Override
            public void onAdClicked() {
                // Shared click count; onBackPressed stops showing ads once it reaches 2.
                Config.addClickValue++;
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // Load the next interstitial.
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The counter alternates across back presses: starting from 0, the first press raises it
        // to 1, and the next press shows the ad if it has loaded and resets it to 0. Once two ad
        // clicks have been counted, this branch is never taken again.
        if (Config.addShowingValue == 1 && Config.addClickValue < 2) {
            if (mInterstitialAd.isLoaded()) mInterstitialAd.show();
            Config.addShowingValue = 0;

        }
        else Config.addShowingValue++;


    }
    void inIT(){
        next_exrcis_txtVw=(TextView)findViewById(R.id.excrcs_name_prp);
        imageView_exrcise=(ImageView) findViewById(R.id.excrcs_imgVw_prp);
        seekBar=(CircleSeekBar)findViewById(R.id.picker);
        exerciseStatus=(TextView)findViewById(R.id.exerciseStatus);
        next_btn=(Button) findViewById(R.id.btn_next_prp);
        next_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Idle starts a fresh round, paused resumes, and anything else (running) pauses.
                if (!exerciseStarted) {
                    startTimer();
                } else if(exercisePaused) {
                    startTimer();
                    exercisePaused=false;
                    next_btn.setText("Pause");
                    exerciseStarted=true;
                }
                else {
                    // Cancelling leaves timmerMaxValue at the time left from the last tick, so the
                    // next startTimer continues from there and not from 20 s.
                    countDownTimer.cancel();
                    exercisePaused=true;
                    next_btn.setText("Resume");
                }
            }
        });
    }
    void updatLayout(){
        next_exrcis_txtVw.setText(selectedExercise.getExerciseName());
        Glide.with(this).asGif().load(selectedExercise.getExerciseImage()).into(imageView_exrcise);
        imageView_exrcise.setColorFilter(Color.parseColor("#555554"));
    }
    void startTimer(){
        next_btn.setText("Pause");
        exercisePaused=false;
        exerciseStarted=true;
        exerciseStatus.setText("Running");
        // A new timer is built on each start or resume because a cancelled CountDownTimer cannot
        // be restarted.
        countDownTimer = new CountDownTimer(timmerMaxValue, 1000) {
            public void onTick(long millisUntilFinished) {
                // Whole seconds left, truncated. With 15400 ms left, counter is 15 and the bar
                // shows 20 - 15 = 5. The literal 20 matches the 20000 ms initial value.
                long counter = millisUntilFinished / 1000;
                timmerMaxValue=(int)millisUntilFinished;
                mediaPlayerClass.playTick();
                seekBar.setProgressDisplayAndInvalidate((int) (20-counter));
            }

            public void onFinish() {
                seekBar.setProgressDisplayAndInvalidate(0);
                next_btn.setText("Start");
                mediaPlayerClass.stopTick();
                mediaPlayerClass.playCheer();
                exerciseStarted=false;
                exerciseStatus.setVisibility(View.VISIBLE);
                exerciseStatus.setText("On Rest");
                // Restores the full length so the next Start runs a complete round.
                timmerMaxValue=timmerIntialValue;

            }
        }.start();
    }
    /**
     * These listener methods are empty, so the seek bar only displays progress here.
     */
    @Override
    public void onPointsChanged(CircleSeekBar seekBar, int points, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(CircleSeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(CircleSeekBar seekBar) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops pending ticks so that sounds and view updates do not run after the activity is
        // gone.
        if(countDownTimer!=null) countDownTimer.cancel();
    }
}
