package ir.valvarix.persiandesigners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.slider.library.SliderLayout;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import ir.valvarix.persiandesigners.Activity.MainActivity;
import ir.valvarix.persiandesigners.Activity.Start_App_Activity;

public class LaunchTest extends ShopTest {

    @Test
    public void launchOpensHomeWithCategoriesSlidesAndDialogs() throws Exception {
        // start() runs the activity through setup and records it, so ShopTest can stop its
        // sliders' real timers after the test.
        Start_App_Activity splash = start(Start_App_Activity.class, new Intent());
        TextView title = splash.findViewById(R.id.foroshgah);
        // The title must carry a custom font; it fails if the view still has Typeface.DEFAULT.
        assertNotEquals(Typeface.DEFAULT, title.getTypeface());

        // nextStarted() keeps running the main looper for up to 15 seconds, which lets the
        // splash's network reply and any hand-over delay complete.
        Intent next = nextStarted(splash);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        Intent shortcut = null;
        // When several install-shortcut broadcasts were sent, the loop keeps the last one.
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if ("com.android.launcher.action.INSTALL_SHORTCUT".equals(sent.getAction())) shortcut = sent;
        }
        Intent opens = shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        assertNotNull("the shortcut names no screen to open", opens);
        assertEquals(Start_App_Activity.class.getName(), opens.getComponent().getClassName());
        // The reply is read only after nextStarted(), by which point the splash has stored it; the
        // empty default would not parse as a JSONArray.
        JSONArray reply = new JSONArray(prefs().getString("Json_Start_App", ""));

        MainActivity home = start(MainActivity.class, next);
        List<String> binalood = new ArrayList<>();
        List<String> sellers = new ArrayList<>();
        String welcome = null;
        // Each element is sorted by its "type": "settings" gives the welcome text,
        // "Daste_Binalood" goes to the first list and any other type to the sellers list. Each row
        // becomes "name count"; for example name X with count 3 gives "X 3", the same form rows()
        // builds from the two text views.
        for (int i = 0; i < reply.length(); i++) {
            JSONObject o = reply.getJSONObject(i);
            String type = o.getString("type");
            if (type.equals("settings")) welcome = o.getString("Appwelcome");
            else (type.equals("Daste_Binalood") ? binalood : sellers).add(o.getString("name") + " " + o.getInt("count"));
        }
        // Both lists must be non-empty, or the two equality checks below would pass on empty
        // adapters.
        assertTrue(binalood.size() > 0 && sellers.size() > 0);
        assertEquals(binalood, rows(home, R.id.RecyclerView_Main_Daste_Valvarix));
        assertEquals(sellers, rows(home, R.id.RecyclerView_Main_Daste_Sellers));

        // the welcome dialog, then the guest prompt above it
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // The welcome dialog must be the first shown; dialogText() returns "" when a dialog has no
        // android.R.id.message view.
        assertEquals(welcome, dialogText(shown.get(0)));
        assertEquals(2, shown.size());
        assertTrue(dialogText(shown.get(1)).contains("مهمان"));

        SliderLayout slider = home.findViewById(R.id.slider);
        // Slides load asynchronously, so the test waits until the slider has a current slide
        // before reading its description.
        idleUntil(() -> slider.getCurrentSlider() != null);
        assertNotNull(slider.getCurrentSlider().getDescription());
    }

    @Test
    public void newerVersionOnServerShowsUpdatePrompt() throws Exception {
        Start_App_Activity splash = start(Start_App_Activity.class, new Intent());
        Intent next = nextStarted(splash);
        JSONArray reply = new JSONArray(prefs().getString("Json_Start_App", ""));
        JSONObject settings = reply.getJSONObject(0);
        int version = Integer.parseInt(splash.getString(R.string.Ver_App));
        // Precondition: the server's lastUpdate does not exceed Ver_App, so the bump below is what
        // makes the server newer. For example, Ver_App 5 and lastUpdate 5 become lastUpdate 6.
        assertTrue(settings.getInt("lastUpdate") <= version);
        // put() changes the settings object held inside reply, so reply.toString() carries the new
        // value. commit() writes it synchronously before MainActivity starts.
        settings.put("lastUpdate", version + 1);
        prefs().edit().putString("Json_Start_App", reply.toString()).commit();

        start(MainActivity.class, next);
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // One more dialog than on a normal launch; the update message is expected at index 1.
        assertEquals(3, shown.size());
        assertEquals(settings.getString("Massage_Dialog_UpData_APP"), dialogText(shown.get(1)));
    }

    @Test
    public void noServerShowsInternetDialogAndRetrySendsAgain() throws Exception {
        // With the server down before the splash starts, its request fails. The dialog arrives
        // asynchronously, hence the wait.
        server.stop();
        Start_App_Activity splash = start(Start_App_Activity.class, new Intent());
        idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("خطای اتصال به اینترنت", shadowOf(dialog).getTitle().toString());

        // The new server must be listening before the retry is clicked, because the retry sends
        // the request again. startStandIn() retries binding port 8080 up to 50 times, 100 ms
        // apart.
        server = startStandIn();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent next = nextStarted(splash);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private static List<String> rows(MainActivity home, int id) {
        RecyclerView list = home.findViewById(id);
        RecyclerView.Adapter adapter = list.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(list, 0);
            adapter.onBindViewHolder(holder, i);
            rows.add(((TextView) holder.itemView.findViewById(R.id.texe_dastebandi)).getText() + " "
                    + ((TextView) holder.itemView.findViewById(R.id.TV_count_Category_adapter_dastebandi)).getText());
        }
        return rows;
    }
}
