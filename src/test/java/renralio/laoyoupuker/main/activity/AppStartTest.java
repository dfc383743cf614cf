package renralio.laoyoupuker.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import renralio.laoyoupuker.Host;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void startsFromManifestAndWritesConfig() throws Exception {
        LypkMainMenuActivity menu = Host.startMainMenu().get();
        LypkApplication app = (LypkApplication) menu.getApplication();
        assertTrue(menu.getWindow().getDecorView().findViewById(android.R.id.content) != null);
        assertTrue(((android.view.ViewGroup) menu.findViewById(android.R.id.content)).getChildAt(0) instanceof renralio.laoyoupuker.main.view.LypkMainMenuView);
        File dir = new File(menu.getFilesDir(), "Laoyoupuke");
        JSONObject config = new JSONObject(new String(Files.readAllBytes(new File(dir, "lypk_config.lypk").toPath())));
        assertEquals(1, config.getJSONArray(app.Info_Users).length());
        assertTrue(new File(dir, "doudizhu_score.lypk").exists());
    }
}
