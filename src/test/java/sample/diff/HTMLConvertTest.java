/*
 * Pins the exact HTML that the sample renderers produce for character and line diffs. Each page is
 * HEAD, the old text, AFTER, the new text and TAIL. Deletions sit in strike tags, insertions in
 * INS tags, and changed runs in INS on another background. The two files main writes are deleted
 * in finally.
 */
package sample.diff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.park.lib.diff.Diff;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;

import org.junit.Test;

public class HTMLConvertTest {
	private static final String HEAD = "<HTML>\n<HEAD>\n</HEAD>\n<BODY>\n●変更前：<BR>";
	private static final String AFTER = "<BR><BR>●変更後：<BR>";
	private static final String TAIL = "</BODY>\n</HTML>";
	private static final String DEL = "<strike STYLE=\"background:#FFE6E6;\">";
	private static final String INS = "<INS STYLE=\"background:#E6FFE6;\"><font color=\"red\">";
	private static final String CHG = "<INS STYLE=\"background:#66FFFF;\"><font color=\"red\">";
	private static final String END = "</font></INS>";

	@Test
	public void mainWritesBothFiles() throws Exception {
		File charFile = new File("diffChar.html");
		File lineFile = new File("diffLine.html");
		try {
			// main writes both files to the working directory, and each must contain strike and
			// INS markup.
			DiffTest.main(new String[0]);
			for (File f : new File[] {charFile, lineFile}) {
				String html = Files.readString(f.toPath(), Charset.defaultCharset());
				assertTrue(html.contains("<strike STYLE="));
				assertTrue(html.contains("<INS STYLE="));
			}
		} finally {
			charFile.delete();
			lineFile.delete();
		}
	}

	@Test
	public void convertMarksChangeInsertAndDelete() {
		// Runs here are a common, b to X changed, cd common, e deleted, f common and Y inserted.
		// convert leaves the old text plain and shows X followed by b struck on another
		// background.
		String html = HTMLConvert.convert("abcdef", "aXcdfY", new Diff().DiffChar("abcdef", "aXcdfY"));
		assertEquals(HEAD + "abcdef" + AFTER + "a" + CHG + "X" + END + "<strike STYLE=\"background:#99FFFF;\">b</strike>cd"
				+ DEL + "e</strike>f" + INS + "Y" + END + TAIL, html);
	}

	@Test
	public void convertLineKeepsOneCharacterLastLine() {
		String textA = "class A {\r\n\tint a;\r\n}";
		String textB = "class B {\r\n\tint a;\r\n\tint b;\r\n}";
		String html = HTMLConvert.convertLine(textA, textB, new Diff().DiffLine(textA, textB));
		// Every line gets a full-width space prefix and a trailing <BR>, each side ends with one
		// extra blank line, and the changed first line gets plain delete and insert marks.
		assertEquals(HEAD + "　" + DEL + "class A {</strike><BR>\n　\tint a;<BR>\n　}<BR>\n　<BR>\n"
				+ AFTER + "　" + INS + "class B {" + END + "<BR>\n　\tint a;<BR>\n　" + INS + "\tint b;" + END + "<BR>\n　}<BR>\n　<BR>\n"
				+ TAIL, html);
	}

	@Test
	public void convertHtmlMarksBothTexts() {
		String html = HTMLConvert.convertHtml("abcdef", "aXcdfY", new Diff().DiffChar("abcdef", "aXcdfY"));
		assertEquals(HEAD + "a" + DEL + "b</strike>cd" + DEL + "e</strike>f" + AFTER
				+ "a" + CHG + "X" + END + "cdf" + INS + "Y" + END + TAIL, html);
	}
}
