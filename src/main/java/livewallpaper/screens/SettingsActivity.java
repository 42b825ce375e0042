/*
 * Lists the theme names with the stored choice checked. A tap saves the item's position as the
 * theme index, which the wallpaper uses when it next becomes visible, and then closes the screen.
 */
package livewallpaper.screens;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import livewallpaper.R;

/** The theme chooser: a tap stores the theme's index, which the wallpaper draws when next visible. */
public class SettingsActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {
    SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_activity_layout);
        // This is the same preferences file the wallpaper engine reads "theme" from. Mode 0 means
        // private.
        prefs = getSharedPreferences(MainActivity.SHARED_PREFS_NAME, 0);
        ListView themeList = findViewById(R.id.themeList);
        themeList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice,
                getResources().getStringArray(R.array.themes)));
        // With no stored choice, the first theme (index 0) is checked.
        themeList.setItemChecked(prefs.getInt("theme", 0), true);
        themeList.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list position doubles as the index into the wallpaper's background array, so the
        // order of themes and theme_backgrounds must match.
        prefs.edit().putInt("theme", position).apply();
        finish();
    }
}
