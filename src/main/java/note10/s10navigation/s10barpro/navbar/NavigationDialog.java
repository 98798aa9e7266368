/*
 * Shows the navigation styles in a list dialog. When a row is tapped, it saves the row's position
 * as the chosen style if the "ENABLE" setting reads true, and otherwise warns with a toast; the
 * dialog closes after either outcome.
 */
package note10.s10navigation.s10barpro.navbar;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;

import note10.s10navigation.s10barpro.R;
import note10.s10navigation.s10barpro.provider.ShortcutStore;

public class NavigationDialog extends Dialog implements AdapterView.OnItemClickListener
{
    ListView listView;
    ArrayList<NavigationItem> items;
    Context context;

    public NavigationDialog(Context context, ArrayList<NavigationItem> items)
    {
        super(context);
        this.context = context;
        this.items = items;
    }

    void setupList()
    {
        listView = findViewById(R.id.listNavigation);
        listView.setAdapter(new NavigationAdapter(context,items));
        listView.setOnItemClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_navigation);
        // Must follow setContentView, since the list is looked up in that layout.
        setupList();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // The empty default makes an unset flag count as disabled, and the comparison ignores
        // case.
        if(ShortcutStore.getValue(getContext(), "ENABLE", "").equalsIgnoreCase("true") )
        {
            // Stores the zero-based row position as text, so the saved value stays tied to the
            // order of the item list.
            ShortcutStore.putValue(getContext(),"NAVIGATION_TYPE", String.valueOf(position));
        }
        else
        {
            Toast.makeText(context, "Navigation Bar should be turn on", Toast.LENGTH_LONG).show();
        }
        onBackPressed();
    }
}
