package com.garletro;

import static org.junit.Assert.assertEquals;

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
import java.util.ArrayList;

/** Reading a file into the system editor, and the text it saves. */
@RunWith(RobolectricTestRunner.class)
public class DocumentSaverTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void fileWithAUtf16ByteOrderMarkIsReadInUtf16() throws Exception {
        File f = folder.newFile("sys.m");
        byte[] body = "x+y=3\nx-y=1".getBytes(StandardCharsets.UTF_16LE);
        byte[] bytes = new byte[body.length + 2];
        bytes[0] = (byte) 0xFF;
        bytes[1] = (byte) 0xFE;
        System.arraycopy(body, 0, bytes, 2, body.length);
        Files.write(f.toPath(), bytes);
        FileTab tab = new FileTab(RuntimeEnvironment.getApplication(), new FileSystemFile(f));
        assertEquals("x+y=3;x-y=1", DocumentSaver.readContent(tab, null, true));
        assertEquals("UTF-16LE", tab.encoding);
    }

    @Test
    public void anEntryWrittenAsOneBlockGetsTheWholeText() throws Exception {
        File f = folder.newFile("block.m");
        FileEntry local = new FileSystemFile(f);
        FileEntry block = (FileEntry) Proxy.newProxyInstance(EmptyMarker.class.getClassLoader(),
                new Class<?>[] {FileEntry.class, EmptyMarker.class}, (proxy, method, args) -> method.invoke(local, args));
        // the pair after 8191 chars straddles the first 8192-char chunk
        String text = new String(new char[8191]).replace('\0', 'a') + "\uD83D\uDE00b";
        DocumentSaver.writeFile(RuntimeEnvironment.getApplication(), new FileTab(RuntimeEnvironment.getApplication(), block),
                new CodeEditorText(text, new ArrayList()), "UTF-8");
        assertEquals(text, new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
    }
}
