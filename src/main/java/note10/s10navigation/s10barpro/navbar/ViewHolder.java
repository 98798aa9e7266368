package note10.s10navigation.s10barpro.navbar;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Caches each row's three icons, background layout and number label so recycled rows skip view
 * lookups.
 */
public class ViewHolder
{
    public ImageView firstIcon;
    public ImageView secondIcon;
    public ImageView thirdIcon;
    public LinearLayout layout;
    public TextView label;
}
