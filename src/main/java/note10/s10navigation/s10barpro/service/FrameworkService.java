/*
 * Runs an accessibility service that draws its own navigation bar and screen-corner overlays
 * through WindowManager. Settings are read from ShortcutStore in onCreate. The windows are built
 * only when onStartCommand gets an ENABLE_TOOLS message with ENABLE set to "true"; other EXTRA_MSG
 * values update one setting on the live views. Sliding the bar in hides the thin swipe strip below
 * it, and sliding it out shows the strip again; an upward swipe on the strip or a button press
 * brings the bar back. When STATE_OF_CHECK is "false", a CountDownTimer slides the bar out after
 * TIMER_SHOW seconds, and each call to showBottomBar restarts that countdown.
 */
package note10.s10navigation.s10barpro.service;

import android.accessibilityservice.AccessibilityService;
import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.RectF;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;

import note10.s10navigation.s10barpro.R;
import note10.s10navigation.s10barpro.navbar.NavigationItem;
import note10.s10navigation.s10barpro.navbar.NavigationItems;
import note10.s10navigation.s10barpro.provider.ShortcutStore;

public class FrameworkService extends AccessibilityService implements View.OnClickListener {


    /**
     * Bar window holding the home, recent and back button layouts; it stays null until addViews
     * inflates it.
     */
    private LinearLayout navigationBar;
    LayoutInflater inflater;
    private WindowManager windowManager;
    /**
     * Only one auto-hide countdown is kept here; startAutoHideTimer cancels any earlier one before
     * replacing it.
     */
    CountDownTimer autoHideTimer ;
    private String pendingText = "";
    ImageView recentIcon,backIcon,homeIcon ;
    LinearLayout recentLayout,homeLayout,backLayout;
    private Point screenSize = new Point();

    /**
     * Builds full-width, bottom-centred window parameters of the given height in dp; for example,
     * 47 dp at density 2.0 gives 94 px. FLAG_NOT_FOCUSABLE leaves key input with the app
     * underneath. On Android O and later, TYPE_APPLICATION_OVERLAY replaces TYPE_PHONE, because
     * overlay windows can no longer use TYPE_PHONE there.
     */
    private WindowManager.LayoutParams createLayoutParams(int size) {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();

        params.height = ServiceHelper.dpToPx(this.getApplicationContext(),size);
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.type = WindowManager.LayoutParams.TYPE_PHONE;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_FULLSCREEN;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        }
        params.format = PixelFormat.TRANSLUCENT;
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        params.x = 0;
        params.y = 0;
        return params;
    }

    /**
     * Button styles indexed by navigationType and filled by loadSettings, so every use first
     * checks the index against the list size.
     */
    ArrayList<NavigationItem> items;
    /**
     * navigationType picks an entry in items, timerShow is the auto-hide delay in seconds, and the
     * corner fields drive CornerView.draw.
     */
    int navigationType ,  timerShow ,cornerRadius , cornerColor ;
    boolean cornerBottomLeft,cornerTopLeft,cornerBottomRight,cornerTopRight;
    /**
     * Creates and attaches three windows: the 47 dp navigation bar, a 20 dp swipe strip, and a
     * full-screen corner layer. All of them are inflated and added again on each call, once the
     * windows of the last call are removed.
     */
    private void addViews()
    {
        // windowManager is set before removeViews runs, because removeViews calls removeView on
        // it.
        windowManager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        inflater = (LayoutInflater) this.getSystemService(Context.
                LAYOUT_INFLATER_SERVICE);
        removeViews();

        navigationBar = (LinearLayout) inflater.inflate(R.layout.navigation,null);
        homeIcon = navigationBar.findViewById(R.id.imgHome);
        homeLayout = navigationBar.findViewById(R.id.imgHome_layout);

        recentIcon = navigationBar.findViewById(R.id.imgRecent);
        recentLayout = navigationBar.findViewById(R.id.imgRecent_layout);

        backIcon = navigationBar.findViewById(R.id.imgBack);
        backLayout = navigationBar.findViewById(R.id.imgBack_layout);

        // The chosen style is applied only when navigationType indexes items. The color is parsed
        // first, so a NAVIGATION_COLOR value that fails to parse also skips the backgrounds and
        // icons and leaves the layout's own look.
        if(items != null && (navigationType < items.size()))
        try {
            int navigation_color = Integer.parseInt( ShortcutStore.getValue(this.getApplicationContext(),"NAVIGATION_COLOR","") );
            navigationBar.setBackgroundColor(navigation_color);

            recentLayout.setBackgroundResource(items.get(navigationType).getBackgroundResource());
            backLayout.setBackgroundResource(items.get(navigationType).getBackgroundResource());
            homeLayout.setBackgroundResource(items.get(navigationType).getBackgroundResource());


            recentIcon.setImageResource(items.get(navigationType).getRecentIconResource());
            backIcon.setImageResource(items.get(navigationType).getBackIconResource());
            homeIcon.setImageResource(items.get(navigationType).getHomeIconResource());

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {
            // addView throws BadTokenException when overlay permission is missing; that window is
            // then simply not shown and has no parent.
            windowManager.addView(navigationBar, createLayoutParams(47));
        } catch (SecurityException | WindowManager.BadTokenException ex ) {
            ex.printStackTrace();
        }


        // bottom bar
        bottomBar = (LinearLayout) inflater.inflate(R.layout.view_bottom,null );
        try {

            windowManager.addView(bottomBar , createLayoutParams(20  ));
        } catch (SecurityException | WindowManager.BadTokenException ex){
            ex.printStackTrace();
        }


        //corner view
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,PixelFormat.TRANSLUCENT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        }
        params.gravity  = Gravity.LEFT | Gravity.TOP;
        params.x = 0;
        params.y = 0;
        cornerView = new CornerView(this);
        try {
            windowManager.addView(cornerView , params);
        } catch(SecurityException | WindowManager.BadTokenException ex) {
            ex.printStackTrace();
        }

        // Click listeners go on the newly inflated layouts, because the previous ones were dropped
        // along with their windows.
        homeLayout.setOnClickListener(this);
        recentLayout.setOnClickListener(this);
        backLayout.setOnClickListener(this);

        // The countdown is restarted for the new views only in auto-hide mode, when STATE_OF_CHECK
        // is "false".
        if(autoHideTimer != null)
        {
            autoHideTimer.cancel();
        }
        
        if(ShortcutStore.getValue(getApplicationContext(),"STATE_OF_CHECK" , "").equalsIgnoreCase("false")){
            startAutoHideTimer();
        }
        // add listener
        bottomBar.setOnTouchListener(new SwipeTouchListener(bottomBar));


    }


    /**
     * Copies every setting from ShortcutStore into the fields. For color and radius, a stored -1
     * is mapped to black and 70 px; for example, a radius of -1 becomes 70, and any other value is
     * used as it is. Numbers go through Integer.parseInt, so they must be stored as decimal
     * strings.
     */
    void loadSettings()
    {
        cornerColor = Integer.parseInt( ShortcutStore.getValue(this.getApplicationContext(), "CORNER_COLOR","") );
        cornerColor = cornerColor == -1 ? Color.BLACK : cornerColor;

        cornerRadius = Integer.parseInt( ShortcutStore.getValue(this.getApplicationContext(), "CORNER_RADIUS","") );
        cornerRadius = cornerRadius == -1 ? 70 : cornerRadius;

        cornerBottomLeft = Boolean.parseBoolean(ShortcutStore.getValue(this.getApplicationContext(), "CORNER_BOTTOM_LEFT",""));
        cornerTopLeft = Boolean.parseBoolean(ShortcutStore.getValue(this.getApplicationContext(), "CORNER_TOP_LEFT",""));
        cornerBottomRight = Boolean.parseBoolean(ShortcutStore.getValue(this.getApplicationContext(), "CORNER_BOTTOM_RIGHT",""));
        cornerTopRight = Boolean.parseBoolean(ShortcutStore.getValue(this.getApplicationContext(), "CORNER_TOP_RIGHT",""));


        navigationType =  Integer.parseInt( ShortcutStore.getValue(this.getApplicationContext(), "NAVIGATION_TYPE","") );
        timerShow = Integer.parseInt( ShortcutStore.getValue(this.getApplicationContext(),"TIMER_SHOW","") );


        // items is rebuilt here, so the order of NavigationItems decides what each navigationType
        // value selects.
        NavigationItems navigationItems = new NavigationItems();
        navigationItems.populate();
        items = navigationItems.getItems();
    }

    private LinearLayout bottomBar;

    /**
     * Brings the bar back. It hides the swipe strip, slides the bar to translation 0, reapplies
     * NAVIGATION_COLOR, and restarts the countdown in auto-hide mode. Any exception, such as an
     * unparsable color, is caught and printed, which ends the remaining steps but never reaches
     * the touch or click handler that called this.
     */
    void showBottomBar()
    {
        try {

        if(bottomBar != null)
            bottomBar.setVisibility(View.GONE);
        if(navigationBar != null && recentIcon != null && homeIcon != null && backIcon != null)
        {

            slideInNavigation();

            if(navigationType < items.size())
            {
                int navigation_color = Integer.parseInt( ShortcutStore.getValue(this.getApplicationContext(),"NAVIGATION_COLOR","")
                );
                navigationBar.setBackgroundColor(navigation_color);
            }



            navigationBar.setClickable(false);

        }

        // Cancelling before restarting gives the bar a full TIMER_SHOW period after each touch or
        // click.
        if(autoHideTimer != null)
            autoHideTimer.cancel();

        if(ShortcutStore.getValue(getApplicationContext(),"STATE_OF_CHECK" , "").equalsIgnoreCase("false")) {
            startAutoHideTimer();
        }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    //show views
    void showNavigation()
    {

        // Hides the bar by showing the swipe strip and sliding the bar down out of view. The
        // timer, accessibility events and a STATE_OF_CHECK command all use this. updateViewLayout
        // runs only for an attached bar and resets its window to the 47 dp parameters.
        if(windowManager != null && navigationBar.getParent() != null)
        {
            windowManager.updateViewLayout(navigationBar, createLayoutParams(47));
        }
        if(bottomBar != null)
            bottomBar.setVisibility(View.VISIBLE);
         if(navigationBar != null && recentIcon != null && homeIcon != null && backIcon != null)
         {
             navigationBar.setClickable(true);
             slideOutNavigation();
         }


    }



    void slideOutNavigation()
    {
        // Moves the bar down by its own 47 dp height over 300 ms, which takes it fully off screen
        // because of its bottom gravity. HideAnimatorListener then sets it GONE, so it takes no
        // touches.
        navigationBar.clearAnimation();

        navigationBar.animate().translationY(0);
        navigationBar.animate().translationY(ServiceHelper
                .dpToPx(getApplicationContext(), 47)).setDuration(300)
                .setListener(new HideAnimatorListener()).start();
    }
    void slideInNavigation()
    {


        // Animates translationY back to 0 over 300 ms. ShowAnimatorListener makes the bar VISIBLE
        // as this starts, because slideOutNavigation or hideNavigation left it GONE.
        navigationBar.clearAnimation();

        navigationBar.animate().translationY(-ServiceHelper
                .dpToPx(getApplicationContext(), 47));
        navigationBar.animate().translationY(0).setDuration(300)
                .setListener(new ShowAnimatorListener()).start();
    }

    /**
     * Counts down timerShow seconds (TIMER_SHOW 5 gives 5000 ms), then slides the bar out through
     * showNavigation. A value of 0 finishes at once. The 100 ms ticks do nothing; only onFinish
     * acts.
     */
    void startAutoHideTimer()
    {
          // The countdown it replaces is cancelled, so only one can hide the bar.
          if(autoHideTimer != null)
              autoHideTimer.cancel();

          autoHideTimer = new CountDownTimer( timerShow*1000, 100) {

              public void onTick(long millisUntilFinished) {

              }
              public void onFinish() {

                  // Errors from showNavigation are caught so that the timer callback does not
                  // throw.
                  try {
                      showNavigation();
                  }catch (Exception ex) {
                    ex.printStackTrace();
                  }
              }
          }.start();
    }
    /**
     * Hides every overlay but keeps the windows attached; a later ENABLE_TOOLS rebuilds them
     * through addViews. The strip and corners are hidden only when both exist.
     */
    void disableTools()
    {
        hideNavigation();

        if(bottomBar != null && cornerView != null)
        {
            bottomBar.setVisibility(View.GONE);
            cornerView.setVisibility(View.GONE);
        }

    }

    /**
     * Hides the bar at once, with no animation. Unlike showNavigation, it leaves the visibility of
     * the swipe strip as it is.
     */
    void hideNavigation()
    {
        if(windowManager != null && navigationBar.getParent() != null)
        {
            windowManager.updateViewLayout(navigationBar, createLayoutParams(47));
        }

        if(navigationBar != null && recentIcon != null && homeIcon != null && backIcon != null)
        {
            navigationBar.setClickable(true);
            navigationBar.setVisibility(View.GONE);
        }
        

    }
    /**
     * Shows the bar through showBottomBar first, then the corner layer; the swipe strip stays
     * hidden while the bar is up.
     */
    void showCornerView()
    {
        showBottomBar();
         if(bottomBar != null && cornerView != null)
        {
            cornerView.setVisibility(View.VISIBLE);
            bottomBar.setVisibility(View.GONE);
        }
    }

    /**
     * These three methods turn bar presses into system global actions, which the system carries
     * out for an enabled accessibility service.
     */
    void goHome(){

        performGlobalAction(AccessibilityService.GLOBAL_ACTION_HOME);


    }

    void showRecents()
    {
        performGlobalAction(AccessibilityService.GLOBAL_ACTION_RECENTS);
    }

    void goBack()
    {
        performGlobalAction(AccessibilityService.GLOBAL_ACTION_BACK);
    }

    /**
     * Acts only on events from packages whose names contain "systemui", "input" or "contacts", and
     * only in auto-hide mode, by sliding the bar out. An event with no package name throws inside
     * the try and is caught and printed.
     */
    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        try {
            if(event.getPackageName().toString().contains("systemui" ) ||
                event.getPackageName().toString().contains("input") || event.getPackageName().toString().contains("contacts"))
            if(ShortcutStore.getValue(getApplicationContext(),"STATE_OF_CHECK" , "").equalsIgnoreCase("false")  )
            showNavigation();



        }
        catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    @Override
    public void onInterrupt() {

    }

    /**
     * A press first cancels the countdown and shows the bar again, which restarts the countdown in
     * auto-hide mode; if no countdown was ever created, the bar is not re-shown. The recent and
     * back layouts swap roles by style. With getType() 1, the recent layout opens recents and the
     * back layout goes back; with any other type they do the opposite. When navigationType is out
     * of range, these two buttons do nothing.
     */
    @Override
    public void onClick(View view) {
        if (autoHideTimer != null){
            autoHideTimer.cancel();
            showBottomBar();
        }
        switch (view.getId()) {
            case R.id.imgHome_layout:
                Log.d("NavBar","Home Icon");
                goHome();
                break;
            case R.id.imgRecent_layout:


                if (items != null && navigationType < items.size()) {
                    try {
                        if (items.get(navigationType).getType() == 1)
                            showRecents();
                        else goBack();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                break;
            case R.id.imgBack_layout:
                Log.d("NavBar","Home Icon");
                if(items != null && (navigationType < items.size()))
                try {
                    if (items.get(navigationType).getType() == 1)
                        goBack();
                    else showRecents();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
        }
    }

    @Override
    protected void onServiceConnected()
    {
        super.onServiceConnected();
    }

    /**
     * Handles setting commands sent as the EXTRA_MSG string extra, for example through
     * ServiceHelper.startServiceWithExtra. Each branch compares msg with a different constant, so
     * at most one runs. START_NOT_STICKY means the system does not recreate the service after a
     * kill unless a new start request arrives.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        if (intent != null) {
            Bundle extras = intent.getExtras();
            String msg = "";
            if (extras != null) {
                msg = extras.getString("EXTRA_MSG");

            }

            // When ENABLE is "true", this builds fresh windows; otherwise it cancels the countdown
            // and hides everything.
            if(msg.equals("ENABLE_TOOLS"))
            {
                if(ShortcutStore.getValue(getApplicationContext(),"ENABLE" , "").equalsIgnoreCase("true"))
                {

                    addViews();
                    showCornerView();
                }
                else
                {
                    if(autoHideTimer != null)
                        autoHideTimer.cancel();
                    disableTools();
                }
            }
            // With "true", the bar is shown with no countdown, because showBottomBar starts one
            // only for "false"; any other value slides the bar out now.
            if(msg.equals("STATE_OF_CHECK")){
                if(ShortcutStore.getValue(getApplicationContext(),"STATE_OF_CHECK" , "").equalsIgnoreCase("true")  ){
                    showBottomBar();
                }
                else {
                    showNavigation();
                }
            }
            // Each corner command re-reads one value and calls invalidate, so CornerView.draw uses
            // the new field on its next pass. These commands do nothing until addViews has created
            // the corner layer.
            if (msg.equals("CORNER_RADIUS"))
            {
                if(cornerView != null)
                {
                    cornerRadius = Integer.parseInt(
                            ShortcutStore.getValue(this.getApplicationContext(), "CORNER_RADIUS","")
                    );
                    cornerView.invalidate();
                }
            }
            if (msg.equals("CORNER_COLOR"))
            {
                if(cornerView != null)
                {
                    cornerColor = Integer.parseInt(
                            ShortcutStore.getValue(this.getApplicationContext(), "CORNER_COLOR","")
                    );
                    cornerView.invalidate();
                }
            }
            if(msg.equals("CORNER_BOTTOM_LEFT")) {
                if(cornerView != null)
                {
                    cornerBottomLeft =  Boolean.parseBoolean(ShortcutStore.getValue(this.getApplicationContext(), "CORNER_BOTTOM_LEFT",""));

                    cornerView.invalidate();
                }
            }
            if(msg.equals("CORNER_BOTTOM_RIGHT")) {
                if(cornerView != null)
                {
                    cornerBottomRight = Boolean.parseBoolean(ShortcutStore.getValue(this.getApplicationContext(), "CORNER_BOTTOM_RIGHT",""));
                    cornerView.invalidate();
                }
            }
            if(msg.equals("CORNER_TOP_LEFT")) {
                if(cornerView != null)
                {
                    cornerTopLeft =  Boolean.parseBoolean(ShortcutStore.getValue(this.getApplicationContext(), "CORNER_TOP_LEFT",""));
                    cornerView.invalidate();
                }
            }
            if(msg.equals("CORNER_TOP_RIGHT")) {
                if(cornerView != null)
                {
                    cornerTopRight = Boolean.parseBoolean(ShortcutStore.getValue(this.getApplicationContext(), "CORNER_TOP_RIGHT",""));
                    cornerView.invalidate();
                }
            }
            // The setting is read from the TIMER_SHOW key and acted on only when ENABLE is "true".
            // A delay of 0 starts a zero-length countdown that hides the bar right away; any other
            // delay shows the bar, which restarts the countdown in auto-hide mode.
            if(msg.equals("TIME_SHOW")){
                timerShow = Integer.parseInt(ShortcutStore.getValue(this.getApplicationContext(),"TIMER_SHOW",""));
                if(ShortcutStore.getValue(getApplicationContext(),"ENABLE" , "").equalsIgnoreCase("true")) {
                    Log.d("NavBar" , "AAAAAAA Show1 AAAAAA");

                    if (timerShow == 0)
                        startAutoHideTimer();
                    else {

                        showBottomBar();

                    }}
            }
            if(msg.equals("NAVIGATION_COLOR")) {

                try {
                    // The color is applied only while the bar exists and timerShow is nonzero. The
                    // bar is shown first so that the change can be seen.
                    if (navigationBar != null && timerShow != 0) {
                        showBottomBar();
                        int navigation_color = Integer.parseInt(ShortcutStore.getValue(this.getApplicationContext(),"NAVIGATION_COLOR" , "") );
                        navigationBar.setBackgroundColor(navigation_color);
                    }
                }catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            // Applies the new style in place without rebuilding the windows: the backgrounds and
            // icons of the chosen entry, then the color. A type that is out of range keeps the old
            // look.
            if(msg.equals("NAVIGATION_TYPE"))
            {
                 if(autoHideTimer != null)
                        autoHideTimer.cancel();
                    showBottomBar();


                navigationType = Integer.parseInt( ShortcutStore.getValue(this.getApplicationContext(), "NAVIGATION_TYPE","") );


                try {
                    if(items != null && navigationType < items.size())
                    {
                        recentLayout.setBackgroundResource(items.get(navigationType).getBackgroundResource());
                        backLayout.setBackgroundResource(items.get(navigationType).getBackgroundResource());
                        homeLayout.setBackgroundResource(items.get(navigationType).getBackgroundResource());

                        recentIcon.setImageResource(items.get(navigationType).getRecentIconResource());
                        backIcon.setImageResource(items.get(navigationType).getBackIconResource());
                        homeIcon.setImageResource(items.get(navigationType).getHomeIconResource());


                        int navigation_color = Integer.parseInt( ShortcutStore.getValue(this.getApplicationContext(),"NAVIGATION_COLOR","")
                        );
                        navigationBar.setBackgroundColor(navigation_color);

                    }
                    navigationBar.invalidate();
                } catch (Exception ex)
                {
                    ex.printStackTrace();
                }

            }


        }

        return START_NOT_STICKY;

    }

    /**
     * Makes the bar visible as the slide-in starts, so it is seen moving up instead of appearing
     * only at the end.
     */
    class ShowAnimatorListener implements Animator.AnimatorListener {

        @Override
        public void onAnimationStart(Animator animator) {
            navigationBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onAnimationEnd(Animator animator) {
        }

        @Override
        public void onAnimationCancel(Animator animator) {

        }

        @Override
        public void onAnimationRepeat(Animator animator) {

        }
    }

    /**
     * Sets the bar GONE once the slide-out ends, so the bar below the screen takes no space or
     * touches.
     */
    class HideAnimatorListener implements Animator.AnimatorListener {

        @Override
        public void onAnimationStart(Animator animator) {

        }

        @Override
        public void onAnimationEnd(Animator animator) {
            navigationBar.setVisibility(View.GONE);
        }

        @Override
        public void onAnimationCancel(Animator animator) {

        }

        @Override
        public void onAnimationRepeat(Animator animator) {

        }
    }

    /**
     * Watches the 20 dp strip for a vertical drag, and each touch sets the immersive flags on the
     * strip view again. moveThreshold is in pixels. For example, with downY 15 and a move to 10,
     * the distance 5 is more than 3 and the finger went up, so the bar is shown. A downward drag
     * of any length does nothing.
     */
    public class SwipeTouchListener implements View.OnTouchListener {
        View view;
        float downY;
        float currentY;
        int moveThreshold = 3;

        public SwipeTouchListener(View view) {
            this.view = view;
        }

        @Override
        public boolean onTouch(View view, MotionEvent event) {

            view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                // Do not let system steal touches for showing the navigation bar
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                // Hide the nav bar and status bar
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

            switch (event.getAction()) {

                    case MotionEvent.ACTION_DOWN:
                        downY = event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:

                        currentY = event.getY();
                        // an upward swipe brings the navigation bar back
                        if (Math.abs(currentY - downY) > moveThreshold) {
                            if(currentY <= downY) {
                                showBottomBar();
                            }
                        }

                        break;

            }

            // Returning true claims the gesture from ACTION_DOWN onward, which is what lets the
            // later ACTION_MOVE events arrive here.
            return true;
        }
    }
    CornerView cornerView;

    /**
     * Paints filled masks in cornerColor over each enabled screen corner, in a window that lets
     * touches through.
     */
    private class CornerView extends View {

        Paint paint = null;

        public CornerView(Context context) {

            super(context);

        }

        @Override
        public void draw(Canvas canvas) {

            paint = new Paint();

            super.draw(canvas);
            final int width = this.getWidth();
            final int height = this.getHeight();
            paint.setColor(cornerColor);

            paint.setStyle(Paint.Style.FILL);
            paint.setAntiAlias(true);

            // One path collects the contour of every enabled corner, so each drawPath call also
            // repaints the corners added before it. Each contour runs from a screen corner along
            // one edge for cornerRadius, then along a quarter arc of a 2×radius box to the other
            // edge. The fill closes the contour and covers the area outside the arc. With radius
            // 70, the top-left shape is bounded by (0,0), (70,0) and the arc down to (0,70).
            final Path path = new Path();
            if (cornerTopLeft) {


                path.moveTo(0, 0);

                // Left top ccw arc
                path.lineTo(cornerRadius, 0);
                path.arcTo(new RectF(0, 0, cornerRadius * 2, cornerRadius * 2), -90, -90);
                canvas.drawPath(path, paint);
            }

            if (cornerTopRight)
            {


                // Right top ccw arc
                path.moveTo(width - cornerRadius, 0);
                path.lineTo(width, 0);
                // arcTo first adds a straight line from (width,0) to the arc's start at 0°,
                // (width, radius), then sweeps counterclockwise up to (width - radius, 0).
                path.arcTo(new RectF(width - cornerRadius * 2, 0, width, cornerRadius * 2), 0, -90);
                canvas.drawPath(path, paint);
            }
            if(cornerBottomLeft)
            {
                // Left bottom cw arc
                path.moveTo(0, height - cornerRadius);
                path.lineTo(0,height);
                // Starts at 90°, the box's bottom point (radius, height), and sweeps clockwise to
                // its left point (0, height - radius).
                path.arcTo(new RectF(0, height - cornerRadius * 2, cornerRadius * 2, height), 90, 90);
                canvas.drawPath(path, paint);
            }
            if(cornerBottomRight)
            {
                // Right bottom cw arc
                path.moveTo(width - cornerRadius, height);
                path.lineTo(width,height);
                // Starts at 0°, (width, height - radius), and sweeps clockwise to the box's bottom
                // point (width - radius, height).
                path.arcTo(new RectF(width - cornerRadius * 2, height - cornerRadius * 2, width, height), 0, 90);
                canvas.drawPath(path, paint);
            }


        }
    }




    @Override
    public void onCreate() {
        super.onCreate();
        // Settings load before any window exists, so the first ENABLE_TOOLS builds views from
        // stored values.
        loadSettings();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The countdown is cancelled before the windows are removed, so its onFinish cannot act on
        // detached views. windowManager is non-null only after addViews has run.
        if(autoHideTimer != null)
            autoHideTimer.cancel();
        if (windowManager != null)
            removeViews();

    }

    /**
     * Removes the windows that addViews attached. A window that addView refused has no parent.
     */
    private void removeViews()
    {
        for (View view : new View[]{navigationBar, bottomBar, cornerView})
            if (view != null && view.getParent() != null)
                windowManager.removeView(view);
    }


}
