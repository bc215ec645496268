package com.valtevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Writing a script editor's text to a file or a memory-backed entry. */
@RunWith(RobolectricTestRunner.class)
public class FileIoUtilsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void characterAcrossThe8192CharChunkIsSavedWhole() throws Exception {
        StringBuilder script = new StringBuilder();
        while (script.length() < 8191) {
            script.append('%');
        }
        // The emoji's two chars stand at 8191 and 8192, across the first chunk's end.
        String text = script.append("\uD83D\uDE00\nx=1").toString();
        File f = new File(folder.getRoot(), "long.m");
        assertTrue(FileIoUtils.writeFile(RuntimeEnvironment.getApplication(), f.getPath(), new LineSpannableText(text), "UTF-8", null));
        assertEquals(text, new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void aScriptShorterThanFourCharactersIsSaved() throws Exception {
        File f = folder.newFile("short.m");
        Files.write(f.toPath(), "a=1;b=2;".getBytes(StandardCharsets.UTF_8));
        Document doc = new Document(RuntimeEnvironment.getApplication(), new DirectoryNode(f));
        FileIoUtils.saveFile(RuntimeEnvironment.getApplication(), doc, new LineSpannableText("x=1"), "UTF-8");
        assertEquals("x=1", new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void aMemoryBackedEntryGetsTheWholeText() throws Exception {
        File f = folder.newFile("memory.m");
        FileEntry local = new DirectoryNode(f);
        FileEntry memory = (FileEntry) Proxy.newProxyInstance(MemoryFileSource.class.getClassLoader(),
                new Class<?>[] {FileEntry.class, MemoryFileSource.class}, (proxy, method, args) -> method.invoke(local, args));
        // the pair after 8191 chars straddles the first 8192-char chunk
        String text = new String(new char[8191]).replace('\0', 'a') + "\uD83D\uDE00b";
        FileIoUtils.saveFile(RuntimeEnvironment.getApplication(), new Document(RuntimeEnvironment.getApplication(), memory),
                new LineSpannableText(text), "UTF-8");
        assertEquals(text, new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
    }
}
