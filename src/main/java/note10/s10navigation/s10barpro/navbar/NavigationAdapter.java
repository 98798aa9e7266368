/*
 * Supplies a list with one row per NavigationItem, each showing three icons, a background and a
 * one-based number. Rows are inflated once and then reused through a ViewHolder stored as the
 * view's tag, so later binds only reset the images, background and label.
 */
package note10.s10navigation.s10barpro.navbar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import note10.s10navigation.s10barpro.R;

class NavigationAdapter extends BaseAdapter
{
    ArrayList <NavigationItem> items;
    Context context;
    /**
     * Holds the holder of the row bound most recently; getView overwrites it on every call, so it
     * carries no state between rows.
     */
    ViewHolder holder;

    public NavigationAdapter(Context context, ArrayList<NavigationItem> items)
    {
        this.context = context;
        this.items = items;
    }

    public int getCount()
    {
        return items.size();
    }

    public Object getItem(int position)
    {
        return items.get(position);
    }

    public long getItemId(int position)
    {
        // Every row reports id 0, so ids cannot tell rows apart; the position is what identifies a
        // selection.
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
        if(convertView == null)
        {
            LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.navigationbar_item,null);
            holder = new ViewHolder();
            holder.firstIcon = convertView.findViewById(R.id.imgItem1);
            holder.secondIcon = convertView.findViewById(R.id.imgItem2);
            holder.thirdIcon = convertView.findViewById(R.id.imgItem3);
            holder.layout   = convertView.findViewById(R.id.navigationbar_item);
            holder.label   = convertView.findViewById(R.id.tvStt);
            // The tag lets a recycled view skip the findViewById lookups in the else branch.
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.firstIcon.setImageResource(items.get(position).getFirstIcon());
        holder.secondIcon.setImageResource(items.get(position).getSecondIcon());
        holder.thirdIcon.setImageResource(items.get(position).getThirdIcon());
        holder.layout.setBackgroundResource(items.get(position).getBackground());

        // Shows the position plus one, so the row at position 0 reads "1".
        holder.label.setText("" + (position + 1) );
        return convertView;
    }
}
