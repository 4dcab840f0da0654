/*
 * Holds one run of a diff: whether it differs, plus its start, length and exclusive end in each
 * text, with each end derived as start plus length.
 */
package com.park.lib.diff;

/**
 * 差分結果。2つのテキストの共通部分、または異なる部分の1つを表す。
 * 位置は各テキストでの位置、終了位置はその位置を含まない。
 */
public class DiffResult {
	/** 異なる部分ならtrue、共通部分ならfalse */
	public boolean Modified;
	/** 変更前データでの開始位置 */
	public int OriginalStart;
	/** 変更前データでの長さ */
	public int OriginalLength;
	/** 変更前データでの終了位置 */
	public int OriginalEnd;
	/** 変更後データでの開始位置 */
	public int ModifiedStart;
	/** 変更後データでの長さ */
	public int ModifiedLength;
	/** 変更後データでの終了位置 */
	public int ModifiedEnd;

	DiffResult(boolean modified, int originalStart, int originalLength, int modifiedStart, int modifiedLength) {
		Modified = modified;
		OriginalStart = originalStart;
		OriginalLength = originalLength;
		OriginalEnd = originalStart + originalLength;
		ModifiedStart = modifiedStart;
		ModifiedLength = modifiedLength;
		ModifiedEnd = modifiedStart + modifiedLength;
	}

	/**
	 * 変更(削除された箇所に別のデータが追加された)かどうか。
	 * @return 変更ならtrue
	 */
	public boolean isModified() {
		// True for a differing run with content on both sides; a pure insertion, with
		// OriginalLength 0, is neither this nor a delete.
		return Modified && OriginalLength > 0 && ModifiedLength > 0;
	}

	/**
	 * 削除のみかどうか。
	 * @return 削除ならtrue
	 */
	public boolean isDelete() {
		return Modified && ModifiedLength == 0;
	}
}
