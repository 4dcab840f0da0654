/*
 * Runs a fixed pair of CRLF-separated texts through the library's character-level and line-level
 * diff, printing each DiffResult's fields to standard output. Each diff's results are then
 * rendered by HTMLConvert and written to diffChar.html and diffLine.html in the current working
 * directory, replacing any earlier copies.
 */
package sample.diff;

import com.park.lib.diff.Diff;
import com.park.lib.diff.DiffResult;

import java.io.File;
import java.io.FileWriter;

public class DiffTest {
	public static void main(String args[]) throws Exception {
		String textA = null;
		String textB = null;

		// Both texts use CRLF separators because HTMLConvert turns lines into BR and splits lines
		// on exactly that sequence; a bare LF would not become a line break in the page.
		textA = "あああ" + "\r\n"
				+ "いいい" + "\r\n"
				+ "ううう" + "\r\n"
				+ "えええ" + "\r\n"
				+ "おおお";
		textB = "あいあ" + "\r\n"
				+ "かかか" + "\r\n"
				+ "ううう" + "\r\n"
				+ "かかか" + "\r\n"
				+ "きえき" + "\r\n"
				+ "くくく" + "\r\n"
				+ "けけけ";

		System.out.println("---------- textA ----------");
		System.out.println(textA);
		System.out.println("---------------------------");
		System.out.println("---------- textB ----------");
		System.out.println(textB);
		System.out.println("---------------------------");

		// Each diff builds its own Diff and reads the unmodified texts, so the two runs are
		// independent and their order only affects the console output.
		diffChar(textA, textB);
		diffLine(textA, textB);
	}

	/**
	 * HTMLConvert.convert uses the offsets in these results directly as substring bounds into
	 * textA and textB.
	 */
	private static void diffChar(String textA, String textB) throws Exception {
		System.out.println("\nDiff Char ----------------------------------------------------------------------");
		String htmlStr = null;
		Diff diff = new Diff();
		DiffResult[] ret = diff.DiffChar(textA, textB);
		System.out.println("Result Num = " + ret.length);
		DiffResult result = null;
		for (int i = 0; i < ret.length; i++) {
			result = ret[i];
			System.out.println("  result["+ i +"]");
			System.out.println("    Modified       : " + result.Modified);
			System.out.println("    ModifiedLength : " + result.ModifiedLength);
			System.out.println("    ModifiedStart  : " + result.ModifiedStart);
			System.out.println("    OriginalLength : " + result.OriginalLength);
			System.out.println("    OriginalStart  : " + result.OriginalStart);
		}
		htmlStr = HTMLConvert.convert(textA, textB, ret);
		writeHTML(htmlStr, "./diffChar.html");
	}

	/**
	 * convertLine treats the start and end fields of these results as indexes into CRLF-split line
	 * arrays, not character offsets.
	 */
	private static void diffLine(String textA, String textB) throws Exception {
		System.out.println("\nDiff Line ----------------------------------------------------------------------");
		String htmlStr = null;
		Diff diff = new Diff();
		DiffResult[] ret = diff.DiffLine(textA, textB);
		System.out.println("Result Num = " + ret.length);
		DiffResult result = null;
		for (int i = 0; i < ret.length; i++) {
			result = ret[i];
			System.out.println("  result["+ i +"]");
			System.out.println("    Modified       : " + result.Modified);
			System.out.println("    ModifiedLength : " + result.ModifiedLength);
			System.out.println("    ModifiedStart  : " + result.ModifiedStart);
			System.out.println("    OriginalLength : " + result.OriginalLength);
			System.out.println("    OriginalStart  : " + result.OriginalStart);
		}
		htmlStr = HTMLConvert.convertLine(textA, textB, ret);
		writeHTML(htmlStr, "./diffLine.html");
	}

	/**
	 * 差分情報をファイルに書き込む。
	 *
	 * @param data  差分情報
	 * @param fileName  ファイル名
	 */
	private static void writeHTML(String data, String fileName) throws Exception {
		File f = new File(fileName);
		FileWriter fw = null;
		try {
			fw = new FileWriter(f);
			fw.write(data);
		} catch (Exception e) {
			throw e;
		} finally {
			// FileWriter writes in the platform default charset, so how the page's text is encoded
			// depends on the running JVM; closing in finally releases the handle even when write
			// throws.
			if (fw != null) {
				fw.close();
			}
		}
	}
}
