/*
 * Edits the navigation bar's look (background color, a timeout in seconds, an always-show flag and
 * an icon style) and shows a live preview bar with three icons. onCreateView finds the views,
 * links the color picker to its bars, loads the style list and restores stored values from
 * ShortcutStore; only after that does it attach the seek and click listeners. Color swatches, the
 * picker, the timer seek bar and the checkbox row write under NAVIGATION_COLOR, TIMER_SHOW or
 * STATE_OF_CHECK. While ENABLE is stored as "true", each change also sends a message naming it
 * through ServiceHelper.startServiceWithExtra. Tapping the preview opens a style dialog, and
 * cancelling that dialog refreshes the preview.
 */
package note10.s10navigation.s10barpro.about;

import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.larswerkman.holocolorpicker.ColorPicker;
import com.larswerkman.holocolorpicker.OpacityBar;
import com.larswerkman.holocolorpicker.ValueBar;

import java.util.ArrayList;

import note10.s10navigation.s10barpro.R;
import note10.s10navigation.s10barpro.navbar.NavigationDialog;
import note10.s10navigation.s10barpro.navbar.NavigationItem;
import note10.s10navigation.s10barpro.navbar.NavigationItems;
import note10.s10navigation.s10barpro.provider.ShortcutStore;
import note10.s10navigation.s10barpro.service.FrameworkService;
import note10.s10navigation.s10barpro.service.ServiceHelper;

public class NavigationBarFragment extends Fragment implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, ColorPicker.OnColorChangedListener {
    LinearLayout navigationBar;
    SeekBar timerSeekBar;
    /**
     * Filled by loadStyles. restoreSettings and the dialog's cancel handler index it with the
     * stored NAVIGATION_TYPE, so that value must be a valid position in this list.
     */
    ArrayList<NavigationItem> styles;
    ImageView blueSwatch;
    ImageView orangeSwatch;
    ImageView pinkSwatch;
    ImageView violetSwatch;
    ImageView whiteSwatch;
    ImageView blueSwatch1;
    ImageView orangeSwatch1;
    ImageView pinkSwatch1;
    ImageView violetSwatch1;
    ImageView whiteSwatch1;
    OpacityBar opacityBar;
    Intent serviceIntent;
    ImageView navItemImage1;
    ImageView navItemImage2;
    ImageView navItemImage3;
    TextView timerText;
    LinearLayout checkboxLayout;
    CheckBox alwaysShowCheckBox;
    ColorPicker colorPicker;
    ValueBar valueBar;
    /**
     * Set only by onActivityResult, from the result of Settings.canDrawOverlays.
     */
    boolean overlayGranted = false;
    /**
     * Palette read by applySwatch. Indexes 0–4 go to the pink, blue, orange, violet and white
     * swatches, and 5–9 to the same colors in the second row. Entries use #RRGGBB or #AARRGGBB,
     * both of which Color.parseColor accepts.
     */
    String[] colors = {"#7fa87f", "#473224", "#f4511e", "#805894", "#ff37474f", "#eac7c5", "#009688", "#ded5c4", "#1565c0", "#f4f6f7"};

    /**
     * Calls populate before getItems and keeps the returned list. onCreateView runs this before
     * restoreSettings, which reads the list.
     */
    private void loadStyles() {
        NavigationItems navigationItems = new NavigationItems();
        navigationItems.populate();
        this.styles = navigationItems.getItems();
    }

    /**
     * The dialog receives the style list. On cancel, the handler rereads NAVIGATION_TYPE from
     * ShortcutStore instead of taking a value from the dialog.
     */
    private void showStylePicker() {
        NavigationDialog styleDialog = new NavigationDialog(getContext(), this.styles);
        styleDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // The index is parsed before the ENABLE check, so NAVIGATION_TYPE must hold an
                // integer even while the bar is disabled. It must also be within the list's
                // bounds, since styles.get throws IndexOutOfBoundsException otherwise.
                int index = Integer.parseInt(ShortcutStore.getValue(NavigationBarFragment.this.getActivity(), "NAVIGATION_TYPE", ""));
                // Only when the bar is enabled does the handler repaint the preview with the
                // stored color and the chosen style's three icons and tell the service about
                // NAVIGATION_TYPE. Otherwise cancelling leaves the preview as it was.
                if (ShortcutStore.getValue(NavigationBarFragment.this.getActivity(), "ENABLE", "").equalsIgnoreCase("true")
                        && NavigationBarFragment.this.styles != null
                        && NavigationBarFragment.this.styles.get(index) != null) {
                    int color = Integer.parseInt(ShortcutStore.getValue(NavigationBarFragment.this.getActivity(), "NAVIGATION_COLOR", ""));
                    NavigationBarFragment.this.navigationBar.setBackgroundColor(color);
                    NavigationBarFragment.this.navItemImage1.setImageResource(NavigationBarFragment.this.styles.get(index).getFirstIcon());
                    NavigationBarFragment.this.navItemImage2.setImageResource(NavigationBarFragment.this.styles.get(index).getSecondIcon());
                    NavigationBarFragment.this.navItemImage3.setImageResource(NavigationBarFragment.this.styles.get(index).getThirdIcon());
                    ServiceHelper.startServiceWithExtra(NavigationBarFragment.this.getContext(), "EXTRA_MSG", "NAVIGATION_TYPE");
                }
            }
        });
        styleDialog.show();
    }

    /**
     * Returns all ten swatches to their unselected drawables. onClick calls this first, so
     * afterwards only the tapped swatch carries a focus drawable.
     */
    void setSwatchBackgrounds() {
        this.pinkSwatch.setBackground(this.getResources().getDrawable(R.drawable.colorpink1));
        this.violetSwatch.setBackground(this.getResources().getDrawable(R.drawable.colorviolet));
        this.orangeSwatch.setBackground(this.getResources().getDrawable(R.drawable.colororange1));
        this.blueSwatch.setBackground(this.getResources().getDrawable(R.drawable.colorblue));
        this.whiteSwatch.setBackground(this.getResources().getDrawable(R.drawable.colorwhite1));
        this.pinkSwatch1.setBackground(this.getResources().getDrawable(R.drawable.colorpink));
        this.violetSwatch1.setBackground(this.getResources().getDrawable(R.drawable.colorviolet1));
        this.orangeSwatch1.setBackground(this.getResources().getDrawable(R.drawable.colororange));
        this.blueSwatch1.setBackground(this.getResources().getDrawable(R.drawable.colorblue1));
        this.whiteSwatch1.setBackground(this.getResources().getDrawable(R.drawable.colorwhite));
    }

    /**
     * The whole row is the click target, so the checkbox is flipped by hand here. The new state is
     * stored under STATE_OF_CHECK even while the bar is disabled, but the service is told only
     * when ENABLE is "true".
     */
    void toggleAlwaysShow() {
        if (this.alwaysShowCheckBox.isChecked()) {
            this.alwaysShowCheckBox.setChecked(false);
            ShortcutStore.putValue(this.getActivity(), "STATE_OF_CHECK", "false");
        } else {
            this.alwaysShowCheckBox.setChecked(true);
            ShortcutStore.putValue(this.getActivity(), "STATE_OF_CHECK", "true");
        }
        if (ShortcutStore.getValue(this.getActivity(), "ENABLE", "").equalsIgnoreCase("true")) {
            ServiceHelper.startServiceWithExtra(this.getContext(), "EXTRA_MSG", "STATE_OF_CHECK");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.s9_home_style, container, false);
        this.navigationBar = view.findViewById(R.id.imgNavigation);
        this.navItemImage1 = view.findViewById(R.id.imgNaviItem1);
        this.navItemImage2 = view.findViewById(R.id.imgNaviItem2);
        this.navItemImage3 = view.findViewById(R.id.imgNaviItem3);
        this.timerSeekBar = view.findViewById(R.id.timerShow);
        this.timerText = view.findViewById(R.id.textTimerShow);
        this.checkboxLayout = view.findViewById(R.id.checkbox_layout);
        this.alwaysShowCheckBox = view.findViewById(R.id.checkbox_alway_show);
        this.violetSwatch = view.findViewById(R.id.violet);
        this.blueSwatch = view.findViewById(R.id.blue);
        this.pinkSwatch = view.findViewById(R.id.pink);
        this.orangeSwatch = view.findViewById(R.id.orange);
        this.whiteSwatch = view.findViewById(R.id.white);
        this.violetSwatch1 = view.findViewById(R.id.violet1);
        this.blueSwatch1 = view.findViewById(R.id.blue1);
        this.pinkSwatch1 = view.findViewById(R.id.pink1);
        this.orangeSwatch1 = view.findViewById(R.id.orange1);
        this.whiteSwatch1 = view.findViewById(R.id.white1);
        this.colorPicker = view.findViewById(R.id.colorPicker);
        this.valueBar = view.findViewById(R.id.seekbarColor);
        this.opacityBar = view.findViewById(R.id.seekbarOpacity);
        this.colorPicker.addOpacityBar(this.opacityBar);
        this.colorPicker.addValueBar(this.valueBar);
        this.colorPicker.setOldCenterColor(this.colorPicker.getColor());
        this.colorPicker.setOnColorChangedListener(this);
        loadStyles();
        // Runs after loadStyles because it indexes the style list. It also runs before the seek
        // bar listener is attached, so setting the stored progress does not reach
        // onProgressChanged, which would write TIMER_SHOW back and notify the service.
        restoreSettings();
        this.checkboxLayout.setOnClickListener(this);
        this.timerSeekBar.setOnSeekBarChangeListener(this);
        this.navigationBar.setOnClickListener(this);
        this.pinkSwatch.setOnClickListener(this);
        this.violetSwatch.setOnClickListener(this);
        this.blueSwatch.setOnClickListener(this);
        this.orangeSwatch.setOnClickListener(this);
        this.whiteSwatch.setOnClickListener(this);
        this.pinkSwatch1.setOnClickListener(this);
        this.violetSwatch1.setOnClickListener(this);
        this.blueSwatch1.setOnClickListener(this);
        this.orangeSwatch1.setOnClickListener(this);
        this.whiteSwatch1.setOnClickListener(this);
        this.serviceIntent = new Intent(this.getContext(), FrameworkService.class);
        return view;
    }

    void restoreSettings() {
        // TIMER_SHOW must hold an integer string, since the "" default would make parseInt throw.
        // The same text plus "s" becomes the label, so "5" shows as "5s".
        String timerValue = ShortcutStore.getValue(this.getActivity(), "TIMER_SHOW", "");
        this.timerSeekBar.setProgress(Integer.parseInt(timerValue));
        this.timerText.setText(timerValue + "s");
        if (ShortcutStore.getValue(this.getActivity(), "STATE_OF_CHECK", "").equalsIgnoreCase("true")) {
            this.alwaysShowCheckBox.setChecked(true);
        } else {
            this.alwaysShowCheckBox.setChecked(false);
        }
        int color = Integer.parseInt(ShortcutStore.getValue(this.getActivity(), "NAVIGATION_COLOR", ""));
        this.colorPicker.setColor(color);
        this.valueBar.setColor(color);
        this.navigationBar.setBackgroundColor(color);
        // NAVIGATION_TYPE selects which entry of styles supplies the three preview icons; for
        // example, 0 uses the first loaded style.
        int navigationType = Integer.parseInt(ShortcutStore.getValue(this.getActivity(), "NAVIGATION_TYPE", ""));
        this.navItemImage1.setImageResource(this.styles.get(navigationType).getFirstIcon());
        this.navItemImage2.setImageResource(this.styles.get(navigationType).getSecondIcon());
        this.navItemImage3.setImageResource(this.styles.get(navigationType).getThirdIcon());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            // result of the overlay permission request
            if (requestCode == 1112) {
                if (Settings.canDrawOverlays(this.getContext())) {
                    this.overlayGranted = true;
                } else {
                    this.overlayGranted = false;
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Gives the tapped swatch its focus drawable and converts colors[colorIndex] to an ARGB int.
     * It moves the picker and value bar to that color, stores it as a decimal string under
     * NAVIGATION_COLOR and repaints the preview. The service is notified only while ENABLE is
     * "true"; colorIndex must be 0–9 or the array read throws.
     */
    void applySwatch(View swatch, int colorIndex, int drawableRes) {
        swatch.setBackground(this.getResources().getDrawable(drawableRes));
        int color = Color.parseColor(this.colors[colorIndex]);
        this.colorPicker.setColor(color);
        this.valueBar.setColor(color);
        ShortcutStore.putValue(this.getActivity(), "NAVIGATION_COLOR", String.valueOf(color));
        this.navigationBar.setBackgroundColor(color);
        if (ShortcutStore.getValue(this.getActivity(), "ENABLE", "").equalsIgnoreCase("true")) {
            ServiceHelper.startServiceWithExtra(this.getContext(), "EXTRA_MSG", "NAVIGATION_COLOR");
        }
    }

    @Override
    public void onColorChanged(int color) {
        // The color comes from the picker rather than the callback argument; it is stored and
        // previewed the same way applySwatch does it.
        this.navigationBar.setBackgroundColor(this.colorPicker.getColor());
        ShortcutStore.putValue(this.getActivity(), "NAVIGATION_COLOR", String.valueOf(this.colorPicker.getColor()));
        if (ShortcutStore.getValue(this.getActivity(), "ENABLE", "").equalsIgnoreCase("true")) {
            ServiceHelper.startServiceWithExtra(this.getContext(), "EXTRA_MSG", "NAVIGATION_COLOR");
        }
    }

    @Override
    public void onClick(View clickedView) {
        // Every click, including taps on the checkbox row and the preview, first clears the swatch
        // highlights, so those taps also leave no swatch marked.
        setSwatchBackgrounds();
        switch (clickedView.getId()) {
            case R.id.blue:
                applySwatch(this.blueSwatch, 1, R.drawable.colorblue_focus);
                break;
            case R.id.blue1:
                applySwatch(this.blueSwatch1, 6, R.drawable.colorblue_focus1);
                break;
            case R.id.checkbox_layout:
                this.toggleAlwaysShow();
                break;
            case R.id.imgNavigation:
                this.showStylePicker();
                break;
            case R.id.orange:
                applySwatch(this.orangeSwatch, 2, R.drawable.colororange_focus1);
                break;
            case R.id.orange1:
                applySwatch(this.orangeSwatch1, 7, R.drawable.colororange_focus);
                break;
            case R.id.pink:
                applySwatch(this.pinkSwatch, 0, R.drawable.colorpink_focus1);
                break;
            case R.id.pink1:
                applySwatch(this.pinkSwatch1, 5, R.drawable.colorpink_focus);
                break;
            case R.id.violet:
                applySwatch(this.violetSwatch, 3, R.drawable.colorviolet_focus);
                break;
            case R.id.violet1:
                applySwatch(this.violetSwatch1, 8, R.drawable.colorviolet_focus1);
                break;
            case R.id.white:
                applySwatch(this.whiteSwatch, 4, R.drawable.colorwhite_focus1);
                break;
            case R.id.white1:
                applySwatch(this.whiteSwatch1, 9, R.drawable.colorwhite_focus);
                break;
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only the timer seek bar is handled, and fromUser is not checked. Progress is stored raw
        // as seconds under TIMER_SHOW and shown with an "s" suffix, so 12 shows "12s". While the
        // bar is enabled, the service is sent the TIME_SHOW message.
        if (seekBar.getId() == R.id.timerShow) {
            this.timerText.setText(progress + "s");
            ShortcutStore.putValue(this.getActivity(), "TIMER_SHOW", String.valueOf(progress));
            if (ShortcutStore.getValue(this.getActivity(), "ENABLE", "").equalsIgnoreCase("true")) {
                ServiceHelper.startServiceWithExtra(this.getContext(), "EXTRA_MSG", "TIME_SHOW");
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
