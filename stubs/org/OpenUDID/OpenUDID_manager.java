// Stand-in for OpenUDID's manager: nothing syncs an OpenUDID here, so it never is initialized.
package org.OpenUDID;

public class OpenUDID_manager {
	private static String openUDID;

	public static boolean isInitialized() {
		return openUDID != null;
	}

	public static String getOpenUDID() {
		return openUDID;
	}
}
