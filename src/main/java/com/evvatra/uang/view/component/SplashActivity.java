/*
 * Shows a splash screen. onCreate starts the application facade, registers with SplashMediator,
 * fills in the title, description and version texts, and schedules MainActivity to open after
 * SPLASHTIME. The first time the window gains focus, the title block fades in; when that fade
 * ends, the version block slides up from below the screen, and both finish within the 3000 ms
 * wait. The handler is shared between onCreate, which posts the delayed start, and onDestroy,
 * which clears it.
 */
package com.evvatra.uang.view.component;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.evvatra.uang.ApplicationFacade;
import com.evvatra.uang.R;
import com.evvatra.uang.model.domain.log.LogFactory;
import com.evvatra.uang.view.mediator.SplashMediator;

public class SplashActivity extends Activity
{
    public final static String NAME        = "SplashActivity";

    /**
     * Delay in milliseconds before MainActivity is started; 3000 leaves room for the two 750 ms
     * animations to run one after the other before the switch.
     */
    private static final long SPLASHTIME   = 3000;

    private TextView          title;
    private TextView          description;
    private TextView          development;
    private TextView          version;
    private LinearLayout      lnrTitle;
    private LinearLayout      lnrVersion;

    /**
     * Cleared after the first animation run, so later focus gains on the same instance do not
     * replay it.
     */
    private Boolean           isAnimate    = true;
    /**
     * Created along with the activity on the main thread, so the posted start runs on that
     * thread's looper.
     */
    private final Handler     handler      = new Handler();
    private FirebaseAnalytics firebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        try
        {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_splash);

            firebaseAnalytics = FirebaseAnalytics.getInstance(this);

            ApplicationFacade.getInstance().sendNotification("LogCommand", LogFactory.newLogDebug(NAME, "START APPLICATION"));
            ApplicationFacade.getInstance().startUp(this);

            // Captured for the runnable below, where this would refer to the Runnable rather than
            // the activity.
            final SplashActivity context = this;
            // The view fields below are still null at this call; they are filled in later in this
            // method.
            SplashMediator.getInstance().setViewComponent(this);

            title = (TextView)findViewById(R.id.title);
            description = (TextView)findViewById(R.id.description);
            development = (TextView)findViewById(R.id.development);
            version = (TextView)findViewById(R.id.version);
            lnrTitle = (LinearLayout)findViewById(R.id.lnrTitle);
            lnrVersion = (LinearLayout)findViewById(R.id.lnrVersion);

            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            // This local shadows the version field, so the field is reached as this.version below;
            // a versionName of 1.2 gives the text v.1.2.
            String version = "v." + pInfo.versionName;

            title.setText(getString(R.string.app_name));
            description.setText(getString(R.string.app_description));
            // The development text is hidden, so it takes no space in the layout.
            development.setVisibility(View.GONE);
            this.version.setText(version);

            // The delayed start does not finish this activity, so Back from MainActivity can
            // return here. Leaving the splash before the delay ends cancels it (onDestroy).
            handler.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    context.startActivity(new Intent(context, MainActivity.class));
                }
            }, SPLASHTIME);
        }
        catch (Exception e)
        {
            // A failure above is only logged, and every step after the failing one, including the
            // delayed start, is skipped.
            ApplicationFacade.getInstance().sendNotification("LogCommand", LogFactory.newLogError(NAME, "Can't create", e));
        }
    }

    @Override
    protected void onDestroy()
    {
        // A null token removes every pending callback and message from this handler, so the
        // delayed start cannot fire after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        // The animation waits for window focus because the views have been measured and laid out
        // by then, so animateTween reads real heights and positions instead of zeros.
        if (hasFocus)
        {
            try
            {
                if (isAnimate)
                {
                    // animateAlpha catches its own exceptions, so the flag is cleared even when
                    // the animation fails to start.
                    animateAlpha();
                    isAnimate = false;
                }
            }
            catch (Exception e)
            {
                ApplicationFacade.getInstance().sendNotification("LogCommand", LogFactory.newLogError(NAME, "Can't window focus changed", e));
            }
        }
    }

    private void animateAlpha()
    {
        try
        {
            // Reset to fully transparent, then faded to opaque over 750 ms; the slide of the
            // version block is chained to the end of the fade.
            lnrTitle.setAlpha(0f);
            lnrTitle.animate().alpha(1f).setDuration(750).setListener(new AnimatorListenerAdapter()
            {
                @Override
                public void onAnimationEnd(Animator animation)
                {
                    super.onAnimationEnd(animation);
                    animateTween();
                }
            }).start();
        }
        catch (Exception e)
        {
            ApplicationFacade.getInstance().sendNotification("LogCommand", LogFactory.newLogError(NAME, "Can't animate alpha", e));
        }
    }

    private void animateTween()
    {
        try
        {
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);

            // Places the block just past the bottom of the display: with heightPixels 1920 and a
            // block 80 px tall, start is 2000, and the block rises to its laid-out top, for
            // example 1700.
            final float start = metrics.heightPixels + lnrVersion.getHeight();
            final float end = lnrVersion.getTop();

            // Animating View.Y to getTop() leaves no translation at the end, so the block rests
            // where the layout put it.
            ObjectAnimator animator = ObjectAnimator.ofFloat(lnrVersion, View.Y, start, end);
            animator.setDuration(750);

            // The block is made fully opaque right before it starts to move.
            lnrVersion.setAlpha(1);

            animator.start();
        }
        catch (Exception e)
        {
            ApplicationFacade.getInstance().sendNotification("LogCommand", LogFactory.newLogError(NAME, "Can't animate tween", e));
        }
    }
}
