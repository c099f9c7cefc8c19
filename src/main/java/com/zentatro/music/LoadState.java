package com.zentatro.music;

/**
 * Whether the local song list is being loaded; SongLoadTask and RefreshHandler reset it.
 */
public class LoadState {
	/**
	 * This flag is static, so every screen in the process shares it.
	 */
	public static boolean loading = false;
}
