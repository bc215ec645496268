package com.garnetix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.garrivia.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

/** The fit and simplify editors' file reading, saving, message and indentation dialogs on plain input. */
@RunWith(RobolectricTestRunner.class)
public class GarnetixEditorTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    static Activity themedActivity() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setTheme(R.style.EditorTheme);
        return activity;
    }

    /** The text of the dialog's message view once the dialog is shown. */
    static CharSequence shownMessage(Dialog dialog) {
        dialog.show();
        TextView message = (TextView) dialog.findViewById(R.id.message);
        return message == null ? null : message.getText();
    }

    @Test
    public void messageDialogsShowTheirMessage() {
        Context context = themedActivity();
        assertEquals("Rate it", shownMessage(new MessageDialog(context, "Title", "Rate it")));
        assertEquals("Rate it", shownMessage(new com.lansaro.MessageDialog(context, "Title", "Rate it")));
    }

    @Test
    public void indentDialogsShowTheirChoices() {
        Context context = themedActivity();
        Dialog[] dialogs = { new IndentDialog(context), new com.lansaro.IndentDialog(context) };
        for (Dialog dialog : dialogs) {
            dialog.show();
            assertNotNull(dialog.findViewById(R.id.tabRadio));
            assertNotNull(dialog.findViewById(R.id.spaceText));
        }
    }

    @Test
    public void simplifyEditorDecodesAFileWithoutByteOrderMarkInItsDetectedCharset() throws Exception {
        String comment = "% température moyenne mesurée à l'été, en degrés Celsius, pour la période étudiée\n";
        File f = folder.newFile("latin.m");
        Files.write(f.toPath(), (comment + "t=[12.5 14 18.25]").getBytes(Charset.forName("ISO-8859-1")));
        com.lansaro.Document doc = new com.lansaro.Document(RuntimeEnvironment.getApplication(), new com.lansaro.LocalFile(f));
        assertEquals(comment.trim() + ";t=[12.5 14 18.25]", com.lansaro.DocumentIo.readContent(doc, null, true));
    }

    @Test
    public void autoSaveKeepsTheCharsetForTheNextSave() throws Exception {
        Activity activity = themedActivity();
        File f = folder.newFile("wide.m");
        FileHandle handle = new FileHandle(activity, new LocalFileNode(f));
        handle.charset = "UTF-16LE";
        EditorView editor = new EditorView(activity);
        editor.setText(new EditableText("x=1", new ArrayList()));
        AutoSaveRunnable autoSave = new AutoSaveRunnable(new esta(activity), handle);
        for (int i = 0; i < 2; i++)
            assertNull(new SaveFileTask(autoSave, activity, "", editor).doInBackground(new Object[0]));
        assertArrayEquals("x=1".getBytes(StandardCharsets.UTF_16LE), Files.readAllBytes(f.toPath()));
    }

    @Test
    public void aNodeWrittenAsOneBlockGetsTheWholeText() throws Exception {
        File f = folder.newFile("block.m");
        FileNode local = new LocalFileNode(f);
        FileNode block = (FileNode) Proxy.newProxyInstance(FileMarker.class.getClassLoader(),
                new Class<?>[] {FileNode.class, FileMarker.class}, (proxy, method, args) -> method.invoke(local, args));
        // the pair after 8191 chars straddles the first 8192-char chunk
        String text = new String(new char[8191]).replace('\0', 'a') + "\uD83D\uDE00b";
        FileSaver.writeDocument(RuntimeEnvironment.getApplication(), new FileHandle(RuntimeEnvironment.getApplication(), block),
                new EditableText(text, new ArrayList()), "UTF-8");
        assertEquals(text, new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void fitAndSystemEditorsDecodeAFileWithoutByteOrderMarkInItsDetectedCharset() throws Exception {
        String comment = "% température moyenne mesurée à l'été, en degrés Celsius, pour la période étudiée\n";
        File f = folder.newFile("latin.m");
        Files.write(f.toPath(), (comment + "t=[12.5 14 18.25]").getBytes(Charset.forName("ISO-8859-1")));
        FileHandle handle = new FileHandle(RuntimeEnvironment.getApplication(), new LocalFileNode(f));
        assertEquals(comment.trim() + ";t=[12.5 14 18.25]", FileSaver.readContent(handle, null, true));
        com.garletro.FileTab tab = new com.garletro.FileTab(RuntimeEnvironment.getApplication(), new com.garletro.FileSystemFile(f));
        assertEquals(comment.trim() + ";t=[12.5 14 18.25]", com.garletro.DocumentSaver.readContent(tab, null, true));
    }

    @Test
    public void aWriteOnAFullDiskWithoutRootReachesTheCaller() throws Exception {
        FileNode local = new LocalFileNode(folder.newFile("fit.m"));
        FileNode full = (FileNode) Proxy.newProxyInstance(FileNode.class.getClassLoader(), new Class<?>[] {FileNode.class},
                (proxy, method, args) -> !method.getName().equals("openOutputStream") ? method.invoke(local, args) : new OutputStream() {
                    @Override
                    public void write(int b) throws IOException {
                        throw new IOException("No space left on device");
                    }
                });
        // an unrooted device whose working directory, like Android's "/", the app cannot write
        Field rooted = RootAccess.class.getDeclaredField("rooted");
        rooted.setAccessible(true);
        Object wasRooted = rooted.get(RootAccess.instance);
        rooted.set(RootAccess.instance, false);
        String workingDirectory = System.getProperty("user.dir");
        System.setProperty("user.dir", new File(folder.getRoot(), "unwritable").getPath());
        try {
            FileSaver.writeDocument(RuntimeEnvironment.getApplication(), new FileHandle(RuntimeEnvironment.getApplication(), full),
                    new EditableText("x=1", new ArrayList()), "UTF-8");
            fail("the failed write was reported as saved");
        } catch (IllegalArgumentException expected) {
        } finally {
            System.setProperty("user.dir", workingDirectory);
            rooted.set(RootAccess.instance, wasRooted);
        }
    }

    @Test
    public void swipeRowsCanBeInflated() throws Exception {
        LayoutInflater inflater = LayoutInflater.from(themedActivity());
        assertNotNull(inflater.createView("com.garnetix.SwipeScrollView", null, null));
        assertNotNull(inflater.createView("com.lansaro.SwipeScrollView", null, null));
    }
}
