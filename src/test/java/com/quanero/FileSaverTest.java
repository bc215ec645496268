package com.quanero;

import static org.junit.Assert.assertEquals;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

/** Charset detection when a file is read into the calculator editor, and the text it saves. */
@RunWith(RobolectricTestRunner.class)
public class FileSaverTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private EditorDocument read(String name, String text, String charset, StringBuilder content) throws Exception {
        File f = folder.newFile(name);
        Files.write(f.toPath(), text.getBytes(Charset.forName(charset)));
        EditorDocument doc = new EditorDocument(RuntimeEnvironment.getApplication(), new LocalFileSource(f));
        content.append(FileSaver.readContent(doc, null, true));
        return doc;
    }

    @Test
    public void charsetOfAFileWithoutByteOrderMarkIsDetected() throws Exception {
        StringBuilder latin = new StringBuilder();
        String comment = "% température moyenne mesurée à l'été, en degrés Celsius, pour la période étudiée\n";
        EditorDocument doc = read("latin.m", comment + "t=[12.5 14 18.25]\nm=mean(t)", "ISO-8859-1", latin);
        assertEquals("ISO-8859-1", doc.encoding);
        assertEquals(comment.trim() + ";t=[12.5 14 18.25];m=mean(t)", latin.toString());

        StringBuilder utf16 = new StringBuilder();
        doc = read("wide.m", "x=linspace(0,1,5)\ny=x.^2\nplot(x,y)", "UTF-16LE", utf16);
        assertEquals("UTF-16LE", doc.encoding);
        assertEquals("x=linspace(0,1,5);y=x.^2;plot(x,y)", utf16.toString());
    }

    @Test
    public void aFinalLineBreakOfTheFileIsKept() throws Exception {
        StringBuilder content = new StringBuilder();
        read("end.m", "x=2\ny=x^2\n", "UTF-8", content);
        assertEquals("x=2;y=x^2;", content.toString());
    }

    @Test
    public void aFileWrittenAsOneBlockGetsTheWholeText() throws Exception {
        File f = folder.newFile("block.m");
        FileSource local = new LocalFileSource(f);
        FileSource block = (FileSource) Proxy.newProxyInstance(FileMarker.class.getClassLoader(),
                new Class<?>[] {FileSource.class, FileMarker.class}, (proxy, method, args) -> method.invoke(local, args));
        // the pair after 8191 chars straddles the first 8192-char chunk
        String text = new String(new char[8191]).replace('\0', 'a') + "\uD83D\uDE00b";
        FileSaver.writeFile(RuntimeEnvironment.getApplication(), new EditorDocument(RuntimeEnvironment.getApplication(), block),
                new EditorText(text, new ArrayList()), "UTF-8");
        assertEquals(text, new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
    }
}
