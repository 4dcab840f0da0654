/*
 * Turns DiffResult entries into an HTML page showing the old text above the new one, with changed
 * parts wrapped in coloured strike or INS tags. convertHtml marks each text on its own, convert
 * splices struck original text into the new text so changes read inline, and convertLine tags
 * whole lines produced by splitLine. The character variants edit strings by offset through
 * replaceItem, replaceOrgInfo and replaceToInfo.
 */
package sample.diff;

import com.park.lib.diff.DiffResult;

import java.util.LinkedList;
import java.util.List;

public class HTMLConvert {

	/**
	 * Marks removed and changed spans in textA and added and changed spans in textB separately;
	 * entries whose Modified flag is false stay plain.
	 */
	public static String convertHtml(String textA, String textB, DiffResult[] results) {
		String ret = null;
		DiffResult result = null;

		// Walking from last to first means each splice lengthens the string only at or after its
		// own offset, so results still to be handled, when ordered by position, keep pointing at
		// unshifted text.
		for (int i = results.length - 1; i >= 0; i--) {
			result = results[i];
			if (result.Modified == false) {
				continue;
			}

			if (result.isModified()) {
				textA = replaceItem(textA, result, true);
				textB = replaceItem(textB, result, false);
			} else if (result.isDelete()) {
				textA = replaceItem(textA, result, true);
			} else {
				textB = replaceItem(textB, result, false);
			}
		}

		ret = "<HTML>\n<HEAD>\n</HEAD>\n<BODY>\n" + "●変更前：<BR>"
		    + textA.replaceAll("\r\n", "<BR>\n") + "<BR><BR>"
			+ "●変更後：<BR>" + textB.replaceAll("\r\n", "<BR>\n") + "</BODY>\n</HTML>";

		return ret;

	}

	/**
	 * 差分情報をHTML文字列に変換する。
	 * @param textA  変更前データ
	 * @param textB  変更後データ
	 * @param results  差分結果
	 * @return 変換後のHTML文字列
	 */
	public static String convert(String textA, String textB, DiffResult[] results) {
		String ret = null;
		DiffResult result = null;

		// textA is never marked here; struck original text is copied into textB next to the span
		// that replaced it.
		for (int i = results.length - 1; i >= 0; i--) {
			result = results[i];
			if (result.Modified == false) {
				continue;
			}

			if (result.isModified()) {
				// replaceOrgInfo must run first: it inserts after the modified span, leaving that
				// span in place for replaceToInfo. For textB "abcd", ModifiedStart 1,
				// ModifiedLength 2 and original "x", this gives "abc<strike>x</strike>d", then
				// "a<INS>bc</INS><strike>x</strike>d" (attributes left out).
				textB = replaceOrgInfo(textA, textB, result);
				textB = replaceToInfo(textB, result);
			} else if (result.isDelete()) {
				textB = replaceOrgInfo(textA, textB, result);
			} else {
				textB = replaceToInfo(textB, result);
			}
		}

		ret = "<HTML>\n<HEAD>\n</HEAD>\n<BODY>\n" + "●変更前：<BR>"
		    + textA.replaceAll("\r\n", "<BR>\n") + "<BR><BR>"
			+ "●変更後：<BR>" + textB.replaceAll("\r\n", "<BR>\n") + "</BODY>\n</HTML>";

		return ret;
	}

	/**
	 * 差分情報をHTML文字列(1行単位)に変換する。
	 * @param textA  変更前データ
	 * @param textB  変更後データ
	 * @param results  差分結果
	 * @return 変換後のHTML文字列
	 */
	public static String convertLine(String textA, String textB, DiffResult[] results) {
		String ret = null;
		DiffResult result = null;
		// Results tag whole array elements in place, so unlike the character variants no index
		// shifts as markup is added.
		String[] strA = splitLine(textA);
		String[] strB = splitLine(textB);

		for (int i = results.length - 1; i >= 0; i--) {
			result = results[i];
			if (result.Modified == false) {
				continue;
			}

			if (result.isModified()) {
				for (int j = result.OriginalStart; j < result.OriginalEnd; j++) {
					strA[j] = "<strike STYLE=\"background:#FFE6E6;\">" + strA[j] + "</strike>";
				}
				for (int j = result.ModifiedStart; j < result.ModifiedEnd; j++) {
					System.out.println(i + "  Len = " + strB.length + "  >>> " + result.ModifiedEnd);
					strB[j] = "<INS STYLE=\"background:#E6FFE6;\"><font color=\"red\">" + strB[j] + "</font></INS>";
				}
			} else if (result.isDelete()) {
				for (int j = result.OriginalStart; j < result.OriginalEnd; j++) {
					strA[j] = "<strike STYLE=\"background:#FFE6E6;\">" + strA[j] + "</strike>";
				}
			} else {
				for (int j = result.ModifiedStart; j < result.ModifiedEnd; j++) {
					strB[j] = "<INS STYLE=\"background:#E6FFE6;\"><font color=\"red\">" + strB[j] + "</font></INS>";
				}
			}
		}

		StringBuffer stb = new StringBuffer("<HTML>\n<HEAD>\n</HEAD>\n<BODY>\n" + "●変更前：<BR>");
		for (int i = 0; i < strA.length; i++) {
			// Each line is indented with a full-width space; because splitLine ends non-empty text
			// with an extra empty element, each block ends with one blank indented line.
			stb.append("　").append(strA[i]).append("<BR>\n");
		}
		stb.append("<BR><BR>●変更後：<BR>");
		for (int i = 0; i < strB.length; i++) {
			stb.append("　").append(strB[i]).append("<BR>\n");
		}
		stb.append("</BODY>\n</HTML>");

		ret = stb.toString();

		return ret;

	}

	/**
	 * Returns textB with textA's original span, wrapped in strike, inserted: at ModifiedStart with
	 * a pink background for a deletion, otherwise after the modified span with a cyan one.
	 */
	private static String replaceOrgInfo(String textA, String textB, DiffResult result) {
		String repData = null;
		int fromIndex = 0;
		int toIndex = 0;
		StringBuffer convData = new StringBuffer();

		fromIndex = result.OriginalStart;
		toIndex = result.OriginalStart + result.OriginalLength;

		if (result.isDelete()) {
			repData = "<strike STYLE=\"background:#FFE6E6;\">" + textA.substring(fromIndex, toIndex) + "</strike>";
			convData.append(textB.substring(0, result.ModifiedStart)).append(repData)
			        .append(textB.substring(result.ModifiedStart, textB.length()));
		} else {
			repData = "<strike STYLE=\"background:#99FFFF;\">" + textA.substring(fromIndex, toIndex) + "</strike>";
			convData.append(textB.substring(0, result.ModifiedStart + result.ModifiedLength)).append(repData)
			        .append(textB.substring(result.ModifiedStart + result.ModifiedLength, textB.length()));
		}
		return convData.toString();
	}

	/**
	 * Wraps data's modified span in INS with red text, cyan-backed when isModified is true and
	 * green-backed otherwise.
	 */
	private static String replaceToInfo(String data, DiffResult result) {
		String repData = null;
		int fromIndex = 0;
		int toIndex = 0;
		fromIndex = result.ModifiedStart;
		toIndex = result.ModifiedStart + result.ModifiedLength;

		if (result.isModified()) {
			repData = "<INS STYLE=\"background:#66FFFF;\"><font color=\"red\">" + data.substring(fromIndex, toIndex) + "</font></INS>";
		} else {
			repData = "<INS STYLE=\"background:#E6FFE6;\"><font color=\"red\">" + data.substring(fromIndex, toIndex) + "</font></INS>";
		}
		StringBuffer convData = new StringBuffer(data);
		convData.replace(fromIndex, toIndex, repData);

		return convData.toString();
	}

	/**
	 * delFlg true strikes the Original range; false wraps the Modified range in INS, coloured as
	 * in replaceToInfo.
	 */
	private static String replaceItem(String data, DiffResult result, boolean delFlg) {
		String repData = null;
		int fromIndex = 0;
		int toIndex = 0;

		if (delFlg) {
			fromIndex = result.OriginalStart;
			toIndex = result.OriginalStart + result.OriginalLength;
			repData = "<strike STYLE=\"background:#FFE6E6;\">" + data.substring(fromIndex, toIndex) + "</strike>";

		} else {
			fromIndex = result.ModifiedStart;
			toIndex = result.ModifiedStart + result.ModifiedLength;
			if (result.isModified()) {
				repData = "<INS STYLE=\"background:#66FFFF;\"><font color=\"red\">" + data.substring(fromIndex, toIndex) + "</font></INS>";
			} else {
				repData = "<INS STYLE=\"background:#E6FFE6;\"><font color=\"red\">" + data.substring(fromIndex, toIndex) + "</font></INS>";
			}
		}
		StringBuffer convData = new StringBuffer(data);
		convData.replace(fromIndex, toIndex, repData);

		return convData.toString();
	}

	/**
	 * Splits on CRLF only, adding an empty element once the scan reaches the end, so "a\r\nb"
	 * gives ["a", "b", ""] and "a\r\n" gives ["a", ""]. Text with no characters yields a
	 * one-element array holding it.
	 */
	private static String[] splitLine(String text) {
		int index = 0;
		int endIndex = 0;
		List<String> list = new LinkedList<String>();

		while (index < text.length()) {
			endIndex = text.indexOf("\r\n", index);
			if (endIndex == -1) {
				endIndex = text.length();
			}
			if (endIndex == index) {
				list.add("");
			} else {
				list.add(text.substring(index, endIndex));
			}
			index = endIndex + 2;
			if (index >= text.length()) {
				list.add("");
			}
		}

		String[] ret = new String[list.size()];

		for (int i = 0; i < list.size(); i++) {
			ret[i] = list.get(i);
		}

		if (ret.length == 0) {
			ret = new String[] {text};
		}

		return ret;
	}

}
