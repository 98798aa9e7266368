/*
 * Builds the fixed catalogue of twenty navigation bar styles that the dialog lists. populate must
 * run before getItems, which otherwise returns null, and each call replaces the list with a fresh
 * one. The order matters because the dialog saves a selection by its index in this list.
 */
package note10.s10navigation.s10barpro.navbar;

import java.util.ArrayList;

import note10.s10navigation.s10barpro.R;

public class NavigationItems
{
    /**
     * Declared as a raw list but filled only with NavigationItem objects, which is why getItems
     * can return it as ArrayList<NavigationItem>.
     */
    private ArrayList items;

    public void populate()
    {
        items = new ArrayList<NavigationItem>();
        // Items come in pairs that share one icon set. The even item passes recent, home, back
        // with 1 as its last argument, and the odd item swaps the outer icons to back, home,
        // recent with 2. For example, item0 and item1 both use the sysbar icons.
        NavigationItem item0 = new NavigationItem(R.drawable.ic_sysbar_recent,R.drawable.ic_sysbar_home,R.drawable.ic_sysbar_back,R.color.colorTransperentDark,R.drawable.selection_buttonn,1);
        NavigationItem item1 = new NavigationItem(R.drawable.ic_sysbar_back,R.drawable.ic_sysbar_home,R.drawable.ic_sysbar_recent,R.color.colorTransperentDark,R.drawable.selection_buttonn,2);
        NavigationItem item2 = new NavigationItem(R.drawable.ic_star_recent,R.drawable.ic_star_home,R.drawable.ic_star_back,R.color.colorTransperentDark,R.drawable.selection_buttonn,1);
        NavigationItem item3 = new NavigationItem(R.drawable.ic_star_back,R.drawable.ic_star_home,R.drawable.ic_star_recent,R.color.colorTransperentDark,R.drawable.selection_buttonn,2);
        NavigationItem item4 = new NavigationItem(R.drawable.ic_cdote_recent,R.drawable.ic_cdote_home,R.drawable.ic_cdote_back,R.color.colorTransperentDark,R.drawable.selection_buttonn,1);
        NavigationItem item5 = new NavigationItem(R.drawable.ic_cdote_back,R.drawable.ic_cdote_home,R.drawable.ic_cdote_recent,R.color.colorTransperentDark,R.drawable.selection_buttonn,2);
        NavigationItem item6 = new NavigationItem(R.drawable.ic_square_recent,R.drawable.ic_square_home,R.drawable.ic_square_back,R.color.colorTransperentDark,R.drawable.selection_buttonn,1);
        NavigationItem item7 = new NavigationItem(R.drawable.ic_square_back,R.drawable.ic_square_home,R.drawable.ic_square_recent,R.color.colorTransperentDark,R.drawable.selection_buttonn,2);
        NavigationItem item8 = new NavigationItem(R.drawable.ic_ic_boder_recent,R.drawable.ic_ic_boder_home,R.drawable.ic_ic_boder_back,R.color.colorTransperentDark,R.drawable.selection_buttonn,1);
        NavigationItem item9 = new NavigationItem(R.drawable.ic_ic_boder_back,R.drawable.ic_ic_boder_home,R.drawable.ic_ic_boder_recent,R.color.colorTransperentDark,R.drawable.selection_buttonn,2);
        NavigationItem item10 = new NavigationItem(R.drawable.ic_shape_recent,R.drawable.ic_shape_home,R.drawable.ic_shape_back,R.color.colorTransperentDark,R.drawable.selection_buttonn,1);
        NavigationItem item11 = new NavigationItem(R.drawable.ic_shape_back,R.drawable.ic_shape_home,R.drawable.ic_shape_recent,R.color.colorTransperentDark,R.drawable.selection_buttonn,2);
        NavigationItem item12 = new NavigationItem(R.drawable.ic_w10_recent,R.drawable.ic_w10_home,R.drawable.ic_w10_back,R.color.colorTransperentDark,R.drawable.selection_buttonn,1);
        NavigationItem item13 = new NavigationItem(R.drawable.ic_w10_back,R.drawable.ic_w10_home,R.drawable.ic_w10_recent,R.color.colorTransperentDark,R.drawable.selection_buttonn,2);
        NavigationItem item14 = new NavigationItem(R.drawable.ic_circle_recent,R.drawable.ic_circle_home,R.drawable.ic_circle_back,R.color.colorTransperentDark,R.drawable.selection_buttonn,1);
        NavigationItem item15 = new NavigationItem(R.drawable.ic_circle_back,R.drawable.ic_circle_home,R.drawable.ic_circle_recent,R.color.colorTransperentDark,R.drawable.selection_buttonn,2);
        NavigationItem item16 = new NavigationItem(R.drawable.ic_curve_recent,R.drawable.ic_curve_home,R.drawable.ic_curve_back,R.color.colorTransperentDark,R.drawable.selection_buttonn,1);
        NavigationItem item17 = new NavigationItem(R.drawable.ic_curve_back,R.drawable.ic_curve_home,R.drawable.ic_curve_recent,R.color.colorTransperentDark,R.drawable.selection_buttonn,2);
        // The last pair uses the dark sysbar icons and passes colorLight as the fourth argument,
        // where the first eighteen items all pass colorTransperentDark.
        NavigationItem item18 = new NavigationItem(R.drawable.ic_sysbar_recent_dark,R.drawable.ic_sysbar_home_dark,R.drawable.ic_sysbar_back_dark,R.color.colorLight,R.drawable.selection_buttonn,1);
        NavigationItem item19 = new NavigationItem(R.drawable.ic_sysbar_back_dark,R.drawable.ic_sysbar_home_dark,R.drawable.ic_sysbar_recent_dark,R.color.colorLight,R.drawable.selection_buttonn,2);

        // Adding in item order makes each list index equal the number in the item's name, so item7
        // sits at index 7 and the adapter labels it "8". Inserting or reordering here changes
        // which style a saved index refers to.
        items.add(item0);
        items.add(item1);
        items.add(item2);
        items.add(item3);
        items.add(item4);
        items.add(item5);
        items.add(item6);
        items.add(item7);
        items.add(item8);
        items.add(item9);
        items.add(item10);
        items.add(item11);
        items.add(item12);
        items.add(item13);
        items.add(item14);
        items.add(item15);
        items.add(item16);
        items.add(item17);
        items.add(item18);
        items.add(item19);
    }

    /**
     * Returns the list itself, so changes a caller makes are seen by later callers.
     */
    public ArrayList<NavigationItem> getItems()
    {
        return items;
    }
}
