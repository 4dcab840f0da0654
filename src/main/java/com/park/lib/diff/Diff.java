/*
 * Finds a shortest edit script between the chars, or the "\r\n"-separated lines, of two strings.
 * diff runs the Myers search and saves the frontier for each edit count. It then walks those
 * copies back from the end to mark matched elements. Finally it groups the marks into alternating
 * common and differing DiffResult runs.
 */
package com.park.lib.diff;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 2つのテキストの差分を、MyersのO(ND)アルゴリズムで最短編集スクリプトとして求める。
 */
public class Diff {

	/**
	 * 文字単位で差分を求める。
	 * @param textA  変更前データ
	 * @param textB  変更後データ
	 * @return 差分結果(位置は文字列のインデックス)
	 */
	public DiffResult[] DiffChar(String textA, String textB) {
		return diff(textA.chars().boxed().toList(), textB.chars().boxed().toList());
	}

	/**
	 * 行単位で差分を求める。行は"\r\n"で区切る。
	 * @param textA  変更前データ
	 * @param textB  変更後データ
	 * @return 差分結果(位置は0から数えた行番号)
	 */
	public DiffResult[] DiffLine(String textA, String textB) {
		return diff(splitLine(textA), splitLine(textB));
	}

	private static List<String> splitLine(String text) {
		// Limit -1 keeps trailing empty lines, so "a\r\n" gives "a" and "".
		return Arrays.asList(text.isEmpty() ? new String[0] : text.split("\r\n", -1));
	}

	private static DiffResult[] diff(List<?> a, List<?> b) {
		int n = a.size();
		int m = b.size();
		// Diagonals k, with one step either side, span -(n+m)-1..n+m+1 here, so offset keeps every
		// v index inside the array.
		int offset = n + m + 1;
		int[] v = new int[2 * offset + 1];
		List<int[]> trace = new ArrayList<int[]>();
		int x = 0;
		int y = 0;

		// 編集数dごとに、各対角線k(= x - y)で最も遠くまで進めるxを求める
		search:
		for (int d = 0; ; d++) {
			// Snapshot of the frontier reached with d-1 edits, read back by the backtrack.
			trace.add(v.clone());
			for (int k = -d; k <= d; k += 2) {
				// At d=0 this reads the untouched v[offset+1]=0, so the search starts at x=0.
				x = fromAbove(v, offset, k, d) ? v[offset + k + 1] : v[offset + k - 1] + 1;
				y = x - k;
				while (x < n && y < m && a.get(x).equals(b.get(y))) {
					x++;
					y++;
				}
				v[offset + k] = x;
				if (x >= n && y >= m) {
					break search;
				}
			}
		}

		// 終点から辿って共通部分に印を付ける
		boolean[] commonA = new boolean[n];
		boolean[] commonB = new boolean[m];
		for (int d = trace.size() - 1; d >= 0; d--) {
			v = trace.get(d);
			int k = x - y;
			// Recovers the predecessor diagonal the forward search chose, then walks the snake
			// back to the point just after it.
			int prevK = fromAbove(v, offset, k, d) ? k + 1 : k - 1;
			int prevX = d > 0 ? v[offset + prevK] : 0;
			int prevY = d > 0 ? prevX - prevK : 0;
			while (x > prevX && y > prevY) {
				commonA[--x] = true;
				commonB[--y] = true;
			}
			x = prevX;
			y = prevY;
		}

		// 共通部分と異なる部分を交互にまとめる
		List<DiffResult> list = new ArrayList<DiffResult>();
		while (x < n || y < m) {
			int startA = x;
			int startB = y;
			boolean modified = x == n || y == m || !commonA[x] || !commonB[y];
			if (modified) {
				while (x < n && !commonA[x]) {
					x++;
				}
				while (y < m && !commonB[y]) {
					y++;
				}
			} else {
				while (x < n && y < m && commonA[x] && commonB[y]) {
					x++;
					y++;
				}
			}
			list.add(new DiffResult(modified, startA, x - startA, startB, y - startB));
		}
		return list.toArray(new DiffResult[list.size()]);
	}

	private static boolean fromAbove(int[] v, int offset, int k, int d) {
		// Ties go to k-1, and the edge diagonals k=-d and k=d each have only one possible
		// predecessor.
		return k == -d || (k != d && v[offset + k - 1] < v[offset + k + 1]);
	}
}
