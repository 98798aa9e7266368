/*
 * Lets the user choose which screen corners are switched on, along with their radius and color,
 * and keeps each choice in ShortcutStore. onCreateView inflates the layout, links the color picker
 * to its opacity and value bars, and registers the fragment as listener for the four corner
 * checkboxes, the radius seek bar and the picker. It then calls restoreSettings to load the stored
 * values into those widgets. Each later change is written back under a CORNER_* key, and that name
 * is passed as the EXTRA_MSG value to ServiceHelper.startServiceWithExtra.
 */
package note10.s10navigation.s10barpro.about;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.larswerkman.holocolorpicker.ColorPicker;
import com.larswerkman.holocolorpicker.OpacityBar;
import com.larswerkman.holocolorpicker.ValueBar;

import note10.s10navigation.s10barpro.R;
import note10.s10navigation.s10barpro.service.ServiceHelper;
import note10.s10navigation.s10barpro.provider.ShortcutStore;

/**
 * One instance listens to every widget, so onCheckedChanged tells the four checkboxes apart by
 * view id; the single seek bar and picker need no check.
 */
public class CornerFragment extends Fragment implements CompoundButton.OnCheckedChangeListener, SeekBar.OnSeekBarChangeListener, ColorPicker.OnColorChangedListener {
    CheckBox rightBottomCorner;
    CheckBox rightTopCorner;
    CheckBox leftBottomCorner;
    SeekBar radiusSeekBar;
    TextView radiusText;
    CheckBox leftTopCorner;
    ColorPicker colorPicker;
    ValueBar valueBar;
    OpacityBar opacityBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.s9_navigation, container, false);
        this.radiusSeekBar = view.findViewById(R.id.radius);
        this.radiusText = view.findViewById(R.id.textRadius);
        this.leftTopCorner = view.findViewById(R.id.lefttop);
        this.leftBottomCorner = view.findViewById(R.id.leftbottom);
        this.rightTopCorner = view.findViewById(R.id.righttop);
        this.rightBottomCorner = view.findViewById(R.id.rightbottom);
        this.colorPicker = view.findViewById(R.id.colorPicker1);
        this.valueBar = view.findViewById(R.id.seekbarColor1);
        this.opacityBar = view.findViewById(R.id.seekbarOpacity1);
        this.colorPicker.addOpacityBar(this.opacityBar);
        this.colorPicker.addValueBar(this.valueBar);
        this.colorPicker.setOldCenterColor(this.colorPicker.getColor());
        this.colorPicker.setOnColorChangedListener(this);
        this.leftBottomCorner.setOnCheckedChangeListener(this);
        this.leftTopCorner.setOnCheckedChangeListener(this);
        this.rightBottomCorner.setOnCheckedChangeListener(this);
        this.rightTopCorner.setOnCheckedChangeListener(this);
        this.radiusSeekBar.setOnSeekBarChangeListener(this);
        // The listeners above are already attached. A checkbox that restoreSettings moves to a new
        // state therefore fires onCheckedChanged, which writes the same value back and notifies
        // the service again.
        restoreSettings();
        return view;
    }

    /**
     * A corner is checked only when its stored text equals "true", ignoring case. Any other text,
     * including the "" default for a missing key, leaves it unchecked.
     */
    void restoreSettings() {
        if (ShortcutStore.getValue(this.getActivity(), "CORNER_TOP_LEFT", "").equalsIgnoreCase("true")) {
            this.leftTopCorner.setChecked(true);
        } else {
            this.leftTopCorner.setChecked(false);
        }
        if (ShortcutStore.getValue(this.getActivity(), "CORNER_TOP_RIGHT", "").equalsIgnoreCase("true")) {
            this.rightTopCorner.setChecked(true);
        } else {
            this.rightTopCorner.setChecked(false);
        }
        if (ShortcutStore.getValue(this.getActivity(), "CORNER_BOTTOM_LEFT", "").equalsIgnoreCase("true")) {
            this.leftBottomCorner.setChecked(true);
        } else {
            this.leftBottomCorner.setChecked(false);
        }
        if (ShortcutStore.getValue(this.getActivity(), "CORNER_BOTTOM_RIGHT", "").equalsIgnoreCase("true")) {
            this.rightBottomCorner.setChecked(true);
        } else {
            this.rightBottomCorner.setChecked(false);
        }
        // CORNER_COLOR must already hold a decimal int string, because the "" default would make
        // Integer.parseInt throw NumberFormatException. The value is a signed ARGB int; for
        // example, opaque black is -16777216.
        int color = Integer.parseInt(ShortcutStore.getValue(this.getActivity(), "CORNER_COLOR", ""));
        if (color == Color.BLACK) {
            this.colorPicker.setColor(Color.BLACK);
            this.valueBar.setColor(Color.BLACK);
        } else {
            this.colorPicker.setColor(color);
            this.valueBar.setColor(color);
        }
    }

    /**
     * Stores the flag as "true" or "false", the form restoreSettings reads back, then passes the
     * key as the EXTRA_MSG value so the started service can tell which setting changed.
     */
    void saveCornerSetting(boolean checked, String key) {
        ShortcutStore.putValue(this.getActivity(), key, String.valueOf(checked));
        ServiceHelper.startServiceWithExtra(this.getActivity(), "EXTRA_MSG", key);
    }

    @Override
    public void onColorChanged(int color) {
        // The callback argument is not used; the stored color is read from the picker as the
        // decimal form of its ARGB int. For example, opaque red 0xFFFF0000 is stored as "-65536".
        ShortcutStore.putValue(this.getActivity(), "CORNER_COLOR", String.valueOf(this.colorPicker.getColor()));
        ServiceHelper.startServiceWithExtra(this.getActivity(), "EXTRA_MSG", "CORNER_COLOR");
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Any other id matches no case, so nothing is saved.
        switch (buttonView.getId()) {
            case R.id.leftbottom:
                saveCornerSetting(isChecked, "CORNER_BOTTOM_LEFT");
                break;
            case R.id.lefttop:
                saveCornerSetting(isChecked, "CORNER_TOP_LEFT");
                break;
            case R.id.righttop:
                saveCornerSetting(isChecked, "CORNER_TOP_RIGHT");
                break;
            case R.id.rightbottom:
                saveCornerSetting(isChecked, "CORNER_BOTTOM_RIGHT");
                break;
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // fromUser is not checked, so programmatic changes are saved too. The label shows progress
        // divided by ten using integer division: progress 57 displays "5", while CORNER_RADIUS
        // keeps the raw 57.
        this.radiusText.setText("" + (progress / 10));
        ShortcutStore.putValue(this.getActivity(), "CORNER_RADIUS", String.valueOf(progress));
        ServiceHelper.startServiceWithExtra(this.getActivity(), "EXTRA_MSG", "CORNER_RADIUS");
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
