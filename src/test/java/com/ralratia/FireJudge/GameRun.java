/*
 * Builds the fixtures the other tests share: a padded update library and its MD5, a descriptor and
 * a served folder for the GameServer, the launch, and a loop that plays frames and records what
 * each one drew. frames keeps growing across calls within one JVM, so shown searches every frame
 * since the class started. logged and awaitLog read Robolectric's ShadowLog.
 */
package com.ralratia.FireJudge;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.ralratia.util.MD5Util;

import gameserver.GameServer;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowLog;

/**
 * Runs FireJudge as a device does, under Robolectric: the game server stand-in, the launch and the
 * display. Static state outlives a test in a sandbox, so each test class runs in a JVM of its own.
 */
final class GameRun {
    /**
     * The built game; its MD5 is what upToDateServer offers as the packaged copy.
     */
    static final File GAME = new File("target/native/libOneCareer.so");
    static final String RELEASE = "fj_release_version";
    /** What each frame showed, in order, a frame that showed the same as the one before left out. */
    static final List<String> frames = new ArrayList<>();
    /** Whether each new frame is printed, as the start does. */
    static boolean printFrames = false;
    /**
     * Cached so that every call in the JVM returns the same array, and therefore one MD5.
     */
    private static byte[] update = null;

    /**
     * The update: the built game with 2 MB of other bytes at its end, so that its MD5 differs from
     * the packaged copy and its download and unpacking take a few frames, as a real game's do.
     */
    static synchronized byte[] updateLibrary() throws Exception {
        if (update == null) {
            byte[] game = Files.readAllBytes(GAME.toPath());
            byte[] padding = new byte[2 << 20];
            // Seed 1 makes the padding identical on every run, so the update's MD5 stays stable
            // from run to run.
            new Random(1L).nextBytes(padding);
            // copyOf extends the array with zeros to the full length, then arraycopy puts the
            // random bytes after the game; a 5 MB game gives a 7 MB update.
            update = Arrays.copyOf(game, game.length + padding.length);
            System.arraycopy(padding, 0, update, game.length, padding.length);
        }
        return update;
    }

    static String md5(byte[] data) throws Exception {
        // The bytes go through a temporary file because MD5Util.getFileMD5String only takes a
        // file.
        File file = File.createTempFile("lib", ".so");
        Files.write(file.toPath(), data);
        return MD5Util.getFileMD5String(file);
    }

    /** A descriptor's file list under the given tag, naming the update zip in dir with the given MD5. */
    static String fileList(String tag, String dir, String md5) throws Exception {
        // Only the tag and the md5 vary. The tag lets a test offer several lists side by side, as
        // UpdateTest does with files and files1.0.0.0.
        return "<" + tag + "><item fn=\"libOneCareer.so\" url=\"" + GameServer.url("/" + dir + "/libOneCareer.zip")
                + "\" ver=\"1.0.0.1\" md5=\"" + md5 + "\" len=\"" + updateLibrary().length + "\"/></" + tag + ">";
    }

    /** The server stand-in on a folder with dir/update.xml holding the lists, and dir/libOneCareer.zip. */
    static GameServer server(String dir, String lists) throws Exception {
        // Each call gets a fresh temporary root, so servers from earlier calls never share files.
        File root = Files.createTempDirectory("gameserver").toFile();
        File folder = new File(root, dir);
        folder.mkdirs();
        // The zip always holds the padded update, whatever MD5 the lists claim, so a list with
        // another md5 produces a damaged download.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(folder, "libOneCareer.zip")))) {
            zip.putNextEntry(new ZipEntry("libOneCareer.so"));
            zip.write(updateLibrary());
            zip.closeEntry();
        }
        // All lists sit inside one update root element, so several fileList results can simply be
        // concatenated.
        Files.write(new File(folder, "update.xml").toPath(), ("<update>" + lists + "</update>").getBytes("UTF-8"));
        return new GameServer(root, "YOUR_APP_KEY");
    }

    /** The server stand-in with a descriptor that names the packaged game: nothing to download. */
    static GameServer upToDateServer() throws Exception {
        return server(RELEASE, fileList("files", RELEASE, MD5Util.getFileMD5String(GAME)));
    }

    static FireJudge launch() {
        // setup runs create, start, resume and visible, so the activity is already on screen when
        // it is returned.
        return Robolectric.buildActivity(FireJudge.class).setup().get();
    }

    static View content(Activity activity) {
        // The first child of the content frame is the activity's current content view; its class
        // is how the tests tell the splash, the update view and the GL view apart.
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    static boolean showsGlView(Activity activity) {
        // Only an exact View counts here, so ShineView and UpdateView, being subclasses, don't
        // match.
        return content(activity).getClass() == View.class;
    }

    /** Plays the display until done: runs the main looper and draws the content view, a frame each 10 ms. */
    static void playUntil(Activity activity, BooleanSupplier done) throws InterruptedException {
        // The 30 s limit makes the test fail instead of hanging when done never becomes true.
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean()) {
            assertTrue("the display played 30 s without reaching its end", System.currentTimeMillis() < end);
            // Idling the main looper runs posted work, such as a switch of content view, before
            // the frame is drawn.
            shadowOf(Looper.getMainLooper()).idle();
            // Each frame is drawn into a fresh 1280 by 720 bitmap, so the shadow's description
            // holds only this frame's draws; LaunchTest's positions are measured in this size.
            Bitmap bitmap = Bitmap.createBitmap(1280, 720, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            content(activity).draw(canvas);
            // Bitmap draws come from the bitmap shadow and text from the canvas history, one
            // "text: ..." line per text, which is the form that shown matches.
            StringBuilder frame = new StringBuilder(shadowOf(bitmap).getDescription());
            ShadowCanvas drawn = shadowOf(canvas);
            for (int i = 0; i < drawn.getTextHistoryCount(); i++) {
                frame.append("\ntext: ").append(drawn.getDrawnTextEvent(i).text);
            }
            // Only changed frames are kept, so a still screen adds a single entry however many
            // loops it lasts.
            if (frames.isEmpty() || !frames.get(frames.size() - 1).contentEquals(frame)) {
                frames.add(frame.toString());
                if (printFrames) {
                    System.out.println("[screen] " + frame);
                }
            }
            Thread.sleep(10L);
        }
    }

    /** Launches FireJudge and plays the display until the game is loaded and the GL view shows. */
    static FireJudge startGame() throws InterruptedException {
        FireJudge activity = launch();
        playUntil(activity, () -> showsGlView(activity));
        return activity;
    }

    static boolean shown(String text) {
        // Searches every recorded frame, not only the last one, so a text that showed only briefly
        // still counts.
        return frames.stream().anyMatch(frame -> frame.contains(text));
    }

    static boolean logged(String tag, String... parts) {
        // An item matches when its message contains every part, in any order; with no parts given,
        // any item under the tag matches.
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> Arrays.stream(parts).allMatch(item.msg::contains));
    }

    /** Waits, running the main looper, until a log under tag holds all the parts: "OneCareer" is what the game received. */
    static void awaitLog(String tag, String... parts) throws InterruptedException {
        // Up to 500 tries 10 ms apart, about 5 s in all, idling the main looper each time so that
        // posted callbacks get to log.
        for (int i = 0; i < 500 && !logged(tag, parts); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10L);
        }
        // Checked once more after the loop, so a log that arrives during the last pass still
        // counts; the failure message lists every log under the tag.
        if (!logged(tag, parts)) {
            fail("no " + tag + " log with " + Arrays.toString(parts) + " in " + ShadowLog.getLogsForTag(tag));
        }
    }

    /** A message from the game, as the native game hands it to AbstractSDK.sendToSDK. */
    static HashMap<String, Object> fromGame(String... keysAndValues) {
        HashMap<String, Object> argsmap = new HashMap<>();
        // Reads the arguments in pairs; an odd count throws ArrayIndexOutOfBoundsException on the
        // last key. Values stay strings, even numbers.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            argsmap.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return argsmap;
    }
}
